/*
 * Feeds a ViewPager2 hosted in a fragment from a list of page routes: the page count is the list
 * size, and the page at each position comes from that route's getFragment.
 */
package com.wellatra.rccar.activity.newversion;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.quaneza.viewutils.noscrollviewpager.PageRouter;

import java.util.List;

public class ChildViewPagerAdapter extends FragmentStateAdapter {
    /**
     * Kept by reference, so the pager reads the caller's list.
     */
    private final List<PageRouter> fragmentList;

    public ChildViewPagerAdapter(@NonNull Fragment fragment, List<PageRouter> fragmentList) {
        super(fragment);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position).getFragment();
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
