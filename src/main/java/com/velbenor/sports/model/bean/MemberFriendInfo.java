/*
 * ORMLite join row in tb_member_friend recording that a user member has a given friend, with a
 * database-generated id.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 好友关系表 userId:当前用户 friendId:好友id
 */
@DatabaseTable(tableName = "tb_member_friend")
public class MemberFriendInfo {
	/**
	 * The column names are public constants so that queries can filter on the userId and friendId
	 * columns without repeating the literals.
	 */
	public static final String USER_ID = "userId";
	public static final String FRIEND_ID = "friendId";
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Both foreign references store only the id of the linked record. A queried row holds member
	 * and friend objects that carry just their ids until refreshed.
	 */
	@DatabaseField(columnName = USER_ID, foreign = true)
	private MemberInfo member;
	@DatabaseField(columnName = FRIEND_ID, foreign = true)
	private FriendInfo.Friend friend;

	/**
	 * Empty constructor that ORMLite requires when it reads rows.
	 */
	public MemberFriendInfo() {
	}

	
	public MemberFriendInfo(int id, MemberInfo member, FriendInfo.Friend friend) {
		super();
		this.id = id;
		this.member = member;
		this.friend = friend;
	}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public MemberInfo getMember() {
		return member;
	}

	public void setMember(MemberInfo member) {
		this.member = member;
	}

	public FriendInfo.Friend getFriend() {
		return friend;
	}

	public void setFriend(FriendInfo.Friend friend) {
		this.friend = friend;
	}
}
