/*
 * Supplies one MallCarsItemFragment per string in the list, passing the page index as a string
 * together with that string, which also serves as the tab title.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.wellatra.rccar.fragment.mallui.MallCarsItemFragment;

import java.util.List;

public class MallCarsPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private List<String> mList;

    public MallCarsPagerAdapter(Context context, FragmentManager fm, List<String> mList) {
        super(fm);
        mContext = context;
        this.mList = mList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position, so
        // the list should not change order after pages are created.
        return MallCarsItemFragment.newInstance(position + "", mList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
