/*
 * Server stand-in (stubs/server/): resident insurance — medical (cxjmyl), serious illness (dbbx)
 * and endowment (cxjmshyl): the check, the join and the bill, over data.json "insured" (by ID
 * number: employee flag, village, enrolments by year) and "insuredChoices"; and the bill's
 * payment: the Alipay order string, the order's state, the medical-account route with the pay
 * password (the one the payment gateway keeps, PayGateway.payPwd).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

class Insured {

    private static final String BASE = "ywcitzencard/";
    /** Each kind: its bill's ywlb (the payment screen's title) and its orderType. */
    private static final Map<String, String[]> KINDS = new HashMap<>();

    static {
        KINDS.put("medical", new String[]{"城乡居民医疗", "2", "您已参加职工基本医疗保险，无需参加城乡居民医疗保险"});
        KINDS.put("illness", new String[]{"大病保险", "3", null});
        KINDS.put("endowment", new String[]{"城乡居民养老", "1", "您已参加职工基本养老保险，不能参加城乡居民养老保险"});
    }

    static void register(final Server s) {
        // bill number → the enrolment it bills
        final Map<String, JsonObject> bills = s.keep(new HashMap<String, JsonObject>());
        s.on(BASE + "insured/cxjmylCheck", c -> Server.ok("查询成功", info(s, c, "medical", year(c))));
        s.on(BASE + "insured/dbbxCheck", c -> Server.ok("查询成功", info(s, c, "illness", year(c))));
        s.on(BASE + "insured/cxjmshylCheck", c -> Server.ok("查询成功", info(s, c, "endowment", thisYear())));
        s.on(BASE + "insured/cxjmylcb", c -> join(s, c, "medical", year(c), c.get("cblx")));
        s.on(BASE + "insured/dbbxcb", c -> join(s, c, "illness", year(c), c.get("jfdc")));
        s.on(BASE + "insured/cxshjmylcb", c -> {
            JsonObject rec = record(s, person(s, c));
            if (!c.need("cbm").equals(Server.str(rec, "cbm")) || !c.need("cmc").equals(Server.str(rec, "cmc"))) {
                throw new Server.Refusal(201, "参保村（社区）与户籍登记不符");
            }
            return join(s, c, "endowment", thisYear(), c.get("jfdcbm"));
        });
        s.on(BASE + "insured/get/cxjmyljkxx", c -> Server.ok("账单已生成", bill(s, c, "medical", year(c), bills)));
        s.on(BASE + "insured/get/dbbxjkxx", c -> Server.ok("账单已生成", bill(s, c, "illness", year(c), bills)));
        s.on(BASE + "insured/get/cxshjmyljkxx", c -> {
            // the screen's load reads this answer as InsuranceInfo and its pay button as a map of
            // strings: the record's plain fields with the bill's, no lists
            JsonObject data = bill(s, c, "endowment", thisYear(), bills);
            for (Map.Entry<String, JsonElement> e : info(s, c, "endowment", thisYear()).entrySet()) {
                if (!e.getValue().isJsonObject() && !e.getValue().isJsonArray()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
            return Server.ok("账单已生成", data);
        });

        s.on(BASE + "alipay/tradeQuery", c -> {
            c.user();
            JsonObject bill = openBill(c, bills);
            bill.addProperty("tradeStatus", "WAIT_BUYER_PAY");
            JsonObject content = new JsonObject();
            content.addProperty("out_trade_no", c.get("outTradeNo"));
            content.addProperty("total_amount", Server.str(bill, "jfje"));
            content.addProperty("subject", Server.str(bill, "ywlb"));
            // Alipay signs an app payment order string with RSA2 using the merchant's private key;
            // this stub's sign is only an md5 of biz_content, under a fixed app_id, even though
            // sign_type says RSA2.
            return Server.ok("下单成功", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + Server.GSON.toJson(content) + "&sign_type=RSA2&sign=" + Server.md5(content.toString()));
        });
        s.on(BASE + "alipay/get/tradeInfo", c -> {
            c.user();
            JsonObject bill = bills.get(c.need("outTradeNo"));
            if (bill == null) {
                throw new Server.Refusal(201, "订单不存在");
            }
            return bill.get("paid").getAsBoolean() ? Server.result(true, 200, "缴费成功") : Server.result(false, 201, "订单未支付");
        });
        s.on(BASE + "insured/payPassword/check", c -> {
            JsonObject citizen = c.user();
            JsonObject bill = openBill(c, bills);
            if (!"3".equals(c.get("orderType"))) {
                throw new Server.Refusal(201, "该账单不能使用医保个人账户支付");
            }
            String md5 = PayGateway.payPwd(s, Server.str(citizen, "shbzh"));
            if (md5 == null) {
                throw new Server.Refusal(201, "您还未设置支付密码");
            }
            if (!md5.equals(Server.md5(c.aes("payPwd")))) {
                throw new Server.Refusal(201, "支付密码错误");
            }
            bill.addProperty("paid", true);
            bill.addProperty("payway", "医保个人账户");
            return Server.result(true, 200, "支付成功");
        });
    }

    private static String thisYear() {
        return String.valueOf(LocalDate.now().getYear());
    }

    /** The year asked for: this year or the next. */
    private static String year(Server.Call c) {
        int year = Integer.parseInt(c.need("year"));
        int now = LocalDate.now().getYear();
        if (year < now || year > now + 1) {
            throw new Server.Refusal(201, "只能办理本年度或下一年度的参保缴费");
        }
        return String.valueOf(year);
    }

    /** The insured person of the call (shbzh, and name when sent), from the register. */
    private static JsonObject person(Server s, Server.Call c) {
        c.user();
        JsonObject person = s.citizen(c.need("shbzh"));
        if (person == null || c.get("name") != null && !c.get("name").equals(Server.str(person, "name"))) {
            throw new Server.Refusal(201, "未查询到该人员的户籍登记信息，请核对姓名和身份证号");
        }
        return person;
    }

    private static JsonObject record(Server s, JsonObject person) {
        JsonObject all = Transactions.section(s, "insured");
        if (!all.has(Server.str(person, "shbzh"))) {
            all.add(Server.str(person, "shbzh"), new JsonObject());
        }
        return all.getAsJsonObject(Server.str(person, "shbzh"));
    }

    private static JsonObject enrolment(JsonObject rec, String kind, String year) {
        JsonElement years = rec.get(kind);
        return years == null || !years.getAsJsonObject().has(year) ? null : years.getAsJsonObject().getAsJsonObject(year);
    }

    private static JsonObject choices(Server s, String kind) {
        return s.data.getAsJsonObject("insuredChoices").getAsJsonObject(kind);
    }

    /** The person's state for a kind and year, with the choices, as InsuranceInfo reads it. */
    private static JsonObject info(Server s, Server.Call c, String kind, String year) {
        JsonObject person = person(s, c);
        JsonObject rec = record(s, person);
        JsonObject e = enrolment(rec, kind, year);
        String code = e == null ? null : Server.str(e, "code");
        JsonObject labels = new JsonObject();
        JsonArray composite = new JsonArray();
        for (Map.Entry<String, JsonElement> choice : choices(s, kind).entrySet()) {
            String label = choice.getValue().getAsJsonArray().get(0).getAsString();
            labels.addProperty(choice.getKey(), label);
            JsonObject level = new JsonObject();
            level.addProperty("jfdcbm", choice.getKey());
            level.addProperty("jfdcmc", label);
            composite.add(level);
        }
        JsonObject data = new JsonObject();
        data.addProperty("shbzh", Server.str(person, "shbzh"));
        data.addProperty("dzbz", e == null ? "0" : e.get("paid").getAsBoolean() ? "2" : "1");
        data.add("dzbzList", s.data.getAsJsonObject("insuredChoices").get("status"));
        if ("endowment".equals(kind)) {
            if (!rec.has("cbm")) {
                throw new Server.Refusal(201, "未查询到户籍所在村（社区），请到村（社区）办理");
            }
            data.add("cmc", rec.get("cmc"));
            data.add("cbm", rec.get("cbm"));
            data.addProperty("jfdcbm", code);
            data.addProperty("jfdcmc", code == null ? null : labels.get(code).getAsString());
            data.add("composite", composite);
        } else {
            String prefix = "medical".equals(kind) ? "cblx" : "jfdc";
            data.addProperty("cmc", Server.str(person, "name"));
            data.addProperty(prefix, code);
            data.add(prefix + "List", labels);
            boolean paid = e != null && e.get("paid").getAsBoolean();
            data.addProperty("yjje", paid ? Server.str(e, "jfje") : "0.00");
            data.addProperty("wjje", e != null && !paid ? Server.str(e, "jfje") : "0.00");
        }
        return data;
    }

    private static Object join(Server s, Server.Call c, String kind, String year, String code) {
        JsonObject person = person(s, c);
        JsonObject rec = record(s, person);
        if (rec.has("employee") && KINDS.get(kind)[2] != null) {
            throw new Server.Refusal(201, KINDS.get(kind)[2]);
        }
        if ("endowment".equals(kind) && LocalDate.parse(Server.str(person, "birthDate")).plusYears(16).isAfter(LocalDate.now())) {
            throw new Server.Refusal(201, "未满16周岁，不能参加城乡居民养老保险");
        }
        JsonElement choice = code == null ? null : choices(s, kind).get(code);
        if (choice == null) {
            throw new Server.Refusal(201, "请选择参保类型或缴费档次");
        }
        if (enrolment(rec, kind, year) != null) {
            throw new Server.Refusal(201, year + "年度已参保，无需重复参保");
        }
        if (!rec.has(kind)) {
            rec.add(kind, new JsonObject());
        }
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("jfje", choice.getAsJsonArray().get(1).getAsString());
        e.addProperty("paid", false);
        rec.getAsJsonObject(kind).add(year, e);
        return Server.result(true, 200, "参保成功");
    }

    /** The bill of an unpaid enrolment (the same one each time): {jfje, ybjkdh, ywlb}. */
    private static JsonObject bill(Server s, Server.Call c, String kind, String year, Map<String, JsonObject> bills) {
        JsonObject e = enrolment(record(s, person(s, c)), kind, year);
        if (e == null) {
            throw new Server.Refusal(201, year + "年度尚未参保，请先参保");
        }
        if (e.get("paid").getAsBoolean()) {
            throw new Server.Refusal(201, year + "年度保险费已缴清");
        }
        if (!e.has("ybjkdh")) {
            String num = "JK" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", bills.size() + 1);
            e.addProperty("ybjkdh", num);
            e.addProperty("ywlb", KINDS.get(kind)[0]);
            bills.put(num, e);
        }
        JsonObject data = new JsonObject();
        for (String name : new String[]{"jfje", "ybjkdh", "ywlb"}) {
            data.add(name, e.get(name));
        }
        return data;
    }

    /** The unpaid bill the call names, checked against its amount and order type. */
    private static JsonObject openBill(Server.Call c, Map<String, JsonObject> bills) {
        JsonObject bill = bills.get(c.need("outTradeNo"));
        if (bill == null) {
            throw new Server.Refusal(201, "订单不存在");
        }
        if (bill.get("paid").getAsBoolean()) {
            throw new Server.Refusal(201, "该订单已支付");
        }
        if (new BigDecimal(c.need("totalAmount")).compareTo(new BigDecimal(Server.str(bill, "jfje"))) != 0) {
            throw new Server.Refusal(201, "订单金额不符");
        }
        for (String[] kind : KINDS.values()) {
            if (kind[0].equals(Server.str(bill, "ywlb")) && !kind[1].equals(c.get("orderType"))) {
                throw new Server.Refusal(201, "订单类型不符");
            }
        }
        return bill;
    }
}
