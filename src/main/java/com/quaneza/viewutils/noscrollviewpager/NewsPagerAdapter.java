/*
 * Feeds a ViewPager from a caller-owned list of fragments. Each page takes its title from a second
 * list at the same index. The fragment manager is taken by casting the given context, so that
 * context must be an AppCompatActivity or the constructor throws ClassCastException.
 */
package com.quaneza.viewutils.noscrollviewpager;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {
    Context mContext;
    List<Fragment> mFragmentList;
    List<String> mTitles;

    public NewsPagerAdapter(Context mContext, List<Fragment> fragmentList, List<String> mTitles) {
        super(((AppCompatActivity) mContext).getSupportFragmentManager());
        this.mContext = mContext;
        this.mFragmentList = fragmentList;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages. When the list is set, mTitles must be non-null
        // and hold at least as many entries as there are fragments, or getPageTitle throws on get.
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
