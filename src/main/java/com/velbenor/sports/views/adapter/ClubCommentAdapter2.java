/*
 * Lists the replies under one club post as single-TextView rows, each built as one styled string:
 * the commenter's name in orange, an optional inline badge image, an optional reply-to prefix, the
 * comment body and a smaller relative time. getView recycles rows through the holder kept in the
 * view tag, reapplies the padding on every bind and hands the text to bindComment, which does all
 * the span work. The list passed in is read directly, so getCount follows its size, and a null
 * list gives no rows.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo.ClubDynamicComments;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class ClubCommentAdapter2 extends BaseImageAdapter
{

	private List<ClubDynamicComments> comments;
	private Context context;

	public ClubCommentAdapter2(Context context,
			List<ClubDynamicComments> comments)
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
			// The holder casts the inflated root itself, so the root of item_comment_floor must be
			// a TextView.
			convertView = View.inflate(context, R.layout.item_comment_floor,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ClubDynamicComments comment = comments.get(position);
		// Padding is reapplied on each bind, converting dp to pixels: 60 left, 5 top, 10 right and
		// 5 bottom, which indents the reply text.
		holder.text.setPadding(DensityUtil.dp2px(context, 60),
				DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 10),
				DensityUtil.dp2px(context, 5));
		bindComment(comment, holder.text, context);
		holder.text.requestLayout();
		return convertView;
	}

	public class ViewHolder
	{
		public TextView text;

		public ViewHolder(View convertView)
		{
			text = (TextView) convertView;
		}
	}

	/**
	 * The plain text is built first while the offsets of each styled piece are recorded, and the
	 * spans are then applied at those offsets.
	 */
	private void bindComment(ClubDynamicComments floor, TextView view,
			Context context)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(floor.getMemberAlias());
		// The +1 makes the orange span also cover the colon after the alias. For alias "Ann"
		// (length 3), nameEnd is 4, so "Ann:" is coloured but the two spaces after it are not.
		int nameEnd = sb.length() + 1;
		sb.append(":  ");
		int louStartPos = 0, louEndPos = 0;
		if (1 == floor.getLandlord())
		{
			louStartPos = sb.length();
			sb.append("楼主  ");
			// The image span covers only the two label characters, so the drawable replaces them
			// and the two trailing spaces remain as a gap.
			louEndPos = louStartPos + 2;
		}
		String reply = floor.getReplyMemberAlias();
		if (!TextUtils.isEmpty(reply))
		{
			sb.append("回复 ");
			sb.append(reply);
			sb.append(":  ");
		}

		sb.append(floor.getComments()).append("  ");
		String dateText = DateUtils.formatTimeAgo(context,
				floor.getCreatedTime());
		// startPos and endPos bracket only the relative time, which is then drawn at 0.8 of the
		// normal text size.
		int startPos = sb.length();
		sb.append(dateText);
		int endPos = sb.length();

		SpannableStringBuilder spannable = new SpannableStringBuilder(
				sb.toString());
		int orangeColor = context.getResources().getColor(
				R.color.orange_text_color);
		spannable.setSpan(new ForegroundColorSpan(orangeColor), 0, nameEnd,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// louStartPos is nonzero only when the badge branch ran, because the alias and ":  "
		// always come before it.
		if (louStartPos > 0)
		{
			Drawable louzhuDrawable = this.context.getResources().getDrawable(
					R.drawable.img_louzhu);
			// An ImageSpan drawable needs bounds before it can draw, and its intrinsic size keeps
			// the badge at its natural dimensions.
			louzhuDrawable.setBounds(0, 0, louzhuDrawable.getIntrinsicWidth(),
					louzhuDrawable.getIntrinsicHeight());
			spannable.setSpan(new ImageSpan(louzhuDrawable,
					ImageSpan.ALIGN_BASELINE), louStartPos, louEndPos,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		spannable.setSpan(new RelativeSizeSpan(0.8f), startPos, endPos,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spannable);
	}
}
