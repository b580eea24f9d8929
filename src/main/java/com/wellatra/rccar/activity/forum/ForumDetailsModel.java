/*
 * Runs the user actions of the forum detail screen: following an author, collecting and liking an
 * article, liking a comment, and the long-press sheet on a comment. Follow, collect and like check
 * login first and post an UNLOGIN event on EventBus when logged out. They then flip the status on
 * the passed bean and on the view at once, send the request, and flip both back if the server
 * reports failure; collect and like also revert when the request fails outright. The class has no
 * fields, so each call works only on the objects it is given.
 */
package com.wellatra.rccar.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ClipboardUtils;
import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.activity.forum.comment.Comment;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.NewsContentBean;
import com.wellatra.utils.httpapi.forum.ArticleCollectApi;
import com.wellatra.utils.httpapi.forum.ArticleThumbsApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.user.AppUserConst;

import org.greenrobot.eventbus.EventBus;

public class ForumDetailsModel {


    /**
     * 关注
     */
    public void interestAuthor(NewsContentBean item, LifecycleOwner context, TextView view) {



        if (!AppUserConst.getInstance().isLogin()) {
            EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
            return;
        }


        PublicUtils.noDoubleClick(view, 3000);

        if (item == null || item.getEntity() == null) {
            return;
        }

        // Any status other than 1 counts as not followed, so 1 becomes 0 and 0 (or any other
        // value) becomes 1.
        if (item.getFollowStatus() == 1) {
            item.setFollowStatus(0);
        } else {
            item.setFollowStatus(1);
        }

        // The view is restyled before the request, so the tap shows at once.
        PublicUtils.interestViewStyle(item.getFollowStatus(), view);



        if (item != null && item.getEntity() != null) {
            // The message in result is shown whatever the outcome. A status other than 1 flips the
            // follow state back, so a tap that set 1 returns it to 0 and restyles the view.
            HttpUtils.userFollow(item.getEntity().getCreateUserId(), context, (result, status) -> {
                ToastUtils.showToast(result.getMsg());
                if (status != 1) {
                    if (item.getFollowStatus() == 1) {
                        item.setFollowStatus(0);
                    } else {
                        item.setFollowStatus(1);
                    }

                    PublicUtils.interestViewStyle(item.getFollowStatus(), view);
                }
            });
        }
    }


    /**
     * 文章收藏
     */
    public void collectArticle(NewsContentBean newsContentBean, LifecycleOwner context, ImageView view, String url, int postId) {
        if (!AppUserConst.getInstance().isLogin()) {
            EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
            return;
        }

        if (newsContentBean != null) {
            // The view stays disabled until onHttpEnd, so taps cannot start a second request while
            // one is in flight. With a null bean nothing is sent and the view is left enabled.
            view.setEnabled(false);

            if (newsContentBean.getCollectStatus() == 1) {
                newsContentBean.setCollectStatus(0);
                view.setImageTintList(null);
            } else {
                newsContentBean.setCollectStatus(1);
                // A red tint marks the collected state and a null tint clears it; the same pair is
                // used wherever the state flips below.
                view.setImageTintList(ImageUtils.getRedColor(MainApplication.getApp()));
            }

            ArticleCollectApi api = new ArticleCollectApi(url);
            api.setPostId(postId);

            EasyHttp.post(context).api(api)
                    .request(new OnHttpListener<HttpBaseBean>() {

                        @Override
                        public void onHttpSuccess(HttpBaseBean httpBaseBean) {
                            // An OK result keeps the optimistic state; any other result undoes the
                            // flip and shows the server's message.
                            if (HttpUtils.isOK(httpBaseBean)) {
                                return;
                            }

                            if (newsContentBean.getCollectStatus() == 1) {
                                newsContentBean.setCollectStatus(0);
                                view.setImageTintList(null);
                            } else {
                                newsContentBean.setCollectStatus(1);
                                view.setImageTintList(ImageUtils.getRedColor(MainApplication.getApp()));
                            }

                            ToastUtils.showToast(httpBaseBean.getMsg());
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            // A failed request undoes the flip without a toast, so a tap that set
                            // status 1 returns it to 0 and clears the tint.
                            if (newsContentBean.getCollectStatus() == 1) {
                                newsContentBean.setCollectStatus(0);
                                view.setImageTintList(null);
                            } else {
                                newsContentBean.setCollectStatus(1);
                                view.setImageTintList(ImageUtils.getRedColor(MainApplication.getApp()));
                            }
                        }

                        @Override
                        public void onHttpEnd(IRequestApi api) {
                            OnHttpListener.super.onHttpEnd(api);
                            // Re-enables the view after either success or failure, ending the lock
                            // set before the request.
                            view.setEnabled(true);
                        }
                    });

        }
    }


    /**
     * 点赞
     */
    public void likeArticle(NewsContentBean newsContentBean, LifecycleOwner context, ImageView view, String url, int postId) {
        if (!AppUserConst.getInstance().isLogin()) {
            EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
            return;
        }

        // Same flow as collectArticle, but on the like status with ArticleThumbsApi: flip at once,
        // lock the view, and undo on a non-OK answer or a failed request.
        if (newsContentBean != null) {
            view.setEnabled(false);

            if (newsContentBean.getLikeStatus() == 1) {
                newsContentBean.setLikeStatus(0);
                view.setImageTintList(null);
            } else {
                newsContentBean.setLikeStatus(1);
                view.setImageTintList(ImageUtils.getRedColor(MainApplication.getApp()));
            }

            ArticleThumbsApi api = new ArticleThumbsApi(url);
            api.setPostId(postId);

            EasyHttp.post(context).api(api)
                    .request(new OnHttpListener<HttpBaseBean>() {

                        @Override
                        public void onHttpSuccess(HttpBaseBean httpBaseBean) {
                            if (HttpUtils.isOK(httpBaseBean)) {
                                return;
                            }

                            if (newsContentBean.getLikeStatus() == 1) {
                                newsContentBean.setLikeStatus(0);
                                view.setImageTintList(null);
                            } else {
                                newsContentBean.setLikeStatus(1);
                                view.setImageTintList(ImageUtils.getRedColor(MainApplication.getApp()));
                            }

                            ToastUtils.showToast(httpBaseBean.getMsg());
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            // A failed request silently restores the like status and tint that
                            // were there before the tap.
                            if (newsContentBean.getLikeStatus() == 1) {
                                newsContentBean.setLikeStatus(0);
                                view.setImageTintList(null);
                            } else {
                                newsContentBean.setLikeStatus(1);
                                view.setImageTintList(ImageUtils.getRedColor(MainApplication.getApp()));
                            }
                        }

                        @Override
                        public void onHttpEnd(IRequestApi api) {
                            OnHttpListener.super.onHttpEnd(api);
                            // Ends the lock on the view whichever way the request finished.
                            view.setEnabled(true);
                        }
                    });

        }
    }


    /**
     * Shows a bottom sheet of actions for a comment: delete for the user's own comment, report for
     * anyone else's, plus copy and cancel. Only the delete result goes to the caller's listener.
     */
    public void showLongClickWindows(Activity activity, Comment item, OnHttpListener<HttpBaseBean> listener) {


        // A Dialog needs a live activity, so a null or destroyed activity shows nothing.
        if (activity == null || activity.isDestroyed()){
            return;
        }

        Dialog dialog = new Dialog(activity, R.style.DialogTheme_dimamount);
        dialog.setContentView(View.inflate(activity, R.layout.layout_long_click_bottom, null));
        Window window = dialog.getWindow();
        // If the dialog has no window it is never shown, yet the buttons below are still wired.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }

        View viewDel = dialog.findViewById(R.id.view_del);
        View viewReport = dialog.findViewById(R.id.view_report);
        View viewCopy = dialog.findViewById(R.id.view_copy);

        // The comment author's id is compared with the logged-in user's id: when they are equal
        // only delete is offered, otherwise only report.
        if (item.getUser().userId == AppUserConst.getInstance().userId) {
            viewDel.setVisibility(View.VISIBLE);
            viewReport.setVisibility(View.GONE);
        } else {
            viewDel.setVisibility(View.GONE);
            viewReport.setVisibility(View.VISIBLE);
        }

        viewDel.setOnClickListener(v -> {
            dialog.dismiss();

            // The sheet closes first and a confirm dialog asks; the delete request is sent only on
            // confirm.
            DialogUtils.showDefaultDialog(activity, "是否删除该条评论？", (btn, data) -> {
                // Bound to ApplicationLifecycle rather than the activity, so the request is not
                // tied to this screen. The comment id goes in the query string and the response
                // goes to listener.
                GetRequest api = EasyHttp.get(ApplicationLifecycle.getInstance());
                api.api("/formu/deleteComment?commentId=" + item.getCommentId());
                api.request(listener);
            });
        });

        viewReport.setOnClickListener(v -> {
            dialog.dismiss();
            DialogUtils.showReportWindows(activity, item);
        });

        viewCopy.setOnClickListener(v -> {
            dialog.dismiss();
            // A copy error is only printed, so the success toast is skipped.
            try {
                ClipboardUtils.copyText(item.content);
                ToastUtils.showToast("复制成功");
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        View tv_cancle = dialog.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(view -> dialog.dismiss());
    }


    /**
     * Likes a comment by reusing ArticleThumbsApi with the comment id set alongside the post id.
     * The null listener means the result is ignored, and no bean or view is changed here.
     */
    public void thumbsApi(int commentId, int postId, String url, LifecycleOwner context) {
        if (!AppUserConst.getInstance().isLogin()) {
            EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
            return;
        }
        // A null owner stops before the request is built; the login check above still runs first.
        if (context == null) return;

        ArticleThumbsApi api = new ArticleThumbsApi(url);
        api.setPostId(postId);
        api.setCommentId(commentId);
        EasyHttp.post(context).api(api)
                .request(null);
    }

}
