/*
 * Stores and queries member records through ORMLite DAOs for members, parent-son links, chat
 * messages and push chat messages, all taken from the inherited helper in the constructor. Writes
 * go through createOrUpdate: one member at a time, a current member with its locally held message
 * fields carried over from the stored row, or a whole list inside one transaction. Reads cover
 * lookup by id or token, full and column-limited listings, a raw read of a member's two
 * latest-message foreign keys, and joined queries that list members who share chat or push
 * messages with a given user. SQL errors are printed and swallowed, so callers get null, an empty
 * object, zeros or an empty list instead of an exception.
 */
package com.velbenor.sports.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.ParentSonInfo;
import com.velbenor.sports.model.bean.PushChatMessageInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MemberDao extends BaseDao {

    Dao<MemberInfo, Integer> memberDao;
    private Dao<ParentSonInfo, Integer> parentSonDao;
    private Dao<ChatMessageInfo, Integer> chatMessageDao;
    private Dao<PushChatMessageInfo, Integer> pushChatDao;

    /**
     * The DAOs are fetched in order, so if one getDao call throws, that field and every one after
     * it stay null.
     */
    public MemberDao(Context context) {
        super(context);
        try {
            parentSonDao = helper.getDao(ParentSonInfo.class);
            memberDao = helper.getDao(MemberInfo.class);
            chatMessageDao = helper.getDao(ChatMessageInfo.class);
            pushChatDao = helper.getDao(PushChatMessageInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //合并数据
    public void mergeAndSave(MemberInfo member, boolean isCurrentMemmber) {
        try {
            // A userId of 0 counts as no identity, and such a member is never written.
            if (member.getUserId() != 0) {
                // For the current member, newMessage, newMessageCount, userPwd and newPushMessage
                // are taken from the stored row whenever it has them set. Example: stored count 3
                // and incoming count 0 saves 3, while a stored count of 0 keeps the incoming
                // value.
                if (isCurrentMemmber) {
                    MemberInfo oldMember = findById((int) member.getUserId());
                    if (oldMember != null) {
                        if (oldMember.getNewMessage() != null) {
                            member.setNewMessage(oldMember.getNewMessage());
                        }
                        if (oldMember.getNewMessageCount() != 0)
                            member.setNewMessageCount(oldMember.getNewMessageCount());
                        if (oldMember.getUserPwd() != null)
                            member.setUserPwd(oldMember.getUserPwd());
                        if (oldMember.getNewPushMessage() != null)
                            member.setNewPushMessage(oldMember.getNewPushMessage());
                    }
                }
                memberDao.createOrUpdate(member);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public MemberInfo findByToken(String token) {
        try {
            // Takes the first row with the token and never returns null: an empty MemberInfo
            // stands for no match and also for an error.
            MemberInfo member = memberDao.queryBuilder().where().eq("token", token).queryForFirst();
            if (null == member)
                member = new MemberInfo();
            return member;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new MemberInfo();
    }

    public void save(MemberInfo member) {
        try {
            memberDao.createOrUpdate(member);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByToken(String token) {
        try {
            DeleteBuilder<MemberInfo, Integer> deleteBuilder = memberDao.deleteBuilder();
            deleteBuilder.where().eq("token", token);
            // Removes every row carrying this token, not just the first.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public MemberInfo findById(long memberId) {
        MemberInfo queryForId = null;
        try {
            // The table key is an Integer, so the long id is narrowed to int before the lookup.
            queryForId = memberDao.queryForId((int)memberId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryForId;
    }

    public List<MemberInfo> findAll(){
        List<MemberInfo> queryForAll = null;
        try {
            queryForAll = memberDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryForAll;
    }

    public List<MemberInfo> findSummaries(){
        List<MemberInfo> result = null;
        try {
            // Only the named columns are read, so the other fields, including the newMessage and
            // newPushMessage references, are left unset in the returned objects.
            result = memberDao.queryBuilder().selectColumns("backdropImg", "birthday", "city", "workUnit", "constellation", "userPwd", "email", "hometown", "token", "sportCategory05", "maritalStatus", "memberAlias", "memberCode", "memberDesc", "sportCategory03", "memberLogo", "memberName", "sportCategory02", "sportCategory01", "mobile", "sex", "occupation", "school", "createdTime", "fansNumber", "userId", "memverLevel", "memberWeight", "memberId", "memberHeight", "newMessageCount", "regSource", "relationFlag", "concern").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public long[] getMessageIds(long memberId) {
        long[] messageIds = new long[2];
        String newMessageId = "newMessage_id";
        String newPushMessageId = "newPushMessage_id";
        String table = "tb_member_info";
        try {
            AppLog.error("result--->" + memberId);

            // Reads the raw foreign-key columns, not the linked message objects.
            String sql = "select " + newMessageId + "," + newPushMessageId + " from '" + table + "' where userId=" + memberId;
            GenericRawResults<String[]> result = memberDao.queryRaw(sql);
            List<String[]> rows = result.getResults();
            // When no row matches, a two-slot array of nulls stands in, so both ids come out as 0;
            // the result is always {chat id, push id}.
            String[] results = rows.isEmpty() ? new String[2] : rows.get(0);
            long newMessageId_id = !TextUtils.isEmpty(results[0])?Long.valueOf(results[0]):0;
            long newPushMessageId_id = !TextUtils.isEmpty(results[1])?Long.valueOf(results[1]):0;
            messageIds[0] = newMessageId_id;
            messageIds[1] = newPushMessageId_id;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messageIds;
    }

    public void saveAll(List<MemberInfo> members) {
        try {
            // callInTransaction rolls the whole batch back if MemberSaveTask throws, so the list
            // is saved completely or not at all.
            TransactionManager.callInTransaction(helper.getConnectionSource(), new MemberSaveTask(this, members));
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public List<MemberInfo> findChatMembers(long userId) {
        List<MemberInfo> members = null;
        try {
            QueryBuilder<ChatMessageInfo, Integer> chatMsgQueryBuilder = chatMessageDao.queryBuilder();
            QueryBuilder<PushChatMessageInfo, Integer> pushChatQueryBuilder = pushChatDao.queryBuilder();
            QueryBuilder<MemberInfo, Integer> memberQueryBuilder = memberDao.queryBuilder();
            // Keeps members other than userId that have a latest chat or push message, where
            // userId sent or received the chat message or received the push message; results are
            // ordered by newest chat message id, then newest push message id.
            members = memberQueryBuilder.leftJoin(chatMsgQueryBuilder)
                    .leftJoin(pushChatQueryBuilder).orderByRaw("`tb_chat`.`messageId` DESC,`tb_push_chat`.`messageId`  DESC")
                    .where()
                    .raw("(`tb_member_info`.`newMessage_id` != 0 OR `tb_member_info`.`newPushMessage_id` != 0 ) AND `tb_member_info`.`userId` != " + userId + " " +
                            " AND (`tb_chat`.`fromId` = " + userId + " OR `tb_chat`.`toMember_id` = " + userId +
                            " OR `tb_push_chat`.`toMember_id` = " + userId + ") ")
                    .query();
            // The join fills only the id of each newMessage, so refresh loads the rest of the chat
            // message for each member.
            for (int i = 0; i < members.size(); i++) {
                chatMessageDao.refresh(members.get(i).getNewMessage());
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // On a query error the caller gets an empty list instead of null.
            members = new ArrayList<>();
        }

        return members;
    }

    /**
     * Holds the query last built by findRelatedMembers; each call rebuilds and replaces it.
     */
    private PreparedQuery<MemberInfo> memberQuery;

    private PreparedQuery<MemberInfo> buildRelatedQuery(long userId) throws SQLException {
        QueryBuilder<ParentSonInfo, Integer> parentSonQueryBuilder = parentSonDao.queryBuilder();
        // The subquery returns only the son ids linked to a parent, for use in the IN clause
        // below.
        parentSonQueryBuilder.selectColumns("son_id");
        // bound to the parent member when the query is run
        SelectArg parent_id = new SelectArg();
        // This SelectArg is the query's only argument holder, so findRelatedMembers fills it at
        // index 0.
        parentSonQueryBuilder.where().eq("parent_id", parent_id);

        QueryBuilder<MemberInfo, Integer> memberQueryBuilder = memberDao.queryBuilder();
        QueryBuilder<ChatMessageInfo, Integer> chatMessageQueryBuilder = chatMessageDao.queryBuilder();
        QueryBuilder<PushChatMessageInfo, Integer> pushQueryBuilder = pushChatDao.queryBuilder();
        // Applies the same message filter and ordering as findChatMembers, limited to members that
        // are sons of the bound parent.
        memberQueryBuilder.leftJoin(chatMessageQueryBuilder).leftJoin(pushQueryBuilder).orderByRaw("`tb_chat`.`messageId` DESC, `tb_push_chat`.`messageId` DESC").where()
                .in("userId", parentSonQueryBuilder)
                .and().raw("(`tb_member_info`.`newMessage_id` != 0 OR `tb_member_info`.`newPushMessage_id` != 0 ) AND `tb_member_info`.`userId` != " + userId + " " +
                " AND (`tb_chat`.`fromId` = " + userId + " OR `tb_chat`.`toMember_id` = " + userId +
                " OR `tb_push_chat`.`toMember_id` = " + userId + ") ");
        return memberQueryBuilder.prepare();
    }

    /**
     * curMember is the parent whose sons are searched, and userIdd is the user whose messages they
     * must share.
     */
    public List<MemberInfo> findRelatedMembers(MemberInfo curMember, long userIdd) {
        List<MemberInfo> members = null;
        try {
            memberQuery = buildRelatedQuery(userIdd);
            // Binds curMember to the parent_id SelectArg set up in buildRelatedQuery.
            memberQuery.setArgumentHolderValue(0, curMember);

            members = memberDao.query(memberQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return members;
    }
}
