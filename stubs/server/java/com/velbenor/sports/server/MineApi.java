package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * My photo album (bean MemberPhoto: the photos of one upload together), backdrop, and the figure
 * (MemberFigure) worked out from the height and weight in the profile.
 */
class MineApi implements ApiServer.Area {

    private final Store store;

    MineApi(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        switch (name) {
            case "member/updatePhoto":
            case "member/delPhoto":
            case "member/memberPhotoList":
            case "member/memberFigure":
            case "member/updateBackdrop":
                break;
            default:
                return null;
        }
        Store.User u = store.user(r);
        if (u == null) {
            return Reply.needLogin();
        }
        long userId = r.num("userId", u.userId);
        switch (name) {
            case "member/updatePhoto": {
                long now = System.currentTimeMillis();
                List<Map<String, Object>> images = Reply.images(store, r.get("imgUrl"));
                if (images.isEmpty()) {
                    return Reply.fail("请选择图片");
                }
                for (Map<String, Object> img : images) {
                    img.put("userId", u.userId);
                    img.put("createdTime", now);
                    store.photos.add(img);
                }
                return Reply.ok("上传成功");
            }
            case "member/delPhoto": {
                List<String> ids = Arrays.asList(String.valueOf(r.get("ids")).split("[&,]"));
                store.photos.removeIf(p -> Reply.id(p, "userId") == u.userId
                        && (ids.contains(String.valueOf(p.get("imgId"))) || ids.contains(p.get("imgUrl"))));
                return Reply.ok("删除成功");
            }
            case "member/memberPhotoList": {
                Map<Long, Map<String, Object>> groups = new LinkedHashMap<>();
                for (Map<String, Object> p : Reply.newestFirst(store.photos)) {
                    if (Reply.id(p, "userId") == userId) {
                        Map<String, Object> g = groups.computeIfAbsent(Reply.id(p, "createdTime"),
                                t -> Reply.row("createdTime", t, "imgList", new ArrayList<String>()));
                        ((List<String>) g.get("imgList")).add(0, (String) p.get("imgUrl"));
                    }
                }
                return Reply.list(new ArrayList<>(groups.values()), r);
            }
            case "member/updateBackdrop":
                u.profile.put("backdropImg", r.get("backdropImg"));
                return Reply.ok("设置成功");
            default: // member/memberFigure
                Store.User other = store.users.get(userId);
                Map<String, Object> figure = other == null ? null : figure(other);
                return figure == null ? Reply.fail("还没有填写身高体重") : Reply.single(figure, null);
        }
    }

    /** BMI, body fat (Deurenberg, age 25 when the birthday is unknown), a 0-100 score and the share of users scoring lower. */
    private Map<String, Object> figure(Store.User u) {
        double bmi = bmi(u);
        if (bmi <= 0) {
            return null;
        }
        boolean female = "女".equals(u.profile.get("sex"));
        int age = AccountApi.age(u.profile.get("birthday")) < 0 ? 25 : AccountApi.age(u.profile.get("birthday"));
        double fat = Math.round((1.2 * bmi + 0.23 * age - (female ? 5.4 : 16.2)) * 10) / 10.0;
        double score = score(bmi);
        int lower = 0;
        int measured = 0;
        for (Store.User other : store.users.values()) {
            if (bmi(other) > 0) {
                measured++;
                lower += score(bmi(other)) < score ? 1 : 0;
            }
        }
        String bmiReport = bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "偏胖" : "肥胖";
        return Reply.row("weight", ((Number) u.profile.get("memberWeight")).intValue(),
                "ranking", measured == 0 ? 0 : 100.0 * lower / measured, "fat", fat,
                "bmi", Math.round(bmi * 10) / 10.0, "figure", score, "weightReport", "体重" + bmiReport,
                "bmiReport", "BMI " + bmiReport, "fatReport", "体脂率" + fat + "%", "sex", female ? 1 : 2);
    }

    private static double bmi(Store.User u) {
        Object h = u.profile.get("memberHeight");
        Object w = u.profile.get("memberWeight");
        if (!(h instanceof Number) || !(w instanceof Number) || ((Number) h).intValue() <= 0) {
            return 0;
        }
        double m = ((Number) h).intValue() / 100.0;
        return ((Number) w).intValue() / (m * m);
    }

    private static double score(double bmi) {
        return Math.max(0, 100 - Math.abs(bmi - 22) * 8);
    }
}
