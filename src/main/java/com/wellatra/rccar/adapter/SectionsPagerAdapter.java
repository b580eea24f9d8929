/*
 * Supplies a two-page pager whose page 0 is an ItemFragment and page 1 a PlaceholderFragment, each
 * built with its one-based page number; tab titles come from the TAB_TITLES string resources.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.wellatra.rccar.R;
import com.wellatra.test.fragment.ItemFragment;
import com.wellatra.test.fragment.PlaceholderFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by page position, so it needs one entry for each page counted by getCount.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        if (position == 0) {
            return ItemFragment.newInstance(position + 1);
        }
        // In a two-page pager this is reached only for position 1, which passes 2.
        return PlaceholderFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
