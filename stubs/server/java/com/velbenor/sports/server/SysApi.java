package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * System calls: the latest app release, the server's clock (chat messages are stamped with it) and the
 * region table for the area pickers.
 * The latest release is what the server is started with: -Dvelbenor.release.version=2.1 (and
 * velbenor.release.name, velbenor.release.desc); without it there is none newer than any app.
 */
class SysApi implements ApiServer.Area {

    private static final String[] PROVINCES = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海",
            "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川",
            "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "台湾", "香港", "澳门"};
    /** Guangdong (19): its cities from 234 (Guangzhou) on; the region table holds Guangzhou's districts, the area the app's pickers start at. */
    private static final String[] GUANGDONG = {"广州", "深圳", "珠海", "汕头", "佛山", "韶关", "湛江", "肇庆", "江门", "茂名",
            "惠州", "梅州", "汕尾", "河源", "阳江", "清远", "东莞", "中山", "潮州", "揭阳", "云浮"};
    private static final String[] GUANGZHOU = {"越秀区", "荔湾区", "海珠区", "天河区", "白云区", "黄埔区", "番禺区", "花都区",
            "南沙区", "从化区", "增城区"};

    private final Store store;

    SysApi(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        switch (name) {
            case "sys/version":
                return Reply.single(Reply.row("version", System.getProperty("velbenor.release.version", "0"),
                        "versionName", System.getProperty("velbenor.release.name", ""),
                        "versionDesc", System.getProperty("velbenor.release.desc", "")), null);
            case "sys/serverTime": {
                Map<String, Object> res = Reply.ok("");
                res.put("resultMap", Reply.row("timestamp", System.currentTimeMillis()));
                return res;
            }
            case "sys/areaList": {
                long parentId = r.num("parentId", 0);
                List<Map<String, Object>> list = new ArrayList<>();
                if (parentId == 0) {
                    add(list, PROVINCES, 1, 0);
                } else if (parentId == 19) {
                    add(list, GUANGDONG, 234, 19);
                } else if (parentId == 234) {
                    add(list, GUANGZHOU, 2341, 234);
                }
                return Reply.list(list, r);
            }
            default:
                return null;
        }
    }

    private static void add(List<Map<String, Object>> list, String[] names, int firstId, long parentId) {
        for (int i = 0; i < names.length; i++) {
            list.add(Reply.row("areaId", firstId + i, "parentId", parentId, "name", names[i]));
        }
    }
}
