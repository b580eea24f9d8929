/*
 * Shows one account- or profile-related fragment, chosen by the "TITLE" extra, in the my_info_fl
 * container. It follows the same pattern as InfoFragmentActivity, but uses separate ID and CONTENT
 * extras. The launchers fill TITLE and, optionally, ID and CONTENT, then go through SkipHelper.
 * onCreate styles the status bar, inflates the binding and calls initView. initView sets the
 * header and commits the fragment from getFrament, or finishes when none is produced.
 * onActivityResult forwards a successful QR scan result over EventBus.
 */
package com.wellatra.rccar.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.track.match.MyMatchFragment;
import com.wellatra.rccar.databinding.ActivityMyInfoBinding;
import com.wellatra.rccar.fragment.forumui.ForumLetterFragment;
import com.wellatra.rccar.fragment.mallui.MallPointsFragment;
import com.wellatra.rccar.fragment.my.MyBindPhoneNumFragment;
import com.wellatra.rccar.fragment.my.MyChangePasswordFragment;
import com.wellatra.rccar.fragment.my.MyCheckCodeFragment;
import com.wellatra.rccar.fragment.my.MyFriendFragment;
import com.wellatra.rccar.fragment.my.MyInfoFragment;
import com.wellatra.rccar.fragment.my.MyQRCodeFragment;
import com.wellatra.rccar.fragment.my.MyRankListFragment;
import com.wellatra.rccar.fragment.my.MyRecordFragment;
import com.wellatra.rccar.fragment.my.MyReportFragment;
import com.wellatra.rccar.fragment.my.MyReservationFragment;
import com.wellatra.rccar.fragment.my.MySettingFragment;
import com.wellatra.rccar.fragment.my.MySuggestionFragment;
import com.wellatra.rccar.fragment.my.OnlyTextFragment;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class MyInfoActivity extends BaseActivity {
    private ActivityMyInfoBinding binding;

    public static void newInstance(String titleStr, Activity activity) {
        Intent intent = new Intent(activity, MyInfoActivity.class);
        intent.putExtra("TITLE", titleStr);
        SkipHelper.getInstance().skip(activity, intent);
    }

    /**
     * The id is stored under ID, not CONTENT as in InfoFragmentActivity. Here ID feeds the two
     * ForumLetterFragment titles and the phone-binding fragment.
     */
    public static void newInstance(String titleStr, String id, Activity activity) {
        Intent intent = new Intent(activity, MyInfoActivity.class);
        intent.putExtra("TITLE", titleStr);
        intent.putExtra("ID", id);
        SkipHelper.getInstance().skip(activity, intent);
    }


    /**
     * CONTENT carries the text used by the two OnlyTextFragment titles, the report fragment and
     * the phone-binding fragment.
     */
    public static void newInstance(String titleStr, String id, String s, Activity activity) {
        Intent intent = new Intent(activity, MyInfoActivity.class);
        intent.putExtra("TITLE", titleStr);
        intent.putExtra("ID", id);
        intent.putExtra("CONTENT", s);
        SkipHelper.getInstance().skip(activity, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题栏透明
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        //设置状态栏黑色字体
        StatusBarUtil.setDarkMode(this);

        binding = ActivityMyInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }


    @Override
    public void initView() {
        super.initView();
        // This path has no try block. Exceptions inside getFrament are caught there and come back
        // as null, which leads to finish().
        Intent intent = getIntent();
        String tag = null;
        if(intent != null){
            tag = intent.getStringExtra("TITLE");
            setHeader(tag);
        }

        Fragment frament = getFrament(tag);
        if (frament != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The container id is taken from R directly rather than through the binding.
            transaction.replace(com.wellatra.rccar.R.id.my_info_fl, frament);
            // Committed synchronously, so the fragment is attached before initView returns.
            transaction.commitNow();
        } else {
            finish();
        }
    }

    private Fragment getFrament(String tag){
        try {
            // A null or empty title returns early, so the activity finishes.
            if(TextUtils.isEmpty(tag)){
                return null;
            }
            Intent intent = getIntent();
            if (intent == null) return null;
            // Either extra is null when a shorter launcher was used, and the fragments receive
            // that null as is.
            String id = intent.getStringExtra("ID");
            String content = intent.getStringExtra("CONTENT");
            if ("赛事".equals(tag)) {
                return new MyMatchFragment();
            } else if ("好友".equals(tag)) {
                return new MyFriendFragment();
            } else if ("排行榜".equals(tag)) {
                return new MyRankListFragment();
            } else if ("驾驶记录".equals(tag)) {
                // Driving and recharge records share MyRecordFragment and differ only by the fixed
                // string passed twice.
                return MyRecordFragment.newInstance("驾驶记录","驾驶记录");
            } else if ("场地门票出示".equals(tag)) {
                return new MyQRCodeFragment();
            } else if ("充值记录".equals(tag)) {
                return MyRecordFragment.newInstance("充值记录","充值记录");
            } else if ("个人资料".equals(tag)) {
                return new MyInfoFragment();
            } else if ("我的预约".equals(tag)) {
                return new MyReservationFragment();
            } else if ("问题与反馈".equals(tag)) {
                return MySuggestionFragment.newInstance(tag, "");
            } else if ("设置".equals(tag)) {
                return new MySettingFragment();
            } else if ("更改密码".equals(tag)) {
                // These pass fixed strings instead of the title. The change-phone and
                // verification-code titles both build MyCheckCodeFragment, with different strings.
                return MyChangePasswordFragment.newInstance("密码", "密码");
            } else if ("更换手机号".equals(tag)) {
                return MyCheckCodeFragment.newInstance("手机号", "手机号");
            } else if ("验证码".equals(tag)) {
                return MyCheckCodeFragment.newInstance("验证码", "验证码");
            } else if ("昵称".equals(tag)) {
                return OnlyTextFragment.newInstance("昵称", content);
            } else if ("简介".equals(tag)) {
                return OnlyTextFragment.newInstance("简介",content);
            } else if ("在线客服".equals(tag)) {
                return ForumLetterFragment.newInstance("在线客服",id);
            } else if("私信".equals(tag)) {
                return ForumLetterFragment.newInstance("私信",id);
            } else if("举报".equals(tag)) {
                return MyReportFragment.newInstance(tag,content);
            } else if("绑定手机号".equals(tag)) {
                // The phone-binding fragment takes ID and CONTENT as its arguments, not the title.
                return MyBindPhoneNumFragment.newInstance(id,content);
            }  else if (getString(com.quaneza.viewutils.R.string.mall_nav_points).equals(tag)) {
                return MallPointsFragment.newInstance(tag, tag);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) { // 自定义的二维码的requestCode
            // Only successful results are forwarded; other result codes are dropped.
            if (resultCode == Activity.RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                LogUtil.d("SCAN_RESULT", contents);
                // The activity does not use the scan text itself. It posts the text as a
                // FRAGMENT_QRCODE event on the default EventBus for whichever subscriber is
                // registered.
                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.FRAGMENT_QRCODE,contents));
            }
        }
    }
}
