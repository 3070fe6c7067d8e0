/*
 * Server stand-in (stubs/server/): the electronic social-security cards (e-SSC) it keeps
 * (data.json "esscCards", by ID number) and the card gate electronic/card/info.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Essc {

    private static final String BASE = "ywcitzencard/";

    static void register(final Server s) {
        s.on(BASE + "electronic/card/info", c -> {
            JsonElement card = s.data.getAsJsonObject("esscCards").get(Server.str(c.user(), "shbzh"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("message", card == null ? "未申领电子社保卡" : "查询成功");
            answer.add("data", card);
            return answer;
        });
    }
}
