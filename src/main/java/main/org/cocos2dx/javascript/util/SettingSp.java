package main.org.cocos2dx.javascript.util;

import main.org.cocos2dx.javascript.App;
import main.org.cocos2dx.javascript.privacy.SPUtil;

/**
 * Ad settings read from the app's preferences, each with its default when absent.
 */
public class SettingSp {
    private static final SettingSp sInstance = new SettingSp();

    public static SettingSp getInstance() {
        return sInstance;
    }

    public int getInt(String key, int defaultValue) {
        // The Integer default selects getInt. A key stored with another type throws
        // ClassCastException here. App.getContext must already be set.
        return (Integer) SPUtil.get(App.getContext(), key, defaultValue);
    }

    public String getStringValue(String key, String defaultValue) {
        // A null default comes back as null when the key is absent.
        return (String) SPUtil.get(App.getContext(), key, defaultValue);
    }
}
