/*
 * Shows the track home screen as a vertical list of fixed entry rows, each tagged with a des code
 * that the click handler maps to a destination screen or mini-program jump. After building the
 * list it requests the first page of contests and also applies a cached copy from MMKV if one is
 * found. Either source goes to trackDataProcess, which rewrites the text of the contest row (code
 * "2") from the first contest's name, second name and date. A successful network reply also
 * refreshes the cache. The view binding is created in onCreateView and cleared in onDestroyView.
 */
package com.wellatra.rccar.fragment.homeui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.drive.DriveActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.track.lapspeed.TopLapSpeedActivity;
import com.wellatra.rccar.activity.track.match.MyMatchFragment;
import com.wellatra.rccar.adapter.TrackRecyclerAdapter;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.FragmentTrackBinding;
import com.wellatra.test.activity_test.EmptyActivity;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛道界面
 */
public class TrackFragment extends BaseFragment {

    /**
     * Set in onCreateView and nulled in onDestroyView, so it is valid only while the fragment's
     * view exists.
     */
    private FragmentTrackBinding binding;
    private TrackRecyclerAdapter adapter;
    /**
     * Row models shared by the adapter, the click handler and trackDataProcess; it is final and
     * refilled in place, so the adapter and this fragment always point at the same list.
     */
    private final List<HomeListBean> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTrackBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        initView();
        return view;
    }

    private void initView() {
        initRecyclerView();
    }

    /**
     * 首页列表
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        //设置布局管理器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Cleared first because the list is a field that outlives the view, so recreating the view
        // would otherwise append a second copy of the six rows.
        mList.clear();
        mList.add(new HomeListBean("赛事", "2", R.drawable.track_bg_info, MyInfoActivity.class));
        mList.add(new HomeListBean("赛道实况", "1", R.drawable.track_bg_live, InfoFragmentActivity.class));
        mList.add(new HomeListBean("赛道列表", "0", R.drawable.track_bg_info, InfoFragmentActivity.class));
        // The lap ranking row has no activity class; its code "5" is handled explicitly in the
        // click handler, and its displayed name is replaced right after construction.
        HomeListBean tempBean = new HomeListBean("圈速排行榜", "5", R.drawable.track_bg_info, null);
        tempBean.setName("记录圈速排名");
        mList.add(tempBean);
        mList.add(new HomeListBean("场地票购买", "3", R.drawable.track_bg_info, EmptyActivity.class));
        mList.add(new HomeListBean("驾驶", "4", R.drawable.track_bg_info, DriveActivity.class));

        adapter = new TrackRecyclerAdapter(getActivity(), mList);
        recyclerView.setAdapter(adapter);

        // Dispatches on the row's des code; each known code returns after its jump, so the
        // fallback at the end is reached only for other codes, opening the row's activity class
        // and, for "UI", passing the title as an extra.
        adapter.addListener((position, item) -> {
            HomeListBean bean = (HomeListBean) item;

            if ("0".equals(bean.getDes())) {
                // Passes a fixed title rather than bean.getTitle(), unlike code "1", which opens
                // the same activity with the row's own title.
                InfoFragmentActivity.newInstance("赛道列表", getActivity());
                return;
            }

            if ("1".equals(bean.getDes())) {
                InfoFragmentActivity.newInstance(bean.getTitle(), getActivity());
                return;
            }

            if ("2".equals(bean.getDes())) {
                MyInfoActivity.newInstance(bean.getTitle(), getActivity());
                return;
            }

            if ("3".equals(bean.getDes())) {
                SkipHelper.getInstance().skipMiniProgram(getActivity());
                return;
            }

            if ("4".equals(bean.getDes())) {
                SkipHelper.getInstance().skip(getActivity(), DriveActivity.class);
                return;
            }


            if ("5".equals(bean.getDes())) {
                SkipHelper.getInstance().skip(getActivity(), TopLapSpeedActivity.class);
                return;
            }

            if ("UI".equals(bean.getDes())) {
                Intent intent = new Intent(getActivity(), bean.getActivity());
                intent.putExtra("title", bean.getTitle());

                SkipHelper.getInstance().skip(getActivity(), intent);
            } else {
                SkipHelper.getInstance().skip(getActivity(), bean.getActivity());
            }
        });

        // Called after the adapter is attached because trackDataProcess notifies the adapter about
        // the changed row.
        loadMainData();
    }

    /**
     * 相关数据
     */
    private void loadMainData() {
        // Requests page 1 with 10 items; only the first contest of the reply is used.
        GetRequest getRequest = EasyHttp.get(this).api("/track/listContest?pageNum=1&pageSize=10");
        getRequest.request(new OnHttpListener<HttpBaseBean<List<MyMatchFragment.ContestInfo>>>() {
            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
            }

            @Override
            public void onHttpSuccess(HttpBaseBean<List<MyMatchFragment.ContestInfo>> result) {
                // Only an OK reply updates the row and overwrites the cache, so a failed or
                // rejected request leaves whatever the cached copy showed.
                if (HttpUtils.isOK(result)) {
                    List<MyMatchFragment.ContestInfo> list = result.getData();
                    trackDataProcess(list);

                    //数据缓存
                    MMKVUtils.putStringCache("track_contest_list", GsonUtil.toJson(list));
                }
            }
            @Override
            public void onHttpFail(Throwable throwable) {
            }

        });

        // The cache is read right after the request is issued, so a cached list can fill the
        // contest row before the network reply arrives. The age argument 6 * 60 * 60 * 1000 is
        // 21,600,000, six hours in milliseconds. Parse errors are caught and only printed.
        try {
            //尝试读取缓存数据吧
            String json = MMKVUtils.getStringCache("track_contest_list", 6 * 60 * 60 * 1000);
            if (json != null) {
                List<MyMatchFragment.ContestInfo> infoList = GsonUtil.fromJson(json, new TypeToken<List<MyMatchFragment.ContestInfo>>() {
                }.getType());
                trackDataProcess(infoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理数据
     * @param list 数据
     */
    private void trackDataProcess(List<MyMatchFragment.ContestInfo> list) {
        try {
            // Null or empty input leaves the rows unchanged; otherwise only element 0 is used.
            if (list != null && !list.isEmpty()) {
                MyMatchFragment.ContestInfo info = list.get(0);

                for (int i = 0;i < mList.size();i++) {
                    HomeListBean bean = mList.get(i);
                    // Stops at the first row with code "2", so only the contest row changes and
                    // only one adapter notification is sent.
                    if ("2".equals(bean.getDes())) {
                        String name = info.getContestName();
                        String subName = info.getSecondName();
                        // The second name is cut out of the main name only when it is longer than
                        // three characters and occurs in it, e.g. name "Spring Cup Final Round"
                        // with second name "Final Round" becomes "Spring Cup " before being
                        // rejoined.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(subName) && subName.length() > 3) {
                            if (name.contains(subName)) {
                                name = name.replace(subName, "");
                            }
                        }
                        //再对数据尝试重组
                        name = name + "\n" + (subName == null ? "" : subName) + "\n" + info.getContestDate();

                        //显示到赛事上
                        mList.get(i).setName(name);
                        // Refreshes only this row. Its new text has three lines: the shortened
                        // name, the second name (empty when null) and the contest date.
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
