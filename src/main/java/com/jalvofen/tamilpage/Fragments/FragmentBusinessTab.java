/*
 * Builds a swipeable three-page business tab screen. onCreateView inflates the layout, attaches a
 * CollectionPagerAdapter to the ViewPager and links the TabLayout to that pager. The adapter's
 * pages live in a collection shared through UtilFragment's singleton. Its constructor fills that
 * collection under keys 1 to 3, and getItem and getCount both read it, while tab titles come from
 * string resources chosen by position.
 */
package com.jalvofen.tamilpage.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.UtilFragment;

import java.util.Locale;

public class FragmentBusinessTab extends Fragment {
    private View view;

    CollectionPagerAdapter collectionPagerAdapter;
    private ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_tab, container, false);

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        collectionPagerAdapter = new CollectionPagerAdapter(getChildFragmentManager());
        mViewPager = (ViewPager) view.findViewById(R.id.pagerSwipeTab);
        mViewPager.setAdapter(collectionPagerAdapter);

        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // Linking is posted to run later on the UI thread, after onCreateView has returned the
        // view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(mViewPager);
            }
        });

        return view;
    }

    public class CollectionPagerAdapter extends FragmentPagerAdapter {

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
            // Keys start at 1, not 0, and getItem shifts the pager position up by one to match.
            UtilFragment.getInstance().getBusinessFragments().append(1, new FragmentBusinessFeatured());

            UtilFragment.getInstance().getBusinessFragments().append(2, new FragmentBusinessCategory());

            UtilFragment.getInstance().getBusinessFragments().append(3, new FragmentBusinesses());
        }

        @Override
        public Fragment getItem(int i) {
            // Pager position 0 maps to key 1, so for example position 2 returns the
            // FragmentBusinesses page stored under key 3. If the collection is null, null is
            // returned.
            if (UtilFragment.getInstance().getBusinessFragments() != null && UtilFragment.getInstance().getBusinessFragments().size() >= i) {
                return UtilFragment.getInstance().getBusinessFragments().get(i + 1);
            }
            return null;
        }

        @Override
        public int getCount() {
            // The page count is the size of the shared collection, so anything else added to it
            // changes the number of pages.
            return UtilFragment.getInstance().getBusinessFragments().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();
            // Positions 0, 1 and 2 get titles upper-cased in the default locale, and any other
            // position has no title.
            switch (position) {
                case 0:
                    return getString(R.string.featured_business).toUpperCase(l);
                case 1:
                    return getString(R.string.business_categories).toUpperCase(l);
                case 2:
                    return getString(R.string.business).toUpperCase(l);
            }
            return null;
        }
    }
}
