package com.velbenor.sports.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server's in-memory data: users, their passwords, login tokens, SMS codes and uploads.
 */
class Store {

    static class User {
        long userId;
        String mobile;
        String passwordHash;
        String chatPassword;
        String payPasswordHash;
        String regSource = "0";
        String clientId;
        boolean registered;
        long createdTime = System.currentTimeMillis();
        final Map<String, Object> profile = new LinkedHashMap<>();

        Map<String, Object> toMember() {
            Map<String, Object> m = new LinkedHashMap<>(profile);
            m.put("userId", userId);
            m.put("memberId", userId);
            m.put("memberCode", String.valueOf(userId));
            m.put("mobile", mobile);
            m.put("regSource", regSource);
            m.put("createdTime", createdTime);
            return m;
        }
    }

    private static final SecureRandom random = new SecureRandom();

    private long nextUserId = 100001;
    final Map<Long, User> users = new HashMap<>();
    final Map<String, User> byMobile = new HashMap<>();
    final Map<String, User> byPlatform = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    synchronized User create(String mobile) {
        User u = new User();
        u.userId = nextUserId++;
        u.mobile = mobile;
        u.chatPassword = randomHex(8);
        users.put(u.userId, u);
        if (mobile != null) {
            byMobile.put(mobile, u);
        }
        registerChatAccount(u);
        return u;
    }

    synchronized String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    synchronized boolean checkCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    /** A user's tokens: a new login hands out a new token and the older one stops working. */
    synchronized String login(User u) {
        logout(u);
        String token = randomHex(16);
        byToken.put(token, u);
        return token;
    }

    synchronized void logout(User u) {
        byToken.values().remove(u);
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("velbenor:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The app logs in to XMPP as userId@im.example with the chat password: make that account when prosodyctl is here. */
    private static void registerChatAccount(User u) {
        for (String dir : (System.getenv("PATH") + File.pathSeparator + "/usr/sbin:/usr/bin").split(File.pathSeparator)) {
            File prosodyctl = new File(dir, "prosodyctl");
            if (prosodyctl.canExecute()) {
                try {
                    Process p = new ProcessBuilder(prosodyctl.getPath(), "register", String.valueOf(u.userId),
                            "im.example", u.chatPassword).redirectErrorStream(true)
                            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                    if (!p.waitFor(10, TimeUnit.SECONDS)) {
                        p.destroy();
                    }
                } catch (Exception e) {
                    // no chat account: the app's chat just stays offline
                }
                return;
            }
        }
    }
}
