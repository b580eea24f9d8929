/*
 * Lists the current user's private-message conversations with pull-to-refresh and load-more, and
 * opens a conversation with the other participant when a row is tapped. Paging works like the news
 * list: page 1 is always requested, and pageSize grows by 20 for each load-more and goes back to
 * 20 on refresh. Data is loaded in onResume rather than in initView, so the list is fetched again
 * each time the fragment resumes. The nested adapter reads the same mList the fragment fills. For
 * each conversation it picks the other party's name and avatar by comparing ids with the current
 * user, and shows either the last message or a placeholder.
 */
package com.wellatra.rccar.fragment.forumui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.bean.LetterListBean;
import com.wellatra.rccar.databinding.FragmentPrivateLetterBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.NewsListApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;


/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PrivateLetterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PrivateLetterFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    private FragmentPrivateLetterBinding binding;
    private RecyclerView rvPrivateLetter;

    private SmartRefreshLayout layoutRefresh;

    private PrivateLetterRecyclerAdapter adapter;

    /**
     * Shared with the adapter, so it is only cleared and refilled, never replaced.
     */
    List<LetterListBean> mList = new ArrayList<>();
    private final int msgCount = 20;
    /**
     * Grows 20, 40, 60 with load-more; resets to 20 on refresh.
     */
    private int pageSize = msgCount;

    public PrivateLetterFragment() {
        // Required empty public constructor
    }


    public static PrivateLetterFragment newInstance(String param1, String param2) {
        PrivateLetterFragment fragment = new PrivateLetterFragment();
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
        binding = FragmentPrivateLetterBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        rvPrivateLetter = binding.rvPrivateLetter;
//   设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPrivateLetter.setLayoutManager(layoutManager);
//   创建适配器对象
        adapter = new PrivateLetterRecyclerAdapter(getContext(), mList);
//   为RecycleView添加适配器对象
        rvPrivateLetter.setAdapter(adapter);
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                try {
                    LetterListBean letterListBean = (LetterListBean) item;
                    int ruserId;
                    String ruserName;
                    // The other party is whichever side is not the current user: if the current
                    // user is 5 and the row has userId 5 and ruserId 9, the conversation opens
                    // with 9.
                    if (letterListBean.getUserId() == AppUserConst.getInstance().userId) {
                        ruserId = letterListBean.getRuserId();
                        ruserName = letterListBean.getRuserName();
                    } else {
                        ruserId = letterListBean.getUserId();
                        ruserName = letterListBean.getUserName();
                    }
                    // The target is packed as homeId, other user id and other user name joined
                    // with '|', for example "12|9|name", together with a fixed title string.
                    MyInfoActivity.newInstance("私信",letterListBean.getHomeId()+"|"+ruserId+"|"+ ruserName,getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> {
            loadMoreData();
        });

        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = msgCount;
            loadMainData();
        });
    }

    /**
     * 获取信息列表
     */
    private void loadMainData() {
        // NewsListApi is reused with the letter-list path, and paging follows the same page-1,
        // growing-size scheme.
        NewsListApi api = new NewsListApi("/message/listLetter");
        api.setPageNum(1);
        api.setPageSize(pageSize);
        EasyHttp.get(this)
                .api(api)
                .request(new OnHttpListener<HttpBaseBean<List<LetterListBean>>>() {
            @Override
            public void onHttpSuccess(@NonNull HttpBaseBean<List<LetterListBean>> bean) {
                LogUtil.e("onHttpSuccess - --------------------");
                // A non-OK result leaves mList unchanged but still updates the views below. A null
                // data list empties it.
                if (HttpUtils.isOK(bean)) {
                    List<LetterListBean> list = bean.getData();
                    mList.clear();
                    if (list != null && !list.isEmpty()) {
                        mList.addAll(list);
                    }
                }
                emptyViewShow();
            }

            private void emptyViewShow() {

                // Same rule as the news list: with pageSize 40, 33 conversations disable
                // load-more.
                if (mList.size() < pageSize) {
                    layoutRefresh.setNoMoreData(true);
                } else {
                    layoutRefresh.resetNoMoreData();
                }

                if (mList.isEmpty()) {
                    binding.viewEmpty.setVisibility(View.VISIBLE);
                    rvPrivateLetter.setVisibility(View.GONE);
                } else {
                    binding.viewEmpty.setVisibility(View.GONE);
                    rvPrivateLetter.setVisibility(View.VISIBLE);
                }
                // The notify call is here so that failures and cleared lists also redraw the rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onHttpFail(@NonNull Throwable throwable) {
                // The page size is rolled back only during load-more, and never below 20: 40
                // becomes 20 after a failed load-more, while a failed refresh keeps 20.
                if (RefreshState.Loading == layoutRefresh.getState() && pageSize > msgCount) {
                    pageSize -= msgCount;
                }
                emptyViewShow();
            }

            @Override
            public void onHttpEnd(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                // finishLoad also resets no-more-data after a refresh, overriding what
                // emptyViewShow set.
                finishLoad();
                hideLoadingDialog();
            }

            @Override
            public void onHttpStart(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                // The dialog is shown for every request, including the reloads from onResume, and
                // onHttpEnd hides it.
                showLoadingDialog();
            }
        });
    }

    private void loadMoreData() {
        pageSize += msgCount;
        loadMainData();
    }

    /**
     * 结束刷新/更多
     */
    private void finishLoad() {

        if (layoutRefresh != null) {

            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if ((RefreshState.Loading == layoutRefresh.getState())) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the current pageSize, so the same number of rows is fetched again after
        // returning to this screen.
        loadMainData();
    }

    /**
     * Reads the fragment's list directly and forwards row clicks to the single listener set by
     * addListener; a later call replaces the earlier one.
     */
    static class PrivateLetterRecyclerAdapter extends RecyclerView.Adapter<PrivateLetterRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<LetterListBean> mList;
        // 5、为条目的点击事件准备接口和方法
        OnItemClickListener onItemClickListener = null;


        public PrivateLetterRecyclerAdapter(Context applicationContext, List<LetterListBean> mList) {
            this.mContext = applicationContext;
            this.mList = mList;
        }

        @NonNull
        @org.jetbrains.annotations.NotNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
            // 1、载入条目布局文件
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_private_letter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // The click listener is set again on every bind. Without a listener, a tap is only
            // logged.
            holder.itemBind(position,mList.get(position));

            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position,mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        // 6、在上面声明一下外界传来的方法接口
        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        //    2、成员变量的声明
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_icon;
            private TextView tv_name;
            private TextView tv_content;
            private TextView tv_time;
            private TextView tv_num;

            //    3、成员变量的实例化（FindViewByID）
            public ViewHolder(View itemView) {
                super(itemView);
                iv_icon = itemView.findViewById(R.id.iv_icon);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_num = itemView.findViewById(R.id.tv_num);
            }

            /**
             * Picks the name and avatar with the same other-party rule as the click handler and
             * rounds the avatar with radius 20. When there is a last message, its text and time
             * are shown, and the unread badge appears unless receiveStatus is 0. INVISIBLE keeps
             * the badge's space in the layout. Without a last message, the time is hidden and a
             * placeholder prompt is shown in a different color. Exceptions are only logged, which
             * can leave a row partly bound.
             */
            public void itemBind(int position, LetterListBean bean) {
                try {
                    LetterListBean.LastMessageBean lastMessageBean = bean.getLastMessage();
                    String url;
                    if (bean.getUserId() == AppUserConst.getInstance().userId) {
                        tv_name.setText(bean.getRuserName());
                        url = bean.getRuserImg();
                    } else  {
                        tv_name.setText(bean.getUserName());
                        url = bean.getUserImg();
                    }
                    ImageUtils.imageRound(mContext, url, iv_icon, 20);
                    if(lastMessageBean!=null) {
                        tv_content.setText(lastMessageBean.getRemark());
                        tv_content.setTextColor(ContextCompat.getColor(mContext, com.quaneza.viewutils.R.color.black6));
                        tv_time.setText(lastMessageBean.getCreateDatetime());
                        tv_time.setVisibility(View.VISIBLE);
                        if (lastMessageBean.getReceiveStatus() == 0) {
                            tv_num.setVisibility(View.INVISIBLE);
                        } else {
                            tv_num.setVisibility(View.VISIBLE);
                        }
                    }else{
                        tv_time.setVisibility(View.GONE);
                        tv_num.setVisibility(View.INVISIBLE);
                        tv_content.setText("你们还没有沟通过，快去发送消息吧！");
                        tv_content.setTextColor(ContextCompat.getColor(mContext,com.quaneza.viewutils.R.color.blackf9));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
