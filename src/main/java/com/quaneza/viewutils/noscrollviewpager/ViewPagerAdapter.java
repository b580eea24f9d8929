/*
 * Pages a ViewPager with ready-made views from a list of PageRouter. Each router supplies the page
 * title, and its titleEn is returned by getPageDes. The view itself is the page key:
 * instantiateItem adds and returns it, isViewFromObject compares by identity, and destroyItem
 * removes it again, looked up by position.
 */
package com.quaneza.viewutils.noscrollviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * @Description: viewpager中填充为view
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<PageRouter> views;

    public ViewPagerAdapter(List<PageRouter> views) {
        this.views = views;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.views.get(position).getTitle();
    }

    public String getPageDes(int position) {
        return this.views.get(position).getTitleEn();
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageRouter pageRouter = views.get(position);
        // The router's view must be non-null and have no other parent, or addView throws.
        container.addView(pageRouter.getView());
        return pageRouter.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position).getView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
