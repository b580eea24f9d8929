/*
 * Shows a paged list of community posts for one of three tabs, optionally filtered by a search
 * title, and opens a post's details when an item is tapped. Every load goes through initData. It
 * always asks for page 1 and grows pageSize instead of the page number, so each successful
 * response replaces the whole of communityList. Tab clicks, the search action, the clear icon,
 * pull-to-refresh, load-more and the adapter's reload signal all change the shared fields type,
 * searchTitle or pageSize and then call initData. The response callback updates the adapter, the
 * no-more-data flag and the empty view, and then stops whichever refresh indicator is running.
 */
package com.wellatra.rccar.fragment.forumui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.view.MiniInputView;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.adapter.CommunityRecyclerAdapter;
import com.wellatra.rccar.databinding.FragmentCommunityBinding;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.CommunityListApi;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private FragmentCommunityBinding binding;

    private RecyclerView communityRv;
    private CommunityRecyclerAdapter communityRecyclerAdapter;

    private SmartRefreshLayout layoutRefresh;

    /**
     * Index into showType. It is set only by setNavViewSelected, so it stays in the range 0 to 2.
     */
    private int type = 0;
    private final int msgCount = 15;
    /**
     * Total number of posts requested from page 1. Each load-more adds msgCount to it (15, then
     * 30, then 45) and refresh resets it to 15. Tab switches and searches keep the current value.
     */
    private int pageSize = msgCount;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private final List<CommunityListApi.CommunityListBean> communityList = new ArrayList<>();

    private String searchTitle = "";

    /**
     * Positions match the tab order tabItem1, tabItem2, tabItem3. The selected entry is sent as
     * the show type and used as the request tag.
     */
    private final String[] showType = new String[]{"rookie","track","vehicle"};

    public CommunityFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CommunityFragment.
     */
    public static CommunityFragment newInstance(String param1, String param2) {
        CommunityFragment fragment = new CommunityFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentCommunityBinding.inflate(inflater, container, false);
        // initView reads binding, so it can only run after the inflate above.
        initView();
        return binding.getRoot();
    }


    private void initView() {
        initNavBottom();
        communityRv = binding.communityRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        communityRv.setLayoutManager(linearLayoutManager);
        communityRecyclerAdapter = new CommunityRecyclerAdapter(getContext(), communityList, this);
        communityRv.setAdapter(communityRecyclerAdapter);
        // The adapter sends index -1 to ask for a reload with the current tab, search and size.
        // Any other index carries the tapped post bean, whose id is passed to ForumDetailsActivity
        // as a string.
        communityRecyclerAdapter.addListener((index, o) -> {
            if (index == -1) {
                initData(false);
                return;
            }
            try {
                CommunityListApi.CommunityListBean bean = (CommunityListApi.CommunityListBean) o;
                Intent intent = new Intent(getContext(), ForumDetailsActivity.class);
                intent.putExtra("POSTID", String.valueOf(bean.getFormuPostId()));
                intent.putExtra("ENTRY", "COMMUNITY");
                SkipHelper.getInstance().skip(getActivity(), intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        initEditView();
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = msgCount;
            initData(false);
        });

        // This runs last because the response callbacks use communityRecyclerAdapter and
        // layoutRefresh. Only this first load shows the loading dialog.
        initData(true);
    }

    /**
     * Because every request starts at page 1, loading more means fetching everything again with a
     * bigger size. For example, 15 becomes 30 and the first 30 posts come back.
     */
    private void loadMoreData() {
        pageSize += msgCount;
        initData(false);
    }

    private void initEditView() {
        MiniInputView searchEt = binding.searchEt;
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
            }

        });
        // Only the keyboard's search action is consumed (returns true). Any other action returns
        // false so the default handling still runs.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trimmed text becomes the filter for this and every later request until the
                // close icon clears it.
                searchTitle = searchEt.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //获取InputMethodManager对象
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏输入法
                initData(false);
                return true;
            }
            return false;
        });
        // The field and the filter are cleared together, so the next list is unfiltered.
        binding.iconClose.setOnClickListener(v -> {
            searchEt.setText("");
            searchTitle = "";
            initData(false);
        });
    }

    //初始化底部栏
    private void initNavBottom() {
        // The three tabs are put into one list so a click handler and setNavViewSelected can
        // address them by index.
        LinearLayout tabItem1 = binding.tabItem1;
        LinearLayout tabItem2 = binding.tabItem2;
        LinearLayout tabItem3 = binding.tabItem3;

        List<LinearLayout> list = new ArrayList<>();
        list.add(tabItem1);
        list.add(tabItem2);
        list.add(tabItem3);

        for (int i = 0; i < list.size(); i++) {
            int finalI = i;
            list.get(i).setOnClickListener(view -> {
                // Pending EasyHttp requests are cancelled before switching, so a late response for
                // the old tab cannot refill the list after the new tab is selected.
                EasyHttp.cancelAll();
                setNavViewSelected(finalI, list);
                initData(false);
            });
        }
        // 初始化时调用，设置默认状态
        setNavViewSelected(0, list);
    }

    //设置底部导航栏状态
    private void setNavViewSelected(int index, List<LinearLayout> list) {
        // 定义选中状态的颜色
        ColorStateList selectedColor = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.forum_community_selected));
        // 定义未选中状态的颜色
        ColorStateList unselectedColor = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.forum_community_unselected999));
        // Each tab layout must hold an ImageView at child 0 and a TextView at child 1, or the
        // casts throw. The selected tab gets the selected color and the others get the unselected
        // colors.
        for (int i = 0; i < list.size(); i++) {
            LinearLayout linearLayout = list.get(i);
            ImageView ivIcon = (ImageView) linearLayout.getChildAt(0);
            TextView tvIcon = (TextView) linearLayout.getChildAt(1);
            if (index == i) {
                ivIcon.setImageTintList(selectedColor);
                tvIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.forum_community_selected));
            } else {
                ivIcon.setImageTintList(unselectedColor);
                tvIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.forum_community_unselected333));
            }
        }
        // Stored after recoloring. The next initData reads it to pick the show type.
        type = index;
    }
    /**
     * Builds one list request from the current pageSize, type and searchTitle. show is true only
     * for the first load from initView, which is the only load that shows and hides the loading
     * dialog.
     */
    private void initData(boolean show) {
        CommunityListApi communityListApi = new CommunityListApi();
        communityListApi.setPageNum(1);
        communityListApi.setPageSize(pageSize);
        communityListApi.setShowType(showType[type]);
        communityListApi.setTitle(searchTitle);

        EasyHttp.get(this)
                .api(communityListApi)
                .tag(showType[type])
                .request(new OnHttpListener<HttpBaseBean<List<CommunityListApi.CommunityListBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<CommunityListApi.CommunityListBean>> result) {
                        // On an OK status the server's list fully replaces the local one. On any
                        // other status, and on failure, the previous posts stay shown.
                        if (HttpUtils.isOK(result)) {
                            List<CommunityListApi.CommunityListBean> list = result.getData();
                            communityList.clear();
                            communityList.addAll(list);
                            communityRecyclerAdapter.notifyDataSetChanged();
                        } else if (RefreshState.Loading == layoutRefresh.getState()) {
                            // A rejected load-more gives back its extra size first.
                            pageSize -= msgCount;
                        }
                        // Fewer posts than requested means the server has no more. For example, if
                        // pageSize is 30 and 22 posts come back, load-more is turned off. A full
                        // page turns it back on.
                        if (communityList.size() < pageSize) {
                            layoutRefresh.setNoMoreData(true);
                        } else {
                            layoutRefresh.resetNoMoreData();
                        }
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        LogUtil.e(throwable.getLocalizedMessage());
                        LogUtil.d(throwable.getMessage());
                        // Even after a failure the empty view is re-evaluated, based on whatever
                        // list is still held.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // onHttpEnd runs after both success and failure, so the refresh or
                        // load-more spinner is always stopped here.
                        finishLoad();
                        if (show) {
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onHttpStart(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        if (show) {
                            showLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Shows the empty placeholder instead of the list when there are no posts, and the list
     * otherwise.
     */
    private void emptyViewShow(){
        if (communityList.isEmpty()) {
            binding.viewEmpty.setVisibility(View.VISIBLE);
            communityRv.setVisibility(View.GONE);
        } else {
            binding.viewEmpty.setVisibility(View.GONE);
            communityRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null guard covers a call made before initView has assigned layoutRefresh. A finished
     * pull-to-refresh also clears the no-more-data flag, and the success handler may then set it
     * again.
     */
    private void finishLoad() {
        if (layoutRefresh == null)
            return;
        if (RefreshState.Refreshing == layoutRefresh.getState()) {
            layoutRefresh.finishRefresh();
            layoutRefresh.resetNoMoreData();
        }else if (RefreshState.Loading == layoutRefresh.getState()) {
            layoutRefresh.finishLoadMore();
        }
    }
}
