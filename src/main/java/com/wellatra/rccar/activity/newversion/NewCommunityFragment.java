/*
 * Builds the community tab: one ForumItemFragment for each title in R.array.forum_tab inside a
 * ViewPager linked to the TabLayout, plus a search box, a clear button and a publish button.
 * Search and clear act only on the page currently shown, reached through currentPage, so the other
 * pages keep whatever they loaded. Publishing needs a logged-in user.
 */
package com.wellatra.rccar.activity.newversion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.viewpager.widget.ViewPager;

import com.quaneza.viewutils.noscrollviewpager.PageRouter;
import com.quaneza.viewutils.noscrollviewpager.ViewPagerChildAdapter;
import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.FragmentNewcommunityBinding;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.user.AppUserConst;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页社区tab：搜索框、按 R.array.forum_tab 分类的 ForumItemFragment 页面和发布按钮。
 */
public class NewCommunityFragment extends BaseFragment {

    private FragmentNewcommunityBinding binding;
    private ViewPagerChildAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewcommunityBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        viewPager = binding.viewPager;
        binding.tabLayout.setupWithViewPager(viewPager);
        List<PageRouter> pageRouters = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.forum_tab)) {
            pageRouters.add(new PageRouter(title, ForumItemFragment.newInstance("", title)));
        }
        // The child fragment manager makes the pages belong to this fragment.
        pagerAdapter = new ViewPagerChildAdapter(getChildFragmentManager(), pageRouters);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        MiniInputView searchEt = binding.searchEt;
        searchEt.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                PublicUtils.hideSoftInputFromWindow(getActivity(), searchEt);
                // Hides the keyboard, then passes true and the trimmed query to the visible page
                // only.
                currentPage().initData(true, searchEt.getText().toString().trim());
                return true;
            }
            return false;
        });
        binding.iconClose.setOnClickListener(v -> {
            searchEt.setText("");
            // Only the visible page is reloaded; a page searched earlier keeps its filtered list.
            currentPage().initData(false, "");
        });
        binding.viewPublish.setOnClickListener(v -> {
            if (!AppUserConst.getInstance().isLogin()) {
                // Without a login no page opens; the UNLOGIN event with "401" goes to whichever
                // EventBus subscriber handles it.
                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                return;
            }
            SkipHelper.getInstance().goToPublishOrder(getActivity(), "");
        });
    }

    private ForumItemFragment currentPage() {
        // Asks the adapter for the page at the current index instead of keeping references; the
        // cast holds because initView puts only ForumItemFragment pages in it.
        return (ForumItemFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }
}
