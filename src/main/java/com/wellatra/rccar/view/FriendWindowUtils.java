/*
 * Wires two friend lists inside an already inflated content view. In the first, results come from
 * a search by name, and tapping a result sends a friend request. In the second, pending friend
 * applications are loaded at once, and the item callback answers an application. Each method
 * builds a vertical RecyclerView over a local list shared by the adapter and the HTTP callbacks,
 * so new data reaches the screen only by clearing and refilling that list and calling
 * notifyDataSetChanged. The search path also shows and hides the activity's loading dialog around
 * the request, which needs the context to be a BaseActivity.
 */
package com.wellatra.rccar.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.FriendListBean;
import com.quaneza.viewutils.page.adapter.AddFriendAdapter;
import com.quaneza.viewutils.page.adapter.ApplyFriendAdapter;
import com.quaneza.viewutils.view.MiniInputView;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendWindowUtils {

    /**
     * Expects contentView to hold my_add_friend_rv, editText_search and tv_search; the list starts
     * empty and stays empty until the first search succeeds.
     */
    public static void initAddFriendList(View contentView, Context mContext) {
        RecyclerView recyclerView = contentView.findViewById(R.id.my_add_friend_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<FriendListBean> myFriendBeans = new ArrayList<>();
        AddFriendAdapter vipAdapter = new AddFriendAdapter(myFriendBeans, mContext);
        recyclerView.setAdapter(vipAdapter);

        // Each tap sends an add-friend request for the tapped user's id; the result is not
        // observed here and the list is left unchanged.
        vipAdapter.setOnItemClickListener((position, data) -> {
            FriendListBean friendListBean = (FriendListBean) data;
            LogUtil.d("init: " + friendListBean.getUserName());
            HttpUtils.addFriend(friendListBean.getUserId());
        });

        MiniInputView et_search = contentView.findViewById(R.id.editText_search);
        TextView tv_search = contentView.findViewById(R.id.tv_search);

        et_search.setOnClickListener(v -> {
        });

        // noDoubleClick is called on the tapped view first, then the current search text is sent
        // as the name query.
        tv_search.setOnClickListener(v-> {
            PublicUtils.noDoubleClick(v);
            HttpUtils.listUserByName(et_search.getText().toString(),new OnHttpListener<HttpBaseBean<List<FriendListBean>>>() {
                @Override
                public void onHttpSuccess(HttpBaseBean<List<FriendListBean>> response) {
                    // Only a response accepted by isOK replaces the results; a rejected response
                    // or a failure (onHttpFail is empty) keeps the previous results on screen.
                    if (HttpUtils.isOK(response)) {
                        List<FriendListBean> bean = response.getData();
                        myFriendBeans.clear();
                        myFriendBeans.addAll(bean);
                        vipAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onHttpStart(IRequestApi api) {
                    OnHttpListener.super.onHttpStart(api);
                    // The cast fails if mContext is not a BaseActivity; the exception is caught,
                    // so the request still runs, only without a loading dialog.
                    try {
                        ((BaseActivity) mContext).showLoadingDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHttpEnd(IRequestApi api) {
                    OnHttpListener.super.onHttpEnd(api);
                    try {
                        ((BaseActivity) mContext).hideLoadingDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHttpFail(Throwable throwable) {

                }
            });
        });


    }

    /**
     * Expects my_apply_friend_rv in contentView; unlike the add list, this list requests its data
     * as soon as it is set up instead of waiting for input.
     */
    public static void initApplyFriendList(View contentView, Context mContext) {

        RecyclerView recyclerView = contentView.findViewById(R.id.my_apply_friend_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<FriendListBean> myFriendBeans = new ArrayList<>();
        ApplyFriendAdapter vipAdapter = new ApplyFriendAdapter(myFriendBeans, mContext);
        recyclerView.setAdapter(vipAdapter);

        vipAdapter.setOnItemClickListener((position, data) -> {

           FriendListBean item = (FriendListBean) data;

            LogUtil.d("init: " + position+"，名字："+item.getReplyUserName());
            // The first callback argument is treated as an action code rather than a row index: 1
            // sends status 2 for the item's friend record, 0 and -1 both send -3, and any other
            // value sends nothing.
            if (position == 1) {
                HttpUtils.friendApply(item.getUserFriendId(),2);
            }else if (position == 0) {
                HttpUtils.friendApply(item.getUserFriendId(),-3);
            }else if (position == -1) {
                HttpUtils.friendApply(item.getUserFriendId(),-3);
            }
        });

        HttpUtils.listFriendApply(new OnHttpListener<HttpBaseBean<List<FriendListBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<FriendListBean>> response) {
                // Same in-place refresh as the search results; because the failure callback is
                // empty, an error leaves the list empty.
                if (HttpUtils.isOK(response)) {
                    List<FriendListBean> bean = response.getData();
                    myFriendBeans.clear();
                    myFriendBeans.addAll(bean);
                    vipAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {

            }
        });
    }

}
