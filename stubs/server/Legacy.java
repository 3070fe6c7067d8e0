/*
 * Server stand-in (stubs/server/): the older sign-in chain's endpoints — login by mobile
 * (loginSystem.json, the card status of data.json "legacyCardStatus" where it differs), card
 * check and registration by citizen or harmony card, password reset by mobile — over the
 * citizens and accounts that Identity keeps (passwords as md5, SMS codes from shebao/sendMsg.json).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Legacy {

    private static final String BASE = "ywcitzencard/";

    static void register(final Server s) {
        s.on(BASE + "userServer/loginSystem.json", c -> {
            JsonObject citizen = s.citizenByMobile(c.need("mobile"));
            if (citizen == null || !Server.str(citizen, "password").equals(c.aes("password"))) {
                throw new Server.Refusal(203, "手机号或密码错误");
            }
            JsonObject user = Identity.user(citizen, s.openSession(citizen));
            JsonElement status = s.data.getAsJsonObject("legacyCardStatus").get(Server.str(citizen, "shbzh"));
            if (status != null) {
                user.add("cardStatus", status);
            }
            if (user.get("bankCard").isJsonNull()) {
                user.addProperty("bankCard", "");
            }
            JsonObject answer = Server.result(true, 200, "登录成功");
            answer.add("data", user);
            return answer;
        });
        s.on(BASE + "userServer/validate_card.json", c -> {
            card(s, c);
            return Server.result(true, 200, "验证通过");
        });
        s.on(BASE + "userServer/register.json", c -> {
            JsonObject citizen = card(s, c);
            String mobile = c.need("appMobile");
            if (s.citizenByMobile(mobile) != null) {
                throw new Server.Refusal(201, "该手机号已被注册");
            }
            if (!c.need("password").equals(c.get("password_again"))) {
                throw new Server.Refusal(201, "两次输入的密码不一致");
            }
            s.checkCode(mobile, c.get("validCode"));
            citizen.addProperty("password", c.get("password"));
            citizen.addProperty("appMobile", mobile);
            return Server.result(true, 200, "注册成功");
        });
        s.on(BASE + "user/resetpas_verify.json", c -> {
            JsonObject citizen = s.citizenByMobile(c.need("app_mobile"));
            if (citizen == null || !Server.str(citizen, "shbzh").equalsIgnoreCase(c.need("shbzh"))) {
                throw new Server.Refusal(201, "手机号与身份证号不匹配");
            }
            return Server.result(true, 200, "验证通过");
        });
        s.on(BASE + "user/reset_password.json", c -> {
            String mobile = c.need("app_mobile");
            JsonObject citizen = s.citizenByMobile(mobile);
            if (citizen == null) {
                throw new Server.Refusal(202, "该手机号未注册");
            }
            s.checkCode(mobile, c.get("validCode"));
            citizen.addProperty("password", c.need("new_password"));
            return Server.result(true, 200, "密码重置成功");
        });
    }

    /** The unregistered citizen whose name, citizen card (type 1) and bank card match the register. */
    private static JsonObject card(Server s, Server.Call c) {
        JsonObject citizen = s.citizen(c.need("shbzh"));
        if (citizen == null || !c.need("name").equals(Server.str(citizen, "name"))) {
            throw new Server.Refusal(201, "姓名与社会保障号不符");
        }
        if ("1".equals(c.get("cardType")) && !c.need("cardNo").equalsIgnoreCase(Server.str(citizen, "citCardNum"))) {
            throw new Server.Refusal(201, "市民卡号不正确");
        }
        if (!c.need("bankCard").equals(Server.str(citizen, "bankCard"))) {
            throw new Server.Refusal(201, "银行卡号不正确");
        }
        if (citizen.has("password")) {
            throw new Server.Refusal(201, "该社会保障号已注册，请直接登录");
        }
        return citizen;
    }
}
