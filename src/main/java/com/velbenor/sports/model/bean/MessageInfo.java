/*
 * Contract for a chat message with a body, a type, a read flag and a send state. It carries a chat
 * message id and a separate message id. The sender and receiver appear as strings, numeric ids and
 * member objects, plus a separate son-member sender.
 */
package com.velbenor.sports.model.bean;

public interface MessageInfo {
   long getChatMessageId();

    void setChatMessageId(long chatMessageId);

    int getSendState();

    void setSendState(int sendState);

    void setRead(boolean read);

    boolean isRead();

    void setTo(String to);

    void setFrom(String from);

    String getType();

    void setType(String type);

    /**
     * The parameter is named guid, but its value is read back through getMessageId.
     */
    void setMessageId(long guid);

    long getMessageId();

    void setFromSonMember(MemberInfo member);

    void setFromMember(MemberInfo member);

    void setToMember(MemberInfo member);

    void setBody(String message);

    long getFromId();

    MemberInfo getFromSonMember();

    MemberInfo getFromMember();

    MemberInfo getToMember();

    String getFrom();

    String getBody();

    String getTo();

    long getToId();

}
