/*
 * Shows the tracking history of one mall order as a vertical timeline. The order arrives as a JSON
 * string in the second argument and is parsed once in onCreate. Its track number drives loadData,
 * which calls JDOpen.getExpressInfo on a new thread. A successful reply is parsed into the nested
 * JDBean, DataBean and TraceDetailsBean classes, copied into the shared list, and followed by one
 * extra row built from the order's receiver details. emptyViewShow then runs on the main thread to
 * choose between the list and the empty view, refresh the adapter, end the pull-to-refresh and
 * hide the loading dialog, while LogisticsRecyclerAdapter draws each row with special markers on
 * the first and last positions.
 */
package com.wellatra.rccar.fragment.mallui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.FragmentMallLogisticsBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.inface.StringCallback;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.expres.JDOpen;
import com.wellatra.utils.httpapi.bean.OrderInfoBean;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 物流信息
 */
public class MallLogisticsFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Key for the order JSON that onCreate parses into orderInfoBean; the param1 value is only
     * logged.
     */
    private static final String ARG_PARAM2 = "param2";

    private static final String TAG = "物流详情";

    private String mParam1;
    private String mParam2;
    /**
     * Rows shown by the adapter, which holds this same instance. loadData replaces its contents in
     * place, and emptyViewShow tells the adapter through notifyDataSetChanged. A failed or
     * unsuccessful load leaves the previous rows here, so earlier results stay on screen.
     */
    private final List<TraceDetailsBean> list = new ArrayList<>();

    private FragmentMallLogisticsBinding binding;
    private RecyclerView logisticsRv;
    private SmartRefreshLayout layoutRefresh;
    private LogisticsRecyclerAdapter mAdapter;
    /**
     * Null when the second argument is missing or is not parseable JSON; loadData then shows the
     * empty view without sending any request.
     */
    private OrderInfoBean orderInfoBean;

    public MallLogisticsFragment() {
    }

    /**
     * Both strings go into the fragment's arguments, so they come back if the system recreates the
     * fragment; param2 is expected to hold an OrderInfoBean as JSON.
     */
    public static MallLogisticsFragment newInstance(String param1, String param2) {
        MallLogisticsFragment fragment = new MallLogisticsFragment();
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
            LogUtil.d(TAG,"mParam1 = " + mParam1,"mParam2 = " + mParam2);
            // A parse failure is swallowed and leaves orderInfoBean null, which loadData treats as
            // nothing to load.
            try {
                orderInfoBean = GsonUtil.fromJson(mParam2,OrderInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The binding is kept because the posted callbacks in loadData and emptyViewShow reach the
     * list view and the empty view through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMallLogisticsBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    /**
     * Wires the list and the pull-to-refresh layout, then starts the first load; this runs from
     * onCreateView, so every view creation loads again.
     */
    private void initView(){

        logisticsRv = binding.logisticsRv;
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        logisticsRv.setLayoutManager(linearLayout);

        mAdapter = new LogisticsRecyclerAdapter(getContext(),list);
        logisticsRv.setAdapter(mAdapter);

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Only pull-down refresh is enabled, so finishLoad normally needs only its refreshing
        // branch.
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshLayout -> loadData());
        loadData();


    }

    /**
     * Ends whichever gesture is active. For the first load started by initView the state is
     * neither refreshing nor loading, so nothing happens.
     */
    private void finishLoad(){
        if (null != layoutRefresh) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            }else if (RefreshState.Loading == layoutRefresh.getState()){
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /**
     * Fetches the trace for the order's track number. Each call starts its own thread, and every
     * UI change is posted to the list view so that it runs on the main thread. Every outcome,
     * including a missing order, ends in emptyViewShow, which hides the loading dialog shown here.
     */
    public void loadData() {
        if (orderInfoBean == null){
            emptyViewShow();
            return;
        }
        showLoadingDialog();
        Thread thread = new Thread(() -> JDOpen.getExpressInfo(orderInfoBean.getTrackNo(), new StringCallback() {
            @Override
            public void onSuccess(Object s) {

                // The callback may arrive off the main thread, so parsing and list changes are
                // posted. The emptyViewShow call below posts a second task that runs after this
                // one, so it sees the updated list.
                binding.logisticsRv.post(() -> {
                    LogUtil.d("物流信息：" + s);
                    try {
                        // Escaped slashes are turned into plain ones before Gson parses the reply.
                        JDBean jdBean = GsonUtil.fromJson(String.valueOf(s).replace("\\/","/"), JDBean.class);
                        if (jdBean != null && jdBean.isSuccess()){
                            DataBean data = jdBean.getData();
                            // A missing or empty trace keeps the old rows rather than clearing
                            // them.
                            if (data != null && data.getTraceDetails() != null && !data.getTraceDetails().isEmpty()){
                                List<TraceDetailsBean> traceDetails = data.getTraceDetails();
                                if (traceDetails != null && !traceDetails.isEmpty()){
                                    list.clear();
                                    list.addAll(traceDetails);
                                    // One extra row is appended after the trace. Its categoryName
                                    // is the order address, then the contact name and the phone
                                    // number, each masked by SystemUtils. It is never at position
                                    // 0, because at least one trace entry comes before it. Being
                                    // last, it gets the end marker in itemBind. Example: a trace
                                    // of 3 entries gives 4 rows, with this row at position 3.
                                    TraceDetailsBean receiverRow = new TraceDetailsBean();
                                    receiverRow.setCategoryName(orderInfoBean.getAddressMsg()
                                            +"  "+ SystemUtils.nameAddPrivacy(orderInfoBean.getContacts())
                                            +"  "+ SystemUtils.phoneNumberAddPrivacy(orderInfoBean.getContactInfo()));
                                    receiverRow.setCategory(0);
                                    list.add(receiverRow);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even after a parse exception, so on this path the dialog and the
                    // refresh indicator are closed in every case.
                    emptyViewShow();
                });
            }

            @Override
            public void onError(Response response) {
                // No rows change on error; the empty view appears only if no earlier load filled
                // the list.
                emptyViewShow();
            }
        }));
        thread.start();
    }

    /**
     * Picks the visible view from the list contents: no rows shows the empty view and a failure
     * toast, otherwise the list is shown. Each call also refreshes the adapter, ends any refresh
     * gesture and hides the loading dialog, so every path through loadData finishes here.
     */
    private void emptyViewShow(){
        binding.logisticsRv.post(() -> {
            if (list.isEmpty()){
                ToastUtils.showToast("物流信息获取失败");
                binding.viewEmpty.setVisibility(View.VISIBLE);
                logisticsRv.setVisibility(View.GONE);
            }else {
                binding.viewEmpty.setVisibility(View.GONE);
                logisticsRv.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
            finishLoad();
            hideLoadingDialog();
        });
    }

    /**
     * Top-level reply from getExpressInfo as Gson maps it; loadData reads only success and data.
     */
    public static class JDBean {

        private int code;
        private DataBean data;
        private int mills;
        private String msg;
        private String requestId;
        private boolean success;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getMills() {
            return mills;
        }

        public void setMills(int mills) {
            this.mills = mills;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

    }

    /**
     * Payload of the reply; loadData uses only traceDetails.
     */
    public static class DataBean {

        private String collectorName;
        private String collectorPhone;
        private String courierName;
        private String courierPhone;
        private List<TraceDetailsBean> traceDetails;

        public String getCollectorName() {
            return collectorName;
        }

        public void setCollectorName(String collectorName) {
            this.collectorName = collectorName;
        }

        public String getCollectorPhone() {
            return collectorPhone;
        }

        public void setCollectorPhone(String collectorPhone) {
            this.collectorPhone = collectorPhone;
        }

        public String getCourierName() {
            return courierName;
        }

        public void setCourierName(String courierName) {
            this.courierName = courierName;
        }

        public String getCourierPhone() {
            return courierPhone;
        }

        public void setCourierPhone(String courierPhone) {
            this.courierPhone = courierPhone;
        }

        public List<TraceDetailsBean> getTraceDetails() {
            return traceDetails;
        }

        public void setTraceDetails(List<TraceDetailsBean> traceDetails) {
            this.traceDetails = traceDetails;
        }

    }

    /**
     * One timeline row. Trace entries are filled by Gson, while the receiver row is built by hand
     * with only categoryName and category set. itemBind shows operationTime as the title,
     * operationRemark as the content and categoryName as the status.
     */
    public static class TraceDetailsBean {

        private int category;
        private String categoryName;
        private ExtensionBean extension;
        private String operateSite;
        private int operateSiteId;
        private String operationRemark;
        private String operationTime;
        private String operationTitle;
        private String operatorName;
        private String operatorPhone;
        private String state;
        private String waybillCode;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public ExtensionBean getExtension() {
            return extension;
        }

        public void setExtension(ExtensionBean extension) {
            this.extension = extension;
        }

        public String getOperateSite() {
            return operateSite;
        }

        public void setOperateSite(String operateSite) {
            this.operateSite = operateSite;
        }

        public int getOperateSiteId() {
            return operateSiteId;
        }

        public void setOperateSiteId(int operateSiteId) {
            this.operateSiteId = operateSiteId;
        }

        public String getOperationRemark() {
            return operationRemark;
        }

        public void setOperationRemark(String operationRemark) {
            this.operationRemark = operationRemark;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }

        public String getOperationTitle() {
            return operationTitle;
        }

        public void setOperationTitle(String operationTitle) {
            this.operationTitle = operationTitle;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getOperatorPhone() {
            return operatorPhone;
        }

        public void setOperatorPhone(String operatorPhone) {
            this.operatorPhone = operatorPhone;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getWaybillCode() {
            return waybillCode;
        }

        public void setWaybillCode(String waybillCode) {
            this.waybillCode = waybillCode;
        }
    }

    /**
     * Extra detail on a trace entry; itemBind reads signTypeName only for a first row whose
     * category is 510.
     */
    public static class ExtensionBean {

        private String signTypeName;

        public String getSignTypeName() {
            return signTypeName;
        }

        public void setSignTypeName(String signTypeName) {
            this.signTypeName = signTypeName;
        }

    }

    /**
     * Draws the timeline from the fragment's list, which it shares by reference, so it has no
     * update methods of its own. The click listener is optional and stays null unless addListener
     * is called, which the fragment does not do.
     */
    static class LogisticsRecyclerAdapter extends RecyclerView.Adapter<LogisticsRecyclerAdapter.ViewHolder>{

        List<TraceDetailsBean> mList;
        Context mContext;
        OnItemClickListener onItemClickListener = null;

        public LogisticsRecyclerAdapter(Context context, List<TraceDetailsBean> lists) {
            mContext = context;
            mList = lists;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_logistics,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The listener receives the bound position and that row's TraceDetailsBean.
            holder.itemBind(position, mList.get(position));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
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


            private View line_top,line_bottom,view_point_center;
            private TextView tv_point_center,tv_title,tv_content,tv_status;

            public ViewHolder(View itemView) {
                super(itemView);
                line_top = itemView.findViewById(R.id.line_top);
                line_bottom = itemView.findViewById(R.id.line_bottom);
                view_point_center = itemView.findViewById(R.id.view_point_center);
                tv_point_center = itemView.findViewById(R.id.tv_point_center);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_status = itemView.findViewById(R.id.tv_status);

            }

            /**
             * Resets all markers first, because holders are reused and the branches below change
             * them. A first row with category 510 hides the top line, shows the text marker, and
             * sets the status to the sign type, or to a fixed text when the extension lacks one.
             * The last row hides the bottom line and shows the end marker. Example: with 4 rows,
             * position 0 with category 510 gets the first treatment and position 3 gets the
             * second.
             */
            public void itemBind(int position,TraceDetailsBean bean) {
                line_top.setVisibility(View.VISIBLE);
                line_bottom.setVisibility(View.VISIBLE);
                view_point_center.setVisibility(View.VISIBLE);
                tv_point_center.setVisibility(View.GONE);
                try {
                    tv_title.setText(bean.getOperationTime());
                    tv_content.setText(bean.getOperationRemark());
                    // An empty categoryName hides the status text entirely.
                    if(!TextUtils.isEmpty(bean.getCategoryName())){
                        tv_status.setText(bean.getCategoryName());
                        tv_status.setVisibility(View.VISIBLE);
                    }else {
                        tv_status.setVisibility(View.GONE);
                    }
                    if (position == 0 && bean.getCategory() == 510){
                        line_top.setVisibility(View.INVISIBLE);
                        view_point_center.setVisibility(View.GONE);
                        tv_point_center.setVisibility(View.VISIBLE);
                        tv_point_center.setText("签");
                        ExtensionBean extension = bean.getExtension();
                        if (extension != null && !TextUtils.isEmpty(extension.getSignTypeName())){
                            tv_status.setText(extension.getSignTypeName());
                        }else {
                            tv_status.setText("已签收");
                        }

                    }
                    // mList.size() is read at bind time, so the last row is judged against the
                    // current shared list.
                    if (position == mList.size() - 1){
                        line_bottom.setVisibility(View.INVISIBLE);
                        view_point_center.setVisibility(View.GONE);
                        tv_point_center.setVisibility(View.VISIBLE);
                        tv_point_center.setText("收");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }

}
