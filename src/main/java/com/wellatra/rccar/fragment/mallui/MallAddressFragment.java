/*
 * Shows the user's shipping addresses in a pull-to-refresh list and lets the user add, edit or
 * delete one through dialogs. Unless opened in QUERY mode, tapping a row posts that address on
 * EventBus and finishes the host activity. newInstance stores two string arguments that onCreate
 * reads back, and onCreateView inflates the binding before initView wires the list and starts the
 * first loadData. The fragment's list field is the one data store: the adapter holds the same
 * reference, so loadData's clear-and-addAll, the dialog's insert or replace and the delete
 * callback's remove all change what the adapter shows, each followed by notifyDataSetChanged.
 * Every server call goes through EasyHttp bound to this fragment, and HttpUtils.isOK decides
 * whether a response counts as success.
 */
package com.wellatra.rccar.fragment.mallui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.FragmentMallAddressBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.input.InputFilterUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Build instances through newInstance so that the mode argument reaches onCreate.
 */
public class MallAddressFragment extends BaseFragment {

    /**
     * Argument keys: the value under ARG_PARAM2 becomes type, which row clicks compare with
     * "QUERY"; the value under ARG_PARAM1 is kept in mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FragmentMallAddressBinding binding;

    /**
     * The adapter keeps this same instance, so the list must be changed in place (clear, add, set,
     * remove) and never reassigned, or the adapter would keep showing the old list.
     */
    List<AddressBean> list = new ArrayList<>();
    private RecyclerView pointsRv;
    private AddressRecyclerAdapter mAdapter;
    private SmartRefreshLayout layoutRefresh;

    /**
     * msgCount is the fixed threshold, and pageSize is reset to it on every pull-to-refresh before
     * emptyViewShow compares the list size against it.
     */
    private int msgCount = 10;
    private int pageSize = msgCount;
    private String type;//QUERY类型只能查看地址，点击item不会选择地址；其他类型点击item选择地址并返回
    private String mParam1;

    public MallAddressFragment() {
        // Required empty public constructor
    }

    public static MallAddressFragment newInstance(String param1, String param2) {
        MallAddressFragment fragment = new MallAddressFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, as after the empty constructor, type stays null, so row clicks select
        // and return an address.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            type = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads views from the binding, so it must run after inflation and before the
        // root is returned.
        binding = FragmentMallAddressBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        binding.tvAddAddress.setOnClickListener(v -> {
            showAddAddressWindows(true, 0);
        });
        pointsRv = binding.pointsRv;
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        pointsRv.setLayoutManager(layoutManager2);
        // The adapter is handed the fragment's own list, which keeps both sides in sync without
        // copying.
        mAdapter = new AddressRecyclerAdapter(getContext(), list);
        pointsRv.setAdapter(mAdapter);

        layoutRefresh = binding.layoutRefresh;
        // Only pull-down refresh is enabled: loadData sends no paging parameters and replaces the
        // whole list with each response.
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = msgCount;
            loadData();
        });
        loadData();
    }

    private void finishLoad() {
        if (layoutRefresh != null) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();

            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /**
     * Non-null only while a request that started with an empty list is running; onHttpEnd hides it
     * and clears it.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    public void loadData() {
        EasyHttp.get(this)
                .api("/goods/listUserAddress")
                .request(new OnHttpListener<HttpBaseBean<List<AddressBean>>>() {

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // The skeleton binding is guarded so that a failure while building the
                        // placeholder is only logged and does not interrupt the request callbacks.
                        try {
                            if (list.isEmpty()) {//列表为空时展示骨架屏
                                skeletonScreen = Skeleton.bind(pointsRv)
                                        .adapter(mAdapter)
                                        .load(R.layout.layout_skeleton_text_lines2)
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<AddressBean>> result) {
                        // On a non-OK result or null data the current list is kept as it is, but
                        // emptyViewShow still runs so the empty view matches the list.
                        if (HttpUtils.isOK(result)) {
                            List<AddressBean> data = result.getData();
                            if (data != null) {
                                // Clear plus addAll, rather than assignment, keeps the adapter's
                                // reference valid.
                                list.clear();
                                list.addAll(data);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // A network failure leaves the previous rows on screen; only the
                        // empty-view state is recomputed.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        finishLoad();
                        // Nulling the field lets the next request create a fresh skeleton, and
                        // only if the list is empty at that point.
                        if (null != skeletonScreen) {
                            skeletonScreen.hide();
                            skeletonScreen = null;
                        }
                    }

                    // Sets the no-more-data flag when fewer rows arrived than pageSize: with
                    // pageSize 10, 7 addresses set the flag, while 10 or more reset it. An empty
                    // list shows viewEmpty and hides the RecyclerView.
                    private void emptyViewShow() {
                        if (list.size() < pageSize) {
                            layoutRefresh.setNoMoreData(true);
                        } else {
                            layoutRefresh.resetNoMoreData();
                        }
                        if (list.isEmpty()) {
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            pointsRv.setVisibility(View.GONE);
                        } else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            pointsRv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * With isAdd true, position is ignored. With isAdd false, position must be a valid index in
     * list at call time, because the form is prefilled from list.get(position).
     */
    private void showAddAddressWindows(boolean isAdd, int position) {
        //1、使用Dialog、设置style
        Dialog dialog = new Dialog(getContext(), com.quaneza.viewutils.R.style.DialogTheme_dimamount);
        //2、设置布局
        View view = View.inflate(getContext(), com.quaneza.viewutils.R.layout.layout_dialog_adderss, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置弹出位置
        window.setGravity(Gravity.CENTER);
        //设置对话框大小
        window.setLayout((int) (PublicUtils.getScreenWidth(getActivity()) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvName = dialog.findViewById(R.id.address_name);
        TextView tvPhone = dialog.findViewById(R.id.address_phone);
        TextView tvAddress = dialog.findViewById(R.id.address_address);
        // The phone field accepts at most 11 characters, further filtered by
        // InputFilterUtils.numberFilter.
        tvPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), InputFilterUtils.numberFilter()});
        int addressId;
        if (isAdd) {
            tvTitle.setText("添加地址");
            // -1 is only a placeholder, because addressId is added to the request body for updates
            // alone.
            addressId = -1;
        } else {
            tvTitle.setText("修改地址");
            AddressBean item = list.get(position);
            tvName.setText(item.getContacts());
            tvPhone.setText(item.getContactInfo());
            tvAddress.setText(item.getAddress());
            addressId = item.getAddressId();
        }
        // The tv_close view acts as the submit button. Checks run in order: name, phone present,
        // phone format, address. The first failure returns and leaves the dialog open.
        dialog.findViewById(com.quaneza.viewutils.R.id.tv_close).setOnClickListener(v -> {
            String name = tvName.getText().toString().trim();
            String phone = tvPhone.getText().toString().trim();
            String address = tvAddress.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast("请输入收货人姓名");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入收货人手机号");
                return;
            }
            // This branch shows no toast of its own before returning.
            if (!InputFilterUtils.checkPhoneNum(phone)) {
                return;
            }
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showToast("请输入收货地址");
                return;
            }

            // The body keys match the AddressBean field names, and addressId is added only on the
            // update path.
            Map<String, Object> map = new HashMap<>();
            map.put("contacts", name);
            map.put("contactInfo", phone);
            map.put("address", address);
            String api;
            if (isAdd) {
                api = "/goods/addUserAddress";
            } else {
                api = "/goods/updateUserAddress";
                map.put("addressId", addressId);
            }

            // Inside a lambda, this still refers to the fragment, so the request is tied to the
            // fragment just like loadData.
            EasyHttp.post(this)
                    .api(api)
                    .body(new JsonRequestBody(map))
                    .request(new OnHttpListener<HttpBaseBean<Integer>>() {

                        @Override
                        public void onHttpStart(IRequestApi api) {
                            OnHttpListener.super.onHttpStart(api);
                            showLoadingDialog();
                        }

                        @Override
                        public void onHttpSuccess(HttpBaseBean<Integer> response) {
                            // The dialog is dismissed only on an OK response, so after a rejected
                            // or failed request the form stays open with the user's input.
                            if (HttpUtils.isOK(response)) {
                                dialog.dismiss();
                                // A new entry is put at index 0, built from the form values plus
                                // the integer in the response.
                                if (isAdd) {
                                    AddressBean addressBean = new AddressBean();
                                    addressBean.setContacts(name);
                                    addressBean.setContactInfo(phone);
                                    addressBean.setAddress(address);
                                    addressBean.setUserId(response.getData());
                                    list.add(0, addressBean);

                                } else {
                                    // Edits the existing bean in place; set() keeps the same
                                    // object at the same index.
                                    AddressBean addressBean = list.get(position);
                                    addressBean.setContacts(name);
                                    addressBean.setContactInfo(phone);
                                    addressBean.setAddress(address);
                                    list.set(position, addressBean);
                                }
                                mAdapter.notifyDataSetChanged();
                                // The local change gives instant feedback, and the following
                                // loadData then replaces the whole list with the server's copy.
                                loadData();
                            }
                        }

                        // Nothing is shown on failure, but onHttpEnd still hides the loading
                        // dialog.
                        @Override
                        public void onHttpFail(Throwable throwable) {

                        }

                        @Override
                        public void onHttpEnd(IRequestApi api) {
                            OnHttpListener.super.onHttpEnd(api);
                            hideLoadingDialog();
                        }
                    });
        });


    }


    /**
     * An inner, non-static class, so rows can call showAddAddressWindows and read type and
     * getActivity from the enclosing fragment.
     */
    public class AddressRecyclerAdapter extends RecyclerView.Adapter<AddressRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<AddressBean> mList;
        OnItemClickListener onItemClickListener = null;

        public AddressRecyclerAdapter(Context mContext, List<AddressBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_address, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // The position is passed along so the edit and delete listeners can address the row by
            // index.
            holder.itemBind(position, mList.get(position));

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private TextView tv_phone;
            private TextView tv_address;
            private View iv_edit;
            private View iv_del;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_phone = itemView.findViewById(R.id.tv_phone);
                tv_address = itemView.findViewById(R.id.tv_address);
                iv_edit = itemView.findViewById(R.id.iv_edit);
                iv_del = itemView.findViewById(R.id.iv_del);
            }


            /**
             * Listeners capture position and addressBean as they are when the row is bound. Every
             * list change here ends in notifyDataSetChanged, which rebinds all rows and refreshes
             * those captured values.
             */
            public void itemBind(int position, AddressBean addressBean) {
                try {
                    tv_name.setText(addressBean.getContacts());
                    tv_phone.setText(addressBean.getContactInfo());
                    tv_address.setText(addressBean.getAddress());
                    iv_edit.setOnClickListener(v -> {
                        showAddAddressWindows(false, position);
                    });
                    iv_del.setOnClickListener(v -> {
                        // The delete request is sent only from the confirm button of the dialog,
                        // and the prompt quotes the address text.
                        DialogUtils.showDefaultDialog(getActivity(), "是否删除 “" + addressBean.getAddress() + "” 该地址？", (dialog, which) -> {
                            EasyHttp.get(MallAddressFragment.this)
                                    .api("/goods/removeUserAddress?addressId=" + addressBean.getAddressId())
                                    .request(new OnHttpListener<HttpBaseBean>() {

                                        @Override
                                        public void onHttpSuccess(HttpBaseBean result) {
                                            if (HttpUtils.isOK(result)) {
                                                ToastUtils.showToast("删除成功");
                                                // Removes the entry at the bound index from the
                                                // shared list, then rebinds every row.
                                                mList.remove(position);
                                                notifyDataSetChanged();
                                            } else {
                                                // A non-OK result shows the server's message and
                                                // keeps the row.
                                                ToastUtils.showToast(result.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onHttpFail(Throwable throwable) {
                                            ToastUtils.showToast("删除失败");
                                        }
                                    });
                        });
                    });
                    itemView.setOnClickListener(v -> {
                        // In QUERY mode the tap is ignored. Otherwise a SELECT_ADDRESS event
                        // carrying this bean is posted, and the hosting activity is finished.
                        if ("QUERY".equals(type)) {
                            return;
                        }
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.SELECT_ADDRESS, addressBean));
                        getActivity().finish();
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


        /**
         * Stores the listener on the adapter.
         */
        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

    }

    /**
     * Static, so beans can be created without a fragment instance. The field names match the keys
     * this fragment sends: contacts, contactInfo, address and addressId.
     */
    static class AddressBean {
        private int addressId;
        private int userId;
        private String contacts;
        private String contactInfo;
        private String address;

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getContactInfo() {
            return contactInfo;
        }

        public void setContactInfo(String contactInfo) {
            this.contactInfo = contactInfo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }


}
