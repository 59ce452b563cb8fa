/*
 * Searches the downloaded business list by name, category, address or phone, limited to the
 * country picked in a spinner. The name box also offers autocomplete over all business titles, and
 * choosing a suggestion opens that business's details directly. The search button checks that at
 * least one filter switch is on and the text is at least 3 characters. It then fills the shared
 * list GlobalVariables.searchedResultBusinessRowItem and opens the result activity, or shows a
 * toast when nothing matched.
 */
package com.jalvofen.tamilpage.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Activities.ActivitySearchResult;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Database.Model.BusinessItem;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

import java.util.HashMap;
import java.util.List;

public class FragmentSearch extends Fragment {

    private static final String TAG = "FragmentSearch";
    private View view;

    HashMap<Integer, String> hmap = new HashMap<>();


    /**
     * Parallel arrays built in onCreateView: index i holds the title and post id of the i-th entry
     * in GlobalVariables.remoteBusinessItems.
     */
    private String[] companyNames;
    private int[] companyNamesID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, container, false);

        try {

            companyNames = new String[GlobalVariables.remoteBusinessItems.size()];
            companyNamesID = new int[GlobalVariables.remoteBusinessItems.size()];
            int i = 0;
            for (BusinessItem item : GlobalVariables.remoteBusinessItems) {
                companyNames[i] = item.getPost_title();
                companyNamesID[i] = item.getPost_id();
                i++;
            }


            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(getActivity(),
                            android.R.layout.select_dialog_singlechoice, companyNames);


            final AutoCompleteTextView searchByName = (AutoCompleteTextView) view.findViewById(R.id.insCompanyName);
            // A threshold of 1 shows suggestions as soon as one character has been typed.
            searchByName.setThreshold(1);

            searchByName.setAdapter(adapter);
            searchByName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen suggestion is matched back by exact title; the loop does not stop
                    // at the first match, so each business with that title starts a detail
                    // activity.
                    String insertedCompanyName = searchByName.getText().toString();

                    for (BusinessItem item : GlobalVariables.remoteBusinessItems) {
                        if (item.getPost_title().equals(insertedCompanyName)) {
                            Intent i = new Intent(getContext(), ActivityBusinessDetails.class);

                            int businessId = item.getPost_id();
                            i.putExtra(StaticVariables.FragmentParameterBusinessID, businessId);
                            startActivity(i);
                        }
                    }
                }
            });

            final Switch companyNameSwitch = (Switch) view.findViewById(R.id.searchByNameSwitch);
            final Switch categorySwitch = (Switch) view.findViewById(R.id.searchByCategorySwitch);
            final Switch addressSwitch = (Switch) view.findViewById(R.id.searchByAddressSwitch);
            final Switch telSwitch = (Switch) view.findViewById(R.id.searchByTelephonSwitch);

            final Spinner countrySpinner = (Spinner) view.findViewById(R.id.countrySpinner);



            Button searchButton = (Button) view.findViewById(R.id.searchButton);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ProgressDialog progressDialog = new ProgressDialog(getContext());
                    try {


                        // Input is lower-cased and trimmed, and each filter below lower-cases the
                        // compared text, so matching is case-insensitive substring search.
                        String searchString = searchByName.getText().toString().toLowerCase().trim();


                        progressDialog.setMessage("Loading..");
                        progressDialog.setTitle("Get Data");
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // The shared result list is cleared before validation, so a rejected
                        // search also leaves it empty.
                        GlobalVariables.searchedResultBusinessRowItem.clear();

                        // With every switch off the search is refused before any data is scanned.
                        if (!companyNameSwitch.isChecked() && !categorySwitch.isChecked() && !addressSwitch.isChecked() && !telSwitch.isChecked()) {

                            Toast.makeText(getContext(), "Please activate at least one filter to search", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            return;
                        } else if (searchString.length() < 3) {
                            Toast.makeText(getContext(), "Please use at lest 3 characters", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            return;
                        }

                        // The spinner's display text is converted into the country used to narrow
                        // every filter's results.
                        String countryName = countrySpinner.getSelectedItem().toString();



                        if (companyNameSwitch.isChecked()) {

                            // The name filter searches the country-filtered row items from
                            // DataManager directly, while the other filters scan every business
                            // and then look each match up by id and country.
                            List<RowItem> rows = DataManager.getBusinessRowItem(UtilFunctions.getCountryByString(countryName));
                            for (RowItem item : rows) {
                                if (item.getName().toLowerCase().contains(searchString)) {
                                    GlobalVariables.searchedResultBusinessRowItem.add(item);
                                }
                            }

                        }

                        if (categorySwitch.isChecked()) {
                            for (BusinessItem item : GlobalVariables.remoteBusinessItems) {

                                String categoryNames = DataManager.getCategoryNamesByCategoryIDs(item.getGd_placecategory());
                                String searchC = categoryNames.toLowerCase();
                                if (searchC.contains(searchString)) {

                                    // A null row is skipped; that is how a category match outside
                                    // the selected country is left out.
                                    RowItem row = DataManager.getBusinessByIdRowItem(Integer.toString(item.getPost_id()), UtilFunctions.getCountryByString(countryName));
                                    if (row != null)
                                        GlobalVariables.searchedResultBusinessRowItem.add(row);
                                }
                            }
                        }

                        // Each enabled filter appends its own matches, so a business matching two
                        // filters is added twice.
                        if (addressSwitch.isChecked()) {
                            for (BusinessItem item : GlobalVariables.remoteBusinessItems) {
                                String searchC = item.getAddress().toLowerCase();
                                if (searchC.contains(searchString)) {
                                    RowItem row = DataManager.getBusinessByIdRowItem(Integer.toString(item.getPost_id()), UtilFunctions.getCountryByString(countryName));
                                    if (row != null)
                                        GlobalVariables.searchedResultBusinessRowItem.add(row);


                                }
                            }
                        }
                        if (telSwitch.isChecked()) {
                            for (BusinessItem item : GlobalVariables.remoteBusinessItems) {
                                String searchC = item.getGeodir_contact().toLowerCase();
                                // A phone match is accepted on either the contact number or the
                                // mobile number.
                                if (searchC.contains(searchString) || item.getGeodir_mobile().toLowerCase().contains(searchString)) {

                                    RowItem row = DataManager.getBusinessByIdRowItem(Integer.toString(item.getPost_id()), UtilFunctions.getCountryByString(countryName));
                                    if (row != null)
                                        GlobalVariables.searchedResultBusinessRowItem.add(row);
                                }
                            }
                        }

                        progressDialog.dismiss();
                        // Results reach ActivitySearchResult only through the shared
                        // GlobalVariables list; the Intent carries no extras.
                        if (GlobalVariables.searchedResultBusinessRowItem.size() == 0) {
                            Toast.makeText(getContext(), "No results. Please try different key words", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(getContext(), ActivitySearchResult.class);
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        // On any error the dialog is dismissed so the non-cancelable dialog does
                        // not stay on screen, and the failure is only logged.
                        progressDialog.dismiss();
                        Log.e(TAG, "Search Button click error:" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Unable to load onCreate of Fragment search:" + e.getMessage());
        }
        return view;
    }
}
