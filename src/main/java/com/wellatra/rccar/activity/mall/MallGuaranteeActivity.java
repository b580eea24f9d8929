/*
 * Shows the service-guarantee clauses for one policy kind, chosen by the "activity_type" intent
 * extra, as a flat list of headings and their items. initData sends a request to
 * "/common/listPolicy" with policyType -5, then right away renders any copy cached in MMKV. A
 * successful response overwrites the cache and renders again. processResult flattens each matching
 * top-level entry into a heading row followed by one row per child. It writes those rows into
 * guaranteeList, which the adapter shares by reference.
 */
package com.wellatra.rccar.activity.mall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.ActivityMallGuaranteeBinding;
import com.wellatra.rccar.fragment.ReadFragment.TextContent;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MallGuaranteeActivity extends BaseActivity {
    private ActivityMallGuaranteeBinding binding;
    private List<GuaranteeBean> guaranteeList = new ArrayList<>();
    private MallGuaranteeRecyclerAdapter adapter;
    /**
     * Evaluates to "MallGuarantee_policyType=-5", the same policyType sent in the request, so this
     * key holds that request's last successful data.
     */
    private final String cacheKey = "MallGuarantee_policyType=" + -5;

    public static String TYPE_7DAY = "TYPE_7DAY";
    public static String TYPE_J1P3 = "TYPE_J1P3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        EdgeToEdge.enable(this);
        binding = ActivityMallGuaranteeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("服务保障");
        RecyclerView rvMallGuarantee = binding.rvMallGuarantee;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMallGuarantee.setLayoutManager(linearLayoutManager);
        adapter = new MallGuaranteeRecyclerAdapter(this, guaranteeList);
        rvMallGuarantee.setAdapter(adapter);
        initData();
    }

    private void initData() {
        // Read once and captured by the callback, so the cached render and the network render
        // filter on the same value.
        String type = getIntent().getStringExtra("activity_type");
        GetRequest policyRequest = EasyHttp.get(this).api("/common/listPolicy?policyType=" + -5);
        policyRequest.request(new OnHttpListener<HttpBaseBean<List<TextContent>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<TextContent>> result) {
                if (HttpUtils.isOK(result)) {
                    List<TextContent> contentList = result.getData();
                    // The cache is written before rendering, so the next visit starts from this
                    // response.
                    MMKVUtils.putString(cacheKey, GsonUtil.toJson(contentList));
                    processResult(contentList, type);
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {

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
        });
        // Show the cached policy list until the request returns
        try {
            // The request above has only been dispatched and its callback runs later, so this
            // cached copy is drawn first. If reading or parsing the cache throws, the exception is
            // printed and the screen waits for the network result.
            List<TextContent> contentList = GsonUtil.fromJson(MMKVUtils.getString(cacheKey), new TypeToken<List<TextContent>>(){}.getType());
            processResult(contentList, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list returns before clearing, so a missing cache or null response data leaves the
     * current rows in place.
     */
    private void processResult(List<TextContent> contentList, String type) {
        try {
            if (contentList == null) {
                return;
            }
            guaranteeList.clear();
            for (TextContent tc: contentList) {
                // Exact, null-safe text match: a top-level entry is kept only when its content
                // equals type, and a null type matches entries whose content is null. For example,
                // a matching entry with two children yields three rows: its title as a heading
                // with empty content, then each child's title and content.
                if (TextUtils.equals(tc.getContent(), type)) {
                    GuaranteeBean title = new GuaranteeBean(tc.getTitle(), "");
                    guaranteeList.add(title);
                    List<TextContent> children = tc.getChildren();
                    if (children != null && !children.isEmpty()) {
                        for (TextContent child: children) {
                            GuaranteeBean item = new GuaranteeBean(child.getTitle(), child.getContent());
                            guaranteeList.add(item);
                        }
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders GuaranteeBean rows into item_logoff views; heading and item rows share one view type
     * and differ only in whether the content text is shown.
     */
    static class MallGuaranteeRecyclerAdapter extends RecyclerView.Adapter<MallGuaranteeRecyclerAdapter.ViewHolder> {

        Context mContext = null;
        List<GuaranteeBean> mList = null;

        OnItemClickListener onItemClickListener = null;

        public MallGuaranteeRecyclerAdapter(Context context, List<GuaranteeBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public MallGuaranteeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MallGuaranteeRecyclerAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_logoff, parent, false));
        }

        @Override
        public void onBindViewHolder(MallGuaranteeRecyclerAdapter.ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
            holder.itemView.setOnClickListener(v -> {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position, mList.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private TextView content;
            public ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.logoff_title);
                content = itemView.findViewById(R.id.logoff_content);
            }

            public void itemBind(int position, GuaranteeBean guaranteeBean) {
                title.setText(guaranteeBean.getClause());
                String textContent = guaranteeBean.getContent();
                // Visibility is set on both branches because a recycled view may carry the other
                // state; heading rows have empty content, so only their title shows.
                if (TextUtils.isEmpty(textContent)) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setText(textContent);
                    content.setVisibility(View.VISIBLE);
                }

            }
        }

        public void addListener(OnItemClickListener monItemClickListener) {
            this.onItemClickListener = monItemClickListener;
        }
    }

    /**
     * One display row: clause is the title text and content the body, where an empty content marks
     * a heading.
     */
    public static class GuaranteeBean {
        private String clause;
        private String content;

        public GuaranteeBean(String clause, String content) {
            this.clause = clause;
            this.content = content;
        }

        public String getClause() {
            return clause;
        }

        public void setClause(String clause) {
            this.clause = clause;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
