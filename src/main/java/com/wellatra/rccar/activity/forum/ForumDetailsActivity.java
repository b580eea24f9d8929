/*
 * Loads one forum or community post by the id in the launching Intent and shows its parsed HTML
 * body (text, images, video) as a list, with a paged comment list below it that holds inline
 * replies. initView wires the listeners, then builds both adapters before it starts the article
 * and comment requests, because the network callbacks fill lists those adapters already hold. The
 * comments list and tempComment are shared state: the adapter reads comments, and sending inserts
 * a local entry with a temporary id that is later swapped for the server id or removed on failure.
 * tempComment is the reply target; a comment click sets it, a send reads it, and closing the
 * keyboard clears it. The bottom input bar moves with the keyboard's open and close events.
 */
package com.wellatra.rccar.activity.forum;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.bean.CommentContent;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.quaneza.viewutils.view.MiniInputView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.activity.forum.comment.Comment;
import com.wellatra.rccar.activity.forum.comment.CommentAdapter;
import com.wellatra.rccar.activity.forum.comment.PositionAwareListener;
import com.wellatra.rccar.activity.forum.comment.ReplyComment;
import com.wellatra.rccar.activity.forum.comment.User;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.adapter.ArticleRecyclerAdapter;
import com.wellatra.rccar.adapter.BottomMoreRecyclerAdapter;
import com.wellatra.rccar.bean.GeneralDataBean;
import com.wellatra.rccar.databinding.ActivityForumDetailsBinding;
import com.wellatra.threesdk.ShareUtils;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SoftKeyBoardUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.html.ParsedElement;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.NewsContentBean;
import com.wellatra.utils.httpapi.forum.ArticleCommentApi;
import com.wellatra.utils.httpapi.forum.CommentListApi;
import com.wellatra.utils.httpapi.forum.NewsContentApi;
import com.wellatra.utils.httpapi.forum.RelationStatusApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PositionAwareListener so the CommentAdapter can report comment clicks, like, delete
 * and profile actions, load-more-replies requests, and record or restore scroll position around
 * reply expansion.
 */
public class ForumDetailsActivity extends BaseActivity implements PositionAwareListener {

    private ArticleRecyclerAdapter articleRvAdapter;
    private CommentAdapter commentAdapter;
    private ViewSkeletonScreen skeletonScreen;
    private SoftKeyBoardUtil softKeyBoardUtil;
    /**
     * True between the keyboard listener's open and close callbacks; hideKeyboard acts only while
     * it is true and clears it itself.
     */
    private boolean isShow = false;

    private ActivityForumDetailsBinding binding;

    private ForumDetailsModel model;
    /**
     * Holds the unsent top-level comment draft while the keyboard is closed, so it can be put back
     * when the keyboard reopens; reply text is not kept here.
     */
    private StringBuilder tempInput = new StringBuilder();
    private SmartRefreshLayout commentLayoutRefresh;

    private NewsContentBean newsContentBean;
    /**
     * Parsed from the "POSTID" string extra; -1 marks a missing or unparsable value and makes
     * initView finish the screen.
     */
    private int postid; // 文章id
    /**
     * Sent with every article, comment and like request. When an Intent exists, getStringExtra
     * overwrites this default, so an absent "ENTRY" extra leaves null here.
     */
    private String entry = "NEWS"; // 文章类型 论坛-NEWS/社区-COMMUNITY

    /**
     * The same list instance is passed to ArticleRecyclerAdapter, so viewFillData refills it in
     * place and then notifies the adapter instead of replacing it.
     */
    private final List<ParsedElement> parsedElements = new ArrayList<>();

    /**
     * Every comment request fetches page 1 with this size, so load-more grows it by 20 and
     * replaces the whole list. After two load-mores it is 60, and page 1 of 60 is requested.
     */
    private int commentPagesize = 20;

    // 记录上次展开的评论位置信息
    private int lastExpandedPosition = -1;
    /**
     * Pixel top and height of the item view when the position was recorded, used to work out how
     * far to scroll after the item's height changes.
     */
    private int lastExpandedTop = 0;
    private int lastExpandedHeight = 0;

    // 全部评论
    private final List<Comment> comments = new ArrayList<>();
    private Comment tempComment = null; // 点击的那个评论或者回复的对象


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // The binding must be inflated and set before initView, which touches binding views
        // throughout.
        binding = ActivityForumDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Created before initView because several click listeners and the comment actions delegate
        // to it.
        model = new ForumDetailsModel();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("");

        Intent newIntent = getIntent();
        if (newIntent != null) {
            // getStringExtra returns null when the extra is missing, which replaces the "NEWS"
            // default.
            entry = newIntent.getStringExtra("ENTRY");
            try {
                // parseInt throws on a null or non-numeric extra such as "12a"; the catch turns
                // that into -1. A null Intent skips this block and leaves postid at 0, which
                // passes the check below.
                postid = Integer.parseInt(newIntent.getStringExtra("POSTID"));
            } catch (Exception e) {
                postid = -1;
            }
            LogUtil.d("postid = " + postid);
        }

        // Stops here, before any listener or request is set up, so no request is sent for an
        // invalid id.
        if (postid < 0) {
            ToastUtils.showToast("文章未找到或已删除");
            finish();
            return;
        }


        // 文章作者
        binding.ivAuthorIcon.setOnClickListener(v -> {
            // 到作者主页
            if (newsContentBean != null && newsContentBean.getEntity() != null) {
                goToAuthorHome(newsContentBean.getEntity().getCreateUserId());
            }
        });

        // 文章作者名称显示
        binding.tvAuthorName.setOnClickListener(v -> {
            // 到作者主页
            if (newsContentBean != null && newsContentBean.getEntity() != null) {
                goToAuthorHome(newsContentBean.getEntity().getCreateUserId());
            }
        });

        // 文章作者创建时间
        binding.tvAuthorTime.setOnClickListener(v -> {
            // 到作者主页
            if (newsContentBean != null && newsContentBean.getEntity() != null) {
                goToAuthorHome(newsContentBean.getEntity().getCreateUserId());
            }
        });


        // Scrolls the page to the comment area; see goToComment.
        binding.textInfoComment.setOnClickListener(v -> goToComment());

        // 键盘状态监听
        softKeyBoardUtil = new SoftKeyBoardUtil();
        // Both callbacks rebuild the input bar's layout params at a fixed 50 dp height. Opening
        // sets the bottom margin to the keyboard height so the bar sits just above the keyboard;
        // closing sets it back to 0.
        softKeyBoardUtil.addKeyBoardListener(this, new SoftKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                // 键盘打开之后动态修改输入框布局 达到填充键盘上部分高度
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PublicUtils.dip2px(ForumDetailsActivity.this, 50));
                lp.bottomMargin = keyboardHeight;
                binding.layoutBottomInput.setLayoutParams(lp);
                isShow = true;
                // With a positive height this scrolls down to the comments if needed and restores
                // any saved draft.
                hideKeyboardEditViewReset(keyboardHeight);
            }

            @Override
            public void onSoftKeyboardClosed() {
                // 键盘关闭的时候设置回复原布局
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PublicUtils.dip2px(ForumDetailsActivity.this, 50));
                lp.bottomMargin = 0;
                binding.layoutBottomInput.setLayoutParams(lp);
                isShow = false;
                // Passing 0 saves the draft (top-level mode only), resets the hint and text, and
                // clears the reply target.
                hideKeyboardEditViewReset(0);
            }
        });

        // 触摸时收起键盘
        binding.getRoot().setOnTouchListener((v, event) -> {
            // Returning false leaves the touch unconsumed, so scrolling and item clicks still work
            // after the keyboard is dismissed.
            hideKeyboard(binding.commentEt);
            return false;
        });
        binding.bodyNsv.setOnTouchListener((v, event) -> {
            hideKeyboard(binding.commentEt);
            return false;
        });
        binding.rvFdList.setOnTouchListener((v, event) -> {
            hideKeyboard(binding.commentEt);
            return false;
        });
        binding.rvFdComment.setOnTouchListener((v, event) -> {
            hideKeyboard(binding.commentEt);
            return false;
        });

        // 关注
        binding.tvInterest.setOnClickListener(v -> {
            if (model != null) {
                // The model receives the view so it can update the follow button's style itself.
                model.interestAuthor(newsContentBean, this, binding.tvInterest);
            }
        });

        // 收藏、点赞
        binding.textInfoCollect.setOnClickListener(v -> {
            if (model != null) {
                // Collect and like pass entry and postid so the model can call the endpoint for
                // the right content type.
                model.collectArticle(newsContentBean, this, binding.textInfoCollect, entry, postid);
            }
        });
        binding.textInfoLikes.setOnClickListener(v -> {
            if (model != null) {
                model.likeArticle(newsContentBean, this, binding.textInfoLikes, entry, postid);
            }
        });

        // 更多
        binding.textInfoMoreWhite.setOnClickListener(v -> showMoreWindows());

        // Both adapters must exist before initData and getDataForComment, whose callbacks notify
        // them.
        initArticleRv();
        initCommentRv();

        // 获取文章数据
        initData();

        // 获取评论数据
        getDataForComment();
    }

    private void initData() {
        // The GET request keyed by entry and postid. On an OK result the payload is converted to
        // NewsContentBean, then getRelationStatus runs, which reads the author id from that bean,
        // then viewFillData draws the article.
        NewsContentApi newsContentApi = new NewsContentApi(entry, postid);
        EasyHttp.get(this)
                .api(newsContentApi)
                .tag("NewsContentApi")
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        try {
                            if (HttpUtils.isOK(result)) {
                                Object data = result.getData();
                                // The data arrives as a generic Object and GsonUtil converts it
                                // into the typed bean.
                                newsContentBean = GsonUtil.fromJson(data, NewsContentBean.class);

                                // Must follow the assignment above, because the relation request
                                // takes the author id from newsContentBean.
                                getRelationStatus();

                                // 刷新文章Ui
                                viewFillData();
                            }
                        } catch (Exception e) {
                            // Any exception from conversion or UI filling is only logged; the
                            // skeleton is still removed in onHttpEnd.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // Shows a loading dialog and a skeleton placeholder over the body scroll
                        // view until the request ends.
                        showLoadingDialog();

                        try {
                            // 骨架屏
                            skeletonScreen = Skeleton.bind(binding.bodyNsv)
                                    .load(com.wellatra.rccar.R.layout.layout_skeleton_article)
                                    .color(com.wellatra.rccar.R.color.bg_gray05)
                                    .duration(2000)
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                        // Setting the field to null lets a later initData call, such as the one
                        // after LOGIN_SUCCESS, bind a fresh skeleton.
                        if (skeletonScreen != null) {
                            skeletonScreen.hide();
                            skeletonScreen = null;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("文章加载失败");
                    }
                });
    }


    // 获取评论数据
    private void getDataForComment() {
        // Logged-out users get no comment request at all, so emptyViewShow is not called and the
        // refresh layout's state is not finished on this path.
        if (!AppUserConst.getInstance().isLogin()) {
            return;
        }

        CommentListApi commentListApi = new CommentListApi();
        commentListApi.setPostId(postid);
        // Always page 1; growing commentPagesize takes the place of moving to later pages.
        commentListApi.setPageNum(1);
        commentListApi.setPageSize(commentPagesize);
        // A parent id of 0 asks for top-level comments only.
        commentListApi.setParentCommentId(0); // 必填

        EasyHttp.get(this)
                .api(commentListApi)
                .request(new OnHttpListener<HttpBaseBean<List<CommentContent>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<CommentContent>> result) {
                        if (HttpUtils.isOK(result)) {
                            List<CommentContent> list = result.getData();
                            if (list != null) {
                                // The list is cleared only when the server returned a non-null
                                // list, so a null payload keeps the comments already shown.
                                comments.clear();

                                // 转成子布局
                                for (CommentContent content : list) {
                                    // 评论者信息
                                    User user = new User(content.getUserName(), content.getImageUrl(), content.getUserId());
                                    // The comment id is given both to the constructor, which getId
                                    // later reads for lookups, and to setCommentId, which the send
                                    // flow overwrites with server ids.
                                    Comment comment = new Comment(content.getCommentId(), user, content.getRemark(), content.getCreateDate());
                                    comment.setPostId(content.getPostId());
                                    comment.setCommentId(content.getCommentId());
                                    comment.setParentCommentId(content.getParentCommentId());
                                    comment.setCommentNum(content.getCommentNum());
                                    comment.setLikesNum(content.getLikesNum());
                                    comment.setLikeStatus(content.getLikeStatus());
                                    comment.setIpBelong(content.getIpBelong());
                                    comment.setRootCommentId(content.getRootCommentId());

                                    comments.add(comment);
                                }

                                // 刷新列表
                                commentAdapter.notifyDataSetChanged();

                            }
                        } else if (RefreshState.Loading == commentLayoutRefresh.getState()) {
                            // A rejected load-more gives back its extra 20 first.
                            commentPagesize -= 20;
                        }
                        // Runs on both the OK and non-OK paths to sync the empty view, the
                        // no-more-data flag, the refresh state and the count label.
                        emptyViewShow();
                    }

                    // 显示空数据图
                    private void emptyViewShow() {
                        // Switches between the empty placeholder and the comment list depending on
                        // whether any comment is loaded.
                        if (comments.isEmpty()) {
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            binding.rvFdComment.setVisibility(View.GONE);
                        } else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            binding.rvFdComment.setVisibility(View.VISIBLE);
                        }
                        if (commentLayoutRefresh == null) {
                            return;
                        }
                        // Fewer comments than requested means the server has no more. With a size
                        // of 40 and 33 returned, load-more is turned off; exactly 40 keeps it on.
                        if (comments.size() < commentPagesize) {
                            commentLayoutRefresh.setNoMoreData(true);
                        } else {
                            commentLayoutRefresh.resetNoMoreData();
                        }
                        // Ends whichever refresh or load-more animation started this request.
                        if (RefreshState.Refreshing == commentLayoutRefresh.getState()) {
                            commentLayoutRefresh.finishRefresh();
                        } else if (RefreshState.Loading == commentLayoutRefresh.getState()) {
                            commentLayoutRefresh.finishLoadMore();
                        }

                        if (newsContentBean != null && newsContentBean.getEntity() != null) {
                            // Shows the larger of the server's count and the number loaded, so the
                            // label never shows fewer than the visible rows.
                            binding.tvCommentNum.setText(String.valueOf(Math.max(newsContentBean.getEntity().getCommentNum(), comments.size())));
                        } else {
                            binding.tvCommentNum.setText(String.valueOf(comments.size()));
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        // Undoes the 20 added by the load-more listener when the request fails, as
                        // on the non-OK path.
                        if (RefreshState.Loading == commentLayoutRefresh.getState()) {
                            commentPagesize -= 20;
                        }
                        emptyViewShow();
                    }


                });
    }

    /**
     * Fills the author row, title, read count and body list from the loaded entity, then sets up
     * the promoted-goods card. It does nothing if the entity is missing.
     */
    private void viewFillData() {
        if (newsContentBean != null && newsContentBean.getEntity() != null) {
            NewsContentBean.EntityBean entity = newsContentBean.getEntity();

            // 作者信息刷新
            ImageUtils.imageRound(this, entity.getImgUrl(), binding.ivAuthorIcon);
            binding.tvAuthorName.setText(entity.getCreateUserName());

            // Prefers the modified time and falls back to the creation time; the 'T' separator
            // between date and time becomes a space, and the IP region is appended.
            String timeDis = entity.getModifyDateTime();
            if (TextUtils.isEmpty(timeDis)) {
                timeDis = entity.getCreateDateTime();
            }
            if (!TextUtils.isEmpty(timeDis)) {
                binding.tvAuthorTime.setText(timeDis.replace("T", " ") + " " + entity.getIpBelong());
            }

            // 标题
            binding.tvFdContent.setText(entity.getTitle());

            // 文章富文本
            String content = entity.getContent();
            binding.tvReadNum.setText(entity.getReadNum() + "阅读");

            parsedElements.clear();
            try {
                if (!TextUtils.isEmpty(content)) {
                    // Newline handling before parsing: two or more newlines become a paragraph
                    // break with an empty paragraph, and single newlines are removed. For example
                    // "a\n\n\nb\nc" becomes "a</p><p></p><p>bc".
                    String replaced = HtmlParser.removeVideoNewLines(content);
                    replaced = replaced.replaceAll("\\n{2,}", "</p><p></p><p>");
                    replaced = replaced.replaceAll("\\n", "");

                    LogUtil.d("replaced", replaced);
                    List<ParsedElement> imagesAndVideos = HtmlParser.parseHtmlVideo(replaced);
                    parsedElements.addAll(imagesAndVideos);
                    articleRvAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the normalised parse threw, nothing was added, so the raw content is parsed
                // instead. An exception here propagates to the catch in initData's success
                // handler.
                List<ParsedElement> imagesAndVideos = HtmlParser.parseHtmlVideo(content);
                parsedElements.addAll(imagesAndVideos);
                articleRvAdapter.notifyDataSetChanged();
            }


            // Same max rule as emptyViewShow, in case comments finished loading before the
            // article.
            binding.tvCommentNum.setText("" + Math.max(entity.getCommentNum(), comments.size()));

            // 推广商品
            binding.viewShopPromote.post(() -> {
                if (newsContentBean != null && newsContentBean.getEntity() != null) {
                    NewsContentBean.GoodsBean goods = newsContentBean.getEntity().getGoods();
                    if (goods != null && goods.getGoodsId() > 0) {
                        binding.viewShopPromote.setVisibility(View.VISIBLE);
                        binding.itemTitle.setText(goods.getGoodsName());
                        binding.itemContent.setText("￥" + goods.getPriceNum());

                        if (goods.getCoverFile() != null && goods.getCoverFile().getUrl() != null) {
                            // The cover URL is relative, so it is prefixed with the main URL
                            // before Glide loads it.
                            Glide.with(this).load(HttpUtils.getMainUrl() + goods.getCoverFile().getUrl()).into(binding.ivProduct);
                        }
                    }
                }
            });
            binding.viewShopPromote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true means navigate straight away, rather than the delayed path used by the
                    // MALL_PROMOTE_SKIP event.
                    goToMallShopPromote(true);
                }
            });

        }
    }


    // 商城推广自家商品
    private void goToMallShopPromote(boolean isGotoShop) {
        // Each of the four checks below shows the same failure toast and stops. Navigation needs
        // the entity, its author, a goods entry with a positive id, and a non-empty author
        // userCode.
        if (newsContentBean == null || newsContentBean.getEntity() == null || newsContentBean.getEntity().getAuthor() == null) {
            ToastUtils.showToast("商品信息获取失败", isGotoShop);
            return;
        }

        NewsContentBean.GoodsBean goods = newsContentBean.getEntity().getGoods();
        if (goods == null) {
            ToastUtils.showToast("商品信息获取失败", isGotoShop);
            return;
        }

        if (goods.getGoodsId() <= 0) {
            ToastUtils.showToast("商品信息获取失败", isGotoShop);
            return;
        }

        String userCode = newsContentBean.getEntity().getAuthor().getUserCode();
        if (TextUtils.isEmpty(userCode)) {
            ToastUtils.showToast("商品信息获取失败", isGotoShop);
            return;
        }

        // true (card click) navigates at once. false (MALL_PROMOTE_SKIP event) shows a notice
        // first and navigates 1500 ms later through a view post.
        if (isGotoShop) {
            SkipHelper.getInstance().skipPromoteProduct(this, userCode, goods.getGoodsId());
        } else {
            ToastUtils.showToast("即将跳转到推广商品");
            binding.viewShopPromote.postDelayed(() -> SkipHelper.getInstance().skipPromoteProduct(ForumDetailsActivity.this, userCode, goods.getGoodsId()), 1500);
        }
    }


    private void initArticleRv() {
        // The article body is a vertical list of parsed elements drawn by ArticleRecyclerAdapter.
        RecyclerView recyclerView = binding.rvFdList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        articleRvAdapter = new ArticleRecyclerAdapter(ForumDetailsActivity.this, parsedElements);
        recyclerView.setAdapter(articleRvAdapter);

        // Tapping an image builds the album from every image in the raw content and opens
        // PhotoActivity at the tapped image's index. pos stays 0 when no match is found. Any
        // exception while matching or launching is caught and logged, so the tap is then ignored.
        articleRvAdapter.addListener((position, item) -> {
            try {
                ParsedElement bean = (ParsedElement) item;
                if ("image".equals(bean.getType())) {
                    List<String> images = HtmlParser.getImages(newsContentBean.getEntity().getContent());
                    int pos = 0;
                    for (int index = 0; index < parsedElements.size(); index++) {
                        if (images.get(index).equals(bean.getData())) {
                            pos = index;
                            break;
                        }
                    }
                    LogUtil.d(pos, bean.getData(), images.toString());

                    Intent intent = new Intent(ForumDetailsActivity.this, PhotoActivity.class);
                    // PhotoActivity receives the album as a JSON string list plus the starting
                    // index.
                    intent.putExtra("album", GsonUtil.toJson(images));
                    intent.putExtra("index", pos);
                    SkipHelper.getInstance().skip(ForumDetailsActivity.this, intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initCommentRv() {
        RecyclerView recyclerView = binding.rvFdComment;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 设置适配器
        commentAdapter = new CommentAdapter(comments, this);
        // onResume sets the lifecycle owner again and onDestroy clears it, which keeps the adapter
        // tied to this activity's lifecycle.
        commentAdapter.setLifecycleOwner(this); // 绑定生命周期

        recyclerView.setAdapter(commentAdapter);

        commentLayoutRefresh = binding.layoutRefresh;
        // Pull-to-refresh is off; only load-more is used, and it re-fetches page 1 with a bigger
        // size.
        commentLayoutRefresh.setEnableRefresh(false);
        commentLayoutRefresh.setOnLoadMoreListener(refreshLayout -> {

            // The load-more path adds 20 here; the request callbacks subtract it again when the
            // load fails.
            this.commentPagesize += 20;
            this.getDataForComment();
        });

        // 点击发送后会收起键盘也并会触发此事件
        MiniInputView editView = binding.commentEt;
        // 发送
        editView.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager inputMethodManager;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String s = editView.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showToast("输入内容为空");
                } else {
                    if (tempComment != null) {
                        sendComment(s, true);
                    } else {
                        sendComment(s, false);
                    }
                    editView.setText("");

                    inputMethodManager = (InputMethodManager) editView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    // 隐藏软键盘
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning true consumes the send action even for empty input; other IME actions
                // return false and keep their default handling.
                return true;
            }

            return false;
        });

        // 初始滚动到顶部
        recyclerView.post(() -> recyclerView.scrollToPosition(0));

        // 添加滚动监听器，清除展开位置记录
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll makes the recorded top outdated, so the record is dropped
                // and a later restore will not jump.
                if (dy != 0) {
                    // 用户有明显滚动时，清除位置记录
                    lastExpandedPosition = -1;
                }
            }
        });
    }


    // 去作者主页
    private void goToAuthorHome(int userId) {
        // Logged-out users get an UNLOGIN event carrying "401" instead of navigation, leaving the
        // login prompt to whatever subscribes to that event.
        if (!AppUserConst.getInstance().isLogin()) {
            // 发送广播
            EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
            return;
        }

        if (newsContentBean != null) {
            // The profile screen receives "userId|postJson" as one string.
            InfoFragmentActivity.newInstance("作者主页", userId + "|" + GsonUtil.toJson(newsContentBean), this);
        }
    }

    /**
     * 先展示在评论区，评论信息提交给后台
     */
    @SuppressLint("NotifyDataSetChanged")
    private void sendComment(String desc, boolean isReply) {
        // The first check covers null and "", the trimmed check covers whitespace-only text.
        if (TextUtils.isEmpty(desc) || TextUtils.isEmpty(desc.trim())) {
            ToastUtils.showToast("你不准备说点什么吗？");
            return;
        }

        if (!AppUserConst.getInstance().isLogin()) {
            // 发送广播
            EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
            return;

        }

        // 新建线程，敏感词过滤
        Comment replyTarget = tempComment;
        new Thread(() -> {
            // 敏感词过滤
            String replacedText = SensitiveFilter.getInstance().replaceSensitiveWords(desc);
            // Posting to the root view runs sendCommentExe on the main thread. tempComment is set
            // to the captured target only for the duration of the call, then the current value is
            // put back.
            binding.getRoot().post(() -> {
                Comment current = tempComment;
                tempComment = replyTarget;
                sendCommentExe(replacedText, isReply);
                tempComment = current;
            });
        }).start();

    }

    /**
     * @param isReply  true 回复  false 评论
     */
    @SuppressLint("NotifyDataSetChanged")
    private void sendCommentExe(String comm, boolean isReply) {
        // Shows the list even if it was empty, because a new row is about to be added.
        if (comments.isEmpty() || binding.rvFdComment.getVisibility() == View.GONE) {
            binding.viewEmpty.setVisibility(View.GONE);
            binding.rvFdComment.setVisibility(View.VISIBLE);
        }
        // With no loaded comments there is no root to attach to, so a reply is sent as a top-level
        // comment.
        if (isReply && comments.isEmpty()) {
            isReply = false;
        }


        // 当前登录用户
        User currentUser = new User(AppUserConst.getInstance().getUserName(), AppUserConst.getInstance().getUserIcon(), AppUserConst.getInstance().userId);
        // For COMMUNITY posts this becomes the createBy sent to the server: the post author for a
        // comment, the replied user for a reply.
        int createUid = 0;
        // 处理评论逻辑
        int finalParentCommentId = 0;
        int finalId = 0;
        if (!isReply) {
            // 普通评论
            if (newsContentBean != null && newsContentBean.getEntity() != null) {
                createUid = newsContentBean.getEntity().getCreateUserId();
            }

            // Temporary id is 1000 plus the list size; with 7 comments it is 1007. The response
            // callbacks find the entry again by this id.
            finalId = 1000 + comments.size();
            Comment comment = new Comment(finalId, currentUser, comm, PublicUtils.getTimeYmdhms());
            comment.setIpBelong("未知");
            comment.setPostId(postid);
            comment.setRootCommentId(0);
            comment.setParentCommentId(0);

            // 位置： 头部
            int addIndex = 0;
            // New comments go to the top, matching the scroll to position 0 below.
            comments.add(addIndex, comment);

            // 通知适配器数据变化
            if (commentAdapter != null) {
                commentAdapter.notifyItemInserted(addIndex);
            }

            // 滚动到新评论位置(0)
            binding.rvFdComment.scrollToPosition(0);

        } else {
            // 回复核心逻辑
            // 回复 tempComment
            if (tempComment != null) {
                // 被回复评论的id
                int parentCommentId = tempComment.getCommentId();

                createUid = tempComment.getUser().userId;

                // 回复接口需要的id
                finalParentCommentId = parentCommentId;


                User targetUser = tempComment.getUser(); // 回复谁
                // Only used to form the temporary id. With 10 comments and a target that has 3
                // replies, addIndex is 13 and the id is 1013.
                int addIndex = comments.size() + tempComment.getCommentNum();
                finalId = 1000 + addIndex;
                ReplyComment reply = new ReplyComment(finalId, currentUser, targetUser, comm, PublicUtils.getTimeYmdhms());
                reply.setIpBelong("未知");
                reply.setPostId(postid);
                reply.setParentCommentId(parentCommentId);
                // A top-level target (root id 0) becomes the root itself; a reply target passes on
                // its existing root.
                reply.setRootCommentId(tempComment.getRootCommentId() == 0 ? parentCommentId : tempComment.getRootCommentId());

                // 找根评论
                int index = 0;
                for (int i = 0; i < comments.size(); i++) {
                    Comment cmt = comments.get(i);
                    // 找到最根评论
                    if (tempComment.getParentCommentId() == 0) {
                        if (cmt.getCommentId() == tempComment.getCommentId()) {
                            index = i;
                            break;
                        }
                    } else {
                        if (cmt.getCommentId() == tempComment.getRootCommentId()) {
                            index = i;
                            break;
                        }
                    }
                }

                Comment parentComment = comments.get(index);

                // 添加回复
                parentComment.addTopReply(reply);

                // 展开该评论
                parentComment.expanded = true;

                // 确保至少显示刚添加的评论
                parentComment.setInitialVisibleCount();

                if (commentAdapter != null) {
                    commentAdapter.notifyNewCommentAdded(index);
                }
            }
        }

        // 清空输入框
        binding.commentEt.setText("");


        // 评论/回复接口
        ArticleCommentApi articleCommentApi = new ArticleCommentApi(entry);
        articleCommentApi.setPostId(postid);
        articleCommentApi.setRemark(comm);
        // 0 for a top-level comment; the replied comment's id for a reply. The success handler
        // uses this value to tell the two cases apart.
        articleCommentApi.setParentCommentId(finalParentCommentId);

        // Only COMMUNITY posts send createBy.
        if ("COMMUNITY".equals(entry)) {
            // 社区看下回复的谁
            articleCommentApi.setCreateBy(createUid);
        }

        // The root id goes out only when a reply target exists, using the same rule as the local
        // reply above.
        if (tempComment != null) {
            int rootCommentId = tempComment.getRootCommentId(); // 根评论id
            articleCommentApi.setRootCommentId(rootCommentId == 0 ? finalParentCommentId : rootCommentId);
        }

        // Effectively final copies for the anonymous listener. finalRootCommentId1 is 0 for a
        // top-level comment and locates the root row when a reply is patched.
        int finalId1 = finalId;
        int finalParentCommentId1 = finalParentCommentId;
        int finalRootCommentId1 = tempComment != null && tempComment.getRootCommentId() != 0 ? tempComment.getRootCommentId() : finalParentCommentId;
        EasyHttp.post(this)
                .api(articleCommentApi)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            // The payload is turned into a string and a trailing dot followed only
                            // by zeros is removed before parseInt.
                            String insertedId = String.valueOf(result.getData());
                            
                            // A parent id of 0 marks a top-level comment: its row gets the server
                            // id and the header count goes up by one. Replies only get their id
                            // patched and do not change the count.
                            if (finalParentCommentId1 == 0) {
                                // 评论，用服务端返回的id替换本地临时id
                                if (!TextUtils.isEmpty(insertedId)) {
                                    // 服务端返回的id会带小数点和0 
                                    // eg: 8667.00
                                    insertedId = insertedId.replaceAll("\\.0+$", "");
                                    int sid = Integer.parseInt(insertedId);
                                    updateComment(finalId1, sid);
                                }

                                try {
                                    // The count is re-read from the label text; non-numeric text
                                    // is caught and left unchanged.
                                    int cnu = Integer.parseInt(binding.tvCommentNum.getText().toString());
                                    cnu += 1;
                                    binding.tvCommentNum.setText(String.valueOf(cnu));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (!TextUtils.isEmpty(insertedId)) {
                                    // 服务端返回的id会带小数点和0 
                                    // eg: 8667.00
                                    String eid = insertedId.replaceAll("\\.0+$", "");
                                    int nid = Integer.parseInt(eid);
                                    updateCommentChild(finalId1, nid);
                                }
                            }
                        } else {
                            // A non-OK result or a network failure removes the temporary entry so
                            // nothing unsaved stays on screen.
                            failTempComment(finalId1);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        failTempComment(finalId1);
                    }

                    // 更新子布局评论
                    private void updateCommentChild(int finalId1, int sid) {

                        int pos2 = 0;
                        for (int index = 0; index < comments.size(); index++) {
                            // 找到最根评论
                            Comment cmt = comments.get(index);
                            if (cmt.getCommentId() == finalRootCommentId1) {

                                List<Comment> childs = cmt.getReplies();
                                for (int j = pos2; j < childs.size(); j++) {
                                    Comment childCmt = childs.get(j);
                                    if (childCmt.getCommentId() == finalId1) {
                                        childCmt.setCommentId(sid);
                                        break;
                                    }
                                }

                                break;
                            }
                        }
                    }

                    // 更新根评论id
                    private void updateComment(int finalId1, int sid) {
                        // Changes only the id in the data; no adapter notify follows, because the
                        // row's visible content is unchanged.
                        for (int index = 0; index < comments.size(); index++) {
                            Comment cmt = comments.get(index);
                            if (cmt.getCommentId() == finalId1) {
                                comments.get(index).setCommentId(sid);
                                break;
                            }
                        }
                    }

                    // Stops at the first hit. A top-level match is removed with a row removal;
                    // otherwise a matching reply is removed from that row's replies, the visible
                    // count is reset and that row's replies are refreshed.
                    private void failTempComment(final int finalId1) {
                        for (int index = 0; index < comments.size(); index++) {
                            if (comments.get(index).getCommentId() == finalId1) {
                                comments.remove(index);
                                commentAdapter.notifyItemRemoved(index);
                                return;
                            }
                            if (comments.get(index).getReplies().removeIf(c -> c.getCommentId() == finalId1)) {
                                comments.get(index).setInitialVisibleCount();
                                commentAdapter.notifyRepliesChanged(index);
                                return;
                            }
                        }
                    }
                });


    }

    /**
     * Needs login. Fetches collect, like and follow status for this post and its author, stores
     * them on newsContentBean and tints the icons. Exceptions during handling are only logged.
     */
    public void getRelationStatus() {
        if (!AppUserConst.getInstance().isLogin()) {
            return;
        }

        // 获取与作者的关系状态
        RelationStatusApi relationStatusApi = new RelationStatusApi();
        relationStatusApi.setPostId(postid);
        if (newsContentBean != null && newsContentBean.getEntity() != null) {
            relationStatusApi.setrUserId(newsContentBean.getEntity().getCreateUserId());
        }

        EasyHttp.get(this)
                .api(relationStatusApi)
                .request(new OnHttpListener<HttpBaseBean<Map<String, Integer>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<Map<String, Integer>> result) {
                        try {
                            if (HttpUtils.isOK(result)) {
                                Map<String, Integer> map = result.getData();

                                // Keys read from the payload map are "collectStatus", "likeStatus"
                                // and "followStatus".
                                newsContentBean.setCollectStatus(map.get("collectStatus"));
                                newsContentBean.setLikeStatus(map.get("likeStatus"));
                                newsContentBean.setFollowStatus(map.get("followStatus"));
                                // Only status 1 sets the red tint; other values leave the icon's
                                // current tint as it is.
                                if (newsContentBean.getCollectStatus() == 1) {
                                    binding.textInfoCollect.setImageTintList(ImageUtils.getRedColor(ForumDetailsActivity.this));
                                }
                                if (newsContentBean.getLikeStatus() == 1) {
                                    binding.textInfoLikes.setImageTintList(ImageUtils.getRedColor(ForumDetailsActivity.this));
                                }
                                PublicUtils.interestViewStyle(newsContentBean.getFollowStatus(), binding.tvInterest);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }


    @Override
    public void recordCommentPosition(int position) {
        RecyclerView recyclerView = binding.rvFdComment;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView != null) {
                lastExpandedPosition = position;
                lastExpandedTop = itemView.getTop();
                lastExpandedHeight = itemView.getHeight();
            }
        }
    }

    // 数据更新后恢复位置的方法
    @Override
    public void restoreCommentPosition(int position) {
        // Acts only for the position that was recorded. The record is cleared after the posted run
        // even when the view is not found.
        if (lastExpandedPosition == position) {
            // 使用post确保在下一帧执行（列表布局完成后）
            binding.rvFdComment.post(() -> {
                RecyclerView recyclerView = binding.rvFdComment;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    View itemView = layoutManager.findViewByPosition(position);
                    if (itemView != null) {
                        // 计算位置差异并平滑滚动
                        int currentTop = itemView.getTop();
                        // Height change of the row. With a recorded top of 300 and height of 400,
                        // then a new top of 250 and height of 600, topDivHeight is -200 and
                        // deltaTop is 300 + 200 - 250 = 250, so the list scrolls by 250 px.
                        int topDivHeight = lastExpandedHeight - itemView.getHeight();
                        int deltaTop = lastExpandedTop - topDivHeight - currentTop;

                        if (deltaTop != 0) {
                            recyclerView.smoothScrollBy(0, deltaTop);
                        }
                    }
                }
                // 清除记录
                lastExpandedPosition = -1;
            });
        }
    }

    @Override
    public void onCommentClick(Comment comment) {
        LogUtil.d("onCommentClick", GsonUtil.toJson(comment));
        showReplyHint(comment);
    }

    @Override
    public void onOtherClick(Comment comment, int type) {
        LogUtil.d("onOtherClick", "type:" + type, GsonUtil.toJson(comment));
        if (type == -1) {
            // 弹窗
            if (model != null) {
                model.showLongClickWindows(this, comment, new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            // 移出列表
                            int removeIndex = comments.indexOf(comment);
                            if (removeIndex < 0) {
                                for (int index = 0; index < comments.size(); index++) {
                                    if (comments.get(index).getReplies().remove(comment)) {
                                        comments.get(index).setInitialVisibleCount();
                                        commentAdapter.notifyRepliesChanged(index);
                                        break;
                                    }
                                }
                                return;
                            }
                            comments.remove(removeIndex);

                            // 更新内容
                            commentAdapter.notifyItemRemoved(removeIndex);
                            try {
                                int cnu = Integer.parseInt(binding.tvCommentNum.getText().toString());
                                // The count is only decremented while positive, so it never shows
                                // below 0.
                                if (cnu > 0) {
                                    binding.tvCommentNum.setText(String.valueOf(--cnu));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast("删除失败");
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
                        ToastUtils.showToast("删除失败");
                    }
                });
            }
        } else if (type == 0) {
            // 点赞或取消
            if (model != null) {
                model.thumbsApi(comment.getId(), comment.getPostId(), entry, this);
            }

        } else if (type == 1) {
            // 点赞或取消
            if (model != null) {
                model.thumbsApi(comment.getId(), comment.getPostId(), entry, this);
            }
        } else if (type == 2) {
            // 到评论者主页
            goToAuthorHome(comment.getUser().userId);
        }
    }


    @Override
    public void onLoadMoreReplies(Comment comment, int newTotalCount) {
        // Looks the comment up by getId among top-level rows only, and reports nothing when it is
        // not one of them.
        int commentId = comment.getId();
        int position = findCommentPositionById(commentId);

        if (position != -1) {
            // 记录
            if (!comment.expanded) {
                // The position is recorded only before the first expansion, so the list can stay
                // in place as the row grows.
                recordCommentPosition(position);
            }

            comment.isLoadingMore = true;
            // After 300 ms the comment and its position are looked up again by id, because the
            // list may have changed in the meantime. Then more replies are revealed, the row is
            // refreshed and, if still not expanded, the position is restored.
            binding.rvFdComment.postDelayed(() -> {
                Comment currentComment = findCommentById(commentId);
                if (currentComment != null) {
                    currentComment.loadMoreReplies();
                    int currentPosition = findCommentPositionById(commentId);
                    if (currentPosition != -1) {
                        commentAdapter.notifyRepliesChanged(currentPosition);
                        // 恢复
                        if (!currentComment.expanded) {
                            restoreCommentPosition(currentPosition);
                        }
                    }
                }
            }, 300);
        }
    }

    /**
     * Searches top-level comments, then one level of their direct replies; replies nested deeper
     * are not searched.
     */
    private Comment findCommentById(int id) {
        for (Comment c : comments) {
            if (c.getId() == id) {
                return c;
            }
            Comment found = findInReplies(c, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Comment findInReplies(Comment parent, int id) {
        for (Comment reply : parent.replies) {
            if (reply.getId() == id) {
                return reply;
            }
        }
        return null;
    }

    private int findCommentPositionById(int id) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }


    private void showReplyHint(Comment comment) {
        // Sets the target that the next send treats as a reply; closing the keyboard clears it
        // again.
        tempComment = comment;
        String prefix = "回复 @" + comment.user.name;
        PublicUtils.showSoftInputFromWindow(this, binding.commentEt);
        binding.commentEt.setHint(prefix);
    }

    /**
     * Builds a bottom sheet of actions. Type codes 0, -1, 1 and 2 share, 3 reports, 4 edits, 5
     * deletes. Share items appear only when the status is 3; report appears only for non-NEWS
     * posts; edit and delete also need the post to belong to the current user.
     */
    private void showMoreWindows() {
        if (this.isDestroyed()) {
            return;
        }

        if (newsContentBean == null) {
            ToastUtils.showToast("数据异常，无法使用更多功能");
            return;
        }

        NewsContentBean.EntityBean dataBean = newsContentBean.getEntity();
        if (dataBean == null) {
            ToastUtils.showToast("数据异常，无法使用更多功能");
            return;
        }

        final Dialog bottomDialog = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme_dimamount);

        View myView = View.inflate(this, com.quaneza.viewutils.R.layout.layout_more_bottom, null);
        bottomDialog.setContentView(myView);

        Window dialogWindow = bottomDialog.getWindow();
        // The dialog is shown only when it has a window; the grid below is filled either way.
        if (dialogWindow != null) {
            //设置对话框位置 底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(com.quaneza.viewutils.R.style.main_menu_animStyle);
            // 设置宽高
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            bottomDialog.show();
        }

        RecyclerView rv = bottomDialog.findViewById(com.quaneza.viewutils.R.id.rv_bottom_more);
        // Four columns, with 5 dp and 20 dp spacing passed to the decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rv.addItemDecoration(new GridSpacingItemDecoration2(4, PublicUtils.dip2px(this, 5), PublicUtils.dip2px(this, 20)));
        rv.setLayoutManager(layoutManager);

        List<GeneralDataBean> myData = new ArrayList<>();

        // 状态为3时才能分享
        if (dataBean.getStatus() == 3) {
            myData.add(new GeneralDataBean("分享到微信", com.quaneza.viewutils.R.drawable.pay_weixin, 0));
            myData.add(new GeneralDataBean("分享到朋友圈", com.quaneza.viewutils.R.drawable.img_weixin_pyq, -1));
            myData.add(new GeneralDataBean("分享到抖音", com.quaneza.viewutils.R.drawable.login_type_douyin, 1));
            myData.add(new GeneralDataBean("复制链接", com.quaneza.viewutils.R.drawable.share_link, 2));
        }

        if (!"NEWS".equals(entry)) {
            myData.add(new GeneralDataBean("举报", com.quaneza.viewutils.R.drawable.bottom_report, 3));

            // 自己发的帖子 可以修改 删除
            if (AppUserConst.getInstance().userId == dataBean.getCreateUserId()) {
                myData.add(new GeneralDataBean("编辑", com.quaneza.viewutils.R.drawable.img_edit, 4));
                myData.add(new GeneralDataBean("删除", com.quaneza.viewutils.R.drawable.img_del, 5));
            }
        }

        BottomMoreRecyclerAdapter adapter = new BottomMoreRecyclerAdapter(this, myData);
        rv.setAdapter(adapter);

        // 设置点击监听器
        adapter.addListener((position, item) -> {
            GeneralDataBean bean = (GeneralDataBean) item;
            String link;
            if ("NEWS".equals(entry)) {
                link = HttpUtils.getMainUrl();
            } else {
                link = HttpUtils.getMainUrl();
            }

            bottomDialog.dismiss();
            // Covers the share codes -1 through 2. The share image is the first image or video
            // poster found in the parsed body, or null when there is none.
            if (bean.getType() <= 2) {
                String showImgUrl = null;
                for (ParsedElement element : parsedElements) {
                    // 显示第一张图
                    if ("image".equals(element.getType())) {
                        showImgUrl = HtmlParser.fullImage(element.getData().toString());
                        break;
                    } else if ("video".equals(element.getType())) {
                        // 或是视频封面
                        showImgUrl = HtmlParser.fullImage(element.getPoster().toString());
                        break;
                    }
                }

                ShareUtils shareUtils = new ShareUtils(this);
                shareUtils.shareForum(bean.getType(), String.valueOf(this.postid), dataBean.getTitle(), showImgUrl, entry);
            } else if (bean.getType() == 3) {

                if (newsContentBean == null || dataBean == null) {
                    return;
                }

                // 举报
                String reportInfo = "f|" + postid + "|" + dataBean.getTitle();
                MyInfoActivity.newInstance("举报", reportInfo, reportInfo, this);
            } else if (bean.getType() == 4) {
                if (newsContentBean == null || dataBean == null) {
                    return;
                }

                // 编辑
                if (dataBean.getStatus() == 1) {
                    ToastUtils.showToast("正在审核中，请稍后操作...");
                    return;
                }

                // The publish screen receives the entity as JSON after an "article_edit-" prefix.
                SkipHelper.getInstance().goToPublishOrder(this, "article_edit-" + GsonUtil.toJson(dataBean));

            } else if (bean.getType() == 5) {
                // 删除
                // 审核中不给删除
                if (dataBean != null && dataBean.getStatus() == 1) {
                    ToastUtils.showToast("正在审核中，请稍后操作...");
                    return;
                }

                // Asks for confirmation and checks login inside the confirm callback, then calls
                // the delete endpoint; an OK result closes this screen.
                DialogUtils.showDefaultDialog(this, "你确定要删除帖子 “" + binding.tvFdContent.getText() + "” 吗？", (confirmId, confirmItem) -> {
                    if (!AppUserConst.getInstance().isLogin()) {
                        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                        return;
                    }

                    EasyHttp.get(this).api("/formu/del/" + postid).request(new OnHttpListener<HttpBaseBean>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean result) {
                            if (HttpUtils.isOK(result)) {
                                ToastUtils.showToast("帖子已删除");
                                ForumDetailsActivity.this.finish();
                            } else {
                                ToastUtils.showToast("删除失败");
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {

                        }
                    });
                });
            }


        });


        // 取消按钮
        bottomDialog.findViewById(com.quaneza.viewutils.R.id.tv_cancle).setOnClickListener(v -> bottomDialog.dismiss());
    }


    private void goToComment() {
        // Scrolls the body so the comment section's top sits 100 px below the top edge.
        binding.bodyNsv.scrollTo(0, binding.layoutRefresh.getTop() - 100);
    }

    /**
     * 处理手动关闭键盘后的恢复逻辑
     */
    @SuppressLint("SetTextI18n")
    private void hideKeyboardEditViewReset(int keyBoardHeight) {
        // Keyboard open: scrolls down to the comment area only when the view is above it, never
        // back up. It then restores the saved draft, but only in top-level mode.
        if (keyBoardHeight > 0) {
            int topHeight = binding.bodyNsv.getScrollY();
            int moveToTop = binding.layoutRefresh.getTop() - 100;
            if (topHeight < moveToTop) {
                // 滑动到评论处
                binding.bodyNsv.scrollTo(0, moveToTop);
            }

            // 回显临时的输入内容
            if (tempComment == null && !TextUtils.isEmpty(tempInput)) {
                binding.commentEt.setText(tempInput);
                binding.commentEt.setSelection(tempInput.length());
            }
        } else {
            // 键盘关闭
            if (tempComment == null) {
                tempInput.setLength(0);
                tempInput.append(binding.commentEt.getText().toString());
            }
            binding.commentEt.setHint("友善评论");
            binding.commentEt.setText("");
            tempComment = null;
        }
    }

    private void hideKeyboard(View view) {
        // 隐藏软键盘
        if (isShow) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                isShow = false;
            }
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event != null) {
            // A successful login reloads the article and its relation status; the comment list is
            // not re-fetched here.
            if (event.getType() == MessageEvent.LOGIN_SUCCESS) {
                // 直接刷新数据
                this.initData();
            } else if (event.getType() == MessageEvent.MALL_PROMOTE_SKIP) {
                // 商城推广自家商品
                goToMallShopPromote(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes embedded video playback along with the activity.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the lifecycle owner again in case it was cleared.
        if (commentAdapter != null) commentAdapter.setLifecycleOwner(this);
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Releases video holders among the currently attached children only; releaseAllVideos
            // below then releases the rest.
            RecyclerView recyclerView = binding.rvFdList;
            // 先找到 RecyclerView
            if (null != recyclerView) {
                // 遍历所有可见项，释放视频资源
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (holder instanceof ArticleRecyclerAdapter.VideoViewHolder) {
                        ((ArticleRecyclerAdapter.VideoViewHolder) holder).release();
                    }
                }
            }

            if (commentAdapter != null) {
                commentAdapter.setLifecycleOwner(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 一定要 确保视频已经被销毁
        GSYVideoManager.releaseAllVideos();

        // Removes the global layout listener added in initView so the keyboard callbacks stop
        // after destruction.
        if (null != softKeyBoardUtil) {
            // 移除键盘监听
            softKeyBoardUtil.removeGlobalLayoutListener();
        }


    }
}
