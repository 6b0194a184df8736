package com.velbenor.sports.server;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's in-memory data: users, their passwords, login tokens, SMS codes and uploads,
 * and the content the areas keep (each record a map with the field names the app reads).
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
        double gpsX;
        double gpsY;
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

    private long nextId = 1;
    final List<Map<String, Object>> activities = new ArrayList<>();
    final List<Map<String, Object>> applies = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> shows = new ArrayList<>();
    /** Comments of every kind ("activity", "show", "video", "dynamic"), told apart by kind and belongId. */
    final List<Map<String, Object>> comments = new ArrayList<>();
    /** Who praised what: "kind:id" -> user ids, so a praise counts once per user. */
    final Map<String, Set<Long>> praises = new HashMap<>();
    final List<Map<String, Object>> clubs = new ArrayList<>();
    final List<Map<String, Object>> clubMembers = new ArrayList<>();
    final List<Map<String, Object>> dynamics = new ArrayList<>();
    /** user id -> the users they follow (a friend request is a follow; following each other makes friends) / have blocked */
    final Map<Long, Set<Long>> follows = new HashMap<>();
    final Map<Long, Set<Long>> blocks = new HashMap<>();
    final List<Map<String, Object>> photos = new ArrayList<>();
    final List<Map<String, Object>> runs = new ArrayList<>();
    /** user id -> their system messages (消息中心), oldest first */
    final Map<Long, List<Map<String, Object>>> notices = new HashMap<>();
    /** What users told us through the app's feedback page (sys/feedback). */
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** user id -> the invite code (another user's code) they entered, once. */
    final Map<Long, String> recommendCodes = new HashMap<>();
    /** the shop: the catalogue ShopApi seeds, carts, delivery addresses and goods orders */
    final List<Map<String, Object>> goods = new ArrayList<>();
    final List<Map<String, Object>> carts = new ArrayList<>();
    final List<Map<String, Object>> addresses = new ArrayList<>();
    final List<Map<String, Object>> goodsOrders = new ArrayList<>();
    /** what a user pays through a provider or the wallet (goods, recharge, gold beans, equipment), by orderId */
    final List<Map<String, Object>> payOrders = new ArrayList<>();
    /** user id -> wallet account; the account's changes as detail lines */
    final Map<Long, WalletApi.Account> wallets = new HashMap<>();
    final List<Map<String, Object>> walletDetails = new ArrayList<>();
    /** user id -> day start -> the steps the phone's step counter uploaded for that day */
    final Map<Long, Map<Long, Long>> steps = new HashMap<>();
    /** indoor (treadmill) runs, with their stretches */
    final List<Map<String, Object>> indoorRuns = new ArrayList<>();
    /** 朋友圈 posts, oldest first. */
    final List<Map<String, Object>> circles = new ArrayList<>();

    /** Yue sport (YueApi): appointments, their applicants, deposit and red packet orders, red packets, and each user's
     * cash (user id -> yuan) until the wallet accounts hold it. */
    final List<Map<String, Object>> yueTopics = new ArrayList<>();
    final List<Map<String, Object>> yueApplies = new ArrayList<>();
    final List<Map<String, Object>> yueOrders = new ArrayList<>();
    final List<Map<String, Object>> redPackages = new ArrayList<>();
    /** Shan yue (ShanYueApi): each wait for a match, with where and when its user last asked, and its partner once matched. */
    final List<Map<String, Object>> speedDatings = new ArrayList<>();

    synchronized long newId() {
        return nextId++;
    }

    /** The user a request's token belongs to, or null. */
    synchronized User user(Request r) {
        return r.get("token") == null ? null : byToken.get(r.get("token"));
    }

    /** A user's public member record, or an empty one when there is no such user. */
    synchronized Map<String, Object> member(long userId) {
        User u = users.get(userId);
        return u == null ? new LinkedHashMap<String, Object>() : u.toMember();
    }

    /** How me and other follow each other: 0 neither, 1 me follows other, 2 both, 3 only other follows me. */
    synchronized int concern(long me, long other) {
        boolean mine = setOf(follows, me).contains(other);
        boolean theirs = setOf(follows, other).contains(me);
        return mine ? (theirs ? 2 : 1) : (theirs ? 3 : 0);
    }

    static Set<Long> setOf(Map<Long, Set<Long>> sets, long userId) {
        return sets.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    Set<Long> praisers(String kind, Object id) {
        return praises.computeIfAbsent(kind + ":" + id, k -> new LinkedHashSet<>());
    }

    static Map<String, Object> find(List<Map<String, Object>> table, String idField, long id) {
        for (Map<String, Object> row : table) {
            if (row.get(idField) instanceof Number && ((Number) row.get(idField)).longValue() == id) {
                return row;
            }
        }
        return null;
    }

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

    /**
     * The app logs in to XMPP as userId@im.example with the chat password: make that account (afresh, without what an earlier
     * run left under the same id) through the admin console of the chat server named by velbenor.chat.server, when it is up.
     */
    private static void registerChatAccount(User u) {
        String jid = u.userId + "@im.example";
        String host = System.getProperty("velbenor.chat.server", "localhost:5222").split(":")[0];
        try (Socket console = new Socket(host, 5582)) {
            console.setSoTimeout(5000);
            console.getOutputStream().write(("user:delete(\"" + jid + "\")\nuser:create(\"" + jid + "\", \"" + u.chatPassword
                    + "\")\nquit\n").getBytes(StandardCharsets.UTF_8));
            console.getInputStream().readAllBytes();
        } catch (IOException e) {
            // no chat server: the app's chat just stays offline
        }
    }

    /** Yue pao (IndianaApi): the group runs and their members. */
    final List<Map<String, Object>> yuePaos = new ArrayList<>();
    final List<Map<String, Object>> yuePaoMembers = new ArrayList<>();
    /** Member yue posts (TopicApi). */
    final List<Map<String, Object>> memberYues = new ArrayList<>();
}
