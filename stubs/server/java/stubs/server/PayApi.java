/*
 * Keeps a fixed product list and an in-memory order table and serves them through routes
 * registered with StubServer; order and query run for the caller's account via
 * AccountApi.withAccount, while markPaid is reached without one. Storing, updating and granting
 * orders all happen under the AccountApi class lock, so they share one lock with the account
 * state, and admin/reset clears the orders. An order's payInfo is built from its channel's fields,
 * kept sorted by a TreeMap and signed with an MD5 over the map's text plus a fixed key. query
 * moves a NOTPAY order to CLOSED once its count reaches QUERIES_BEFORE_CLOSE, and markPaid grants
 * a given order at most once because an order already PAID is skipped.
 */
package stubs.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app server's billing: the product list, orders and order queries. Billing is
 * not rebuilt: no payment ever reaches it, so every order stays NOTPAY until a test's own call to
 * admin/pay/markPaid sets it PAID (which grants the product to the account, as a payment notice
 * would). An unpaid order closes at its third query, as a real one does when its pay window ends.
 */
final class PayApi {

    static final int QUERIES_BEFORE_CLOSE = 3;

    /** One product: id, name, list price, sale price, remark; what it grants (VIP days, 0 = permanent, or cards). */
    static final class Product {
        final String productId, productName, price, discountPrice, remarks;
        final transient int vipDays;
        final transient int cards;

        Product(String id, String name, String price, String discount, String remarks, int vipDays, int cards) {
            this.productId = id;
            this.productName = name;
            this.price = price;
            this.discountPrice = discount;
            this.remarks = remarks;
            this.vipDays = vipDays;
            this.cards = cards;
        }
    }

    static final class Order {
        final String orderNo, accountId;
        final Product product;
        String status = "NOTPAY";
        int queries;

        Order(String orderNo, String accountId, Product product) {
            this.orderNo = orderNo;
            this.accountId = accountId;
            this.product = product;
        }
    }

    static final List<Product> PRODUCTS = new ArrayList<>();
    static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    static final AtomicInteger SEQ = new AtomicInteger();

    static {
        PRODUCTS.add(new Product("VIP_FOREVER", "永久会员", "298.00", "198.00", "一次开通，永久有效", 0, 0));
        PRODUCTS.add(new Product("VIP_MONTH", "月会员", "30.00", "18.00", "30天内不限次数", 30, 0));
        PRODUCTS.add(new Product("CARD_10", "翻译卡10张", "20.00", "10.00", "文档翻译每篇一张", -1, 10));
        PRODUCTS.add(new Product("CARD_50", "翻译卡50张", "80.00", "40.00", "文档翻译每篇一张", -1, 50));
    }

    static void register() {
        StubServer.on("pay/products", req -> StubServer.ok(PRODUCTS));
        StubServer.on("pay/order", req -> AccountApi.withAccount(req, a -> order(req, a)));
        StubServer.on("pay/query", req -> AccountApi.withAccount(req, a -> query(req, a)));
        StubServer.on("admin/pay/markPaid", PayApi::markPaid);
        StubServer.onReset(() -> {
            synchronized (AccountApi.class) {
                ORDERS.clear();
            }
        });
    }

    private static Object order(StubServer.Req req, AccountApi.Account account) throws Exception {
        String accountId = account.accountId;
        Product product = null;
        for (Product p : PRODUCTS) {
            if (p.productId.equals(req.need("productId"))) {
                product = p;
            }
        }
        if (product == null) {
            return StubServer.fail("PRODUCT_NOT_FOUND", "no such product");
        }
        String channel = req.need("payChannel");
        Order order = new Order("FY" + System.currentTimeMillis() + SEQ.incrementAndGet(), accountId, product);
        String payInfo;
        if ("ALIPAY".equals(channel)) {
            Map<String, String> f = new TreeMap<>();
            f.put("app_id", "stub");
            f.put("out_trade_no", order.orderNo);
            f.put("subject", product.productName);
            f.put("total_amount", product.discountPrice);
            f.put("sign", sign(f));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : f.entrySet()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            payInfo = sb.toString();
        } else if ("WECHAT_PAY".equals(channel)) {
            Map<String, String> f = new TreeMap<>();
            f.put("appid", "wxstub");
            f.put("partnerid", "stub");
            f.put("prepayid", order.orderNo);
            f.put("noncestr", Integer.toHexString(order.orderNo.hashCode()));
            f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            f.put("packageValue", "Sign=WXPay");
            f.put("sign", sign(f));
            payInfo = StubServer.GSON.toJson(f);
        } else {
            return StubServer.fail("PARAM_ERROR", "unknown payChannel " + channel);
        }
        synchronized (AccountApi.class) {
            ORDERS.put(order.orderNo, order);
        }
        return StubServer.ok(result(order, payInfo));
    }

    private static Object query(StubServer.Req req, AccountApi.Account account) {
        String accountId = account.accountId;
        Order order;
        synchronized (AccountApi.class) {
            order = ORDERS.get(req.need("orderNo"));
            if (order == null || !order.accountId.equals(accountId)) {
                return StubServer.fail("ORDER_NOT_FOUND", "no such order");
            }
            if ("NOTPAY".equals(order.status) && ++order.queries >= QUERIES_BEFORE_CLOSE) {
                order.status = "CLOSED";
            }
        }
        return StubServer.ok(result(order, null));
    }

    /** Test-only: marks the given order (or the account's last order) paid and grants it. */
    private static Object markPaid(StubServer.Req req) {
        Order order = null;
        synchronized (AccountApi.class) {
            for (Order o : ORDERS.values()) {
                if (o.orderNo.equals(req.str("orderNo")) || o.accountId.equals(req.str("accountId"))) {
                    order = o;
                }
            }
            if (order == null) {
                return StubServer.fail("ORDER_NOT_FOUND", "no such order");
            }
            if (!"PAID".equals(order.status)) {
                order.status = "PAID";
                grant(order.accountId, order.product);
            }
        }
        return StubServer.ok(result(order, null));
    }

    /** What a payment notice does: membership (permanent, or days added) or cards to the buyer. */
    private static void grant(String accountId, Product product) {
        synchronized (AccountApi.class) {
            for (AccountApi.Account a : AccountApi.BY_MOBILE.values()) {
                if (!a.accountId.equals(accountId)) {
                    continue;
                }
                a.times += product.cards;
                if (product.vipDays == 0) {
                    a.vipType = "VIP";
                    a.vipExpireTime = null;
                } else if (product.vipDays > 0 && !("VIP".equals(AccountApi.vipType(a)) && a.vipExpireTime == null)) {
                    long from = System.currentTimeMillis();
                    if ("VIP".equals(AccountApi.vipType(a))) {
                        try {
                            from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(a.vipExpireTime).getTime();
                        } catch (ParseException ignored) {
                        }
                    }
                    a.vipType = "VIP";
                    a.vipExpireTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(from + product.vipDays * 24L * 3600 * 1000));
                }
            }
        }
    }

    private static Map<String, Object> result(Order order, String payInfo) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderNo", order.orderNo);
        r.put("productId", order.product.productId);
        r.put("status", order.status);
        r.put("payInfo", payInfo);
        return r;
    }

    private static String sign(Map<String, String> fields) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] d = md5.digest((fields.toString() + "&key=stub-pay-key").getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
