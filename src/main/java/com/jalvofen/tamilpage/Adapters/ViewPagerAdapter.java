/*
 * Supplies slider pages for a ViewPager from one of three static slider lists in GlobalVariables,
 * chosen by the SliderType given at construction; the adapter keeps no slider data of its own.
 * Each page shows the slider's image, title and description. Tapping a page opens business
 * details, event details or the slider's target link. Because getItemPosition returns
 * POSITION_NONE, a notifyDataSetChanged call after the global lists are replaced rebuilds every
 * page from the new lists.
 */
package com.jalvofen.tamilpage.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Activities.ActivityEventDetails;
import com.jalvofen.tamilpage.Database.Model.AddSlider;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private static final String TAG = "ViewPagerAdapter";
    private Context context;
    private SliderType type;
    private List<AddSlider> list;
    private LayoutInflater layoutInflater;

    public ViewPagerAdapter(Context context, SliderType type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A list that is not loaded yet (null) counts as zero pages instead of failing.
        switch (this.type) {
            case Mix:
                if (GlobalVariables.remoteAddSlider != null) {
                    return GlobalVariables.remoteAddSlider.size();
                }
                break;
            case Events:
                if (GlobalVariables.eventsAddSlider != null) {
                    return GlobalVariables.eventsAddSlider.size();
                }
                break;
            case Business:
                if (GlobalVariables.businessAddSlider != null) {
                    return GlobalVariables.businessAddSlider.size();
                }
                break;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.slider_custom_layout, null);
        try {
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

            TextView title = (TextView) view.findViewById(R.id.titleSlider);
            TextView description = (TextView) view.findViewById(R.id.descriptionSlider);
            AddSlider slider = null;
            // Mix reads the full slider list, and Events and Business read their own lists. A null
            // list throws here; the catch logs it and returns the view without adding it to the
            // container.
            switch (this.type){
                case Mix:
                    slider =  GlobalVariables.remoteAddSlider.get(position);
                    break;
                case Events:
                    slider =  GlobalVariables.eventsAddSlider.get(position);
                    break;
                case Business:
                    slider =  GlobalVariables.businessAddSlider.get(position);
                    break;
                default:
                    slider = GlobalVariables.remoteAddSlider.get(position);
            }
            // A null entry also returns the bare view, without adding it to the container or
            // attaching a click handler.
            if(slider == null) return view;
            Picasso.with(context).load(slider.getImage_link()).into(imageView);
            title.setText(slider.getTitle());
            description.setText(slider.getDescription());

            // The handler looks the slider up again by position at click time. It therefore acts
            // on whatever entry the global list holds then, which may differ from the one whose
            // image was drawn.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AddSlider slider;
                    switch (ViewPagerAdapter.this.type) {
                        case Mix:
                            slider = GlobalVariables.remoteAddSlider.get(position);
                            // In the mixed list, the slider's type code picks the target: 0 opens
                            // business details, 1 opens event details, 2 opens the target link.
                            // Any other code makes the click do nothing.
                            if (slider.getType() == 0) {
                                openClickedView(slider, "business");
                            } else if (slider.getType() == 1) {
                                openClickedView(slider, "events");
                            } else if (slider.getType() == 2) {
                                openClickedView(slider, "link");
                            }
                            break;
                        case Events:
                            slider = GlobalVariables.eventsAddSlider.get(position);
                            openClickedView(slider, "events");
                            break;
                        case Business:
                            slider = GlobalVariables.businessAddSlider.get(position);
                            openClickedView(slider, "business");
                            break;
                    }
                }
            });

            container.addView(view, 0);
        } catch (Exception ex) {
            Log.i(TAG, "Error in ViewPage Adapter");
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Maps the type string to a details activity and its extra key, then passes type_target_id
     * parsed as an int under that key. Any other string opens the target link with ACTION_VIEW
     * instead. A non-numeric id, or a link that no app handles, throws and is only logged.
     */
    private void openClickedView(AddSlider clickedSlider, String type) {
        Intent intent = null;
        try {
            String parameter = "";
            if (type == "business") {
                intent = new Intent(context, ActivityBusinessDetails.class);
                parameter = StaticVariables.FragmentParameterBusinessID;
            } else if (type == "events") {
                intent = new Intent(context, ActivityEventDetails.class);
                parameter = StaticVariables.FragmentParameterEventID;
            } else {
                //Open the target link in the default viewer
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickedSlider.getTarget_link()));
                context.startActivity(browserIntent);
            }
            if (intent != null) {
                intent.putExtra(parameter, Integer.parseInt(clickedSlider.getType_target_id()));
                context.startActivity(intent);

            }

        } catch (Exception ex) {
            Log.i(TAG, "openClickedView: " + ex.getMessage());
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, instead of
        // keeping pages built from replaced lists.
        return POSITION_NONE;
    }

    /**
     * Mix pages open a target chosen by each slider's type code. Business and Events pages always
     * open their own details screen.
     */
    public enum SliderType {
        Mix,
        Business,
        Events
    }

}
