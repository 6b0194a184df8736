/*
 * Shows the comments on a post, each with an avatar, name, text, time and failure icon. Three
 * kinds of tap become IdActionListener calls through separate listener classes in this package.
 * Avatar taps report the author's user id, taps on a reply's addressee report that member's id,
 * and row taps report the row index and comment id. Each handler reads its data from a tag set in
 * getView: the user id on the avatar, the position on the name and the Comment on the content. The
 * listener field is package-private so those classes can reach it.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.CommentInfo.Comment;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.callback.IdActionListener;

import java.util.List;

public class CommentAdapter2 extends BaseImageAdapter
{

	private List<Comment> comments;
	/**
	 * The listener stays null until setListener is called, and every tap class checks it before
	 * calling.
	 */
	IdActionListener listener;
	private Context context;

	public CommentAdapter2(Context context, List<Comment> comments)
	{
		super(context);
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount()
	{
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return comments.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return comments.get(position).getCommentsId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.item_comment, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		Comment comment = comments.get(position);
		// The load is posted so the avatar is laid out and its size is known when the thumbnail
		// URL is built.
		holder.avatar.post(new CommentImageLoadTask(comment, holder));
		holder.avatar.setTag(comment.getMember().getUserId());
		holder.avatar.setOnClickListener(new CommentAvatarClickListener(this));

		holder.nameText.setText(comment.getMember().getMemberAlias());
		holder.nameText.setTag(position);

		holder.contentText.setTag(comment);
		// A non-empty addressee name marks the comment as a reply. The formatted reply prefix with
		// that name is placed before the comment text.
		if (!TextUtils.isEmpty(comment.getMemberName()))
		{
			String commentText = context.getString(R.string.hint_reply_who_content,
					comment.getMemberName()) + comment.getComments();
			SpannableStringBuilder spannable = new SpannableStringBuilder(commentText);
			CommentClickSpan clickSpan = new CommentClickSpan(new CommentMemberClickListener(this));
			// The colour and click spans run from index 2 up to the name's length plus 4. For a
			// three-character name they cover indices 2 to 6, which is five characters starting
			// after the prefix's first two.
			spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_text_color)), 2, comment.getMemberName().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(clickSpan, 2, comment.getMemberName().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod is what lets the ClickableSpan receive taps. The plain branch
			// clears it so a recycled row does not keep it.
			holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
			holder.contentText.setText(spannable);
		}
		else
		{
			holder.contentText.setMovementMethod(null);
			holder.contentText.setText(comment.getComments());
		}

		// The error icon is shown only for comments whose isFail() is true, and hidden otherwise
		// so recycled rows reset.
		if (comment.isFail())
		{
			holder.errorIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.errorIcon.setVisibility(View.GONE);
		}

		holder.dateText.setText(DateUtils.formatTimeAgo(context,
				comment.getCreatedTime()));

		// Row taps go to CommentItemClickListener2, which recovers the position from the name
		// view's tag.
		convertView.setOnClickListener(new CommentItemClickListener2(this));
		return convertView;
	}

	public void setListener(IdActionListener listener)
	{
		this.listener = listener;
	}

	public class ViewHolder
	{
		public ImageView avatar;
		public TextView nameText;
		public TextView contentText;
		public TextView dateText;
		public ImageView errorIcon;

		public ViewHolder(View convertView)
		{
			avatar = (ImageView) convertView.findViewById(R.id.iv_head_icon);
			nameText = (TextView) convertView.findViewById(R.id.tv_name);
			contentText = (TextView) convertView.findViewById(R.id.tv_content);
			dateText = (TextView) convertView.findViewById(R.id.tv_date);
			errorIcon = (ImageView) convertView.findViewById(R.id.iv_err);
		}
	}

	class CommentImageLoadTask implements Runnable
	{

		private Comment comment;
		private ViewHolder holder;

		CommentImageLoadTask(Comment comment, ViewHolder holder)
		{
			this.comment = comment;
			this.holder = holder;
		}

		@Override
		public void run()
		{
			String thumbUrl = DensityUtil.getThumbUrl(comment.getMember()
					.getMemberLogo(), holder.avatar.getWidth(),
					holder.avatar.getHeight(), 1.f);
			mImageLoader.displayImage(thumbUrl, holder.avatar, mOpt,
					DefaultAvatarLoader.getInstance());
		}
	}

	/**
	 * The span forwards the tapped TextView to the wrapped listener, so CommentMemberClickListener
	 * receives the content view and its Comment tag.
	 */
	class CommentClickSpan extends ClickableSpan
	{
		View.OnClickListener listener;

		CommentClickSpan(View.OnClickListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onClick(View widget)
		{
			listener.onClick(widget);
		}
	}
}
