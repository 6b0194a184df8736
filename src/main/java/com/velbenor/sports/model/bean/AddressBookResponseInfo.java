/*
 * A paged result of address-book matches, where the list mixes contact rows with group header
 * rows. For a contact, register and friend tell whether the number has an account and is already a
 * friend. Setters on type, size, contactName and concern let client code fill header rows and
 * change the follow state after an action.
 */
package com.velbenor.sports.model.bean;

/**
 * 通讯录匹配结果：哪些号码已注册、是否已是好友
 */
public class AddressBookResponseInfo extends BasePageInfo<AddressBookResponseInfo.AddressBook> {
    /**
     * type 不为 0 时是分组标题（1 可添加，2 可邀请，3 已是好友），size 为该组人数
     */
    public static class AddressBook {
        /**
         * userId, phone, register, friend, headUrl and nickname have no setters, so client code
         * can read them but not change them.
         */
        private long userId;
        private int type;
        private int size;
        private String contactName;
        private String phone;
        private boolean register;
        private boolean friend;
        private int concern;
        private String headUrl;
        private String nickname;

        public long getUserId() {
            return userId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getPhone() {
            return phone;
        }

        public boolean isRegister() {
            return register;
        }

        public boolean isFriend() {
            return friend;
        }

        public int getConcern() {
            return concern;
        }

        public void setConcern(int concern) {
            this.concern = concern;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
