/*
 * Stand-in for Firebase Realtime Database's error (Google's, which cannot be had here): why a read
 * was cancelled.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
