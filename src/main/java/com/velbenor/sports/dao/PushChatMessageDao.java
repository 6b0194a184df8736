/*
 * Stores chat messages in an ORMLite table and answers the queries a chat screen needs: two-way
 * conversations, a paged newest-page-first slice, per-sender lists, latest-message lookups, unread
 * counts and deletes. When a conversation is loaded, the member references on its rows are
 * reloaded through a second Dao on the member table. The two-way queries filter the sender on
 * fromId, while findByFrom, findBySon, the pair unread counts and the pair deletes filter on
 * fromMember_id or fromSonMember_id. Every SQLException is printed and swallowed, so reads fall
 * back to null or a count of 0, and deleteByMessageId reports false.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.PushChatMessageInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * 会话消息
 *
 */
public class PushChatMessageDao extends BaseDao {
	/**
	 * Package-visible so PushChatBatchTask can write through it.
	 */
	Dao<PushChatMessageInfo, Integer> chatDao;
	/**
	 * Used only to refresh the member objects referenced by loaded messages.
	 */
	private Dao<MemberInfo, Integer> memberDao;
	
	public PushChatMessageDao(Context context) {
		super(context);
		try {
			chatDao = helper.getDao(PushChatMessageInfo.class);
			memberDao = helper.getDao(MemberInfo.class);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	public void save(PushChatMessageInfo pushChatMessage){
		try {
			chatDao.createOrUpdate(pushChatMessage);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void saveAll(List<PushChatMessageInfo> chatMessages){
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(),new PushChatBatchTask(this, chatMessages));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public List<PushChatMessageInfo> findAll(){
		List<PushChatMessageInfo> pushChatMessages = null;
		try {
			pushChatMessages = chatDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pushChatMessages;
	}

    /**
     * 按消息Id查询会话数据
     * @param chatMessageId
     * @return
     */
    public PushChatMessageInfo findByChatMessageId(long chatMessageId){
        PushChatMessageInfo result = null;
        try {

            // Matches the chatMessageId column, not the messageId column used for ordering and
            // deletion. Returns null when no row has it.
            result = chatDao.queryBuilder().where().eq("chatMessageId", chatMessageId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


	/**
	 * 取得会话列表简要信息
	 * @return
	 */
	public List<PushChatMessageInfo> findSummaries(){
		List<PushChatMessageInfo> pushChatMessages = null;
		try {
			// Only the listed columns are read into each returned object, so fields outside the
			// list keep whatever value a newly built PushChatMessageInfo has.
			pushChatMessages = chatDao
					.queryBuilder()
					.selectColumns("body","type","from","toMember_id","fromMember_id","fromSonMember_id","to","isRead","chatMessageId","fromId","messageId","toId","sendState","relationFlag")
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pushChatMessages;
	}

	/**
	 * 获取一个会员与自己通信的聊天消息
	 * @param selfId
	 * @param toId
	 * @return
	 */
	public List<PushChatMessageInfo> findConversation(long selfId, long toId){
		List<PushChatMessageInfo> pushChatMessages = null;
		try {
            Where<PushChatMessageInfo, Integer> where = chatDao.queryBuilder().where();
            where.or(
                    where.and(where.eq("fromId", selfId), where.eq("toMember_id", toId)),
                    where.and(where.eq("fromId", toId), where.eq("toMember_id", selfId))
            );

			where = chatDao.queryBuilder().orderBy("messageId", true).where();
            where.or(
                    where.and(where.eq("fromId", selfId), where.eq("toMember_id", toId)),
                    where.and(where.eq("fromId", toId), where.eq("toMember_id", selfId))
            );
			pushChatMessages = where.query();
            for(int i = 0; i < pushChatMessages.size(); i ++){
                // refresh reloads each referenced member by its id from the member table, one
                // query per member, so two per message.
                memberDao.refresh(pushChatMessages.get(i).getFromMember());
                memberDao.refresh(pushChatMessages.get(i).getToMember());
            }
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pushChatMessages;
	}

	/**
	 * 获取一个会员与自己通信的聊天消息
	 * @param selfSonId
	 * @param toId
	 * @return
	 */
	public List<PushChatMessageInfo> findSonConversation(long selfSonId, long toId){
		List<PushChatMessageInfo> pushChatMessages = null;
		try {
			// Descending messageId puts the newest message first, the reverse of findConversation.
			// Only messages from the son member to toId are returned.
			pushChatMessages = chatDao.queryBuilder()
					.orderBy("messageId", false)
					.where()
					.eq("fromSonMember_id", selfSonId)
					.and()
					.eq("toMember_id", toId)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pushChatMessages;
	}
	/**
	 * 删除一个会话
	 * @param selfId
	 * @param toId
	 */
	public void deleteByMembers(long selfId,long toId){
		try {
			DeleteBuilder<PushChatMessageInfo, Integer> deleteBuilder = chatDao.deleteBuilder();
			// Only one direction is removed: messages from selfId to toId. Messages toId sent back
			// are kept.
			deleteBuilder
					.where()
					.eq("fromMember_id", selfId)
					.and()
					.eq("toMember_id", toId);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一个亲子会话
	 * @param selfSonId
	 * @param toId
	 */
	public void deleteBySonMembers(long selfSonId,long toId){
		try {
			DeleteBuilder<PushChatMessageInfo, Integer> deleteBuilder = chatDao.deleteBuilder();
			// Same one-direction rule as deleteByMembers, keyed on the son sender column.
			deleteBuilder
					.where()
					.eq("fromSonMember_id", selfSonId)
					.and()
					.eq("toMember_id", toId);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取一个会话的一页最新消息
	 */
	public List<PushChatMessageInfo> findConversationPage(long selfId, long toId,long pageNum){
		List<PushChatMessageInfo> pushChatMessages = null;
		try {
			Where<PushChatMessageInfo, Integer> where = chatDao.queryBuilder().where();
            where.or(
                    where.and(where.eq("fromId", selfId), where.eq("toMember_id", toId)),
                    where.and(where.eq("fromId", toId), where.eq("toId", selfId))
            );
			// total counts both directions, so page numbers can be counted back from the newest
			// message.
			long total = where.countOf();
			long pageSize = 20;
			// Ceiling division: 45 messages give totalPage 3.
			long totalPage=(total+pageSize-1)/pageSize;
			// pageNum 0 is the newest page. With totalPage 3 it maps to index 2, and pageNum 2
			// maps to index 0. pageNum 3 or more, or any pageNum when total is 0, returns null.
			long currentPageNum=totalPage-pageNum-1;
			if(currentPageNum<0){
				return null;
			}
			// Trace with total 45: pageNum 0 gives offset 45 - 20 = 25, which is rows 26 to 45.
			// pageNum 1 gives offset 5, which is rows 6 to 25. pageNum 2 gives offset -15.
			long offset=total-pageSize*(totalPage-currentPageNum);
			long limit=pageSize;
			// The oldest page is short: offset -15 shrinks limit to 5 and starts at 0, which is
			// rows 1 to 5, so pages never overlap.
			if(offset<0){
				limit+=offset;
				offset=0;
			}

			where = chatDao.queryBuilder()
					.orderBy("messageId", true)
					.limit(limit)
					.offset(offset).where();
			where.or(
					where.and(where.eq("fromId", selfId), where.eq("toMember_id", toId)),
					where.and(where.eq("fromId", toId), where.eq("toId", selfId))
			);
			pushChatMessages = where.query();
			for (int i = 0; i < pushChatMessages.size(); i++) {
				memberDao.refresh(pushChatMessages.get(i).getFromMember());
				memberDao.refresh(pushChatMessages.get(i).getToMember());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pushChatMessages;
	}
	public List<PushChatMessageInfo> findByFrom(long fromId){
		List<PushChatMessageInfo> pushChatMessages = null;
		try {
			pushChatMessages = chatDao
					.queryBuilder()
					.orderBy("messageId", false)
					.where()
					.eq("fromMember_id", fromId)
					.query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pushChatMessages;
	}
	public List<PushChatMessageInfo> findBySon(long fromId){
		List<PushChatMessageInfo> pushChatMessages = null;
		try {
			pushChatMessages = chatDao
					.queryBuilder()
					.orderBy("messageId", false)
					.where()
					.eq("fromSonMember_id", fromId)
					.query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pushChatMessages;
	}

	/**
	 * 统计对方发来的聊天未读数
	 * @param fromSelfId
	 * @param toId
	 * @return
	 */
	public int countUnread(long fromSelfId,long toId){
		int count = 0;
		try {
			// Counts unread messages from fromSelfId to toId. The extra and() adds the isRead
			// condition to the two equalities.
			Where<PushChatMessageInfo, Integer> where = chatDao.queryBuilder().where();
			where
					.eq("fromMember_id", fromSelfId)
					.and()
					.eq("toMember_id", toId);

			where.and().eq("isRead", false);
			// countOf returns a long, and the cast to int keeps its low 32 bits.
			count = (int)where.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 取得对方最近一次与自己通信的消息内容
	 * @param fromMemberId
	 * @param toSelfId
	 */
	public PushChatMessageInfo findLatestSon(long fromMemberId,long toSelfId){
		PushChatMessageInfo pushChatMessage = null;
		try {
			QueryBuilder<PushChatMessageInfo, Integer> builder = chatDao.queryBuilder();
			Where<PushChatMessageInfo, Integer> where = builder.where();
			where
					.eq("fromSonMember_id", fromMemberId)
					.and()
					.eq("toMember_id", toSelfId);
			// orderBy is applied to the same builder the Where came from, so both the filter and
			// the descending messageId order hold. queryForFirst gives the newest match, or null.
			pushChatMessage = builder
					.orderBy("messageId",false)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pushChatMessage;
	}

	/**
	 * 统计对方发来的聊天未读数
	 * @param fromSelfId
	 * @param toId
	 * @return
	 */
	public int countUnreadSon(long fromSelfId,long toId){
		int count = 0;
		try {
			Where<PushChatMessageInfo, Integer> where = chatDao.queryBuilder().where();
			where
					.eq("fromSonMember_id", fromSelfId)
					.and()
					.eq("toMember_id", toId);

			where.and().eq("isRead", false);
			count = (int)where.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 统计对自己发来的聊天未读数
	 * @param toId
	 * @return
	 */
	public int countUnreadTo(long toId){
		int count = 0;
		try {
			// Counts unread messages addressed to toId from any sender.
			Where<PushChatMessageInfo, Integer> where = chatDao.queryBuilder().where();
			where.eq("toMember_id", toId);

			where.and().eq("isRead", false);
			count = (int)where.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 取得自己的所有的未读消息
	 * @param toId
	 * @return
	 */
	public List<PushChatMessageInfo> findUnreadTo(long toId){
		List<PushChatMessageInfo> pushChatMessages = null;
		try {
			QueryBuilder<PushChatMessageInfo, Integer> builder = chatDao.queryBuilder();
			Where<PushChatMessageInfo, Integer> where = builder.where();
			where.eq("toMember_id", toId);
			where.and().eq("isRead", false);

			// Querying the builder rather than the Where still applies the filter, because the
			// Where belongs to that builder.
			pushChatMessages = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pushChatMessages;
	}

	/**
	 * @param fromso 非自己
	 * @param toso   自己
	 * @return 获取一对一对话最后一条记录
	 */
	public PushChatMessageInfo findLatest(long fromso, long toso) {
		PushChatMessageInfo info = null;
		try {
            // Descending messageId over both directions, so queryForFirst returns the last message
            // exchanged between the pair, or null if there is none.
            Where<PushChatMessageInfo, Integer> where = chatDao.queryBuilder().orderBy("messageId", false).where();
            where.or(
                    where.and(where.eq("fromId", fromso), where.eq("toMember_id", toso)),
                    where.and(where.eq("fromId", toso), where.eq("toMember_id", fromso))
            );
            info = where.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return info;
	}

	public boolean deleteByMessageId(long messageId){
		// Returns false only when the delete throws. Deleting a messageId with no row still
		// returns true.
		boolean success = true;
		try {
			DeleteBuilder<PushChatMessageInfo, Integer> deleteBuilder = chatDao.deleteBuilder();
			deleteBuilder.where().eq("messageId", messageId);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
			success = false;
		}
		
		return success;
	}
}
