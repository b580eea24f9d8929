/*
 * Shows a searchable, sortable two-column grid of mall goods, loaded by a POST through
 * MallCarsApi, with pull-to-refresh, load-more and a bottom filter dialog. User actions change one
 * piece of shared state (orderByColumn from the sort tabs, searchTitle from the search box,
 * pageSize from refresh or load-more, paramsList from filter chips), and loadMainData then
 * rebuilds the whole request from all of them. Paging always asks for page 1 and grows the page
 * size instead of moving to a later page. Filter groups come from a separate cached GET into
 * filterBeans; the dialog's two lists show them, and its chips write straight into paramsList.
 */
package com.wellatra.rccar.fragment.mallui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration3;
import com.quaneza.viewutils.view.MiniInputView;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.CacheMode;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.activity.mall.MallShopActivity;
import com.wellatra.rccar.databinding.FragmentMallCarsBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.GoodsAttributeBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.MallFilterBean;
import com.wellatra.utils.httpapi.mall.MallCarsApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link MallCarsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MallCarsFragment extends BaseFragment {

    /**
     * Bundle keys for the two factory arguments, read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 is compared with the mall_nav_cars string to tell the main cars tab apart, and
     * mParam2 is parsed as an integer creator id for the goods query; both stay null when the
     * fragment has no arguments.
     */
    private String mParam1;
    private String mParam2;
    private FragmentMallCarsBinding binding;
    /**
     * The five sort tabs in order; a tab's index is what tabViewSet maps to an order token.
     */
    private View[] views;
    private CarsItemRecyclerAdapter mAdapter;
    private RecyclerView carsItemRv;
    /**
     * Sort code chosen in the recommend popup: 0 sends no order, 1 sends "desc" and 2 sends "asc"
     * on the price column.
     */
    private int integrated = 0;
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Filter groups from GoodsfilterApi, empty until the first successful load; this class makes
     * the filter button visible only when the list holds groups.
     */
    private List<MallFilterBean> filterBeans = new ArrayList<>();
    private String searchTitle;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Page step: each load-more adds 20 to pageSize and a pull-to-refresh resets it to 20.
     */
    private final int msgCount = 20;
    /**
     * Number of rows requested from page 1; after two load-mores it is 60 and the server is asked
     * for all 60 rows at once.
     */
    private int pageSize = msgCount;
    /**
     * Backing list of the goods grid; the adapter holds this same instance, so it is edited in
     * place and never reassigned.
     */
    List<GoodsAttributeBean> goodsList = new ArrayList<>();
    /**
     * Holds either a column name or the token "desc"/"asc", which loadMainData turns into a price
     * sort; empty means no order is sent.
     */
    private StringBuilder orderByColumn = new StringBuilder();
    /**
     * Filter picks as code/value pairs, sent with every goods request and kept across dialog
     * openings until reset is tapped.
     */
    private List<MallCarsApi.ParamsList> paramsList = new ArrayList<>();

    public MallCarsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MallCarsFragment.
     */
    public static MallCarsFragment newInstance(String param1, String param2) {
        MallCarsFragment fragment = new MallCarsFragment();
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
            LogUtil.d("param1: "+ mParam1, "param2: "+ mParam2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMallCarsBinding.inflate(inflater, container, false);
        // Views are wired and the first requests are sent while the view is being created.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // A null mParam2 also passes the "0" check, so with no second argument only a non-empty
        // title is needed to drop the spacer and background.
        if (!TextUtils.isEmpty(mParam1) && !"0".equals(mParam2)) {
            binding.viewTopSpace.setVisibility(View.GONE);
            binding.viewMain.setBackground(null);
        }
        views = new View[]{binding.linRecommend, binding.tvView1, binding.tvView2, binding.tvView3, binding.tvView4};
        // Highlights tab 0 and, through tabViewSet, also sets an empty order (integrated starts at
        // 0) and sends a goods request.
        tabViewSet(views, 0);
        for (int i = 0; i < views.length; i++) {
            int finalI = i;
            // finalI gives each lambda its own copy of the index, because a lambda cannot capture
            // the changing loop variable i.
            views[i].setOnClickListener(v-> tabViewSet(views, finalI));
        }
        // Replaces the listener the loop gave tab 0: tapping it opens the sort popup, and the tab
        // is only reselected once a popup entry is chosen.
        views[0].setOnClickListener(v -> tabRecommend(binding.linRecommend));
        binding.tvViewEnd.setOnClickListener(v-> filterBottomDialog());
        initRecyclerView();
        initEditView();
        // On first creation the list is empty and the groups are fetched; if the view is recreated
        // while this fragment instance survives, the groups are already held and the button is
        // shown at once.
        if (filterBeans.isEmpty()) {
            try {
                loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.tvViewEnd.setVisibility(View.VISIBLE);
        }
        // Sends the goods request with the state set up above.
        loadMainData();
    }

    private void initEditView() {
        MiniInputView etSearch = binding.etSearch;
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the keyboard's search action is handled; returning true consumes it, and any other
        // action falls through to default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                // Trimmed, so a query of only spaces becomes an empty goods name.
                searchTitle = etSearch.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the window token of whichever view in the activity
                // has focus.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                loadMainData();
                return true;
            }
            return false;
        });
        // Clearing the box also clears the query and reloads the list without a name filter.
        binding.iconClose.setOnClickListener(v->{
            etSearch.setText("");
            searchTitle="";
            loadMainData();
        });
    }

    private void initRecyclerView() {
        carsItemRv = binding.carsItemRv;
        // Two columns; the decoration adds 6dp of spacing both across and down.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        carsItemRv.addItemDecoration(new GridSpacingItemDecoration2(2, PublicUtils.dip2px(getActivity(), 6), PublicUtils.dip2px(getActivity(), 6)));
        carsItemRv.setLayoutManager(mLayoutManager);
        // The adapter shares goodsList, so loadMainData's in-place edits followed by notify calls
        // are what update the grid.
        mAdapter = new CarsItemRecyclerAdapter(getContext(), goodsList);
        carsItemRv.setAdapter(mAdapter);
        mAdapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object info) {
                try {
                    // Items arrive as Object; a cast or launch error is caught and logged, so such
                    // a tap opens nothing.
                    GoodsAttributeBean itemBean = (GoodsAttributeBean) info;
                    Intent intent = new Intent(getContext(), MallDetailsActivity.class);
                    intent.putExtra("activity_type", "GOODS");
                    intent.putExtra("GOODSID", itemBean.getGoodsId());
                    // The whole item is passed as JSON alongside its id, so the details screen
                    // receives the list's data for it.
                    intent.putExtra("GOODSBEAN", GsonUtil.toJson(itemBean));
                    SkipHelper.getInstance().skip(getActivity(), intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more enlarges pageSize and refetches from page 1.
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh drops back to one page of 20 before reloading, so rows added by earlier
            // load-mores are no longer requested.
            pageSize = msgCount;
            loadMainData();
        });
    }

    /**
     * GET request for the filter groups, answered from the local cache first.
     */
    static class GoodsfilterApi implements IRequestApi, IRequestCache {
        @Override
        public String getApi() {
            return "/dictdata/goods_filter";
        }

        @Override
        public CacheMode getCacheMode() {
            return CacheMode.USE_CACHE_FIRST;
        }

        /**
         * Cache lifetime in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000.
         */
        @Override
        public long getCacheTime() {
            //7天更新
            return 1000L * 60 * 60 * 24 * 7;
        }
    }

    /**
     * Fetches the filter groups after a 100 ms delay and, on success, replaces filterBeans in
     * place; a failure is ignored, leaving earlier groups and the button as they were.
     */
    public void loadData() throws Exception {
        EasyHttp.get(this).api(new GoodsfilterApi()).delay(100).request(new OnHttpListener<HttpBaseBean<List<MallFilterBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<MallFilterBean>> response) {
                LogUtil.d("----loadData----", GsonUtil.toJson(response));
                // When HttpUtils rejects the response, filterBeans keeps its previous contents.
                if (HttpUtils.isOK(response)) {
                    filterBeans.clear();
                    filterBeans.addAll(response.getData());
                    // The button is only shown for a non-empty result, and the binding checks keep
                    // a late response from touching a missing binding.
                    if (!filterBeans.isEmpty() && binding != null && binding.tvViewEnd != null) {
                        binding.tvViewEnd.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }

    public void filterBottomDialog() {
        // Bottom sheet with a left list of group names and a right list of groups, each with a
        // grid of value chips.
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_dimamount);
        View view = View.inflate(getContext(), R.layout.layout_mall_filter, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);     //可以调节dialog的位置
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 80% of the screen height; e.g. a 2400-pixel screen gives a 1920-pixel dialog.
        lp.height = (int) (PublicUtils.getScreenHeight(getContext())*0.8);
        dialogWindow.setLayout(lp.width, lp.height);
        dialog.show();
        view.findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A new list but the same MallFilterBean objects, so the show flags the left adapter sets
        // are written onto the beans filterBeans holds.
        List<MallFilterBean> rvDataLeft = new ArrayList<>();
        rvDataLeft.addAll(filterBeans);

        RecyclerView rv_left = view.findViewById(R.id.rv_left);
        LinearLayoutManager linearLayoutManagerLeft = new LinearLayoutManager(getContext());
        linearLayoutManagerLeft.setOrientation(LinearLayoutManager.VERTICAL);
        rv_left.setLayoutManager(linearLayoutManagerLeft);
        // Its constructor marks index 0 as selected, so the list needs at least one group; this
        // class shows the button that opens the dialog only after a non-empty load.
        RvLeftRecyclerAdapter adapter_left = new RvLeftRecyclerAdapter(getContext(), rvDataLeft);
        rv_left.setAdapter(adapter_left);

        RecyclerView rv_right = view.findViewById(R.id.rv_right);
        LinearLayoutManager linearLayoutManagerRight = new LinearLayoutManager(getContext());
        linearLayoutManagerRight.setOrientation(LinearLayoutManager.VERTICAL);
        rv_right.setLayoutManager(linearLayoutManagerRight);
        // Both adapters take the same list, so position n on the left is group n on the right.
        RvRightRecyclerAdapter adapter_right = new RvRightRecyclerAdapter(getContext(), rvDataLeft);
        rv_right.setAdapter(adapter_right);
        adapter_left.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object info) {
                // Scrolls the right list to the tapped group's position.
                rv_right.smoothScrollToPosition(position);
            }
        });
        view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every pick, and the redraw makes each chip query paramsList again, so all
                // show unselected; the goods list is not reloaded until confirm.
                paramsList.clear();
                adapter_right.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the picks by reloading. Chip taps edit paramsList at once, so closing
                // with the close icon keeps them as well, and they take effect at the next goods
                // request.
                dialog.dismiss();
                loadMainData();
            }
        });
    }

    /**
     * Single-choice list of group names; the chosen group is marked by the bean's show flag rather
     * than a stored index.
     */
    public static class RvLeftRecyclerAdapter extends RecyclerView.Adapter<RvLeftRecyclerAdapter.ViewHolder> {
        List<MallFilterBean> mList;
        OnItemClickListener onItemClickListener = null;
        Context mContext;

        public RvLeftRecyclerAdapter(Context mContext, List<MallFilterBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
            // Preselects the first group.
            rvSelected(0);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_only_text, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
            // Notifies the listener before changing the selection, so the right list starts
            // scrolling and then this list redraws with the new highlight.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, mList.get(position));
                rvSelected(position);
            });
        }

        /**
         * Clears every flag and then sets one, so exactly one group is flagged; e.g. tapping
         * position 2 of 4 leaves only bean 2 shown, and the full redraw updates both the old and
         * new rows.
         */
        private void rvSelected(int position) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setShow(false);
            }
            mList.get(position).setShow(true);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;

            public ViewHolder(View view) {
                super(view);
                tv_title = view.findViewById(R.id.tv_title);
            }

            public void itemBind(int position, MallFilterBean info) {
                try {
                    tv_title.setText(info.getName());
                    // Mirrors the show flag onto the row view's selected state.
                    itemView.setSelected(info.isShow());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Not static, because its chip grids add to and remove from the fragment's paramsList and call
     * querySelectedStatus.
     */
    public class RvRightRecyclerAdapter extends RecyclerView.Adapter<RvRightRecyclerAdapter.ViewHolder> {
        List<MallFilterBean> mList;
        OnItemClickListener onItemClickListener = null;
        Context mContext;

        public RvRightRecyclerAdapter(Context mContext, List<MallFilterBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_mall_right_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, mList.get(position));
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Each position is its own view type, and RecyclerView only reuses a holder for the same
         * type, so each group row keeps its own holder and nested grid.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private RecyclerView rv_grid;

            public ViewHolder(View view) {
                super(view);
                tv_title = view.findViewById(com.wellatra.rccar.R.id.tv_title);
                rv_grid = view.findViewById(com.wellatra.rccar.R.id.rv_grid);
                // Three chip columns with 6dp spacing, set up once per holder, while the grid's
                // adapter is replaced on each bind.
                GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
                rv_grid.addItemDecoration(new GridSpacingItemDecoration3(3, PublicUtils.dip2px(mContext, 6), PublicUtils.dip2px(mContext, 6)));
                rv_grid.setLayoutManager(mLayoutManager);
                rv_grid.setHasFixedSize(true);
            }

            public void itemBind(int position, MallFilterBean info) {
                try {
                    tv_title.setText(info.getName());
                    List<String> list = info.getList();
                    // A new chip adapter per bind, carrying the group's code that every chip in it
                    // writes into paramsList.
                    GridRvAdapter gridRvAdapter = new GridRvAdapter(mContext, list, info.getCode());
                    rv_grid.setAdapter(gridRvAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Chip grid for one group's values; which chips are picked is kept in paramsList, not in
         * this adapter.
         */
        public class GridRvAdapter extends RecyclerView.Adapter<GridRvAdapter.ViewHolder> {
            List<String> mList;
            OnItemClickListener onItemClickListener = null;
            Context mContext;
            String paramCode;

            public GridRvAdapter(Context mContext, List<String> mList, String paramCode) {
                this.mContext = mContext;
                this.mList = mList;
                this.paramCode = paramCode;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_filter_tabs, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                holder.itemBind(position, mList.get(position));
                holder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position, mList.get(position));
                });
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Same per-position view type as the group list, so chip holders are not reused
                // across positions.
                return position;
            }

            public void addListener(OnItemClickListener onItemClickListener) {
                this.onItemClickListener = onItemClickListener;
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                private TextView item_tabs;

                public ViewHolder(View view) {
                    super(view);
                    item_tabs = view.findViewById(R.id.item_tabs);
                }

                public void itemBind(int position, String info) {
                    try {
                        item_tabs.setText(info);
                        // A tap toggles the chip's selected state, then adds or removes the
                        // matching pick so paramsList follows what is shown.
                        item_tabs.setOnClickListener(v -> {
                            item_tabs.setSelected(!item_tabs.isSelected());
                            if (v.isSelected()) {
                                // A select tap adds one entry; a chip bound as selected toggles to
                                // unselected on its first tap, which removes its entry instead.
                                MallCarsApi.ParamsList paramsBean = new MallCarsApi.ParamsList();
                                paramsBean.setParamCode(paramCode);
                                paramsBean.setParamValue(info);
                                paramsList.add(paramsBean);
                            } else {
                                for (int i = 0; i < paramsList.size(); i++) {
                                    // Removal matches on both value and paramCode, and stops at
                                    // the first hit, so only this group's entry is removed.
                                    if (paramsList.get(i).getParamValue().equals(info)
                                            && TextUtils.equals(paramsList.get(i).getParamCode(), paramCode)) {
                                        paramsList.remove(i);
                                        break;
                                    }
                                }
                            }
                        });
                        // Set after the listener and read from paramsList, so on rebind or when
                        // the dialog is reopened the chip shows earlier picks.
                        item_tabs.setSelected(querySelectedStatus(paramCode, info));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Linear scan of paramsList, run for each chip bind; returns false when nothing is picked.
     */
    private boolean querySelectedStatus(String paramCode, String paramValue) {
        // Selection is looked up by group and value, so a value shared by two filter groups shows
        // as selected only in the group it was picked in.
        for (MallCarsApi.ParamsList paramsBean : paramsList) {
            if (paramsBean.getParamValue().equals(paramValue) && TextUtils.equals(paramsBean.getParamCode(), paramCode))
                return true;
        }
        return false;
    }

    /**
     * 默认选中项
     */
    private void tabRecommend(LinearLayout linRecommend) {
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.layout_mall_pop_selected, null);
        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        linRecommend.getLocationOnScreen(location);//这一步是获取parent控件在屏幕中所处位置的x,y坐标值
        LogUtil.d(location[0], location[1]);
        // Placed just under the tab: x is the tab's left edge and y is its top plus its height
        // minus 5dp; e.g. top 300 px, height 120 px and 5dp = 15 px at 3x density give y = 405.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, location[0], location[1] + linRecommend.getHeight() - PublicUtils.dip2px(getContext(), 5));
        TextView tv_integrated = view.findViewById(R.id.tv_integrated);
        tv_integrated.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Each entry stores its sort code, then updateRecommendView relabels the tab and
            // reloads with the new order.
            integrated = 0;
            updateRecommendView();
        });
        TextView tv_item1 = view.findViewById(R.id.tv_item1);
        tv_item1.setOnClickListener(v -> {
            popupWindow.dismiss();
            integrated = 1;
            updateRecommendView();
        });
        TextView tv_item2 = view.findViewById(R.id.tv_item2);
        tv_item2.setOnClickListener(v -> {
            popupWindow.dismiss();
            integrated = 2;
            updateRecommendView();
        });
        // The entry matching the current sort code gets the selected colour and the other two get
        // the blacka colour.
        int color = getResources().getColor(R.color.nav_bottom_selected3);
        int blacka = getResources().getColor(R.color.blacka);
        if (integrated == 0) tv_integrated.setTextColor(color);
        else tv_integrated.setTextColor(blacka);
        if (integrated == 1) tv_item1.setTextColor(color);
        else tv_item1.setTextColor(blacka);
        if (integrated == 2) tv_item2.setTextColor(color);
        else tv_item2.setTextColor(blacka);
    }

    /**
     * Relabels tab 0 for the current sort code and reselects it.
     */
    private void updateRecommendView() {
        LinearLayout linRecommend = binding.linRecommend;
        // Expects tab 0 to hold a TextView at child 0 and an ImageView at child 1, the same layout
        // selectedOrNot expects.
        TextView tvRecommend = (TextView) linRecommend.getChildAt(0);
        ImageView iconRecommend = (ImageView) linRecommend.getChildAt(1);
        int color = getResources().getColor(R.color.nav_bottom_selected3);
        if (integrated == 2) tvRecommend.setText("价格↑");
        else if (integrated == 1) tvRecommend.setText("价格↓");
        else tvRecommend.setText("推荐");
        // Selecting tab 0 also rebuilds orderByColumn from integrated and sends the goods request.
        tabViewSet(views, 0);
        tvRecommend.setTextColor(color);
        iconRecommend.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * index = 0: 默认选中项
     */
    private void tabViewSet(View[] views, int index) {
        // Exactly the tab at index is coloured as selected; every other tab is coloured as
        // unselected.
        for (int i = 0; i < views.length; i++) {
            View tempView = views[i];
            if (index == i) selectedOrNot(tempView, true);
            else selectedOrNot(tempView, false);
        }
        try {
            String info = "";
            // Tab 0 gives "desc" (code 1), "asc" (code 2) or an empty token (code 0); tabs 1 to 3
            // give the sales, weekly sales and creation-time columns; any other index, so tab 4,
            // gives high_opinion_num.
            if (index == 0) {
                if (integrated == 1) info = "desc";
                else if (integrated == 2) info = "asc";
            } else if (index == 1) {
                info = "saled_num";
            } else if (index == 2) {
                info = "week_saled_num";
            } else if (index == 3) {
                info = "create_datetime";
            } else info = "high_opinion_num";
            // The old token is cleared first so only the new one is sent.
            orderByColumn.setLength(0);
            orderByColumn.append(info);
            loadMainData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors a tab view as selected or unselected.
     */
    private void selectedOrNot(View view, boolean selected) {
        // Tab 0 is a LinearLayout of title and icon, so both are tinted; TextView tabs only change
        // text colour, and any other view type is left as it is.
        int color = ContextCompat.getColor(getContext(), R.color.nav_bottom_selected3);
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            TextView titleView = (TextView) linearLayout.getChildAt(0);
            ImageView iconView = (ImageView) linearLayout.getChildAt(1);
            if (selected) {
                titleView.setTextColor(color);
                iconView.setImageTintList(ColorStateList.valueOf(color));
            } else {
                titleView.setTextColor(ContextCompat.getColor(getContext(), com.wellatra.rccar.R.color.black));
                iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), com.wellatra.rccar.R.color.black)));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (selected) {
                textView.setTextColor(color);
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), com.wellatra.rccar.R.color.black));
            }
        }
    }

    @Override
    public void loadData(boolean isRefresh) {
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMoreData() {
        // e.g. from 20 to 40, and all 40 rows are fetched again from page 1; if this load fails or
        // is rejected, the callbacks take the 20 back.
        pageSize += msgCount;
        loadMainData();
    }

    private void finishLoad() {
        if (layoutRefresh != null) {
            // Ends only the indicator that is running; after a refresh the no-more-data flag is
            // cleared as well.
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                // 没有数据会弹出没有更多数据，这里恢复一下
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState())
                layoutRefresh.finishLoadMore();
        }
    }

    private void loadMainData() {
        // Every call builds a new request from the current search, sort, page size, creator and
        // filter state.
        MallCarsApi api = new MallCarsApi();
        MallCarsApi.Params params = new MallCarsApi.Params();
        params.setPageNum(1);
        params.setPageSize(pageSize);
        api.setGoodsName(searchTitle);
        // An empty token sends no order; "desc" or "asc" become a price_num sort with that
        // direction; any other token is used as the column name itself, e.g. "saled_num".
        if (!TextUtils.isEmpty(orderByColumn)) {
            String desc = orderByColumn.toString();
            if ("desc".equals(desc) || "asc".equals(desc)) {
                params.setOrderByColumn("price_num");
                params.setDesc(desc);
            } else params.setOrderByColumn(desc);
        }
        try {
            // The creator filter applies only outside the main cars tab and when mParam2 is set; a
            // non-numeric mParam2 is logged and the filter left off.
            if (!TextUtils.equals(mParam1, getString(R.string.mall_nav_cars)) && !TextUtils.isEmpty(mParam2)) {
                int createUserId = Integer.parseInt(mParam2);
                params.setCreateUserId(createUserId);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        api.setParams(params);
        // Passes the live paramsList, so the request carries every chip picked so far.
        api.setParamList(paramsList);
        EasyHttp.post(this).api(api)
                .request(new OnHttpListener<HttpBaseBean<List<GoodsAttributeBean>>>() {


                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<GoodsAttributeBean>> bean, boolean isFromCache) {
                        OnHttpListener.super.onHttpSuccess(bean 
                        , isFromCache);
                        // A response marked as from cache is skipped while a pull-to-refresh is
                        // running, so during a refresh only a non-cached response changes the
                        // list.
                        if (isFromCache && RefreshState.Refreshing == layoutRefresh.getState()) {
                            return;
                        }
                        // When HttpUtils rejects the response during load-more, the 20 rows added
                        // by loadMoreData are taken back from pageSize.
                        if (HttpUtils.isOK(bean)) {
                            List<GoodsAttributeBean> tempList = bean.getData();
                            // A different count replaces the whole list; an equal count compares
                            // rows by hashCode and rebinds only those that differ, e.g. 20 old and
                            // 20 new rows where only row 3's hash differs update just row 3. Rows
                            // with equal hashes keep their old objects.
                            if (tempList.size() != goodsList.size()) {
                                goodsList.clear();
                                goodsList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            } else
                                for (int i = 0; i < goodsList.size(); i++) {
                                    GoodsAttributeBean sourceBean = goodsList.get(i);
                                    GoodsAttributeBean newBean = tempList.get(i);
                                    if (sourceBean.hashCode() != newBean.hashCode()) {
                                        LogUtil.d(sourceBean.hashCode(), newBean.hashCode());
                                        goodsList.set(i, newBean);
                                        mAdapter.notifyItemChanged(i);
                                    }
                                }
                        } else if (RefreshState.Loading == layoutRefresh.getState())
                            pageSize -= msgCount;
                        // Runs on every success path, accepted or rejected, to set the empty view
                        // and the no-more-data flag.
                        emptyViewShow();
                    }

                    private void emptyViewShow() {
                        if (goodsList.isEmpty()) {
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            carsItemRv.setVisibility(View.GONE);
                        } else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            carsItemRv.setVisibility(View.VISIBLE);
                        }
                        // Fewer rows than requested is taken as the end of the data; e.g. pageSize
                        // 40 with 35 rows stops further load-more, while exactly 40 keeps it
                        // enabled.
                        if (goodsList.size() < pageSize) {
                            layoutRefresh.setNoMoreData(true);
                        } else {
                            layoutRefresh.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Failure while loading more takes back the 20 rows added by loadMoreData,
                        // so the next load-more asks for the same size again.
                        if (RefreshState.Loading == layoutRefresh.getState()) pageSize -= msgCount;
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        try {
                            // The skeleton placeholder is shown only when there are no rows yet,
                            // so refreshes and load-more keep the current grid visible.
                            if (goodsList.isEmpty()) {
                                skeletonScreen = Skeleton.bind(carsItemRv)
                                        .adapter(mAdapter)
                                        .load(com.wellatra.rccar.R.layout.layout_skeleton_goods)
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // Runs after success or failure: stops the refresh indicators, then
                        // removes the skeleton and drops the reference so the next empty load
                        // builds a new one.
                        finishLoad();
                        if (skeletonScreen != null) {
                            skeletonScreen.hide();
                            skeletonScreen = null;
                        }
                        hideLoadingDialog();
                    }

                    // Left empty; the list handling is done in the two-argument overload above.
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<GoodsAttributeBean>> bean) {
                    }
                });
    }


    /**
     * Not static, because binding reads mParam1 and the fragment's strings.
     */
    class CarsItemRecyclerAdapter extends RecyclerView.Adapter<CarsItemRecyclerAdapter.ViewHolder> {
        List<GoodsAttributeBean> mList;
        OnItemClickListener onItemClickListener = null;
        Context mContext;

        public CarsItemRecyclerAdapter(Context mContext, List<GoodsAttributeBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @NonNull
        @Override
        public CarsItemRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CarsItemRecyclerAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_mall_cars, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CarsItemRecyclerAdapter.ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
            // The click listener is reattached on each bind with that bind's position and item.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, mList.get(position));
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
            private LinearLayout itemLayout;
            private ImageView iv_mallcars_item;
            private TextView tv_mallcars_title;
            private TextView tv_mallcars_price;
            private TextView tv_mallcars_sold;
            private LinearLayout view_shop_info;
            private TextView tv_shop_title;
            private ImageView iv_shop_icon;

            public ViewHolder(View view) {
                super(view);
                iv_mallcars_item = view.findViewById(com.wellatra.rccar.R.id.iv_mallcars_item);
                tv_mallcars_title = view.findViewById(com.wellatra.rccar.R.id.tv_mallcars_title);
                tv_mallcars_price = view.findViewById(com.wellatra.rccar.R.id.tv_mallcars_price);
                tv_mallcars_sold = view.findViewById(com.wellatra.rccar.R.id.tv_mallcars_sold);
                view_shop_info = view.findViewById(com.wellatra.rccar.R.id.view_shop_info);
                tv_shop_title = view.findViewById(com.wellatra.rccar.R.id.tv_shop_title);
                iv_shop_icon = view.findViewById(com.wellatra.rccar.R.id.iv_shop_icon);
            }

            public void itemBind(int position, GoodsAttributeBean info) {
                try {
                    // Each link of the cover chain is checked; without a URL the image is cleared
                    // so a reused holder does not keep the previous row's picture.
                    if (info.getCoverFile() != null && info.getCoverFile().getUrl() != null && !info.getCoverFile().getUrl().isEmpty()) {
                        String url = info.getCoverFile().getUrl();
                        // The URL goes through HtmlParser.fullImage first and is drawn with
                        // rounded top corners, radius argument 5.
                        ImageUtils.imageRoundTop(mContext, HtmlParser.fullImage(url), iv_mallcars_item, 5);
                    } else {
                        iv_mallcars_item.setImageDrawable(null);
                    }
                    tv_mallcars_title.setText(info.getGoodsName());
                    // Price and sold count are shown as their raw values through String.valueOf,
                    // with no formatting.
                    tv_mallcars_price.setText(String.valueOf(info.getPriceNum()));
                    tv_mallcars_sold.setText(String.valueOf(info.getSaledNum()));
                    // mParam1 is fixed for the fragment's lifetime, so every row takes the same
                    // branch, and the shop row is shown only on the main cars tab (created with
                    // no arguments, or with the cars title).
                    if (mParam1 == null || TextUtils.equals(mParam1, getString(R.string.mall_nav_cars))) {
                        // Rebound on every bind so the click opens the shop of the item this
                        // holder now shows.
                        view_shop_info.setOnClickListener(v->{
                            Intent intent = new Intent(mContext, MallShopActivity.class);
                            intent.putExtra("SHOPID", info.getCreateUserId());
                            // Sends whatever title the row is displaying. When busNickName is
                            // empty, the shop name is empty too.
                            intent.putExtra("SHOPNAME", tv_shop_title.getText().toString());
                            SkipHelper.getInstance().skip(mContext, intent);
                        });
                        view_shop_info.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(info.getBusNickName())) {
                            tv_shop_title.setText(info.getBusNickName());
                        } else {
                            // Cleared explicitly so a reused holder does not keep the previous
                            // row's name.
                            tv_shop_title.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
