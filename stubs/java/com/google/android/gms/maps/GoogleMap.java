/*
 * Stand-in for Google Maps (Google Play services is not on this host): keeps the camera, the
 * markers added and the info-window listener. Each marker shows as a label with its title and
 * snippet; a tap on it is a tap on the marker's info window.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final LinearLayout markerViews;
    private CameraUpdate camera;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    GoogleMap(LinearLayout markerViews) {
        this.markerViews = markerViews;
    }

    public void animateCamera(CameraUpdate update) {
        this.camera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        TextView label = new TextView(markerViews.getContext());
        label.setText(marker.getTitle() + "\n" + marker.getSnippet());
        label.setTag(marker);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        markerViews.addView(label);
        return marker;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }
}
