/*
 * Stores and queries chat messages in the local ORMLite database, using one DAO for messages and
 * another for members. Conversation queries match the two ids in either direction, so a
 * conversation between A and B covers messages sent both ways, ordered by messageId. Every method
 * catches SQLException, prints it, and returns null, zero, false or nothing instead of throwing,
 * so callers must check results.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 环信聊天数据库操作类
 *
 */

public class ChatMessageDao extends BaseDao{

	/**
	 * Package-private so ChatMessageBatchSave can reach it; stays null if getDao fails in the
	 * constructor.
	 */
	Dao<ChatMessageInfo, Integer> chatMessageDao;
	private Dao<MemberInfo, Integer> memberDao;

	/**
	 * Takes helper from BaseDao; a failed getDao leaves one or both DAOs null.
	 */
	public ChatMessageDao(Context context) {
		super(context);
		try {
			chatMessageDao = helper.getDao(ChatMessageInfo.class);
			memberDao = helper.getDao(MemberInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void save(ChatMessageInfo data){
		try {
			// createOrUpdate inserts when no row has this object's id, otherwise updates that row.
			chatMessageDao.createOrUpdate(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void saveAll(List<ChatMessageInfo> datas){
		try {
			// The batch runs inside one transaction, so a failure part way rolls back the earlier
			// inserts of the same call; the exception is then only printed.
			final Callable<Void> myCallable = new ChatMessageBatchSave(this,datas);
			TransactionManager.callInTransaction(helper.getConnectionSource(), myCallable);

		}catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public ChatMessageInfo findByChatMessageId(long chatMessageId){
		ChatMessageInfo data = null;
		try {
			// Returns the first match, or null when none exists or the query fails.
			data = chatMessageDao.queryBuilder().where().eq("chatMessageId", chatMessageId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}

	public List<ChatMessageInfo> findAll(){
		List<ChatMessageInfo> datas = null;
		try {
			datas = chatMessageDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return datas;

	}
	public List<ChatMessageInfo> findSummaries(){
		List<ChatMessageInfo> datas = null;
		try {
			// Only these columns are loaded; the other fields of the returned objects keep their
			// default values.
			datas = chatMessageDao.queryBuilder().selectColumns("body","type",
					"from","toMember_id","fromMember_id","fromSonMember_id","to","isRead","chatMessageId","fromId","messageId","toId","sendState").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return datas;
	}
	public List<ChatMessageInfo> findConversation(long fromId,long toId){
		List<ChatMessageInfo> datas = null;
		try {
			Where<ChatMessageInfo, Integer> where = chatMessageDao.queryBuilder().where();
			where.or(where.and(where.eq("fromId", fromId), where.eq("toId", toId)), where.and(where.eq("fromId", toId), where.eq("toId", fromId)));

			// Messages either way between the two ids, oldest first by messageId.
			Where<ChatMessageInfo, Integer> where1 =chatMessageDao.queryBuilder().orderBy("messageId", true).where();
			where1.or(where1.and(where1.eq("fromId", fromId), where1.eq("toId", toId)), where1.and(where1.eq("fromId", toId), where1.eq("toId", fromId)));
			datas = where1.query();

			//刷新发送方和接收方的MemberInfo
			for(int i = 0;i<datas.size();i++)
			{
				memberDao.refresh(datas.get(i).getFromMember());
				memberDao.refresh(datas.get(i).getToMember());
			}

		} catch (SQLException e) {
			e.printStackTrace();
			// On failure null is returned, even if the query succeeded and only a refresh failed.
			datas = null;
		}
		
		return datas;

	}

	public void deleteConversation(long fromId,long toId){
		try {
			DeleteBuilder <ChatMessageInfo,Integer>deleteBuilder = chatMessageDao.deleteBuilder();
			Where<ChatMessageInfo, Integer> where = deleteBuilder.where();
			where.or(where.and(where.eq("fromMember_id", fromId), where.eq("toMember_id", toId)), where.and(where.eq("fromMember_id", toId), where.eq("toMember_id", fromId)));
			deleteBuilder.delete();
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}

	//分页查询
	public List<ChatMessageInfo> findConversationPage(long fromId,long toId,long page){
		List<ChatMessageInfo> datas = null;

		try {
			final  int MEMBER_FRIEND_PAGE_SIZE = 20;		//环信聊天记录每页显示条数
			Where<ChatMessageInfo, Integer> where = chatMessageDao.queryBuilder().where();
			where.or(where.and(where.eq("fromId", fromId), where.eq("toId", toId)), where.and(where.eq("fromId", toId), where.eq("toId", fromId)));
			long countOf = where.countOf();
			// Ceiling division: 45 messages give (45 + 19) / 20 = 3 pages.
			long pageTotal = (countOf + MEMBER_FRIEND_PAGE_SIZE - 1) / MEMBER_FRIEND_PAGE_SIZE;
			// Pages count back from the newest: page 0 holds the latest 20 messages; a page number
			// of pageTotal or more falls through to return null.
			if(pageTotal - page - 1 >= 0)
			{
				// Simplifies to countOf - 20 * (page + 1). With 45 messages, page 0 gives offset
				// 25 (rows 25–44) and page 1 gives 5 (rows 5–24); page 2 gives -15, which the next
				// line turns into limit 5 at offset 0 (rows 0–4).
				long offset = countOf - MEMBER_FRIEND_PAGE_SIZE * (pageTotal - (pageTotal - page - 1));
				Where<ChatMessageInfo, Integer> where1 =
						chatMessageDao.queryBuilder().orderBy("messageId", true)
								.limit(MEMBER_FRIEND_PAGE_SIZE + Math.min(offset, 0L)).offset(Math.max(offset, 0L)).where();
				where1.or(where1.and(where1.eq("fromId", fromId), where1.eq("toId", toId)), where1.and(where1.eq("fromId", toId), where1.eq("toId", fromId)));
				datas = where1.query();

				//刷新发送方和接收方的MemberInfo
				for (int i = 0; i < datas.size(); i++) {
					memberDao.refresh(datas.get(i).getFromMember());
					memberDao.refresh(datas.get(i).getToMember());
				}
				return datas;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Reached when the page is past the end, when there are no messages (pageTotal 0), or on a
		// SQL failure.
		return null;

	}
	public int countUnreadBetween(long fromId,long toId){
		int count = 0;
		try {
			Where<ChatMessageInfo, Integer> where = chatMessageDao.queryBuilder().where();
			where.or(where.and(where.eq("fromMember_id", fromId), where.eq("toMember_id", toId)), where.and(where.eq("fromId", fromId), where.eq("toId", toId)));
			where.and().eq("isRead", false);
			count = (int)where.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return  count;
	}
	public int countUnread(long toId){
		int count = 0;
		try {
			Where<ChatMessageInfo, Integer> where2 = chatMessageDao.queryBuilder().where();
			// Counts unread messages addressed to toId from any sender.
			where2.eq("toId",toId);
			where2.and().eq("isRead", false);
			count = (int)where2.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return  count;
	}
	public List<ChatMessageInfo> findUnread(long toId){
		List<ChatMessageInfo> datas = null;
		try {
			QueryBuilder<ChatMessageInfo, Integer> builder = chatMessageDao.queryBuilder();
			Where<ChatMessageInfo, Integer> where2 = builder.where();
			where2.eq("toId",toId);
			where2.and().eq("isRead", false);
			// Runs through the builder that owns the where clause, returning unread messages to
			// toId in no set order.
			datas = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return  datas;
	}
	public ChatMessageInfo findLatest(long fromId,long toId){
		ChatMessageInfo data=null;
		try {
			Where<ChatMessageInfo, Integer> where1 =
					chatMessageDao.queryBuilder().orderBy("messageId", false).where();
			where1.or(where1.and(where1.eq("fromId", fromId), where1.eq("toId", toId)), where1.and(where1.eq("fromId", toId), where1.eq("toId", fromId)));
			data = where1.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return data;
	}
	public boolean deleteById(long messageId){
		boolean flag = false;
		try {
			DeleteBuilder<ChatMessageInfo, Integer> deleteBuilder = chatMessageDao.deleteBuilder();
			deleteBuilder.where().eq("messageId",messageId);
			deleteBuilder.delete();
			// Set once the delete runs without error, even if no row had that messageId.
			flag = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;

	}
}
