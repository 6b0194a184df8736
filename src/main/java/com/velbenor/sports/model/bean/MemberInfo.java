/*
 * Member profile that serves both as a response object and as an ORMLite row in tb_member_info
 * keyed by userId. Annotated fields are columns. The unannotated ones, such as geoDistance,
 * location and the match scores, live only in memory and in Java serialization, and messageIds is
 * transient so it survives neither. The two foreign fields link the latest chat and push messages
 * by id, and FriendInfo.Friend.prepareMember builds instances through the three-argument
 * constructor.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 会员信息：服务器返回的会员资料，本地存于 tb_member_info（当前用户与聊天对象）
 */
@DatabaseTable(tableName = "tb_member_info")
public class MemberInfo implements Serializable {

    /**
     * This is the primary key, so two instances with the same userId target one row, and memberId
     * alone does not separate rows.
     */
    @DatabaseField(id = true)
    private long userId; // 用户id
    @DatabaseField
    private long memberId; // 会员id
    @DatabaseField
    private String memberName; // 姓名
    @DatabaseField
    private String memberAlias; // 昵称
    @DatabaseField
    private String memberCode; // 会员号
    @DatabaseField
    private String memberDesc; // 个性签名
    @DatabaseField
    private String memberLogo; // 头像
    /**
     * Column names follow the field names, so renaming memverLevel or any other annotated field
     * changes the column name the table must have.
     */
    @DatabaseField
    private int memverLevel; // 等级
    @DatabaseField
    private String sex;
    @DatabaseField
    private String birthday;
    @DatabaseField
    private String constellation; // 星座
    @DatabaseField
    private String city;
    @DatabaseField
    private String hometown; // 家乡
    @DatabaseField
    private String maritalStatus; // 婚姻状况
    @DatabaseField
    private String occupation; // 职业
    @DatabaseField
    private String workUnit; // 工作单位
    @DatabaseField
    private String school;
    @DatabaseField
    private String email;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String backdropImg; // 个人主页背景图
    /**
     * The five hobby slots are independent columns, and nothing here orders them or prevents gaps
     * or repeats between them.
     */
    @DatabaseField
    private String sportCategory01; // 运动爱好，最多5个
    @DatabaseField
    private String sportCategory02;
    @DatabaseField
    private String sportCategory03;
    @DatabaseField
    private String sportCategory04;
    @DatabaseField
    private String sportCategory05;
    /**
     * Height and weight default to 0 when unset, so 0 rather than null marks a missing value.
     */
    @DatabaseField
    private int memberHeight; // 身高cm
    @DatabaseField
    private int memberWeight; // 体重kg
    /**
     * createdTime has no getter or setter in this class, so only ORMLite or reflection reaches it.
     */
    @DatabaseField
    private long createdTime; // 注册时间
    @DatabaseField
    private int fansNumber; // 粉丝数
    /**
     * concern and relationFlag are separate ints, and only relationFlag has a setter, which
     * prepareMember uses.
     */
    @DatabaseField
    private int concern; // 与当前用户的关注关系
    @DatabaseField
    private int relationFlag; // 好友关系
    @DatabaseField
    private String token; // 登录令牌
    @DatabaseField
    private String userPwd; // 聊天帐号密码
    @DatabaseField
    private String regSource; // 注册来源
    /**
     * The unread count is a column, so it persists with the row and is changed only through its
     * setter here.
     */
    @DatabaseField
    private int newMessageCount; // 未读消息数
    /**
     * A foreign field stores only the referenced ChatMessageInfo's id in this row.
     * foreignAutoRefresh makes ORMLite load that message when the member is queried, and the
     * message itself must be saved in its own table separately.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ChatMessageInfo newMessage; // 最新一条聊天消息
    /**
     * Works like newMessage but for PushChatMessageInfo, and both stay null when no message is
     * linked.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private PushChatMessageInfo newPushMessage; // 最新一条推送消息
    /**
     * No DatabaseField from here down, so these values exist only on the object and are never
     * written to tb_member_info.
     */
    private double geoDistance; // 附近的人：距离km
    /**
     * Index 0 is longitude and index 1 latitude, and the list may be null or hold fewer than two
     * entries.
     */
    private List<Double> location; // 附近的人：经度、纬度
    private int integrity; // 约运动匹配：可信程度%
    private int basicInfo; // 约运动匹配：资料完整度%
    private double successRate; // 约运动匹配：活跃程度%
    private int createTopic; // 约运动匹配：发起的活动数
    private int successTopic; // 约运动匹配：参与的活动数
    /**
     * transient also skips Java serialization, so a deserialized copy always has null messageIds.
     */
    private transient long[] messageIds; // 数据库升级时暂存的消息id

    /**
     * ORMLite needs a no-argument constructor to build rows read from the table, so keep it when
     * adding others.
     */
    public MemberInfo() {
    }

    /**
     * Sets only userId, alias and logo, so every other field stays null or 0; relationFlag, for
     * example, stays 0 until prepareMember sets it.
     */
    public MemberInfo(long userId, String memberAlias, String memberLogo) {
        this.userId = userId;
        this.memberAlias = memberAlias;
        this.memberLogo = memberLogo;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberAlias() {
        return memberAlias;
    }

    public void setMemberAlias(String memberAlias) {
        this.memberAlias = memberAlias;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getMemberDesc() {
        return memberDesc;
    }

    public void setMemberDesc(String memberDesc) {
        this.memberDesc = memberDesc;
    }

    public String getMemberLogo() {
        return memberLogo;
    }

    public void setMemberLogo(String memberLogo) {
        this.memberLogo = memberLogo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHometown() {
        return hometown;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBackdropImg() {
        return backdropImg;
    }

    public String getSportCategory01() {
        return sportCategory01;
    }

    public void setSportCategory01(String sportCategory01) {
        this.sportCategory01 = sportCategory01;
    }

    public String getSportCategory02() {
        return sportCategory02;
    }

    public void setSportCategory02(String sportCategory02) {
        this.sportCategory02 = sportCategory02;
    }

    public String getSportCategory03() {
        return sportCategory03;
    }

    public void setSportCategory03(String sportCategory03) {
        this.sportCategory03 = sportCategory03;
    }

    public String getSportCategory04() {
        return sportCategory04;
    }

    public void setSportCategory04(String sportCategory04) {
        this.sportCategory04 = sportCategory04;
    }

    public String getSportCategory05() {
        return sportCategory05;
    }

    public void setSportCategory05(String sportCategory05) {
        this.sportCategory05 = sportCategory05;
    }

    public int getMemberHeight() {
        return memberHeight;
    }

    public void setMemberHeight(int memberHeight) {
        this.memberHeight = memberHeight;
    }

    public int getMemberWeight() {
        return memberWeight;
    }

    public void setMemberWeight(int memberWeight) {
        this.memberWeight = memberWeight;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public int getConcern() {
        return concern;
    }

    public int getRelationFlag() {
        return relationFlag;
    }

    public void setRelationFlag(int relationFlag) {
        this.relationFlag = relationFlag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public ChatMessageInfo getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(ChatMessageInfo newMessage) {
        this.newMessage = newMessage;
    }

    public PushChatMessageInfo getNewPushMessage() {
        return newPushMessage;
    }

    public void setNewPushMessage(PushChatMessageInfo newPushMessage) {
        this.newPushMessage = newPushMessage;
    }

    public double getGeoDistance() {
        return geoDistance;
    }

    public List<Double> getLocation() {
        return location;
    }

    public int getIntegrity() {
        return integrity;
    }

    public int getBasicInfo() {
        return basicInfo;
    }

    public double getSuccessRate() {
        return successRate;
    }

    public int getCreateTopic() {
        return createTopic;
    }

    public int getSuccessTopic() {
        return successTopic;
    }

    /**
     * Returns the stored array itself, not a copy, so callers share it with this object.
     */
    public long[] getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(long[] messageIds) {
        this.messageIds = messageIds;
    }

}
