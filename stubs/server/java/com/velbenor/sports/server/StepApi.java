package com.velbenor.sports.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gen-2 sport: the day's steps the step counter uploads and their ranking (运动达人), the fortune ranking (财富达人: the
 * interest the wallets earn), indoor (treadmill) runs with their stretches and the runner's correction of their distance,
 * and my run records, indoor and outdoor, newest first; the runner's sex and height (for the step length), and the gen-2
 * user as the indoor run reads it (the wallet's figures are the wallet's).
 */
class StepApi implements ApiServer.Area {

    private final Store store;

    StepApi(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        if (!name.startsWith("sport/") && !name.equals("member/updateUser")) {
            return null;
        }
        Store.User u = store.user(r);
        if (u == null) {
            return Reply.needLogin();
        }
        switch (name) {
            case "sport/stepUpload": {
                Map<Long, Long> days = store.steps.computeIfAbsent(u.userId, k -> new LinkedHashMap<>());
                long day = r.num("date", today());
                days.put(day, r.num("reset", 0) == 1 ? r.num("step", 0) : Math.max(r.num("step", 0), days.getOrDefault(day, 0L)));
                return Reply.ok("上传成功");
            }
            case "sport/sportRank":
                return r.num("type", 0) == 1 ? stepRanking(u, r) : fortuneRanking(u, r);
            case "member/updateUser":
                if (r.num("height", 0) <= 0 || !"0".equals(r.get("sex")) && !"1".equals(r.get("sex"))) {
                    return Reply.fail("请选择性别和身高");
                }
                u.profile.put("sex", "0".equals(r.get("sex")) ? "女" : "男");
                u.profile.put("memberHeight", (int) r.num("height", 0));
                return Reply.ok("保存成功");
            case "sport/indoorRunUpload": {
                Map<String, Object> run = Reply.row("id", store.newId(), "userId", u.userId, "type", 1, "step", r.num("step", 0),
                        "distance", r.real("distance"), "totalTime", r.num("time", 0), "avspeed", r.real("avspeed"),
                        "createdTime", System.currentTimeMillis(), "stretches", new ArrayList<Object>());
                store.indoorRuns.add(run);
                return withMap(Reply.row("id", run.get("id")));
            }
            case "sport/indoorRunRecheck": {
                Map<String, Object> run = Store.find(store.indoorRuns, "id", r.num("id", 0));
                if (run == null || Reply.id(run, "userId") != u.userId) {
                    return Reply.fail("跑步记录不存在");
                }
                run.put("distance", r.real("distance"));
                run.put("avspeed", Reply.id(run, "totalTime") > 0 ? r.real("distance") * 3600 / Reply.id(run, "totalTime") : 0);
                return Reply.ok("校准成功");
            }
            case "sport/indoorStepList":
                return stretches(u, r.get("json"));
            case "sport/sportRecords":
                return records(u, r);
            default:
                return null;
        }
    }

    /** {"state":"succeed","resultMap":{...}} (bean ResultMap) */
    private static Map<String, Object> withMap(Map<String, Object> map) {
        Map<String, Object> res = Reply.ok("");
        res.put("resultMap", map);
        return res;
    }

    /** The stretches of an indoor run: [{"time": the run's id, "speed", "distance"}] */
    private Map<String, Object> stretches(Store.User u, String json) {
        Map<String, Object>[] list;
        try {
            list = new Gson().fromJson(json, Map[].class);
        } catch (JsonParseException e) {
            list = null;
        }
        if (list == null) {
            return Reply.fail("数据格式错误");
        }
        for (Map<String, Object> stretch : list) {
            Map<String, Object> run = Store.find(store.indoorRuns, "id", Reply.id(stretch, "time"));
            if (run == null || Reply.id(run, "userId") != u.userId) {
                return Reply.fail("跑步记录不存在");
            }
            @SuppressWarnings("unchecked")
            List<Object> stretches = (List<Object>) run.get("stretches");
            stretches.add(stretch);
        }
        return Reply.ok("上传成功");
    }

    /** Today's steps, most first: [{"user":{"nickname","headPortrait"},"step"}], my place (0: none) and my steps. */
    private Map<String, Object> stepRanking(Store.User u, Request r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, Long>> user : store.steps.entrySet()) {
            Long step = user.getValue().get(today());
            if (step != null && step > 0) {
                all.add(ranked(user.getKey(), "step", step));
            }
        }
        return ranking(u, r, all, "step", "myStep");
    }

    /**
     * Yesterday's fortune, most first: the interest each wallet earned at yesterday's rate on what it holds (the stand-in keeps
     * no history of the holdings: the present ones stand for yesterday's): [{"user","money"}], my place and my fortune.
     */
    private Map<String, Object> fortuneRanking(Store.User u, Request r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.User each : store.users.values()) { // every user's wallet, made as it is when first opened
            all.add(ranked(each.userId, "money", WalletApi.account(store, each).interest(today() - WalletApi.DAY)));
        }
        return ranking(u, r, all, "money", "myWalletDetail");
    }

    /** A user's row of a ranking: {"userId", "user":{"nickname","headPortrait"}, field: value} */
    private Map<String, Object> ranked(long userId, String field, Object value) {
        Map<String, Object> member = store.member(userId);
        Object name = member.get("memberAlias") != null ? member.get("memberAlias") : member.get("mobile");
        return Reply.row("userId", userId, "user", Reply.row("nickname", name, "headPortrait", member.get("memberLogo")), field, value);
    }

    /** The rows most first by the field, paged; my place (0: none) and my figure ({field}, 0 when I'm not ranked) under myKey. */
    private static Map<String, Object> ranking(Store.User u, Request r, List<Map<String, Object>> all, String field, String myKey) {
        all.sort((a, b) -> Double.compare(((Number) b.get(field)).doubleValue(), ((Number) a.get(field)).doubleValue()));
        int mine = 0;
        Object my = 0;
        for (int i = 0; i < all.size(); i++) {
            if (Reply.id(all.get(i), "userId") == u.userId) {
                mine = i + 1;
                my = all.get(i).get(field);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("result", Reply.page(all, r));
        return withMap(Reply.row("page", page, "myRanking", mine, myKey, Reply.row(field, my)));
    }

    /** My runs, newest first: outdoor (type 2, the runs SportService uploaded) and indoor (type 1); their distance in all. */
    private Map<String, Object> records(Store.User u, Request r) {
        List<Map<String, Object>> runs = new ArrayList<>();
        for (Map<String, Object> run : store.runs) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> points = (List<Map<String, Object>>) run.get("points");
            if (Reply.id(run, "userId") == u.userId && !points.isEmpty()) {
                Map<String, Object> last = points.get(points.size() - 1);
                double distance = SportApi.distance(run);
                double speed = ((Number) last.get("avspeed")).doubleValue();
                runs.add(Reply.row("id", run.get("indianaId"), "type", 2, "distance", distance, "avspeed", speed,
                        "totalTime", speed > 0 ? Math.round(distance / speed * 3600) : 0, "createdTime", run.get("createdTime")));
            }
        }
        for (Map<String, Object> run : store.indoorRuns) {
            if (Reply.id(run, "userId") == u.userId) {
                runs.add(run);
            }
        }
        runs.sort((a, b) -> Long.compare(Reply.id(b, "createdTime"), Reply.id(a, "createdTime")));
        double sum = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> run : runs) {
            sum += ((Number) run.get("distance")).doubleValue();
            Map<String, Object> shown = new LinkedHashMap<>(run);
            shown.remove("stretches");
            rows.add(Reply.row("run", shown));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalCount", rows.size());
        page.put("result", Reply.page(rows, r));
        Map<String, Object> res = Reply.ok("");
        res.put("results", Reply.row("currentTime", System.currentTimeMillis(), "sumDistance", Math.round(sum * 100) / 100.0, "page", page));
        return res;
    }

    /** The start of today (the phone's dayStart for the steps). */
    static long today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
