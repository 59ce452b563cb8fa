/*
 * Shows businesses as markers on a Google map and opens a business's detail screen when its info
 * window is tapped. Once the map is ready the camera is moved to a fixed position, and a
 * background thread builds one marker option per business in GlobalVariables.remoteBusinessItems
 * whose coordinates parse. The finished options are then added to the map on the UI thread. A
 * tapped info window is mapped back to a business by comparing the marker title with business
 * titles.
 */
package com.jalvofen.tamilpage.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Database.Model.BusinessItem;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import java.util.ArrayList;
import java.util.List;

public class FragmentMap extends Fragment implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {
    private static final String TAG = "FragmentMap";
    private View view;
    private GoogleMap map;
    /**
     * Background thread that builds marker options; it is started in onMapReady and not kept track
     * of after starting.
     */
    private Thread loadingThread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_map, container, false);

        FragmentManager fragmentManagerMap = getChildFragmentManager();
        // The map is a child fragment declared in this fragment's layout; if it is not found,
        // onMapReady is never called and the map stays empty.
        SupportMapFragment fragmentMap = (SupportMapFragment) fragmentManagerMap.findFragmentById(R.id.mapView);

        if (fragmentMap != null)
            fragmentMap.getMapAsync(this);


        return view;

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.map = googleMap;
            // Starts the camera at a fixed point with zoom level 5 while markers are still being
            // built.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.0, 8.0), 5f));
            Toast.makeText(getContext(), "LOADING...", Toast.LENGTH_LONG).show();


            // Build the markers off the UI thread, then add them on the UI thread
            loadingThread = new Thread(new Runnable() {
                public void run() {
                    try {

                        final List<MarkerOptions> markerOptions = new ArrayList<>();

                        for (BusinessItem businessItem : GlobalVariables.remoteBusinessItems) {
                            // Coordinates are stored as strings; a business whose value fails to
                            // parse gets no marker.
                            double latitude, longitude;
                            try {
                                latitude = Double.parseDouble(businessItem.getPost_latitude());
                                longitude = Double.parseDouble(businessItem.getPost_longitude());
                            } catch (NumberFormatException ex) {
                                continue;
                            }
                            LatLng latLng = new LatLng(latitude, longitude);
                            // The marker snippet shows the business's category names, resolved
                            // from its stored category ids.
                            String categories = DataManager.getCategoryNamesByCategoryIDs(businessItem.getGd_placecategory());

                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(latLng);
                            markerOption.title(businessItem.getPost_title());
                            markerOption.snippet(categories);
                            // Anchor (0.5, 1.0) puts the bottom centre of the icon on the
                            // coordinate, so a pin-shaped image points at the location.
                            markerOption.anchor(0.5f, 1.0f);

                            // The drawable is decoded and scaled to 100 by 100 for every marker;
                            // the result is null if the fragment has no context at that point.
                            Bitmap mapIcon = resizeMapIcons(FragmentMap.this.getContext(),"tamilpage_postition", 100, 100);
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(mapIcon));

                            markerOptions.add(markerOption);


                        }


                        // If the fragment has been detached while markers were built, the activity
                        // is null and the markers are dropped.
                        Activity activity = FragmentMap.this.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {


                                    for (MarkerOptions markerOption : markerOptions) {
                                        // Markers are added here because map objects may only be
                                        // changed on the UI thread.
                                        map.addMarker(markerOption);

                                    }

                                }

                            });
                        }

                    } catch (Exception ex) {
                        Log.e(TAG, "Unable to run thread on main thread for loading map details. " + ex.getMessage());
                    }
                }
            });

            loadingThread.start();
            map.setOnInfoWindowClickListener(this);
        } catch (Exception e) {
            Log.e(TAG, "Unable to call onMapReady. " + e.getMessage());
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        try {
            String businessName = marker.getTitle();
            // -1 marks "no business found"; with no title match the tap does nothing.
            int businessId = -1;
            for (BusinessItem item : GlobalVariables.remoteBusinessItems) {
                // Businesses are matched by title, so when two share a title the first one in the
                // list is opened.
                if (item.getPost_title().equals(businessName)) {
                    businessId = item.getPost_id();
                    break;
                }
            }

            if (businessId != -1) {
                Intent i = new Intent(getActivity(), ActivityBusinessDetails.class);
                i.putExtra(StaticVariables.FragmentParameterBusinessID, businessId);
                startActivity(i);

            }
        }catch (Exception e) {
            Log.e(TAG, "Unable address from map to business. " + e.getMessage());
        }
    }

    /**
     * Looks up a drawable by resource name in this package and scales it to the given size without
     * filtering; a null context yields null.
     */
    public static Bitmap resizeMapIcons(Context context, final String iconName, final int width, final int height) {
        if (context != null) {
            Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()));
            return Bitmap.createScaledBitmap(imageBitmap, width, height, false);
        } else {
            return null;
        }
    }
}
