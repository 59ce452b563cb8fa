/*
 * Keeps one lazily created instance holding two SparseArrays of Fragments, one for event screens
 * and one for business screens, so every caller of getInstance shares the same arrays.
 */
package com.jalvofen.tamilpage.Utility;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

public class UtilFragment {
    private static UtilFragment instance = null;
    private SparseArray<Fragment> eventsFragments = new SparseArray<>();
    private SparseArray<Fragment> businessFragments = new SparseArray<>();

    private UtilFragment() {

    }

    public static UtilFragment getInstance() {
        if (instance == null) {
            instance = new UtilFragment();
            return instance;
        } else {
            return instance;
        }
    }

    public SparseArray<Fragment> getEventsFragments() {
        return eventsFragments;
    }

    /**
     * Replaces the whole array rather than merging into it; a caller still holding the array from
     * an earlier get keeps the old contents.
     */
    public void setEventsFragments(SparseArray<Fragment> eventsFragments) {
        this.eventsFragments = eventsFragments;
    }

    public SparseArray<Fragment> getBusinessFragments() {
        return businessFragments;
    }

    public void setBusinessFragments(SparseArray<Fragment> businessFragments) {
        this.businessFragments = businessFragments;
    }
}
