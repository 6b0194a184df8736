/*
 * ORMLite join row in tb_member_chat_message that links one member to one chat message. Several
 * rows can point at the same member or at the same message, which models a many-to-many link.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_member_chat_message")
public class MemberChatMessageInfo {

    /**
     * The database assigns the id when the row is inserted, and ORMLite writes the assigned value
     * back into this field after create.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Foreign fields store only the referenced object's id in the memberId and messageId columns.
     * Objects read back in a query carry just that id until they are refreshed.
     */
    @DatabaseField(columnName = "memberId", foreign = true)
    private MemberInfo memberInfo;
    @DatabaseField(columnName = "messageId", foreign = true)
    private ChatMessageInfo chatMessageInfo;

    /**
     * No-argument constructor that ORMLite needs in order to build instances when reading rows.
     */
    public MemberChatMessageInfo() {
    }


    public MemberChatMessageInfo(int id, MemberInfo memberInfo,
                                 ChatMessageInfo chatMessageInfo) {
        super();
        this.id = id;
        this.memberInfo = memberInfo;
        this.chatMessageInfo = chatMessageInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public ChatMessageInfo getChatMessageInfo() {
        return chatMessageInfo;
    }

    public void setChatMessageInfo(ChatMessageInfo chatMessageInfo) {
        this.chatMessageInfo = chatMessageInfo;
    }

}
