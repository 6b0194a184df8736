/*
 * Stores one chat message as a row of the ORMLite table tb_push_chat, with sender, receiver and
 * fromSonMember kept as foreign MemberInfo references that are reloaded whenever the row is read.
 * getFromId and getToId do not just return their stored fields: each call parses the id again from
 * the from or to address and caches the result. getFromMember and getToMember create an empty
 * MemberInfo instead of returning null. toCopyChatMessage uses those getters to build a
 * ChatMessageInfo from some of the fields.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_push_chat")
public class PushChatMessageInfo implements MessageInfo, Serializable {
    public final static int SATTE_SUCCEED = 0;
    public final static int SATTE_FAIL = -1;
    public final static int SATTE_ING = 1;


    @DatabaseField
    private String type;
    /**
     * ORMLite assigns this value on insert, so it is the row key and is separate from the
     * messageId carried in the message.
     */
    @DatabaseField(generatedId = true)
    private long chatMessageId;
    @DatabaseField
    private long messageId;// 消息id
    @DatabaseField
    private String body;// 消息内容
    @DatabaseField
    private String from;// 发送方
    @DatabaseField
    private String to;// 接收方
    @DatabaseField
    private boolean isRead;// 是否已读
    @DatabaseField
    private int sendState;// 发送状态
    @DatabaseField
    private long releId;
    @DatabaseField
    private long releId2;
    @DatabaseField
    private long fromId;
    @DatabaseField
    private long toId;
    @DatabaseField
    private int relationFlag;

    /**
     * Only the member's id is stored in this row, and foreignAutoRefresh loads the full MemberInfo
     * when the row is read; fromSonMember below has no lazy default, so it can come back null.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private MemberInfo fromMember;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private MemberInfo toMember;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private MemberInfo fromSonMember;


    public long getReleId() {
        return releId;
    }

    public void setReleId(long releId) {
        this.releId = releId;
    }

    public long getReleId2() {
        return releId2;
    }

    public void setReleId2(long releId2) {
        this.releId2 = releId2;
    }

    public MemberInfo getFromSonMember() {
        return fromSonMember;
    }

    public void setFromSonMember(MemberInfo fromSonMember) {
        this.fromSonMember = fromSonMember;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public long getChatMessageId() {
        return chatMessageId;
    }

    public void setChatMessageId(long chatMessageId) {
        this.chatMessageId = chatMessageId;
    }


    public MemberInfo getFromMember() {
        // The new MemberInfo is kept in the field, so callers never need a null check and repeated
        // calls return the same object.
        if (this.fromMember == null) {
            this.fromMember = new MemberInfo();
        }
        return fromMember;
    }

    public int getRelationFlag() {
        return relationFlag;
    }

    public void setRelationFlag(int relationFlag) {
        this.relationFlag = relationFlag;
    }

    public void setFromMember(MemberInfo fromMember) {
        this.fromMember = fromMember;
    }


    public MemberInfo getToMember() {
        if (this.toMember == null)
            this.toMember = new MemberInfo();
        return toMember;
    }

    public void setToMember(MemberInfo toMember) {
        this.toMember = toMember;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Parses the text before the first "@" in from, so "1024@host" gives indexOf 4, then "1024",
     * then 1024, which is stored in fromId. If from is null, has no "@" (indexOf -1 makes
     * substring throw), starts with "@", or has a non-numeric prefix, the exception is caught, its
     * trace is printed, and the last stored fromId is returned.
     */
    public long getFromId() {
        try {
            int indexOf = getFrom().indexOf("@");
            this.fromId = Long.valueOf(getFrom().substring(0, indexOf));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromId;
    }

    /**
     * Parses the receiver id from to with the same rule as getFromId; if parsing fails, the last
     * stored toId is returned, for example 0 when it was never set.
     */
    public long getToId() {
        try {
            int indexOf = getTo().indexOf("@");
            this.toId = Long.valueOf(getTo().substring(0, indexOf));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * The copy shares the member objects and does not clone them, and the lazy getters make
     * fromMember and toMember non-null in it. chatMessageId, sendState, releId, releId2,
     * relationFlag and the two ids are not carried over.
     */
    public ChatMessageInfo toCopyChatMessage() {
        ChatMessageInfo info = new ChatMessageInfo();
        info.setMessageId(this.getMessageId());
        info.setBody(this.getBody());
        info.setFrom(this.getFrom());
        info.setTo(this.getTo());
        info.setRead(this.isRead());
        info.setFromMember(this.getFromMember());
        info.setFromSonMember(this.getFromSonMember());
        info.setToMember(this.getToMember());
        info.setType(this.getType());
        return info;
    }
}
