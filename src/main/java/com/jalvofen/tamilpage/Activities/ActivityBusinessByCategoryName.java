package com.jalvofen.tamilpage.Activities;

import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the businesses of the category named in the intent under FragmentParameterCategoryName.
 */
public class ActivityBusinessByCategoryName extends ActivitySearchResult {

    @Override
    protected List<RowItem> loadRows() {
        List<RowItem> business = DataManager.getBusinessRowItemByCategoryName(
                getIntent().getStringExtra(StaticVariables.FragmentParameterCategoryName));
        // null when no category has that name
        return business != null ? business : new ArrayList<RowItem>();
    }
}
