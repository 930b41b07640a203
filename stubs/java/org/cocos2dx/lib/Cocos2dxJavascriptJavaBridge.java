/*
 * Stand-in for the Cocos2d-x script bridge. No script engine runs here: each script handed to the
 * game is written to the log under the tag "evalString", which is how a run or a test sees it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
