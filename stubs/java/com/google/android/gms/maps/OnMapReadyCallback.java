/*
 * Stand-in for Google Maps (Google Play services is not on this host): only what the app calls.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
