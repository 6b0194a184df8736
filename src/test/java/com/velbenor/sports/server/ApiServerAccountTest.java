/*
 * Checks the server's account endpoints over real HTTP. The server starts once for the whole class
 * on the port ApiServer.start(0) answers, and every test reaches it through call, which sends a
 * GET with URL-encoded values and parses the JSON reply into a Map. Verification codes come from
 * ApiServer.lastCode rather than SMS. Server state is kept across the class, so each test
 * registers its own mobile number. Gson reads JSON numbers as Double, hence comparisons with 1.0
 * and 0.0.
 */
package com.velbenor.sports.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The account rules of the API stand-in: only the SMS code it made registers, login checks the password,
 * calls need the login's token, and a changed password replaces the old one.
 */
public class ApiServerAccountTest {

    /**
     * Set once in startServer and ends in /app/, so endpoint paths are appended directly.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = "http://localhost:" + ApiServer.start(0) + "/app/";
    }

    @Test
    public void registerNeedsTheSentCode() throws Exception {
        assertEquals("succeed", call("member/sendCode", "mobile", "13811110001", "type", "1").get("state"));
        String code = ApiServer.lastCode("13811110001");
        assertNotNull(code);
        // Whatever code was issued, the other of "000000" and "000001" is certain to differ from
        // it.
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertEquals("验证码错误", call("member/register", "mobile", "13811110001", "pwd", "secret1", "code", wrong).get("message"));
        assertEquals("succeed", call("member/register", "mobile", "13811110001", "pwd", "secret1", "code", code).get("state"));
        // Once a number is registered, asking for a registration code for it is refused.
        assertEquals("该手机号已注册", call("member/sendCode", "mobile", "13811110001", "type", "1").get("message"));
    }

    @Test
    public void loginChecksPasswordAndTokenGuardsCalls() throws Exception {
        call("member/sendCode", "mobile", "13811110002", "type", "1");
        call("member/register", "mobile", "13811110002", "pwd", "secret1", "code", ApiServer.lastCode("13811110002"));
        assertEquals("用户名或密码错误", call("member/login", "userName", "13811110002", "userPwd", "nope123").get("message"));
        String token = token(call("member/login", "userName", "13811110002", "userPwd", "secret1"));
        assertEquals("令牌错误", call("member/myInfo", "token", "bad").get("message"));
        assertEquals("succeed", call("member/myInfo", "token", token).get("state"));

        assertEquals("原密码错误", call("member/modifyPwd", "token", token, "pwd", "wrong12", "newpwd", "newpass1").get("message"));
        assertEquals("succeed", call("member/modifyPwd", "token", token, "pwd", "secret1", "newpwd", "newpass1").get("state"));
        // After the change, the old password no longer logs in.
        assertEquals("fail", call("member/login", "userName", "13811110002", "userPwd", "secret1").get("state"));
        // The new login issues a fresh token, and the next line shows the old one is no longer
        // accepted.
        assertNotEquals(token, token(call("member/login", "userName", "13811110002", "userPwd", "newpass1")));
        assertEquals("令牌错误", call("member/myInfo", "token", token).get("message"));
    }

    @Test
    public void thirdPartyUserIsCreatedOnceAndRegisteredByProfile() throws Exception {
        Map<?, ?> first = call("member/thirdLogin", "uId", "wx-openid-9", "regSource", "1", "alias", "Wei");
        // The first third-party login reports loginstate 1.0. After perfectInfo the same uId
        // reports 0.0 and keeps the alias set there, so no second user is made.
        assertEquals(1.0, ((Map<?, ?>) first.get("resultMap")).get("loginstate"));
        call("member/perfectInfo", "token", token(first), "memberAlias", "Wei2", "sex", "男", "memberLogo", "a.jpg");
        Map<?, ?> again = call("member/thirdLogin", "uId", "wx-openid-9", "regSource", "1");
        assertEquals(0.0, ((Map<?, ?>) again.get("resultMap")).get("loginstate"));
        assertEquals("Wei2", ((Map<?, ?>) ((Map<?, ?>) call("member/myInfo", "token", token(again))
                .get("resultMap")).get("page")).get("memberAlias"));
    }

    private static String token(Map<?, ?> login) {
        return (String) ((Map<?, ?>) login.get("resultMap")).get("token");
    }

    /**
     * params alternate key and value, so an odd count throws. Values are URL-encoded as UTF-8 but
     * keys are not. getInputStream throws on an HTTP error status, so a test sees a failed request
     * as an exception rather than a reply.
     */
    private static Map<?, ?> call(String path, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path + query).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        }
    }
}
