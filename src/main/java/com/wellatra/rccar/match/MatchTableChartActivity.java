/*
 * Shows a match's data as a table, using the MatchRoundBean parsed from the "MatchRound" JSON
 * extra. If that extra is missing or parses to null, the screen shows a toast and closes. The
 * header row and the 20 body rows each put their columns in their own HorizontalScrollView. Every
 * one of these views is registered with the singleton HsvLinkageManager, which scrolls all the
 * others to match whichever one the user drags, so the columns stay lined up. The header registers
 * in initRV, each row registers when it is bound and unregisters when recycled, and onDestroy
 * empties the manager.
 */
package com.wellatra.rccar.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.ActivityMatchChartBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.match.bean.MatchRoundBean;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchTableChartActivity extends BaseActivity {

    private MatchRoundBean matchRoundBean;

    private ActivityMatchChartBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMatchChartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        binding.backIcon.setOnClickListener(v -> finish());
        // Shares the bean's toString output as plain text through the system chooser. The button
        // does nothing while no bean is loaded.
        binding.moreIcon.setOnClickListener(v -> {
                    if (matchRoundBean != null) {
                        // 创建分享意图
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain"); // 设置内容类型为纯文本
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享赛事"); // 分享标题
                        shareIntent.putExtra(Intent.EXTRA_TEXT, matchRoundBean.toString()); // 分享内容

                        // 启动分享
                        startActivity(Intent.createChooser(shareIntent, "分享"));
                    }
                }
        );

        Intent intent = getIntent();
        if (intent != null) {
            String string = intent.getStringExtra("MatchRound");
            LogUtil.d("MatchTableChartActivity", "onCreate: " + string);
            if (string != null) {
                matchRoundBean = GsonUtil.fromJson(string, MatchRoundBean.class);
            }
        }
        // A null result covers both a missing extra and a parse that returns null. The early
        // return skips building the table for a screen that is closing.
        if (matchRoundBean == null) {
            // 处理数据为空的情况
            ToastUtils.showToast("获取赛事数据失败");
            finish();
            return;
        }
        binding.pageTitle.setText(matchRoundBean.getTitle());
        // The subtitle shows the time the screen was opened, not a time taken from the match data.
        binding.pageDesc.setText(SystemUtils.getTimeYMDHM());


        initRV();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is a static singleton that outlives this activity, so the header's view is
        // removed and the list emptied. Otherwise the next table would start at this one's scroll
        // offset.
        HsvLinkageManager.getInstance().unregisterHsv(binding.fixedHsv);
        HsvLinkageManager.getInstance().clear(); // 页面销毁时清空管理器
    }

    private void initRV() {
        HorizontalScrollView fixedHsv = binding.fixedHsv;
        LinearLayout fixedLl = binding.fixedLl;
        // 注册表头的滚动监听
        fixedHsv.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            HsvLinkageManager.getInstance().onHsvScrolled(fixedHsv, scrollX);
        });

        HsvLinkageManager.getInstance().registerHsv(fixedHsv);

        // Cleared before the five header cells are added, so they are not added twice when initRV
        // runs again.
        fixedLl.removeAllViews();

        binding.tvItem1.setText("item" + 0);

        for (int i = 1; i <= 5; i++) {
            View itemView = LayoutInflater.from(this).inflate(com.wellatra.mylaps.R.layout.item_text, fixedHsv, false);
            TextView itemText = itemView.findViewById(com.wellatra.mylaps.R.id.tv_text);
            ImageView ivDesc = itemView.findViewById(com.wellatra.mylaps.R.id.iv_desc);
            ivDesc.setVisibility(View.VISIBLE);
            itemText.setText("item" + i);
            itemText.setGravity(Gravity.CENTER);
            // Header cells inflate the same item_text layout as the body cells, so the column
            // widths match.
            fixedLl.addView(itemView);

            itemView.setOnClickListener(v -> {
                // Each click flips the cell's arrow between 0 and 180 degrees.
                ivDesc.setRotation(ivDesc.getRotation() == 0 ? 180 : 0);
            });
        }

        // LinearLayoutManager RecyclerView
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<HomeListBean> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(new HomeListBean("标题" + i, ""));
        }
        TableRecyclerAdapter adapter = new TableRecyclerAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rows register their scroll view when bound and unregister it in onViewRecycled. As a result,
     * only rows that are on screen or held by the RecyclerView get synced.
     */
    public class TableRecyclerAdapter extends RecyclerView.Adapter<TableRecyclerAdapter.ViewHolder> {
        private final List<HomeListBean> mList;
        private OnItemClickListener onItemClickListener=null;

        public TableRecyclerAdapter(List<HomeListBean> mList) {
            this.mList = mList;
        }

        @NonNull
        @Override
        public TableRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 创建ViewHolder
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(com.wellatra.mylaps.R.layout.item_hori_view, parent, false);
            return new TableRecyclerAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull TableRecyclerAdapter.ViewHolder holder, final int position) {
            holder.itemBind(position, mList.get(position));
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener!=null)
                    onItemClickListener.onItemClick(position, mList.get(position));
            });
        }

        // 当ViewHolder回收时，注销其HorizontalScrollView
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            // 解绑该ViewHolder的HorizontalScrollView
            HsvLinkageManager.getInstance().unregisterHsv(holder.hsvView);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * 绑定点击事件
         */
        public void addListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        /**
         * The static holder reaches the shared manager through getInstance. Its scroll listener is
         * attached once, when the holder is created.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvItem1;

            private HorizontalScrollView hsvView;

            private LinearLayout llView;

            public ViewHolder(View itemView) {
                super(itemView);
                tvItem1 = itemView.findViewById(com.wellatra.mylaps.R.id.tv_item1);
                hsvView = itemView.findViewById(com.wellatra.mylaps.R.id.hsv_view);
                llView = itemView.findViewById(com.wellatra.mylaps.R.id.ll_view);

                hsvView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    HsvLinkageManager.getInstance().onHsvScrolled(hsvView, scrollX);
                });
            }

            public void itemBind(final int position, HomeListBean navBean) {

                tvItem1.setText(navBean.getTitle());

                // A reused holder still has the previous row's cells, so they are removed before
                // five new ones are added.
                llView.removeAllViews();

                for (int i = 0; i < 5; i++) {
                    View cellView = LayoutInflater.from(itemView.getContext()).inflate(com.wellatra.mylaps.R.layout.item_text, hsvView, false);
                    TextView itemText = cellView.findViewById(com.wellatra.mylaps.R.id.tv_text);
                    ImageView ivDesc = cellView.findViewById(com.wellatra.mylaps.R.id.iv_desc);
                    // INVISIBLE, unlike GONE, keeps the arrow's space, so body cells stay as wide
                    // as the header cells that show the arrow.
                    ivDesc.setVisibility(View.INVISIBLE);
                    itemText.setText(String.format("%.3f", Math.random() * 100));
                    llView.addView(cellView);

                }

                // Registering a second time is ignored. The first time, the row jumps to the
                // current shared offset so it lines up with the rows already shown.
                HsvLinkageManager.getInstance().registerHsv(hsvView);

            }
        }

    }

    /**
     * State is kept in a static instance and used from the UI thread. isSyncing stops the
     * recursion caused when scrollTo on a target fires that target's own scroll listener.
     */
    public static class HsvLinkageManager {
        private static HsvLinkageManager instance;
        /**
         * Weak references let a view be garbage-collected even when it is never unregistered.
         * Cleared entries are removed by unregisterHsv.
         */
        private final List<WeakReference<HorizontalScrollView>> hsvList = new ArrayList<>();
        private boolean isSyncing = false; // 防止滚动事件循环触发
        private int currentScrollX = 0; // 保存当前滚动位置，解决复用错位

        // 单例模式
        public static synchronized HsvLinkageManager getInstance() {
            if (instance == null) {
                instance = new HsvLinkageManager();
            }
            return instance;
        }

        // 注册HorizontalScrollView，避免重复添加
        public void registerHsv(HorizontalScrollView hsv) {
            for (WeakReference<HorizontalScrollView> ref : hsvList) {
                // Compares by object identity, so the same view is never stored twice.
                if (ref.get() == hsv) {
                    return; // 已注册，直接返回
                }
            }
            hsvList.add(new WeakReference<>(hsv));
            // 新注册的item，滚到当前滚动位置（解决复用错位）
            hsv.scrollTo(currentScrollX, 0);
        }

        // 注销HorizontalScrollView，防止内存泄漏
        public void unregisterHsv(HorizontalScrollView hsv) {
            Iterator<WeakReference<HorizontalScrollView>> it = hsvList.iterator();
            while (it.hasNext()) {
                HorizontalScrollView ref = it.next().get();
                // The same pass also removes entries whose view has been collected.
                if (ref == null || ref == hsv) {
                    it.remove();
                }
            }
        }

        // 处理滚动事件，同步所有item
        public void onHsvScrolled(HorizontalScrollView source, int scrollX) {
            // Calls that come back from the scrollTo calls below arrive while this flag is true
            // and are ignored, which stops an endless loop.
            if (isSyncing) {
                return; // 已有同步中，忽略当前事件
            }
            // The offset is saved before syncing, so rows registered later pick up this position.
            currentScrollX = scrollX; // 保存当前滚动位置
            isSyncing = true;

            // 同步所有其他HorizontalScrollView（排除自身，避免循环）
            for (WeakReference<HorizontalScrollView> ref : hsvList) {
                HorizontalScrollView target = ref.get();
                // 同步所有已注册的view，包括暂时离开窗口的缓存item
                if (target != null && target != source) {
                    target.scrollTo(scrollX, 0); // 仅同步X轴，Y轴不动
                }
            }

            isSyncing = false;
        }

        // 清空管理器（用于页面彻底销毁时）
        public void clear() {
            hsvList.clear();
            // The offset is reset too, so a new table opens scrolled to the start.
            currentScrollX = 0;
        }
    }
}
