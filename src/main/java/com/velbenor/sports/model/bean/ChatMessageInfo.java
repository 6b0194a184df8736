/*
 * ORMLite entity for one chat message in table tb_chat, also reached through the MessageInfo
 * interface. It stores the raw from and to strings, the member rows for sender, receiver and the
 * mentioned user, the server message id, the read flag and the send state. The numeric fromId and
 * toId columns are derived: their getters parse the part of from or to before "@" and overwrite
 * the stored value.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 功能描述：聊天消息
 */
@DatabaseTable(tableName = "tb_chat")
public class ChatMessageInfo implements MessageInfo, Serializable {

    /** 发送成功 */
    public static final int SATTE_SUCCEED = 0;
    /** 正在发送 */
    public static final int SATTE_ING = 1;
    /** 发送失败 */
    public static final int SATTE_FAIL = -1;

    /**
     * Local row key generated by the database, separate from the server messageId that
     * ChatMessageIdComparator sorts by.
     */
    @DatabaseField(generatedId = true)
    private long chatMessageId;

    /**
     * 发送者的用户信息
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private MemberInfo fromMember;
    /**
     * 接收者的用户信息
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private MemberInfo toMember;
    /**
     * 被@者的用户信息
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private MemberInfo fromSonMember;

    /**
     * 消息Id
     */
    @DatabaseField
    private long messageId;

    /**
     * 消息发送者
     */
    @DatabaseField
    private String from;
    /**
     * 消息接收者
     */
    @DatabaseField
    private String to;
    /**
     * 消息类型
     */
    @DatabaseField
    private String type;
    /**
     * 消息体
     */
    @DatabaseField
    private String body;

    /**
     * 消息发送者id
     */
    @DatabaseField
    private long fromId;
    /**
     * 消息接收者id
     */
    @DatabaseField
    private long toId;
    /**
     * 本地用户是否已经查看该消息
     */
    @DatabaseField
    private boolean isRead;
    /**
     * 当前消息的发送状态
     * 0:发送成功
     * 1:正在发送
     * -1:发送失败
     */
    @DatabaseField
    private int sendState;

    /**
     * Unlike getFromMember and getToMember, this getter creates no member, so it can return null.
     */
    @Override
    public MemberInfo getFromSonMember() {
        return fromSonMember;
    }

    @Override
    public void setFromSonMember(MemberInfo fromSonMember) {
        this.fromSonMember = fromSonMember;
    }

    /**
     * Holds SATTE_SUCCEED (0), SATTE_ING (1) or SATTE_FAIL (-1); the setter does not check the
     * value.
     */
    @Override
    public int getSendState() {
        return sendState;
    }

    @Override
    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    @Override
    public long getChatMessageId() {
        return chatMessageId;
    }

    @Override
    public void setChatMessageId(long chatMessageId) {
        this.chatMessageId = chatMessageId;
    }

    @Override
    public MemberInfo getFromMember() {
        // Never returns null: a missing sender is replaced by an empty MemberInfo, which is also
        // kept in the field.
        if(fromMember == null)fromMember = new MemberInfo();
        return fromMember;
    }

    @Override
    public void setFromMember(MemberInfo fromMember) {
        this.fromMember = fromMember;
    }

    @Override
    public MemberInfo getToMember() {
        // Same lazy creation as getFromMember, for the receiver.
        if(toMember == null)toMember = new MemberInfo();
        return toMember;
    }

    @Override
    public void setToMember(MemberInfo toMember) {
        this.toMember = toMember;
    }

    @Override
    public long getMessageId() {
        return messageId;
    }

    @Override
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String getTo() {
        return to;
    }

    @Override
    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public long getFromId() {
        // Takes the digits before the first "@": from "42@x" the id is 42. With no "@", indexOf
        // gives -1 and substring throws, and a null from or a non-numeric prefix also throws. Each
        // failure is printed and caught, and the last stored fromId is returned unchanged.
        try {
            int i = getFrom().indexOf("@");
            fromId = Long.valueOf(getFrom().substring(0, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromId;
    }

    @Override
    public long getToId() {
        try {
            // Same parsing as getFromId, applied to the to string; on failure the stored toId is
            // returned.
            int i = getTo().indexOf("@");
            toId = Long.valueOf(getTo().substring(0, i));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return toId;
    }

    @Override
    public boolean isRead() {
        return isRead;
    }

    @Override
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

}
