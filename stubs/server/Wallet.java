package server;

import com.ixvirel.meyoo.utils.Constant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the app's own server (see Backend): the wallet: balance, pay password, top-ups, withdrawals, bills, withdrawal accounts, the wallet gesture lock.
 * A top-up (wallet/recharge) answers an unpaid order and credits nothing; only a test's call to
 * markPaid pays it. A wrong pay password answers code "1008", as the screens expect.
 */
public class Wallet {
    private static final Map<Backend, Wallet> OF = new WeakHashMap<>();

    /** A top-up order; gameType "" for the wallet, else the game's coins (not the wallet's). */
    private static class Order {
        String id, userId, payType, gameType;
        BigDecimal money;
        boolean paid;
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** User id → bills, oldest first; id → one bill's detail (the bill-detail answer). */
    private final Map<String, List<Map<String, Object>>> bills = new HashMap<>();
    private final Map<String, Map<String, Object>> details = new HashMap<>();
    /** User id → linked Alipay nickname. */
    private final Map<String, String> alipay = new HashMap<>();
    /** Users whose SMS code retrieve-pay-pass accepted, until they set the new password. */
    private final Set<String> retrieving = new HashSet<>();
    private int next = 1;

    static void register(Backend b) {
        Wallet w = new Wallet();
        synchronized (OF) {
            OF.put(b, w);
        }
        b.route("wallet/get-wallet-money", c -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("money", money(c.user().balance));
            return Backend.ok(null, r);
        });
        b.route("wallet/recharge", c -> {
            Store.User u = c.user();
            BigDecimal m = amount(c.get("money"));
            if (m.signum() <= 0 || m.compareTo(new BigDecimal(b.args.get("lowest_recharge_money"))) < 0)
                throw Backend.fail("充值金额不得小于" + b.args.get("lowest_recharge_money") + "元");
            Order o = new Order();
            o.id = String.valueOf(System.currentTimeMillis()) + w.next++;
            o.userId = u.id;
            o.money = m;
            o.payType = c.get("pay_type");
            o.gameType = c.get("game_type");
            w.orders.put(o.id, o);
            if (o.payType.equals("1")) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("appid", Constant.WXAppId);
                r.put("partnerid", "1900000109");
                r.put("prepayid", "wx" + o.id);
                r.put("package", "Sign=WXPay");
                r.put("noncestr", Store.random(8));
                r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                r.put("sign", Store.digest("MD5", r.toString() + b.getSignString()).toUpperCase());
                return r;
            }
            if (!o.payType.equals("2")) throw Backend.fail("支付方式错误");
            String order = "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + o.id
                    + "\",\"total_amount\":\"" + money(m) + "\",\"subject\":\"充值\"}";
            return Backend.ok("成功", order + "&sign=" + Store.digest("MD5", order + b.getSignString()));
        });
        b.route("wallet/withdraw-show", c -> {
            Store.User u = c.user();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("wx_is_auth", u.wxNickname != null ? "1" : "0");
            r.put("wx_nickname", u.wxNickname == null ? "" : u.wxNickname);
            r.put("alipay_is_auth", w.alipay.containsKey(u.id) ? "1" : "0");
            r.put("alipay_nickname", w.alipay.getOrDefault(u.id, ""));
            return Backend.ok("成功", r);
        });
        b.route("wallet/alipay-auth", c -> {
            Store.User u = c.user();
            Map<String, Object> r = new LinkedHashMap<>();
            if (c.get("auth_sign").equals("1")) {
                r.put("apiname", "com.alipay.account.auth");
                r.put("method", "alipay.open.auth.sdk.code.get");
                r.put("app_id", "2021000000000000");
                r.put("app_name", "mc");
                r.put("biz_type", "openservice");
                r.put("pid", "2088000000000000");
                r.put("product_id", "APP_FAST_LOGIN");
                r.put("scope", "kuaijie");
                r.put("target_id", u.id + Store.random(4));
                r.put("auth_type", "AUTHACCOUNT");
                r.put("sign_type", "RSA2");
                r.put("sign", Store.digest("MD5", r.toString() + b.getSignString()));
                return Backend.ok("成功", r);
            }
            if (c.get("auth_code").isEmpty()) throw Backend.fail("支付宝授权失败");
            w.alipay.put(u.id, "支付宝用户");
            r.put("alipay_nickname", w.alipay.get(u.id));
            return Backend.ok("授权成功", r);
        });
        b.route("wallet/withdraw", c -> {
            Store.User u = c.user();
            BigDecimal m = amount(c.get("money"));
            String type = c.get("type");
            String min = b.args.get("lowest_withdraw_money");
            if (m.compareTo(new BigDecimal(min)) < 0) throw Backend.fail("提现金额不得小于" + min + "元");
            if (m.compareTo(u.balance) > 0) throw Backend.fail("余额不足");
            if (type.equals("2") ? !w.alipay.containsKey(u.id) : !type.equals("1") || u.wxNickname == null)
                throw Backend.fail("请先绑定提现账户");
            checkPayPass(c, u, "pay_pass");
            // The fee the withdraw popup shows: 1% of the amount rounded up to whole yuan.
            BigDecimal fee = m.setScale(0, RoundingMode.CEILING).multiply(new BigDecimal("0.01"));
            u.balance = u.balance.subtract(m);
            Map<String, Object> d = bill(b, u, "2", m.negate(), "提现");
            d.put("service_fee", money(fee));
            d.put("real_money", money(m.subtract(fee)));
            d.put("status", "已到账");
            d.put("type", type.equals("2") ? "支付宝" : "微信");
            return Backend.ok("提现成功", null);
        });
        b.route("wallet/bill-list", c -> {
            List<Map<String, Object>> all = w.bills.getOrDefault(c.user().id, new ArrayList<>());
            int size = Math.max(1, parse(c.get("pagesize"), 10)), from = (Math.max(1, parse(c.get("page"), 1)) - 1) * size;
            List<Object> page = new ArrayList<>();
            for (int i = all.size() - 1 - from; i >= 0 && page.size() < size; i--) page.add(all.get(i));
            Map<String, Object> r = Backend.ok("成功", page);
            r.put("rows", page.size());
            return r;
        });
        b.route("wallet/bill-detail", c -> {
            Store.User u = c.user();
            Map<String, Object> d = w.details.get(c.get("id"));
            if (d == null || !u.id.equals(d.get("user_id"))) throw Backend.fail("记录不存在");
            return Backend.ok("成功", d);
        });
        b.route("wallet/set-pay-pass", c -> {
            Store.User u = c.user();
            if (u.hasPayPassword()) throw Backend.fail("已设置支付密码");
            u.setPayPassword(newPayPass(c));
            return Backend.ok("设置成功", null);
        });
        b.route("wallet/modify-pay-pass", c -> {
            Store.User u = c.user();
            if (!u.checkPayPassword(c.secret("old_pay_password"))) throw new Backend.Fail("1008", "原支付密码错误");
            if (c.get("pay_password").isEmpty()) return Backend.ok("验证成功", null);
            try {
                u.setPayPassword(newPayPass(c));
            } catch (Backend.Fail f) {
                throw new Backend.Fail("1008", f.getMessage());
            }
            return Backend.ok("修改成功", null);
        });
        b.route("wallet/retrieve-pay-pass", c -> {
            Store.User u = c.user();
            if (!c.get("check_code").isEmpty()) {
                c.checkCode("check_code");
                w.retrieving.add(u.id);
                return Backend.ok("验证成功", null);
            }
            if (!w.retrieving.contains(u.id)) throw Backend.fail("请先验证手机号");
            u.setPayPassword(newPayPass(c));
            w.retrieving.remove(u.id);
            return Backend.ok("支付密码设置成功", null);
        });
        b.route("wallet/pay-verify", c -> {
            checkPayPass(c, c.user(), "pay_pass");
            return Backend.ok("验证成功", null);
        });
        b.route("wallet/close-wallet-pass", c -> {
            Store.User u = c.user();
            checkPayPass(c, u, "pay_pass");
            u.lockState = "0";
            u.lockPassword = "";
            return Backend.ok("关闭成功", null);
        });
        b.route("wallet/set-wallet-password", c -> {
            Store.User u = c.user();
            String g = c.secret("lock_password");
            if (g.length() < 4) throw Backend.fail("至少连接4个点");
            if (!g.equals(c.secret("relock_password"))) throw Backend.fail("两次手势不一致");
            u.lockPassword = Store.digest("MD5", g);
            u.lockState = "1";
            return Backend.ok("设置成功", null);
        });
    }

    /**
     * Records a bill of a balance change the caller has made: type as the bill list reads it
     * (1 recharge, 2 withdraw, 3/4/5 private red packet in/out/refund, 6/7/8 directed, 9/10/11 group,
     * 12/13/14 AA collect/pay/refund), money the signed change. Answers the bill's detail
     * (bill-detail) for the caller to add its fields (status, pay_type, packet_id, group_id, aa_id, ...).
     */
    static Map<String, Object> bill(Backend b, Store.User u, String type, BigDecimal money, String remark) {
        Wallet w;
        synchronized (OF) {
            w = OF.get(b);
        }
        String id = String.valueOf(w.next++), time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("type", type);
        row.put("money", (money.signum() < 0 ? "-" : "+") + money(money.abs()));
        row.put("remark", remark);
        row.put("create_time", time);
        w.bills.computeIfAbsent(u.id, k -> new ArrayList<>()).add(row);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", u.id);
        d.put("money", money(money.abs()));
        d.put("status", "已完成");
        d.put("create_time", time);
        w.details.put(id, d);
        return d;
    }

    /** For tests: the id of the user's latest top-up order (null if none). */
    public static String lastOrder(Backend b, Store.User u) {
        synchronized (b.store) {
            String id = null;
            for (Order o : OF.get(b).orders.values()) if (o.userId.equals(u.id)) id = o.id;
            return id;
        }
    }

    /** For tests only (the payment's side): the order is paid; a wallet top-up credits the balance once. */
    public static void markPaid(Backend b, String orderId) {
        synchronized (b.store) {
            Order o = OF.get(b).orders.get(orderId);
            if (o.paid) return;
            o.paid = true;
            if (!o.gameType.isEmpty()) return;
            Store.User u = b.store.users.get(o.userId);
            u.balance = u.balance.add(o.money);
            Map<String, Object> d = bill(b, u, "1", o.money, "充值");
            d.put("status", "支付成功");
            d.put("pay_type", o.payType.equals("1") ? "微信" : "支付宝");
            d.put("pay_time", d.get("create_time"));
        }
    }

    private static void checkPayPass(Backend.Call c, Store.User u, String key) {
        if (!u.hasPayPassword()) throw new Backend.Fail("1008", "请先设置支付密码");
        if (!u.checkPayPassword(c.secret(key))) throw new Backend.Fail("1008", "支付密码错误");
    }

    /** pay_password and re_paypass: six digits, equal. */
    private static String newPayPass(Backend.Call c) {
        String p = c.secret("pay_password");
        if (!p.matches("\\d{6}")) throw Backend.fail("支付密码为6位数字");
        if (!p.equals(c.secret("re_paypass"))) throw Backend.fail("两次密码不一致");
        return p;
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal m = new BigDecimal(s);
            if (m.scale() > 2) throw Backend.fail("金额错误");
            return m;
        } catch (NumberFormatException e) {
            throw Backend.fail("金额错误");
        }
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
