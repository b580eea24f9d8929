/*
 * Shows a forum profile page: the signed-in user's own page when mParam2 equals the forum_person
 * string, or another user's page when mParam2 holds "id|json". initView works out userId and the
 * header from those arguments, then starts getPersonalData and loadMainData, which both depend on
 * that userId. getPersonalData fills in the counts, the follow state and homeId. loadMainData
 * lists the posts created by userId, always from page 1 with a pageSize that load-more grows by
 * msgCount and refresh resets. The follow button changes interest right away and changes it back
 * if the follow request does not report status 1.
 */
package com.wellatra.rccar.fragment.forumui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.adapter.ForumPersonalRecyclerAdapter;
import com.wellatra.rccar.bean.LoginUser;
import com.wellatra.rccar.databinding.FragmentForumPersonalBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.ForumMessageBean;
import com.wellatra.utils.httpapi.bean.ForumUserInfoBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.NewsContentBean;
import com.wellatra.utils.httpapi.forum.UserPublicListApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 论坛个人主页Fragment
 */
public class ForumPersonalFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Either the forum_person string for the user's own page, or "userId|json" for another user's
     * page.
     */
    private String mParam2;

    private FragmentForumPersonalBinding binding;

    private RecyclerView messageRv;
    /**
     * Handed to the adapter and refilled in place by loadMainData.
     */
    List<ForumMessageBean> listBeans = new ArrayList<>();
    private ForumPersonalRecyclerAdapter adapter;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Total rows requested from page 1: 10, then 20, 30 and so on with each load-more.
     */
    private int pageSize = 10;
    private final int msgCount = 10;

    private int interest = 0;// 关注状态 1-已关注 0-未关注

    private String userName;
    private String userIcon;

    private int userId = 0; // 用户id
    private int homeId; // 关注人的用户id

    public ForumPersonalFragment() {
        // Required empty public constructor
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ForumPersonalFragment.
     */
    public static ForumPersonalFragment newInstance(String param1, String param2) {
        ForumPersonalFragment fragment = new ForumPersonalFragment();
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
        binding = FragmentForumPersonalBinding.inflate(inflater, container, false);

        initView();

        return binding.getRoot();
    }

    private void initView() {
        messageRv = binding.forumPersonalRv;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL,
                false);
        messageRv.setLayoutManager(layoutManager);
        adapter = new ForumPersonalRecyclerAdapter(getContext(), listBeans);
        messageRv.setAdapter(adapter);
        // The bean is cast without a check; if the cast fails, the exception is printed and
        // nothing opens.
        adapter.addListener((position, object) -> {
            try {
                ForumMessageBean listBean = (ForumMessageBean) object;
                Intent intent1 = new Intent(getContext(), ForumDetailsActivity.class);
                intent1.putExtra("POSTID", String.valueOf(listBean.getFormuPostId()));
                intent1.putExtra("ENTRY", "COMMUNITY");
                SkipHelper.getInstance().skip(getActivity(), intent1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The first two tabs send an empty ID; the collect and reply tabs send "3" and "4".
        binding.layoutItem1.setOnClickListener(v -> {
            Intent intent1 = new Intent(getActivity(), InfoFragmentActivity.class);
            intent1.putExtra("TITLE", "我的帖子");
            intent1.putExtra("ID", "");
            SkipHelper.getInstance().skip(getActivity(), intent1);
        });

        binding.layoutItem2.setOnClickListener(v -> {
            Intent intent1 = new Intent(getActivity(), InfoFragmentActivity.class);
            intent1.putExtra("TITLE", "草稿箱");
            intent1.putExtra("ID", "");
            SkipHelper.getInstance().skip(getActivity(), intent1);
        });

        binding.layoutItem3.setOnClickListener(v -> {
            Intent intent1 = new Intent(getActivity(), InfoFragmentActivity.class);
            intent1.putExtra("TITLE", "我的收藏");
            intent1.putExtra("ID", "3");
            SkipHelper.getInstance().skip(getActivity(), intent1);
        });

        binding.layoutItem4.setOnClickListener(v -> {
            Intent intent1 = new Intent(getActivity(), InfoFragmentActivity.class);
            intent1.putExtra("TITLE", "我的回复");
            intent1.putExtra("ID", "4");
            SkipHelper.getInstance().skip(getActivity(), intent1);
        });

        binding.forumPersonalInterest.setOnClickListener(v -> {
            // Called before the login check, so a click made while logged out is throttled as
            // well.
            PublicUtils.noDoubleClick(v, 3000);
            if (!AppUserConst.getInstance().isLogin()) {
                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                return;
            }

            // The button changes before the request goes out, so the user sees the new state at
            // once.
            if (interest == 0) {
                interest = 1;
            } else {
                interest = 0;
            }
            PublicUtils.interestViewStyle(interest, binding.forumPersonalInterest);
            // 去关注用户
            HttpUtils.userFollow(userId, this, (result, status) -> {
                // Any status other than 1 flips interest back, so the button matches the server
                // again, for example 1 back to 0 when following fails.
                if (status != 1) { // 关注失败
                    if (interest == 0) {
                        interest = 1;
                    } else {
                        interest = 0;
                    }
                    PublicUtils.interestViewStyle(interest, binding.forumPersonalInterest);
                }
            });
        });

        LogUtil.d("身份 = " + mParam2);

        // A null mParam2 fails this test and falls into the user branch, where parsing throws and
        // userId stays 0.
        if (getString(R.string.forum_person).equals(mParam2)) { // 个人
            // Own page: shows the tab row and hides the follow button.
            binding.forumPersonalTab.setVisibility(View.VISIBLE);
            binding.forumPersonalInterest.setVisibility(View.GONE);
            binding.privateMsg.setOnClickListener(v -> {
                InfoFragmentActivity.newInstance("私信", getActivity());
            });

            // On the own page the id comes from the login state, not from the arguments.
            userId = AppUserConst.getInstance().userId;

            try {
                LoginUser loginUser = AppUserConst.getInstance().getUser();
                userIcon = loginUser.getImageUrl();
                ImageUtils.imageRound(getContext(), userIcon, binding.ivForumIcon, 24);
                userName = loginUser.getUserName();
                binding.tvForumName.setText(userName);
                // A level of 0 or below is shown as 1.
                int lev = loginUser.getForumLevel();
                if (lev <= 0) {
                    lev = 1;
                }
                binding.tvUserlabel.setText(String.valueOf(lev));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {// 用户
            // Another user's page: the tab row is hidden and the follow button is shown.
            binding.forumPersonalTab.setVisibility(View.GONE);
            binding.forumPersonalInterest.setVisibility(View.VISIBLE);

            try {
                // 参数格式：用户id|用户信息json
                int it = mParam2.indexOf("|");
                // For "12|{...}", indexOf returns 2, so userId is 12 and the JSON starts at index
                // 3. Without a "|", indexOf returns -1, substring throws, and neither userId nor
                // the private-message click is set.
                userId = Integer.parseInt(mParam2.substring(0, it));
                String userJson = mParam2.substring(it + 1);

                binding.privateMsg.setOnClickListener(v -> {
                    // When the parsed id is the signed-in user's own, the plain message screen
                    // opens instead of a conversation.
                    if (userId == AppUserConst.getInstance().userId) {
                        InfoFragmentActivity.newInstance("私信", getActivity());
                    } else {
                        // The payload is "homeId|userId|displayed name"; homeId is only filled in
                        // by getPersonalData.
                        MyInfoActivity.newInstance("私信", homeId + "|" + userId + "|" + binding.tvForumName.getText().toString(), getActivity());
                    }
                });

                LogUtil.d("postid = " + userId, userJson);

                // The header uses the post author's name and image from the JSON; getPersonalData
                // may overwrite both with server values later.
                NewsContentBean bean = GsonUtil.fromJson(userJson, NewsContentBean.class);
                userName = bean.getEntity().getCreateUserName();
                binding.tvForumName.setText(userName);
                userIcon = bean.getEntity().getImgUrl();
                ImageUtils.imageRound(getContext(), userIcon, binding.ivForumIcon, 24);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter receives the header's name and image; if the JSON parse failed, these stay
        // null.
        if (adapter != null) {
            adapter.setUserName(userName);
            adapter.setUserIcon(userIcon);
        }

        //刷新加载view的初始化
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh goes back to the first msgCount rows before reloading.
            pageSize = msgCount;
            loadMainData();
        });

        // A failed parse, or a missing argument, leaves userId at 0; the page then falls back to
        // the signed-in user's id so that both requests below have an id.
        if (userId == 0) {
            userId = AppUserConst.getInstance().userId;
        }

        // Both requests read userId, so they must run after it is set above.
        getPersonalData();
        loadMainData();
    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume; data loads only when the view is created, or on refresh
        // and load-more.
        super.onResume();
    }

    /**
     * 加载帖子数据
     */
    private void loadMainData() {
        // Without a login no request is sent, so the refresh or load-more state is finished here.
        if (!AppUserConst.getInstance().isLogin()) {
            finishLoad();
            return;
        }

        // Like the other lists, this asks for page 1 with the whole accumulated size rather than
        // the next page.
        UserPublicListApi userPublicListApi = new UserPublicListApi();
        userPublicListApi.setPageNum(1);
        userPublicListApi.setPageSize(pageSize);
        userPublicListApi.setCreateUserId(userId);

        EasyHttp.get(this)
                .api(userPublicListApi)
                .request(new OnHttpListener<HttpBaseBean<List<ForumMessageBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<ForumMessageBean>> entity) {
                        try {
                            if (HttpUtils.isOK(entity)) {
                                List<ForumMessageBean> beanList = entity.getData();
                                // If 20 rows are asked for and 15 come back, load-more turns off.
                                // If the data list is null, size() throws inside the try and the
                                // list on screen stays as it was.
                                if (beanList.size() < pageSize) {
                                    layoutRefresh.setNoMoreData(true);
                                } else {
                                    layoutRefresh.resetNoMoreData();
                                }
                                listBeans.clear();
                                listBeans.addAll(beanList);
                                adapter.notifyDataSetChanged();
                            }

                            // This check runs even for a rejected response, so the empty view
                            // reflects whatever the list already holds.
                            if (listBeans.isEmpty()) {
                                binding.viewEmpty.setVisibility(View.VISIBLE);
                                messageRv.setVisibility(View.GONE);
                            } else {
                                binding.viewEmpty.setVisibility(View.GONE);
                                messageRv.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {


                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // Ends a running refresh or load-more gesture; unlike the collect list,
                        // this page shows no loading dialog.
                        finishLoad();
                    }
                });
    }

    /**
     * 获取个人用户信息
     */
    private void getPersonalData() {
        // Logged out, nothing is fetched, so the counts, follow state and homeId keep their
        // defaults.
        if (!AppUserConst.getInstance().isLogin()) {
            return;
        }

        // The path ends with userId, so this has to run after initView has resolved the id.
        EasyHttp.get(this)
                .api("/customer/" + userId)
                .request(new OnHttpListener<HttpBaseBean<ForumUserInfoBean>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<ForumUserInfoBean> entity) {
                        if (HttpUtils.isOK(entity)) {
                            try {
                                ForumUserInfoBean params = entity.getData();
                                if (params != null) {
                                    ForumUserInfoBean.HomeInfoBean homeInfo = params.getHomeInfo();
                                    if (homeInfo != null) {
                                        ImageUtils.imageRound(getContext(), homeInfo.getImageUrl(), binding.ivForumIcon, 24);
                                        binding.tvForumName.setText(homeInfo.getUserName());
                                        // Same rule as on the own page: a level of 0 or below is
                                        // shown as 1.
                                        int level =homeInfo.getForumLevel();
                                        if (level <= 0)  {
                                            level = 1;
                                        }
                                        binding.tvUserlabel.setText(String.valueOf(level));

                                        // Each count is read from the first child of its layout,
                                        // so each layout must start with a TextView or the cast
                                        // throws.
                                        LinearLayout guanzhu = binding.layoutGuanzhu;
                                        TextView guanzhuSum = (TextView) guanzhu.getChildAt(0);
                                        LinearLayout fans = binding.layoutFans;
                                        TextView fansSum = (TextView) fans.getChildAt(0);
                                        TextView zanSum = (TextView) binding.layoutZan.getChildAt(0);
                                        guanzhuSum.setText(PublicUtils.numCheckNoZero(homeInfo.getFollowerNum()));
                                        fansSum.setText(PublicUtils.numCheckNoZero(homeInfo.getFansNum()));
                                        zanSum.setText(PublicUtils.numCheckNoZero(homeInfo.getLikesNum()));

                                        guanzhu.setOnClickListener(v -> {
                                            Intent intent1 = new Intent(getActivity(), InfoFragmentActivity.class);
                                            intent1.putExtra("TITLE", "关注");
                                            // These screens receive ID and TYPE as int extras,
                                            // unlike the String IDs sent by the tabs above.
                                            intent1.putExtra("ID", 4);
                                            intent1.putExtra("TYPE", 4);
                                            SkipHelper.getInstance().skip(getActivity(), intent1);
                                        });

                                        fans.setOnClickListener(v -> {
                                            Intent intent1 = new Intent(getActivity(), InfoFragmentActivity.class);
                                            intent1.putExtra("TITLE", "粉丝");
                                            intent1.putExtra("ID", 3);
                                            intent1.putExtra("TYPE", 3);
                                            SkipHelper.getInstance().skip(getActivity(), intent1);
                                        });
                                    }
                                    // The server's follow status replaces any local toggle, so the
                                    // button shows the server's state.
                                    interest = params.getFollowStatus();
                                    PublicUtils.interestViewStyle(interest, binding.forumPersonalInterest);

                                    // homeId is used only in the private-message payload; until
                                    // this response arrives it is 0.
                                    homeId = params.getHomeId(); // 被关注人的id
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {


                    }
                });
    }

    //加载更多数据
    private void loadMoreData() {
        // Adds one step, for example 10 to 20, and reloads from page 1.
        pageSize += msgCount;
        loadMainData();
    }

    /**
     * 停止刷新，加载更多
     */
    private void finishLoad() {
        // Called from onHttpEnd and from the logged-out path of loadMainData; it finishes only the
        // gesture that is running.
        if (layoutRefresh != null) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                // After a refresh, load-more is allowed again even if an earlier load had turned
                // it off.
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /**
     * Empty override: this page loads its data from initView, not through this hook.
     */
    @Override
    public void loadData(boolean z) {}
}
