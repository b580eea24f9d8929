/*
 * Binds AiChatBean entries into RecyclerView rows. Chat type 1 shows the user's bubble with a
 * spinning loading icon; any other type shows an assistant bubble with a fixed name, a logo avatar
 * and a play button when voice is available. The adapter keeps the caller's list by reference and
 * has no mutators, so the caller changes the list and notifies the adapter. One MediaPlayer field
 * is shared by every holder: playAudio releases the current player before starting another, and
 * release() frees it. Row clicks go to the listener set by addListener.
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

public class AiChatRecyclerAdapter_old extends RecyclerView.Adapter<AiChatRecyclerAdapter_old.ViewHolder> {

    Context mContext;
    /**
     * Same list object the caller passed in, not a copy. Outside changes need a notify call before
     * the view shows them.
     */
    List<AiChatBean> mList;

    /**
     * One player for the whole adapter, so starting a clip in any row stops the one playing. It is
     * null before the first playback and after release().
     */
    MediaPlayer mediaPlayer;
    public AiChatRecyclerAdapter_old(Context context, List<AiChatBean> chatList) {
        mContext = context;
        mList = chatList;
    }
    /**
     * Does nothing when no player exists. Clearing the field makes the next playAudio build a new
     * player.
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

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The entry is fetched with no range or null check. A null entry reaches itemBind, where
        // the resulting exception is caught and printed.
        holder.itemBind(position, mList.get(position));
        // The lambda reads the holder's current position at click time, so rows inserted above
        // since the bind do not shift it.
        holder.itemView.setOnClickListener(view -> {
            int clickPos = holder.getAdapterPosition();
            // Position -1 (RecyclerView.NO_POSITION, a removed or unplaced row) falls through to
            // the else branch, which logs the same text as a missing listener.
            if (onItemClickListener != null && clickPos >= 0) {
                onItemClickListener.onItemClick(clickPos, mList.get(clickPos));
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
     * Non-static inner class, so it reaches mContext, mList and the adapter's shared mediaPlayer.
     * Each holder keeps one rotate animator for its loading icon.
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
         * Only chat type 1 is a user row; any other value renders as an assistant reply.
         * Exceptions are printed and swallowed, which can leave the row partly filled.
         */
        public void itemBind(int position, AiChatBean bean) {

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
                        rotateAnimator.cancel();
                    }
                    // The avatar comes from the current user profile singleton, so every user row
                    // shows the same icon.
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
                        Glide.with(mContext).load(com.wellatra.rccar.R.drawable.logo_huaxiaonuo).placeholder(com.wellatra.rccar.R.drawable.logo_app_icon)
                                .apply(new RequestOptions().transform(new CenterCrop(),
                                        new RoundedCorners(PublicUtils.dip2px(mContext, 15))))
                                .into(iv_o_icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Voice data in the bean shows the button. Without it, the button shows only
                    // if a file named by the MD5 of the message text exists. Only the button is
                    // hidden; its container stays.
                    if (TextUtils.isEmpty(bean.getVoice())) {
                        // 没有语音数据时，看本地是否已缓存该消息的音频
                        String filePath = PublicUtils.md5(message);
                        if (TextUtils.isEmpty(filePath)) {
                            iv_o_play.setVisibility(View.GONE);
                        } else if (!SystemUtils.isAudioFileExist(filePath)) {
                            iv_o_play.setVisibility(View.GONE);
                        } else {
                            iv_o_play.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_o_play.setVisibility(View.VISIBLE);
                    }
                    // Each click rebuilds the audio file from the voice data under the MD5 name,
                    // or plays the cached file when there is no voice data. Bean and message are
                    // captured from this bind.
                    iv_o_play.setOnClickListener(view -> {
                        String filePath = PublicUtils.md5(message);
                        File file = TextUtils.isEmpty(bean.getVoice()) ? SystemUtils.audioFile(filePath) : SystemUtils.base64ToAudioFile(bean.getVoice(), filePath);
                        playAudio(file);
                    });
                    // Plays once when the reply carries voice, then clears the flag so rebinding
                    // this row does not play it again.
                    if (bean.isPlayed() && !TextUtils.isEmpty(bean.getVoice())) {
                        String filePath = PublicUtils.md5(message);
                        File file = SystemUtils.base64ToAudioFile(bean.getVoice(), filePath);
                        playAudio(file);
                        // position indexes the list as it was at bind time, so this clears the
                        // flag on the bean just bound only if the list has not changed since.
                        mList.get(position).setPlayed(false);
                    }
                }            
                } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A null file is ignored. Any clip already playing is stopped and released, then the new
         * file is prepared synchronously and started. An IOException is printed and nothing plays.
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
     * Null until addListener is called; until then clicks are only logged.
     */
    OnItemClickListener onItemClickListener = null;
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
