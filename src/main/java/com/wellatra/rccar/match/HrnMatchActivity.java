/*
 * Shows the rounds of one match in a vertical list under a collapsing toolbar, with
 * pull-to-refresh but no paging. onCreate inflates the view binding, sets it as content and then
 * runs initView, which wires the toolbar, list, refresh, row clicks, background image and location
 * link. Round data comes from ContentFillUtils into mList, which the inner adapter holds by
 * reference. Because of that, loadMainData changes the list in place and then notifies the
 * adapter. showEmptyView then swaps between the empty view and the list, and finishLoad closes
 * whatever refresh animation is running. Tapping a round of type 1 opens either a table chart or a
 * line chart screen.
 */
package com.wellatra.rccar.match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.ActivityMylapsMatchBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.match.bean.MatchRoundBean;
import com.wellatra.utils.ContentFillUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class HrnMatchActivity extends BaseActivity {

    private ActivityMylapsMatchBinding binding;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView topImageView;

    private View leftBackBtn;

    private View rightShareBtn;

    private SmartRefreshLayout layoutRefresh;
    /**
     * Same instance the adapter reads; it must be changed in place with clear and addAll, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private final List<MatchRoundBean> mList = new ArrayList<>();
    private MylapsMatchAdapter adapter;
    /**
     * Read from the "ID" extra in initView; stays 0 when the extra is missing.
     */
    private int matchId = 0;

    /**
     * The binding must be inflated and set as content before initView, because initView reads
     * binding fields and calls findViewById on that content.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMylapsMatchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        matchId = getIntent().getIntExtra("ID", 0);
        // The toolbar is set up before the list so the back button and menu exist even when the
        // round list is empty.
        initToolbar();
        RecyclerView viewRv = binding.viewRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        viewRv.setLayoutManager(layoutManager);
        // The adapter gets mList itself, not a copy, so later loads only need
        // notifyDataSetChanged.
        adapter = new MylapsMatchAdapter(mList);
        viewRv.setAdapter(adapter);

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // All rounds arrive in one call, so only pull-to-refresh is offered.
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshLayout -> loadMainData());
        // This first load runs outside any refresh gesture, so finishLoad finds no Refreshing or
        // Loading state and does nothing.
        loadMainData();

        // Only rounds with type 1 react to taps; other types, such as type 0, which is drawn
        // without an icon, are ignored. A null item is skipped as well.
        adapter.addListener((position, obj) -> {
            MatchRoundBean roundbean = (MatchRoundBean) obj;
            if (null != roundbean) {
                if (roundbean.getType() == 1) {
                    // A round whose title equals this fixed string is serialized to JSON under
                    // "MatchRound" for the table chart. Every other type-1 round opens the line
                    // chart with no extras.
                    if ("最终成绩".equals(roundbean.getTitle())) {
                        Intent intent = new Intent(this, MatchTableChartActivity.class);
                        intent.putExtra("MatchRound", GsonUtil.toJson(roundbean));
                        startActivity(intent);
                    } else SkipHelper.getInstance().skip(this, MatchLinesChartActivity.class);
                }
            }
        });

        // The image address is the server base from HttpUtils joined with a fixed upload path.
        // Glide shows the placeholder drawable while it loads.
        String bgUrl = HttpUtils.getMainUrl() + "/prod-api/profile/upload/2025/08/07/99e1dd94a8204f129ccfa71f39969d8c_20250807141210A012.png";
        ImageView icon = binding.ivMatchBg;
        Glide.with(this).load(bgUrl).placeholder(com.quaneza.viewutils.R.drawable.drive_item3).into(icon);

        TextView tvLocation = binding.tvLocation;
        LinearLayout viewLocation = binding.viewLocation;
        // The location text opens the map screen for a fixed place name. Its container calls
        // performClick on the text, so both share one handler.
        tvLocation.setOnClickListener(v -> SkipHelper.getInstance().skipToMap(this, "示例赛道中心"));
        viewLocation.setOnClickListener(v -> tvLocation.performClick());
    }

    /**
     * Runs after setContentView, since it looks up the toolbar views. The default home icon is
     * hidden and replaced by a custom back view, and the navigation click also goes back.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.layout_appbar);
        collapsingToolbar = findViewById(R.id.collapsingToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        addCustomBackButton();
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.menu_share) {
            showShareDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends fixed plain text through the system chooser, so the user picks the target app.
     */
    private void showShareDialog() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "推荐你查看这个内容！");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * A null result keeps the previous rows, while an empty result clears them. showEmptyView runs
     * in both cases so a running refresh still ends.
     */
    private void loadMainData() {
        List<MatchRoundBean> list = ContentFillUtils.getMatchRoundList();
        if (null != list) {
            mList.clear();
            mList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        showEmptyView();
    }

    /**
     * An empty list hides the RecyclerView and shows the empty view, otherwise the reverse, and
     * finishLoad always follows.
     */
    private void showEmptyView() {
        if (mList.isEmpty()) {
            binding.viewEmpty.setVisibility(View.VISIBLE);
            binding.viewRv.setVisibility(View.GONE);
        } else {
            binding.viewEmpty.setVisibility(View.GONE);
            binding.viewRv.setVisibility(View.VISIBLE);
        }
        finishLoad();
    }

    /**
     * Acts only on the layout's current state: Refreshing is finished and its no-more-data flag
     * reset, and Loading finishes load-more. Any other state, such as the first load from
     * initView, is left alone.
     */
    private void finishLoad() {
        if (null != layoutRefresh) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /**
     * The back view is inflated without a parent, then added to the toolbar with wrap-content
     * width, full height and a 16 dp start margin.
     */
    private void addCustomBackButton() {
        leftBackBtn = LayoutInflater.from(this).inflate(com.wellatra.mylaps.R.layout.layout_toolbar_back, null);
        leftBackBtn.setOnClickListener(view -> onBackPressed());

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT
        );
        params.setMarginStart(dp2px(this, 16));
        toolbar.addView(leftBackBtn, params);
    }

    /**
     * Multiplies by screen density and adds 0.5 before the int cast, so positive values round to
     * the nearest pixel. For example, 16 dp at density 2.625 gives 42.0 + 0.5 = 42.5, which
     * truncates to 42.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * An inner, non-static adapter over the activity's mList; it keeps the list reference it is
     * given.
     */
    public class MylapsMatchAdapter extends RecyclerView.Adapter<MylapsMatchAdapter.ViewHolder> {

        private final List<MatchRoundBean> mList;
        private OnItemClickListener onItemClickListener = null;

        public MylapsMatchAdapter(List<MatchRoundBean> list) {
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.wellatra.mylaps.R.layout.item_mylaps_match_round, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.itemBind(i, mList.get(i));
            viewHolder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(i, mList.get(i));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_title, tv_time;
            private ImageView iv_match_icon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(com.wellatra.mylaps.R.id.tv_title);
                tv_time = itemView.findViewById(com.wellatra.mylaps.R.id.tv_time);
                iv_match_icon = itemView.findViewById(com.wellatra.mylaps.R.id.iv_match_icon);
            }

            @SuppressLint("SetTextI18n")
            public void itemBind(int pos, MatchRoundBean bean) {
                tv_title.setText(bean.getTitle());
                if (bean.getType() == 0) {
                    iv_match_icon.setVisibility(View.GONE);
                } else {
                    iv_match_icon.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
