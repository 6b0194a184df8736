/*
 * Answers the app's account calls: SMS codes, register, password and third-party login, profile
 * edits, mobile binding, sport categories and image uploads. It reads and changes the shared Store
 * while handle holds that store's lock for the whole call. handle serves the endpoints open to
 * anyone first, then looks up the token in store.byToken and sends the other endpoints through
 * withUser only when the token names a user. Answers are LinkedHashMaps begun by ok or fail;
 * callers add resultMap when there is data. register, resetPwd and bindMobile need a code from
 * member/sendCode, and each one drops that mobile's code only after all its checks pass.
 */
package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account endpoints (app/member/*, sport categories, uploads), answering in the envelopes the app parses:
 * {"state":"succeed"|"fail","message":...,"resultMap":{...}}; uploads answer {"state":"success","results":{"path":[...]}}.
 */
class AccountApi implements ApiServer.Area {

    /**
     * The answer every token-only endpoint gives when the token is missing or unknown.
     */
    static final String TOKEN_ERROR = "令牌错误";

    /** Profile fields a user may set through complete-register, complete-profile and update-info. */
    private static final List<String> PROFILE = Arrays.asList("memberName", "memberAlias", "sex", "birthday",
            "maritalStatus", "hometown", "city", "occupation", "memberDesc", "memberLogo", "sportCategory01",
            "sportCategory02", "sportCategory03", "sportCategory04", "sportCategory05", "memberHeight",
            "memberWeight", "workUnit", "school", "email");

    /** The sports under the app's codes (AppConstants.HOBBY_LIST), with the group each is in (健身 and 其他 are groups). */
    private static final String[][] CATEGORIES = {{"STC100002", "跑步", "STC100000", "户外运动"},
            {"STC300000", "健身", "0", null}, {"STC100005", "爬山", "STC100000", "户外运动"},
            {"STC100003", "骑行", "STC100000", "户外运动"}, {"STC100001", "徒步", "STC100000", "户外运动"},
            {"STC200001", "篮球", "STC200000", "球类运动"}, {"STC200003", "羽毛球", "STC200000", "球类运动"},
            {"STC200002", "足球", "STC200000", "球类运动"}, {"STC100004", "游泳", "STC100000", "户外运动"},
            {"STC300001", "瑜伽", "STC300000", "健身"}, {"STC500000", "其他", "0", null}};

    /**
     * Holds all the users, tokens, codes and files these endpoints change; handle locks on it.
     */
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    /** Answers one call; null when no such endpoint. */
    @Override
    public Map<String, Object> handle(String name, Request r) {
        // Holding the store's monitor keeps each check-then-change step together, such as register
        // looking up byMobile and then creating the user, against other callers that lock the same
        // store.
        synchronized (store) {
            switch (name) {
                case "member/sendCode": return sendCode(r);
                // This handler only asks store.checkCode and removes no code itself, unlike
                // register, resetPwd and bindMobile.
                case "member/verifyCode": return store.checkCode(r.get("mobile"), r.get("code")) ? ok("验证成功") : fail("验证码错误");
                case "member/register": return register(r);
                case "member/login": return login(r);
                case "member/thirdLogin": return thirdLogin(r);
                case "member/resetPwd": return resetPassword(r);
                case "sys/subCategory":
                    // With a parentId the answer is an empty item list. Without one it is the same
                    // full list as sys/category.
                    if (r.get("parentId") != null) {
                        return Reply.items(new ArrayList<>(), r); // the categories have no sub-categories
                    }
                    return categories();
                case "sys/sportCategory":
                case "sys/category": return categories();
                case "sys/upload": return upload(r);
                default: break;
            }
            // A request with no token gets u == null, so the token endpoints below answer
            // TOKEN_ERROR for it.
            Store.User u = r.get("token") == null ? null : store.byToken.get(r.get("token"));
            switch (name) {
                case "member/logout":
                case "member/perfectInfo":
                case "member/completeInfo":
                case "member/updateMemberInfo":
                case "member/myInfo":
                case "member/modifyPwd":
                case "member/bindMobile":
                case "member/bindClientId":
                case "member/payPwd":
                    if (u == null) {
                        return fail(TOKEN_ERROR);
                    }
                    return withUser(name, u, r);
                default:
                    // Null tells the caller that this area has no such endpoint.
                    return null;
            }
        }
    }

    private Map<String, Object> withUser(String name, Store.User u, Request r) {
        // A userId naming someone else is refused only for perfectInfo and updateMemberInfo. When
        // userId is absent or equals the token's user, the call goes on.
        if (r.get("userId") != null && !r.get("userId").equals(String.valueOf(u.userId))
                && (name.equals("member/perfectInfo") || name.equals("member/updateMemberInfo"))) {
            return fail("只能修改自己的资料");
        }
        switch (name) {
            case "member/logout":
                store.logout(u);
                return ok("已退出登录");
            case "member/perfectInfo":
                setProfile(u, r);
                // Marks the register as complete, so later logins answer loginstate 0 (see
                // loginResult).
                u.registered = true;
                return member(u, "注册成功");
            case "member/completeInfo":
                setProfile(u, r);
                return member(u, "资料保存成功");
            case "member/updateMemberInfo":
                setProfile(u, r);
                return member(u, "资料保存成功");
            case "member/myInfo":
                // With no userId this is the token's own user. A non-numeric userId is looked up
                // as id -1 through parseLong.
                Store.User other = r.get("userId") == null ? u : store.users.get(parseLong(r.get("userId")));
                return other == null ? fail("用户不存在") : member(other, "");
            case "member/modifyPwd":
                // Accounts created by thirdLogin have no password hash and fail here until
                // bindMobile is called with a pwd.
                if (u.passwordHash == null || !u.passwordHash.equals(Store.hash(r.get("pwd")))) {
                    return fail("原密码错误");
                }
                if (!validPassword(r.get("newpwd"))) {
                    return fail("密码长度为6-16位");
                }
                u.passwordHash = Store.hash(r.get("newpwd"));
                Map<String, Object> res = ok("密码修改成功");
                // The app gets an empty resultMap on success, unlike the other ok answers here,
                // which have none.
                res.put("resultMap", new LinkedHashMap<String, Object>());
                return res;
            case "member/bindMobile":
                return bindMobile(u, r);
            case "member/bindClientId":
                u.clientId = r.get("clientId");
                return ok("绑定成功");
            default: // member/payPwd
                // Exactly six digits: "012345" passes, while "12345" and "12a456" fail.
                if (r.get("payPwd") == null || !r.get("payPwd").matches("\\d{6}")) {
                    return fail("交易密码为6位数字");
                }
                u.payPasswordHash = Store.hash(r.get("payPwd"));
                return ok("交易密码设置成功");
        }
    }

    /** type 1 register / 3 bind a new mobile: the mobile must be free; 2 forgot password / 4 current mobile: it must be registered. */
    private Map<String, Object> sendCode(Request r) {
        String mobile = r.get("mobile");
        if (!validMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        // With no type the code is treated as a register code (type 1).
        String type = r.get("type") == null ? "1" : r.get("type");
        boolean taken = store.byMobile.containsKey(mobile);
        // For example, type 1 for a mobile already in byMobile fails, and type 2 for an unknown
        // mobile fails. Types outside 1-4 skip both checks.
        if (taken && ("1".equals(type) || "3".equals(type))) {
            return fail("该手机号已注册");
        }
        if (!taken && ("2".equals(type) || "4".equals(type))) {
            return fail("该手机号未注册");
        }
        // the SMS a real server would send: shown on the console; tests read it with ApiServer.lastCode
        System.out.println("SMS to " + mobile + ": " + store.newCode(mobile));
        return ok("验证码已发送");
    }

    private Map<String, Object> register(Request r) {
        String mobile = r.get("mobile");
        if (!validMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        // The mobile is checked as free before the code, so a taken mobile answers "已注册" even when
        // the code is wrong.
        if (store.byMobile.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (!store.checkCode(mobile, r.get("code"))) {
            return fail("验证码错误");
        }
        if (!validPassword(r.get("pwd"))) {
            return fail("密码长度为6-16位");
        }
        // The code is removed only after every check has passed, so a too-short password keeps the
        // code for a retry.
        store.codes.remove(mobile);
        Store.User u = store.create(mobile);
        u.passwordHash = Store.hash(r.get("pwd"));
        u.regSource = "0";
        u.registered = true;
        // The alias defaults to the mobile itself when the app sends none.
        u.profile.put("memberAlias", r.get("memberAlias") != null ? r.get("memberAlias") : mobile);
        putIfPresent(u.profile, "memberLogo", r.get("memberLogo"));
        putIfPresent(u.profile, "sex", r.get("sex"));
        // Only the new userId is answered, with no token; the app must call member/login
        // afterwards.
        Map<String, Object> res = ok("注册成功");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", u.userId);
        res.put("resultMap", map);
        return res;
    }

    /** Log in by mobile (or member code) and password. */
    private Map<String, Object> login(Request r) {
        String name = r.get("userName");
        // A mobile is tried first. An unknown name of 1-12 digits is then read as a member id, so
        // "10023" finds user 10023 if no mobile is "10023".
        Store.User u = name == null ? null : store.byMobile.get(name);
        if (u == null && name != null && name.matches("\\d{1,12}")) {
            u = store.users.get(parseLong(name));
        }
        // One message covers an unknown user, an account without a password and a wrong password.
        if (u == null || u.passwordHash == null || !u.passwordHash.equals(Store.hash(r.get("userPwd")))) {
            return fail("用户名或密码错误");
        }
        // The clientId changes only when the request sends one (see setClientId).
        setClientId(u, r.get("clientId"));
        return loginResult(u, "登录成功");
    }

    /**
     * Third-party login: finds or creates the user bound to the platform id; with userName/userPwd it
     * binds the platform id to that existing account. loginstate 1 until the user completes the register.
     */
    private Map<String, Object> thirdLogin(Request r) {
        String uId = r.get("uId");
        if (uId == null) {
            return fail("第三方帐号无效");
        }
        // Platform ids are keyed as source:uId, so "abc" with regSource 1 is "1:abc", and the same
        // uId under another source is another user.
        String source = r.get("regSource") != null ? r.get("regSource") : "0";
        Store.User u;
        // With userName and userPwd, the platform id is linked to that password account. Any
        // earlier link of the same key is overwritten.
        if (r.get("userName") != null) {
            u = store.byMobile.get(r.get("userName"));
            if (u == null || u.passwordHash == null || !u.passwordHash.equals(Store.hash(r.get("userPwd")))) {
                return fail("用户名或密码错误");
            }
            store.byPlatform.put(source + ":" + uId, u);
        } else {
            u = store.byPlatform.get(source + ":" + uId);
            if (u == null) {
                // The new user has no mobile or password and is not registered, so loginResult
                // answers loginstate 1.
                u = store.create(null);
                u.regSource = source;
                store.byPlatform.put(source + ":" + uId, u);
            }
        }
        // Platform alias, sex, logo and city fill the profile only before the register is
        // complete, so later logins do not overwrite the user's own edits.
        if (!u.registered) {
            putIfPresent(u.profile, "memberAlias", r.get("alias"));
            putIfPresent(u.profile, "sex", r.get("sex"));
            putIfPresent(u.profile, "memberLogo", r.get("logo"));
            putIfPresent(u.profile, "city", r.get("city"));
        }
        setClientId(u, r.get("clientId"));
        return loginResult(u, "登录成功");
    }

    private Map<String, Object> resetPassword(Request r) {
        String mobile = r.get("mobile");
        Store.User u = mobile == null ? null : store.byMobile.get(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!store.checkCode(mobile, r.get("code"))) {
            return fail("验证码错误");
        }
        if (!validPassword(r.get("newpwd"))) {
            return fail("密码长度为6-16位");
        }
        store.codes.remove(mobile);
        u.passwordHash = Store.hash(r.get("newpwd"));
        // The reset ends with store.logout, as member/logout does.
        store.logout(u);
        return ok("密码已重设");
    }

    /** Binds or changes the user's mobile, checked by the code sent to it; pwd, when sent, becomes the login password. */
    private Map<String, Object> bindMobile(Store.User u, Request r) {
        String mobile = r.get("mobile");
        if (!validMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        Store.User owner = store.byMobile.get(mobile);
        // Rebinding the user's own mobile is allowed and still needs the code.
        if (owner != null && owner != u) {
            return fail("该手机号已被绑定");
        }
        if (!store.checkCode(mobile, r.get("code"))) {
            return fail("验证码错误");
        }
        if (r.get("pwd") != null && !validPassword(r.get("pwd"))) {
            return fail("密码长度为6-16位");
        }
        store.codes.remove(mobile);
        // The old mobile is released from byMobile first, so it can be bound or registered by
        // someone else afterwards.
        if (u.mobile != null) {
            store.byMobile.remove(u.mobile);
        }
        u.mobile = mobile;
        store.byMobile.put(mobile, u);
        if (r.get("pwd") != null) {
            u.passwordHash = Store.hash(r.get("pwd"));
        }
        return ok("绑定成功");
    }

    private Map<String, Object> categories() {
        List<Map<String, Object>> page = new ArrayList<>();
        for (String[] c : CATEGORIES) {
            Map<String, Object> m = new LinkedHashMap<>();
            // The id is the 1-based position in CATEGORIES: 跑步 gets 1 and 其他 gets 11.
            m.put("categoryId", page.size() + 1); // the app keeps them by this id (SportsTypeDao)
            m.put("categoryCode", c[0]);
            m.put("categoryName", c[1]);
            m.put("parentCode", c[2]);
            m.put("parentName", c[3]);
            page.add(m);
        }
        Map<String, Object> res = ok("");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        res.put("resultMap", map);
        return res;
    }

    /** Keeps the uploaded files and answers their full addresses on this server (served under /img/). */
    private Map<String, Object> upload(Request r) {
        Map<String, Object> res = new LinkedHashMap<>();
        // A request with no files answers fail in the upload envelope, without resultMap.
        if (r.files.isEmpty()) {
            res.put("state", "fail");
            res.put("message", "没有上传文件");
            return res;
        }
        List<String> paths = new ArrayList<>();
        for (byte[] data : r.files.values()) {
            // Each file gets a new random name ending in .jpg, whatever its content, and is kept
            // in store.files under that name.
            String fileName = Store.randomHex(8) + ".jpg";
            store.files.put(fileName, data);
            // The address uses the host the request came to, so the app can fetch the file from
            // this server under /img/.
            paths.add("http://" + r.host + "/img/" + fileName);
        }
        res.put("state", "success");
        res.put("message", "上传成功");
        Map<String, Object> results = new LinkedHashMap<>();
        results.put("path", paths);
        res.put("results", results);
        return res;
    }

    private Map<String, Object> loginResult(Store.User u, String message) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("member", u.toMember());
        // The chat password goes out under userPwd; the login password is never answered.
        user.put("userPwd", u.chatPassword);
        user.put("regSource", u.regSource);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", user);
        map.put("token", store.login(u));
        // 0 once the register is complete, 1 for third-party accounts still to complete it through
        // perfectInfo.
        map.put("loginstate", u.registered ? 0 : 1);
        Map<String, Object> res = ok(message);
        res.put("resultMap", map);
        return res;
    }

    private Map<String, Object> member(Store.User u, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        Map<String, Object> page = u.toMember();
        Object birthday = page.get("birthday");
        // A birthday held as a date string is answered in milliseconds. A string that matches the
        // pattern but fails to parse is left out of the answer.
        if (birthday instanceof String && ((String) birthday).matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            // sent as "yyyy-MM-dd HH:mm:ss", read back by the app as milliseconds
            try {
                page.put("birthday", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd").parse((String) birthday).getTime()));
            } catch (java.text.ParseException e) {
                page.remove("birthday");
            }
        }
        map.put("page", page);
        map.put("currentTime", System.currentTimeMillis());
        Map<String, Object> res = ok(message);
        res.put("resultMap", map);
        return res;
    }

    private static void setProfile(Store.User u, Request r) {
        for (String key : PROFILE) {
            String value = r.get(key);
            if (value != null) {
                // Height and weight are kept as ints, and any non-number becomes -1. A birthday is
                // kept as a Long from birthday(); every other field is kept as the sent string.
                u.profile.put(key, key.equals("memberHeight") || key.equals("memberWeight")
                        ? (Object) (int) parseLong(value) : key.equals("birthday") ? (Object) birthday(value) : value);
            }
        }
    }

    /** The app sends a birthday as "yyyy-MM-dd 00:00:00" and reads it back as milliseconds (as the real server answers it). */
    private static long birthday(String value) {
        try {
            // parse reads only the leading yyyy-MM-dd and ignores the trailing time. The result is
            // midnight of that day in the default time zone, in milliseconds.
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(value).getTime();
        } catch (java.text.ParseException e) {
            // A value that is not a date is taken as milliseconds already, or -1 when it is not a
            // number either.
            return parseLong(value);
        }
    }

    /** A member's age in years from the birthday kept in milliseconds; -1 when there is none. */
    static int age(Object birthday) {
        // Only a Long counts, which is what setProfile stores. Anything else, including a missing
        // birthday, gives -1.
        if (!(birthday instanceof Long)) {
            return -1;
        }
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis((Long) birthday);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int age = now.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        // Someone born on day 200 of a year is 23, not 24, on day 100 of the year 24 years later.
        return now.get(java.util.Calendar.DAY_OF_YEAR) < born.get(java.util.Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    private static void putIfPresent(Map<String, Object> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    private static void setClientId(Store.User u, String clientId) {
        if (clientId != null) {
            u.clientId = clientId;
        }
    }

    private static boolean validMobile(String mobile) {
        // Eleven digits starting with 1.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static boolean validPassword(String password) {
        // The length is counted in chars; null fails.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    private static long parseLong(String s) {
        try {
            // A null string also throws NumberFormatException here, so null gives -1 as well.
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The success envelope. Callers add resultMap or other keys to the map returned.
     */
    static Map<String, Object> ok(String message) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("state", "succeed");
        res.put("message", message);
        return res;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("state", "fail");
        res.put("message", message);
        return res;
    }
}
