/*
 * Shows a vertical list of either payment records or drive records for a chosen time period. The
 * choice rests on mParam1: when it equals "充值记录" the list loads from /customer/listRechargeLog and
 * rows show payment details; otherwise it loads from /user/listDriveLog and rows show drive
 * details. initView attaches the adapter to the shared list field and loads the period list from
 * TimeSelectorUtils, then calls loadData. The picker in showSelectTime writes selectedPosition and
 * calls loadData again. loadData reads timeSelectorList.get(selectedPosition), so the period list
 * must be filled and the index in range before it runs.
 */
package com.wellatra.rccar.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.FragmentMyRecordBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.TimeSelectorUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyRecordFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Compared against "充值记录" by loadData and by the row binder, so it picks both the endpoint and
     * the row layout; mParam2 is only logged here.
     */
    private String mParam1;
    private String mParam2;

    private FragmentMyRecordBinding binding;
    private RecyclerView myRecordRv;
    /**
     * The adapter holds this same list object, so loadData refills it in place instead of creating
     * a new list, and notifyDataSetChanged is enough to redraw.
     */
    List<RecordBean> list = new ArrayList<>();
    /**
     * Kept as a field because the custom layout's button handlers call returnData and dismiss on
     * the built picker, which does not exist yet when those lambdas are written.
     */
    private OptionsPickerView  pvOptions;
    /**
     * Index into timeSelectorList used both as the query period and as the picker's preselected
     * row; it lives on the fragment, so it survives the view being recreated.
     */
    private int selectedPosition = 0;
    /**
     * Stays null until initView or showSelectTime fills it; both fill it only when it is null or
     * empty.
     */
    private List<TimeSelectorUtils.TimeSelector> timeSelectorList;

    public MyRecordFragment() {
    }

    public static MyRecordFragment newInstance(String param1, String param2) {
        MyRecordFragment fragment = new MyRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor; mParam1 then
        // stays null, the "充值记录" checks fail and the drive-log path is used.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            LogUtil.d(mParam1,mParam2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMyRecordBinding.inflate(inflater, container, false);
        // initView reads fields of binding, so it must run after the inflate above has assigned
        // binding.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        myRecordRv = binding.myRecordRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecordRv.setLayoutManager(linearLayoutManager);
        // Passes the shared list, so later changes to list made by loadData appear in this
        // adapter.
        MyFriendRecyclerAdapter mAdapter = new MyFriendRecyclerAdapter(getContext(), list);
        myRecordRv.setAdapter(mAdapter);

        LinearLayout llChoseTime = binding.llChoseTime;

        // The label starts at the fixed first-period text, and shows the kept period's name when a
        // later period is still selected. selectedPosition is reset to 0 below only when the
        // periods are freshly loaded.
        binding.tvTime.setText("今天");
        llChoseTime.setOnClickListener(v -> showSelectTime());
        // Fetches periods only once per fragment instance; on a later view creation the old list
        // and selection are kept.
        if (timeSelectorList == null || timeSelectorList.isEmpty()) {
            timeSelectorList = TimeSelectorUtils.getTimePeriods();
            for (TimeSelectorUtils.TimeSelector timeSelector : timeSelectorList) {
                LogUtil.d(timeSelector.toString());
            }
            selectedPosition = 0;
        }
        // Example: if the user picked index 2 and the view was then rebuilt, the label becomes
        // that period's name; at index 0, or with an empty name, the fixed text set above stays.
        String keptName = timeSelectorList.get(selectedPosition).getName();
        if (selectedPosition != 0 && !TextUtils.isEmpty(keptName)) {
            binding.tvTime.setText(keptName);
        }
        // Loads the records for the current selectedPosition every time the view is built.
        loadData();
    }

    private void showSelectTime() {
        if (timeSelectorList == null || timeSelectorList.isEmpty()) {
            timeSelectorList = TimeSelectorUtils.getTimePeriods();
            selectedPosition = 0;
        }
        // This callback runs when returnData is called; options1 is the chosen row index, and it
        // is stored before loadData so the request uses the new period.
        pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
                    selectedPosition = options1;
                    TimeSelectorUtils.TimeSelector timeSelector = timeSelectorList.get(options1);
                    LogUtil.d(timeSelector);
                    String pickerName = timeSelector.getName();
                    if (!TextUtils.isEmpty(pickerName)) {
                        binding.tvTime.setText(pickerName);
                    }
                    loadData();
                })
                .setSelectOptions(selectedPosition)
                .setItemVisibleCount(5)
                .setLayoutRes(R.layout.layout_pickerview_options, view -> {
                    // The custom layout supplies its own cancel, title and confirm views, so the
                    // handlers set here are the only way the picker closes or confirms.
                    final View ivCancel = view.findViewById(R.id.pv_cancle);
                    final TextView tvTitle = view.findViewById(R.id.pv_title);
                    final View tvSubmit = view.findViewById(R.id.pv_confirm);
                    tvTitle.setText("");
                    ivCancel.setOnClickListener(v -> pvOptions.dismiss());
                    tvSubmit.setOnClickListener(v -> {
                        // returnData triggers the selection callback above, which updates
                        // selectedPosition, the label and the data; only then is the picker
                        // dismissed.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    });
                }).build();
        // A new picker is built on every open; it shows the items of timeSelectorList, with the
        // selectedPosition row preselected.
        pvOptions.setPicker(timeSelectorList);
        pvOptions.show();
    }

    /**
     * Builds the query from the selected period. Example: with getStart() giving S and getEnd()
     * giving E, the drive path becomes "/user/listDriveLog?start=S&end=E".
     */
    private void loadData() {
        TimeSelectorUtils.TimeSelector timeSelector = timeSelectorList.get(selectedPosition);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("start=").append(timeSelector.getStart()).append("&end=").append(timeSelector.getEnd());

        // Both branches handle the result in the same way; they differ only in the path.
        if ("充值记录".equals(mParam1)) {
            EasyHttp.get(this)
                    .api("/customer/listRechargeLog" +"?"+ stringBuilder.toString())
                    .request(new OnHttpListener<HttpBaseBean<List<RecordBean>>>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean<List<RecordBean>> result) {
                            // Only an OK result replaces the rows; on any other result the
                            // previous rows stay and emptyViewShow reflects them.
                            if (HttpUtils.isOK(result)) {
                                List<RecordBean> data = result.getData();
                                // Clear then addAll keeps the adapter's list reference the same; a
                                // full notifyDataSetChanged redraws every row, including the
                                // separator on the new last row.
                                list.clear();
                                list.addAll(data);
                                myRecordRv.getAdapter().notifyDataSetChanged();
                            }
                            // Runs after both success and failure, so the empty view always
                            // matches what is in list at that moment.
                            emptyViewShow();
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            emptyViewShow();
                        }

                        @Override
                        public void onHttpStart(IRequestApi api) {
                            OnHttpListener.super.onHttpStart(api);
                            // The loading dialog opens on start and closes in onHttpEnd, and these
                            // two calls are its only show/hide pair in this request.
                            showLoadingDialog();
                        }

                        @Override
                        public void onHttpEnd(IRequestApi api) {
                            OnHttpListener.super.onHttpEnd(api);
                            hideLoadingDialog();
                        }

                        // With an empty list it shows the empty view and hides the RecyclerView;
                        // otherwise it does the reverse.
                        private void emptyViewShow() {
                            if (list.isEmpty()) {
                                binding.viewEmpty.setVisibility(View.VISIBLE);
                                myRecordRv.setVisibility(View.GONE);
                            } else {
                                binding.viewEmpty.setVisibility(View.GONE);
                                myRecordRv.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else {
            // Same handling as the branch above.
            EasyHttp.get(this)
                    .api("/user/listDriveLog" +"?"+ stringBuilder.toString())
                    .request(new OnHttpListener<HttpBaseBean<List<RecordBean>>>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean<List<RecordBean>> result) {
                            if (HttpUtils.isOK(result)) {
                                List<RecordBean> data = result.getData();
                                list.clear();
                                list.addAll(data);
                                myRecordRv.getAdapter().notifyDataSetChanged();
                            }

                            emptyViewShow();
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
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
                            hideLoadingDialog();
                        }
                        private void emptyViewShow() {
                            if (list.isEmpty()) {
                                binding.viewEmpty.setVisibility(View.VISIBLE);
                                myRecordRv.setVisibility(View.GONE);
                            } else {
                                binding.viewEmpty.setVisibility(View.GONE);
                                myRecordRv.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

    }

    /**
     * Holds the fields of both record kinds. Payment rows read payTime, payAmount and payMethod,
     * and drive rows read createTime and costTime; the rest are only carried along.
     */
    static class RecordBean {
        private int logId;
        private int carId;
        private int userId;
        private String createTime;
        private String endTime;
        private int costTime;
        private int status;
        private String remark;
        private int recordId;
        private int payMethod;
         private double payAmount;
        private String payTime;

        public int getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(int payMethod) {
            this.payMethod = payMethod;
        }

        public int getLogId() {
            return logId;
        }

        public void setLogId(int logId) {
            this.logId = logId;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Keeps the first 19 characters after every "T" has been replaced by a space, so
         * "yyyy-MM-ddTHH:mm:ss.SSS" becomes "yyyy-MM-dd HH:mm:ss". A null or shorter value throws,
         * the exception is caught and the raw value, possibly null, is returned.
         */
        public String getCreateTime() {
            try {
                return createTime.replace("T", " ").substring(0, 19);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Same trimming and fallback as getCreateTime.
         */
        public String getEndTime() {
            try {
                return endTime.replace("T", " ").substring(0, 19);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getCostTime() {
            return costTime;
        }

        public void setCostTime(int costTime) {
            this.costTime = costTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        /**
         * Same trimming and fallback as getCreateTime; payment rows show this value.
         */
        public String getPayTime() {
            try {
                return payTime.replace("T", " ").substring(0, 19);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }

    /**
     * Data holder for a recharge amount option; its fields are set and read only through the
     * accessors below.
     */
    static class RechargeAmount {

        private int amountId;
        private int rechargeAmount;
        private double extraAmount;
        private double finalAmount;
        private int platform;
        private String explanation;
        private int status;
        private int createUserId;
        private String createUserName;
        private String createDate;

        public int getAmountId() {
            return amountId;
        }

        public void setAmountId(int amountId) {
            this.amountId = amountId;
        }

        public int getRechargeAmount() {
            return rechargeAmount;
        }

        public void setRechargeAmount(int rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }

        public double getExtraAmount() {
            return extraAmount;
        }

        public void setExtraAmount(double extraAmount) {
            this.extraAmount = extraAmount;
        }

        public double getFinalAmount() {
            return finalAmount;
        }

        public void setFinalAmount(double finalAmount) {
            this.finalAmount = finalAmount;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getExplanation() {
            return explanation;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        /**
         * Trims like RecordBean's time getters, but on a null or short value it returns an empty
         * string instead of the raw value.
         */
        public String getCreateDate() {
            try {
                return createDate.replace("T", " ").substring(0, 19);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }

    /**
     * Binds rows from the shared list; the inner ViewHolder reads the outer mParam1, so one row
     * layout holds both record kinds and shows one half.
     */
    class MyFriendRecyclerAdapter extends RecyclerView.Adapter<MyFriendRecyclerAdapter.ViewHolder> {
        List<MyRecordFragment.RecordBean> mList;
        Context mContext;
        /**
         * Stays null unless addListener is called; row clicks are then only logged.
         */
        OnItemClickListener onItemClickListener = null;

        public MyFriendRecyclerAdapter(Context mContext, List<MyRecordFragment.RecordBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public MyFriendRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
            return new MyFriendRecyclerAdapter.ViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_my_record, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MyRecordFragment.RecordBean recordBean = mList.get(position);
            holder.itemBind(position, recordBean);
            // The click handler is replaced on every bind, so a recycled holder always reports the
            // position from its latest bind.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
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

        public void addListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView mall_my_img;
            private TextView rank_list_num;
            private View my_friend_status;
            private LinearLayout view_record_pay;
            private LinearLayout view_record_drive;

            private TextView tv_drive_title;
            private TextView tv_drive_time;
            private View view_line;

            private TextView pay_tv_time;
            private TextView pay_tv_num;

            private ImageView iv_pay_type;
            private TextView tv_pay_type;

            public ViewHolder(View view) {
                super(view);
                view_record_drive = view.findViewById(R.id.view_record_drive);
                view_record_pay = view.findViewById(R.id.view_record_pay);
                tv_drive_title = view.findViewById(R.id.tv_drive_title);
                tv_drive_time = view.findViewById(R.id.tv_drive_time);
                view_line = view.findViewById(R.id.view_line);
                pay_tv_time = view.findViewById(R.id.pay_tv_time);
                pay_tv_num = view.findViewById(R.id.pay_tv_num);
                iv_pay_type = view.findViewById(R.id.iv_pay_type);
                tv_pay_type = view.findViewById(R.id.tv_pay_type);
            }

            /**
             * Switches which half of the row layout is visible, so a recycled holder never keeps
             * the other kind's half showing.
             */
            public void itemBind(int position, MyRecordFragment.RecordBean recordBean) {
                if ("充值记录".equals(mParam1)) {
                    view_record_drive.setVisibility(View.GONE);
                    view_record_pay.setVisibility(View.VISIBLE);
                    pay_tv_time.setText(recordBean.getPayTime());
                    // The amount is joined as a double, so 50 shows as "￥50.0".
                    pay_tv_num.setText("￥" + recordBean.getPayAmount());
                    // Only payMethod 2 picks the pay_zhifubao drawable and label; every other
                    // value, including 0, picks pay_weixin.
                    if (recordBean.getPayMethod() == 2) {
                        iv_pay_type.setImageResource(com.quaneza.viewutils.R.drawable.pay_zhifubao);
                        tv_pay_type.setText("支付宝充值");
                    } else {
                        iv_pay_type.setImageResource(com.quaneza.viewutils.R.drawable.pay_weixin);
                        tv_pay_type.setText("微信充值");
                    }
                } else {
                    view_record_drive.setVisibility(View.VISIBLE);
                    view_record_pay.setVisibility(View.GONE);
                    tv_drive_time.setText(recordBean.getCreateTime());
                    // Example: costTime 12 gives "驾驶12分钟".
                    tv_drive_title.setText("驾驶" + recordBean.getCostTime() + "分钟");

                }
                // Set to visible first because holders are recycled; only the last row hides it,
                // so with 3 rows position 2 has no separator.
                view_line.setVisibility(View.VISIBLE);
                if (position == mList.size() - 1) {
                    view_line.setVisibility(View.GONE);
                }
            }
        }
    }
}
