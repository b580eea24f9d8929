/*
 * Shows a friend list fetched from the server in a pull-to-refresh list and lets the user act on
 * each friend. loadData refills friendList in place, and the adapter holds that same list object,
 * so a notify call is enough to redraw; deleting a row inside the adapter edits the fragment's
 * list too. The message and invite buttons report back to initView through an action-coded
 * listener, while delete and report are handled inside the row itself. Closing either the
 * add-friend sheet or the friend-request sheet reloads the list.
 */
package com.wellatra.rccar.fragment.my;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.SwipeDragLayout;
import com.quaneza.viewutils.bean.FriendListBean;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.databinding.FragmentMyFriendBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.view.FriendWindowUtils;
import com.wellatra.utils.ContentFillUtils;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.ChatBodyBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.ImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFriendFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate, so the two must match.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private FragmentMyFriendBinding binding;
    private RecyclerView myFriendRv;
    private MyFriendRecyclerAdapter mAdapter;
    /**
     * The single list instance shared with mAdapter. It is cleared and refilled rather than
     * replaced; reassigning this field would leave the adapter drawing the old list.
     */
    List<FriendListBean> friendList = new ArrayList<>();
    private SmartRefreshLayout layoutRefresh;

    public MyFriendFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyFriendFragment.
     */
    public static MyFriendFragment newInstance(String param1, String param2) {
        // Values go through the arguments Bundle rather than fields so they survive the system
        // recreating the fragment, since onCreate reads them back from getArguments.
        MyFriendFragment fragment = new MyFriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the public constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself. initView reads binding, so it must run after this inflation.
        binding = FragmentMyFriendBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        myFriendRv = binding.myFriendRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myFriendRv.setLayoutManager(layoutManager);
        // The adapter gets the field list itself, so later refills by loadData show up after
        // notifyDataSetChanged.
        mAdapter = new MyFriendRecyclerAdapter(getContext(), friendList);
        myFriendRv.setAdapter(mAdapter);
        // position here is an action code sent by the row, not an adapter position. 0 comes from
        // the message button, 1 from the invite button, and any other value does nothing.
        mAdapter.addListener((position, obj) -> {
            FriendListBean bean = (FriendListBean) obj;
            if (position == 0) {
                // The activity gets a pipe-joined argument made of a fixed -1 prefix, the friend's
                // user id and their name; for user id 42 named Ann it is "-1|42|Ann".
                MyInfoActivity.newInstance("私信", "-1|"+bean.getUserId() + "|" + bean.getReplyUserName(), getActivity());
            } else if (position == 1) {
                // Sends a letter to this friend whose remark is the invite text supplied by
                // ContentFillUtils.
                ChatBodyBean body = new ChatBodyBean();
                body.setReceiveUserId(bean.getUserId());
                body.setRemark(ContentFillUtils.getInvite());
                HttpUtils.sendLetter(body, this, (t, requestCode) -> {
                    // Only a request code of 1 counts as sent; any other code shows the server's
                    // message instead, or, when the request failed without a reply, a failure.
                    if (requestCode == 1) {
                        ToastUtils.showToast("邀请已发送");
                    } else {
                        ToastUtils.showToast(t != null ? t.getMsg() : "邀请发送失败");
                    }
                });
            }
        });
        binding.layoutAddFriend.setOnClickListener(v -> {
            PublicUtils.noDoubleClick(v);
            // Bottom sheet for adding friends. The dialog style, layout and drawable come from the
            // viewutils R imported above, while the title id is taken from the app's own R.
            Dialog bottomDialog = new Dialog(getContext(), R.style.DialogTheme_dimamount);
            View contentView = View.inflate(getContext(), R.layout.layout_window_addfriend, null);
            contentView.setBackground(getResources().getDrawable(R.drawable.bg_myfriend_body_notrans));
            TextView title = contentView.findViewById(com.wellatra.rccar.R.id.tv_title);
            title.setTextSize(15);
            bottomDialog.setContentView(contentView);
            Window window = bottomDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            // Full width and 80 percent of screen height, truncated to int; a 2340-pixel-high
            // screen gives a 1872-pixel sheet.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (PublicUtils.getScreenHeight(getContext()) * 0.8));
            bottomDialog.show();
            FriendWindowUtils.initAddFriendList(contentView, getContext());
            // The fragment's list is reloaded whenever the sheet is dismissed, so changes made in
            // the sheet appear without a manual pull-to-refresh.
            bottomDialog.setOnDismissListener(i -> loadData());
        });
        binding.layoutApplyFriend.setOnClickListener(v -> {
            PublicUtils.noDoubleClick(v);
            //申请好友列表
            Dialog bottomDialog = new Dialog(getContext(), R.style.DialogTheme);
            // Same bottom-sheet setup as the add-friend sheet, but with the plain DialogTheme, the
            // request layout and a title id from the viewutils R.
            View contentView = View.inflate(getContext(), R.layout.layout_window_applyfriend, null);
            contentView.setBackground(getResources().getDrawable(R.drawable.bg_myfriend_body_notrans));
            TextView title = contentView.findViewById(R.id.tv_title_apply);
            title.setTextSize(15);
            bottomDialog.setContentView(contentView);
            Window window = bottomDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (PublicUtils.getScreenHeight(getContext()) * 0.8));
            bottomDialog.show();
            FriendWindowUtils.initApplyFriendList(contentView, getContext());
            bottomDialog.setOnDismissListener(i -> {
                loadData();
            });
        });
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Only pull-to-refresh is on; listFriend is called with no page argument here, so there is
        // no next page to load.
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            loadData();
        });
        // The first fetch runs when the view is built; later ones come from pull-to-refresh and
        // from dismissing either sheet.
        loadData();
    }

    private void loadData() {
        HttpUtils.listFriend(new OnHttpListener<HttpBaseBean<List<FriendListBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<FriendListBean>> beanHttpBaseBean) {
                if (HttpUtils.isOK(beanHttpBaseBean)) {
                    List<FriendListBean> data = beanHttpBaseBean.getData();
                    // Clearing and refilling in place keeps the list object the adapter holds.
                    friendList.clear();
                    friendList.addAll(data);
                }
                // This runs even when the reply was not OK, in which case it just redraws the
                // unchanged rows.
                mAdapter.notifyDataSetChanged();
                emptyViewShow();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                // A failed request keeps whatever rows were already shown, so a failed first load
                // ends on the empty view.
                emptyViewShow();
            }

            // Shared by both callbacks so the refresh indicator is stopped on success and failure
            // alike; without finishRefresh it would keep spinning. The empty view and the list are
            // always shown opposite each other.
            private void emptyViewShow() {
                layoutRefresh.finishRefresh();
                if (friendList.isEmpty()) {
                    binding.viewEmpty.setVisibility(View.VISIBLE);
                    binding.myFriendRv.setVisibility(View.GONE);
                } else {
                    binding.viewEmpty.setVisibility(View.GONE);
                    binding.myFriendRv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Declared as an inner class so row handlers can call the fragment's getActivity. mList is the
     * fragment's friendList, so removals made here also change what loadData later refills.
     */
    class MyFriendRecyclerAdapter extends RecyclerView.Adapter<MyFriendRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<FriendListBean> mList;
        /**
         * Holds at most one listener: addListener replaces it rather than adding, and the rows
         * check for null before calling it.
         */
        OnItemClickListener onItemClickListener = null;

        public MyFriendRecyclerAdapter(Context context, List<FriendListBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_my_friend, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each bind reassigns every click listener, so the callbacks capture the friend and
            // position of the current bind.
            holder.itemBind(position, mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            //item全部内容
            private TextView my_friend_status_txt;
            private TextView iv_name;
            private View my_friend_status;
            private TextView tv_send_msg;
            private TextView tv_invite_friend;
            private SwipeDragLayout swipelayout;
            private ImageView iv_icon;
            private TextView tv_del_friend, tv_report_friend;

            public ViewHolder(View view) {
                super(view);
                my_friend_status = view.findViewById(com.wellatra.rccar.R.id.my_friend_status);
                my_friend_status_txt = view.findViewById(com.wellatra.rccar.R.id.my_friend_status_txt);
                iv_name = view.findViewById(com.wellatra.rccar.R.id.iv_name);
                tv_send_msg = view.findViewById(com.wellatra.rccar.R.id.tv_send_msg);
                tv_invite_friend = view.findViewById(com.wellatra.rccar.R.id.tv_invite_friend);
                swipelayout = view.findViewById(com.wellatra.rccar.R.id.swipelayout);
                iv_name = view.findViewById(com.wellatra.rccar.R.id.iv_name);
                iv_icon = view.findViewById(com.wellatra.rccar.R.id.iv_icon);
                tv_del_friend = view.findViewById(com.wellatra.rccar.R.id.tv_del_friend);
                tv_report_friend = view.findViewById(com.wellatra.rccar.R.id.tv_report_friend);
            }

            /**
             * Status precedence: a positive drive status wins, then an online status of 0 means
             * offline, and any other online value counts as online. A friend with drive status 1
             * and online status 0 is shown as driving. A null bean leaves the recycled row's views
             * as they were.
             */
            public void itemBind(final int position, final FriendListBean obj) {
                if (obj != null) {
                    if (obj.getDriveStatus() > 0) {
                        my_friend_status.setBackground(mContext.getDrawable(R.drawable.bg_btn_red_gradient_r5));
                        my_friend_status_txt.setText("驾驶中");
                    } else if (obj.getOnlineStatus() == 0) {
                        my_friend_status.setBackground(mContext.getDrawable(R.drawable.bg_btn_gray_gradient_r5));
                        my_friend_status_txt.setText("离线");
                    } else {
                        my_friend_status.setBackground(mContext.getDrawable(R.drawable.bg_btn_red_gradient_r5));
                        my_friend_status_txt.setText("在线");
                    }
                    iv_name.setText(obj.getReplyUserName());
                    // Tapping the avatar or the name only shows a hint toast pointing to the swipe
                    // actions.
                    iv_icon.setOnClickListener(v -> {
                        ToastUtils.showToast("侧滑查看更多操作");
                    });
                    iv_name.setOnClickListener(v -> {
                        ToastUtils.showToast("侧滑查看更多操作");
                    });
                    tv_send_msg.setOnClickListener(view -> {
                        if (onItemClickListener != null) {
                            // Reads the row from mList at the bound position rather than using
                            // obj; both refer to the same friend as long as the list has not
                            // changed since the bind.
                            onItemClickListener.onItemClick(0, mList.get(position));
                        }
                    });
                    tv_invite_friend.setOnClickListener(view -> {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(1, mList.get(position));
                        }
                    });
                    tv_del_friend.setOnClickListener(view -> {
                        // The delete request uses the friendship record id from getUserFriendId,
                        // not the friend's user id.
                        HttpUtils.deleteFriend(obj.getUserFriendId(), new OnHttpListener<HttpBaseBean>() {
                            @Override
                            public void onHttpSuccess(HttpBaseBean httpBaseBean) {
                                if (HttpUtils.isOK(httpBaseBean)) {
                                    ToastUtils.showToast("已删除");
                                    // The bean is removed from the shared list by equals and every
                                    // row is redrawn, without refetching from the server; the
                                    // swipe menu is then closed if it is open.
                                    mList.remove(obj);
                                    notifyDataSetChanged();
                                    if (swipelayout.isOpen()) {
                                        swipelayout.close();
                                    }
                                } else {
                                    // A reply that is not OK shows the server's message, and the
                                    // row stays.
                                    ToastUtils.showToast(httpBaseBean.getMsg());
                                }
                            }

                            @Override
                            public void onHttpFail(Throwable throwable) {
                                // A failed request leaves the list untouched.
                                ToastUtils.showToast("删除失败");

                            }
                        });
                    });
                    ImageUtils.imageRound(mContext, obj.getUserImg(), iv_icon, 18);
                    tv_report_friend.setOnClickListener(view -> {
                        // The swipe menu is closed before the report screen opens.
                        if (swipelayout.isOpen()) {
                            swipelayout.close();
                        }
                        // The report argument uses a "c" prefix instead of -1; for user 42 named
                        // Ann it is "c|42|Ann", and it is passed twice to the four-argument
                        // newInstance.
                        String object = "c|" + obj.getUserId() + "|" + obj.getReplyUserName();
                        MyInfoActivity.newInstance("举报", object, object, getActivity());
                    });
                }
            }
        }
    }

}
