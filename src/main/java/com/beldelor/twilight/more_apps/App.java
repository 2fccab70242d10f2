package com.beldelor.twilight.more_apps;

/**
 * One entry under root/apps: the app's name, its icon's URL and its store URL.
 */
public class App {

    private String name;
    private String icon;
    private String playStoreUrl;

    public App() {
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
