/*
 * Builds the profile tab: it inflates a view binding, hides the header's back control, and sets
 * the page title. It then attaches click handlers that open other activities, a vertical settings
 * list, and two horizontal card rows (forum and mall). Each card row has its own scroll indicator.
 * The vertical list's rows are typed by an integer flag that decides both how a row looks and what
 * a tap does. onResume refreshes the name, avatar, balances and VIP views from the current
 * AppUserConst user each time the tab becomes visible. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.wellatra.rccar.fragment.homeui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.coupon.CouponActivity;
import com.wellatra.rccar.activity.drive.MyCarsHomeActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.rccar.activity.mall.MallActivity;
import com.wellatra.rccar.activity.mall.MallChatListActivity;
import com.wellatra.rccar.activity.mall.MallOrderManagerActivity;
import com.wellatra.rccar.activity.my.WithdrawCashActivity;
import com.wellatra.rccar.activity.pay.InvestmentActivity;
import com.wellatra.rccar.activity.pay.MemberActivity;
import com.wellatra.rccar.adapter.CardRecyclerAdapter;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.bean.ViewChildBean;
import com.wellatra.rccar.databinding.FragmentMyBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.view.HorizontalScrollIndicator;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFragment extends BaseFragment {

    /**
     * Assigned in onCreateView and cleared in onDestroyView; initView, the click lambdas and
     * onResume all read it in between.
     */
    private FragmentMyBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container itself.
        binding = FragmentMyBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Must run after binding is assigned, since every step of initView reads views through it.
        initView();
        return root;
    }

    private void initView() {
        binding.getRoot().findViewById(R.id.back_icon).setVisibility(View.GONE);
        // its word lies on it in the same frame, and hides with it
        ((View) binding.getRoot().findViewById(R.id.back_icon).getParent()).setVisibility(View.GONE);
        ((TextView)binding.getRoot().findViewById(R.id.page_title)).setText("我的");

        // Each of these six rows opens MyInfoActivity keyed by the text of its second child, read
        // at tap time (see setViewOnclick).
        setViewOnclick(binding.myItem1);
        setViewOnclick(binding.myItem2);
        setViewOnclick(binding.myItem3);
        setViewOnclick(binding.myItem4);
        setViewOnclick(binding.myItem5);
        setViewOnclick(binding.myItem6);

        // 我的车辆
        binding.myItemCarshome.setOnClickListener(v -> {
            SkipHelper.getInstance().skip(getActivity(), MyCarsHomeActivity.class);
        });
        // 卡券中心
        binding.myItemCoupon.setOnClickListener(v -> {
            SkipHelper.getInstance().skip(getActivity(), CouponActivity.class);
        });

        binding.rvMyinfo.setLayoutManager(new LinearLayoutManager(getContext()));
        // The third constructor argument is a row-type flag that both the click handler below and
        // itemBind read. 0 opens MyInfoActivity by title, 1 is the exit row (red text, hidden
        // arrow, logout dialog), and 2 opens the customer service dialog.
        List<HomeListBean> mList = new ArrayList<HomeListBean>();
        mList.add(new HomeListBean(getString(R.string.my_personal_info), com.quaneza.viewutils.R.drawable.my_personal_info, 0));
        mList.add(new HomeListBean(getString(R.string.my_kefu), com.quaneza.viewutils.R.drawable.my_kefu, 2));
        mList.add(new HomeListBean(getString(R.string.my_fankui), com.quaneza.viewutils.R.drawable.my_fankui, 0));
        mList.add(new HomeListBean(getString(R.string.my_setting), com.quaneza.viewutils.R.drawable.my_setting, 0));
        mList.add(new HomeListBean(getString(R.string.my_exit), com.quaneza.viewutils.R.drawable.exit, 1));

        MyInfoRecyclerAdapter adapter = new MyInfoRecyclerAdapter(getContext(), mList);
        binding.rvMyinfo.setAdapter(adapter);
        adapter.addListener((position, data) -> {
            HomeListBean bean = (HomeListBean) data;
            // Example: tapping the last row (flag 1) shows a confirmation, and only the dialog's
            // positive action runs the logout steps.
            if (bean.getBgSrc2() == 1) {
                DialogUtils.showDefaultDialog(getContext(), "是否要退出当前账号？", (dialog, which) -> {
                    // The logout call is bound to the application lifecycle rather than this
                    // fragment's and has no callback, so local logout below goes ahead without
                    // waiting for or checking the server reply.
                    EasyHttp.get(ApplicationLifecycle.getInstance())
                            .api("/user/logout")
                            .request(null);
                    // Local user state is cleared before the login screen opens, so anything that
                    // reads AppUserConst afterwards sees no user.
                    AppUserConst.getInstance().logout();
                    SkipHelper.getInstance().skip(getActivity(), LoginActivity.class);
                    // Broadcasts a NAVTOZERO MessageEvent with an empty payload on the default
                    // EventBus; this class itself registers no subscriber.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.NAVTOZERO, ""));
                });
            } else if (bean.getBgSrc2() == 2) {
                DialogUtils.showCustomerService(getActivity());
            } else {
                // Flag-0 rows (personal info, feedback, settings) pass their visible title as the
                // page key, so MyInfoActivity must recognise these exact string-resource texts.
                MyInfoActivity.newInstance(bean.getTitle(), getActivity());
            }
        });

        binding.myInvestment.setOnClickListener(v -> {
            SkipHelper.getInstance().skip(getActivity(), InvestmentActivity.class);
        });

        // 开通会员
        binding.myMemberVip.setOnClickListener(v -> {
            SkipHelper.getInstance().skip(getActivity(), MemberActivity.class);
        });

        binding.ivMsg.setOnClickListener(v -> {
            InfoFragmentActivity.newInstance("我的消息", getActivity());
        });

        // 头像
        binding.ivMyIcon.setOnClickListener(v -> {
            // Avatar and nickname lead to the same page as the first list row, keyed by the same
            // string resource.
            MyInfoActivity.newInstance(getString(R.string.my_personal_info), getActivity());
        });

        binding.tvMyNickname.setOnClickListener(v -> {
            MyInfoActivity.newInstance(getString(R.string.my_personal_info), getActivity());
        });

        // 排行榜
        binding.layoutDriveTime.setOnClickListener(v -> {
            MyInfoActivity.newInstance(getResources().getString(R.string.my_paihangbang),
                    getActivity());
        });

        // 我的积分
        binding.viewPoints.setOnClickListener(v -> {
            SkipHelper.getInstance().skip(getActivity(), MallActivity.class);
        });

        binding.layoutMyVip.setOnClickListener(v -> {
            SkipHelper.getInstance().skip(getActivity(), MemberActivity.class);
        });

        // 余额点击跳转提现界面
        binding.viewMyBalance.setOnClickListener(v -> {
            SkipHelper.getInstance().skip(getActivity(), WithdrawCashActivity.class);
        });

        // Both card rows are built after the vertical list; their order relative to each other
        // does not matter because they use separate views and lists.
        initForumButtons();
        initMallButtons();
    }

    private void initForumButtons() {
        RecyclerView rv = binding.rvMyForum;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Cards lay out left to right, which is what makes the scroll indicator below meaningful.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);

        // The four-argument constructor carries an id string that is forwarded as the ID extra.
        // The last card uses the three-argument form, so its id is whatever that constructor sets.
        List<ViewChildBean> mList = new ArrayList<>();
        mList.add(new ViewChildBean("论坛消息", com.quaneza.viewutils.R.drawable.img_forum_message, 1, ""));
        mList.add(new ViewChildBean("我的帖子", com.quaneza.viewutils.R.drawable.forum_personal_posts, 0, ""));
        mList.add(new ViewChildBean("草稿箱", com.quaneza.viewutils.R.drawable.img_forum_drafts, 1, ""));
        mList.add(new ViewChildBean("我的收藏", com.quaneza.viewutils.R.drawable.forum_personal_collection, 0, "3"));
        mList.add(new ViewChildBean("我的回复", com.quaneza.viewutils.R.drawable.forum_personal_reply, 1, "4"));
        mList.add(new ViewChildBean("私信", com.quaneza.viewutils.R.drawable.img_private_msg, 1));
        CardRecyclerAdapter adapter = new CardRecyclerAdapter(mList);
        adapter.addListener((position, data) -> {
            ViewChildBean bean = (ViewChildBean) data;
            // Every forum card goes to InfoFragmentActivity; the page it shows is chosen there
            // from the TITLE and ID extras.
            Intent intent = new Intent(getActivity(), InfoFragmentActivity.class);
            intent.putExtra("TITLE", bean.getTitle());
            intent.putExtra("ID", bean.getId());
            SkipHelper.getInstance().skip(getActivity(), intent);
        });
        rv.setAdapter(adapter);
        binding.viewGotoAuthor.setOnClickListener(v -> {
            InfoFragmentActivity.newInstance("个人主页", getString(com.quaneza.viewutils.R.string.forum_person), getActivity());
        });

        HorizontalScrollIndicator indicator = binding.scrollIndicator;
        // The thumb width comes from the item count in dp and is converted to pixels with dip2px
        // before use.
        indicator.setThumbWidth(PublicUtils.dip2px(getContext(), indicator.calculateScrollbarWidth(mList.size())));

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 更新 HorizontalScrollIndicator 的进度
                int maxScrollX = recyclerView.computeHorizontalScrollRange() - recyclerView.getWidth();
                // Recomputed on every scroll event rather than once, because the range is only
                // known after layout and can change as items are laid out.
                indicator.setMaxScroll(maxScrollX);
                indicator.updatePosition(recyclerView.computeHorizontalScrollOffset());
            }
        });
    }

    private void initMallButtons() {
        RecyclerView rv = binding.rvMyMall;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);

        List<ViewChildBean> mList = new ArrayList<>();
        // The shopping card uses the three-argument constructor, so it carries no explicit id. It
        // falls through to the generic InfoFragmentActivity branch below.
        mList.add(new ViewChildBean(getString(com.quaneza.viewutils.R.string.mall_nav_shopping),
                com.quaneza.viewutils.R.drawable.mall_nav_shopping, 2));
        mList.add(new ViewChildBean("待付款",
                com.quaneza.viewutils.R.drawable.mall_my_wait_pay, 0, "0"));
        mList.add(new ViewChildBean("已付款",
                com.quaneza.viewutils.R.drawable.mall_my_order, 0, "1"));
        mList.add(new ViewChildBean("物流",
                com.quaneza.viewutils.R.drawable.mall_my_logistics, 0, "2"));
        mList.add(new ViewChildBean("我的消息",
                com.quaneza.viewutils.R.drawable.img_mall_msg, 1, "-100"));
        mList.add(new ViewChildBean("全部订单",
                com.quaneza.viewutils.R.drawable.mall_my_allorder, 2, "3"));
        mList.add(new ViewChildBean("售后",
                com.quaneza.viewutils.R.drawable.img_mall_aftersales, 1, "7"));
        mList.add(new ViewChildBean("浏览记录",
                com.quaneza.viewutils.R.drawable.mall_my_record, 2, "4"));
        mList.add(new ViewChildBean("我的收藏",
                com.quaneza.viewutils.R.drawable.img_mall_collection, 1, "5"));
        mList.add(new ViewChildBean("地址簿",
                com.quaneza.viewutils.R.drawable.img_mall_location, 1, "QUERY"));
        mList.add(new ViewChildBean("积分商城",
                com.quaneza.viewutils.R.drawable.img_mall_points, 1, "POINTS"));
        CardRecyclerAdapter adapter = new CardRecyclerAdapter(mList);
        adapter.addListener((position, data) -> {
            ViewChildBean bean = (ViewChildBean) data;
            // Ids are checked in order: "-100" opens the chat list, "POINTS" the points mall, and
            // "6" the refund screen. Every other id, including "QUERY" and the numeric order ids,
            // reaches the generic call at the end.
            if ("-100".equals(bean.getId())) {
                // 处理消息点击事件 聊天列表
                SkipHelper.getInstance().skip(getActivity(), MallChatListActivity.class);
                // Each special branch returns so it does not also fall through to the generic
                // InfoFragmentActivity launch.
                return;
            }
            if ("POINTS".equals(bean.getId())) {
                SkipHelper.getInstance().skip(getActivity(), MallActivity.class);
                return;
            }
            // The refund screen receives a fixed TITLE and passes the card id on as ORDER_TYPE.
            if ("6".equals(bean.getId())) {
                // 退款
                Intent intent = new Intent(getActivity(), MallOrderManagerActivity.class);
                intent.putExtra("TITLE", "退款");
                intent.putExtra("ORDER_TYPE", bean.getId());
                SkipHelper.getInstance().skip(getActivity(), intent);
                return;
            }
            // Example: "待付款" with id "0" calls newInstance("待付款", "0", activity); the target
            // screen decides which order list to show from those two values.
            InfoFragmentActivity.newInstance(bean.getTitle(), bean.getId(), getActivity());
        });
        rv.setAdapter(adapter);
        binding.viewGotoMall.setOnClickListener(v -> {
            InfoFragmentActivity.newInstance("我的商城", getActivity());
        });

        // Same thumb-width and scroll wiring as the forum row, applied to the mall row and its own
        // indicator.
        HorizontalScrollIndicator indicator = binding.mallIndicator;
        indicator.setThumbWidth(PublicUtils.dip2px(getContext(), indicator.calculateScrollbarWidth(mList.size())));

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 更新 HorizontalScrollIndicator 的进度
                int maxScrollX = recyclerView.computeHorizontalScrollRange() - recyclerView.getWidth();
                indicator.setMaxScroll(maxScrollX);
                indicator.updatePosition(recyclerView.computeHorizontalScrollOffset());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no logged-in user, nothing is updated, and every view keeps its layout default or
        // its previous values.
        if (AppUserConst.getInstance().getUser() != null) {
            binding.tvMyNickname.setText(AppUserConst.getInstance().getUserName());
            // Passes 24 as ImageUtils' rounding argument for the avatar.
            ImageUtils.imageRound(getContext(), AppUserConst.getInstance().getUser().getImageUrl(),
                    binding.ivMyIcon, 24);
            if (AppUserConst.getInstance().getUser().getIsVip() > 0) {
                binding.myMemberVip.setVisibility(View.VISIBLE);
                if (AppUserConst.getInstance().getUser().getIsVip() > 1) {
                    binding.llVipInfo.setVisibility(View.VISIBLE);
                    binding.tvGotovip.setVisibility(View.GONE);
                } else {
                    binding.llVipInfo.setVisibility(View.GONE);
                    binding.tvGotovip.setVisibility(View.VISIBLE);
                }
            }
            int time = AppUserConst.getInstance().getUser().getDriveDuration();
            // Integer division truncates, e.g. a duration of 150 shows as "2".
            binding.tvDriveTime.setText(String.valueOf(time/60));
            binding.tvMyBalance.setText(String.valueOf(AppUserConst.getInstance().getUser().getAmount()));
            binding.tvMyIntegral.setText(String.valueOf(AppUserConst.getInstance().getUser().getPoint()));
            // This block runs after the one above and sets the final visibility of myMemberVip and
            // tvGotovip. Example: isVip 1 ends with llVipInfo, myMemberVip and tvGotovip all gone;
            // isVip 2 or more leaves only llVipInfo visible; isVip 0 or less shows both prompts
            // and leaves llVipInfo untouched.
            if (AppUserConst.getInstance().getUser().getIsVip() <= 0) {
                binding.myMemberVip.setVisibility(View.VISIBLE);
                binding.tvGotovip.setVisibility(View.VISIBLE);
            } else {
                binding.myMemberVip.setVisibility(View.GONE);
                binding.tvGotovip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires the item's child at index 1 to be a TextView, or the cast throws. The text is read
     * on each click, so a changed label changes the page key.
     */
    private void setViewOnclick(LinearLayout myItem) {
        TextView itemView = (TextView) myItem.getChildAt(1);
        myItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInfoActivity.newInstance(itemView.getText().toString().trim(), getActivity());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // instance itself may live on.
        binding = null;
    }

    /**
     * Static nested adapter; its inner, non-static ViewHolder reads the adapter's mList and
     * mContext directly.
     */
    static class MyInfoRecyclerAdapter extends RecyclerView.Adapter<MyInfoRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<HomeListBean> mList;
        /**
         * Holds at most one listener; each call to addListener replaces the previous one, and taps
         * before that only log.
         */
        OnItemClickListener onItemClickListener = null;
        public MyInfoRecyclerAdapter(Context context, List<HomeListBean> mList) {
            this.mContext = context;
            this.mList = mList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_my, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            holder.itemBind(position, mList.get(position));
            // The click handler is reattached on every bind and captures the bound position, which
            // matches the item as long as the list is not changed after binding.
            holder.itemView.setOnClickListener(v -> {
                PublicUtils.noDoubleClick(v);
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private View view_line;
            private TextView mall_my_txt;
            private ImageView mall_my_img, mall_my_go;

            public ViewHolder(View itemView) {
                super(itemView);
                view_line = itemView.findViewById(R.id.view_line);
                mall_my_txt = itemView.findViewById(R.id.mall_my_txt);
                mall_my_img = itemView.findViewById(R.id.mall_my_img);
                mall_my_go = itemView.findViewById(R.id.mall_my_go);
            }

            public void itemBind(int position, HomeListBean bean) {
                // Only the row at the last index hides its divider; no branch sets it back to
                // visible.
                if (position == mList.size() - 1) {
                    view_line.setVisibility(View.GONE);
                }
                mall_my_txt.setText(bean.getTitle());
                // bgSrc is a drawable resource id here, which Glide loads like any other model.
                Glide.with(mContext).load(bean.getBgSrc()).into(mall_my_img);
                // Flag 1 marks the exit row: red text, and INVISIBLE rather than GONE, so the
                // arrow's space is kept and the text stays aligned with other rows.
                if (bean.getBgSrc2() == 1) {
                    mall_my_txt.setTextColor(ContextCompat.getColor(mContext, com.quaneza.viewutils.R.color.rc_red));
                    mall_my_go.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
