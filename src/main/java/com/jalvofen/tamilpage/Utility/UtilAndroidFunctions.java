package com.jalvofen.tamilpage.Utility;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class UtilAndroidFunctions {
    static String TAG = "UtilAndroidFunctions";

    /**
     * Returns null if the window service lookup throws, including for a null context, so callers
     * must check.
     */
    public static Display getDefaultDisplay(Context context) {
        Display display = null;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
        } catch (Exception e) {
            Log.i(TAG, "Error getting the default display");
        }
        return display;
    }
}
