/*
 * Server stand-in (stubs/server/): the home page's banner, notice and news, and the images under
 * news_image/ (plain placeholder pictures drawn from each name); the features paused by the
 * kill-switch (data.json "pausedFunctions"); the newest app version of a device type
 * ("appVersions") and its installation file under ywresources/app/.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

class Home {

    private static final String BASE = "ywcitzencard/";

    static void register(final Server s) {
        s.on(BASE + "index/banner.json", c -> Server.ok("查询成功", s.data.getAsJsonArray("banners")));
        s.on(BASE + "news/queryNoticeInfo.json", c -> Server.ok("查询成功", s.data.getAsJsonObject("notice")));
        s.on(BASE + "news/news_list_query.json", c -> {
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("news")) {
                if (e.getAsJsonObject().get("news_type").getAsString().equals(c.need("news_type"))) {
                    news.add(e.getAsJsonObject());
                }
            }
            news.sort((a, b) -> b.get("subtime").getAsString().compareTo(a.get("subtime").getAsString()));
            return Server.ok("查询成功", page(news, c.get("page_num"), c.get("page_size")));
        });
        s.on("news_image/", c -> new Server.Reply("image/png", picture(c.path)));
        s.on(BASE + "shebao/functional/pause/new", c -> Server.ok("查询成功", s.data.getAsJsonArray("pausedFunctions")));
        s.on(BASE + "app/getVersionByType.json", c -> {
            JsonObject newest = null;
            for (JsonElement e : s.data.getAsJsonArray("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (Server.str(v, "device_type").equals(c.need("device_type"))
                        && (newest == null || compareVersions(Server.str(v, "version"), Server.str(newest, "version")) > 0)) {
                    newest = v;
                }
            }
            if (newest == null) {
                throw new Server.Refusal(201, "暂无该类型的版本");
            }
            JsonObject data = new JsonObject();
            data.addProperty("version", Server.str(newest, "version"));
            data.addProperty("description", Server.str(newest, "description"));
            data.addProperty("abk_address", "http://" + c.exchange.getRequestHeaders().getFirst("Host")
                    + "/ywresources/app/" + Server.str(newest, "file"));
            return Server.ok("查询成功", data);
        });
        s.on("ywresources/app/", c -> {
            String file = c.path.substring(c.path.lastIndexOf('/') + 1);
            for (JsonElement e : s.data.getAsJsonArray("appVersions")) {
                if (file.equals(Server.str(e.getAsJsonObject(), "file"))) {
                    // The installation file is a stand-in too: a small file, not a signed APK.
                    c.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file + "\"");
                    return new Server.Reply("application/vnd.android.package-archive",
                            ("义乌市民服务 " + Server.str(e.getAsJsonObject(), "version") + " 安装包").getBytes("UTF-8"));
                }
            }
            throw new Server.Refusal(404, "没有该文件");
        });
    }

    /** Compares versions such as "1.10.0" and "1.9" segment by segment as numbers. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** Page page_num (from 1) of page_size items. */
    static JsonArray page(List<JsonObject> items, String pageNum, String pageSize) {
        int size = pageSize == null ? 20 : Integer.parseInt(pageSize);
        int from = (pageNum == null ? 0 : Integer.parseInt(pageNum) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < items.size() && i < from + size; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** A small solid picture whose colour comes from its name. */
    static byte[] picture(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
