/*
 * Lists the businesses the user has marked as favourites and opens the detail screen for a tapped
 * one. loadData reads the favourite ids stored through MySQLiteHelper and turns each into a row
 * with DataManager. It passes Country.ALL, so the country preference is not applied, and drops ids
 * that yield no row. A short toast tells the user when the list comes out empty.
 */
package com.jalvofen.tamilpage.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Adapters.CustomListViewAdapter;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Database.Model.Model;
import com.jalvofen.tamilpage.Database.MySQLiteHelper;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import java.util.ArrayList;
import java.util.List;

public class FragmentBusinessFavorite extends Fragment {
    private static final String TAG = "FragBusinessFavorite";
    private ListView businessListView;
    private CustomListViewAdapter adapterBusiness;
    private List<RowItem> business;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_favorite, container, false);

        try {
            businessListView = (ListView) view.findViewById(R.id.businessListView);
            business = new ArrayList<RowItem>();
            new MySQLiteHelper(getContext()).getAllFavoriteBusinessID();

            business = loadData();
            // An empty result still gets an adapter below, so the list simply shows no rows.
            if(business.size() == 0) {
                Toast.makeText(getContext(), "There are no favourite business. Add your business to the favourite list.",Toast.LENGTH_SHORT).show();
            }
            adapterBusiness = new CustomListViewAdapter(view.getContext(), business, false);
            businessListView.setAdapter(adapterBusiness);
            businessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    Intent intent=new Intent(getActivity(), ActivityBusinessDetails.class);
                    // The tapped position indexes business, the same list given to the adapter, to
                    // get the id passed to the detail screen.
                    intent.putExtra(StaticVariables.FragmentParameterBusinessID,business.get(i).getId());
                    startActivity(intent);
                }
            });
        }catch (Exception e)
        {
            Log.e(TAG, "Error onCreate" + e.getMessage());
        }

        return view;
    }

    /**
     * Never returns null: on any error it logs and returns the rows collected so far, which may be
     * none.
     */
    private List<RowItem> loadData(){
        List<RowItem> tempbusiness = new ArrayList<>();
        RowItem item ;
        try{
            List<String> favoriteBusinessIDs = new MySQLiteHelper(getContext()).getAllFavoriteBusinessID();

            for(String id: favoriteBusinessIDs){
                // Ids with no matching business give null and are skipped, so the list can be
                // shorter than the stored favourites.
                item = DataManager.getBusinessByIdRowItem(id,Model.Country.ALL);
                if (item != null) tempbusiness.add(item);
            }

        }catch (Exception e)
        {
            Log.e(TAG, "Error loadData" + e.getMessage());
        }

        return tempbusiness;
    }
}
