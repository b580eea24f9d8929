/*
 * Shows a driving-time leaderboard fetched from the "/customer/listRank" endpoint, with the top
 * three entries on fixed podium views and every later entry in a vertical RecyclerView.
 * onCreateView inflates the binding and calls initView, which attaches the adapter to the shared
 * list field and then starts the request in initData. On a successful, non-empty response the
 * first three entries fill the podium, and list is refilled in place with the fourth entry onward
 * before the adapter is notified. Both the podium and the rows turn raw drive durations into text
 * through getDriveDuration.
 */
package com.wellatra.rccar.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.databinding.FragmentMyRankListBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyRankListFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private FragmentMyRankListBinding binding;

    public MyRankListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyRankListFragment.
     */
    public static MyRankListFragment newInstance(String param1, String param2) {
        // Stores the two strings in the arguments Bundle rather than in fields, so the framework
        // can restore them when it recreates the fragment through the empty constructor.
        MyRankListFragment fragment = new MyRankListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance; both fields then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned root itself. initView
        // runs only after binding is assigned, since it reads views from it.
        binding = FragmentMyRankListBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }
    /**
     * Set once in initView; initData's success callback relies on it being non-null when it calls
     * notifyDataSetChanged.
     */
    private MyFriendRecyclerAdapter mAdapter;
    private void initView() {
        RecyclerView rank_list_rv = binding.rankListRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rank_list_rv.setLayoutManager(linearLayoutManager);

        // The adapter keeps a reference to the same list object, so later updates must change list
        // in place rather than assign a new list.
        rank_list_rv.setAdapter(mAdapter = new MyFriendRecyclerAdapter(getContext(), list));
        ImageUtils.setViewBg(getContext(), binding.rankFirstBg,R.drawable.rank_first_bg);
        ImageUtils.setViewBg(getContext(), binding.rankSecondBg,R.drawable.rank_second_bg);
        ImageUtils.setViewBg(getContext(), binding.rankThirdBg,R.drawable.rank_third_bg);
        initData();
    }
    /**************************      初始化数据      *************************************/
    private void initData() {
        EasyHttp.get(this).api("/customer/listRank")
                .request(new OnHttpListener<HttpBaseBean<List<RankBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<RankBean>> result) {
                        // When HttpUtils.isOK rejects the result, the method returns before
                        // touching any view or the list.
                        if(!HttpUtils.isOK(result)){
                            return;
                        }
                        // Any exception while binding is printed and swallowed, which can leave
                        // the podium partly updated.
                        try{
                            List<RankBean> rankBeans = result.getData();
                            // A null or empty data list skips everything, including list.clear, so
                            // earlier podium text and rows stay on screen.
                            if(rankBeans != null && !rankBeans.isEmpty()){
                                RankBean rankFirst = rankBeans.get(0);
                                binding.rankFirstName.setText(rankFirst.getUserName());
                                String durionTime = getDriveDuration(rankFirst.getDriveDuration());
                                binding.rankFirstOnlinetime.setText(durionTime);
                                // The avatar is loaded with a corner value of 25; the second and
                                // third podium slots use the same value.
                                ImageUtils.imageRound(getContext(), rankFirst.getImageUrl(), binding.rankFirstIcon, 25);

                                // Each podium slot after the first is filled only if the response
                                // has that many entries; missing slots keep their layout defaults.
                                if(rankBeans.size() > 1){
                                    RankBean rankSecond = rankBeans.get(1);
                                    binding.rankSecondName.setText(rankSecond.getUserName());
                                    String secondOnlinetime = getDriveDuration(rankSecond.getDriveDuration());
                                    binding.rankSecondOnlinetime.setText(secondOnlinetime);
                                    ImageUtils.imageRound(getContext(), rankSecond.getImageUrl(), binding.rankSecondIcon, 25);
                                }
                                if(rankBeans.size() > 2){
                                    RankBean rankThird = rankBeans.get(2);
                                    binding.rankThirdName.setText(rankThird.getUserName());
                                    String thirdOnlinetime = getDriveDuration(rankThird.getDriveDuration());
                                    binding.rankThirdOnlinetime.setText(thirdOnlinetime);
                                    ImageUtils.imageRound(getContext(), rankThird.getImageUrl(), binding.rankThirdIcon, 25);
                                }
                                // Cleared on every non-empty response so that a repeated load does
                                // not append onto earlier rows.
                                list.clear();
                                // Copies entries from index 3 onward, since indexes 0 to 2 are on
                                // the podium. With 5 entries, list gets indexes 3 and 4, shown as
                                // ranks 4 and 5; with 3 or fewer, list stays empty.
                                if(rankBeans.size() > 3){
                                    for (int i = 0; i < rankBeans.size(); i++){
                                        if(i > 2){
                                            list.add(rankBeans.get(i));
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }


    /**
     * Builds the label "驾驶时长" plus one amount and unit, treating duration as minutes per its own
     * comment. Example: 45 gives "驾驶时长45分钟" and 90 gives 90 / 60.0 = 1.5, so "驾驶时长1.5小时".
     */
    public String getDriveDuration(int duration){
        String timeRes = "驾驶时长";
        if(duration >= 60){//超过1小时
            double hour = duration / 60.0;
            // Days are used only above 999 hours, i.e. more than 59940 minutes. Example: 60000
            // minutes is 1000 hours, and 1000 / 24 ≈ 41.67 days, so "驾驶时长41.7天".
            if(hour > 999){
                double day = hour / 24;
                // The switch to years tests day against 356 but divides by 365. Example: 8760
                // hours is 365 days, which passes the test and prints 365 / 365 as "1.0年".
                if( day > 356){
                    timeRes += String.format("%.1f", day / 365) + "年";
                }else{
                    timeRes += String.format("%.1f", day) + "天";
                }
            }else{
                timeRes += String.format("%.1f", hour) + "小时";
            }

        }else{
            timeRes += duration + "分钟";
        }
        return timeRes;
    }
    /**
     * Shared by the fragment and the adapter: initData fills it with the entries ranked fourth and
     * lower, and itemBind reads its size to spot the last row.
     */
    List<RankBean> list = new ArrayList<>();
    /**
     * Holds one leaderboard entry; this file reads only userName, imageUrl and driveDuration from
     * it.
     */
    static class RankBean{
        private int userId;
        private String imageUrl;
        private String userName;
        private int driveDuration;
        private int followerNum;//粉丝数量
        private int fansNum;//关注数量
        private int postNum;//帖子数量
        private int likesNum;
        private int isVip;
        private int followStatus;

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

    /**
     * Declared as an inner class so that its holders can call the fragment's getDriveDuration and
     * read its list field.
     */
    class MyFriendRecyclerAdapter extends RecyclerView.Adapter<MyFriendRecyclerAdapter.ViewHolder> {
        Context mContext;
        /**
         * Null until addListener is called, and until then a tap on a row only writes a debug log.
         */
        OnItemClickListener onItemClickListener = null;
        List<RankBean> mList;
        public MyFriendRecyclerAdapter(Context mContext,List<RankBean> list) {
            this.mContext = mContext;
            this.mList = list;
        }
        @Override
        public MyFriendRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds each row view to its
            // parent itself.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_rank_list,parent,false));
        }
        @Override
        public void onBindViewHolder(MyFriendRecyclerAdapter.ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));

            // The lambda captures the position passed to this bind call, so a tap reports that
            // position and the entry currently stored there.
            holder.itemView.setOnClickListener((view)->{
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position, mList.get(position));
                }else{
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }
        @Override
        public int getItemCount() {
            return mList.size();
        }
        public void addListener(OnItemClickListener onItemClickListener){
            this.onItemClickListener = onItemClickListener;
        }
        /**
         * Looks up its views once in the constructor so that rebinding a recycled row only sets
         * text and visibility.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView rank_list_num,tv_name,tv_drive_time;
            private View view_line;
            public ViewHolder(View itemView) {
                super(itemView);
                rank_list_num = itemView.findViewById(com.wellatra.rccar.R.id.rank_list_num);
                tv_name = itemView.findViewById(com.wellatra.rccar.R.id.tv_name);
                tv_drive_time = itemView.findViewById(com.wellatra.rccar.R.id.tv_drive_time);
                view_line = itemView.findViewById(com.wellatra.rccar.R.id.view_line);

            }

            public void itemBind(int index, RankBean rankBean){
                try{
                    // Position 0 holds the fourth-ranked entry, so the number shown is the index
                    // plus 4.
                    rank_list_num.setText(String.valueOf(index + 4));
                    tv_name.setText(rankBean.getUserName());
                    String durionTime = getDriveDuration(rankBean.getDriveDuration());
                    tv_drive_time.setText(durionTime);
                    // Recycled holders must get the divider back unless they show the last item
                    if(index == list.size() - 1){
                        view_line.setVisibility(View.GONE);
                    }else{
                        view_line.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }
}
