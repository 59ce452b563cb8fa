/*
 * Shows one business's full record, looked up by the id passed in the fragment arguments, and
 * links parts of it to other screens and apps. onCreateView finds the business through
 * DataManager, loads an ad into the top and bottom ad views and looks up every view. It then calls
 * fillDetailsList, which needs both the business and those views already set. fillDetailsList
 * writes each field and hides the row of any optional field that is null or empty. Tapping the
 * address opens a map search, a category tag opens the businesses in that category, and the image
 * opens by its URL.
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

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;
import com.jalvofen.tamilpage.Activities.ActivityBusinessByCategoryName;
import com.jalvofen.tamilpage.Database.Model.BusinessItem;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

public class FragmentBusinessDetails extends Fragment{
    private static final String TAG = "FragmentBusinessDetails";
    private View view;
    private TextView businessNameTV,addressTV,telTV,mobileTV,emailTV,webTV,timeTV,descriptionTV, postContentTV;
    private ImageView imageView, countryFlag;
    private BusinessItem business = null;
    /**
     * Set by fillDetailsList and read only when the address is tapped, so the map search uses the
     * same text shown in addressTV.
     */
    private String address;
    private LinearLayout descLayout,catLayout, postContentLayout;
    private LinearLayout telLayout,mobLayout,mailLayout,webLayout,timeLayout;
    private TagView tagGroup;

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_details, container, false);

        try {
            // Extract bundle
            Bundle b = getArguments();
            if (b != null)
            {
                // The id is read with Bundle.getInt, which gives 0 when the key is absent.
                business = DataManager.getBusinessById(b.getInt(StaticVariables.FragmentParameterBusinessID));
            }
            // No business found: return the empty view
            if (business == null) return view;

            NativeExpressAdView topAdView  = (NativeExpressAdView) view.findViewById(R.id.adViewTop);
            NativeExpressAdView bottomAdView  = (NativeExpressAdView) view.findViewById(R.id.adViewBottom);
            // One ad request built here is used for both ad views.
            AdRequest adRequest = new AdRequest.Builder().build();
            topAdView.loadAd(adRequest);
            bottomAdView.loadAd(adRequest);

            // Load details to views
            businessNameTV = (TextView) view.findViewById(R.id.abd_businessName);
            addressTV = (TextView) view.findViewById(R.id.abd_address);
            telTV = (TextView) view.findViewById(R.id.abd_tel);
            mobileTV = (TextView) view.findViewById(R.id.abd_mob);
            emailTV = (TextView) view.findViewById(R.id.abd_email);
            webTV = (TextView) view.findViewById(R.id.abd_web);
            timeTV = (TextView) view.findViewById(R.id.abd_time);
            descriptionTV = (TextView) view.findViewById(R.id.abd_description);
            postContentTV = (TextView) view.findViewById(R.id.abd_post_content);
            imageView = (ImageView) view.findViewById(R.id.abd_businessImage);
            countryFlag = (ImageView) view.findViewById(R.id.country_flag);
            telLayout = (LinearLayout) view.findViewById(R.id.telLayout);
            mobLayout = (LinearLayout) view.findViewById(R.id.mobLayout);
            mailLayout = (LinearLayout) view.findViewById(R.id.mailLayout);
            webLayout = (LinearLayout) view.findViewById(R.id.webLayout);
            timeLayout = (LinearLayout) view.findViewById(R.id.timeLayout);
            descLayout = (LinearLayout) view.findViewById(R.id.descLayout);
            catLayout = (LinearLayout) view.findViewById(R.id.categoryLayout);
            postContentLayout = (LinearLayout) view.findViewById(R.id.postContentLayout);
            // Every view field must be looked up before fillDetailsList runs, because it writes to
            // these fields directly; a null one would stop it at that step, and its catch only
            // logs.
            tagGroup = (TagView) view.findViewById(R.id.tag_group);

            // load details to UI
            fillDetailsList();
            // The address goes into the query of a geo URI with 0,0 coordinates, so a map app
            // searches for it; Uri.encode escapes it, for example "12 Main St" becomes
            // "geo:0,0?q=12%20Main%20St".
            addressTV.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("geo:0,0?q=" + Uri.encode(address)));
                                                startActivity(mapIntent);
                                            }
                                        }
            );

            tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(Tag tag, int position) {
                    // A tag with empty text opens nothing.
                    if ("".equals(tag.text)) return;
                    Intent i = new Intent(getContext(), ActivityBusinessByCategoryName.class);
                    // The category screen receives the tag's text, which is a category name and
                    // not an id.
                    i.putExtra(StaticVariables.FragmentParameterCategoryName, tag.text);
                    startActivity(i);
                }
            });


        }catch (Exception e)
        {
            Log.e(TAG, "Unable to load onCreate of Fragment Business Details:" + e.getMessage());
        }

        return view;
    }

    private void fillDetailsList()
    {
        try
        {
            // Kept in the field so the address click listener can read it later.
            address = business.getAddress();

            businessNameTV.setText(business.getPost_title());
            addressTV.setText(address);

            // Each optional contact field is shown only when it is non-null and non-empty;
            // otherwise its whole row layout is hidden rather than left blank.
            if(business.getGeodir_contact() != null && !business.getGeodir_contact().isEmpty())
                telTV.setText(business.getGeodir_contact());
            else
                telLayout.setVisibility(View.GONE);
            if(business.getGeodir_mobile() != null && !business.getGeodir_mobile().isEmpty())
                mobileTV.setText(business.getGeodir_mobile());
            else
                mobLayout.setVisibility(View.GONE);

            if(business.getGeodir_email() != null && !business.getGeodir_email().isEmpty())
                emailTV.setText(business.getGeodir_email());
            else
                mailLayout.setVisibility(View.GONE);

            if(business.getGeodir_website() != null && !business.getGeodir_website().isEmpty())
                webTV.setText(business.getGeodir_website());
            else
                webLayout.setVisibility(View.GONE);

            if(business.getGeodir_timing() != null && !business.getGeodir_timing().isEmpty())
                timeTV.setText(business.getGeodir_timing());
            else
                timeLayout.setVisibility(View.GONE);


            // Load categories
            String categoriesString =  DataManager.getCategoryNamesByCategoryIDs(business.getGd_placecategory());

            // getCategoryNamesByCategoryIDs turns the business's category ids into a names string,
            // which is split on commas with one tag per piece: "Food,Travel" gives two tags. When
            // there are no names, the category row is hidden.
            if (categoriesString != null && !categoriesString.isEmpty())
            {
                String[] strcategories = categoriesString.split(",");
                tagGroup.addTags(strcategories);
            }
            else
            {
                catLayout.setVisibility(View.GONE);
            }

            if(business.getPost_content() != null && !business.getPost_content().isEmpty())
                postContentTV.setText(business.getPost_content());
            else
                postContentLayout.setVisibility(View.GONE);

            // The image URL is ImageLinkPrefix followed by the featured_image value, and Picasso
            // loads it in the background; with no image, the view keeps its layout default and
            // gets no click listener.
            if(business.getFeatured_image() != null && !business.getFeatured_image().isEmpty()) {
                final String imageURL = StaticVariables.ImageLinkPrefix + business.getFeatured_image();
                Picasso.with(getContext()).load(imageURL).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the same URL Picasso loaded, in whichever app handles it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageURL));
                        startActivity(intent);
                    }
                });
            }

            // The flag drawable is chosen by UtilFunctions.getCountryFlag from the business's
            // country.
            countryFlag.setImageResource(UtilFunctions.getCountryFlag(business.getCountry()));
            // The description section is always hidden
                descLayout.setVisibility(View.GONE);

        }catch (Exception e)
        {
            // Logged without the exception message; every step after the failing one is skipped,
            // so the remaining rows keep their layout defaults.
            Log.i(TAG, "Error loading business details" );
        }
    }
}
