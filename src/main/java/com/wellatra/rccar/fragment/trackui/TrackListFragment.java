/*
 * Shows a list of tracks that is loaded from the server and can be refreshed by pulling down.
 * onCreateView inflates the layout, gives the list view a vertical layout manager and an inner
 * adapter reading the shared list, turns off load-more, points pull-to-refresh at initData, and
 * calls initData once. initData issues a GET for the track list; a good response replaces the list
 * contents and redraws the adapter, and both success and failure then show the empty view only
 * while the list has no rows. onHttpEnd stops the refresh indicator. A tapped row starts
 * TrackInfoActivity with that row's track id as a string extra.
 */
package com.wellatra.rccar.fragment.trackui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.track.TrackInfoActivity;
import com.wellatra.rccar.databinding.FragmentTrackPlanBinding;
import com.wellatra.rccar.databinding.ItemTrackListBinding;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.HttpConst;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.TrackListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛道列表：点击进入赛道详情
 */
public class TrackListFragment extends BaseFragment {

    /**
     * Shared by initData and the adapter; it is refilled in place, so the adapter always reads
     * this same instance.
     */
    private final List<TrackListBean> list = new ArrayList<>();
    /**
     * Set in onCreateView before initData runs; the request callbacks and the adapter dereference
     * it.
     */
    private FragmentTrackPlanBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTrackPlanBinding.inflate(inflater, container, false);
        binding.rvPlan.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvPlan.setAdapter(new TrackListAdapter());
        binding.layoutRefresh.setEnableLoadMore(false);
        // Each pull reruns the same request; the indicator stops in onHttpEnd.
        binding.layoutRefresh.setOnRefreshListener(refreshLayout -> initData());
        initData();
        return binding.getRoot();
    }

    private void initData() {
        EasyHttp.get(this)
                .api(HttpConst.TRACK_LIST)
                .request(new OnHttpListener<HttpBaseBean<List<TrackListBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<TrackListBean>> result) {
                        // A failed status or null data leaves the previous rows in place: after 5
                        // rows have loaded, a refresh that returns an error still shows those 5.
                        if (HttpUtils.isOK(result) && result.getData() != null) {
                            // Clearing first makes a refresh replace the rows instead of appending
                            // them.
                            list.clear();
                            list.addAll(result.getData());
                            binding.rvPlan.getAdapter().notifyDataSetChanged();
                        }
                        // Runs whether or not the rows were replaced, so a successful response
                        // with an empty array shows the empty view.
                        binding.viewEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Failure keeps any rows already shown, so the empty view appears only
                        // when nothing has loaded yet.
                        binding.viewEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        binding.layoutRefresh.finishRefresh();
                    }
                });
    }

    private class TrackListAdapter extends RecyclerView.Adapter<TrackListAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemTrackListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TrackListBean bean = list.get(position);
            holder.item.tvTitle.setText(bean.getTrackName());
            holder.item.tvContent.setText(bean.getAddress());
            // The divider is hidden only on the last row: with 3 rows, positions 0 and 1 show it
            // and position 2 does not.
            holder.item.viewLine.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), TrackInfoActivity.class);
                // The id is sent as text; a trackId of 12 becomes "12" under the key "TRACKID".
                intent.putExtra("TRACKID", String.valueOf(bean.getTrackId()));
                SkipHelper.getInstance().skip(getActivity(), intent);
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ItemTrackListBinding item;

            ViewHolder(ItemTrackListBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
