/*
 * Server stand-in (stubs/server/): the home page's banner, notice and news, and the images under
 * news_image/ (plain placeholder pictures drawn from each name).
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
