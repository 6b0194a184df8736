/*
 * Response type whose BaseSignleInfo payload is ResultUser; it also nests a static User class that
 * holds member, userPwd and regSource and offers getters but no setters for them.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.MemberInfo;

/**
 * 登录的信息
 *
 * */

public class LoginInfo extends BaseSignleInfo<ResultUser>{

    public static class User {
        private MemberInfo member;
        private String userPwd;
        private String regSource;

        public MemberInfo getMember() {
            return member;
        }

        public String getUserPwd() {
            return userPwd;
        }

        public String getRegSource() {
            return regSource;
        }
    }
}
