/*
 * Server stand-in (stubs/server/): places on the map kept in data.json — citizen-card service
 * outlets ("outlets"), public bicycle stations ("bikeStations") and public car parks ("carParks") —
 * found by keyword and filters, with the distance from the position sent computed here, nearest
 * first, a page at a time.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Places {

    private static final String BASE = "ywcitzencard/";
    /** How far from the map centre a bicycle station counts as near, in km. */
    private static final double NEAR_KM = 3;

    static void register(final Server s) {
        s.on(BASE + "news/netServicePoint.json", c -> {
            String bank = c.get("bank_mark");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : found(s, "outlets", c.get("key_words"), "branchnmae", "address")) {
                if ((bank == null || bank.isEmpty() || "1000".equals(bank) || bank.equals(Server.str(o, "bank_mark")))
                        && flag(o, "ismaked", c.get("isMaked")) && flag(o, "isResetPassword", c.get("isResetPassword"))) {
                    found.add(o);
                }
            }
            return Server.ok("查询成功", Home.page(near(found, c.get("weidu"), c.get("jingdu"), "weidu", "jingdu", "distance"),
                    c.get("page_num"), c.get("page_size")));
        });
        s.on(BASE + "public/getPublicMobileList.json", c -> {
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject o : near(found(s, "bikeStations", null), c.need("latitude"), c.need("longitude"), "lat", "lng", "distanceKm")) {
                if (o.has("distanceKm") && Double.parseDouble(Server.str(o, "distanceKm")) <= NEAR_KM) {
                    near.add(o);
                }
            }
            return Server.ok("查询成功", near);
        });
        s.on(BASE + "public/getPublicMobileSearchList.json", c -> Server.ok("查询成功", Home.page(
                near(found(s, "bikeStations", c.need("key_word"), "name", "address"), c.get("latitude"), c.get("longitude"),
                        "lat", "lng", "distanceKm"), c.get("page_no"), c.get("page_size"))));
        s.on(BASE + "public/getPublicCarList.json", c -> carParks(s, c, null));
        s.on(BASE + "public/getPublicCarSearchList.json", c -> carParks(s, c, c.need("key_word")));
        s.on(BASE + "public/getPublicCarInfo.json", c -> {
            for (JsonObject o : found(s, "carParks", null)) {
                if (Server.str(o, "id").equals(c.need("id"))) {
                    return Server.ok("查询成功", o);
                }
            }
            throw new Server.Refusal(201, "未找到该停车场");
        });
    }

    private static Object carParks(Server s, Server.Call c, String keyWord) {
        String type = c.get("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : found(s, "carParks", keyWord, "parkname", "address")) {
            if (type == null || type.isEmpty() || type.equals(Server.str(o, "type"))) {
                found.add(o);
            }
        }
        return Server.ok("查询成功", Home.page(near(found, c.get("latitude"), c.get("longitude"), "latitude", "longitude", "distanceKm"),
                c.get("page_no"), c.get("page_size")));
    }

    /** Copies of the section's places whose fields contain the keyword (all without one). */
    private static List<JsonObject> found(Server s, String section, String keyWord, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(section)) {
            boolean match = keyWord == null || keyWord.trim().isEmpty();
            for (int i = 0; !match && i < fields.length; i++) {
                match = Server.str(e.getAsJsonObject(), fields[i]).contains(keyWord.trim());
            }
            if (match) {
                found.add(e.getAsJsonObject().deepCopy());
            }
        }
        return found;
    }

    /** A "1" filter keeps only places whose flag is "1"; an empty one keeps all. */
    private static boolean flag(JsonObject o, String name, String filter) {
        return filter == null || filter.isEmpty() || filter.equals(Server.str(o, name));
    }

    /**
     * Adds each place's distance (km) from the given position and sorts nearest first; without a
     * position (missing or 0) the places keep their order and get no distance.
     */
    static List<JsonObject> near(List<JsonObject> places, String latitude, String longitude,
                                         String latName, String lngName, String distanceName) {
        double lat = latitude == null || latitude.isEmpty() ? 0 : Double.parseDouble(latitude);
        double lng = longitude == null || longitude.isEmpty() ? 0 : Double.parseDouble(longitude);
        if (lat == 0 || lng == 0) {
            return places;
        }
        for (JsonObject o : places) {
            double km = km(lat, lng, Double.parseDouble(Server.str(o, latName)), Double.parseDouble(Server.str(o, lngName)));
            o.addProperty(distanceName, String.format(Locale.ROOT, "%.2f", km));
        }
        places.sort(Comparator.comparingDouble(o -> Double.parseDouble(Server.str(o, distanceName))));
        return places;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
