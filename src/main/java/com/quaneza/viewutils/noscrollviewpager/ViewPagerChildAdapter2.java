/*
 * Supplies a ViewPager2 with fragments from a PageRouter list, using the activity's fragment
 * manager and lifecycle through FragmentStateAdapter. createFragment hands back the router's
 * stored fragment instance rather than building a new one.
 */
package com.quaneza.viewutils.noscrollviewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * @Description: viewpager2中填充为fragment
 */
public class ViewPagerChildAdapter2 extends FragmentStateAdapter {
    List<PageRouter> mFragmentList;

    public ViewPagerChildAdapter2(@NonNull FragmentActivity fragmentActivity, List<PageRouter> fragments) {
        super(fragmentActivity);
        this.mFragmentList = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (mFragmentList != null && mFragmentList.get(position) != null)
            return mFragmentList.get(position).getFragment();
        return null;
    }

    @Override
    public int getItemCount() {
        // Unlike createFragment, this reads the list without a null check, so the list must be
        // set.
        return mFragmentList.size();
    }
}
