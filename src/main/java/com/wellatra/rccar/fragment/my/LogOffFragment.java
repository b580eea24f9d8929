/*
 * Shows the account-cancellation screen: a fixed list of four conditions drawn by the nested
 * adapter, an agreement checkbox that gates the submit button, and a link to the agreement page.
 * Submitting with the box ticked opens a verification-code screen. The cancellation request is
 * sent only later, when a CHECKPHONE message event arrives carrying "LOGOFF" and the code. A
 * successful reply posts "LOGOFF_BACK" on EventBus and shows a non-cancellable dialog whose button
 * finishes the host activity.
 */
package com.wellatra.rccar.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.FragmentLogOffBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LogOffFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FragmentLogOffBinding binding;

    private String mParam1;
    private String mParam2;

    public LogOffFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LogOffFragment.
     */
    public static LogOffFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than fields because the system re-creates fragments
        // through the empty constructor and restores only the arguments.
        LogOffFragment fragment = new LogOffFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor directly, so both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself;
        // binding must be set before initView reads it.
        binding = FragmentLogOffBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    /**
     * Agreement tick state, kept only in memory; it starts false for every new fragment instance
     * and is flipped by the ivCheck click handler.
     */
    private boolean checkAgreement = false;

    private void initView() {
        initRv();
        // Only the code screen is opened here; the entered code returns through onMessageEvent,
        // which makes the actual request.
        binding.submitBtn.setOnClickListener(v -> {
            if (checkAgreement) {
                MyInfoActivity.newInstance("验证码", getActivity());
            } else {
                ToastUtils.showToast("请阅读协议并勾选同意");
            }
        });
        ImageView ivCheck = binding.ivCheck;
        ivCheck.setOnClickListener(v -> {
            // The image shown matches the state being entered, not the current one. From false, a
            // tap shows the selected drawable and then sets true; a second tap shows the plain
            // border and sets false.
            if (checkAgreement) {
                ivCheck.setImageDrawable(getContext().getDrawable(R.drawable.bg_666_border_r5));
            } else {
                ivCheck.setImageDrawable(getContext().getDrawable(R.drawable.mall_shopping_selected));
            }
            checkAgreement = !checkAgreement;
        });
        binding.logoffAgree.setOnClickListener(v -> {
            InfoFragmentActivity.newInstance("注销协议", getActivity());
        });
    }

    private void initRv() {
        // Builds a vertical list of four fixed rows; the fourth row has an empty description, so
        // its content TextView is blank.
        RecyclerView logoffRv = binding.logoffRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        logoffRv.setLayoutManager(linearLayoutManager);
        List<HomeListBean> list = new ArrayList<>();
        list.add(new HomeListBean("1.账号处于安全状态", "账号处于正常使用状态，无被盗风险", 0, null));
        list.add(new HomeListBean("2.账号财产已结清", "没有财产、欠款、未结清的资金和虚拟权益;本账号及通过本账号接入的第三方中没有未完成或存在争议的服务", 0, null));
        list.add(new HomeListBean("3.账号权限解除", "账号已解除与其他产品的授权登陆或绑定关系", 0, null));
        list.add(new HomeListBean("4.账号无任何纠纷，包括投诉举报", "", 0, null));
        logoffRv.setAdapter(new LogOffFragment.LogOffRecyclerAdapter(getContext(), list));
    }

    /**
     * Only a CHECKPHONE event whose message equals "LOGOFF" triggers submission, and getOther() is
     * taken as the verification code; any other event goes only to the base handler.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event != null) {
            if (MessageEvent.CHECKPHONE == event.getType() && event.getMessage() != null) {
                if ("LOGOFF".equals(event.getMessage())) {
                    submitLogOff(event.getOther());
                }
            }
        }
    }

    private void submitLogOff(String vcode) {
        // The code is concatenated into the query string as it is, with no encoding.
        EasyHttp.get(this).api("/user/logOff?code=" + vcode).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean bean) {
                // HttpUtils.isOK decides success; any other reply is handed to processHttpResult
                // for handling.
                if (HttpUtils.isOK(bean)) {
                    // The reply uses the distinct message "LOGOFF_BACK", so this fragment's own
                    // handler, which matches only "LOGOFF", does not submit again.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CHECKPHONE, "LOGOFF_BACK"));
                    DialogUtils.showDefaultDialogNoCancel(getActivity(),
                            "注销申请已提交，请耐心等待客服处理，在审核完成之前你可以继续使用该App",
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(int pos, Object data) {
                                    // Closing the host activity is the dialog's only action.
                                    getActivity().finish();
                                }
                            }
                    );
                } else {
                    HttpUtils.processHttpResult(bean);
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                // A transport failure only shows a toast; the user can submit again from the code
                // screen.
                ToastUtils.showToast("网络错误，提交失败");
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                // The loading dialog shown here is hidden in onHttpEnd, which pairs with this
                // start.
                showLoadingDialog();
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Renders the condition rows; initRv never calls addListener, so a row tap only logs that no
     * listener is set.
     */
    static class LogOffRecyclerAdapter extends RecyclerView.Adapter<LogOffRecyclerAdapter.ViewHolder> {

        List<HomeListBean> mList;
        Context mContext;

        public LogOffRecyclerAdapter(Context mContext, List<HomeListBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @NonNull
        @Override
        public LogOffRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LogOffRecyclerAdapter.ViewHolder(
                    LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_logoff, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull LogOffRecyclerAdapter.ViewHolder holder, int position) {
            // The position is captured in the click lambda when the row is bound, so it reflects
            // the row as bound at that time.
            holder.itemBind(position, mList.get(position));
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


        OnItemClickListener onItemClickListener = null;

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Looks up the title and content views once per holder so binding doesn't search the
         * layout again.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private TextView content;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(com.wellatra.rccar.R.id.logoff_title);
                content = itemView.findViewById(com.wellatra.rccar.R.id.logoff_content);
            }

            public void itemBind(int pos, HomeListBean item) {
                title.setText(item.getTitle());
                content.setText(item.getDes());
            }
        }

    }

}
