package com.jalvofen.tamilpage.Utility;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class UtilAndroidFunctions {
    static String TAG = "UtilAndroidFunctions";

    /**
     * Despite its name, this returns the Display itself. It returns null if the window service
     * lookup throws, including for a null context, so callers must check.
     */
    public static Display screenWidth(Context context) {
        Display display = null;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
        } catch (Exception e) {
            Log.i(TAG, "Error getting Screen Width");
        }
        return display;
    }
}
