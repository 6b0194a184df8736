package com.velbenor.sports.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs and rides: start one (its id), upload its GPS points, my history (SportHistoryInfo), one run's track
 * (TripHistoryResponseInfo), delete, the distance ranking, my data centre totals, and who runs near me now.
 * Distances are km (a point carries the run's distance so far), times seconds, speeds km/h.
 */
class SportApi implements ApiServer.Area {

    /** A run whose last point is older than this is over and no longer shown to runners nearby. */
    private static final long RUNNING_MS = 10 * 60 * 1000;

    private final Store store;

    SportApi(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        Store.User u = store.user(r);
        switch (name) {
            case "indiana/indianaRank": {
                Map<Long, Double> sums = new LinkedHashMap<>();
                for (Map<String, Object> run : store.runs) {
                    sums.merge(Reply.id(run, "userId"), distance(run), Double::sum);
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Long, Double> e : sums.entrySet()) {
                    list.add(Reply.row("member", store.member(e.getKey()), "sum", e.getValue()));
                }
                list.sort((a, b) -> Double.compare((Double) b.get("sum"), (Double) a.get("sum")));
                return Reply.items(list, r);
            }
            case "indiana/indianaMyAround":
                return Reply.list(around(u, r), r);
            case "sys/sportType":
            case "indiana/addIndianaGps":
            case "indiana/indianaGpsMyHistory":
            case "indiana/indianaGpsList":
            case "indiana/delIndiana":
            case "indiana/dataCenter":
                return u == null ? Reply.needLogin() : withUser(name, u, r);
            default:
                return null;
        }
    }

    private Map<String, Object> withUser(String name, Store.User u, Request r) {
        Map<String, Object> mine = Store.find(store.runs, "indianaId", r.num("indianaId", 0));
        if (mine != null && Reply.id(mine, "userId") != u.userId) {
            mine = null;
        }
        switch (name) {
            case "sys/sportType": {
                Map<String, Object> run = newRun(store.newId(), u, (int) r.num("type", 1));
                return Reply.single(Reply.row("funRunId", run.get("indianaId")), null);
            }
            case "indiana/addIndianaGps":
                return addPoints(u, r.get("jsons"));
            case "indiana/indianaGpsMyHistory": {
                // newest first; the newest run of each month carries the month's distance (allDistance), the others 0
                List<Map<String, Object>> list = new ArrayList<>();
                Map<String, Map<String, Object>> monthHeads = new LinkedHashMap<>();
                for (Map<String, Object> run : Reply.newestFirst(store.runs)) {
                    if (Reply.id(run, "userId") == u.userId && !points(run).isEmpty()) {
                        Map<String, Object> h = Reply.row("indianaId", run.get("indianaId"), "type", run.get("type"),
                                "createdTime", run.get("createdTime"), "distance", distance(run), "avspeed", speed(run),
                                "allDistance", 0.0);
                        Map<String, Object> head = monthHeads.computeIfAbsent(
                                new SimpleDateFormat("yyyy-MM").format(run.get("createdTime")), k -> h);
                        head.put("allDistance", (Double) head.get("allDistance") + distance(run));
                        list.add(h);
                    }
                }
                return Reply.items(list, r);
            }
            case "indiana/indianaGpsList": {
                if (mine == null) {
                    return Reply.fail("运动记录不存在");
                }
                List<Map<String, Object>> points = r.num("pageIndex", 1) <= 1 ? points(mine) : new ArrayList<>();
                double max = 0;
                double min = Double.MAX_VALUE;
                for (Map<String, Object> p : points) {
                    // the start point has no speed yet
                    max = Math.max(max, (Double) p.get("avspeed"));
                    min = (Double) p.get("avspeed") > 0 ? Math.min(min, (Double) p.get("avspeed")) : min;
                }
                return Reply.single(Reply.row("maxAvspeed", max, "minAvspeed", min == Double.MAX_VALUE ? 0 : min,
                        "indianaGps", points), null);
            }
            case "indiana/delIndiana":
                if (mine == null) {
                    return Reply.fail("运动记录不存在");
                }
                store.runs.remove(mine);
                return Reply.ok("删除成功");
            default: { // indiana/dataCenter: times in hours, the best pace (least hours a km)
                double maxDistance = 0, maxTime = 0, maxSpeed = 0, bestPace = 0, sumDistance = 0, sumTime = 0;
                for (Map<String, Object> run : store.runs) {
                    if (Reply.id(run, "userId") == u.userId) {
                        double d = distance(run);
                        double t = seconds(run) / 3600;
                        maxDistance = Math.max(maxDistance, d);
                        maxTime = Math.max(maxTime, t);
                        maxSpeed = Math.max(maxSpeed, speed(run));
                        bestPace = d > 0 && t > 0 && (bestPace == 0 || t / d < bestPace) ? t / d : bestPace;
                        sumDistance += d;
                        sumTime += t;
                    }
                }
                return Reply.single(Reply.row("maxDistance", maxDistance, "maxTime", maxTime, "maxSpeed", maxSpeed,
                        "maxPaces", bestPace, "sumDistance", sumDistance, "sumTime", sumTime), null);
            }
        }
    }

    /** jsons: [{"indianaId","createdTime":"yyyy-MM-dd HH:mm:ss","type","avspeed","distance","gpsX","gpsY","userId"}] */
    private Map<String, Object> addPoints(Store.User u, String jsons) {
        Map<String, Object>[] points;
        try {
            points = new Gson().fromJson(jsons, Map[].class);
        } catch (JsonParseException e) {
            points = null;
        }
        if (points == null) {
            return Reply.fail("数据格式错误");
        }
        for (Map<String, Object> p : points) {
            long id = Reply.id(p, "indianaId");
            Map<String, Object> run = Store.find(store.runs, "indianaId", id);
            if (run == null && id > 0) {
                // a run the phone started while offline
                run = newRun(id, u, (int) Reply.id(p, "type"));
            }
            if (run == null || Reply.id(run, "userId") != u.userId) {
                return Reply.fail("运动记录不存在");
            }
            points(run).add(Reply.row("gpsX", number(p, "gpsX"), "gpsY", number(p, "gpsY"), "avspeed", number(p, "avspeed"),
                    "speed", number(p, "avspeed"), "distance", number(p, "distance"), "createdTime", time((String) p.get("createdTime"))));
        }
        return Reply.ok("上传成功");
    }

    private Map<String, Object> newRun(long id, Store.User u, int type) {
        Map<String, Object> run = Reply.row("indianaId", id, "userId", u.userId, "type", type,
                "createdTime", System.currentTimeMillis(), "points", new ArrayList<Map<String, Object>>());
        store.runs.add(run);
        return run;
    }

    /** The last point of every other user's run that is still going, near the asked place (raidus km, default 5). */
    private List<Map<String, Object>> around(Store.User u, Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        double radius = r.num("raidus", 5);
        for (Map<String, Object> run : store.runs) {
            List<Map<String, Object>> points = points(run);
            if (points.isEmpty() || (u != null && Reply.id(run, "userId") == u.userId)) {
                continue;
            }
            Map<String, Object> last = points.get(points.size() - 1);
            double x = number(last, "gpsX");
            double y = number(last, "gpsY");
            if (System.currentTimeMillis() - Reply.id(last, "createdTime") < RUNNING_MS
                    && Math.hypot(x - r.real("gpsX"), y - r.real("gpsY")) * 111 <= radius) {
                Map<String, Object> member = store.member(Reply.id(run, "userId"));
                list.add(Reply.row("memberLogo", member.get("memberLogo"), "sex", member.get("sex"), "gpsX", x, "gpsY", y));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> points(Map<String, Object> run) {
        return (List<Map<String, Object>>) run.get("points");
    }

    /** The km of the user's runs made since a time, added up as the data centre adds them (sumDistance). */
    static double distance(Store store, long userId, long since) {
        BigDecimal km = BigDecimal.ZERO; // a decimal column's sum: 0.1 + 8.2 + 1.7 km is 10 km
        for (Map<String, Object> run : store.runs) {
            km = km.add(BigDecimal.valueOf(Reply.id(run, "userId") == userId && Reply.id(run, "createdTime") >= since ? distance(run) : 0));
        }
        return km.doubleValue();
    }

    static double distance(Map<String, Object> run) {
        double d = 0;
        for (Map<String, Object> p : points(run)) {
            d = Math.max(d, number(p, "distance"));
        }
        return d;
    }

    /** The run's time: its distance at the average speed the phone gives its last point (the phone's clock leaves out pauses). */
    private static double seconds(Map<String, Object> run) {
        double speed = speed(run);
        return speed > 0 ? distance(run) / speed * 3600 : 0;
    }

    private static double speed(Map<String, Object> run) {
        List<Map<String, Object>> points = points(run);
        return points.isEmpty() ? 0 : number(points.get(points.size() - 1), "avspeed");
    }

    private static double number(Map<String, Object> row, String field) {
        return row.get(field) instanceof Number ? ((Number) row.get(field)).doubleValue() : 0;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }
}
