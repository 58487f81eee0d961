package server;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's own server (see Backend): red packets and group AA bills.
 * The sender's balance pays a packet (pay password checked; code 1008 when wrong). A private or
 * directed packet is one share for its target; a group packet is num shares of the per-share
 * amount the send screen asks for ("单个金额"), one take a member. After 24 hours a packet answers
 * expired and what is left goes back to the sender. An AA bill: each payer pays their share to the
 * server; once every payer has paid, each receiver collects theirs; after 24 hours an unfinished
 * bill refunds its payers and a finished one pays its receivers. Status answers carry the codes the
 * chat bubbles test: 0 open, 4001/4006 expired, 4002 not mine or none left (details), 4003 taken by
 * me, 4004/4007 the sender's own (details), 4009 none left when opening. Each balance change is
 * recorded as a wallet bill (Wallet.bill). RedPackets.clockSkew lets a test move the clock on.
 */
public class RedPackets {
    static final long DAY = 24 * 3600 * 1000L;
    /** Added to the clock (ms), so a test can let packets and bills expire. */
    public static volatile long clockSkew;

    static class Packet {
        String id, from, to, group, content;
        int kind; // 0 private, 1 group, 2 directed
        BigDecimal share;
        int num;
        long created;
        boolean settled;
        /** Taker's id → when they took. */
        final Map<String, Long> takes = new LinkedHashMap<>();
    }

    static class Bill {
        String id, group, creator;
        Map<String, BigDecimal> pay, income;
        final Set<String> paid = new LinkedHashSet<>(), collected = new LinkedHashSet<>();
        long created;
        boolean settled;
    }

    static long now() {
        return System.currentTimeMillis() + clockSkew;
    }

    static void register(Backend b) {
        Store s = b.store;
        Map<String, Packet> packets = new HashMap<>();
        Map<String, Bill> bills = new HashMap<>();
        int[] next = {70001};

        b.route("red-packet/send-single-packet", c -> {
            Store.User to = s.users.get(c.secret("to_user_id"));
            if (to == null) throw Backend.fail("用户不存在");
            Packet p = send(c, packets, next, 0, amount(c.get("money")), 1, null, to.id);
            return Backend.ok("发送成功", ids("single_packet_id", p.id));
        });
        b.route("red-packet/send-group-packet", c -> {
            Store.Group g = group(c);
            int num;
            try {
                num = Integer.parseInt(c.get("num"));
            } catch (NumberFormatException e) {
                num = 0;
            }
            if (num < 1 || num > Integer.parseInt(b.args.get("max_group_pack_num"))) throw Backend.fail("红包个数错误");
            Packet p = send(c, packets, next, 1, amount(c.get("money")), num, g.id, null);
            return Backend.ok("发送成功", ids("packet_id", p.id));
        });
        b.route("red-packet/send-direct-group-packet", c -> {
            Store.Group g = group(c);
            String to = c.secret("to_user_id");
            if (!g.members.containsKey(to)) throw Backend.fail("该用户不在群中");
            Packet p = send(c, packets, next, 2, amount(c.get("money")), 1, g.id, to);
            return Backend.ok("发送成功", ids("direct_group_packet_id", p.id));
        });

        b.route("red-packet/get-single-packet-status", c -> {
            Store.User me = c.user();
            Packet p = packet(c, packets, c.get("type").equals("1") ? 2 : 0);
            String code;
            if (p.takes.containsKey(me.id)) code = "4003";
            else if (me.id.equals(p.from)) code = "4004";
            else if (!me.id.equals(p.to)) code = "4002";
            else code = expired(p) ? "4001" : "0";
            return answer(code, "成功", null);
        });
        b.route("red-packet/get-group-packet-status", c -> {
            Store.User me = c.user();
            Packet p = packet(c, packets, 1);
            member(s, p.group, me);
            if (p.takes.containsKey(me.id)) return answer("4003", "已领取", null);
            if (expired(p)) return answer(me.id.equals(p.from) ? "4007" : "4006", "红包已过期", ids("expire_time", time(p.created + DAY)));
            return answer(p.takes.size() >= p.num ? "4002" : "0", "成功", null);
        });

        b.route("red-packet/take-single-packet", c -> take(b, c, packet(c, packets, 0)));
        b.route("red-packet/take-direct-group-packet", c -> take(b, c, packet(c, packets, 2)));
        b.route("red-packet/take-group-packet", c -> {
            Packet p = packet(c, packets, 1);
            member(s, p.group, c.user());
            if (p.takes.size() >= p.num && !p.takes.containsKey(c.user().id)) return answer("4009", "红包已领完", null);
            return take(b, c, p);
        });

        b.route("red-packet/get-single-packet-detail", c -> {
            Store.User me = c.user();
            Packet p = packet(c, packets, c.get("type").equals("1") ? 2 : 0);
            String code = p.takes.containsKey(me.id) ? "4007" : !me.id.equals(p.from) ? "4002" : p.takes.isEmpty() ? "4004" : "4003";
            return answer(code, "成功", detail(b, p));
        });
        b.route("red-packet/get-group-packet-head", c -> {
            Store.User me = c.user();
            Packet p = packet(c, packets, 1);
            member(s, p.group, me);
            return answer(p.takes.containsKey(me.id) ? "0" : "1", "成功", detail(b, p));
        });
        b.route("red-packet/get-group-packet-list", c -> {
            Packet p = packet(c, packets, 1);
            member(s, p.group, c.user());
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Long> t : p.takes.entrySet()) {
                Map<String, Object> r = ids("to_user_id", t.getKey());
                r.put("money", p.share.toPlainString());
                r.put("receive_time", time(t.getValue()));
                list.add(r);
            }
            return Backend.ok("成功", list);
        });

        b.route("red-packet/send-aa-bill", c -> {
            Store.User me = c.user();
            Store.Group g = group(c);
            Bill a = new Bill();
            a.pay = shares(c.secret("pay_user_ids"));
            a.income = shares(c.secret("income_user_ids"));
            BigDecimal total = sum(a.pay.values());
            Set<String> all = new LinkedHashSet<>(a.pay.keySet());
            all.addAll(a.income.keySet());
            if (a.pay.isEmpty() || a.income.isEmpty() || total.compareTo(sum(a.income.values())) != 0
                    || total.compareTo(amount(c.get("money"))) != 0) throw Backend.fail("付款金额与收款金额不相等");
            if (all.size() > Integer.parseInt(b.args.get("max_aa_num"))) throw Backend.fail("参与人数过多");
            for (String id : all) if (!g.members.containsKey(id)) throw Backend.fail("该用户不在群中");
            a.id = String.valueOf(next[0]++);
            a.group = g.id;
            a.creator = me.id;
            a.created = now();
            bills.put(a.id, a);
            return Backend.ok("发起成功", ids("aa_id", a.id));
        });
        b.route("red-packet/get-aa-status", c -> {
            Store.User me = c.user();
            Bill a = bill(c, bills);
            String type = a.pay.containsKey(me.id) ? "1" : a.income.containsKey(me.id) ? "2" : "3";
            BigDecimal money = type.equals("1") ? a.pay.get(me.id) : type.equals("2") ? a.income.get(me.id) : sum(a.pay.values());
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("flag", a.paid.size() == a.pay.size() ? 1 : 0);
            long rest = a.created + DAY - now();
            r.put("rest_time", rest <= 0 ? 0 : (rest + 3599999) / 3600000);
            r.put("complete_num", String.valueOf(a.paid.size() + a.collected.size()));
            r.put("creater_avatar", b.fileUrl(s.users.get(a.creator).avatar));
            r.put("enough_money", me.balance.compareTo(money) >= 0 ? 1 : 0);
            r.put("group_id", a.group);
            r.put("money", money.toPlainString());
            r.put("num", String.valueOf(a.pay.size() + a.income.size()));
            r.put("status", (type.equals("1") ? a.paid : a.collected).contains(me.id) ? "1" : "0");
            r.put("type", type);
            return Backend.ok("成功", r);
        });
        b.route("red-packet/get-aa-detail", c -> {
            Bill a = bill(c, bills);
            List<Object> list = new ArrayList<>();
            for (int t = 1; t <= 2; t++) {
                for (Map.Entry<String, BigDecimal> e : (t == 1 ? a.pay : a.income).entrySet()) {
                    Map<String, Object> r = ids("user_id", e.getKey());
                    r.put("avatar_url", b.fileUrl(s.users.get(e.getKey()).avatar));
                    r.put("money", e.getValue().toPlainString());
                    r.put("status", (t == 1 ? a.paid : a.collected).contains(e.getKey()) ? "1" : "0");
                    r.put("type", String.valueOf(t));
                    list.add(r);
                }
            }
            return Backend.ok("成功", list);
        });
        b.route("red-packet/aa-pay", c -> {
            Store.User me = c.user();
            Bill a = bill(c, bills);
            BigDecimal share = a.pay.get(me.id);
            if (share == null) throw new Backend.Fail("1001", "您无需付款");
            if (a.paid.contains(me.id)) throw new Backend.Fail("1001", "您已付款");
            if (a.settled) throw new Backend.Fail("1001", "群AA已超时");
            pay(c, me, share);
            a.paid.add(me.id);
            aaBill(b, me, a, "13", share.negate());
            return Backend.ok("付款成功", ids("from_user_id", a.creator));
        });
        b.route("red-packet/aa-take-money", c -> {
            Store.User me = c.user();
            Bill a = bill(c, bills);
            BigDecimal share = a.income.get(me.id);
            if (share == null) throw Backend.fail("您无需收款");
            if (a.collected.contains(me.id)) throw Backend.fail("您已收款");
            if (a.paid.size() < a.pay.size()) throw Backend.fail("还有成员未付款");
            me.balance = me.balance.add(share);
            a.collected.add(me.id);
            aaBill(b, me, a, "12", share);
            return Backend.ok("收款成功", ids("from_user_id", a.creator));
        });
    }

    /** Checks the pay password and takes the money from the caller's balance. */
    static void pay(Backend.Call c, Store.User me, BigDecimal money) {
        if (!me.checkPayPassword(c.secret("pay_password"))) throw new Backend.Fail("1008", "支付密码错误");
        if (me.balance.compareTo(money) < 0) throw new Backend.Fail("1001", "余额不足");
        me.balance = me.balance.subtract(money);
    }

    static Packet send(Backend.Call c, Map<String, Packet> packets, int[] next, int kind, BigDecimal share, int num, String group, String to) {
        Store.User me = c.user();
        BigDecimal total = share.multiply(BigDecimal.valueOf(num));
        pay(c, me, total);
        Packet p = new Packet();
        p.group = group;
        p.to = to;
        p.id = String.valueOf(next[0]++);
        p.kind = kind;
        p.from = me.id;
        p.share = share;
        p.num = num;
        p.content = c.get("content");
        p.created = now();
        packets.put(p.id, p);
        bill(c.backend(), me, p, 1, total.negate());
        return p;
    }

    static Map<String, Object> take(Backend b, Backend.Call c, Packet p) {
        Store.User me = c.user();
        if (p.kind != 1 && !me.id.equals(p.to)) throw Backend.fail("这不是给你的红包");
        if (p.takes.containsKey(me.id)) throw Backend.fail("红包已领取");
        if (expired(p)) throw Backend.fail("红包已过期");
        p.takes.put(me.id, now());
        me.balance = me.balance.add(p.share);
        bill(b, me, p, 0, p.share);
        return answer("0", "领取成功", detail(b, p));
    }

    /** The packet the packet_id names, of the kind the path serves; an expired one is settled first. */
    static Packet packet(Backend.Call c, Map<String, Packet> packets, int kind) {
        Packet p = packets.get(c.get("packet_id"));
        if (p == null || p.kind != kind) throw Backend.fail("红包不存在");
        if (expired(p) && !p.settled) {
            p.settled = true;
            Store.User from = c.backend().store.users.get(p.from);
            BigDecimal left = p.share.multiply(BigDecimal.valueOf(p.num - p.takes.size()));
            from.balance = from.balance.add(left);
            if (left.signum() > 0) bill(c.backend(), from, p, 2, left);
        }
        return p;
    }

    static boolean expired(Packet p) {
        return now() - p.created >= DAY;
    }

    /** The bill the aa_id names, for a member of its group; settled once it has run out of time. */
    static Bill bill(Backend.Call c, Map<String, Bill> bills) {
        Bill a = bills.get(c.get("aa_id"));
        if (a == null) throw Backend.fail("群AA不存在");
        Store st = c.backend().store;
        member(st, a.group, c.user());
        if (!a.settled && now() - a.created >= DAY) {
            a.settled = true;
            boolean done = a.paid.size() == a.pay.size();
            for (Map.Entry<String, BigDecimal> e : (done ? a.income : a.pay).entrySet()) {
                Store.User u = st.users.get(e.getKey());
                if (done ? a.collected.add(u.id) : a.paid.contains(u.id)) {
                    u.balance = u.balance.add(e.getValue());
                    aaBill(c.backend(), u, a, done ? "12" : "14", e.getValue());
                }
            }
        }
        return a;
    }

    static final String[] KIND = {"个人红包", "群红包", "群定向红包"};

    /** A wallet bill of a packet: dir 0 taken, 1 sent, 2 refunded (types 3-5 private, 6-8 directed, 9-11 group). */
    static void bill(Backend b, Store.User u, Packet p, int dir, BigDecimal money) {
        Map<String, Object> d = Wallet.bill(b, u, String.valueOf((p.kind == 0 ? 3 : p.kind == 2 ? 6 : 9) + dir), money, KIND[p.kind]);
        d.put("packet_id", p.id);
        d.put("group_id", p.group);
        d.put("type", dir == 2 ? "退回钱包" : KIND[p.kind]);
        d.put("pay_type", "钱包余额");
        d.put("receive_time", d.get("create_time"));
    }

    /** A wallet bill of an AA bill: 12 collected, 13 paid, 14 refunded. */
    static void aaBill(Backend b, Store.User u, Bill a, String type, BigDecimal money) {
        Map<String, Object> d = Wallet.bill(b, u, type, money, "群AA");
        d.put("aa_id", a.id);
        d.put("group_id", a.group);
        d.put("pay_type", "钱包余额");
        d.put("complete_time", d.get("create_time"));
    }

    static Store.Group group(Backend.Call c) {
        Store.Group g = c.backend().store.groups.get(c.secret("group_id"));
        if (g == null) throw Backend.fail("群不存在");
        member(c.backend().store, g.id, c.user());
        return g;
    }

    static void member(Store s, String group, Store.User u) {
        if (!s.groups.get(group).members.containsKey(u.id)) throw Backend.fail("你不在该群中");
    }

    /** A positive amount with at most two decimals. */
    static BigDecimal amount(String money) {
        try {
            BigDecimal m = new BigDecimal(money);
            if (m.signum() > 0 && m.stripTrailingZeros().scale() <= 2) return m;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw Backend.fail("金额错误");
    }

    /** {"userId": amount, ...} as the AA screens send it. */
    static Map<String, BigDecimal> shares(String json) {
        Map<String, BigDecimal> m;
        try {
            m = Backend.GSON.fromJson(json, new TypeToken<LinkedHashMap<String, BigDecimal>>() {
            }.getType());
        } catch (RuntimeException e) {
            throw Backend.fail("参数错误");
        }
        if (m == null) return new LinkedHashMap<>();
        for (BigDecimal v : m.values()) amount(v.toPlainString());
        return m;
    }

    static BigDecimal sum(Iterable<BigDecimal> values) {
        BigDecimal t = BigDecimal.ZERO;
        for (BigDecimal v : values) t = t.add(v);
        return t;
    }

    /** RedpacketDetailBean's results: money is one share; count is how many are left. */
    static Map<String, Object> detail(Backend b, Packet p) {
        Map<String, Object> r = new LinkedHashMap<>();
        String to = p.kind == 1 ? null : p.to;
        r.put("from_user_id", p.from);
        r.put("from_user_avatar", b.fileUrl(b.store.users.get(p.from).avatar));
        r.put("to_user_id", to);
        r.put("to_user_avatar", to == null ? null : b.fileUrl(b.store.users.get(to).avatar));
        r.put("money", p.share.toPlainString());
        r.put("num", String.valueOf(p.num));
        r.put("already_count", String.valueOf(p.takes.size()));
        r.put("count", String.valueOf(p.num - p.takes.size()));
        r.put("content", p.content);
        Long taken = to == null ? null : p.takes.get(to);
        r.put("create_time", time(taken != null ? taken : p.created));
        return r;
    }

    static Map<String, Object> ids(String key, String value) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(key, value);
        return r;
    }

    static Map<String, Object> answer(String code, String msg, Object results) {
        Map<String, Object> m = Backend.ok(msg, results);
        m.put("code", code);
        return m;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }
}
