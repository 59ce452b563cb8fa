/*
 * Shows one event's details: two native ads, the title, address, date, contact fields, time,
 * categories and image. onCreateView reads an event id from the fragment arguments, looks the
 * event up in DataManager, binds the views and then calls fillDetailsList. fillDetailsList fills
 * each field and hides the row of any optional field that is empty. The address and image are
 * tappable and hand off to other apps through ACTION_VIEW intents.
 */
package com.jalvofen.tamilpage.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;
import com.jalvofen.tamilpage.Database.Model.EventFullDetails;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;

public class FragmentEventsDetails extends Fragment {
    private final static String TAG = "FragmentEventsDetails";
    private View view;

    private EventFullDetails eventFullDetails;

    TextView dateTV, businessNameTV, addressTV, telTV, mobileTV, emailTV, webTV, timeTV, descriptionTV, categoriesTV;

    LinearLayout telLayout, mobLayout, mailLayout, webLayout, timeLayout, descLayout, catLayout;

    ImageView imageView;
    String address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_events_details, container, false);

        //Load Ad
        final NativeExpressAdView adView = (NativeExpressAdView) view.findViewById(R.id.adViewTop);
        final NativeExpressAdView adViewBottom = (NativeExpressAdView) view.findViewById(R.id.adViewBottom);

        // One request built once serves both the top and bottom ad views.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adViewBottom.loadAd(adRequest);

        Bundle b = getArguments();
        if (b != null) {
            // getInt returns 0 when the key is missing from the arguments.
            int eventId = b.getInt(StaticVariables.FragmentParameterEventID);
            eventFullDetails = DataManager.getEventFullDetailsById(eventId);
        }

        // With no arguments or no matching event, the layout is returned with only the ads loaded.
        // The views stay unbound and fillDetailsList is not called, which matters because it uses
        // eventFullDetails and these view fields.
        if (eventFullDetails == null) {
            return view;
        }

        dateTV = (TextView) view.findViewById(R.id.aed_date);
        // Despite its name, this view shows the event title.
        businessNameTV = (TextView) view.findViewById(R.id.aed_eventName);
        addressTV = (TextView) view.findViewById(R.id.aed_address);
        telTV = (TextView) view.findViewById(R.id.aed_tel);
        mobileTV = (TextView) view.findViewById(R.id.aed_mob);
        emailTV = (TextView) view.findViewById(R.id.aed_email);
        webTV = (TextView) view.findViewById(R.id.aed_web);
        timeTV = (TextView) view.findViewById(R.id.aed_time);
        descriptionTV = (TextView) view.findViewById(R.id.aed_description);
        categoriesTV = (TextView) view.findViewById(R.id.aed_categories);

        imageView = (ImageView) view.findViewById(R.id.aed_eventImage);

        telLayout = (LinearLayout) view.findViewById(R.id.telLayout);
        mobLayout = (LinearLayout) view.findViewById(R.id.mobLayout);
        mailLayout = (LinearLayout) view.findViewById(R.id.mailLayout);
        webLayout = (LinearLayout) view.findViewById(R.id.webLayout);
        timeLayout = (LinearLayout) view.findViewById(R.id.timeLayout);
        descLayout = (LinearLayout) view.findViewById(R.id.descLayout);
        catLayout = (LinearLayout) view.findViewById(R.id.categoryLayout);

        // The click reads the address field at tap time, and fillDetailsList sets that field
        // below. The geo: URI with 0,0 and a q query asks a maps app to search for the encoded
        // address text.
        addressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + Uri.encode(address)));
                startActivity(intent);
            }
        });

        // Runs only after every view field above is bound, since it writes to them directly.
        fillDetailsList();


        return view;
    }

    private void fillDetailsList() {
        try {
            // The address is kept in a field so the address click listener can read it.
            address = eventFullDetails.getAddress();
            businessNameTV.setText(eventFullDetails.getEventDetails().getPost_title());
            addressTV.setText(address);

            // An empty date leaves the layout's text in place, and unlike the fields below, its
            // row is not hidden.
            if (eventFullDetails.getEventSchedule().getEvent_date() != null && !eventFullDetails.getEventSchedule().getEvent_date().isEmpty()) {
                dateTV.setText(eventFullDetails.getEventSchedule().getEvent_date());
            }

            // Each optional contact field follows the same rule: set the text when it is non-null
            // and non-empty, otherwise hide its whole row.
            if (eventFullDetails.getEventDetails().getGeodir_contact() != null && !eventFullDetails.getEventDetails().getGeodir_contact().isEmpty()) {
                telTV.setText(eventFullDetails.getEventDetails().getGeodir_contact());
            } else {
                telLayout.setVisibility(View.GONE);
            }

            if (eventFullDetails.getEventDetails().getGeodir_phone_1() != null && !eventFullDetails.getEventDetails().getGeodir_phone_1().isEmpty()) {
                mobileTV.setText(eventFullDetails.getEventDetails().getGeodir_phone_1());
            } else {
                mobLayout.setVisibility(View.GONE);
            }

            if (eventFullDetails.getEventDetails().getGeodir_email() != null && !eventFullDetails.getEventDetails().getGeodir_email().isEmpty()) {
                emailTV.setText(eventFullDetails.getEventDetails().getGeodir_email());
            } else {
                mailLayout.setVisibility(View.GONE);
            }

            if (eventFullDetails.getEventDetails().getGeodir_website() != null && !eventFullDetails.getEventDetails().getGeodir_website().isEmpty()) {
                webTV.setText(eventFullDetails.getEventDetails().getGeodir_website());
            } else {
                webLayout.setVisibility(View.GONE);
            }

            // With no start time the whole time row is hidden, even if an end time exists.
            if (eventFullDetails.getEventSchedule().getEvent_starttime() != null && !eventFullDetails.getEventSchedule().getEvent_starttime().isEmpty()) {
                // For example, start "10:00" and end "12:00" give "10:00-12:00". Without an end
                // time only the start time is shown.
                String endTime = eventFullDetails.getEventSchedule().getEvent_endtime();
                String time = eventFullDetails.getEventSchedule().getEvent_starttime() +
                        (endTime == null || endTime.isEmpty() ? "" : "-" + endTime);
                timeTV.setText(time);
            } else {
                timeLayout.setVisibility(View.GONE);
            }

            // DataManager turns the event's category id string into names, and a null or empty
            // result hides the row.
            String catString = DataManager.getCategoryNamesByCategoryIDs(eventFullDetails.getEventDetails().getGd_eventcategory());
            if (catString != null && !catString.isEmpty()) {
                categoriesTV.setText(catString);
            } else {
                catLayout.setVisibility(View.GONE);
            }

            // Without an image, the view keeps its layout content and gets no click action.
            if (eventFullDetails.getEventDetails().getFeatured_image() != null && !eventFullDetails.getEventDetails().getFeatured_image().isEmpty()) {
                // The stored image value is joined to StaticVariables.ImageLinkPrefix. Picasso
                // loads it asynchronously into the view, and a tap opens the full URL in a viewer
                // app.
                final String imageURL = StaticVariables.ImageLinkPrefix + eventFullDetails.getEventDetails().getFeatured_image();
                Picasso.with(getContext()).load(imageURL).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageURL));
                        startActivity(intent);
                    }
                });
            }

            // The description row is hidden in every case, and descriptionTV is not filled
            // anywhere in this class.
            descLayout.setVisibility(View.GONE);

        } catch (Exception exception) {
            // Any exception stops filling at that point. Its message is not logged, and fields
            // after it keep their layout defaults.
            Log.i(TAG, "Error loading business details");
        }
    }
}
