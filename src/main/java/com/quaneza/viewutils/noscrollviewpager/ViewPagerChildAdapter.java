/*
 * Supplies a classic ViewPager with the fragments held in a PageRouter list, titling each page
 * from its router. The list is kept by reference. A null list gives zero pages; a null entry gives
 * a null fragment and an empty title rather than an exception.
 */
package com.quaneza.viewutils.noscrollviewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @Description: viewpager中填充为fragment
 */
public class ViewPagerChildAdapter extends FragmentPagerAdapter {
    List<PageRouter> mFragmentList;

    public ViewPagerChildAdapter(FragmentManager fm, List<PageRouter> fragments) {
        // With this behavior only the current page's fragment reaches RESUMED, while the others
        // stop at STARTED, so per-page work that should follow the visible page belongs in
        // onResume.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragmentList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragmentList != null && mFragmentList.get(position) != null)
            return mFragmentList.get(position).getFragment();
        return null;
    }

    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (mFragmentList != null && mFragmentList.get(position) != null) {
            return mFragmentList.get(position).getTitle();
        }
        return "";
    }
}
