/*
 * Both tab fragments are created once, together with the adapter, and kept in fields. getItem
 * therefore hands back the same instances each time, and clearSelection can reach them directly
 * without looking them up.
 */
package com.welvonex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvonex.ui.fragment.SearchLocationFragment;
import com.welvonex.ui.fragment.SearchRegionFragment;

/**
 * The two tabs of the location search dialog: stations first, then regions.
 */
public class SearchTabAdapter extends FragmentPagerAdapter {

    private SearchLocationFragment locationFragment = new SearchLocationFragment();
    private SearchRegionFragment regionFragment = new SearchRegionFragment();

    public SearchTabAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the station tab. Every other position, including one outside 0 to 1,
        // falls through to the region fragment.
        if (position == 0) {
            return locationFragment;
        }
        return regionFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Stations";
        }
        return "Regions";
    }

    /**
     * Clears the selection on both pages.
     */
    public void clearSelection() {
        locationFragment.clearSelection();
        regionFragment.clearSelection();
    }
}
