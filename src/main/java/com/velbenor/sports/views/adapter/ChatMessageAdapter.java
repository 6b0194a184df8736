/*
 * Builds chat rows from a message list, using a right-hand layout for messages sent by the
 * logged-in user and a left-hand layout for everyone else. getView reuses or re-inflates a row
 * according to its layout side, shows a time header from the gap to the previous message, sets
 * send-state icons on the user's own messages, and posts avatar loading so it runs after the
 * avatar is laid out. Avatar taps and resend taps reach the package-visible listener through
 * ChatAvatarClickListener and ResendClickListener.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback.ChatMessageListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

/***
 * 聊天消息列表Adapter
 *
 */
public class ChatMessageAdapter extends BaseImageAdapter {
	private List<ChatMessageInfo> messages;
	
	public ChatMessageAdapter(Context ctx, List<ChatMessageInfo> ls) {
		super(ctx);
		this.messages = ls;
	}
	
	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}
	
	/**
	 * The list is read directly, so callers must pass a position below getCount.
	 */
	public ChatMessageInfo getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Read directly by ChatAvatarClickListener and ResendClickListener; while it is null, avatar
	 * and resend taps are ignored.
	 */
	ChatMessageListener listener;
	public void setListener(ChatMessageListener l) {
		this.listener = l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ChatMessageInfo info = getMessage(position);
		// Compared with the sender id to pick the side: a fromId of 42 with session user 42 gives
		// the right-hand layout.
		long userId = SessionManager.getInstance().getUserId(mContext);
		
		int viewType = info.getFromId() == userId ? 
				ChatViewHolder.VIEW_TYPE_RIGHT : ChatViewHolder.VIEW_TYPE_LEFT;
		
		ChatViewHolder holder = null;
		if (convertView == null) {
			if (viewType == ChatViewHolder.VIEW_TYPE_RIGHT) {
				convertView = View.inflate(mContext, R.layout.item_chat_message_right, null);
			} else if (viewType == ChatViewHolder.VIEW_TYPE_LEFT) {
				convertView = View.inflate(mContext, R.layout.item_chat_message_left, null);
			}
			holder = new ChatViewHolder(convertView, viewType);
			convertView.setTag(holder);
		} else {
			// A recycled row may have been built for the other side, so its holder's viewType is
			// checked and a mismatched row is inflated afresh instead of reused.
			holder = (ChatViewHolder) convertView.getTag();
			if (holder.viewType != viewType) {
				if (viewType == ChatViewHolder.VIEW_TYPE_RIGHT) {
					convertView = View.inflate(mContext, R.layout.item_chat_message_right, null);
				} else if (viewType == ChatViewHolder.VIEW_TYPE_LEFT) {
					convertView = View.inflate(mContext, R.layout.item_chat_message_left, null);
				}
				holder = new ChatViewHolder(convertView, viewType);
				convertView.setTag(holder);
			}
		}
		// 设置聊天时间
		// 与上一条消息相隔超过60秒时显示时间
		if (position != 0) {
			// The message id serves as a millisecond timestamp: ids 1,000,000 and 1,070,000 differ
			// by 70,000, which is over 60,000, so the time header is shown.
			long timeDiff = info.getMessageId() - getMessage(position - 1).getMessageId();
			if (timeDiff > 60*1000) {
				holder.timeLayout.setVisibility(View.VISIBLE);
				holder.timeText.setText(DateUtils.formatTime(
						"HH:mm", info.getMessageId()));
			} else {
				holder.timeLayout.setVisibility(View.GONE);
			}
		} else {
			// 第一行始终显示
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.timeText.setText(DateUtils.formatTime(
					"HH:mm", info.getMessageId()));
		}
		
		MemberInfo member = info.getFromMember();
		// Own messages tag the avatar with the sender id; the received branch below replaces it
		// with the sub-member's user id when one exists.
		holder.avatar.setTag(info.getFromId());
		if (viewType == ChatViewHolder.VIEW_TYPE_RIGHT) { //发送方
			// State 1 shows the spinner, -1 shows the resend icon tagged with this message, 0
			// hides both; any other value leaves the recycled row's icons as they were.
			if (info.getSendState() == 1) {//发送中 => 显示加载图标
				holder.errorIcon.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.VISIBLE);
			} else if (info.getSendState() == -1) {//发送失败 => 显示重发图标
				holder.errorIcon.setVisibility(View.VISIBLE);
				holder.errorIcon.setTag(info);
				holder.errorIcon.setOnClickListener(new ResendClickListener(this));
				holder.progressBar.setVisibility(View.INVISIBLE);
			} else if (info.getSendState() == 0) {//发送成功
				holder.errorIcon.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.INVISIBLE);
			}
		} else { //接收方
			// Received messages prefer the sub-member for both the avatar image and the id passed
			// on avatar taps.
			member = info.getFromSonMember() != null ? 
					info.getFromSonMember() : info.getFromMember();
			holder.avatar.setTag(info.getFromSonMember() != null ? 
					info.getFromSonMember().getUserId() : info.getFromId());
			holder.errorIcon.setVisibility(View.INVISIBLE);
			holder.progressBar.setVisibility(View.INVISIBLE);
		}
		holder.avatar.setOnClickListener(new ChatAvatarClickListener(this));
		// Posted so the runnable runs after layout, when the avatar's width and height are known
		// for the thumbnail URL.
		holder.avatar.post(new AvatarLoader(member, holder));
		// 聊天内容
		holder.messageText.setText(info.getBody());
		
		// Only the last row gets 10dp of bottom padding; every other row resets it to zero because
		// rows are recycled.
		if (position == (getCount() - 1)) {
			convertView.setPadding(0, 0, 0, DensityUtil.dip2px(mContext, 10));
		} else {
			convertView.setPadding(0, 0, 0, 0);
		}
		return convertView;
	}
	
	/**
	 * Loads a thumbnail sized to the avatar view, storing the requested logo URL as the message
	 * text view's tag so the same logo is not requested again for that row.
	 */
	class AvatarLoader implements Runnable {
		private MemberInfo member;
		private ChatViewHolder holder;
		AvatarLoader(MemberInfo member, ChatViewHolder holder) {
			this.member = member;
			this.holder = holder;
		}
		@Override
		public void run() {
			Object tag = holder.messageText.getTag();
			if (tag == null || (tag != null && !((String)tag).equals(member.getMemberLogo()))) {
				mImageLoader.displayImage(DensityUtil.buildThumbnailUrl(member.getMemberLogo(), 
						holder.avatar.getWidth(), holder.avatar.getHeight(), 1), 
						holder.avatar, mOpt, DefaultAvatarLoader.getInstance());
				holder.messageText.setTag(member.getMemberLogo());
			}
		}
	}
	
	public class ChatViewHolder {
		public TextView messageText;
		public ImageView avatar;
		public TextView timeText;
		public ImageView errorIcon;
		public ProgressBar progressBar;
		public LinearLayout timeLayout;
		/**
		 * The side this holder's layout was inflated for, checked against the wanted side when a
		 * row is recycled.
		 */
		public int viewType;
		// right view
		public static final int VIEW_TYPE_RIGHT = 2;
		// left view
		public static final int VIEW_TYPE_LEFT = 1;
		public ChatViewHolder(View v, int type) {
			messageText = (TextView) v.findViewById(R.id.tv_message);
			avatar = (ImageView) v.findViewById(R.id.iv_head_icon);
			timeText = (TextView) v.findViewById(R.id.tv_time);
			errorIcon = (ImageView) v.findViewById(R.id.iv_err);
			progressBar = (ProgressBar) v.findViewById(R.id.pb_loadding);
			timeLayout = (LinearLayout) v.findViewById(R.id.layout_time);
			viewType = type;
		}
	}
}
