/*
 * Supplies the dashboard's four pages to a view pager, in index order: map, search, account and
 * more. MainActivity's bottom navigation uses the same indices. getItem builds a page only when
 * the fragment manager has none for that position. instantiateItem runs on every attach, so the
 * map and more fields track the live fragments that other screens reach through this adapter.
 */
package com.calnolia.findgrave.ui.dashboard;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calnolia.findgrave.map.MapFragment;
import com.calnolia.findgrave.ui.account.AccountFragment;
import com.calnolia.findgrave.ui.more.MoreFragment;
import com.calnolia.findgrave.ui.search.SearchFragment;

public class DashboardPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the cases in getItem, so positions stay within 0 to 3.
     */
    private static int pageCount = 4;
    public MapFragment mapFragment;
    public MoreFragment moreFragment;

    public DashboardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {

        switch (i) {
            case 0:


               // Kept so MainActivity and MoreFragment can reach the map page; a page restored
               // after the activity is recreated is kept by instantiateItem instead.
               mapFragment = MapFragment.newInstance();
                return mapFragment;
            case 1:

                return SearchFragment.newInstance();
            case 2:

                return AccountFragment.newInstance();

            case 3:
                // Kept for outside access like mapFragment.
                moreFragment = MoreFragment.newInstance();
                return moreFragment;

        }


        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either reattaches the fragment found by its tag or calls getItem, so
        // checking the returned type covers both paths.
        Object page = super.instantiateItem(container, position);
        if (page instanceof MapFragment) {
            mapFragment = (MapFragment) page;
        } else if (page instanceof MoreFragment) {
            moreFragment = (MoreFragment) page;
        }
        return page;
    }

    @Override
    public int getCount() {
        return pageCount;
    }




}
