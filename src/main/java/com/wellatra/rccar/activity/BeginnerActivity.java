/*
 * Shows a fixed list of four tutorial entries, and tapping an entry opens a forum post by its id.
 * initView builds the entries with preset post ids, binds them to the adapter, wires the click
 * handler and then calls initData. initData fetches a news list and overwrites the ids of the
 * first two entries when a returned item's title matches theirs exactly. The click handler reads
 * the id from the bean at tap time, so a tap after the response has arrived opens the updated
 * post.
 */
package com.wellatra.rccar.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.adapter.BeginnerRecyclerAdapter;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.ActivityBeginnerBinding;
import com.wellatra.test.activity_test.EmptyActivity;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.NewsListApi;
import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BeginnerActivity extends BaseActivity {

    private ActivityBeginnerBinding binding;
    private BeginnerRecyclerAdapter adapter;
    /**
     * The adapter and the network callback share this list. The callback writes to indexes 0 and 1
     * by position, so the order set in initView must not change.
     */
    private List<HomeListBean> mlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        //状态栏字体黑色
        StatusBarUtil.setDarkMode(this);
        binding = ActivityBeginnerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();

    }

    @Override
    public void initView() {
        super.initView();
        setHeader("新手教程");
        RecyclerView beginnerRv = binding.beginnerRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        beginnerRv.setLayoutManager(layoutManager);
        mlist = new ArrayList<>();
        mlist.add(new HomeListBean("APP使用", "", R.drawable.beginner_img1, EmptyActivity.class));
        mlist.add(new HomeListBean("注意事项", "", R.drawable.beginner_img2, EmptyActivity.class));
        mlist.add(new HomeListBean("选车驾驶教程", "", R.drawable.beginner_img3, EmptyActivity.class));
        mlist.add(new HomeListBean("进阶驾驶教程", "", R.drawable.beginner_img4, EmptyActivity.class));
        // These preset ids give each entry a post to open even when the request fails or returns
        // no matching title.
        mlist.get(0).setId("241");//APP使用
        mlist.get(1).setId("237");//注意事项
        mlist.get(2).setId("222");//选车驾驶教程
        mlist.get(3).setId("228");//进阶驾驶教程
        adapter = new BeginnerRecyclerAdapter(this, mlist);
        beginnerRv.setAdapter(adapter);
        // The click handler casts data to HomeListBean, so the adapter must hand back items from
        // mlist. The details screen receives the id as POSTID, with ENTRY set to NEWS.
        adapter.addListener((pos, data) -> {

            HomeListBean bean = (HomeListBean) data;
            Intent intent = new Intent(BeginnerActivity.this, ForumDetailsActivity.class);
            intent.putExtra("POSTID", bean.getId());
            intent.putExtra("ENTRY", "NEWS");
            SkipHelper.getInstance().skip(this, intent);

        });
        initData();
    }

    private void initData() {
        // Requests the first page of ten items with an empty title filter and order type 1.
        NewsListApi api = new NewsListApi("/cursol/list");
        api.setPageNum(1);
        api.setPageSize(10);
        api.setTitle("");
        api.setOrderType(1);
        EasyHttp.get(this).api(api).request(new OnHttpListener<HttpBaseBean>() {

            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                try {
                    // A non-OK response goes to the shared result handler and leaves every preset
                    // id as it was.
                    if (!HttpUtils.isOK(result)) {
                        HttpUtils.processHttpResult(result);
                        return;
                    }

                    // The data field arrives as an untyped object. It is serialized back to JSON
                    // and then parsed with a TypeToken to get a typed list of news beans.
                    Object data = result.getData();
                    if (data != null) {
                        //1.创建类型
                        Type type = new TypeToken<ArrayList<NewsListApi.NewsListBean>>() {
                        }.getType();

                        //2.解析（先将data转为JSON字符串再解析）
                        ArrayList<NewsListApi.NewsListBean> news = GsonUtil.fromJson(GsonUtil.toJson(data), type);

                        if (null != news && !news.isEmpty()) {
                            for (NewsListApi.NewsListBean newsBean : news) {
                                // Matching is by exact title, and items with any other title are
                                // ignored. If two items share a matching title, the later one
                                // wins. The id is converted with string concatenation, so a value
                                // of 5 becomes "5".
                                if ("APP使用".equals(newsBean.getTitle())) {
                                    mlist.get(0).setId(newsBean.getFormuPostId() + "");
                                } else if ("注意事项".equals(newsBean.getTitle())) {
                                    mlist.get(1).setId(newsBean.getFormuPostId() + "");
                                }
                            }
                        }
                        // This refresh also runs when the parsed list is empty, which redraws the
                        // unchanged entries.
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    // Parsing or cast errors are only logged. Any ids already replaced before the
                    // error keep their new values.
                    e.printStackTrace();
                }
            }

            // A network failure does nothing, so the preset ids stay in use.
            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }
}
