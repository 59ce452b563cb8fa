/*
 * Hosts the business details screen. onCreate puts a details fragment over the whole content area
 * and hands it the intent's extras. The options menu then adds the shown business to the stored
 * favourites or removes it. Both menu actions read the business id from the same intent extra that
 * the fragment receives, so the screen and the menu work on one business.
 */
package com.jalvofen.tamilpage.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvofen.tamilpage.Database.Model.BusinessItem;
import com.jalvofen.tamilpage.Database.MySQLiteHelper;
import com.jalvofen.tamilpage.Fragments.FragmentBusinessDetails;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;

/**
 * Shows the business whose id the intent carries under FragmentParameterBusinessID; its options
 * menu adds the business to the favourites or removes it.
 */
public class ActivityBusinessDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself; adding another
        // here would stack a second copy on android.R.id.content.
        if (savedInstanceState == null) {
            Fragment fragment = new FragmentBusinessDetails();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, StaticVariables.BusinessDetailsFragTag).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.business_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A missing extra gives id 0. Adding then finds no business and stores nothing, while
        // removing is still called with 0.
        int businessId = getIntent().getIntExtra(StaticVariables.FragmentParameterBusinessID, 0);
        switch (item.getItemId()) {
            case R.id.action_add_favourite:
                BusinessItem business = DataManager.getBusinessById(businessId);
                if (business != null) {
                    new MySQLiteHelper(this).insertBusinessToFavorite(business);
                }
                return true;
            case R.id.action_remove_favourite:
                new MySQLiteHelper(this).removeBusinessItemFromFavorite(businessId);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
