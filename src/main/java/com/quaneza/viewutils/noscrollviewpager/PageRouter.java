/*
 * Holds what one page needs: a title, plus either a View for ViewPagerAdapter or a Fragment for
 * the two fragment adapters. It can also carry a titleEn string, which ViewPagerAdapter returns as
 * a page description, and an input string. The view, fragment and titleEn can only be given
 * through the constructors, and input is the one field that can change later.
 */
package com.quaneza.viewutils.noscrollviewpager;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * @Description: 用于ViewPager切换页面传递数据、视图、标题的类
 */
public class PageRouter {
    private final String title;
    private View view;
    private String titleEn;
    private Fragment fragment;
    /*
    * input只能是字符串类型
    * 若要传递对象需要自行序列化成String后传递给fragment
    * */
    private String input;

    public PageRouter(String title, View view) {
        this.title = title;
        this.view = view;
    }

    public PageRouter(String title, View view, String titleEn) {
        this.title = title;
        this.view = view;
        this.titleEn = titleEn;
    }

    /**
     * Leaves view and titleEn null, so a router built here cannot serve ViewPagerAdapter, which
     * adds getView() to its container.
     */
    public PageRouter(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
