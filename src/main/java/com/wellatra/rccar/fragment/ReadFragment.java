/*
 * Shows policy text fetched from the server as a scrolling list. The second argument picks which
 * policy is requested. initRv creates an empty list, hands it to initList, and then wraps the same
 * list in the adapter. initList only starts an asynchronous GET, so the list first shows nothing
 * and is refreshed once the response has filled the shared list. Each top-level policy becomes one
 * row, followed by one row per child, and tapping a row that has a URL asks for confirmation
 * before opening it in an external browser.
 */
package com.wellatra.rccar.fragment;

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

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.FragmentReadBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link ReadFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReadFragment extends BaseFragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Picks the policy type to request and, in itemBind, whether a URL line is added to the row
     * text.
     */
    private String mParam2;

    private FragmentReadBinding binding;

    /**
     * Kept in a field so the HTTP callback can refresh it after filling the shared list.
     */
    private LogOffRecyclerAdapter adapter;

    public ReadFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ReadFragment.
     */
    public static ReadFragment newInstance(String param1, String param2) {
        ReadFragment fragment = new ReadFragment();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReadBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        initRv();
    }

    private void initRv() {
        RecyclerView rvLogOf = binding.readRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLogOf.setLayoutManager(linearLayoutManager);
        List<HomeListBean> dataList = new ArrayList<>();
        // The request is only started here; the adapter is assigned on the next line with the same
        // list object, which the callback later fills.
        initList(dataList);
        adapter = new LogOffRecyclerAdapter(getContext(), dataList);
        rvLogOf.setAdapter(adapter);
    }

    private void initList(List<HomeListBean> homeListBeans) {
        // Maps the title in mParam2 to the server's policyType: privacy policy 1, user agreement
        // 2, cancellation agreement 3. Any other value, null included, falls back to 2, and every
        // branch overwrites the initial 1.
        int type = 1;
        if ("隐私政策".equals(mParam2)) {
            type = 1;
        } else if ("用户协议".equals(mParam2)) {
            type = 2;
        } else if ("注销协议".equals(mParam2)) {
            type = 3;
        } else {
            type = 2;
        }
        // The type goes straight into the query string; for example, the cancellation agreement
        // requests "/common/listPolicy?policyType=3".
        EasyHttp.get(this)
                .api("/common/listPolicy?policyType=" + type)
                .request(new OnHttpListener<HttpBaseBean<List<TextContent>>>() {

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // The dialog is hidden in onHttpEnd rather than in the success callback,
                        // so the show in onHttpStart is matched outside the success path.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<TextContent>> result) {
                        // A response that HttpUtils.isOK rejects leaves the list unchanged, and
                        // the adapter is not notified.
                        if (HttpUtils.isOK(result)) {
                            try {
                                // Clearing first makes a response replace earlier rows instead of
                                // adding to them.
                                homeListBeans.clear();
                                List<TextContent> data = result.getData();
                                // Flattens one level only: a parent with two children gives three
                                // rows in the order parent, child, child, and deeper children are
                                // not read. A null data list throws here and ends up in the catch
                                // below.
                                for (TextContent textContent : data) {
                                    HomeListBean bean = new HomeListBean(textContent.getTitle(), textContent.getContent());
                                    bean.setUrl(textContent.getUrl());
                                    homeListBeans.add(bean);
                                    List<TextContent> children = textContent.getChildren();
                                    // A null or empty children list adds no rows after its parent.
                                    if (children != null && !children.isEmpty()) {
                                        for (TextContent child : children) {
                                            HomeListBean childBean = new HomeListBean(child.getTitle(), child.getContent());
                                            childBean.setUrl(child.getUrl());
                                            homeListBeans.add(childBean);
                                        }
                                    }
                                }

                                // The check names the outer field explicitly, because it belongs
                                // to the fragment and not to this anonymous listener.
                                if (ReadFragment.this.adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                // The exception is printed. Rows already added stay in the list,
                                // and the adapter is told so the screen matches it.
                                e.printStackTrace();
                                if (ReadFragment.this.adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    // On failure nothing is changed, so the list keeps whatever it held, which is
                    // empty on the first load.
                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    /**
     * Binds the shared HomeListBean list to item_logoff rows. It reads mList on each bind, so rows
     * added by initList show after notifyDataSetChanged.
     */
    class LogOffRecyclerAdapter extends RecyclerView.Adapter<LogOffRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<HomeListBean> mList;
        OnItemClickListener onItemClickListener = null;

        public LogOffRecyclerAdapter(Context context, List<HomeListBean> datalist) {
            mContext = context;
            mList = datalist;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LogOffRecyclerAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_logoff, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HomeListBean homeListBean = mList.get(position);
            holder.itemBind(position, homeListBean);

            // A new listener is set on each bind, so it captures the bean bound for this position,
            // and rows with an empty URL ignore taps.
            holder.itemView.setOnClickListener(v -> {
                String url = homeListBean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // The browser opens only from the dialog's confirm callback, never on the tap
                    // itself.
                    DialogUtils.showDefaultDialog(mContext, "前往查看\n\"" + homeListBean.getTitle() + "\"，\n即将跳转到外部浏览器",
                            (dialog, o) -> SkipHelper.getInstance().skipWebPage(getActivity(), url));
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
            private TextView title, content;
            private View line;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.logoff_title);
                content = itemView.findViewById(R.id.logoff_content);
                line = itemView.findViewById(R.id.view_line);
            }

            public void itemBind(int position, HomeListBean homeListBean) {
                // A null bean returns early, which leaves the holder's previous text and
                // visibility as they were.
                if (homeListBean == null) return;
                if (homeListBean.getTitle() != null) {
                    title.setText(homeListBean.getTitle());
                } else {
                    title.setText("");
                }
                String des = (homeListBean.getDes());
                // Text that is empty or only whitespace hides both the content view and the
                // divider line.
                if (TextUtils.isEmpty(des) || TextUtils.isEmpty(des.trim())) {
                    content.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    // Only on the privacy policy screen is a non-empty URL added after a blank
                    // line, giving "text", an empty line, then a label and the URL.
                    if ("隐私政策".equals(mParam2)) {
                        if (!TextUtils.isEmpty(homeListBean.getUrl())) {
                            String url = "隐私权限政策链接: " + homeListBean.getUrl();
                            des = des + "\n\n" + url;
                        }
                    }
                    // Visibility is set again in both branches, because a recycled holder may have
                    // been hidden by an earlier row.
                    content.setText(des);
                    content.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds each policy item in the response data, with children nesting the same type. initList
     * reads only title, content, url and children.
     */
    public static class TextContent {
        private int policyId;
        private String title;
        private String content;
        private int policyType;
        private String url;
        private List<TextContent> children;

        public int getPolicyId() {
            return policyId;
        }

        public void setPolicyId(int policyId) {
            this.policyId = policyId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPolicyType() {
            return policyType;
        }

        public void setPolicyType(int policyType) {
            this.policyType = policyType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<TextContent> getChildren() {
            return children;
        }

        public void setChildren(List<TextContent> children) {
            this.children = children;
        }
    }
}
