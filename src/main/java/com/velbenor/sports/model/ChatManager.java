/*
 * Stores one-to-one XMPP chat messages and server push notifications in local storage, and keeps
 * the parent–son links that group conversations under MESSAGE_MEMBER or STRANGER_MEMBER. Incoming
 * XMPP packets go through parseChatMessage into handleReceivedChat. Incoming pushes go through
 * convertPushMessage into handlePushMessage. Outgoing chats go through buildMessage and
 * sendChatMessage into handleSentChat. Each handler saves the message, updates the involved
 * members' latest message with mergeAndSave, rewrites parent–son links and posts the message on
 * the default EventBus. openChat must run before sendChatMessage, and the two in-memory lists must
 * be filled before the position-based delete methods are called.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.ChatMessageDao;
import com.velbenor.sports.dao.MemberDao;
import com.velbenor.sports.dao.ParentSonDao;
import com.velbenor.sports.dao.PushChatMessageDao;
import com.velbenor.sports.model.bean.BasePushMessageEntity;
import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.model.bean.ClubCommentEntity;
import com.velbenor.sports.model.bean.FriendPushMessageEntity;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MessageInfo;
import com.velbenor.sports.model.bean.ParentSonInfo;
import com.velbenor.sports.model.bean.PushChatMessageInfo;
import com.velbenor.sports.model.bean.PushMessage;
import com.velbenor.sports.model.bean.ShowCommentEntity;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.model.constants.AppConstants;
import com.velbenor.sports.presenter.XmppManager;
import com.velbenor.sports.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session member and user id are read once in the constructor, so members using currentMember
 * or currentUserId see the values from that moment. Methods that call SessionManager again see the
 * current session instead.
 */
public class ChatManager extends BaseModel {

	/**
	 * Positions passed to deleteChatMessage index into this list, so sorting or prepending changes
	 * which message a position refers to.
	 */
	private LinkedList<ChatMessageInfo> chatMessages = new LinkedList<ChatMessageInfo>();
	/**
	 * Positions passed to deletePushMessage index into this list, and getPushMessageQueue hands
	 * out this same instance rather than a copy.
	 */
	private LinkedList<PushChatMessageInfo> pushMessages = new LinkedList<PushChatMessageInfo>();
	/**
	 * Shared by every instance; 0 means no active chat, and handleReceivedChat marks messages from
	 * this user id as read on arrival.
	 */
	public static long activeChatUserId;
	/**
	 * Null until openChat succeeds; sendChatMessage sends through it.
	 */
	private Chat chat;
	private String jid;
	private MemberInfo currentMember;
	ChatMessageDao chatDao;
	PushChatMessageDao pushDao;
	private MemberDao memberDao;
	private ParentSonDao parentSonDao;
	private long currentUserId;
	private Context context;

	/**
	 * Only the setters and incrementUnreadChatCount change these counters; no handler in this
	 * class updates them.
	 */
	private int unreadChatCount = 0;
	private int unreadPushCount = 0;

	/**
	 * Opens the four DAOs on the given context and snapshots the session member and user id used
	 * by later calls.
	 */
	public ChatManager(Context context) {
		this.chatDao = new ChatMessageDao(context);
		this.pushDao = new PushChatMessageDao(context);
		this.memberDao = new MemberDao(context);
		this.parentSonDao = new ParentSonDao(context);
		this.context = context;
		currentMember = SessionManager.getInstance().loadMember(context);
		currentUserId = SessionManager.getInstance().getUserId(context);
	}

	/**
	 * The packet id is the message id in decimal text, e.g. 1700 becomes "1700", which
	 * parseChatMessage turns back into a long. The "user" property carries the sender's alias,
	 * logo and the recipient's relation flag, and is attached only when a session member was
	 * loaded.
	 */
	public Message buildMessage(ChatMessageInfo message, MemberInfo toMemberInfo) {
		Message xmppMessage = new Message();
		xmppMessage.setPacketID(message.getMessageId() + "");
		xmppMessage.setBody(message.getBody());

		// set user data
		if (currentMember != null) {
			try {
				JSONObject data = new JSONObject();
				data.put("memberAlias", currentMember.getMemberAlias());
				data.put("memberLogo", currentMember.getMemberLogo());
				data.put("relationFlag", toMemberInfo.getRelationFlag());
				xmppMessage.setProperty("user", data.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return xmppMessage;
	}

	/**
	 * Picks the top-level sender and the optional son sender from the push type string. Unknown
	 * types keep SECRETARY_MEMBER as sender with no son, so fromMember is never null after the
	 * branches.
	 */
	public PushChatMessageInfo convertPushMessage(PushMessage message) {

		PushChatMessageInfo info = new PushChatMessageInfo();
		MemberInfo fromMember = AppConstants.SECRETARY_MEMBER;
		MemberInfo fromSonMember = null;

		if ("USER_FRIEND".equals(message.getType())) {
			FriendPushMessageEntity entity = (FriendPushMessageEntity) message.getEntity();
			info.setRelationFlag(entity.getRelationFlag());
			// With relation flag 2 the friend becomes the top-level sender with no son; any other
			// flag files the friend as a son under SECRETARY_MEMBER.
			if (entity.getRelationFlag() == 2) {
				fromMember = new MemberInfo();
				fromMember.setMemberLogo(entity.getLogo());
				fromMember.setUserId(entity.getId());
				fromMember.setMemberAlias(entity.getName());
				fromMember.setRelationFlag(entity.getRelationFlag());
			} else {
				fromMember = AppConstants.SECRETARY_MEMBER;
				fromSonMember = new MemberInfo();
				fromSonMember.setMemberLogo(entity.getLogo());
				fromSonMember.setUserId(entity.getId());
				fromSonMember.setMemberAlias(entity.getName());
				fromSonMember.setRelationFlag(entity.getRelationFlag());
			}

		} else if ("CLUB_APPLY".equals(message.getType()) || "CLUB_ACCEPT".equals(message.getType())) {
			BasePushMessageEntity entity = message.getEntity();
			fromMember = AppConstants.SECRETARY_MEMBER;
			// For example, entity id 5 gives the son user id -10000105.
			fromSonMember = new MemberInfo();
			fromSonMember.setMemberLogo(entity.getLogo());
			// club notifications get a negative id so they never collide with user ids
			fromSonMember.setUserId(-10000100L - entity.getId());
			fromSonMember.setMemberAlias(entity.getName());

		} else if ("ACTIVITY_APPLY_AUDIT".equals(message.getType())) {
			BasePushMessageEntity entity = message.getEntity();
			fromMember = AppConstants.SECRETARY_MEMBER;
			fromSonMember = new MemberInfo();
			fromSonMember.setMemberLogo(AppConstants.SECRETARY_MEMBER.getMemberLogo());
			// The son id is the negated activity id, e.g. activity 42 gives -42, so ACTIVITY_END
			// notices for the same activity map to the same son id.
			fromSonMember.setUserId(-entity.getActivityId());
			fromSonMember.setMemberAlias("活动报名审核结果");

		} else if ("SHOW_COMMENT".equals(message.getType())) {
			ShowCommentEntity entity = (ShowCommentEntity) message.getEntity();
			fromMember = AppConstants.SECRETARY_MEMBER;
			fromSonMember = new MemberInfo();
			fromSonMember.setMemberLogo(entity.getLogo());
			fromSonMember.setUserId(entity.getUid());
			fromSonMember.setMemberAlias(entity.getName());

			// releId holds the id of the item the comment belongs to; CLUB_COMMENT additionally
			// stores the club id in releId2.
			info.setReleId(entity.getShowId());
		} else if ("TOPIC_COMMENT".equals(message.getType())) {
			ShowCommentEntity entity = (ShowCommentEntity) message.getEntity();
			fromMember = AppConstants.SECRETARY_MEMBER;
			fromSonMember = new MemberInfo();
			fromSonMember.setMemberLogo(entity.getLogo());
			fromSonMember.setUserId(entity.getUid());
			fromSonMember.setMemberAlias(entity.getName());

			info.setReleId(entity.getTopicId());
		} else if ("CLUB_COMMENT".equals(message.getType())) {
			ClubCommentEntity entity = (ClubCommentEntity) message.getEntity();
			fromMember = AppConstants.SECRETARY_MEMBER;
			fromSonMember = new MemberInfo();
			fromSonMember.setMemberLogo(entity.getLogo());
			fromSonMember.setUserId(entity.getUid());
			fromSonMember.setMemberAlias(entity.getName());
			info.setReleId(entity.getDynamicId());
			info.setReleId2(entity.getClubId());
		} else if ("ACTIVITY_COMMENT".equals(message.getType())) {
			BasePushMessageEntity entity = message.getEntity();
			fromMember = AppConstants.SECRETARY_MEMBER;
			fromSonMember = new MemberInfo();
			fromSonMember.setMemberLogo(entity.getLogo());
			fromSonMember.setUserId(entity.getUid());
			info.setReleId(entity.getActivityId());
			fromSonMember.setMemberAlias(entity.getName());

		} else if ("ACTIVITY_END".equals(message.getType())) {
			BasePushMessageEntity entity = message.getEntity();
			fromMember = AppConstants.SECRETARY_MEMBER;
			fromSonMember = new MemberInfo();
			fromSonMember.setMemberLogo(AppConstants.SECRETARY_MEMBER.getMemberLogo());
			fromSonMember.setUserId(-entity.getActivityId());
			info.setReleId(entity.getActivityId());
			fromSonMember.setMemberAlias("活动结束通知");

		}
		info.setFromMember(fromMember);
		info.setFromSonMember(fromSonMember);

		// The from address is the top-level sender's user id plus the chat server domain, so for
		// secretary-filed types it carries the secretary's id.
		info.setFrom(fromMember.getUserId() + "@openfire.chatserver.example");
		info.setType(message.getType());
		info.setBody(message.getTitle());
		try {
			// The push time string becomes the message id, e.g. "12345" gives 12345; a null or
			// non-numeric time falls back to the current time in milliseconds.
			info.setMessageId(Long.parseLong(message.getTime()));
		} catch (Exception e) {
			info.setMessageId(System.currentTimeMillis());
			e.printStackTrace();
		}

		// A recipient id of 0 leaves the recipient address unset.
		if (message.getToUserId() != 0) {
			info.setTo(message.getToUserId() + "@openfire.chatserver.example");
			info.getToId();
		}

		return info;
	}

	/**
	 * Builds a local USER_FRIEND notice with the given member as top-level sender and no son,
	 * using the current time as message id. The recipient address is set only while the session
	 * has a token.
	 */
	public PushChatMessageInfo createFriendPushMessage(MemberInfo member) {

		PushChatMessageInfo info = new PushChatMessageInfo();

		info.setRelationFlag(member.getRelationFlag());
		info.setFromMember(member);
		info.setFromSonMember(null);

		info.setFrom(member.getUserId() + "@openfire.chatserver.example");

		info.setType("USER_FRIEND");
		info.setBody(member.getMemberAlias() + " 成了你的好友");
		try {
			info.setMessageId(System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (SessionManager.getInstance().hasToken(context)) {
			MemberInfo amemberInfo = SessionManager.getInstance().loadMember(context);
			info.setTo(amemberInfo.getUserId() + "@openfire.chatserver.example");
		}

		return info;
	}

	/**
	 * Failures are printed, not thrown. An error among the basic fields leaves the remaining ones
	 * unset. The sender member is attached only when the sender's user id, the "user" property,
	 * its relationFlag and its memberAlias all parse; memberLogo may be absent and then stays
	 * null.
	 */
	public ChatMessageInfo parseChatMessage(Message xmppMessage) {

		ChatMessageInfo message = new ChatMessageInfo();
		try {
			message.setType(xmppMessage.getType().name());
			message.setBody(xmppMessage.getBody());
			message.setFrom(xmppMessage.getFrom());
			message.setMessageId(Long.parseLong(xmppMessage.getPacketID()));
			message.setTo(xmppMessage.getTo());

			MemberInfo fromMember = new MemberInfo();
			try {
				// For a sender "12@host/res" the user id is 12; a sender without "@" gives index
				// -1, substring throws, and no sender member is attached.
				int index = xmppMessage.getFrom().indexOf("@");
				fromMember.setUserId(Long.valueOf(xmppMessage.getFrom().substring(0, index)));
				String str = xmppMessage.getProperty("user").toString();
				JSONObject data = new JSONObject(str);
				int relationFlag = data.getInt("relationFlag");
				fromMember.setMemberLogo(data.optString("memberLogo", null));
				fromMember.setMemberAlias(data.getString("memberAlias"));
				fromMember.setRelationFlag(relationFlag);

				message.setFromMember(fromMember);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	public int getUnreadPushCount() {
		return unreadPushCount;
	}

	public void setUnreadPushCount(int unreadPushCount) {
		this.unreadPushCount = unreadPushCount;
	}

	public int getUnreadChatCount() {
		return unreadChatCount;
	}

	public void setUnreadChatCount(int unreadChatCount) {
		this.unreadChatCount = unreadChatCount;
	}

	public void incrementUnreadChatCount() {
		unreadChatCount++;
	}

	/**
	 * Reads history off the calling thread through ChatHistoryReadTask for the current session
	 * user, passing lastMessageId through unchanged, and reports through the callback.
	 */
	public void loadChatMessagesAsync(long toUserId, long lastMessageId, ResultListener callback) {

		long currentUserId = SessionManager.getInstance().getUserId(context);
		ChatHistoryReadTask task = new ChatHistoryReadTask(this, currentUserId, toUserId, lastMessageId, callback);
		TaskExecutor.execute(task);
	}

	/**
	 * Runs ChatRangeReadTask for the current session user and the given peer on TaskExecutor, with
	 * no callback argument.
	 */
	public void loadChatsAsync(long toUserId) {

		long currentUserId = SessionManager.getInstance().getUserId(context);
		ChatRangeReadTask task = new ChatRangeReadTask(this, currentUserId, toUserId);
		TaskExecutor.execute(task);
	}

	/**
	 * Runs PushChatReadTask for the current session user with the given condition value on
	 * TaskExecutor.
	 */
	public void clearChatsAsync(long condition) {

		long currentUserId = SessionManager.getInstance().getUserId(context);
		PushChatReadTask task = new PushChatReadTask(this, currentUserId, condition);
		TaskExecutor.execute(task);
	}

	/**
	 * Re-reads the session user id on each call, unlike getPushMessagesFrom and findPushMessage,
	 * which use the constructor snapshot.
	 */
	public ChatMessageInfo findChatMessageForUser(long otherId) {

		long currentUserId = SessionManager.getInstance().getUserId(context);
		return chatDao.findLatest(currentUserId, otherId);
	}

	public ChatMessageInfo getChatMessageById(long messageId) {

		return chatDao.findByChatMessageId(messageId);
	}

	public PushChatMessageInfo getPushMessageById(long messageId) {

		return pushDao.findByChatMessageId(messageId);
	}

	public List<ChatMessageInfo> getChatMessages() {

		return chatDao.findAll();
	}

	public List<ChatMessageInfo> getRecentChatMessages() {

		return chatDao.findSummaries();
	}

	public List<PushChatMessageInfo> getPushMessages() {

		return pushDao.findAll();
	}

	public List<PushChatMessageInfo> getRecentPushMessages() {

		return pushDao.findSummaries();
	}

	public List<ParentSonInfo> getParentSonInfos() {

		return parentSonDao.findAll();
	}

	/**
	 * Uses the user id captured at construction.
	 */
	public List<PushChatMessageInfo> getPushMessagesFrom(long fromUserId) {

		return pushDao.findSonConversation(fromUserId, currentUserId);
	}

	public void saveChatMessages(List<ChatMessageInfo> messages) {

		chatDao.saveAll(messages);
	}

	public void savePushMessages(List<PushChatMessageInfo> messages) {

		pushDao.saveAll(messages);
	}

	public void saveParentSonInfos(List<ParentSonInfo> mappings) {

		parentSonDao.saveAll(mappings);
	}

	/**
	 * Creates a Smack chat to the given address with no message listener; any failure is only
	 * printed and leaves the previous chat in place.
	 */
	public void openChat(String toId) {

		try {
			this.jid = toId;
			chat = XmppManager.getInstance().getConnection().getChatManager().createChat(jid, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A delivery receipt request is added before sending. The send state becomes 0 after a send
	 * that does not throw, and -1 when the connection is not authenticated or sending throws.
	 * handleSentChat runs in all three cases, so failed messages are stored as well. Returns true
	 * only on the send path.
	 */
	public boolean sendChatMessage(ChatMessageInfo message, MemberInfo toMemberInfo) {

		Message xmppMessage = buildMessage(message, toMemberInfo);
		boolean sent = false;
		try {
			if (XmppManager.getInstance().getConnection().isAuthenticated()) {
				DeliveryReceiptManager.addDeliveryReceiptRequest(xmppMessage);
				chat.sendMessage(xmppMessage);
				message.setSendState(0);
				handleSentChat(message);
				sent = true;
			} else {
				message.setSendState(-1);
				handleSentChat(message);
				sent = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.setSendState(-1);
			handleSentChat(message);
			sent = false;
		}
		return sent;
	}

	/** 删除与某人的会话：双方的消息和消息列表里的这一项 */
	public void deleteConversation(MemberInfo parent, long otherId) {
		// Removes chat messages between the two users, push messages between them, and the link
		// from the given parent to the other user; the user id is the constructor snapshot.
		chatDao.deleteConversation(currentUserId, otherId);
		pushDao.deleteByMembers(currentUserId, otherId);
		parentSonDao.delete(parent.getUserId(), otherId);
	}

	/**
	 * The other party is whichever side of the message is not the current user: with current user
	 * 7, a message from 7 to 12 gives fromId 12. After a successful delete, the last entry of the
	 * remaining conversation becomes that party's latest message; an empty conversation leaves the
	 * member record unchanged. The list entry is removed only when the DAO reports a deletion.
	 */
	public boolean deleteChatMessage(int position) {

		ChatMessageInfo messageInfo = chatMessages.get(position);
		long messageId = messageInfo.getMessageId();
		long fromId;
		if (messageInfo.getFromId() != currentUserId) {
			fromId = messageInfo.getFromId();

		} else {
			fromId = messageInfo.getToId();

		}
		MemberInfo toMember;

		if (messageInfo.getFromMember().getUserId() != currentUserId) {

			toMember = messageInfo.getFromMember();
		} else {
			toMember = messageInfo.getToMember();
		}

		boolean deleted = chatDao.deleteById(messageId);
		if (deleted) {
			List<ChatMessageInfo> messages = chatDao.findConversation(fromId, currentUserId);
			if (messages.size() > 0 && toMember != null) {
				toMember.setNewMessage(messages.get(messages.size() - 1));
				memberDao.mergeAndSave(toMember, false);

				// When the other party is linked under STRANGER_MEMBER, the stranger group's
				// latest message is refreshed to the same message.
				List<ParentSonInfo> parentSonInfos = parentSonDao.findBySon(fromId);
				for (int i = 0; i < parentSonInfos.size(); i++) {
					if (parentSonInfos.get(i).getParent() != null && parentSonInfos.get(i).getParent().getUserId() == AppConstants.STRANGER_MEMBER.getUserId()) {
						AppConstants.STRANGER_MEMBER.setNewMessage(messages.get(messages.size() - 1));
						memberDao.mergeAndSave(AppConstants.STRANGER_MEMBER, false);
					}
				}

			}
			chatMessages.remove(position);
		}
		return deleted;
	}

	public void fetchServerTime(AsyncHttpResponseHandler callback) {

		ApiRequestClient.getServerTime(context, callback);
	}

	/**
	 * Marks as read the pushes in the member's conversation whose son id equals logo, plus every
	 * push in the conversation with logo itself, then saves both lists.
	 */
	public void markMessagesRead(MemberInfo member, long logo) {

		long currentUserId = SessionManager.getInstance().getUserId(context);
		List<PushChatMessageInfo> data = pushDao.findConversation(member.getUserId(), currentUserId);
		List<PushChatMessageInfo> data2 = pushDao.findConversation(logo, currentUserId);
		for (PushChatMessageInfo info : data) {
			if (info.getFromSonMember() != null && info.getFromSonMember().getUserId() == logo) {
				info.setRead(true);
			}
		}
		for (PushChatMessageInfo info : data2) {
			info.setRead(true);
		}

		if (data != null) {
			pushDao.saveAll(data);
		}
		if (data2 != null) {
			pushDao.saveAll(data2);
		}

	}

	/**
	 * After deleting, the sender's latest push becomes the first entry findByFrom returns, or the
	 * sender is unlinked from MESSAGE_MEMBER when none remain. A son sender is refreshed or
	 * unlinked from the sender the same way. The list entry is removed only when the DAO reports a
	 * deletion.
	 */
	public boolean deletePushMessage(int position) {

		boolean deleted = false;
		PushChatMessageInfo messageInfo = pushMessages.get(position);
		long messageId = messageInfo.getMessageId();
		MemberInfo fromMember = messageInfo.getFromMember();
		MemberInfo toMember = messageInfo.getFromSonMember();

		deleted = pushDao.deleteByMessageId(messageId);
		if (deleted) {
			List<PushChatMessageInfo> data = pushDao.findByFrom(fromMember.getUserId());
			if (data.size() > 0) {
				fromMember.setNewPushMessage(data.get(0));
				memberDao.mergeAndSave(fromMember, false);
			} else {
				parentSonDao.delete(AppConstants.MESSAGE_MEMBER.getUserId(), fromMember.getUserId());
			}

			if (toMember != null) {
				List<PushChatMessageInfo> data2 = pushDao.findSonConversation(toMember.getUserId(), currentUserId);
				if (data2.size() > 0) {
					toMember.setNewPushMessage(data2.get(0));
					memberDao.mergeAndSave(toMember, false);
				} else {
					parentSonDao.delete(fromMember.getUserId(), toMember.getUserId());
				}
			}
			pushMessages.remove(position);
		}
		return deleted;

	}

	/**
	 * Messages that are null or have id 0 are ignored. The argument must be a ChatMessageInfo
	 * because of the cast. The message is saved first and saved again once both members are
	 * attached. If the recipient is not in the member store, only the first save happens and no
	 * event is posted.
	 */
	public void handleSentChat(MessageInfo iMessage) {

		if (iMessage == null || iMessage.getMessageId() == 0L)
			return;

		ChatMessageInfo message = (ChatMessageInfo) iMessage;
		chatDao.save(message);

		MemberInfo myself = SessionManager.getInstance().loadMember(context);
		MemberInfo toMember = memberDao.findById((int) message.getToId());
		if (toMember != null) {
			// With a relation flag other than 2, the recipient is linked under STRANGER_MEMBER,
			// which is linked under MESSAGE_MEMBER, and the direct link from MESSAGE_MEMBER is
			// removed.
			if (toMember.getRelationFlag() != 2) {

				AppConstants.STRANGER_MEMBER.setNewMessage(message);
				memberDao.mergeAndSave(AppConstants.STRANGER_MEMBER, false);

				ParentSonInfo parentSonInfo = new ParentSonInfo(AppConstants.MESSAGE_MEMBER, AppConstants.STRANGER_MEMBER);
				ParentSonInfo parentSonInfo2 = new ParentSonInfo(AppConstants.STRANGER_MEMBER, toMember);
				parentSonDao.saveOrUpdate(parentSonInfo);
				parentSonDao.saveOrUpdate(parentSonInfo2);
				parentSonDao.delete(AppConstants.MESSAGE_MEMBER.getUserId(), toMember.getUserId());

			} else {
				// Relation flag 2: the stored stranger record is used when present, otherwise the
				// constant. Its latest message is taken from the first related member, or cleared
				// when there is none. The recipient is then linked directly under MESSAGE_MEMBER
				// and removed from the stranger group.
				MemberInfo stranger = memberDao.findById(AppConstants.STRANGER_MEMBER.getUserId()) != null ? memberDao.findById(AppConstants.STRANGER_MEMBER.getUserId())
						: AppConstants.STRANGER_MEMBER;

				List<MemberInfo> members = memberDao.findRelatedMembers(AppConstants.STRANGER_MEMBER, currentUserId);
				if (members.size() > 0) {
					stranger.setNewMessage(members.get(0).getNewMessage());
				} else {
					stranger.setNewMessage(null);
				}

				memberDao.save(stranger);

				AppConstants.MESSAGE_MEMBER.setNewMessage(message);
				memberDao.mergeAndSave(AppConstants.MESSAGE_MEMBER, false);
				ParentSonInfo parentSonInfo = new ParentSonInfo(AppConstants.MESSAGE_MEMBER, toMember);
				parentSonDao.saveOrUpdate(parentSonInfo);
				parentSonDao.delete(AppConstants.STRANGER_MEMBER.getUserId(), toMember.getUserId());

			}
			myself.setNewMessage(message);
			toMember.setNewMessage(message);

			memberDao.mergeAndSave(myself, false);
			memberDao.mergeAndSave(toMember, false);

			message.setFromMember(myself);
			message.setToMember(toMember);
			message.getFromId();
			message.getToId();

			chatDao.save(message);

			EventBus.getDefault().post(message);
		}

	}

	/**
	 * Mirrors handleSentChat for the receiving side, with the sender taken from the message
	 * itself. A message whose sender member failed to parse is only saved once and posts no event.
	 */
	public void handleReceivedChat(MessageInfo iMessage) {

		if (iMessage == null || iMessage.getMessageId() == 0L) {
			return;
		}
		if (ChatManager.activeChatUserId != 0 && iMessage.getFromId() == ChatManager.activeChatUserId) {
			iMessage.setRead(true);
		}
		ChatMessageInfo message = (ChatMessageInfo) iMessage;
		chatDao.save(message);

		MemberInfo fromMember = message.getFromMember();
		MemberInfo myself = SessionManager.getInstance().loadMember(context);

		if (fromMember != null) {

			MemberInfo stranger = memberDao.findById(AppConstants.STRANGER_MEMBER.getUserId()) != null ? memberDao.findById(AppConstants.STRANGER_MEMBER.getUserId())
					: AppConstants.STRANGER_MEMBER;
			// With a relation flag other than 2, the sender moves under the stranger group; with
			// flag 2, it is linked directly under MESSAGE_MEMBER and the stranger group's latest
			// message is recomputed.
			if (fromMember.getRelationFlag() != 2) {

				stranger.setNewMessage(message);
				memberDao.mergeAndSave(stranger, false);

				ParentSonInfo parentSonInfo = new ParentSonInfo(AppConstants.MESSAGE_MEMBER, stranger);
				ParentSonInfo parentSonInfo2 = new ParentSonInfo(stranger, fromMember);
				parentSonDao.saveOrUpdate(parentSonInfo);
				parentSonDao.saveOrUpdate(parentSonInfo2);
				parentSonDao.delete(AppConstants.MESSAGE_MEMBER.getUserId(), fromMember.getUserId());

			} else {

				List<MemberInfo> members = memberDao.findRelatedMembers(stranger, currentUserId);
				if (members.size() > 0) {
					stranger.setNewMessage(members.get(0).getNewMessage());
				} else {
					stranger.setNewMessage(null);
				}
				memberDao.save(stranger);

				AppConstants.MESSAGE_MEMBER.setNewMessage(message);
				memberDao.mergeAndSave(AppConstants.MESSAGE_MEMBER, false);
				ParentSonInfo parentSonInfo = new ParentSonInfo(AppConstants.MESSAGE_MEMBER, fromMember);
				parentSonDao.saveOrUpdate(parentSonInfo);
				parentSonDao.delete(stranger.getUserId(), fromMember.getUserId());

			}
			fromMember.setNewMessage(message);
			myself.setNewMessage(message);

			// When the sender is already stored, the stored latest push messages of the sender and
			// of the current user are copied over before saving, so saving keeps them.
			if (memberDao.findById(fromMember.getUserId()) != null) {
				fromMember.setNewPushMessage(memberDao.findById(fromMember.getUserId()).getNewPushMessage());
				myself.setNewPushMessage(memberDao.findById(myself.getUserId()).getNewPushMessage());
			}

			memberDao.mergeAndSave(fromMember, false);
			memberDao.mergeAndSave(myself, false);

			message.setFromMember(fromMember);
			message.setToMember(myself);
			message.getFromId();
			message.getToId();

			chatDao.save(message);

			EventBus.getDefault().post(message);
		}
	}

	/**
	 * The push is saved before any checks. When there is a sender and the recipient is not the
	 * session member, the method returns there without linking members or posting an event. A son
	 * sender is linked MESSAGE_MEMBER → sender → son; otherwise the sender is linked directly
	 * under MESSAGE_MEMBER.
	 */
	public void handlePushMessage(PushChatMessageInfo message) {

		if (message == null || message.getMessageId() == 0L)
			return;

		pushDao.save(message);
		MemberInfo fromMember = message.getFromMember();
		MemberInfo fromSonMember = message.getFromSonMember();
		if (fromMember != null && message.getToId() != SessionManager.getInstance().loadMember(context).getUserId()) {
			return;
		}
		if (fromMember != null) {
			MemberInfo existingMember = memberDao.findById(fromMember.getUserId());
			if (existingMember != null) {
				fromMember.setNewMessage(existingMember.getNewMessage());
			}
			if ("USER_FRIEND".equals(message.getType())) {
				// A positive sender id takes the friend out of the stranger group, then refreshes
				// STRANGER_MEMBER from the first related member or unlinks the group when it is
				// empty. Otherwise the son is filed under STRANGER_MEMBER, which requires a
				// non-null son.
				if (fromMember.getUserId() > 0) {
					parentSonDao.delete(AppConstants.STRANGER_MEMBER.getUserId(), fromMember.getUserId());
					List<MemberInfo> members = memberDao.findRelatedMembers(AppConstants.STRANGER_MEMBER, currentUserId);
					if (members.size() > 0) {
						AppConstants.STRANGER_MEMBER.setNewMessage(members.get(0).getNewMessage());
						memberDao.mergeAndSave(AppConstants.STRANGER_MEMBER, false);
					} else {
						parentSonDao.delete(AppConstants.MESSAGE_MEMBER.getUserId(), AppConstants.STRANGER_MEMBER.getUserId());
					}
				} else {

					List<MemberInfo> members = memberDao.findRelatedMembers(AppConstants.STRANGER_MEMBER, currentUserId);
					if (members.size() > 0) {
						if (members.get(0).getNewMessage() != null) {
							AppConstants.STRANGER_MEMBER.setNewMessage(members.get(0).getNewMessage());
							memberDao.mergeAndSave(AppConstants.STRANGER_MEMBER, false);
						}
					} else {
						List<ChatMessageInfo> messages = chatDao.findConversation(fromSonMember.getUserId(), currentUserId);
						if (messages.size() > 0) {
							AppConstants.STRANGER_MEMBER.setNewMessage(messages.get(0));
							memberDao.mergeAndSave(AppConstants.STRANGER_MEMBER, false);
						} else {
							parentSonDao.delete(AppConstants.MESSAGE_MEMBER.getUserId(), AppConstants.STRANGER_MEMBER.getUserId());
						}

					}
					ParentSonInfo parentSonInfo2 = new ParentSonInfo(AppConstants.MESSAGE_MEMBER, AppConstants.STRANGER_MEMBER);
					parentSonDao.saveOrUpdate(parentSonInfo2);
					ParentSonInfo parentSonInfo3 = new ParentSonInfo(AppConstants.STRANGER_MEMBER, fromSonMember);
					parentSonDao.saveOrUpdate(parentSonInfo3);
					parentSonDao.delete(AppConstants.MESSAGE_MEMBER.getUserId(), fromSonMember.getUserId());
				}
			}

			// The stored recipient record is preferred, with the session member as fallback.
			MemberInfo myself = memberDao.findById(message.getToId());
			if (myself == null) {
				myself = SessionManager.getInstance().loadMember(context);
			}

			if (fromSonMember != null) {
				MemberInfo existingSon = memberDao.findById(fromSonMember.getUserId());
				if (existingSon != null) {
					fromSonMember.setNewMessage(existingSon.getNewMessage());
				}

				ParentSonInfo parentSonInfo = new ParentSonInfo(AppConstants.MESSAGE_MEMBER, fromMember);
				parentSonDao.saveOrUpdate(parentSonInfo);
				ParentSonInfo parentSonInfo1 = new ParentSonInfo(fromMember, fromSonMember);
				parentSonDao.saveOrUpdate(parentSonInfo1);

				fromSonMember.setNewPushMessage(message);

				memberDao.mergeAndSave(fromSonMember, false);
				message.setFromSonMember(fromSonMember);
			} else {
				existingMember = memberDao.findById(fromMember.getUserId());
				if (existingMember != null)
					fromMember.setNewMessage(existingMember.getNewMessage());

				ParentSonInfo parentSonInfo = new ParentSonInfo(AppConstants.MESSAGE_MEMBER, fromMember);
				parentSonDao.saveOrUpdate(parentSonInfo);
			}

			fromMember.setNewPushMessage(message);

			memberDao.mergeAndSave(fromMember, false);
			memberDao.mergeAndSave(myself, false);

			message.setFromMember(fromMember);
			message.setToMember(myself);
			message.getFromId();
			message.getToId();

			pushDao.save(message);

			EventBus.getDefault().post(message);
		}

	}

	/**
	 * setChatMessages and setPushMessages replace the contents while keeping the same list
	 * instances; prependChatMessages inserts at the head in the given order.
	 */
	public void setChatMessages(List<ChatMessageInfo> chats) {

		this.chatMessages.clear();
		this.chatMessages.addAll(chats);
	}

	public void prependChatMessages(List<ChatMessageInfo> chats) {

		this.chatMessages.addAll(0, chats);
	}

	public void setPushMessages(List<PushChatMessageInfo> chats) {

		this.pushMessages.clear();
		this.pushMessages.addAll(chats);
	}

	public List<PushChatMessageInfo> getPushMessageQueue() {

		return pushMessages;
	}

	/**
	 * Parses the packet and passes the result straight to handleReceivedChat, which drops it when
	 * the message id is 0.
	 */
	public void handleIncomingMessage(Message xmppMessage) {

		ChatMessageInfo message = parseChatMessage(xmppMessage);
		handleReceivedChat(message);
	}

	/**
	 * Converts the push and passes it to handlePushMessage, which does the storing and linking.
	 */
	public void handleIncomingPushMessage(PushMessage pushMessage) {

		PushChatMessageInfo info = convertPushMessage(pushMessage);

		handlePushMessage(info);
	}

	public List<ChatMessageInfo> getChatMessageList() {

		return this.chatMessages;
	}

	/**
	 * Sorts the in-memory chat list in place with ChatMessageIdComparator, which changes what
	 * positions passed to deleteChatMessage refer to.
	 */
	public void sortChatMessages() {

		Collections.sort(this.chatMessages, new ChatMessageIdComparator(this));
	}

	/**
	 * Looks up the latest push whose son id equals logo for the user id captured at construction.
	 */
	public PushChatMessageInfo findPushMessage(long logo) {

		return pushDao.findLatestSon(logo, currentUserId);
	}

}
