/*
 * Server stand-in (stubs/server/): the payment SDK's two gateways. The auth gateway (payPwd/,
 * authToken/, nameAuth/; form field jsonData, answers {code "1000", msg}) keeps each card holder's
 * pay PIN (its md5) and medical mobile pay signing in data.json "payAccounts" (by ID number) and
 * hands out idCodes and medicare authTokens; the pay gateway (api/; form field content, signed as
 * the SDK's SignUtils signs, answers {code 0, msg, data}) settles the bills of data.json "bills".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class PayGateway {

    /** The md5 of the citizen's pay PIN, or null while none is set: the one place it is kept. */
    static String payPwd(Server s, String idNo) {
        JsonElement account = s.data.getAsJsonObject("payAccounts").get(idNo);
        return account == null ? null : Server.str(account.getAsJsonObject(), "payPwd");
    }

    /** A refusal in the gateway's own form: {code, msg}. */
    static class No extends RuntimeException {
        final Object code;

        No(Object code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface AuthStep {
        JsonObject run(JsonObject json, JsonObject citizen, JsonObject account) throws Exception;
    }

    interface PayStep {
        JsonObject run(Map<String, String> p) throws Exception;
    }

    static void register(final Server s) {
        final Map<String, String> idCodes = s.keep(new HashMap<String, String>());     // idCode → ID number
        final Map<String, String> authTokens = s.keep(new HashMap<String, String>());  // authToken → ID number
        final Map<String, Long> settled = s.keep(new HashMap<String, Long>());         // billsId → pre-settled at (ms)
        final Map<String, String[]> syncs = s.keep(new HashMap<String, String[]>());   // syncId → {kind, billsId}

        auth(s, "payPwd/setPayPwdNoCard.do", (json, citizen, account) -> {
            // a PIN already set is replaced only after a real-person check (its serial number)
            if (account.has("payPwd") && !Server.str(citizen, "shbzh").equals(s.serials.remove(Server.str(json, "serNum")))) {
                throw new No("1006", "您已设置支付密码，请修改或找回");
            }
            account.addProperty("payPwd", md5(json, "payPwd"));
            citizen.addProperty("setPassword", "1");
            return done("支付密码设置成功");
        });
        auth(s, "payPwd/updatePayPwd.login.do", (json, citizen, account) -> {
            pin(account, Server.str(json, "payPwd"), false);
            account.addProperty("payPwd", md5(json, "newPayPwd"));
            return done("支付密码修改成功");
        });
        auth(s, "payPwd/paymentServiceOpening.login.do", (json, citizen, account) -> {
            if (!stored(account).equals(Server.str(json, "payPwd"))) {
                throw new No("1004", "支付密码错误");
            }
            return medicalPay(citizen, account, "1", "医保移动支付开通成功");
        });
        auth(s, "payPwd/paymentServiceClose.login.do", (json, citizen, account) -> {
            pin(account, Server.str(json, "payPwd"), true);
            return medicalPay(citizen, account, "0", "医保移动支付已关闭");
        });
        auth(s, "nameAuth/obtainAuthInfo.login.do", (json, citizen, account) -> {
            JsonObject answer = done("查询成功");
            answer.addProperty("hospMobpay", account.has("hospMobpay") ? Server.str(account, "hospMobpay") : "0");
            return answer;
        });
        auth(s, "authToken/obtainAuthToken.login.do", (json, citizen, account) -> {
            name(json, citizen);
            pin(account, Server.str(json, "payPwd"), true);
            if (!"1".equals(Server.str(account, "hospMobpay"))) {
                throw new No("1007", "未开通医保移动支付");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            authTokens.put(token, Server.str(citizen, "shbzh"));
            JsonObject answer = done("获取成功");
            answer.addProperty("authToken", token);
            return answer;
        });
        auth(s, "authToken/obtainIdCode.login.do", (json, citizen, account) -> {
            name(json, citizen);
            String idNo = Server.str(citizen, "shbzh");
            idCodes.values().remove(idNo);
            String idCode = String.format("%018d", (UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE) % 1000000000000000000L);
            idCodes.put(idCode, idNo);
            JsonObject answer = done("获取成功");
            answer.addProperty("idCode", idCode);
            return answer;
        });

        pay(s, "pres/preSettlementBill", p -> {
            String idNo = idCodes.remove(need(p, "idCode"));
            if (idNo == null) {
                throw new No(4002, "动态码无效，请重新获取");
            }
            JsonObject bill = bill(s, idNo, need(p, "billsId"));
            boolean medicare = money(bill, "medicare").signum() > 0;
            // the medical-insurance side takes a moment to split a medicare bill: the SDK polls sync
            settled.put(Server.str(bill, "billsId"), System.currentTimeMillis() + (medicare ? 1000 : 0));
            String syncId = UUID.randomUUID().toString().replace("-", "");
            syncs.put(syncId, new String[]{"pres", Server.str(bill, "billsId")});
            JsonObject data = new JsonObject();
            data.addProperty("syncId", syncId);
            data.addProperty("isPoll", medicare ? "1" : "0");
            return ok(data);
        });
        pay(s, "sync", p -> {
            String[] sync = syncs.get(need(p, "syncId"));
            if (sync == null) {
                throw new No(4008, "同步记录不存在");
            }
            boolean finished = "pres".equals(sync[0]) ? System.currentTimeMillis() >= settled.get(sync[1])
                    : "1".equals(Server.str(billById(s, sync[1]), "status"));
            JsonObject data = new JsonObject();
            data.addProperty("syncStatus", finished ? "1" : "0");
            JsonArray ids = new JsonArray();
            ids.add(sync[1]);
            data.add("ids", ids);
            return ok(data);
        });
        pay(s, "pres/expressCheckOut", p -> {
            String idNo = need(p, "idCard");
            JsonObject bill = bill(s, idNo, need(p, "billsId"));
            String billsId = Server.str(bill, "billsId");
            BigDecimal self = money(bill, "amount");
            if ("1".equals(p.get("isMedicare"))) {
                Long at = settled.get(billsId);
                if (at == null || System.currentTimeMillis() < at) {
                    throw new No(4007, "医保预结算未完成");
                }
                if (!idNo.equalsIgnoreCase(authTokens.remove(String.valueOf(p.get("token"))))) {
                    throw new No(4005, "医保授权无效，请重新输入支付密码");
                }
                self = self.subtract(money(bill, "medicare"));
            }
            String syncId = UUID.randomUUID().toString().replace("-", "");
            String orderInfo = "";
            if (self.signum() > 0) {
                orderInfo = order(String.valueOf(p.get("payChannel")), syncId, self, Server.str(bill, "title"));
            } else {
                bill.addProperty("status", "1");
            }
            syncs.put(syncId, new String[]{"pay", billsId});
            JsonObject data = new JsonObject();
            data.addProperty("syncId", syncId);
            data.addProperty("billsNo", billsId);
            data.addProperty("paymentId", syncId);
            data.addProperty("orderinfo", orderInfo);
            return ok(data);
        });
    }

    /** An auth gateway path: jsonData opened, the card holder found, refusals as {code, msg}. */
    private static void auth(final Server s, String path, final AuthStep step) {
        s.on(path, c -> {
            try {
                JsonObject json = JsonParser.parseString(c.need("jsonData")).getAsJsonObject();
                if (!"YOUR_PLATFORM_ID".equals(Server.str(json, "platform")) || !"YOUR_API_KEY".equals(Server.str(json, "apikey"))) {
                    throw new No("1002", "接入平台认证失败");
                }
                String cardNum = Server.str(json, "cardNum");
                JsonObject citizen = isEmpty(cardNum) ? s.citizen(Server.str(json, "certNum")) : s.citizenByCard(cardNum);
                String account = Server.str(json, "account");
                if (citizen == null || account == null || !account.equals(Server.str(citizen, "bankCard"))) {
                    throw new No("1003", "未查询到该卡信息");
                }
                JsonObject accounts = s.data.getAsJsonObject("payAccounts");
                String idNo = Server.str(citizen, "shbzh");
                if (!accounts.has(idNo)) {
                    accounts.add(idNo, new JsonObject());
                }
                return step.run(json, citizen, accounts.getAsJsonObject(idNo));
            } catch (No n) {
                return answer(n.code, n.getMessage());
            }
        });
    }

    /** A pay gateway path: content opened and its sign checked as SignUtils.sign makes it. */
    private static void pay(Server s, String path, final PayStep step) {
        s.on("api/" + path, c -> {
            try {
                Map<String, String> p = new TreeMap<>();
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(c.need("content")).getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
                StringBuilder link = new StringBuilder();
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!"sign".equals(e.getKey()) && !isEmpty(e.getValue())) {
                        link.append(link.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
                    }
                }
                if (!Server.md5(link.toString()).equals(p.get("sign"))) {
                    throw new No(4001, "签名错误");
                }
                return step.run(p);
            } catch (No n) {
                return answer(n.code, n.getMessage());
            }
        });
    }

    private static JsonObject answer(Object code, String msg) {
        JsonObject o = new JsonObject();
        if (code instanceof Number) {
            o.addProperty("code", (Number) code);
        } else {
            o.addProperty("code", String.valueOf(code));
        }
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject done(String msg) {
        return answer("1000", msg);
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject o = answer(0, "成功");
        o.add("data", data);
        return o;
    }

    private static String stored(JsonObject account) {
        if (!account.has("payPwd")) {
            throw new No("1005", "未设置支付密码");
        }
        return Server.str(account, "payPwd");
    }

    /** md5Sign(pin, account) = md5(pin)~md5(pin{account}), for close and token followed by md5(pin). */
    private static void pin(JsonObject account, String sent, boolean withMd5) {
        String md5 = stored(account);
        if (sent == null || !sent.startsWith(md5 + "~") || withMd5 && !sent.endsWith(md5)) {
            throw new No("1004", "支付密码错误");
        }
    }

    private static String md5(JsonObject json, String name) {
        String value = Server.str(json, name);
        if (value == null || !value.matches("[0-9a-f]{32}")) {
            throw new No("1004", "支付密码格式错误");
        }
        return value;
    }

    private static void name(JsonObject json, JsonObject citizen) throws Exception {
        String name = Server.str(json, "name");
        if (name == null || !URLDecoder.decode(name, "UTF-8").equals(Server.str(citizen, "name"))) {
            throw new No("1008", "姓名与卡号不符");
        }
    }

    private static JsonObject medicalPay(JsonObject citizen, JsonObject account, String status, String msg) {
        account.addProperty("hospMobpay", status);
        citizen.addProperty("ydzf_status", status);
        return done(msg);
    }

    private static String need(Map<String, String> p, String name) {
        if (isEmpty(p.get(name))) {
            throw new No(4000, "缺少参数 " + name);
        }
        return p.get(name);
    }

    /** The unpaid bill of this citizen. */
    private static JsonObject bill(Server s, String idNo, String billsId) {
        JsonObject bill = billById(s, billsId);
        JsonArray own = s.data.getAsJsonObject("bills").getAsJsonArray(idNo.toUpperCase());
        if (bill == null || own == null || !own.contains(bill)) {
            throw new No(4003, "账单不存在");
        }
        if ("1".equals(Server.str(bill, "status"))) {
            throw new No(4004, "账单已支付");
        }
        return bill;
    }

    private static JsonObject billById(Server s, String billsId) {
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("bills").entrySet()) {
            for (JsonElement b : e.getValue().getAsJsonArray()) {
                if (b.getAsJsonObject().get("billsId").getAsString().equals(billsId)) {
                    return b.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static BigDecimal money(JsonObject bill, String name) {
        return new BigDecimal(Server.str(bill, name));
    }

    /** The order the channel's app is started with: Alipay's order string or WeChat's PayReq fields. */
    private static String order(String channel, String syncId, BigDecimal amount, String title) throws Exception {
        if ("2".equals(channel) || channel.contains("alipay")) {
            // Alipay's alipay.trade.app.pay takes out_trade_no, total_amount and subject inside a
            // signed biz_content; this stub's string puts them at the top level, under a fixed
            // app_id, with no sign or sign_type.
            return "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + syncId
                    + "&total_amount=" + amount + "&subject=" + URLEncoder.encode(title, "UTF-8");
        }
        if ("4".equals(channel) || channel.contains("wechat")) {
            // WeChat Pay's v2 sign is the uppercase md5 of the fields sorted by name with the
            // merchant key appended; this stub hashes the fields in the order written, with no key
            // and fixed appId and partnerId.
            String fields = "appId=wx0000000000000000&partnerId=1900000000&prepayId=wx" + syncId
                    + "&packageValue=Sign=WXPay&nonceStr=" + syncId.substring(0, 16)
                    + "&timeStamp=" + System.currentTimeMillis() / 1000;
            return fields + "&sign=" + Server.md5(fields).toUpperCase();
        }
        throw new No(4006, "支付渠道错误");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
