package com.velbenor.sports.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gen-2 shop: a catalogue seeded here (category 1 sports gear, 2 electronics, 3 red packets exchanged to the user's
 * Alipay account), each good with its price in gold beans, stock, sales, pictures and its specifications (skus);
 * a user's cart, delivery addresses and goods orders (beans ProductEntity, ProductWithOneImagesEntity, BuyNowBean,
 * TextBean, AddressBean). An order takes its goods from the stock; paying it with gold beans is done here, by Alipay
 * or WeChat through WalletApi's payment (the provider's notice marks it paid).
 */
class ShopApi implements ApiServer.Area {

    private final Store store;

    ShopApi(Store store) {
        this.store = store;
        good(1, "轻风跑鞋", 299, 20, 35, "颜色:红,黑", "尺码:40,42");
        good(1, "速干T恤", 89, 50, 120, "颜色:白,蓝", "尺码:M,L");
        good(2, "智能手环", 199, 10, 60, "颜色:黑,白");
        good(2, "运动耳机", 159, 5, 18, "颜色:黑");
        good(3, "10元红包", 100, 100, 240);
    }

    private void good(int category, String name, double price, int stock, int sales, String... skus) {
        long id = store.newId();
        List<Map<String, Object>> specs = new ArrayList<>();
        for (int i = 0; i < skus.length; i++) {
            long skuId = id * 10 + i + 1;
            List<Map<String, Object>> values = new ArrayList<>();
            String[] parts = skus[i].split(":");
            String[] options = parts[1].split(",");
            for (int j = 0; j < options.length; j++) {
                values.add(Reply.row("iid", skuId * 10 + j + 1, "productSkuId", skuId, "value", options[j]));
            }
            specs.add(Reply.row("skuName", parts[0], "productSkuDetails", values));
        }
        List<Map<String, Object>> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            images.add(Reply.row("image", "goods_" + id + "_" + i + ".jpg"));
        }
        store.goods.add(Reply.row("id", id, "name", name, "price", price, "category", category, "stock", stock,
                "salesVolume", sales, "freeShipping", 1, "returns", 0, "productImages", images,
                "productSkuWithDetails", specs));
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        switch (name) {
            case "mall/mallProducts": {
                // the shop's front: the best selling goods, four of them
                List<Map<String, Object>> list = new ArrayList<>(store.goods);
                list.sort((x, y) -> Long.compare(Reply.id(y, "salesVolume"), Reply.id(x, "salesVolume")));
                List<Map<String, Object>> front = new ArrayList<>();
                for (Map<String, Object> g : list.subList(0, Math.min(4, list.size()))) {
                    front.add(listed(g));
                }
                return WalletApi.data(Reply.row("products", front));
            }
            case "mall/goodsList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> g : store.goods) {
                    if (Reply.id(g, "category") == r.num("type", 0)) {
                        list.add(listed(g));
                    }
                }
                return WalletApi.data(Reply.row("products", Reply.page(list, r)));
            }
            case "mall/searchGoods":
                // the category of the goods the keyword names
                for (Map<String, Object> g : store.goods) {
                    if (r.get("keyword") != null && String.valueOf(g.get("name")).contains(r.get("keyword"))) {
                        return WalletApi.data(Reply.row("goodsType", g.get("category")));
                    }
                }
                return WalletApi.data(Reply.row("goodsType", 0));
            case "mall/productDetail": {
                Map<String, Object> g = Store.find(store.goods, "id", r.num("productId", 0));
                return g == null ? Reply.fail("商品不存在") : WalletApi.data(g);
            }
            case "sys/orderProduct":
                if (r.num("type", 0) != 3) {
                    return null;
                }
                break;
            case "mall/addCart":
            case "mall/cartList":
            case "mall/updateCart":
            case "mall/delCart":
            case "mall/buyNow":
            case "mall/createGoodsOrder":
            case "mall/submitGoodsOrder":
            case "mall/goodsOrderList":
            case "mall/addAddress":
            case "mall/updateAddress":
            case "mall/addressList":
                break;
            default:
                return null;
        }
        Store.User u = store.user(r);
        return u == null ? Reply.needLogin() : withUser(name, u, r);
    }

    private Map<String, Object> withUser(String name, Store.User u, Request r) {
        switch (name) {
            case "mall/addCart": {
                Map<String, Object> item = item(Store.find(store.goods, "id", r.num("productId", 0)), r.get("skus"),
                        (int) r.num("count", 1));
                if (item.containsKey("message")) {
                    return item;
                }
                for (Map<String, Object> row : store.carts) {
                    if (Reply.id(row, "userId") == u.userId && row.get("cartDetails").equals(item.get("cartDetails"))
                            && Reply.id(row, "productId") == Reply.id(item, "productId")) {
                        row.put("count", Reply.id(row, "count") + Reply.id(item, "count"));
                        return Reply.ok("添加到购物车成功");
                    }
                }
                item.put("id", store.newId());
                item.put("userId", u.userId);
                store.carts.add(item);
                return Reply.ok("添加到购物车成功");
            }
            case "mall/cartList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> row : store.carts) {
                    if (Reply.id(row, "userId") == u.userId) {
                        list.add(cartMore(row));
                    }
                }
                return WalletApi.data(list);
            }
            case "mall/updateCart":
            case "mall/delCart": {
                Map<String, Object> row = Store.find(store.carts, "id", r.num("cartId", 0));
                if (row == null || Reply.id(row, "userId") != u.userId) {
                    return Reply.fail("购物车里没有这件商品");
                }
                long count = "mall/delCart".equals(name) ? 0 : r.num("count", 0);
                if (count > Reply.id(Store.find(store.goods, "id", Reply.id(row, "productId")), "stock")) {
                    return Reply.fail("库存不足");
                }
                if (count <= 0) {
                    store.carts.remove(row);
                    return Reply.ok("已删除");
                }
                row.put("count", count);
                return Reply.ok("已修改");
            }
            case "mall/buyNow": {
                Map<String, Object> item = item(Store.find(store.goods, "id", r.num("productId", 0)), r.get("skus"),
                        (int) r.num("count", 1));
                if (item.containsKey("message")) {
                    return item;
                }
                List<Map<String, Object>> details = new ArrayList<>();
                details.add(Reply.row("cartMore", cartMore(item)));
                return WalletApi.data(Reply.row("ordersMore", Reply.row("ordersDetails", details)));
            }
            case "mall/createGoodsOrder":
                return createOrder(u, r);
            case "mall/submitGoodsOrder":
                return submit(u, r);
            case "mall/goodsOrderList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> order : Reply.newestFirst(store.goodsOrders)) {
                    if (Reply.id(order, "userId") == u.userId
                            && (r.get("orderStatus") == null || Reply.id(order, "orderStatus") == r.num("orderStatus", 0))) {
                        list.add(order);
                    }
                }
                return Reply.single(Reply.row("result", Reply.page(list, r)), null);
            }
            case "mall/addAddress":
            case "mall/updateAddress":
                return saveAddress(name, u, r);
            case "mall/addressList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> a : Reply.newestFirst(store.addresses)) {
                    if (Reply.id(a, "userId") == u.userId) {
                        list.add(a);
                    }
                }
                return WalletApi.data(Reply.row("addresses", list));
            }
            default:
                return exchangeRedPacket(u, r);
        }
    }

    /** A good of the list: one picture. */
    private static Map<String, Object> listed(Map<String, Object> g) {
        return Reply.row("id", g.get("id"), "name", g.get("name"), "price", g.get("price"),
                "salesVolume", g.get("salesVolume"), "freeShipping", g.get("freeShipping"),
                "productImage", ((List<?>) g.get("productImages")).get(0));
    }

    /**
     * A good with one value of each of its specifications, as the app sends them ([{"skuId":..,"skuDetailId":..}]):
     * {productId, count, cartDetails:[{productSku, productSkuDetail}]}, or a refusal.
     */
    private Map<String, Object> item(Map<String, Object> g, String skus, int count) {
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        List<Map<String, Object>> specs = (List<Map<String, Object>>) g.get("productSkuWithDetails");
        List<Map<String, Object>> chosen = skus == null ? new ArrayList<Map<String, Object>>()
                : Arrays.asList(new Gson().fromJson(skus, Map[].class));
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map<String, Object> spec : specs) {
            for (Map<String, Object> value : (List<Map<String, Object>>) spec.get("productSkuDetails")) {
                for (Map<String, Object> c : chosen) {
                    if (Reply.id(c, "skuDetailId") == Reply.id(value, "iid")) {
                        details.add(Reply.row("productSku", Reply.row("skuName", spec.get("skuName")),
                                "productSkuDetail", value));
                    }
                }
            }
        }
        if (details.size() != specs.size()) {
            return Reply.fail("请选择完整的款式");
        }
        if (count < 1 || count > Reply.id(g, "stock")) {
            return Reply.fail("库存不足");
        }
        return Reply.row("productId", g.get("id"), "count", count, "cartDetails", details);
    }

    /** A cart row or order line as bean CartMore. */
    private Map<String, Object> cartMore(Map<String, Object> item) {
        Map<String, Object> m = Reply.row("id", item.get("id"), "count", item.get("count"),
                "cartDetails", item.get("cartDetails"));
        m.put("productWithOneImage", listed(Store.find(store.goods, "id", Reply.id(item, "productId"))));
        return m;
    }

    /** The order of the goods the user confirmed (bean OrdersMoreBean) to the address chosen: its goods leave the stock. */
    private Map<String, Object> createOrder(Store.User u, Request r) {
        if (r.get("name") == null || r.get("mobile") == null || r.get("address") == null) {
            return Reply.fail("请选择收货地址");
        }
        Map<String, Object> more = new Gson().fromJson(String.valueOf(r.get("orders")), Map.class);
        List<Map<String, Object>> lines = new ArrayList<>();
        double amount = 0;
        for (Map<String, Object> detail : more == null ? new ArrayList<Map<String, Object>>()
                : (List<Map<String, Object>>) more.get("ordersDetails")) {
            Map<String, Object> cart = (Map<String, Object>) detail.get("cartMore");
            Map<String, Object> g = Store.find(store.goods, "id", Reply.id((Map<String, Object>) cart.get("productWithOneImage"), "id"));
            List<Map<String, Object>> skus = new ArrayList<>();
            for (Map<String, Object> d : (List<Map<String, Object>>) cart.get("cartDetails")) {
                Map<String, Object> value = (Map<String, Object>) d.get("productSkuDetail");
                skus.add(Reply.row("skuId", Reply.id(value, "productSkuId"), "skuDetailId", Reply.id(value, "iid")));
            }
            Map<String, Object> item = item(g, new Gson().toJson(skus), (int) Reply.id(cart, "count"));
            if (item.containsKey("message")) {
                return item;
            }
            lines.add(item);
            amount += ((Number) g.get("price")).doubleValue() * Reply.id(item, "count");
        }
        if (lines.isEmpty()) {
            return Reply.fail("没有要购买的商品");
        }
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map<String, Object> item : lines) {
            Map<String, Object> g = Store.find(store.goods, "id", Reply.id(item, "productId"));
            g.put("stock", Reply.id(g, "stock") - Reply.id(item, "count"));
            details.add(Reply.row("cartMore", cartMore(item)));
        }
        Map<String, Object> address = Reply.row("iid", r.num("addressId", 0), "name", r.get("name"),
                "mobile", r.get("mobile"), "province", r.get("province"), "city", r.get("city"), "area", r.get("area"),
                "address", r.get("address"));
        long id = store.newId();
        Map<String, Object> pay = WalletApi.payOrder(store, u, id, "goods", id, amount, String.valueOf(
                ((Map<String, Object>) ((Map<String, Object>) details.get(0).get("cartMore")).get("productWithOneImage")).get("name")));
        Map<String, Object> order = Reply.row("id", id, "type", 1, "orderNumber", pay.get("orderNumber"), "orderStatus", 0,
                "payAmount", amount, "createTime", System.currentTimeMillis(), "deliveryAddress", address,
                "ordersDetails", details, "userId", u.userId);
        store.goodsOrders.add(order);
        return WalletApi.data(order);
    }

    /** The way the user pays an order: gold beans (payType 0) pay it here; Alipay and WeChat go on to the provider. */
    private Map<String, Object> submit(Store.User u, Request r) {
        Map<String, Object> order = Store.find(store.goodsOrders, "id", r.num("orderId", 0));
        if (order == null || Reply.id(order, "userId") != u.userId) {
            return Reply.fail("订单不存在");
        }
        if (Reply.id(order, "orderStatus") != 0) {
            return Reply.fail("订单已支付");
        }
        if (r.num("payType", 0) != 0) {
            return Reply.ok("请支付");
        }
        WalletApi.Account a = WalletApi.account(store, u);
        long beans = (long) Math.ceil(((Number) order.get("payAmount")).doubleValue());
        if (beans > a.beans) {
            return Reply.fail("金豆不足");
        }
        a.beans -= beans;
        WalletApi.detail(store, u, 1, "购买商品 " + order.get("orderNumber"), -beans);
        Store.find(store.payOrders, "orderId", Reply.id(order, "id")).put("payStatus", 1);
        paid(store, Reply.id(order, "id"));
        return Reply.ok("购买成功");
    }

    /** A goods order is paid: it waits for delivery, and its goods count as sold. */
    static void paid(Store store, long orderId) {
        Map<String, Object> order = Store.find(store.goodsOrders, "id", orderId);
        order.put("orderStatus", 1);
        for (Map<String, Object> detail : (List<Map<String, Object>>) order.get("ordersDetails")) {
            Map<String, Object> cart = (Map<String, Object>) detail.get("cartMore");
            Map<String, Object> g = Store.find(store.goods, "id", Reply.id((Map<String, Object>) cart.get("productWithOneImage"), "id"));
            g.put("salesVolume", Reply.id(g, "salesVolume") + Reply.id(cart, "count"));
        }
    }

    private Map<String, Object> saveAddress(String name, Store.User u, Request r) {
        if (r.get("name") == null || r.get("mobile") == null || r.get("address") == null) {
            return Reply.fail("请填写完整所有资料");
        }
        Map<String, Object> a;
        if ("mall/addAddress".equals(name)) {
            a = Reply.row("iid", store.newId(), "userId", u.userId);
            store.addresses.add(a);
        } else {
            a = Store.find(store.addresses, "iid", r.num("addressId", 0));
            if (a == null || Reply.id(a, "userId") != u.userId) {
                return Reply.fail("地址不存在");
            }
        }
        for (String field : new String[]{"name", "mobile", "province", "city", "area", "address"}) {
            a.put(field, r.get(field) == null ? "" : r.get(field));
        }
        Map<String, Object> res = WalletApi.data(new LinkedHashMap<>(a));
        res.put("message", "保存地址成功");
        return res;
    }

    /** A red packet (category 3) for gold beans, paid to the user's Alipay account. */
    private Map<String, Object> exchangeRedPacket(Store.User u, Request r) {
        Map<String, Object> g = Store.find(store.goods, "id", r.num("productId", 0));
        WalletApi.Account a = WalletApi.account(store, u);
        if (g == null || Reply.id(g, "category") != 3) {
            return Reply.fail("商品不存在");
        }
        if (a.alipay == null) {
            return Reply.fail("请先设置你的支付宝账号");
        }
        long beans = (long) ((Number) g.get("price")).doubleValue();
        if (Reply.id(g, "stock") < 1) {
            return Reply.fail("商品暂时缺货");
        }
        if (beans > a.beans) {
            return Reply.fail("金豆不足");
        }
        a.beans -= beans;
        g.put("stock", Reply.id(g, "stock") - 1);
        g.put("salesVolume", Reply.id(g, "salesVolume") + 1);
        WalletApi.detail(store, u, 1, "兑换" + g.get("name") + "到支付宝" + a.alipay, -beans);
        return Reply.ok("兑换成功");
    }
}
