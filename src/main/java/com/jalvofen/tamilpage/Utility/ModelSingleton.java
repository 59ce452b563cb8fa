/*
 * Lazily creates one shared holder for an analytics Tracker. The tracker stays null until
 * setTracker is called, so callers of getAnalyticsTracker must set it first or handle null.
 */
package com.jalvofen.tamilpage.Utility;

import com.google.android.gms.analytics.Tracker;

public class ModelSingleton {
    private static ModelSingleton instance = null;
    private Tracker analyticsTracker;

    private ModelSingleton() {

    }

    public static ModelSingleton getInstance() {
        if (instance == null) {
            instance = new ModelSingleton();
            return instance;

        } else {
            return instance;
        }
    }

    public void setTracker(Tracker mTracker) {
        this.analyticsTracker = mTracker;
    }

    public Tracker getAnalyticsTracker() {
        return this.analyticsTracker;
    }
}
