/*
 * Server stand-in (stubs/server/): the citizen card (市民卡) of each citizen (data.json
 * "citizenCards": card type, big-wallet balance) — the pre-report-loss check, SMS check and loss;
 * the wallet recharge with its AES fields and answer, checked against the pay PIN that
 * PayGateway keeps; bank-card pay (银联无感支付) opening and closing with a code sent to the
 * bank's mobile.
 */
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

class CitizenCard {

    private static final String BASE = "ywcitzencard/";
    private static final String DES_KEY = "placeholder_des_key";

    static void register(final Server s) {
        s.on(BASE + "smk/smk_ygs_check.json", c -> {
            JsonObject citizen = c.user();
            JsonObject card = card(s, citizen);
            if (card == null) {
                return Server.result(true, 201, "您名下没有可预挂失的市民卡");
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", des(Server.str(citizen, "name")));
            item.addProperty("shbzh", des(Server.str(citizen, "shbzh")));
            item.addProperty("bankNo", des(Server.str(citizen, "bankCard")));
            item.addProperty("cardNo", des(Server.str(citizen, "citCardNum")));
            item.addProperty("cardType", Server.str(card, "cardType"));
            JsonObject answer = Server.result(true, 9999, "可以预挂失");
            answer.add("data", Server.GSON.toJsonTree(new JsonObject[]{item}));
            return answer;
        });
        s.on(BASE + "smk/checkValid.json", c -> {
            String code = s.codes.get(c.need("mobileNo"));
            return code != null && code.equals(c.get("validCode"))
                    ? Server.result(true, 9999, "验证通过") : Server.result(false, 201, "验证码错误");
        });
        s.on(BASE + "smk/smk_operate.json", c -> {
            JsonObject citizen = c.user();
            JsonObject card = card(s, citizen);
            s.checkCode(Server.str(citizen, "appMobile"), c.get("validCode"));
            if (card == null || "1".equals(Server.str(card, "lost"))) {
                return Server.result(true, 202, "该卡已预挂失，请勿重复办理");
            }
            card.addProperty("lost", "1");
            return Server.result(true, 9999, "预挂失成功");
        });
        s.on(BASE + "smk/initializationRecharge.json", c -> {
            JsonObject citizen = c.user();
            if (card(s, citizen) == null) {
                throw new Server.Refusal(201, "未查询到您名下的市民卡");
            }
            JsonObject data = new JsonObject();
            data.addProperty("notes", "充值金额为50-500元，从<font color='#FF0000'>" + Server.str(citizen, "bank")
                    + "</font>绑定的银行卡扣款，实时到账大钱包。");
            data.addProperty("name", Server.str(citizen, "name"));
            data.addProperty("bank", Server.str(citizen, "bank") + "(" + Identity.mask(Server.str(citizen, "bankCard")) + ")");
            return Server.ok("查询成功", data);
        });
        s.on(BASE + "smk/recharge.json", c -> {
            for (String name : new String[]{"access_token", "device_type", "app_version", "password", "amount"}) {
                c.params.put(name, Server.aesDecrypt(c.need(name), Server.RECHARGE_KEY));
            }
            JsonObject citizen = c.user();
            JsonObject card = card(s, citizen);
            JsonObject answer;
            if (card == null || !"1".equals(Server.str(citizen, "bankzf_status"))) {
                answer = Server.result(false, 204, "未开通银行卡支付，无法充值");
            } else if (!Server.md5(c.get("password")).equals(PayGateway.payPwd(s, Server.str(citizen, "shbzh")))) {
                answer = Server.result(false, 203, "支付密码错误，请重新输入");
            } else {
                BigDecimal amount = new BigDecimal(c.get("amount"));
                if (amount.compareTo(new BigDecimal(50)) < 0 || amount.compareTo(new BigDecimal(500)) > 0) {
                    answer = Server.result(false, 205, "充值金额须在50-500元之间");
                } else {
                    card.addProperty("wallet", new BigDecimal(Server.str(card, "wallet")).add(amount).toPlainString());
                    answer = Server.result(true, 200, "充值成功");
                }
            }
            return Server.envelope(answer, Server.ENVELOPE_KEY);
        });
        s.on(BASE + "user/yhkzf_opsend.json", c -> {
            String mobile = Server.str(bankCardHolder(s, c), "bankMobile");
            s.sendCode(mobile);
            JsonObject answer = Server.result(true, 200, "验证码已发送");
            answer.addProperty("data", mobile);
            return answer;
        });
        s.on(BASE + "user/yhkzf_opverify.json", c -> {
            JsonObject citizen = bankCardHolder(s, c);
            s.checkCode(Server.str(citizen, "bankMobile"), c.get("verCode"));
            citizen.addProperty("bankzf_status", "1");
            return Server.result(true, 200, "开通成功");
        });
        s.on(BASE + "user/yhkzf_cloverify.json", c -> {
            JsonObject citizen = c.user();
            if (!"1".equals(Server.str(citizen, "bankzf_status"))) {
                throw new Server.Refusal(201, "您尚未开通银行卡支付");
            }
            citizen.addProperty("bankzf_status", "0");
            return Server.result(true, 200, "注销成功");
        });
    }

    /** The citizen's card record (data.json "citizenCards"), or null without a card. */
    static JsonObject card(Server s, JsonObject citizen) {
        JsonObject cards = s.data.getAsJsonObject("citizenCards");
        return cards.has(Server.str(citizen, "shbzh")) ? cards.getAsJsonObject(Server.str(citizen, "shbzh")) : null;
    }

    /** The signed-in citizen, who must have a card with a bank account. */
    private static JsonObject bankCardHolder(Server s, Server.Call c) {
        JsonObject citizen = c.user();
        if (card(s, citizen) == null || Server.str(citizen, "bankMobile") == null) {
            throw new Server.Refusal(201, "未查询到您名下的银行卡");
        }
        return citizen;
    }

    /** DES (ECB, PKCS5, Base64) with the key the app decrypts with. */
    private static String des(String plain) throws Exception {
        if (plain == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes("UTF-8"))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes("UTF-8")));
    }
}
