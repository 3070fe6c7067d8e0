/*
 * Server stand-in (stubs/server/): accounts and sessions — installation records, SMS codes,
 * registration, login by password or face, password reset and change, mobile and address
 * changes, token check and logout — over the citizens of data.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class Identity {

    private static final String BASE = "ywcitzencard/";

    static void register(final Server s) {
        // ID number → mobile whose code register/New1 checked (awaiting New2)
        final Map<String, String> checkedMobiles = s.keep(new HashMap<String, String>());
        // one-time tokens of passed face logins → ID number
        final Map<String, String> faceTokens = s.keep(new HashMap<String, String>());
        s.on(BASE + "app/downLoadRecord.json", c -> {
            JsonObject record = new JsonObject();
            for (String name : new String[]{"app_version", "brand", "registration_id", "type", "version", "iemid"}) {
                record.addProperty(name, c.get(name));
            }
            Server.array(s.data, "downloads").add(record);
            return Server.result(true, 200, "已记录");
        });
        s.on(BASE + "app/installationTime.json", c -> {
            JsonObject record = new JsonObject();
            record.addProperty("imei", c.get("imei"));
            record.addProperty("app_version", c.get("app_version"));
            Server.array(s.data, "installations").add(record);
            return Server.result(true, 200, "已记录");
        });
        s.on(BASE + "shebao/sendMsg.json", c -> {
            String mobile = c.need("mobileNo");
            if (!mobile.matches("1\\d{10}")) {
                throw new Server.Refusal(201, "手机号码格式不正确");
            }
            s.sendCode(mobile);
            return Server.result(true, 200, "验证码已发送");
        });
        s.on(BASE + "userServer/register/New1/aes", c -> {
            String idNo = c.aes("shbzh").toUpperCase();
            String mobile = c.aes("appMobile");
            JsonObject citizen = s.citizen(idNo);
            if (!checkIdNo(idNo)) {
                throw new Server.Refusal(201, "身份证号码不正确");
            }
            if (citizen == null) {
                throw new Server.Refusal(201, "未查询到您的参保信息");
            }
            if (citizen.has("password")) {
                throw new Server.Refusal(201, "该身份证号已注册，请直接登录");
            }
            if (s.citizenByMobile(mobile) != null) {
                throw new Server.Refusal(201, "该手机号已被注册");
            }
            if (!c.aes("password").equals(c.aes("password_again"))) {
                throw new Server.Refusal(201, "两次输入的密码不一致");
            }
            s.checkCode(mobile, c.get("validCode"));
            checkedMobiles.put(idNo, mobile);
            return Server.result(true, 200, "校验通过");
        });
        s.on(BASE + "userServer/register/New2/aes", c -> {
            String idNo = c.aes("shbzh").toUpperCase();
            String mobile = c.aes("appMobile");
            JsonObject citizen = s.citizen(idNo);
            if (citizen == null || !mobile.equals(checkedMobiles.get(idNo))) {
                throw new Server.Refusal(201, "请先完成注册校验");
            }
            if (!Server.str(citizen, "name").equals(c.get("name"))) {
                throw new Server.Refusal(201, "姓名与身份证号不符");
            }
            checkedMobiles.remove(idNo);
            citizen.addProperty("password", c.aes("password"));
            citizen.addProperty("appMobile", mobile);
            return Server.result(true, 200, "注册成功");
        });
        s.on(BASE + "userServer/loginSystem/password/New/aes", c -> {
            JsonObject citizen = account(s, c.aes("shbzh"));
            if (!Server.str(citizen, "password").equals(c.aes("password"))) {
                throw new Server.Refusal(203, "身份证号或密码错误");
            }
            return login(s, citizen);
        });
        s.on(BASE + "v2/zhima/zhimaCertificationInitialize/new", c -> {
            String idNo = c.need("shbzh");
            JsonObject citizen = "14".equals(c.get("business_type")) ? account(s, idNo) : s.citizen(idNo);
            if (citizen == null || c.get("name") != null && !c.get("name").equals(Server.str(citizen, "name"))) {
                throw new Server.Refusal(201, "姓名与身份证号不符");
            }
            return startFace(c, Server.str(citizen, "shbzh"), c.get("business_type"), null);
        });
        s.on(BASE + "v2/zhima/zhimaAuthResult/login", c -> {
            JsonObject face = passedFace(c, "14");
            String token = UUID.randomUUID().toString().replace("-", "");
            faceTokens.put(token, Server.str(face, "shbzh"));
            JsonObject data = new JsonObject();
            data.addProperty("access_token", token);
            return Server.ok("认证成功", data);
        });
        s.on(BASE + "userServer/loginSystem/face/aes", c -> {
            String idNo = faceTokens.remove(c.need("access_token"));
            if (idNo == null || !idNo.equalsIgnoreCase(c.aes("shbzh"))) {
                throw new Server.Refusal(203, "刷脸认证未通过");
            }
            return login(s, s.citizen(idNo));
        });
        s.on(BASE + "userServer/resetPassword/valid/aes", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("appMobile", Server.str(account(s, c.aes("shbzh")), "appMobile"));
            return Server.ok("查询成功", data);
        });
        s.on(BASE + "userServer/password/reset/aes", c -> {
            JsonObject citizen = account(s, c.aes("shbzh"));
            s.checkCode(Server.str(citizen, "appMobile"), c.get("validCode"));
            citizen.addProperty("password", c.aes("new_password"));
            return Server.result(true, 200, "密码重置成功");
        });
        s.on(BASE + "complexServer/token_check.json", c -> {
            String token = c.get("access_token");
            if (token == null || !s.sessions.containsKey(token)) {
                return Server.result(false, 401, "登录已失效");
            }
            return Server.result(true, 200, "有效");
        });
        s.on(BASE + "userServer/login_out.json", c -> {
            s.sessions.remove(c.need("access_token"));
            return Server.result(true, 200, "已退出");
        });
        s.on(BASE + "userServer/password/update/aes", c -> {
            JsonObject citizen = c.user();
            if (!Server.str(citizen, "password").equals(c.aes("old_password"))) {
                throw new Server.Refusal(201, "原密码错误");
            }
            if (!c.aes("new_password").equals(c.aes("new_password_again"))) {
                throw new Server.Refusal(201, "两次输入的新密码不一致");
            }
            citizen.addProperty("password", c.aes("new_password"));
            return Server.result(true, 200, "修改成功");
        });
        s.on(BASE + "userServer/updateAppMobile", c -> {
            JsonObject citizen = c.user();
            String mobile = c.need("appMobile");
            JsonObject owner = s.citizenByMobile(mobile);
            if (owner != null && owner != citizen) {
                throw new Server.Refusal(201, "该手机号已被注册");
            }
            s.checkCode(mobile, c.get("validCode"));
            citizen.addProperty("appMobile", mobile);
            return Server.result(true, 200, "手机号修改成功");
        });
        s.on(BASE + "userServer/get_userAddress.json", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("yjdz", Server.str(c.user(), "yjdz"));
            return Server.ok("查询成功", data);
        });
        s.on(BASE + "user/add_address.json", c -> {
            JsonObject citizen = c.user();
            citizen.addProperty("yjdz", c.need("address"));
            return Server.result(true, 200, "保存成功");
        });
        s.on(BASE + "v2/zhima/zhimaCertificationInitialize.json", c ->
                startDailyFace(c, c.need("business_type"), c.get("other_id")));
        s.on(BASE + "v2/zhima/zhimaAuthResult.json", c -> {
            JsonObject citizen = c.user();
            JsonObject face = c.server.faces.remove(c.need("biz_no"));
            if (face == null || !Server.str(citizen, "shbzh").equals(Server.str(face, "shbzh"))) {
                throw new Server.Refusal(201, "认证未完成，请重新认证");
            }
            FaceStep step = FACE_STEPS.get(Server.str(face, "business_type"));
            return step == null ? Server.ok("认证成功", new JsonObject()) : step.passed(c, citizen, face);
        });
        s.on(BASE + "userServer/getUserInfo/basic.json", c -> {
            JsonObject citizen = c.user();
            JsonObject data = new JsonObject();
            data.addProperty("name", Server.str(citizen, "name"));
            data.addProperty("idCard", Server.str(citizen, "shbzh"));
            data.addProperty("sex", Server.str(citizen, "gender"));
            data.addProperty("cardType", "1");
            data.addProperty("cardNum", Server.str(citizen, "citCardNum"));
            data.addProperty("bank", Server.str(citizen, "bank"));
            data.addProperty("bankCode", Server.str(citizen, "bankCode"));
            data.addProperty("bankNo", Server.str(citizen, "bankCard"));
            return Server.envelope(Server.ok("查询成功", data), Server.FIELD_KEY);
        });
        s.on(BASE + "complexServer/checkSrrzStatus.json", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("srrz_status", Server.str(c.user(), "srrz_status"));
            return Server.ok("查询成功", data);
        });
    }

    /** What a passed face verification (zhimaAuthResult.json) does for one business type. */
    interface FaceStep {
        Object passed(Server.Call c, JsonObject citizen, JsonObject face) throws Exception;
    }

    /** The face steps by the business type of their init, registered by the parts that use them. */
    static final Map<String, FaceStep> FACE_STEPS = new HashMap<>();

    /** The registered account of this ID number, or the refusal that it is not registered. */
    static JsonObject account(Server s, String idNo) {
        JsonObject citizen = s.citizen(idNo);
        if (citizen == null || !citizen.has("password")) {
            throw new Server.Refusal(202, "该身份证号未注册");
        }
        return citizen;
    }

    /** Opens a session: the user, AES-encrypted with the form-field key, as the login answers. */
    static JsonObject login(Server s, JsonObject citizen) {
        String token = s.openSession(citizen);
        JsonObject answer = Server.result(true, 200, "登录成功");
        answer.addProperty("data", Server.aesEncrypt(Server.GSON.toJson(user(citizen, token)), Server.FIELD_KEY));
        return answer;
    }

    /** The user as the app's UserNew / UserInfo read it ("shown|full" for the numbers). */
    static JsonObject user(JsonObject c, String token) {
        JsonObject u = new JsonObject();
        String idNo = Server.str(c, "shbzh");
        u.addProperty("access_token", token);
        u.addProperty("push_alias", token);
        u.addProperty("id", idNo);
        for (String name : new String[]{"name", "password", "citCardNum", "bank", "appMobile", "cardStatus", "bankCode",
                "ydzf_status", "gender", "birthDate", "srrz_status", "isHaveCard", "setPassword", "bankzf_status", "yjdz"}) {
            u.add(name, c.get(name));
        }
        u.addProperty("cardType", "1");
        String cardNum = cardno(Server.str(c, "citCardNum"));
        u.addProperty("cardno", cardNum == null ? "" : cardNum);
        u.addProperty("shbzh", mask(idNo) + "|" + idNo);
        String bankCard = Server.str(c, "bankCard");
        u.addProperty("bankCard", bankCard == null ? null : mask(bankCard) + "|" + bankCard);
        return u;
    }

    /** A citizen-card number as the app takes it, "shown|full" (A****2345|A00012345), or null without one. */
    static String cardno(String cardNum) {
        return cardNum == null ? null : cardNum.charAt(0) + "****" + cardNum.substring(cardNum.length() - 4) + "|" + cardNum;
    }

    static String mask(String number) {
        return number.substring(0, 6) + number.substring(6, number.length() - 4).replaceAll(".", "*")
                + number.substring(number.length() - 4);
    }

    /** Starts a face verification for a citizen: {resultCode 200, data{bizNo, url}}. */
    static JsonObject startFace(Server.Call c, String idNo, String businessType, String otherId) {
        String bizNo = "ZM" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        JsonObject face = new JsonObject();
        face.addProperty("shbzh", idNo);
        face.addProperty("business_type", businessType);
        face.addProperty("other_id", otherId);
        c.server.faces.put(bizNo, face);
        JsonObject data = new JsonObject();
        data.addProperty("bizNo", bizNo);
        data.addProperty("url", "http://" + c.exchange.getRequestHeaders().getFirst("Host")
                + "/ywcitzencard/zhima/certify?biz_no=" + bizNo);
        return Server.ok("初始化成功", data);
    }

    /** Face verifications a signed-in citizen may start in one day. */
    static final int FACES_A_DAY = 3;

    /**
     * Starts a face verification for the signed-in citizen, FACES_A_DAY a day at most (each start
     * is recorded in "faceAttempts"); past that: 302 with lastSrrzCount "0".
     */
    static JsonObject startDailyFace(Server.Call c, String businessType, String otherId) {
        String idNo = Server.str(c.user(), "shbzh");
        String today = LocalDate.now().toString();
        JsonArray attempts = Server.array(c.server.data, "faceAttempts");
        int made = 0;
        for (JsonElement e : attempts) {
            if (idNo.equals(Server.str(e.getAsJsonObject(), "shbzh")) && today.equals(Server.str(e.getAsJsonObject(), "date"))) {
                made++;
            }
        }
        if (made >= FACES_A_DAY) {
            JsonObject answer = Server.result(false, 302, "您当天的认证次数已达上限");
            JsonObject data = new JsonObject();
            data.addProperty("srrzCheckFlag", "1");
            data.addProperty("lastSrrzCount", "0");
            answer.add("data", data);
            return answer;
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("shbzh", idNo);
        attempt.addProperty("date", today);
        attempts.add(attempt);
        return startFace(c, idNo, businessType, otherId);
    }

    /** The face verification of this call's biz_no, once the verification app has returned. */
    static JsonObject passedFace(Server.Call c, String businessType) {
        JsonObject face = c.server.faces.remove(c.need("biz_no"));
        if (face == null || !businessType.equals(Server.str(face, "business_type"))) {
            throw new Server.Refusal(201, "认证未完成，请重新认证");
        }
        return face;
    }

    /** GB 11643: a real birth date and the MOD 11-2 check character. */
    static boolean checkIdNo(String idNo) {
        if (!idNo.matches("\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idNo.charAt(17);
    }
}
