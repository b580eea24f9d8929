/*
 * Hosts a four-page forum screen: news, community, messages and personal pages sit in a ViewPager
 * with swiping turned off, so pages change only through the bottom tab bar or an intent extra.
 * onCreate inflates the view binding and calls initView, which builds the pager, wires the tab bar
 * and sets up the publish button. The bottom tabs share their index with the pager pages. A tab
 * click recolours the tabs and switches the page, and the page listener then asks the selected
 * fragment to load its data and copies its title into the header. The message tab, the personal
 * tab and the publish button require a logged-in user; otherwise an UNLOGIN event is posted on
 * EventBus.
 */
package com.wellatra.rccar.activity.forum;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quaneza.viewutils.noscrollviewpager.NewsPagerAdapter;
import com.quaneza.viewutils.noscrollviewpager.NoScrollViewPager;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.databinding.ActivityForumBinding;
import com.wellatra.rccar.fragment.forumui.CommunityFragment;
import com.wellatra.rccar.fragment.forumui.ForumPersonalFragment;
import com.wellatra.rccar.fragment.forumui.MessageFragment;
import com.wellatra.rccar.fragment.forumui.NewsFragment;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForumActivity extends BaseActivity {
    private ActivityForumBinding binding;
    private NoScrollViewPager viewPager;

    /**
     * Bottom tab layouts, filled by initNavBottom in the same order as the pager pages, so list
     * index i is page i; setNavViewSelected changes nothing while this list is still empty.
     */
    private List<LinearLayout> listForum = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(ForumActivity.this, null);
        StatusBarUtil.setDarkMode(this);

        // binding must be assigned before initView runs, because every setup step reads its views.
        binding = ActivityForumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("新闻");
        setUpViewPager();
        initPublish();
    }

    private void initPublish() {
        // Without a login this posts the UNLOGIN event with code "401" and does not open the
        // publish screen; when logged in, goToPublishOrder receives an empty string as its second
        // argument.
        binding.layoutItemAdd.setOnClickListener(v -> {
            if (!AppUserConst.getInstance().isLogin()) {
                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                return;
            }
            SkipHelper.getInstance().goToPublishOrder(ForumActivity.this,"");
        });
    }

    private void setUpViewPager() {
        viewPager = binding.viewPager;
        String title1 = getString(com.quaneza.viewutils.R.string.forum_news);
        String title2 = getString(com.quaneza.viewutils.R.string.forum_community);
        String title3 = getString(com.quaneza.viewutils.R.string.forum_message);
        String title4 = getString(com.quaneza.viewutils.R.string.forum_person);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(NewsFragment.newInstance(title1, title1));
        fragmentList.add(CommunityFragment.newInstance(title2, title2));
        fragmentList.add(MessageFragment.newInstance(title3, title3));
        fragmentList.add(ForumPersonalFragment.newInstance(title4, title4));

        List<String> titleList = new ArrayList<>();
        titleList.add(title1);
        titleList.add(title2);
        titleList.add(title3);
        titleList.add(title4);

        NewsPagerAdapter pagerAdapter = new NewsPagerAdapter(ForumActivity.this, fragmentList, titleList);
        viewPager.setAdapter(pagerAdapter);//给ViewPager设置适配器
        // Attached before any setCurrentItem call below, so the later page switches are reported
        // to it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 map to the news, community and messages fragments, and any
                // other position is treated as the personal page. Each selected page is reloaded
                // with loadData(false), and its title is written into the header's page_title
                // view.
                if (position ==0){
                    ((NewsFragment)pagerAdapter.getItem(position)).loadData(false);
                }else if (position==1){
                    ((CommunityFragment)pagerAdapter.getItem(position)).loadData(false);
                }else if (position==2){
                    ((MessageFragment)pagerAdapter.getItem(position)).loadData(false);
                }else {
                    ((ForumPersonalFragment)pagerAdapter.getItem(position)).loadData(false);
                }
                ((TextView) findViewById(com.wellatra.rccar.R.id.page_title)).setText(pagerAdapter.getPageTitle(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setCurrentItem(1);//默认显示社区页
        viewPager.setScrollable(false);//禁止ViewPager滑动
        viewPager.setSmoothScroll(false);
        // Four titles minus one gives a limit of 3, so whichever page is shown, the other three
        // are kept too.
        viewPager.setOffscreenPageLimit(titleList.size() - 1);//缓存全部fragment

        ((NewsFragment)pagerAdapter.getItem(0)).loadData(false);

        // Must run before the intent handling below, because setNavViewSelected walks listForum,
        // which stays empty until initNavBottom fills it.
        initNavBottom();

        // 根据传入的页码切换页面
        Intent intent = getIntent();
        if (null != intent) {
            int fragmentType = intent.getIntExtra("FRAGMENT_PAGE", -1);
            // A missing extra yields -1, and 0 is also ignored, so in both cases the community
            // page set above stays. For example, FRAGMENT_PAGE=2 switches to messages, loads it
            // and highlights the third tab.
            if (fragmentType > 0) {
                viewPager.setCurrentItem(fragmentType);
                ((BaseFragment) pagerAdapter.getItem(fragmentType)).loadData(false);
                setNavViewSelected(fragmentType);
            }
        }

    }

    private void initNavBottom() {
        LinearLayout layout_item1 = binding.layoutItem1;
        LinearLayout layout_item2 = binding.layoutItem2;
        LinearLayout layout_item3 = binding.layoutItem3;
        LinearLayout layout_item4 = binding.layoutItem4;

        listForum.clear();
        listForum.add(layout_item1);
        listForum.add(layout_item2);
        listForum.add(layout_item3);
        listForum.add(layout_item4);


        for (int i = 0; i < listForum.size(); i++) {
            int finalI = i;
            listForum.get(i).setOnClickListener(v -> {
                // Only tabs 2 and 3 (messages and personal) check login; news and community open
                // for anyone.
                if (finalI > 1) {
                    if (!AppUserConst.getInstance().isLogin()) {
                        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                        return;
                    }
                }

                // The tab is highlighted first and the page switched second; the page listener
                // then handles the data load and the title.
                setNavViewSelected(finalI);
                viewPager.setCurrentItem(finalI);
            });
        }

        // Highlights the community tab to match the pager's starting page 1.
        setNavViewSelected(1);

    }

    private void setNavViewSelected(int index) {
        ColorStateList myImageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, com.quaneza.viewutils.R.color.nav_bottom_selected2));
        for (int position = 0; position < listForum.size(); position++) {
            // Each tab layout must hold an ImageView as its first child and a TextView as its
            // second, or these casts fail.
            ImageView imageView = (ImageView) listForum.get(position).getChildAt(0);
            TextView textView = (TextView) listForum.get(position).getChildAt(1);
            // The chosen tab gets the selected tint and text colour; every other tab has its tint
            // removed with null and takes the normal text colour.
            if (index == position) {
                imageView.setImageTintList(myImageTintList);
                textView.setTextColor(ContextCompat.getColor(this, com.quaneza.viewutils.R.color.nav_bottom_selected3));
            } else {
                imageView.setImageTintList(null);
                textView.setTextColor(ContextCompat.getColor(this, com.quaneza.viewutils.R.color.forum_nav_bottom_text_color));
            }
        }
    }
}
