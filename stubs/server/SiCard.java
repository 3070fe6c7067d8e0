/*
 * Server stand-in (stubs/server/): the citizen-card QR service of the ywcard SDK (socail/siCard/):
 * whether a citizen's electronic social-security code is opened, opening it, QR codes given out
 * for the pay PIN (md5, data.json "citizenCards") and their status while valid. Each request is
 * the signed "content" that the SDK's HttpRequest sends; a wrong signature is refused.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class SiCard {

    private static final String BASE = "socail/siCard/";
    private static final int VALID_SECONDS = 60;

    static void register(final Server s) {
        // ID numbers whose code is opened → "1"
        final Map<String, String> opened = s.keep(new HashMap<String, String>());
        // QR codes given out → the time (ms) they stop being valid
        final Map<String, Long> codes = s.keep(new HashMap<String, Long>());
        final Random random = new Random();
        on(s, "query", c -> {
            JsonObject citizen = citizen(s, content(c), "sourceUserId");
            JsonObject data = new JsonObject();
            data.addProperty("result", opened.containsKey(Server.str(citizen, "shbzh")) ? "1" : "0");
            data.addProperty("bankMobPay", Server.str(citizen, "bankzf_status"));
            data.addProperty("hospMobpay", Server.str(citizen, "ydzf_status"));
            return answer(0, "查询成功", data);
        });
        on(s, "open", c -> {
            JsonObject request = content(c);
            JsonObject citizen = citizen(s, request, "sourceUserId");
            if (!Server.str(citizen, "shbzh").equalsIgnoreCase(Server.str(request, "idCard"))
                    || !Server.str(citizen, "name").equals(Server.str(request, "userName"))
                    || !String.valueOf(Server.str(citizen, "citCardNum")).equals(Server.str(request, "cardNum"))) {
                return answer(1, "持卡人信息不符", null);
            }
            if (!"1".equals(Server.str(request, "protocol"))) {
                return answer(1, "请先同意服务协议", null);
            }
            opened.put(Server.str(citizen, "shbzh"), "1");
            return answer(0, "开通成功", null);
        });
        on(s, "qrCode", c -> {
            JsonObject request = content(c);
            JsonObject citizen = citizen(s, request, "sourceUserId");
            JsonObject card = CitizenCard.card(s, citizen);
            if (!opened.containsKey(Server.str(citizen, "shbzh")) || card == null) {
                return answer(1, "电子社保码未开通", null);
            }
            if (!Server.str(request, "payPwd").equalsIgnoreCase(PayGateway.payPwd(s, Server.str(citizen, "shbzh")))) {
                return answer(1, "支付密码错误", null);
            }
            JsonArray list = new JsonArray();
            for (int i = 0; i < 3; i++) {
                JsonObject pair = new JsonObject();
                for (String kind : new String[]{"financeQrCode", "qrCode"}) {
                    String code = String.format("%s%018d", kind.startsWith("f") ? "62" : "81", Math.abs(random.nextLong()) % 1000000000000000000L);
                    codes.put(code, System.currentTimeMillis() + VALID_SECONDS * 1000L);
                    pair.addProperty(kind, code);
                    pair.addProperty(kind + "Pic", Base64.getEncoder().encodeToString(Home.picture(code)));
                }
                list.add(pair);
            }
            JsonObject data = new JsonObject();
            data.addProperty("validSeconds", String.valueOf(VALID_SECONDS));
            data.add("qrCodeList", list);
            return answer(0, "获取成功", data);
        });
        on(s, "queryStatus", c -> {
            Long until = codes.get(Server.str(content(c), "qrCode"));
            JsonObject data = new JsonObject();
            data.addProperty("qrCodeStatus", until != null && until > System.currentTimeMillis() ? "1" : "0");
            return answer(0, "查询成功", data);
        });
    }

    /** Registers a path; a refused request is answered in the SDK's form. */
    private static void on(Server s, String path, Server.Handler handler) {
        s.on(BASE + path, c -> {
            try {
                return handler.handle(c);
            } catch (Server.Refusal r) {
                return answer(r.code, r.getMessage(), null);
            }
        });
    }

    /** The request's "content" JSON, once its sign (md5 of the sorted non-empty fields) checks. */
    private static JsonObject content(Server.Call c) {
        JsonObject content = JsonParser.parseString(c.need("content")).getAsJsonObject();
        List<String> names = new ArrayList<>(content.keySet());
        Collections.sort(names);
        StringBuilder signed = new StringBuilder();
        for (String name : names) {
            String value = Server.str(content, name);
            if (!"sign".equals(name) && value != null && !value.isEmpty()) {
                signed.append(signed.length() > 0 ? "&" : "").append(name).append('=').append(value);
            }
        }
        if (!Server.md5(signed.toString()).equals(Server.str(content, "sign"))) {
            throw new Server.Refusal(401, "签名错误");
        }
        return content;
    }

    private static JsonObject citizen(Server s, JsonObject request, String name) {
        JsonObject citizen = s.citizen(Server.str(request, name));
        if (citizen == null) {
            throw new Server.Refusal(1, "用户不存在");
        }
        return citizen;
    }

    /** The SDK's answer: {code (0 ok), msg, data}. */
    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }
}
