/*
 * Shows the user's coupons in a pull-to-refresh list with two tabs, unclaimed and claimed, and
 * lets the user claim a coupon from a row or redeem a promoter code. The listType field is shared
 * state: it picks the endpoint in getCouponList, decides in the adapter whether a row shows the
 * claim button or a status badge, and decides whether a successful claim removes the row locally.
 * A code comes either from the COUPON intent extra at start or from the scan screen through
 * onActivityResult, and both go to getCouponFroScan. On success that method switches to the
 * claimed tab. Request code 0 links the permission callbacks and the scan result back to the scan
 * button.
 */
package com.wellatra.rccar.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.ui.ScanQRCodeActivity;
import com.wellatra.rccar.databinding.ActivityCouponBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 优惠券
 */
public class CouponActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private ActivityCouponBinding binding;
    private RecyclerView beginnerRv;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Backing list for the adapter, which is given this same instance, so every clear, add or
     * remove here must be followed by a notify call on the adapter before the list is drawn again.
     */
    private final List<CouponBean> mlist = new ArrayList<>();
    private int listType = 0;//0 未领取优惠券， 1 已领取优惠券


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityCouponBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Called after setContentView because initView reads views from binding, which is only set
        // on the line above.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("优惠券");
        // Opens the scanner at once if the camera permission set is held. Otherwise a tips dialog
        // is shown first, and its button fires the EasyPermissions request with code 0, whose
        // result comes back through onPermissionsGranted or onPermissionsDenied.
        binding.iconAdd.setOnClickListener(v -> {
            if (EasyPermissions.hasPermissions(this, PermissionUtil.PERMISSIONS_CAMERA_QRCode)) {
                goToScanQRCode();
            } else {
                PermissionUtil.showRuleTipsDialog(this, (dialog, which) ->
                                EasyPermissions.requestPermissions(this, null, 0, PermissionUtil.PERMISSIONS_CAMERA_QRCode),
                        "CAMERA");
            }
        });
        beginnerRv = binding.driveRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        beginnerRv.setLayoutManager(layoutManager);
        MyCouponRecyclerAdapter adapter = new MyCouponRecyclerAdapter(this, mlist);
        beginnerRv.setAdapter(adapter);
        // The adapter passes the row's adapter position at click time and its bean. getCoupon uses
        // both to check, when the reply arrives, that the row still holds the same coupon.
        adapter.addListener((position, itemBean) -> {
            CouponBean bean = (CouponBean) itemBean;
            getCoupon(bean.getCouponId(), bean.getCouponCode(), position);
        });
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more is off, so in finishLoad only the Refreshing branch is expected to match.
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshLayout -> getCouponList());

        binding.tvUnget.setOnClickListener(v -> {
            // listType is set before the reload so the request picks the matching endpoint and
            // rebinding rows render in this tab's mode; the two colour lines only mark the active
            // tab.
            listType = 0;
            binding.tvUnget.setTextColor(ContextCompat.getColor(this, com.quaneza.viewutils.R.color.rc_red));
            binding.tvGet.setTextColor(ContextCompat.getColor(this, com.wellatra.rccar.R.color.gray_un2));
            getCouponList();
        });
        binding.tvGet.setOnClickListener(v -> {
            listType = 1;
            binding.tvUnget.setTextColor(ContextCompat.getColor(this, com.wellatra.rccar.R.color.gray_un2));
            binding.tvGet.setTextColor(ContextCompat.getColor(this, com.quaneza.viewutils.R.color.rc_red));
            getCouponList();
        });

        binding.viewPromote.setOnClickListener(v -> InfoFragmentActivity.newInstance("推广", "推广", CouponActivity.this));

        // First load uses listType 0, so the unclaimed tab is shown first.
        getCouponList();

        //处理启动时传入的优惠券码
        Intent intent = getIntent();
        if (intent != null) {
            // A code passed in the COUPON extra is redeemed right away; TextUtils.isEmpty skips
            // both null and empty strings.
            String scan_result = intent.getStringExtra("COUPON");
            if (!TextUtils.isEmpty(scan_result)) {
                getCouponFroScan(scan_result);
            }
        }
    }

    //我的优惠券，包括已领取和未领取的
    private void getCouponList() {
        String requestUrl = listType == 0 ? "/coupon/listCoupon" : "/coupon/listClaimedCoupon";
        // Snapshot of the tab at send time. If the user switches tabs before the reply, for
        // example sending with 0 and then tapping the claimed tab so listType becomes 1, the late
        // reply for 0 fails the check below and does not overwrite the newer tab's rows.
        final int requestType = listType;
        EasyHttp.get(this)
                .api(requestUrl)
                .request(new OnHttpListener<HttpBaseBean<List<CouponBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<CouponBean>> result) {
                        if (requestType == listType && HttpUtils.isOK(result)) {
                            List<CouponBean> list = result.getData();
                            mlist.clear();
                            mlist.addAll(list);
                        }
                        // Runs even when the reply is dropped or not OK, so the empty view and
                        // list always match whatever mlist currently holds.
                        emptyViewShow();
                        // The whole list may have been replaced, so a full refresh is used rather
                        // than item-level notifies.
                        beginnerRv.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // mlist is left untouched on failure, so rows from the last good load stay
                        // visible.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // onHttpEnd is where both the pull-to-refresh animation and the loading
                        // dialog are closed, so neither depends on whether the request succeeded.
                        finishLoad();
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Chooses between the placeholder and the list from mlist alone; the two views are never both
     * visible.
     */
    private void emptyViewShow() {
        if (mlist.isEmpty()) {
            binding.viewEmpty.setVisibility(View.VISIBLE);
            beginnerRv.setVisibility(View.GONE);
        } else {
            binding.viewEmpty.setVisibility(View.GONE);
            beginnerRv.setVisibility(View.VISIBLE);
        }
    }


    //领取优惠券
    private void getCoupon(int couponId, String couponCode, int position) {
        // Both the id and the code are sent as a JSON body. The id is kept in the closure for the
        // row check after the reply.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("couponId", couponId);
        hashMap.put("couponCode", couponCode);
        EasyHttp.post(this)
                .api("/coupon/getCoupon")
                .body(new JsonRequestBody(hashMap))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            //领取成功后移除列表
                            if (listType == 0 && position >= 0 && position < mlist.size()
                                    && mlist.get(position).getCouponId() == couponId) {
                                mlist.remove(position);
                                // notifyItemRemoved lets the rows below shift up; their holders
                                // then report new positions through getBindingAdapterPosition.
                                beginnerRv.getAdapter().notifyItemRemoved(position);
                                emptyViewShow();
                            } else {
                                getCouponList();
                            }
                        } else {
                            // A non-OK reply shows the server's message and leaves the list as it
                            // is.
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("领取失败");
                    }
                });
    }


    /**
     * Ends whichever gesture is active. It is safe to call when none is running, because both
     * state checks then fail.
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                // resetNoMoreData clears any no-more-data flag so later loads start from a clean
                // state.
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }


    private void goToScanQRCode() {
        // Request code 0 here must match the check in onActivityResult.
        SkipHelper.getInstance().skipResult(this, ScanQRCodeActivity.class, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with a result intent goes on; cancelling the scanner gives no
        // request.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String scan_result = data.getStringExtra("SCAN_RESULT");
            LogUtil.d("SCAN_RESULT", scan_result);
            //解析二维码的到优惠券
            getCouponFroScan(scan_result);
        }
    }

    private void getCouponFroScan(String scan_result) {
        // The code is URI-encoded so spaces or symbols in it cannot break the query string; for
        // example "a b&c" is sent as "a%20b%26c".
        EasyHttp.get(this)
                .api("/coupon/getPromoterCoupon?code=" + Uri.encode(scan_result))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            ToastUtils.showToast("领取成功");
                            // Simulates a tap on the claimed tab, so its listener sets listType to
                            // 1, recolours the tabs and reloads, and the new coupon is shown.
                            binding.tvGet.performClick();
                        } else {
                            ToastUtils.showToast(result.getMsg());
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
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("领取失败");
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d("onPermissionsGranted", requestCode + "");
        // Only code 0, the camera request made from the add icon, leads on to the scanner.
        if (requestCode == 0) {
            //跳转扫码
            goToScanQRCode();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.d("onPermissionsDenied", requestCode + "");
        if (requestCode == 0) {
            // 用户拒绝授权，检查该权限是否已被永久拒绝。
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("此功能需要相机与存储权限，请在设置中修改权限，以便正常使用扫码功能")
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        if (messageEvent != null) {
            //刷新数据
            if (messageEvent.getType() == MessageEvent.LOGIN_SUCCESS) {
                getCouponList();
            }
            //关闭页面
            else if (messageEvent.getType() == MessageEvent.LOGIN_CANCEL) {
                finish();
            }
        }
    }

    /**
     * 优惠券适配器
     */
    public class MyCouponRecyclerAdapter extends RecyclerView.Adapter<MyCouponRecyclerAdapter.ViewHolder> {


        Context mContext;
        /**
         * This is the activity's mlist, so changes made by the activity are what this adapter
         * shows.
         */
        List<CouponBean> mList;

        public MyCouponRecyclerAdapter(Context mContext, List<CouponBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(
                    LayoutInflater.from(mContext).inflate(com.quaneza.viewutils.R.layout.item_my_coupon, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // An exception while binding one row is caught and logged, so a bad bean leaves that
            // row partly filled instead of crashing the list.
            try {
                holder.itemBind(position, mList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds only one listener; a later addListener call replaces the earlier one.
         */
        OnItemClickListener onItemClickListener = null;

        public void addListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_des;
            private TextView tv_money;
            private TextView tv_get;
            private View view_offer, view_discount, view_unused, view_used, view_expired;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(com.quaneza.viewutils.R.id.tv_title);
                tv_des = itemView.findViewById(com.quaneza.viewutils.R.id.tv_des);
                tv_money = itemView.findViewById(com.quaneza.viewutils.R.id.tv_money);
                tv_get = itemView.findViewById(com.quaneza.viewutils.R.id.tv_get);
                view_offer = itemView.findViewById(com.quaneza.viewutils.R.id.view_offer);
                view_discount = itemView.findViewById(com.quaneza.viewutils.R.id.view_discount);
                view_unused = itemView.findViewById(com.quaneza.viewutils.R.id.view_unused);
                view_used = itemView.findViewById(com.quaneza.viewutils.R.id.view_used);
                view_expired = itemView.findViewById(com.quaneza.viewutils.R.id.view_expired);
            }

            /**
             * All visibility states are set on every bind because holders are recycled and may
             * still show a previous coupon's state.
             */
            public void itemBind(int position, CouponBean bean) throws Exception {
                SystemUtils.viewSetText(tv_title, bean.getCouponName());
                SystemUtils.viewSetText(tv_des, bean.getUseRule());
                SystemUtils.viewSetText(tv_money, String.valueOf(bean.getCouponAmount()));

                //领取按钮
                tv_get.setOnClickListener(v -> {
                    // The listener is set again on each bind so it captures this bean. The
                    // position is read at click time, so earlier removals are reflected.
                    PublicUtils.noDoubleClick(v);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getBindingAdapterPosition(), bean);
                    }
                });

                //优惠券背景
                if (bean.getCouponType() == 1) {
                    //代金券
                    view_offer.setVisibility(View.VISIBLE);
                    view_discount.setVisibility(View.GONE);
                } else {
                    //折扣券
                    view_offer.setVisibility(View.GONE);
                    view_discount.setVisibility(View.VISIBLE);
                }
                //是否已使用
                view_unused.setVisibility(View.GONE);
                view_used.setVisibility(View.GONE);
                view_expired.setVisibility(View.GONE);


                // The unclaimed tab shows the claim button and no badge. The claimed tab hides the
                // button and shows exactly one status badge.
                if (listType == 0) {
                    tv_get.setVisibility(View.VISIBLE);
                } else {
                    tv_get.setVisibility(View.GONE);
                    //1：未使用，2：已使用，其他：已过期
                    if (bean.getStatus() == 1) {
                        view_unused.setVisibility(View.VISIBLE);
                    } else if (bean.getStatus() == 2) {
                        view_used.setVisibility(View.VISIBLE);
                    } else {
                        view_expired.setVisibility(View.VISIBLE);
                    }
                }


            }
        }
    }
}
