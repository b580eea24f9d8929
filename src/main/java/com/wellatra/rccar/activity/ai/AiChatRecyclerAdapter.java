/*
 * Binds a list of AiChatBean entries into RecyclerView rows. Chat type 1 shows the user's bubble
 * with a spinning loading icon; every other type shows an assistant bubble with a fixed name, a
 * logo avatar and a play button when voice is available. The adapter keeps the caller's list by
 * reference, and the add, update and clear methods change that list and then send the matching
 * notify call. One MediaPlayer field is shared by every view holder: playAudio releases the
 * current player before starting a new one, and release() frees it. Row clicks go to the listener
 * set through addListener.
 */
package com.wellatra.rccar.activity.ai;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quaneza.viewutils.R;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AiChatRecyclerAdapter extends RecyclerView.Adapter<AiChatRecyclerAdapter.ViewHolder> {

    Context mContext;
    /**
     * Same list object the caller passed in, not a copy. The mutators below change it, and any
     * outside change needs a notify call before the view shows it.
     */
    List<AiChatBean> mList;

    /**
     * One player for the whole adapter, so only one clip plays at a time across all rows. It is
     * null before the first playback and after release().
     */
    MediaPlayer mediaPlayer;
    public AiChatRecyclerAdapter(Context context, List<AiChatBean> chatList) {
        mContext = context;
        mList = chatList;
    }
    /**
     * Does nothing when no player exists. Clearing the field makes the next playAudio build a
     * fresh player.
     */
    public void release(){
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_ai, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * An out-of-range position or a null entry is logged and the row is left as it was, including
     * its old click listener. Otherwise itemBind fills the row and the click listener is replaced.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 检查位置是否有效
        if (position < 0 || position >= mList.size()) {
            LogUtil.e("onBindViewHolder: Invalid position " + position + ", list size: " + mList.size());
            return;
        }
        
        AiChatBean bean = mList.get(position);
        if (bean == null) {
            LogUtil.e("onBindViewHolder: Item is null at position " + position);
            return;
        }
        
        holder.itemBind(position, bean);
        // The lambda reads the holder's current position at click time. The list can shrink
        // before the click, so the index is checked again before get.
        holder.itemView.setOnClickListener(view -> {
            int clickPos = holder.getAdapterPosition();
            if (onItemClickListener != null) {
                // 再次检查位置有效性
                if (clickPos >= 0 && clickPos < mList.size()) {
                    onItemClickListener.onItemClick(clickPos, mList.get(clickPos));
                } else {
                    LogUtil.d("onItemClick: Invalid position " + clickPos);
                }
            } else {
                LogUtil.d("onItemClickListener == null");
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Non-static inner class, so its methods reach mContext, mList and the adapter's shared
     * mediaPlayer. Each holder owns one rotate animator for its loading icon.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View my_friend_status;
        private ImageView mall_my_img;
        private TextView tv_o_name;
        private ImageView iv_o_play;
        private ImageView iv_o_icon;
        private LinearLayout layout_o;
        private TextView tv_o_content;
        private LinearLayout layout_me;
        private TextView tv_me_content;
        private ImageView iv_loading;
        private ImageView iv_me_icon;
        private TextView tv_me_name;

        private ObjectAnimator rotateAnimator;

        public ViewHolder(View view) {
            super(view);
            layout_o = view.findViewById(R.id.customer_o);
            tv_o_content = view.findViewById(R.id.tv_o_content);
            layout_me = view.findViewById(R.id.customer_me);
            tv_me_content = view.findViewById(R.id.tv_me_content);
            iv_loading = view.findViewById(R.id.iv_loading);
            tv_o_name = view.findViewById(R.id.iv_o_name);
            iv_o_icon = view.findViewById(R.id.iv_o_icon);
            iv_me_icon = view.findViewById(R.id.iv_me_icon);
            tv_me_name = view.findViewById(R.id.tv_me_name);
            iv_o_play = view.findViewById(R.id.iv_o_play);
            // 创建动画
            rotateAnimator = ObjectAnimator.ofFloat(iv_loading, "rotation", 0f, 360f);
            rotateAnimator.setDuration(1000); // 设置动画的持续时间,单位是毫秒
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 设置动画重复执行的次数,-1表示无限循环
            rotateAnimator.setInterpolator(new LinearInterpolator()); // 设置动画的插值器
        }

        /**
         * Only chat type 1 is a user row; any other value, including 0, renders as an assistant
         * reply. Any exception while binding is logged and swallowed, which can leave the row
         * partly filled.
         */
        public void itemBind(int position, AiChatBean bean) {
            // 再次检查bean是否为null
            if (bean == null) {
                LogUtil.e("itemBind: Item is null at position " + position);
                return;
            }
            
            try {
                if (bean.getChatType() == 1) {
                    layout_me.setVisibility(View.VISIBLE);
                    layout_o.setVisibility(View.GONE);
                    tv_me_content.setText(bean.getMessage());
                    if (bean.isLoading()) {
                        iv_loading.setVisibility(View.VISIBLE);

                        rotateAnimator.start();
                    } else {
                        iv_loading.setVisibility(View.INVISIBLE);
                        // Cancelling here stops a recycled holder from spinning after its user
                        // message has finished loading.
                        rotateAnimator.cancel();
                    }
                    // The avatar comes from the current user profile singleton, not from the bean,
                    // so every user row shows the same icon.
                    ImageUtils.imageRound(mContext, AppUserConst.getInstance().getUserIcon(), iv_me_icon);
                } else {
                    String message = bean.getMessage();
                    layout_me.setVisibility(View.GONE);
                    layout_o.setVisibility(View.VISIBLE);
                    tv_o_content.setText(message);
                    // Assistant rows always get this fixed name and the bundled logo drawable,
                    // whatever the bean holds.
                    tv_o_name.setText("小诺");
                    try {
                        // A failed avatar load is caught here, so the voice setup below still
                        // runs.
                        Glide.with(mContext).load(com.wellatra.rccar.R.drawable.logo_huaxiaonuo).placeholder(com.wellatra.rccar.R.drawable.logo_app_icon)
                                .apply(new RequestOptions().transform(new CenterCrop(),
                                        new RoundedCorners(PublicUtils.dip2px(mContext, 15))))
                                .into(iv_o_icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The button and its parent container are both shown or both hidden. Hiding
                    // the parent removes the space the container would take. Voice data in the
                    // bean always shows them; without it they show only when an audio file named
                    // by the MD5 of the message text already exists.
                    if (TextUtils.isEmpty(bean.getVoice())) {
                        // 没有语音数据时，看本地是否已缓存该消息的音频
                        String filePath = PublicUtils.md5(message);
                        if (TextUtils.isEmpty(filePath)) {
                            iv_o_play.setVisibility(View.GONE);
                            ((View) iv_o_play.getParent()).setVisibility(View.GONE);
                        } else if (!SystemUtils.isAudioFileExist(filePath)) {
                            iv_o_play.setVisibility(View.GONE);
                            ((View) iv_o_play.getParent()).setVisibility(View.GONE);
                        } else {
                            iv_o_play.setVisibility(View.VISIBLE);
                            ((View) iv_o_play.getParent()).setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_o_play.setVisibility(View.VISIBLE);
                        ((View) iv_o_play.getParent()).setVisibility(View.VISIBLE);
                    }
                    // Each click rebuilds the file from the voice data under the same MD5 name and
                    // plays it; without voice data it plays the cached file as it is.
                    iv_o_play.setOnClickListener(view -> {
                        String filePath = PublicUtils.md5(message);
                        // Both the bean and the message are captured from this bind. A click after
                        // a rebind with another bean uses the listener set by that newer bind.
                        File file = TextUtils.isEmpty(bean.getVoice()) ? SystemUtils.audioFile(filePath) : SystemUtils.base64ToAudioFile(bean.getVoice(), filePath);
                        playAudio(file);
                    });
                    // Plays once on bind, when the reply carries voice (the greeting has none), then
                    // clears the flag so a later rebind of this row does not play it again.
                    if (bean.isPlayed() && !TextUtils.isEmpty(bean.getVoice())) {
                        String filePath = PublicUtils.md5(message);
                        File file = SystemUtils.base64ToAudioFile(bean.getVoice(), filePath);
                        playAudio(file);
                        // This keeps get from throwing if position now lies outside the list.
                        // Normally mList.get(position) is the same bean just bound, so its
                        // auto-play flag is what gets cleared.
                        if (position >= 0 && position < mList.size()) {
                            mList.get(position).setPlayed(false);
                        }
                    }
                }            
                } catch (Exception e) {
                // 捕获可能的异常并安全处理
                LogUtil.e("itemBind error at position " + position + ": " + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * A null file is ignored. Any clip already playing in any row is stopped and released
         * first. The new file is then prepared synchronously, so the caller waits until it is
         * ready. An IOException from setDataSource or prepare is printed and nothing plays.
         */
        private void playAudio(File file) {
            if (file != null) {
                LogUtil.e("文件路径：" + file.getAbsolutePath());
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Null until addListener is called; until then row clicks are only logged.
     */
    OnItemClickListener onItemClickListener = null;
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 动态添加新消息到列表
     * @param chatBean 新的消息对象
     */
    public void addChatMessage(AiChatBean chatBean) {
        if (chatBean != null) {
            mList.add(chatBean);
            notifyItemInserted(mList.size() - 1);
        }
    }

    /**
     * 在列表顶部批量添加消息
     * @param chatList 要添加的消息列表
     */
    public void addChatMessagesAtTop(List<AiChatBean> chatList) {
        if (chatList != null && !chatList.isEmpty()) {
            mList.addAll(0, chatList);
            notifyItemRangeInserted(0, chatList.size());
        }
    }

    /**
     * 更新指定位置的消息
     * @param position 消息位置
     * @param chatBean 新的消息内容
     */
    public void updateChatMessage(int position, AiChatBean chatBean) {
        if (position >= 0 && position < mList.size() && chatBean != null) {
            mList.set(position, chatBean);
            notifyItemChanged(position);
        }
    }

    /**
     * 清空原列表并重新添加所有消息
     * @param chatList 新的消息列表
     */
    public void clearAndAddAll(List<AiChatBean> chatList) {
        // The list is cleared even when chatList is null, which leaves it empty. If chatList is
        // this adapter's own list, clearing first leaves nothing to copy, so the result is also
        // empty. Every row is then redrawn.
        mList.clear();
        if (chatList != null) {
            mList.addAll(chatList);
        }
        notifyDataSetChanged();
    }
}
