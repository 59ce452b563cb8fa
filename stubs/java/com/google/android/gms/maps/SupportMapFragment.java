/*
 * Stand-in for Google Maps (Google Play services is not on this host): a plain support fragment
 * whose view lists the markers of its map, each as a label that can be tapped as its info window.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout markerViews = new LinearLayout(inflater.getContext());
        markerViews.setOrientation(LinearLayout.VERTICAL);
        map = new GoogleMap(markerViews);
        return markerViews;
    }

    /**
     * Hands the map to the callback on the main thread, once this fragment's view is made.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    callback.onMapReady(map);
                }
            }
        });
    }
}
