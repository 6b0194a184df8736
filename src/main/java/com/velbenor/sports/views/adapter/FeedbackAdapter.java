/*
 * Shows a feedback conversation in which the user's replies sit to the right and staff replies to
 * the left. A user reply whose status is not sent shows a resend prompt instead of a time, and
 * tapping it asks the FeedbackView to reload. The row layout's root must be a LinearLayout for the
 * gravity switch.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.d.Reply;
import com.velbenor.sports.R;
import com.velbenor.sports.views.contract.FeedbackView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 用户反馈会话：用户的话靠右，客服回复靠左；未发出的点击重发
 */
public class FeedbackAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<Reply> mReplies;
    private FeedbackView feedbackView;
    /**
     * Format month-day hour:minute, for example 03-07 14:05, with Chinese locale.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public FeedbackAdapter(Context context, List<Reply> replies) {
        this.mContext = context;
        this.mReplies = replies;
    }

    public void setFeedbackView(FeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    @Override
    public int getCount() {
        return mReplies != null ? mReplies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mReplies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_feedback_reply, null);
        }
        Reply reply = mReplies.get(position);
        // Anything other than a user reply, including a null type, is laid out as a staff reply.
        boolean isUser = Reply.TYPE_USER_REPLY.equals(reply.type);
        ((LinearLayout) convertView).setGravity(isUser ? Gravity.RIGHT : Gravity.LEFT);
        ((TextView) convertView.findViewById(R.id.feedback$content$text)).setText(reply.content);
        TextView timeText = (TextView) convertView.findViewById(R.id.feedback$time$text);
        // Only the user's own unsent replies offer a resend. Staff replies always show their time.
        if (isUser && !Reply.STATUS_SENT.equals(reply.status)) {
            timeText.setText("发送失败，点击重发");
            convertView.setOnClickListener(this);
        } else {
            // created_at is read as epoch milliseconds by the Date constructor.
            timeText.setText(timeFormat.format(new Date(reply.created_at)));
            // Clears a listener that a recycled row may still carry from an earlier failed reply.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (feedbackView != null) {
            // Reloads the whole conversation, whichever failed row was tapped.
            feedbackView.reload();
        }
    }
}
