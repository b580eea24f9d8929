/*
 * Hosts a search box above a TabLayout and ViewPager with three NewsListFragment pages, built with
 * types 1, 2 and 3 and titled from string resources. Submitting a search or tapping the close icon
 * finds the fragment on the current page and calls its searchList, with the trimmed query or with
 * an empty string. The pager is filled through a ViewPagerChildAdapter on this fragment's child
 * fragment manager, so the pages are nested in this fragment.
 */
package com.wellatra.rccar.fragment.forumui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.quaneza.viewutils.noscrollviewpager.PageRouter;
import com.quaneza.viewutils.noscrollviewpager.ViewPagerChildAdapter;
import com.quaneza.viewutils.view.MiniInputView;
import com.google.android.material.tabs.TabLayout;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.FragmentNewsBinding;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    /**
     * Argument keys; newInstance stores both strings and onCreate reads them back into mParam1 and
     * mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ViewPagerChildAdapter pagerAdapter;
    private ViewPager viewPager;
    FragmentNewsBinding binding;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewsFragment.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The binding must exist before initView, which reads the pager, tabs, search box and
        // close icon from it.
        binding = FragmentNewsBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        viewPager = binding.viewPager;
        TabLayout tabs = binding.tabs;
        // Links the tabs to the pager, so tabs are created from the pager adapter's pages and
        // titles once the adapter is set.
        tabs.setupWithViewPager(viewPager);

        List<PageRouter> pageRouters = new ArrayList<>();
        // Each tab title is also passed to its page as the page title, with a type number that
        // follows tab order.
        PageRouter pageRouter = new PageRouter(getContext().getString(R.string.tab_text_1), NewsListFragment.newInstance(getContext().getString(R.string.tab_text_1), 1));
        pageRouters.add(pageRouter);
        pageRouter = new PageRouter(getContext().getString(R.string.tab_text_2), NewsListFragment.newInstance(getContext().getString(R.string.tab_text_2), 2));
        pageRouters.add(pageRouter);
        pageRouter = new PageRouter(getContext().getString(R.string.tab_text_3), NewsListFragment.newInstance(getContext().getString(R.string.tab_text_3), 3));
        pageRouters.add(pageRouter);

        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        pagerAdapter = new ViewPagerChildAdapter(getChildFragmentManager(), pageRouters);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the page of the tab that was selected.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        initEditView();
    }

    private void initEditView() {
        MiniInputView miniInputView = binding.newsSearchEt;
        miniInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
            }
        });
        miniInputView.setOnEditorActionListener((textView, actionId, event) -> {
            // Only the search action is handled; returning true consumes it, while other actions
            // return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = miniInputView.getText().toString().trim();
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) miniInputView.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the window token of the activity's focused view
                // before the search runs.
                imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Asks the pager adapter for the fragment at the current position; the cast holds
                // because all three pages built in initView are NewsListFragment instances.
                NewsListFragment itemFragment = (NewsListFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                itemFragment.searchList(text);
                return true;
            }
            return false;
        });

        binding.iconClose.setOnClickListener(view -> {
            // Clearing the box also passes an empty query to the current page's searchList, looked
            // up the same way as for a search.
            miniInputView.setText("");
            NewsListFragment itemFragment = (NewsListFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            itemFragment.searchList("");
        });
    }

    private void loadMoreData() {

    }

    private void loadMainData() {

    }

    @Override
    public void loadData(boolean isVisible) {

    }
}
