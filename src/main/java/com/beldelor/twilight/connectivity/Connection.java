/*
 * Static connectivity query whose isConnected method returns true without checking anything.
 */
package com.beldelor.twilight.connectivity;

public class Connection {

    public static boolean isConnected() {
        return true;

    }

}
