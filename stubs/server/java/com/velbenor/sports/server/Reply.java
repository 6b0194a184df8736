package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The envelopes the app's beans read, and paging: pageIndex counts from 1, pageSize rows a page
 * (no pageSize: all rows).
 */
final class Reply {

    private Reply() {
    }

    static Map<String, Object> ok(String message) {
        return AccountApi.ok(message);
    }

    static Map<String, Object> fail(String message) {
        return AccountApi.fail(message);
    }

    static Map<String, Object> needLogin() {
        return AccountApi.fail(AccountApi.TOKEN_ERROR);
    }

    /** {"resultMap":{"currentTime":..,"page":{"totalCount":n,"result":[one page]}}} (bean BaseListInfo) */
    static Map<String, Object> list(List<?> all, Request r) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalCount", all.size());
        page.put("result", page(all, r));
        return result(page, null);
    }

    /**
     * What the provider's app takes to pay an order (order/alipayParams: Alipay's signed order string, else WeChat's
     * prepay fields); nothing here marks it paid: the provider's notice comes back to order/alipayNotify.
     */
    static Map<String, Object> providerParams(String name, Object orderNumber, Object subject, Object amount, Request r) {
        if ("order/alipayParams".equals(name)) {
            String info = "partner=\"2088000000000000\"&out_trade_no=\"" + orderNumber + "\"&subject=\"" + subject
                    + "\"&total_fee=\"" + amount + "\"&notify_url=\"http://" + r.host + "/app/order/alipayNotify"
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            return single(info + "&sign=\"" + Store.hash(info) + "\"&sign_type=\"RSA\"", null);
        }
        String nonce = Store.randomHex(8);
        return single(row("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + orderNumber,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", System.currentTimeMillis() / 1000,
                "sign", Store.hash(orderNumber + nonce)), null);
    }

    /** {"resultMap":{"currentTime":..,"page":page,"sum":sum}} (beans BaseSingleInfo, BaseResultMapInfo) */
    static Map<String, Object> single(Object page, Integer sum) {
        return result(page, sum);
    }

    /** {"resultMap":{"page":[one page]}} (bean BasePageInfo) */
    static Map<String, Object> items(List<?> all, Request r) {
        return result(page(all, r), null);
    }

    private static Map<String, Object> result(Object page, Integer sum) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("currentTime", System.currentTimeMillis());
        map.put("page", page);
        if (sum != null) {
            map.put("sum", sum);
        }
        Map<String, Object> res = ok("");
        res.put("resultMap", map);
        return res;
    }

    static <T> List<T> page(List<T> all, Request r) {
        long size = r.num("pageSize", 0);
        if (size <= 0) {
            return all;
        }
        long from = (Math.max(r.num("pageIndex", 1), 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    static <T> List<T> newestFirst(List<T> rows) {
        List<T> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    /** "a.jpg&b.jpg" (how the app joins its image addresses) -> [{"imgId":..,"imgUrl":..}] */
    static List<Map<String, Object>> images(Store store, String imgUrls) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (imgUrls != null) {
            for (String url : imgUrls.split("&")) {
                if (!url.isEmpty()) {
                    Map<String, Object> img = new LinkedHashMap<>();
                    img.put("imgId", store.newId());
                    img.put("imgUrl", url);
                    list.add(img);
                }
            }
        }
        return list;
    }

    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    static long id(Map<String, Object> row, String field) {
        Object v = row.get(field);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }
}
