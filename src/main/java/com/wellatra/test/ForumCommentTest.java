/*
 * Builds an in-memory list of sample forum comments with generated replies, and provides a
 * RecyclerView adapter that binds CommentContent items to a comment row layout. The generator
 * fills each Comment from fixed arrays of users and texts, with its replies chosen partly at
 * random. The adapter inflates one row per list entry, and itemBind fills avatar, text, name,
 * date, region, reply count and like state. It routes taps to one OnCommentItemClickListener,
 * using its second argument as a code: -1 to comment, the row position to open replies, -2 for a
 * long press. A like tap updates the list entry in place and triggers a full rebind.
 */
package com.wellatra.test;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.CommentContent;
import com.quaneza.viewutils.page.OnCommentItemClickListener;
import com.wellatra.rccar.activity.forum.comment.Comment;
import com.wellatra.rccar.activity.forum.comment.ReplyComment;
import com.wellatra.rccar.activity.forum.comment.User;
import com.wellatra.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumCommentTest {

    /**
     * 生成测试评论数据
     */
    private List<Comment> generateTestComments() {
        List<Comment> comments = new ArrayList<>();
        
        // 创建用户
        String defaultIcon = String.valueOf(R.drawable.forum_message_system_icon);
        // Ten users share one icon value, the drawable resource id turned into a string, so every
        // generated avatar refers to the same resource.
        User[] users = new User[] {
            new User("旅行达人小张", defaultIcon, 0),
            new User("美食探索家", defaultIcon, 0),
            new User("摄影爱好者", defaultIcon, 0),
            new User("健身教练小王", defaultIcon, 0),
            new User("科技发烧友", defaultIcon, 0),
            new User("读书俱乐部", defaultIcon, 0),
            new User("宠物爱好者", defaultIcon, 0),
            new User("电影迷", defaultIcon, 0),
            new User("游戏玩家", defaultIcon, 0),
            new User("时尚博主", defaultIcon, 0)
        };
        
        // 评论内容
        String[] commentTexts = new String[] {
            "这个景点真的太美了，怎么去比较方便？",
            "视频拍得真棒，用的什么设备？",
            "看起来好好吃啊，求店铺地址！",
            "这个动作怎么做才能标准？求教程！",
            "这款手机值得买吗？续航怎么样？",
            "这本书的结局太感人了，有人看过吗？",
            "我家猫咪最近不爱吃饭，有什么建议吗？",
            "这部电影的导演剪辑版和院线版有什么区别？",
            "这个游戏新手怎么入门？求攻略！",
            "这件衣服搭配什么裤子好看？"
        };
        
        // 主评论与回复共用的递增编号
        int id = 1;
        
        // 创建20条主评论
        for (int i = 0; i < 20; i++) {
            // Users and comment texts both cycle with i modulo 10, so comments 0 and 10 share the
            // same author and text.
            User user = users[i % users.length];
            // The day suffix is i + 1 without zero padding, so the first comment ends in "1", not
            // "01".
            String time = "2023-07-" + (i + 1);
            
            // Post-increment gives the main comment the current id; its replies then take the
            // following ids, so ids are unique across the whole list, e.g. comment 1, replies 2 to
            // 16, then the next comment.
            Comment comment = new Comment(id++, user, commentTexts[i % commentTexts.length], time);
            
            // 为每条主评论添加15-29条回复
            int replyCount = (int)(Math.random() * 15) + 15;
            
            for (int j = 0; j < replyCount; j++) {
                // The replier is offset by 3 from the main author, e.g. i = 0, j = 0 picks
                // users[3], so the first reply never comes from the comment's own author.
                User replyUser = users[(i + j + 3) % users.length];
                User toUser;
                
                // 第一条回复直接回复主评论用户
                if (j == 0 || Math.random() > 0.5) {
                    // Only j == 0 always targets the main author; later replies do so with about
                    // even odds, otherwise any of the ten users, possibly the replier itself.
                    toUser = user; // 回复主评论用户
                } else {
                    // 随机回复其他人
                    toUser = users[(int)(Math.random() * users.length)];
                }
                
                // 创建回复评论
                String replyContent = new String[] {
                    "这个地方真的很美，我去年去过",
                    "设备用的是索尼A7S3，效果不错",
                    "店铺在中山路128号，招牌是红色的",
                    "动作要领是保持背部挺直",
                    "续航一般能用一整天",
                    "结局的反转让人意想不到",
                    "可能是换了新环境不适应",
                    "导演版多了30分钟的内容",
                    "新手建议从简单难度开始",
                    "搭配牛仔裤或休闲裤都好看"
                }[j % 10];
                
                // Replies take the parent's time string, and their text cycles with j modulo 10,
                // independent of the parent's topic.
                ReplyComment reply = new ReplyComment(id++, replyUser, toUser, replyContent, time);
                comment.addReply(reply);
            }
            
            comments.add(comment);
        }
        
        return comments;
    }

    /**
     * Adapter over a caller-supplied list that it reads and mutates in place; row count and
     * bindings always reflect the current list contents.
     */
    public class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.ViewHolder> {

        List<CommentContent> mList;
        Context mContext;
        /**
         * Stays null until addListener is called; every click handler checks for null, so taps do
         * nothing before then.
         */
        OnCommentItemClickListener onItemClickListener = null;

        public CommentRecyclerAdapter(Context mContext, List<CommentContent> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_forum_comment, parent, false));
        }

        /**
         * Caches the row's child views once per inflated row; itemBind must rerun for each
         * position because recycled rows keep old listeners and visibility.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView iv_author_icon;
            private final LinearLayout layout_author_info, layout_comment_num;
            private final TextView comment_tv, tv_interest_num, tv_interest_txt, tv_comment_name, tv_comment_time, tv_comment_ip;
            private final LinearLayout lin_likes;
            private final View view_space;
            private final LinearLayout layout_comment_content;
            private final RelativeLayout layout_comment_footer;
            private final TextView tv_publish_status;

            public ViewHolder(View view) {
                super(view);

                iv_author_icon = view.findViewById(R.id.iv_author_icon);
                layout_author_info = view.findViewById(R.id.layout_author_info);

                layout_comment_num = view.findViewById(R.id.layout_comment_num);
                comment_tv = view.findViewById(R.id.comment_tv);
                tv_interest_num = view.findViewById(R.id.tv_interest_num);
                tv_interest_txt = view.findViewById(R.id.tv_interest_txt);
                tv_comment_name = view.findViewById(R.id.tv_comment_name);
                tv_comment_time = view.findViewById(R.id.tv_comment_time);
                tv_comment_ip = view.findViewById(R.id.tv_comment_ip);
                lin_likes = view.findViewById(R.id.lin_likes);
                view_space = view.findViewById(R.id.view_space);

                layout_comment_content = view.findViewById(R.id.layout_comment_content);
                layout_comment_footer = view.findViewById(R.id.layout_comment_footer);
                tv_publish_status = view.findViewById(R.id.tv_publish_status);
            }

            /**
             * Every listener set here captures the position and item passed at bind time, so taps
             * report that index into mList until the row is bound again.
             */
            public void itemBind(int position, CommentContent item) throws Exception {

                //-----------------------头像
                ImageUtils.imageRound(mContext, item.getImageUrl(), iv_author_icon);
                //-----------回复数
                if (item.getCommentNum() == 0) {
                    // The hidden count still gets "0" so the view holds a valid number even when
                    // the row shows only the plain reply label.
                    tv_interest_num.setVisibility(View.GONE);
                    tv_interest_txt.setText("回复");
                    tv_interest_num.setText("0");
                } else {
                    tv_interest_num.setVisibility(View.VISIBLE);
                    tv_interest_txt.setText("条回复");
                    tv_interest_num.setText(String.valueOf(item.getCommentNum()));
                }

                //-----------评论回复、查看回复
                layout_comment_num.setOnClickListener(v -> {
                    if (onItemClickListener!=null){
                        // With no replies the tap asks to write a comment (-1); otherwise it
                        // passes the position itself as the second argument, signalling that
                        // replies should be shown.
                        if (item.getCommentNum() == 0) {
                            //评论
                            onItemClickListener.onClick(position, -1, mList.get(position));
                        } else {
                            onItemClickListener.onClick(position, position, mList.get(position));
                        }
                    }
                });

                //-----------作者信息
                layout_author_info.setOnClickListener(view -> {
                });
                // Empty listeners still make the avatar and author area consume taps, so they do
                // nothing rather than passing the tap on.
                iv_author_icon.setOnClickListener(view -> {
                });

                //-----------评论内容
                comment_tv.setOnClickListener(view -> {
                    //评论
                    if (onItemClickListener != null)
                        onItemClickListener.onClick(position, -1, mList.get(position));
                });
                comment_tv.setText(item.getRemark());

                //-----------点击控件
                view_space.setOnClickListener(view -> {
                    //评论
                    if (onItemClickListener != null)
                        onItemClickListener.onClick(position, -1, mList.get(position));
                });

                //-----------长按
                comment_tv.setOnLongClickListener(view -> {
                    if (onItemClickListener != null)
                        onItemClickListener.onClick(position, -2, mList.get(position));
                    return true;
                });
                view_space.setOnLongClickListener(view -> {
                    if (onItemClickListener != null)
                        onItemClickListener.onClick(position, -2, mList.get(position));
                    return true;
                });

                //------------姓名
                tv_comment_name.setText(item.getUserName());
                // Keeps the first ten characters of the creation date; a shorter string throws,
                // which onBindViewHolder catches, leaving the remaining fields of that row
                // unbound.
                tv_comment_time.setText(item.getCreateDate().substring(0, 10));
                tv_comment_ip.setText(item.getIpBelong());

                //-------------点赞
                ImageView image_likes = (ImageView) lin_likes.getChildAt(0);
                // Relies on the like container holding the icon as child 0 and the count text as
                // child 1; another order would cause a ClassCastException, caught by the bind.
                TextView likes_num = (TextView) lin_likes.getChildAt(1);

                if (item.getLikesNum() > 0) {
                    likes_num.setVisibility(View.VISIBLE);
                    likes_num.setText(String.valueOf(item.getLikesNum()));
                } else {
                    // INVISIBLE rather than GONE keeps the count's space, and the "0" text lets
                    // earlyShowView parse it on the next tap.
                    likes_num.setVisibility(View.INVISIBLE);
                    likes_num.setText("0");
                }

                // A positive like status tints the icon red; a null tint list restores the
                // drawable's own colours.
                if (item.getLikeStatus() > 0)
                    image_likes.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.rc_red)));
                else image_likes.setImageTintList(null);
                // Re-enabled on each bind because a tap disables it; the rebind triggered by
                // earlyShowView turns it back on.
                lin_likes.setEnabled(true);
                lin_likes.setOnClickListener(view -> {
                    //单个点赞事件触发
                    lin_likes.setEnabled(false);
                    // Disabling first blocks a second tap from toggling again before the rebind.
                    earlyShowView(likes_num, position);
                });


                //加载中时显示发布状态，隐藏回复数
                if (item.isLoading()){
                    // While the item is loading, the publish status replaces the reply-count area,
                    // so replies cannot be opened for an unpublished comment.
                    tv_publish_status.setVisibility(View.VISIBLE);
                    layout_comment_num.setVisibility(View.GONE);
                }else {
                    tv_publish_status.setVisibility(View.GONE);
                    layout_comment_num.setVisibility(View.VISIBLE);
                }

                tv_publish_status.setOnClickListener(v -> {
                    //点击加载状态
                });
            }

            //单个点赞点击后事先有的反应，预先输出显示
            private void earlyShowView(TextView likes_num, int position) {
                // Toggles the like on the displayed number rather than the model, e.g. "5" when
                // liked becomes 4 and unliked, "5" when unliked becomes 6 and liked.
                try {
                    int count = Integer.parseInt(likes_num.getText().toString());
                    if (mList.get(position).getLikeStatus() > 0) {
                        count -= 1;
                        // The clamp keeps the count from going negative when the displayed number
                        // is already 0.
                        if (count <= 0) count = 0;
                        mList.get(position).setLikeStatus(0);
                    } else {
                        count += 1;
                        mList.get(position).setLikeStatus(1);
                    }
                    likes_num.setText("" + count);
                    mList.get(position).setLikesNum(count);
                    // Rebinding redraws every row from the updated model and re-enables the like
                    // button; if parsing fails, this is skipped and the button stays disabled
                    // until the row is bound again.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                // Any exception from binding is printed and swallowed, so one malformed item does
                // not stop the list from rendering.
                holder.itemBind(position, mList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnCommentItemClickListener listener) {
            // Replaces any earlier listener; only one receiver gets the click codes.
            this.onItemClickListener = listener;
        }

    }


}
