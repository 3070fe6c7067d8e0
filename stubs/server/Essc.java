/*
 * Server stand-in (stubs/server/): the electronic social-security cards (e-SSC) it keeps
 * (data.json "esscCards", by ID number) and the card gate electronic/card/info; signing a card —
 * the signing request (electronic/card/sign), the zjessc SDK's own server (sdk/: version check,
 * token, signature check, result notice) and saving the signed card, which makes the citizen
 * real-person verified; the user answers after registration (/user/V2/get_user,
 * /user/get_user/no_encryption) and the registration face check's result (zhimaAuthResult2).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class Essc {

    private static final String BASE = "ywcitzencard/";
    private static final String AREA = "330782";
    private static final String SDK_VERSION = "2.0.2";

    static void register(final Server s) {
        // signSeq → {shbzh, urlParams} of the signings handed out and not yet saved
        final Map<String, JsonObject> signings = s.keep(new HashMap<String, JsonObject>());
        // zjessc SDK session token → the ID number it was given for
        final Map<String, String> tokens = s.keep(new HashMap<String, String>());
        // signSeq → the actionType the SDK reported for it
        final Map<String, String> notices = s.keep(new HashMap<String, String>());
        s.on(BASE + "electronic/card/info", c -> {
            JsonElement card = s.data.getAsJsonObject("esscCards").get(Server.str(c.user(), "shbzh"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("message", card == null ? "未申领电子社保卡" : "查询成功");
            answer.add("data", card);
            return answer;
        });
        s.on(BASE + "electronic/card/get-card-info", c -> {
            JsonObject status = new JsonObject();
            status.addProperty("cardLibStatus", s.data.getAsJsonObject("esscCards").has(Server.str(c.user(), "shbzh")) ? "1" : "0");
            JsonArray body = new JsonArray();
            body.add(status);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "success");
            answer.add("body", body);
            return answer;
        });
        s.on(BASE + "electronic/card/sign", c -> {
            JsonObject citizen = c.user();
            String idNo = Server.str(citizen, "shbzh");
            String signSeq = "S" + System.currentTimeMillis() + signings.size();
            String urlParams = "aac002=" + idNo + "&aac003=" + URLEncoder.encode(Server.str(citizen, "name"), "UTF-8")
                    + "&aab301=" + AREA + "&signSeq=" + signSeq + "&sign=" + Server.md5(idNo + signSeq + AREA);
            JsonObject signing = new JsonObject();
            signing.addProperty("shbzh", idNo);
            signing.addProperty("urlParams", urlParams);
            signings.put(signSeq, signing);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "200");
            answer.add("body", signing);
            return answer;
        });
        s.on(BASE + "electronic/card/info/save", c -> {
            JsonObject citizen = c.user();
            JsonObject signing = signings.get(c.need("signSeq"));
            if (signing == null || !Server.str(signing, "shbzh").equals(Server.str(citizen, "shbzh"))
                    || !Server.str(signing, "shbzh").equalsIgnoreCase(c.get("userID"))) {
                throw new Server.Refusal(201, "签发信息不符");
            }
            String action = c.need("actionType");
            if ("001".equals(action) || "002".equals(action) || "006".equals(action)) {
                JsonObject card = new JsonObject();
                for (String name : new String[]{"signNo", "signLevel", "signDate", "validDate", "aab301"}) {
                    card.addProperty(name, c.need(name));
                }
                s.data.getAsJsonObject("esscCards").add(Server.str(citizen, "shbzh"), card);
                citizen.addProperty("srrz_status", "1");
                signings.remove(c.get("signSeq"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("message", "保存成功");
            return answer;
        });
        s.on(BASE + "user/V2/get_user", c -> {
            JsonObject citizen = c.user();
            if (!"1".equals(Server.str(citizen, "srrz_status"))) {
                throw new Server.Refusal(201, "实人认证未完成，请重试");
            }
            return verified(citizen);
        });
        s.on(BASE + "user/get_user/no_encryption", c -> {
            String token = c.need("access_token");
            JsonObject user = Identity.user(c.user(), token);
            user.addProperty("shbzh", s.sessions.get(token));
            JsonObject answer = Server.ok("查询成功", user);
            answer.addProperty("code", 200);
            return answer;
        });
        s.on(BASE + "v2/zhima/zhimaAuthResult2", c -> {
            JsonObject face = Identity.passedFace(c, "13");
            if (!Server.str(face, "shbzh").equalsIgnoreCase(c.need("shbzh"))) {
                throw new Server.Refusal(201, "认证人与注册人不符");
            }
            JsonObject citizen = s.citizen(Server.str(face, "shbzh"));
            citizen.addProperty("srrz_status", "1");
            return verified(citizen);
        });
        s.on("sdk/comm/validVesion", c -> SDK_VERSION.compareTo(String.valueOf(Server.str(json(c), "version"))) > 0
                ? sdk(false, "-100", "当前电子社保卡服务版本已停用，请升级后重试", null) : sdk(true, "0", "版本可用", null));
        s.on("sdk/comm/sdkToken", c -> {
            JsonObject request = json(c);
            String timestamp = Server.str(request, "timestamp");
            String userId = Server.str(request, "userID");
            String sign = Server.md5("comm/sdkToken" + timestamp + userId + Server.str(request, "userName") + Server.str(request, "channelNo"));
            if (!String.valueOf(timestamp).equals(c.exchange.getRequestHeaders().getFirst("random-Param"))
                    || !sign.equalsIgnoreCase(Server.str(request, "sign"))) {
                return sdk(false, "-1", "签名校验失败", null);
            }
            if (s.citizen(userId) == null) {
                return sdk(false, "-2", "未查询到该参保人", null);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, userId);
            JsonObject body = new JsonObject();
            body.addProperty("token", token);
            body.addProperty("ticket", UUID.randomUUID().toString().replace("-", ""));
            return sdk(true, "0", "成功", body);
        });
        s.on("sdk/csb/validateSign", c -> {
            JsonObject request = json(c);
            String userId = tokens.get(c.exchange.getRequestHeaders().getFirst("token"));
            if (userId == null) {
                return sdk(false, "401", "会话已过期，请重试", null);
            }
            String query = String.valueOf(Server.str(request, "signature"));
            JsonObject signing = signings.get(param(query, "signSeq"));
            if (signing == null || !query.equals(Server.str(signing, "urlParams")) || !userId.equals(param(query, "aac002"))) {
                return sdk(false, "-1", "签名无效", null);
            }
            JsonObject body = new JsonObject();
            body.addProperty("type", "1");
            return sdk(true, "0", "校验通过", body);
        });
        s.on("sdk/csb/notifyOnResult", c -> {
            JsonObject request = json(c);
            if (!tokens.containsKey(c.exchange.getRequestHeaders().getFirst("token"))) {
                return sdk(false, "401", "会话已过期，请重试", null);
            }
            notices.put(Server.str(request, "signSeq"), Server.str(request, "actionType"));
            return sdk(true, "0", "已记录", null);
        });
    }

    /**
     * A real-person verified citizen as the registration answers it: 200 when the card's pay
     * password is still to be set, 2018 when there is nothing more to do.
     */
    private static JsonObject verified(JsonObject citizen) {
        String idNo = Server.str(citizen, "shbzh");
        String cardNum = Server.str(citizen, "citCardNum");
        String bankCard = Server.str(citizen, "bankCard");
        boolean setPassword = cardNum != null && !"1".equals(Server.str(citizen, "setPassword"));
        JsonObject data = new JsonObject();
        data.addProperty("account", bankCard == null ? null : Identity.mask(bankCard) + "|" + bankCard);
        data.addProperty("certNum", Identity.mask(idNo) + "|" + idNo);
        data.addProperty("cardNum", Identity.cardno(cardNum));
        data.addProperty("serNum", "SN" + System.currentTimeMillis());
        data.addProperty("apiKey", "YOUR_API_KEY");
        data.addProperty("platform", "YOUR_PLATFORM_ID");
        data.addProperty("cardState", Server.str(citizen, "cardStatus"));
        data.addProperty("cardType", "1");
        JsonObject answer = setPassword ? Server.result(true, 200, "认证成功，请设置支付密码") : Server.result(true, 2018, "认证成功");
        answer.add("data", data);
        return answer;
    }

    /** The JSON body the zjessc SDK posts. */
    private static JsonObject json(Server.Call c) {
        return JsonParser.parseString(c.body).getAsJsonObject();
    }

    /** The zjessc SDK server's answer: {success, code, message, body}. */
    private static JsonObject sdk(boolean success, String code, String message, JsonObject body) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("body", body);
        return o;
    }

    private static String param(String query, String name) throws Exception {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }
}
