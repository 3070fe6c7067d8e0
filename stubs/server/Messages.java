/*
 * Server stand-in (stubs/server/): the message centre. News pushed to every user (data.json
 * "pushNews", with each citizen's read and deleted ones in "pushNewsState") and private messages
 * of each citizen ("privateMessages"): unread counts, pages newest first, marking read and
 * deleting, one or all.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Messages {

    private static final String BASE = "ywcitzencard/news/";

    static void register(final Server s) {
        s.on(BASE + "queryUnReadInfo.json", c -> {
            String idNo = Server.str(c.user(), "shbzh");
            int news = 0, person = 0;
            for (JsonObject m : news(s, idNo)) {
                news += "0".equals(Server.str(m, "readStatus")) ? 1 : 0;
            }
            for (JsonElement m : mine(s, idNo)) {
                person += "0".equals(Server.str(m.getAsJsonObject(), "readStatus")) ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("newsUnReadNum", news);
            data.addProperty("personUnReadNum", person);
            return Server.ok("查询成功", data);
        });
        s.on(BASE + "getPushMsgAll.json", c -> {
            JsonArray page = Home.page(news(s, Server.str(c.user(), "shbzh")), c.get("page_num"), c.get("page_size"));
            for (JsonElement e : page) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("url")) {
                    m.addProperty("url", "http://" + c.exchange.getRequestHeaders().getFirst("Host") + "/" + Server.str(m, "url"));
                }
            }
            return Server.ok("查询成功", page);
        });
        s.on(BASE + "updateAllOneRead.json", c -> {
            JsonArray read = state(s, Server.str(c.user(), "shbzh"), "read");
            String id = c.need("msg_id");
            for (JsonElement m : s.data.getAsJsonArray("pushNews")) {
                if (id.equals(Server.str(m.getAsJsonObject(), "msgId"))) {
                    if (!contains(read, id)) {
                        read.add(id);
                    }
                    return Server.result(true, 200, "已读");
                }
            }
            throw new Server.Refusal(201, "消息不存在");
        });
        s.on(BASE + "updatePushAllRead.json", c -> {
            String idNo = Server.str(c.user(), "shbzh");
            JsonArray read = state(s, idNo, "read");
            for (JsonObject m : news(s, idNo)) {
                if (!contains(read, Server.str(m, "msgId"))) {
                    read.add(Server.str(m, "msgId"));
                }
            }
            return Server.result(true, 200, "已全部标为已读");
        });
        s.on(BASE + "deletePushAllList.json", c -> {
            JsonArray deleted = state(s, Server.str(c.user(), "shbzh"), "deleted");
            for (String id : c.need("msg_id_list").split(";")) {
                if (!id.isEmpty() && !contains(deleted, id)) {
                    deleted.add(id);
                }
            }
            return Server.result(true, 200, "删除成功");
        });
        s.on(BASE + "deletePushAll.json", c -> {
            String idNo = Server.str(c.user(), "shbzh");
            JsonArray deleted = state(s, idNo, "deleted");
            for (JsonObject m : news(s, idNo)) {
                deleted.add(Server.str(m, "msgId"));
            }
            return Server.result(true, 200, "删除成功");
        });
        s.on(BASE + "getPushMsgSingele.json", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : mine(s, Server.str(c.user(), "shbzh"))) {
                list.add(e.getAsJsonObject());
            }
            list.sort((a, b) -> Server.str(b, "update_time").compareTo(Server.str(a, "update_time")));
            return Server.ok("查询成功", Home.page(list, c.get("page_num"), c.get("page_size")));
        });
        s.on(BASE + "updateSingleOneRead.json", c -> {
            String id = c.need("msg_id");
            for (JsonElement e : mine(s, Server.str(c.user(), "shbzh"))) {
                if (id.equals(Server.str(e.getAsJsonObject(), "msgId"))) {
                    e.getAsJsonObject().addProperty("readStatus", "1");
                    return Server.result(true, 200, "已读");
                }
            }
            throw new Server.Refusal(201, "消息不存在");
        });
        s.on(BASE + "updatePushSingleRead.json", c -> {
            for (JsonElement e : mine(s, Server.str(c.user(), "shbzh"))) {
                e.getAsJsonObject().addProperty("readStatus", "1");
            }
            return Server.result(true, 200, "已全部标为已读");
        });
        s.on(BASE + "deletePushSingleList.json", c -> {
            List<String> ids = Arrays.asList(c.need("msg_id_list").split(";"));
            JsonArray mine = mine(s, Server.str(c.user(), "shbzh"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                if (ids.contains(Server.str(mine.get(i).getAsJsonObject(), "msgId"))) {
                    mine.remove(i);
                }
            }
            return Server.result(true, 200, "删除成功");
        });
        s.on(BASE + "deletePushSingle.json", c -> {
            JsonArray mine = mine(s, Server.str(c.user(), "shbzh"));
            while (mine.size() > 0) {
                mine.remove(0);
            }
            return Server.result(true, 200, "删除成功");
        });
    }

    /** The news the citizen has not deleted, newest first, each with its readStatus ("1" read). */
    private static List<JsonObject> news(Server s, String idNo) {
        JsonArray read = state(s, idNo, "read"), deleted = state(s, idNo, "deleted");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("pushNews")) {
            JsonObject m = e.getAsJsonObject();
            if (!contains(deleted, Server.str(m, "msgId"))) {
                JsonObject copy = m.deepCopy();
                copy.addProperty("readStatus", contains(read, Server.str(m, "msgId")) ? "1" : "0");
                list.add(copy);
            }
        }
        list.sort((a, b) -> Server.str(b, "update_time").compareTo(Server.str(a, "update_time")));
        return list;
    }

    /** The citizen's list of read or deleted news ids. */
    private static JsonArray state(Server s, String idNo, String list) {
        JsonObject states = s.data.getAsJsonObject("pushNewsState");
        if (!states.has(idNo)) {
            states.add(idNo, new JsonObject());
        }
        return Server.array(states.getAsJsonObject(idNo), list);
    }

    private static JsonArray mine(Server s, String idNo) {
        return Server.array(s.data.getAsJsonObject("privateMessages"), idNo);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
