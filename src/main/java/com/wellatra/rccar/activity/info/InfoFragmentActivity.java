/*
 * Shows exactly one fragment inside a single FrameLayout, and the "TITLE" extra chooses which
 * fragment that is. The static launchers put TITLE and, optionally, CONTENT into an intent and
 * hand it to SkipHelper. onCreate styles the status bar, inflates the binding and calls initView.
 * initView shows the title in the header, asks getFrament for the matching fragment and commits
 * it. getFrament maps each known title to a fragment factory and usually forwards the title and
 * CONTENT. An unknown title, a missing intent or any exception during setup closes the activity
 * rather than leaving an empty container.
 */
package com.wellatra.rccar.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.coupon.PromoteFragment;
import com.wellatra.rccar.databinding.ActivityInfoFragmentBinding;
import com.wellatra.rccar.fragment.MessageSingleFragment;
import com.wellatra.rccar.fragment.ReadFragment;
import com.wellatra.rccar.fragment.forumui.ForumMyCollFragment;
import com.wellatra.rccar.fragment.forumui.ForumPersonalFragment;
import com.wellatra.rccar.fragment.forumui.InterestListFragment;
import com.wellatra.rccar.fragment.forumui.MessageFragment;
import com.wellatra.rccar.fragment.forumui.MessageListFragment;
import com.wellatra.rccar.fragment.forumui.PrivateLetterFragment;
import com.wellatra.rccar.fragment.forumui.PublishOrderFragment;
import com.wellatra.rccar.fragment.forumui.SystemMsgFragment;
import com.wellatra.rccar.fragment.mallui.MallAddCommnetFragment;
import com.wellatra.rccar.fragment.mallui.MallAddressFragment;
import com.wellatra.rccar.fragment.mallui.MallCommentFragment;
import com.wellatra.rccar.fragment.mallui.MallLogisticsFragment;
import com.wellatra.rccar.fragment.mallui.MallMyFragment;
import com.wellatra.rccar.fragment.mallui.MallOrderFragment;
import com.wellatra.rccar.fragment.mallui.MallShoppingFragment;
import com.wellatra.rccar.fragment.mallui.MallSubmitFragment;
import com.wellatra.rccar.fragment.my.AboutUsFragment;
import com.wellatra.rccar.fragment.my.AuthenticationFragment;
import com.wellatra.rccar.fragment.my.CollectInfoFragment;
import com.wellatra.rccar.fragment.my.LogOffFragment;
import com.wellatra.rccar.fragment.trackui.MatchInfoFragment;
import com.wellatra.rccar.fragment.trackui.TrackInfoFragment;
import com.wellatra.rccar.fragment.trackui.TrackListFragment;
import com.wellatra.rccar.fragment.trackui.TrackLiveFragment;
import com.wellatra.rccar.fragment.trackui.TrackPlanFragment;
import com.wellatra.rccar.fragment.trackui.TrackRecordingFragment;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

public class InfoFragmentActivity extends BaseActivity {
    /**
     * Assigned in onCreate before initView runs, because initView reads binding.infoFl as the
     * fragment container.
     */
    private ActivityInfoFragmentBinding binding;

    /**
     * Only a title is sent, so every branch of getFrament that forwards CONTENT passes null to its
     * fragment.
     */
    public static void newInstance(String titleStr, Activity activity) {
        Intent intent = new Intent(activity, InfoFragmentActivity.class);
        intent.putExtra("TITLE", titleStr);
        SkipHelper.getInstance().skip(activity, intent);
    }

    /**
     * The id goes into CONTENT, and most branches forward it as the fragment's second argument.
     * For "我的收藏", a non-empty value switches the result from the forum collection fragment to the
     * mall order fragment.
     */
    public static void newInstance(String titleStr, String id, Activity activity) {
        Intent intent = new Intent(activity, InfoFragmentActivity.class);
        intent.putExtra("TITLE", titleStr);
        intent.putExtra("CONTENT", id);
        SkipHelper.getInstance().skip(activity, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题栏透明
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        //设置状态栏黑色字体
        StatusBarUtil.setDarkMode(this);

        // The binding must exist before initView, which looks up infoFl through it.
        binding = ActivityInfoFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }


    @Override
    public void initView() {
        super.initView();
        // This outer catch covers failures outside fragment creation, such as setHeader, and
        // closes the screen instead of leaving it half built.
        try {
            Intent intent = getIntent();
            // tag stays null when there is no intent. getFrament then returns null at its own
            // intent check, and the activity finishes.
            String tag = null;
            if(intent != null){
                tag = intent.getStringExtra("TITLE");
                setHeader(tag);
            }

            FrameLayout viewById = binding.infoFl;
            try {
                // This inner catch handles exceptions thrown by getFrament or by the fragment
                // transaction.
                Fragment frament = getFrament(tag);
                if (frament != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(viewById.getId(), frament);
                    // commitNow applies the replace synchronously, so the fragment is attached
                    // before initView returns rather than on a later main-loop pass.
                    transaction.commitNow();
                } else {
                    finish();
                }
            }catch (Exception e){
                e.printStackTrace();
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    /**
     * The if/else chain is checked from top to bottom and the first match wins. It returns null
     * for a null or unrecognised title. The method is declared to throw, so construction errors
     * reach the inner catch in initView and close the activity.
     */
    private Fragment getFrament(String tag) throws Exception{
        Intent intent = getIntent();
        if (intent == null) return null;
        // The title itself is used as the log tag for the CONTENT value.
        LogUtil.d(tag, intent.getStringExtra("CONTENT"));
        //赛道简介
        if ("赛道简介".equals(tag)) {
            return TrackInfoFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("赛道列表".equals(tag)) {
            return new TrackListFragment();
        } else if ("赛道平面图".equals(tag)) {
            return TrackPlanFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("3D赛道查看".equals(tag)) {
            // This title and the next both build TrackLiveFragment; they differ only in the title
            // passed.
            return TrackLiveFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("赛道实况".equals(tag)) {
            return TrackLiveFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("系统消息".equals(tag)) {
            // Three titles share SystemMsgFragment and differ only by the int argument: 0, 1 or 2.
            return SystemMsgFragment.newInstance("", 0);
        } else if ("我的帖子".equals(tag)) {
            return SystemMsgFragment.newInstance("", 1);
        } else if ("草稿箱".equals(tag)) {
            return SystemMsgFragment.newInstance("", 2);
        } else if ("我的收藏".equals(tag) && TextUtils.isEmpty(intent.getStringExtra("CONTENT"))) {
            return ForumMyCollFragment.newInstance(tag, intent.getStringExtra("ID"));
        } else if ("我的回复".equals(tag)) {
            return ForumMyCollFragment.newInstance(tag, intent.getStringExtra("ID"));
        } else if ("发布".equals(tag)) {
            return PublishOrderFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("订单".equals(tag) ||
                "待付款".equals(tag) ||
                "全部订单".equals(tag) ||
                "物流".equals(tag) ||
                "已付款".equals(tag) ||
                "浏览记录".equals(tag) ||
                "我的收藏".equals(tag) && !TextUtils.isEmpty(intent.getStringExtra("CONTENT")) ||
                "售后".equals(tag)) {
            // Eight order-related titles share MallOrderFragment, each with the title and CONTENT
            // forwarded.
            return MallOrderFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("提交订单".equals(tag)) {
            return MallSubmitFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("作者主页".equals(tag) ||
                "个人主页".equals(tag)) {
            return ForumPersonalFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("实名认证".equals(tag)) {
            // These account pages get empty arguments, so any CONTENT that was passed is not used.
            return AuthenticationFragment.newInstance("", "");
        } else if ("注销账号".equals(tag)) {
            return LogOffFragment.newInstance("", "");
        } else if ("个人信息收集清单".equals(tag)) {
            return CollectInfoFragment.newInstance("", "");
        } else if ("关于我们".equals(tag)) {
            return AboutUsFragment.newInstance("", "");
        } else if ("隐私政策".equals(tag) ||
                "用户协议".equals(tag) ||
                "注销协议".equals(tag) ||
                "会员服务协议".equals(tag)) {
            // The agreement titles pass the title as both arguments and read no extra.
            return ReadFragment.newInstance(tag, tag);
        } else if ("点赞".equals(tag) ||
                "回复".equals(tag)) {
            // This reads TITLE again, which equals tag, plus the int extra TYPE with a default of
            // 1. Neither launcher in this class sets TYPE, so intents built by them always yield
            // 1.
            return MessageListFragment.newInstance(intent.getStringExtra("TITLE"), intent.getIntExtra("TYPE", 1));
        } else if ("粉丝".equals(tag) ||
                "关注".equals(tag)) {
            return InterestListFragment.newInstance(intent.getStringExtra("TITLE"), intent.getIntExtra("TYPE", 1));
        } else if ("私信".equals(tag)) {
            return PrivateLetterFragment.newInstance("", "");
        } else if ("我的消息".equals(tag)) {
            return MessageSingleFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if (getString(com.quaneza.viewutils.R.string.mall_nav_shopping).equals(tag)) {
            return MallShoppingFragment.newInstance(tag, tag);
        } else if ("商品评价".equals(tag)) {
            return MallCommentFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("地址簿".equals(tag)) {
            return MallAddressFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("物流详情".equals(tag)) {
            return MallLogisticsFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("评价".equals(tag)) {
            return MallAddCommnetFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("录播".equals(tag)) {
            return TrackRecordingFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("赛事详情".equals(tag)) {
            return MatchInfoFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("推广".equals(tag)) {
            return PromoteFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        } else if ("我的商城".equals(tag)) {
            return MallMyFragment.newInstance(tag, tag);
        } else if("论坛消息".equals(tag)) {
            return MessageFragment.newInstance(tag, intent.getStringExtra("CONTENT"));
        }
        // A null result makes initView finish the activity.
        return null;
    }

}
