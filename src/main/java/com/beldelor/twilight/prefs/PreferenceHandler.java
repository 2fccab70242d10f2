/*
 * Keeps the app's settings as typed values in one private SharedPreferences file named "Settings",
 * read and written by key. Each getter falls back to a fixed default when its key has never been
 * written. Each setter opens an editor, puts one value and calls apply. The generic get and set
 * overloads reach the same keys as the named methods, so set("filterrunning", false) clears what
 * filterRunning() reads.
 */
package com.beldelor.twilight.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHandler {

    /**
     * The backing store for every method here; getPreferences hands it out directly.
     */
    SharedPreferences mSettings;

    public PreferenceHandler(Context context) {
        // Every instance built with any Context of the app opens the same named file, so a value
        // written through one instance is read back through another.
        this.mSettings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 for a missing key; SharedPreferences throws ClassCastException if the key holds a
     * non-int value.
     */
    public int get(String key) {
        return mSettings.getInt(key, 0);
    }

    public int getEnabledLayout() {
        return mSettings.getInt("selectedlayout", 0);
    }

    public void setEnabledLayout(int index) {
        SharedPreferences.Editor editor;
        editor = mSettings.edit();
        editor.putInt("selectedlayout",index);
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after this call already sees the new index.
        editor.apply();
    }

    public boolean showHeadsUp(){
        return mSettings.getBoolean("showHeadsUp",true);
    }

    public void setShowHeadsUp(boolean status){
        SharedPreferences.Editor editor;
        editor = mSettings.edit();
        editor.putBoolean("showHeadsUp",status);
        editor.apply();
    }

    public boolean getBootStart() {
        return mSettings.getBoolean("onBootStart", false);
    }

    public boolean filterRunningBoot() {
        return mSettings.getBoolean("bootfilter", false);
    }

    /**
     * MainService clears this flag in onDestroy and reads it there to decide whether its overlays
     * are still attached.
     */
    public boolean filterRunning() {
        return mSettings.getBoolean("filterrunning", false);
    }

    public void set(String key, int value) {
        SharedPreferences.Editor editor;
        editor = mSettings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Writing a key as boolean here and as int through the other overload changes its stored type,
     * and the typed getters then throw.
     */
    public void set(String key, boolean value) {
        SharedPreferences.Editor editor;
        editor = mSettings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setTimerSwitchEnable(boolean enable){
        SharedPreferences.Editor editor;
        editor = mSettings.edit();
        editor.putBoolean("timeSwitchEnable", enable);
        editor.apply();
    }

    public boolean getTimerSwitchEnable(){
        return mSettings.getBoolean("timeSwitchEnable",false);
    }

    public void setStartHour(int hour){
        SharedPreferences.Editor editor;
        editor = mSettings.edit();
        editor.putInt("starthourtime", hour);
        editor.apply();
    }

    public int getStartHourTime(){
        // With nothing stored, the start time reads as 22:30 (22 here, 30 from getStartMinuteTime)
        // and the end time as 7:30.
        return mSettings.getInt("starthourtime",22);
    }

    public void setEndHourTime(int hour){
        SharedPreferences.Editor editor;
        editor = mSettings.edit();
        editor.putInt("endhourtime", hour);
        editor.apply();
    }

    public int getEndHourTime(){
        return mSettings.getInt("endhourtime",7);
    }

    public void setStartMinute(int minute){
        SharedPreferences.Editor editor;
        editor = mSettings.edit();
        editor.putInt("startminutetime", minute);
        editor.apply();
    }

    public int getStartMinuteTime(){
        return mSettings.getInt("startminutetime",30);
    }

    public void setEndMinuteTime(int minute){
        SharedPreferences.Editor editor;
        editor = mSettings.edit();
        editor.putInt("endminutetime", minute);
        editor.apply();
    }

    public int getEndMinuteTime(){
        return mSettings.getInt("endminutetime",30);
    }

    public int getCallState(){
        // No setter for this key exists in this class; any value arrives through set(key, int).
        return mSettings.getInt("call_state",0);
    }

    public SharedPreferences getPreferences() {
        return mSettings;
    }

}
