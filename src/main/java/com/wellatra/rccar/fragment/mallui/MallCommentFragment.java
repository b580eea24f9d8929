/*
 * Shows the comments for one goods item as a refreshable, pageable list and offers a bottom sheet
 * to delete, report or copy a comment. Every load asks the server for page 1 sized by a growing
 * pageSize, so pull-to-refresh and load-more both refetch and replace the whole list instead of
 * appending. The fragment and its adapter share one list object: the fragment clears and refills
 * it, then notifies the adapter. Row taps open a comment pop window, and the per-row "more" icon
 * opens the long-click sheet. The first load starts as soon as the view is inflated.
 */
package com.wellatra.rccar.fragment.mallui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.bean.FilesBean;
import com.wellatra.rccar.databinding.FragmentMallCommentBinding;
import com.wellatra.rccar.inface.NewItemClick;
import com.wellatra.rccar.view.ShowCommentPopWindow;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.MallCommentBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs a goods id in its arguments before onCreate; without it the request URL carries the text
 * "null" as goodsId.
 */
public class MallCommentFragment extends BaseFragment {
    private FragmentMallCommentBinding binding;
    /**
     * Argument keys shared by newInstance and onCreate; param2 carries the goods id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate; the code shown never reads it afterwards.
     */
    private String mParam1;
    private String goodsId;

    private SmartRefreshLayout layoutRefresh ;// 刷新
    /**
     * Same instance the adapter holds as mList, so clearing or refilling it here changes what the
     * adapter shows once it is notified.
     */
    List<MallCommentBean> list = new ArrayList<>();

    /**
     * Non-null only while a request started with an empty list is in flight; onHttpEnd hides it
     * and sets it back to null.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    private CommentListRecyclerAdapter mAdapter;
    /**
     * Page step: pageSize grows by this on each load-more and drops back to it on refresh.
     */
    private final int msgCount = 10;
    /**
     * Total rows requested from page 1, not the size of one page; starts at 10, becomes 20 after
     * one load-more and 30 after two.
     */
    private int pageSize = msgCount;
    private RecyclerView pointsRv;


    public MallCommentFragment() {
        // Required empty public constructor
    }

    /**
     * The second argument is stored as goodsId, so callers must pass the goods id there.
     */
    public static MallCommentFragment newInstance(String param1, String param2) {
        MallCommentFragment fragment = new MallCommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, in which case both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            goodsId = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMallCommentBinding.inflate(inflater, container, false);
        // Must run after binding is set, because initView reads views from it and starts the first
        // request.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        pointsRv = binding.pointsRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        pointsRv.setLayoutManager(layoutManager);
        // Passes the fragment's own list, so the adapter sees every change the fragment makes to
        // it.
        mAdapter = new CommentListRecyclerAdapter(getContext(), list);
        pointsRv.setAdapter(mAdapter);
        //适配器接口回调监听
        mAdapter.addListener((type,position, item) -> {

            // Type 0 comes from a tap on the whole row, and type 1 from the row's "more" icon.
            if (type == 0) {
                new ShowCommentPopWindow(((MallCommentBean) item), getActivity()).BottomDialog(getActivity());
            } else if (type == 1) {
                showLongClickWindows((MallCommentBean) item,position);
            }
        });
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more and refresh both end in loadData; they differ only in how they change pageSize
        // first.
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // Resetting to one page step means a refresh after several load-mores asks for just
            // the first 10 comments again.
            pageSize = msgCount;
            loadMainData();
        });
        // The first fetch runs with pageSize 10 and an empty list, so onHttpStart shows the
        // skeleton placeholder.
        loadMainData();
    }

    /**
     * 加载首页最新的数据 第一页的数据
     */
    private void loadMainData() {
        loadData(false);
    }

    /**
     * 加载  下一页更多数据 后面的数据
     */
    private void loadMoreData() {
        // Grows the request instead of asking for the next page: from 10 to 20 here, then page 1
        // with 20 rows is requested and replaces the list.
        pageSize += msgCount;
        loadMainData();
    }

    /**
     * 刷新完成，上拉加载更多完成
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            // Closes whichever animation the layout is in, based on its state at the end of the
            // request.
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                // After a refresh the no-more-data flag is cleared, so load-more is offered again.
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    @Override
    public void loadData(boolean isRefresh) {
        try {
            // Each call requests page 1 with the current pageSize, whatever the isRefresh
            // argument, so the full list is refetched and replaced each time; exceptions thrown
            // while building the request are only printed.
            EasyHttp.get(this).api("/goods/listComment?goodsId=" + goodsId + "&pageNum=" + "1" + "&pageSize=" + pageSize)
                    .request(new OnHttpListener<HttpBaseBean<List<MallCommentBean>>>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean<List<MallCommentBean>> result) {
                            // A successful reply with null data leaves the current list and
                            // pageSize untouched.
                            if (HttpUtils.isOK(result)) {
                                List<MallCommentBean> dataList = result.getData();
                                if (dataList != null) {
                                    // Replaces rather than appends, because the reply already
                                    // holds every row up to pageSize.
                                    list.clear();
                                    list.addAll(dataList);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                                // A rejected load-more gives back its extra size first.
                                pageSize -= msgCount;
                            }
                            // A short reply means the server has no more rows: with pageSize 20
                            // and 15 rows back, 15 < 20 so load-more is switched off; with exactly
                            // 20 back it stays on.
                            if (list.size() < pageSize) {
                                layoutRefresh.setNoMoreData(true);
                            } else {
                                layoutRefresh.resetNoMoreData();
                            }
                            // Switches between the empty-state view and the list after each
                            // successful reply, including when the list was left unchanged.
                            if (list.isEmpty()) {
                                binding.viewEmpty.setVisibility(View.VISIBLE);
                                pointsRv.setVisibility(View.GONE);
                            } else {
                                binding.viewEmpty.setVisibility(View.GONE);
                                pointsRv.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {

                        }

                        @Override
                        public void onHttpStart(IRequestApi api) {
                            OnHttpListener.super.onHttpStart(api);
                            try {
                                // The skeleton only covers a first or empty load; with rows
                                // already shown the existing list stays visible during the
                                // request.
                                if (list.isEmpty()) {
                                    skeletonScreen = Skeleton.bind(pointsRv)
                                            .adapter(mAdapter)
                                            .load(R.layout.layout_skeleton_screen)
                                            .show();
                                }

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }

                        @Override
                        public void onHttpEnd(IRequestApi api) {
                            OnHttpListener.super.onHttpEnd(api);
                            // Runs after the success or fail callback, so the refresh or load-more
                            // animation is closed whichever way the request ended.
                            finishLoad();
                            // Hides and drops the skeleton only if onHttpStart created one.
                            if (skeletonScreen != null) {
                                skeletonScreen.hide();
                                skeletonScreen = null;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLongClickWindows(MallCommentBean item,int position) {
        // Returns early when there is no live activity to host the dialog.
        if (getActivity() == null || getActivity().isDestroyed()) return;
        // Bottom sheet built from the shared view-utils resources; it is full width, slides in
        // from the bottom and is shown only when its window is available.
        Dialog dialog = new Dialog(getActivity(), com.quaneza.viewutils.R.style.DialogTheme_dimamount);
        View contentView = View.inflate(getActivity(), com.quaneza.viewutils.R.layout.layout_long_click_bottom, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.quaneza.viewutils.R.style.main_menu_animStyle);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
        View viewDel = dialog.findViewById(com.quaneza.viewutils.R.id.view_del);
        View viewReport = dialog.findViewById(com.quaneza.viewutils.R.id.view_report);
        View viewCopy = dialog.findViewById(com.quaneza.viewutils.R.id.view_copy);

        // Only the current user's own comments offer the delete action; the comparison uses the
        // ids as the getter and the userId field return them.
        if (item.getCreateUserId() == AppUserConst.getInstance().userId) {
            viewDel.setVisibility(View.VISIBLE);
        } else {
            viewDel.setVisibility(View.GONE);
        }
        viewDel.setOnClickListener(v -> {
            dialog.dismiss();
            // Deletion asks for confirmation first, then sends the delete request.
            DialogUtils.showDefaultDialog(getContext(), "是否删除该条评论？", (i, data) -> {
                EasyHttp.get(this).api("/goods/deleteComment?commentId=" + item.getCommentId())
                        .request(new OnHttpListener<HttpBaseBean>() {
                            @Override
                            public void onHttpSuccess(HttpBaseBean result) {
                                if(HttpUtils.isOK(result)){
                                    // Finds the row by list.indexOf(item) instead of using the
                                    // position argument, so it removes the right row even if
                                    // earlier deletions shifted positions; if the item is no
                                    // longer in the list, nothing is removed.
                                    int index = list.indexOf(item);
                                    if (index >= 0) {
                                        list.remove(index);
                                        mAdapter.notifyItemRemoved(index);
                                    }
                                }else ToastUtils.showToast("删除失败");
                            }

                            @Override
                            public void onHttpStart(IRequestApi api) {
                                OnHttpListener.super.onHttpStart(api);
                                // A blocking loading dialog covers the delete request and is
                                // hidden in onHttpEnd.
                                showLoadingDialog();
                            }

                            @Override
                            public void onHttpEnd(IRequestApi api) {
                                OnHttpListener.super.onHttpEnd(api);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onHttpFail(Throwable throwable) {
                                ToastUtils.showToast("删除失败");
                            }
                        });

            });
        });
        viewReport.setOnClickListener(v -> {
            dialog.dismiss();
            // Joins the fixed prefix, the comment author's id and the comment text with "|" and
            // passes the same string as both of the last two string arguments.
            String targetId = "s_c|"+ item.getCreateUserId()+"|"+ item.getRemark();
            MyInfoActivity.newInstance("举报",targetId,targetId,getActivity());
        });
        // The cancel row only closes the sheet.
        dialog.findViewById(com.quaneza.viewutils.R.id.tv_cancle).setOnClickListener(v -> dialog.dismiss());

        //复制
        viewCopy.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the comment text as plain text with no label; any failure, such as a
                // missing activity, is only logged.
                ClipData mClipData = ClipData.newPlainText(null, item.getRemark());
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showToast("已复制到剪贴板");
            } catch (Exception e) {
                LogUtil.e("ClipboardManager", "复制到剪贴板出错了");
            }
        });

    }


    /**
     * Static, so it holds no fragment reference; it reads rows from the list it was given and
     * reports clicks through a single NewItemClick listener.
     */
    public static class CommentListRecyclerAdapter extends RecyclerView.Adapter<CommentListRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<MallCommentBean> mList;
        /**
         * Null until addListener is called; both click paths check it and do nothing while it is
         * null.
         */
        NewItemClick onItemClickListener = null;

        public CommentListRecyclerAdapter(Context context, List<MallCommentBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Every bind sets a new row click listener, so the newest one replaces the old.
            holder.itemBind(position, mList.get(position));

            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read from the holder at click time and goes to the listener
                    // together with the item at that position.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClick(0, pos, mList.get(pos));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Keeps only one listener; a second call replaces the first.
         */
        public void addListener(NewItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Inner (non-static) class, so itemBind can use the adapter's mContext and listener.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_avatar;
            private TextView tv_name;
            private ImageView iv_start;
            private TextView tv_comment_rating;
            private TextView tv_mall_pattern;
            private TextView tv_mall_time;
            private TextView tv_comment_content;
            private ImageView iv_more;
            private View view_img;
            private ImageView iv_photo1;
            private ImageView iv_photo2;

            private RelativeLayout view_img3;
            private ImageView iv_photo3;
            private TextView tv_photo_count;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_avatar = itemView.findViewById(R.id.iv_avatar);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_start = itemView.findViewById(R.id.iv_start);
                tv_comment_rating = itemView.findViewById(R.id.tv_comment_rating);
                tv_mall_pattern = itemView.findViewById(R.id.tv_mall_pattern);
                tv_mall_time = itemView.findViewById(R.id.tv_mall_time);
                tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
                iv_more = itemView.findViewById(R.id.iv_more);
                view_img = itemView.findViewById(R.id.view_img);
                iv_photo1 = itemView.findViewById(R.id.iv_photo1);
                iv_photo2 = itemView.findViewById(R.id.iv_photo2);
                view_img3 = itemView.findViewById(R.id.view_img3);
                iv_photo3 = itemView.findViewById(R.id.iv_photo3);
                tv_photo_count = itemView.findViewById(R.id.tv_photo_count);
            }

            /**
             * Fills every field of the row again on each bind, because recycled holders keep the
             * views and visibility of the row shown before.
             */
            public void itemBind(int position, MallCommentBean comment) {
                try {
                    ImageUtils.imageRound(mContext, comment.getImageUrl(), iv_avatar);
                    tv_name.setText(comment.getCreateUserName());
                    // Appending an empty string turns the score into text, so setText gets a
                    // string rather than an int that would be treated as a resource id.
                    tv_comment_rating.setText(comment.getOrderScore() + "");
                    tv_comment_content.setText(comment.getRemark());
                    tv_mall_pattern.setText(comment.getPatternName());
                    // Shows the creation time as a difference from now, as
                    // SystemUtils.calculateDateDifference formats it.
                    tv_mall_time.setText(SystemUtils.calculateDateDifference(comment.getCreateDatetime()));
                    // Unlike the row click, this captures the position from bind time and passes
                    // the bound comment as the item, so a listener reached through this icon
                    // should rely on the item.
                    iv_more.setOnClickListener(v -> {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(1,position, comment);
                        }
                    });

                    // Shows up to three thumbnails; a null or empty file list hides the whole
                    // image area.
                    List<FilesBean> fileInfoList = comment.getFileInfoList();
                    if (fileInfoList != null && !fileInfoList.isEmpty()) {
                        view_img.setVisibility(View.VISIBLE);
                        if (!fileInfoList.isEmpty()) {
                            iv_photo1.setVisibility(View.VISIBLE);
                            ImageUtils.imageRound(mContext, fileInfoList.get(0).getUrl(), iv_photo1, 5);
                        }
                        // The second thumbnail is hidden again for one-image comments so a
                        // recycled row does not keep an old picture.
                        if (fileInfoList.size() >= 2) {
                            iv_photo2.setVisibility(View.VISIBLE);
                            ImageUtils.imageRound(mContext, fileInfoList.get(1).getUrl(), iv_photo2, 5);
                        } else {
                            iv_photo2.setVisibility(View.GONE);
                        }
                        // From three images up the third thumbnail is shown; with 5 files the
                        // overlay reads "+2", that is 5 minus the 3 shown.
                        if (fileInfoList.size() >= 3) {
                            view_img3.setVisibility(View.VISIBLE);
                            ImageUtils.imageRound(mContext, fileInfoList.get(2).getUrl(), iv_photo3, 5);
                            if (fileInfoList.size() > 3) {
                                tv_photo_count.setVisibility(View.VISIBLE);
                                tv_photo_count.setText("+" + (fileInfoList.size() - 3));
                            } else {
                                tv_photo_count.setVisibility(View.GONE);
                            }
                        } else {
                            view_img3.setVisibility(View.GONE);
                        }

                        // Opens the viewer with every image URL as a JSON array, not only the
                        // three thumbnails.
                        view_img.setOnClickListener(v -> {
                            List<String> album = new ArrayList<>();
                            for (FilesBean fileBean : fileInfoList) {
                                album.add(fileBean.getUrl());
                            }
                            Intent intent = new Intent(mContext, PhotoActivity.class);
                            intent.putExtra("album", GsonUtil.toJson(album));
                            // The viewer always starts at the first image, whichever thumbnail was
                            // tapped.
                            intent.putExtra("index", 0);
                            SkipHelper.getInstance().skip(mContext, intent);
                        });

                    } else {
                        view_img.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    // A failure while binding one row is printed and leaves that row partly filled
                    // instead of ending the list.
                    exception.printStackTrace();
                }
            }
        }
    }
}
