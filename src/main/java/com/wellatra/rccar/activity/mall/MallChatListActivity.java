/*
 * Shows the user's shop chat conversations as a pull-to-refresh list loaded from
 * "/goodschat/listBus", and opens MallChatActivity for a tapped conversation. Paging always
 * requests page 1 and only changes pageSize. Refresh resets it to msgCount and load-more grows it
 * by msgCount. A failed or rejected response shrinks it back by msgCount, but never below
 * msgCount. Each successful response replaces mList, which the adapter shares by reference.
 * emptyViewShow then sets the no-more-data flag, toggles the empty view and notifies the adapter.
 * finishLoad stops whichever refresh or load-more animation is active once a request ends.
 */
package com.wellatra.rccar.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.ActivityMallChatListBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.NewsListApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class MallChatListActivity extends BaseActivity {
    private ActivityMallChatListBinding binding;
    /**
     * Backing list for the adapter, which keeps this same reference, so every clear or addAll here
     * changes what the RecyclerView shows and must be followed by notifyDataSetChanged.
     */
    private List<ChatMsgList> mList = new ArrayList<>();
    private ShopChatRecyclerAdapter adapter;
    private RecyclerView rvPrivateLetter;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Both the step and the floor for pageSize: refresh resets pageSize to it, load-more adds it,
     * and a failure subtracts it but never goes below it.
     */
    private final int msgCount = 20;
    /**
     * Number of items requested from page 1; after two load-mores it is 60, so one response
     * carries up to the first 60 conversations.
     */
    private int pageSize = msgCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        EdgeToEdge.enable(this);
        // The binding must exist before initView, which reads the RecyclerView, refresh layout and
        // empty view from it.
        binding = ActivityMallChatListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("消息");
        rvPrivateLetter = binding.rvPrivateLetter;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPrivateLetter.setLayoutManager(linearLayoutManager);
        adapter = new ShopChatRecyclerAdapter(MallChatListActivity.this, mList);
        rvPrivateLetter.setAdapter(adapter);
        // Opens the chat screen for the tapped row, passing the row's createUserId as SHOPID and
        // its userName as SHOPNAME; a failed cast or navigation error is caught and only printed.
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                try {
                    ChatMsgList chat = (ChatMsgList)object;
                    Intent intent = new Intent(MallChatListActivity.this, MallChatActivity.class);
                    intent.putExtra("SHOPID", chat.getCreateUserId());
                    intent.putExtra("SHOPNAME", chat.getUserName());
                    SkipHelper.getInstance().skip(MallChatListActivity.this, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        // Pull-to-refresh drops back to a single page of msgCount items before reloading, undoing
        // any earlier load-more growth.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = msgCount;
            loadMainData();
        });
        loadMainData();
    }

    /**
     * Requests page 1 with the current pageSize. The loading dialog is shown when the request
     * starts and hidden when it ends, together with the refresh animations.
     */
    private void loadMainData() {
        NewsListApi newsListApi = new NewsListApi("/goodschat/listBus");
        newsListApi.setPageNum(1);
        newsListApi.setPageSize(pageSize);
        EasyHttp.get(this).api(newsListApi).request(new OnHttpListener<HttpBaseBean<List<ChatMsgList>>>() {

            @Override
            public void onHttpSuccess(HttpBaseBean<List<ChatMsgList>> result) {
                if (HttpUtils.isOK(result)) {
                    List<ChatMsgList> list = result.getData();
                    // Clearing before addAll replaces rather than appends, because each response
                    // already holds every item up to pageSize; an OK response with null or empty
                    // data leaves the list empty.
                    mList.clear();
                    if (list != null && !list.isEmpty()) {
                        mList.addAll(list);
                    }
                } else {
                    // A rejected response keeps the old list and undoes the growth: pageSize 40
                    // becomes max(20, 20) = 20, while 20 stays max(20, 0) = 20.
                    pageSize = Math.max(msgCount, pageSize - msgCount);
                }
                emptyViewShow();
            }

            private void emptyViewShow() {
                // Fewer items than requested means the server has no more: with pageSize 40, 35
                // items turns load-more off, while exactly 40 turns it back on. After a failure it
                // compares the unchanged list with the reduced pageSize.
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
                // Full rebind, because the whole list may have been replaced.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                // Same rollback as a rejected response; the rows already on screen stay.
                pageSize = Math.max(msgCount, pageSize - msgCount);
                emptyViewShow();
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                // Runs whether the request succeeded or failed, so the refresh or load-more
                // animation is stopped either way.
                finishLoad();
                hideLoadingDialog();
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                showLoadingDialog();
            }
        });
    }

    // Loading more reloads the first page with a larger page size
    private void loadMoreData() {
        // One step larger each time; from pageSize 20, a single load-more asks for 40.
        pageSize += msgCount;
        loadMainData();
    }

    /**
     * Ends whichever gesture started the request, judged from the layout's current state; ending a
     * refresh also clears the no-more-data flag. The null check covers a call before initView has
     * assigned layoutRefresh.
     */
    private void finishLoad() {
        if (layoutRefresh == null) return;
        if (RefreshState.Refreshing == layoutRefresh.getState()) {
            layoutRefresh.finishRefresh();
            layoutRefresh.resetNoMoreData();
        } else if (RefreshState.Loading == layoutRefresh.getState()) {
            layoutRefresh.finishLoadMore();
        }
    }

    /**
     * Binds ChatMsgList rows to item_private_letter views and forwards row taps to the listener
     * set through addListener.
     */
    static class ShopChatRecyclerAdapter extends RecyclerView.Adapter<ShopChatRecyclerAdapter.ViewHolder> {

        Context mContext = null;
        List<ChatMsgList> mList = null;

        OnItemClickListener onItemClickListener = null;

        public ShopChatRecyclerAdapter(Context context, List<ChatMsgList> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_private_letter, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
            // The lambda captures the bound position, so a tap reports whatever item sits at that
            // index of the shared list at tap time.
            holder.itemView.setOnClickListener(v -> {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position, mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_icon;
            private TextView tv_name;
            private TextView tv_time;
            private TextView tv_content;
            private TextView tv_num;
            public ViewHolder(View itemView) {
                super(itemView);
                iv_icon = itemView.findViewById(R.id.iv_icon);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_num = itemView.findViewById(R.id.tv_num);
            }

            public void itemBind(int position, ChatMsgList msg) {
                try {
                    tv_name.setText(msg.getUserName());
                    ImageUtils.imageRound(mContext, msg.getImageUrl(), iv_icon, 20);
                    String remark = msg.getRemark();
                    // A conversation with a remark shows it as the last message, in the darker
                    // color, with its time; without one the row shows a prompt to start chatting
                    // in the lighter color.
                    if(!TextUtils.isEmpty(remark)) {
                        tv_content.setText(msg.getRemark());
                        tv_content.setTextColor(ContextCompat.getColor(mContext, com.quaneza.viewutils.R.color.black6));
                        tv_time.setText(msg.getLastLoginTime());
                    } else {
                        // tv_time is cleared on this branch.
                        tv_time.setText("");
                        tv_content.setText("你们还没有沟通过，快去发送消息吧！");
                        tv_content.setTextColor(ContextCompat.getColor(mContext, com.quaneza.viewutils.R.color.blackf9));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void addListener(OnItemClickListener monItemClickListener) {
            this.onItemClickListener = monItemClickListener;
        }
    }

    /**
     * Item model parsed from the response data; this file reads userName, imageUrl, remark,
     * lastLoginTime and createUserId.
     */
    static class ChatMsgList {
        private int userId;
        private String imageUrl;
        private String userName;
        private String tel;
        private int userLabel;
        private int vipLevel;
        private int forumLevel;
        private int driveDuration;
        private int followerNum;
        private int fansNum;
        private int postNum;
        private int likesNum;
        private String remark;
        private String lastLoginTime;
        private int createUserId;
        private int isVip;
        private int followStatus;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getUserLabel() {
            return userLabel;
        }

        public void setUserLabel(int userLabel) {
            this.userLabel = userLabel;
        }

        public String getLastLoginTime() {
            // Replaces every "T" with a space and keeps the first 19 characters. A null value or
            // one shorter than 19 characters throws, which is caught, and the raw value is
            // returned instead.
            try {
                return lastLoginTime.replace("T", " ").substring(0, 19);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public int getForumLevel() {
            return forumLevel;
        }

        public void setForumLevel(int forumLevel) {
            this.forumLevel = forumLevel;
        }

        public int getDriveDuration() {
            return driveDuration;
        }

        public void setDriveDuration(int driveDuration) {
            this.driveDuration = driveDuration;
        }

        public int getFollowerNum() {
            return followerNum;
        }

        public void setFollowerNum(int followerNum) {
            this.followerNum = followerNum;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getPostNum() {
            return postNum;
        }

        public void setPostNum(int postNum) {
            this.postNum = postNum;
        }

        public int getLikesNum() {
            return likesNum;
        }

        public void setLikesNum(int likesNum) {
            this.likesNum = likesNum;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }
    }
}
