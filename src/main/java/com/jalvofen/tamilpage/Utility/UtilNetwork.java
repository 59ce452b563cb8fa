package com.jalvofen.tamilpage.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class UtilNetwork {
    static String TAG = "UtilNetwork";

    /**
     * True when the device has an active, connected network. A failed lookup counts as no
     * network.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            Log.e(TAG, "Unable to read the network state: " + e.getMessage());
        }
        return false;
    }
}
