/*
 * Shows the purchasable membership plans as a horizontal list and lets the user pay for the
 * selected plan through a bottom payment sheet. The plan list is drawn from a 30-day local cache
 * first and then replaced by the `/member/listMember` response when that returns a non-empty list.
 * The activity and `MemberAdapter` share one list instance, and the adapter's `currPosition`
 * decides which plan `buyMember` posts to `/member/buyMember`. The returned payment data is then
 * handed to `PayHelper` for WeChat or Alipay. WeChat outcomes come back through a
 * `WxPayResultReceiver` registered in `onCreate` and unregistered in `onDestroy`, and other
 * outcomes arrive as `MessageEvent`s.
 */
package com.wellatra.rccar.activity.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.bean.MemberBean;
import com.wellatra.rccar.databinding.ActivityMemberBinding;
import com.wellatra.rccar.fragment.mallui.MallSubmitFragment;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.threesdk.PayHelper;
import com.wellatra.threesdk.receiver.WxPayResultReceiver;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements `WxPayFinishInterface` so the receiver created with `this` can report WeChat results
 * back through `paySuccess`, `orderCancel` and `orderFailed`.
 */
public class MemberActivity extends BaseActivity implements WxPayResultReceiver.WxPayFinishInterface {
    /**
     * The adapter holds this same list object, so code here only clears and refills it, never
     * reassigns it, and then calls `notifyDataSetChanged`.
     */
    private final List<MemberBean> memberList = new ArrayList<>();
    private ActivityMemberBinding binding;
    private MemberAdapter adapter;
    private WxPayResultReceiver wxPayReceiver;


    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMemberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        wxPayReceiver = new WxPayResultReceiver(this);
        // The one receiver instance is registered for the success, failed and cancel actions.
        // `RECEIVER_NOT_EXPORTED` limits delivery to broadcasts from inside this app.
        ContextCompat.registerReceiver(this, wxPayReceiver, new IntentFilter(WxPayResultReceiver.ACTION_WX_PAY_SUCCESS), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, wxPayReceiver, new IntentFilter(WxPayResultReceiver.ACTION_WX_PAY_FAILED), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, wxPayReceiver, new IntentFilter(WxPayResultReceiver.ACTION_WX_PAY_CANCEL), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Runs after `binding` is inflated, because `initView` reads `binding.payBtn` and
        // `binding.rvMember`.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent, or a missing or empty `TITLE` extra, falls back to the default
            // header text.
            String title = intent.getStringExtra("TITLE");
            if (!TextUtils.isEmpty(title)) {
                setHeader(title);
            } else {
                setHeader("会员");
            }
        } else {
            setHeader("会员");
        }

        binding.payBtn.setOnClickListener(v -> {
            BottomDialog();
        });
        // Three items fill one screen: on a 1080px-wide screen at density 3, padding is 16dp →
        // 48px × 2 = 96, so each item is (1080 − 96) / 3 = 328px.
        int itemWidth = calculateItemWidth();

        // 创建 LayoutManager 并设置为水平方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMember.setLayoutManager(layoutManager);

        // 创建适配器并设置动态宽度
        adapter = new MemberAdapter(itemWidth, memberList);
        binding.rvMember.setAdapter(adapter);
        initMemberClick();
        initData();
    }

    private void initData() {
        // The trailing `L` matters: 30×24×60×60 = 2,592,000 is an int, and multiplying it by 1000L
        // gives 2,592,000,000 ms as a long. That value would overflow the int maximum of
        // 2,147,483,647.
        String cacheJson = MMKVUtils.getStringCache("/member/listMember", 30 * 24 * 60 * 60 * 1000L);//缓存30天
        if (!TextUtils.isEmpty(cacheJson)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<MemberBean>>() {
            }.getType();
            // The cache holds the JSON written by the success branch below, so it parses back into
            // the same `List<MemberBean>` shape.
            List<MemberBean> list = gson.fromJson(cacheJson, type);
            if (list != null && !list.isEmpty()) {
                memberList.clear();
                memberList.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs even when the cache filled the list, so cached plans show at once and are then
        // replaced by fresh data.
        EasyHttp.get(this).api("/member/listMember").request(new OnHttpListener<HttpBaseBean<List<MemberBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<MemberBean>> result) {
                if (HttpUtils.isOK(result)) {
                    List<MemberBean> data = result.getData();
                    // A null or empty response leaves the cached list on screen and does not
                    // overwrite the cache.
                    if (data != null && !data.isEmpty()) {
                        MMKVUtils.putStringCache("/member/listMember", GsonUtil.toJson(data));
                        memberList.clear();
                        memberList.addAll(data);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
            }

            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }

    /**
     * Buys the plan currently highlighted in the adapter. `payType` comes from the payment sheet,
     * and `dialog` is that sheet, which is closed when the request ends.
     */
    private void buyMember(int payType, Dialog dialog) {
        if (adapter == null) {
            ToastUtils.showToast("会员信息获取失败");
            return;
        }
        // `currPosition` is not reset when the list is refilled. An index past the end of a
        // shorter list, or an empty list, yields null here and stops with a toast.
        MemberBean currItem = adapter.getCurrItem();
        if (currItem == null) {
            ToastUtils.showToast("会员信息获取失败");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings in a JSON body, for example
        // `{"memberId":"5","payMethod":"1"}`.
        map.put("memberId", String.valueOf(currItem.getMemberId()));
        map.put("payMethod", String.valueOf(payType));
        EasyHttp.post(this).api("/member/buyMember").body(new JsonRequestBody(map)).request(new OnHttpListener<HttpBaseBean<MallSubmitFragment.PayResult>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<MallSubmitFragment.PayResult> result) {
                // Any exception thrown here, such as one from a null `payResult`, is caught and
                // passed to `SystemUtils.crash` rather than propagating out of the callback.
                try {
                    if (!HttpUtils.isOK(result)) {
                        ToastUtils.showToast(result.getMsg());
                        return;
                    }
                    MallSubmitFragment.PayResult payResult = result.getData();

                    // 1 selects WeChat with the server's pay map and 2 selects Alipay with its
                    // order string. Any other value, such as 0 from the hidden balance icon,
                    // starts no payment.
                    if (payType == 1) {
                        PayHelper.getInstance().wxPay(MemberActivity.this, payResult.getPayMap());
                    } else if (payType == 2) {
                        PayHelper.getInstance().aliPay(MemberActivity.this, payResult.getOrderStr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemUtils.crash(e);
                }
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                showLoadingDialog();
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                hideLoadingDialog();
                // Runs when the request ends, so the sheet closes whether the request succeeded or
                // failed.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("获取支付信息失败");
            }
        });
    }


    /**
     * Builds the agreement line. `text1` is 7 characters and `linkText` is 8, so the colour span
     * covers indices 7 to 15.
     */
    private void initMemberClick() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // 添加普通文本部分
        String text1 = "更多详情请查看";
        ssb.append(text1);

        // 添加带链接样式的部分
        String linkText = "《会员服务协议》";
        int startIndex = ssb.length();
        ssb.append(linkText);
        int endIndex = ssb.length();

        // 设置链接颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_link));
        // With `EXCLUSIVE_INCLUSIVE`, text appended after the link would also take the link
        // colour.
        ssb.setSpan(colorSpan, startIndex, endIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置文本视图
        binding.tvVipAgreement.setText(ssb);
        // The whole TextView is clickable, not only the coloured part.
        binding.tvVipAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(MemberActivity.this, InfoFragmentActivity.class);
            intent.putExtra("TITLE", "会员服务协议");
            startActivity(intent);
        });
    }

    public void BottomDialog() {
        paySheet(this, (payType, dialog) -> {
            try {
                // The listener hands the sheet over as a general type, so it is cast back to
                // `Dialog` for `buyMember`. Anything thrown synchronously is turned into a toast
                // and closes the sheet here.
                buyMember(payType, (Dialog) dialog);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("获取支付信息失败");
                ((Dialog) dialog).dismiss();
            }
        });
    }

    /**
     * The payment method sheet, also used by the recharge screen: the pay button hands the chosen
     * payType and the dialog to onPay.
     */
    public static void paySheet(Activity activity, OnItemClickListener onPay) {
        // Builds a full-width sheet anchored to the bottom of the screen with its own enter/exit
        // animation. It is shown before its listeners are wired, and the caller never gets a
        // reference to it except through `onPay`.
        final Dialog dialog = new Dialog(activity, com.quaneza.viewutils.R.style.DialogTheme_dimamount);
        View view = View.inflate(activity, com.quaneza.viewutils.R.layout.layout_investment_pay, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //底部显示
        window.setWindowAnimations(com.quaneza.viewutils.R.style.main_menu_animStyle);  //动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 设置对话框宽度为全屏
        dialog.show();
        dialog.findViewById(com.quaneza.viewutils.R.id.icon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A one-element array lets the click lambdas change the value. It starts at 1 to match the
        // WeChat icon that is pre-selected just below.
        int[] payType = {1};
        dialog.findViewById(com.quaneza.viewutils.R.id.pay_btn).setOnClickListener(v -> onPay.onItemClick(payType[0], dialog));
        // Only the balance row is hidden. Its icon still sits at index 0 of `payIcons`, so index 1
        // = WeChat and index 2 = Alipay line up with `buyMember`'s checks.
        dialog.findViewById(com.quaneza.viewutils.R.id.layout_yue).setVisibility(View.GONE);
        ImageView im_yue = dialog.findViewById(com.quaneza.viewutils.R.id.icon_yue);
        ImageView im_weixin = dialog.findViewById(com.quaneza.viewutils.R.id.icon_weixin);
        ImageView im_zhifubao = dialog.findViewById(com.quaneza.viewutils.R.id.icon_zhifubao);
        im_weixin.setImageResource(com.quaneza.viewutils.R.drawable.mall_shopping_selected);
        ImageView[] payIcons = new ImageView[]{im_yue, im_weixin, im_zhifubao};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each click resets all three icons to the unselected drawable and then marks the
            // tapped one, so exactly one icon appears selected.
            payIcons[index].setOnClickListener(v -> {
                for (ImageView icon : payIcons) {
                    icon.setImageResource(com.quaneza.viewutils.R.drawable.bg_999_boder_r10);
                }
                payIcons[index].setImageResource(com.quaneza.viewutils.R.drawable.mall_shopping_selected);
                // The icon's index becomes the payType passed to onPay.
                payType[0] = index;
            });
        }
    }


    // 自定义 Adapter
    private static class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {
        /**
         * `itemWidth` is applied to every bound item so that three items span the screen width.
         */
        private final int itemWidth;
        private final List<MemberBean> mList;
        private OnItemClickListener onItemClickListener = null;
        /**
         * Starts at 0, so the first plan is selected before any tap.
         */
        private int currPosition = 0;

        public MemberAdapter(int itemWidth, List<MemberBean> mList) {
            this.itemWidth = itemWidth;
            this.mList = mList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_info, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // 动态设置 item 宽度
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Applied on every bind because recycled views keep whatever width their layout params
            // already hold.
            lp.width = itemWidth;
            holder.itemView.setLayoutParams(lp);

            holder.itemBind(position, mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public int getCurrPosition() {
            return currPosition;
        }

        public MemberBean getCurrItem() {
            // Guards against a stale `currPosition` after the list changes size.
            if (currPosition < 0 || currPosition >= mList.size()) {
                return null;
            } else {
                return mList.get(currPosition);
            }
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_money;
            private final TextView tv_discount;
            private final TextView tv_ticket;
            private final TextView tv_other;
            private final RelativeLayout layout_member;
            private final ImageView vipLogo;
            private final ImageView iv_selected;
            private final View view_info_body;
            private final TextView iv_vip_text;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_money = itemView.findViewById(R.id.tv_money);
                tv_discount = itemView.findViewById(R.id.tv_discount);
                tv_ticket = itemView.findViewById(R.id.tv_ticket);
                tv_other = itemView.findViewById(R.id.tv_other);
                layout_member = itemView.findViewById(R.id.layout_member);
                vipLogo = itemView.findViewById(R.id.iv_vip);
                iv_selected = itemView.findViewById(R.id.iv_selected);
                view_info_body = itemView.findViewById(R.id.view_info_body);
                iv_vip_text = itemView.findViewById(R.id.iv_vip_text);
            }


            private void setRoundedOutlineProvider(View view) {
                final int radius = PublicUtils.dip2px(itemView.getContext(), 5);
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                view.setClipToOutline(true);
            }

            public void itemBind(int position, MemberBean memberBean) {
                // `position` is captured at bind time. `notifyDataSetChanged` rebinds every row,
                // so only the tapped row shows the selected image and each row's listener is
                // refreshed.
                layout_member.setOnClickListener(v -> {
                    currPosition = position;
                    MemberAdapter.this.notifyDataSetChanged();
                });

                if (position == currPosition) {
                    iv_selected.setImageResource(com.quaneza.viewutils.R.drawable.member_vip_selected);
                } else {
                    iv_selected.setImageResource(com.quaneza.viewutils.R.drawable.member_vip_no_selected);
                }

                tv_money.setText(memberBean.getMemberPrice() + "/月");
                tv_discount.setText("玩车优惠" + memberBean.getDepositRate() + "折");
                tv_ticket.setText("场地门票优惠" + memberBean.getDepositRate() + "折");
                tv_other.setText("其他购买优惠" + memberBean.getDepositRate() + "折");

                // Styles cycle every three items: for example, position 4 gives 4 % 3 = 1, so it
                // gets the second colour pair and the `member_vip2` logo.
                int colorIndex = position % 3;
                int color1 = 0, color2 = 0, color3 = 0, color4 = 0;
                if (colorIndex == 0) {
                    color1 = Color.parseColor("#F0F0F0");
                    color2 = Color.parseColor("#E4E4E4");
                    color3 = color1;
                    color4 = color2;
                    vipLogo.setImageResource(com.quaneza.viewutils.R.drawable.member_vip1);

                } else if (colorIndex == 1) {
                    color1 = Color.parseColor("#FFF1CF");
                    color2 = Color.parseColor("#FFDB97");
                    color3 = color1;
                    color4 = color2;
                    vipLogo.setImageResource(com.quaneza.viewutils.R.drawable.member_vip2);

                } else if (colorIndex == 2) {
                    color1 = Color.parseColor("#E3F8FF");
                    color2 = Color.parseColor("#C1F0FF");
                    color3 = color1;
                    color4 = color2;
                    vipLogo.setImageResource(com.quaneza.viewutils.R.drawable.member_vip3);

                }
                // 设置背景颜色
                tv_money.setBackgroundColor(color1);
                tv_discount.setBackgroundColor(color2);
                tv_ticket.setBackgroundColor(color3);
                tv_other.setBackgroundColor(color4);
                layout_member.setBackgroundColor(color1);

                // Only the first style (grey) gets a small inset around the logo; the other styles
                // clear the padding so recycled views don't keep it.
                if (colorIndex == 0) {
                    int p = PublicUtils.dip2px(itemView.getContext(), 1);
                    int p2 = PublicUtils.dip2px(itemView.getContext(), 0.5f);
                    vipLogo.setPadding(p, p2, p, p2);
                } else {
                    vipLogo.setPadding(0, 0, 0, 0);
                }

                // Only the first three positions have a logo image, so later plans show
                // `getMemberName()` as text instead.
                if (position > 2) {
                    vipLogo.setVisibility(View.GONE);
                    iv_vip_text.setVisibility(View.VISIBLE);
                    iv_vip_text.setText(memberBean.getMemberName());
                } else {
                    vipLogo.setVisibility(View.VISIBLE);
                    iv_vip_text.setVisibility(View.GONE);
                }

                // The first item gets the left-edge background and the last gets the right-edge
                // one. With a single item, the first branch wins, and middle items clear any
                // background left over from recycling.
                if (position == 0) {
                    view_info_body.setBackgroundResource(com.quaneza.viewutils.R.drawable.bg_member_left);
                } else if (position == mList.size() - 1) {
                    view_info_body.setBackgroundResource(com.quaneza.viewutils.R.drawable.bg_member_right);
                } else {
                    view_info_body.setBackgroundColor(0);
                }
            }


        }
    }

    /**
     * 计算每个 item 的宽度
     */
    private int calculateItemWidth() {
        // 获取屏幕宽度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // 计算两边的 padding
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()) * 2;

        // 计算每个 item 的宽度
        return (screenWidth - padding) / 3; // 3 表示每屏数量
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        HttpUtils.getUserInfo((bean, handler) -> {
        });
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        if (messageEvent == null) {
            return;
        }
        // Type -984 refreshes the user info, and type -973 shows the same payment-failure toast as
        // the WeChat callbacks.
        if (messageEvent.getType() == -984) {
            getUserInfo();
        } else if (messageEvent.getType() == -973) {
            ToastUtils.showToast("支付失败");
        }
    }

    @Override
    public void paySuccess() {
        // After a WeChat success, user info is requested again so member status can be refreshed.
        getUserInfo();
    }

    @Override
    public void orderCancel() {
        // A cancelled order is shown to the user with the same failure message as a failed one.
        ToastUtils.showToast("支付失败");
        LogUtil.d("支付失败-orderCancel------------------------");
    }

    @Override
    public void orderFailed() {
        ToastUtils.showToast("支付失败");
        LogUtil.d("支付失败-orderFailed------------------------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called once for the single instance that was registered for all three actions in
        // `onCreate`.
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
    }
}
