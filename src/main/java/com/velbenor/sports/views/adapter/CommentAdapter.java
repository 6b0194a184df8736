/*
 * Lists the comments on a club dynamic, one TextView per row. bindComment builds each row's text
 * in a fixed order: alias, optional landlord badge, optional reply target, comment body and
 * relative time. It records character offsets while building and then attaches spans at those
 * offsets to colour the alias, swap the badge text for an image and shrink the time. If a
 * CommentListener is set before binding, the alias and body also become clickable and route to
 * that listener.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback.CommentListener;

import java.util.List;

public class CommentAdapter extends BaseImageAdapter {

	private Context context;
	private List<ClubDynamicCommentInfo.ClubDynamicComments> comments;
	private int spacing;
	private CommentListener listener;
	

	public CommentAdapter(Context context, List<ClubDynamicCommentInfo.ClubDynamicComments> comments) {
		super(context);
		this.context = context;
		this.comments = comments;
		this.spacing = DensityUtil.dpToPx(context, 12.0F);
	}

	public void setCommentClickListener(CommentListener listener){
		this.listener = listener;
	}


	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return comments.get(position).getDynamicId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_dynamic_detail_comment_reply, null);
			holder = new CommentViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		bindComment(comments.get(position), holder.contentView, context);
		return convertView;
	}

	/**
	 *
	 * <张三>：   回复<李四>：  评论  33秒前
	  */
	private void bindComment(ClubDynamicCommentInfo.ClubDynamicComments commentInfo, TextView textView, Context context){
		StringBuilder textBuilder = new StringBuilder();
		textBuilder.append(commentInfo.getMemberAlias());
		// lenUserName is the end offset of the alias; both the colour span and the clickable alias
		// span use it.
		int lenUserName = textBuilder.length();
		textBuilder.append( ":  ");
		int lenLouzhu = 0;
		int lenStartLouzhe = 0;

		// For a landlord comment, a two-character label and two spaces are appended; lenLouzhu =
		// start + 2 covers only the label. For example, alias "Ann" gives "Ann:  ", so the label
		// spans offsets 6 to 8.
		if(1 == commentInfo.getLandlord()){
			lenStartLouzhe = textBuilder.length();
			textBuilder.append("楼主" + "  ");
			lenLouzhu = lenStartLouzhe + 2;
		}
        String name = commentInfo.getReplyMemberAlias();
        if(!TextUtils.isEmpty(name)){
        	textBuilder.append("回复 ");
            textBuilder.append(name);
            textBuilder.append(":  ");
        }

		// startComment and endComment bound the body for its click span; starttime and endTime
		// bound the time for the size span.
		int startComment = textBuilder.length();
		textBuilder.append(commentInfo.getComments());
		int endComment = textBuilder.length();
		textBuilder.append("  ");
		String time = DateUtils.formatTimeAgo(context, commentInfo.getCreatedTime());
		int starttime = textBuilder.length();
		textBuilder.append(time);
		int endTime = textBuilder.length();

		SpannableStringBuilder builder = new SpannableStringBuilder(textBuilder.toString());
		int color = context.getResources().getColor(R.color.orange_text_color);
		ForegroundColorSpan orangeSpan = new ForegroundColorSpan(color);
		// The end is lenUserName + 1, so the colon right after the alias is coloured too.
		builder.setSpan(orangeSpan, 0, lenUserName + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // lenStartLouzhe is set only in the landlord branch, and there it is at least 3 (":  "
        // follows the alias), so this test is true exactly when the label was appended.
        if(lenStartLouzhe > 0){
			Drawable louzhuDrawable = this.context.getResources().getDrawable(R.drawable.img_louzhu);
			louzhuDrawable.setBounds(0, 0, louzhuDrawable.getIntrinsicWidth(), louzhuDrawable.getIntrinsicHeight());
			ImageSpan imageSpan = new ImageSpan(louzhuDrawable, ImageSpan.ALIGN_BASELINE);
			// The image span replaces the two label characters; the trailing spaces still show as
			// text.
			builder.setSpan(imageSpan, lenStartLouzhe, lenLouzhu, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The time is drawn at 80% of the normal text size.
		RelativeSizeSpan rSpanTimeSpan = new RelativeSizeSpan(0.8f);
		builder.setSpan(rSpanTimeSpan, starttime, endTime, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Click spans exist only if a listener was set before this row was bound;
		// LinkMovementMethod is what routes taps on the TextView to a ClickableSpan.
		if(listener != null){
			builder.setSpan(new CommentClickSpan(1, listener, commentInfo), 0, lenUserName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new CommentClickSpan(2, listener, commentInfo), startComment, endComment, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		textView.setText(builder);
	}

	/**
	 * Type 1 reports the comment creator's id; any other type reports the whole comment.
	 */
	public class CommentClickSpan extends ClickableSpan{
        private  int clickType = 0;
        private ClubDynamicCommentInfo.ClubDynamicComments comment;
        private CommentListener listener;
        public CommentClickSpan(int clickType, CommentListener listener, ClubDynamicCommentInfo.ClubDynamicComments comment) {
            super();
            this.clickType = clickType;
            this.listener = listener;
            this.comment = comment;
        }

        /**
         * Leaving updateDrawState empty stops the span from applying the default link colour and
         * underline, so the orange alias span and the plain body colour stay visible.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            if(this.clickType == 1){
                listener.onIdSelected(comment.getCreator());
            }else{
                listener.onCommentSelected(comment);
            }
        }
    }

	public class CommentViewHolder {
		public TextView contentView;
		public CommentViewHolder(View itemView) {
			// The inflated layout's root is itself the TextView, so this cast depends on that
			// layout keeping a TextView root.
			contentView = (TextView) itemView;
		}
	}
}
