/*
 * Lists a user's forum posts, each with an optional author header, comment, like and read counts,
 * a title, the first embedded image, the HTML body and the creation time. The author name and icon
 * are set once for the whole adapter through setUserName and setUserIcon, and every bind reads
 * them. Each position gets its own view type, so a holder and its randomly chosen line limit stay
 * tied to one position. Row clicks go through PublicUtils.noDoubleClick and then to the listener
 * with the position and post.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.httpapi.bean.ForumMessageBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.List;
import java.util.Random;

public class ForumPersonalRecyclerAdapter extends RecyclerView.Adapter<ForumPersonalRecyclerAdapter.ViewHolder> {

	Context mContext;
	List<ForumMessageBean> mList;
	OnItemClickListener onItemClickListener = null;
	/**
	 * Shared by all rows; when this or userIcon is null or empty, every row hides its author
	 * header.
	 */
	private String userName;
	private String userIcon;

	public ForumPersonalRecyclerAdapter(Context context, List<ForumMessageBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(
				LayoutInflater.from(mContext)
						.inflate(R.layout.item_forum_personal, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.itemBind(position, mList.get(position));
		holder.itemView.setOnClickListener(view -> {
			PublicUtils.noDoubleClick(view);
			if (onItemClickListener != null) onItemClickListener.onItemClick(position, mList.get(position));
			else LogUtil.d("onItemClickListener == null");
		});
	}


	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void addListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	/**
	 * 每个位置的Type即为当前位置
	 */
	@Override
	public int getItemViewType(int position) {
		// RecyclerView pools holders by view type, so returning the position means a holder is
		// never reused for a different position and each row keeps its own layout.
		return position;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView iv_photo, iv_icon;
		private TextView tv_title, tv_content, tv_time, tv_name, tv_comment, tv_like, tv_read;
		private LinearLayout itemLayout;
		private View view_user_info;

		public ViewHolder(View itemView) {
			super(itemView);

			iv_photo = itemView.findViewById(R.id.iv_photo);
			tv_title = itemView.findViewById(R.id.tv_title);
			iv_icon = itemView.findViewById(R.id.iv_icon);
			itemLayout = itemView.findViewById(R.id.ll_item);
			tv_content = itemView.findViewById(R.id.tv_content);
			tv_time = itemView.findViewById(R.id.tv_time);
			tv_name = itemView.findViewById(R.id.tv_name);
			tv_comment = itemView.findViewById(R.id.tv_comment);
			tv_like = itemView.findViewById(R.id.tv_like);
			tv_read = itemView.findViewById(R.id.tv_read);
			view_user_info = itemView.findViewById(R.id.view_user_info);

			//帖子内容最大行数随机取3或4行
			int math = Math.max(new Random().nextInt(4), 2);
			// nextInt(4) yields 0 to 3, and Math.max raises 0, 1 and 2 to 2, so math is 2 three
			// times in four and 3 once; the limit becomes 3 or 4 lines.
			tv_content.setMaxLines(math + 1);
		}

		public void itemBind(final int pos, ForumMessageBean bean) {
			try {
				// The header needs both name and icon; if either is missing, it is hidden.
				if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userIcon))
					view_user_info.setVisibility(View.GONE);
				else {
					ImageUtils.imageRound(mContext, userIcon, iv_icon);
					tv_name.setText(userName);
					view_user_info.setVisibility(View.VISIBLE);
				}

				// A count of zero or below always displays as 0, so -1 shows the same as no
				// comments.
				if (bean.getCommentNum() > 0) tv_comment.setText("评论：" + bean.getCommentNum());
				else tv_comment.setText("评论：" + 0);
				if (bean.getLikesNum() > 0) tv_like.setText("点赞：" + bean.getLikesNum());
				else tv_like.setText("点赞：" + 0);
				if (bean.getReadNum() > 0) tv_read.setText("阅读：" + bean.getReadNum());
				else tv_read.setText("阅读：" + 0);

				String title = bean.getTitle();
				// A null title leaves whatever text the view already holds, and the same holds for
				// a null creation time below.
				if (title != null) tv_title.setText(title);
				if (!TextUtils.isEmpty(bean.getContent())) {
					// Only the first image found in the HTML is shown, passed to
					// ImageUtils.setImageFull together with itemLayout; if none is found, the
					// photo view is hidden.
					List<String> list = HtmlParser.getImages(bean.getContent());
					if (!list.isEmpty()) {
						LogUtil.d("images.size() = " + list.size(), list.get(0));
						ImageUtils.setImageFull(mContext, list.get(0), iv_photo, itemLayout);
						iv_photo.setVisibility(View.VISIBLE);
					} else {
						iv_photo.setVisibility(View.GONE);
					}

					// The body text is rendered from the same HTML through
					// PublicUtils.showHtmlContentNoVideo.
					PublicUtils.showHtmlContentNoVideo(tv_content, bean.getContent());
					tv_content.setVisibility(View.VISIBLE);
				} else {
					// Empty or null content hides the body text.
					tv_content.setVisibility(View.GONE);
				}
				String createDateTime = bean.getCreateDateTime();
				if (createDateTime != null) tv_time.setText(createDateTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
