/*
 * Server stand-in (stubs/server/): the social-security queries. shebao/shebaoQueryAES.json (the
 * param envelope in, dataBack out) answers each TradeCode from the signed-in citizen's records
 * (data.json "shebao", by ID number) or the catalogues (data.json "shebaoCatalogues"), filtered,
 * sorted and paged; app/getYear.json gives the years the records span. Also the real-person check
 * of a signed-in user: shebao/srrzInformation.json, the face step of business type "11" (the
 * citizen becomes verified) and the pay-password recovery by face (zhimaRetrievePwd[Result]).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

class Shebao {

    private static final String BASE = "ywcitzencard/";

    static void register(final Server s) {
        final Map<String, String> serials = s.serials;
        s.on(BASE + "shebao/shebaoQueryAES.json", c -> {
            JsonObject answer;
            try {
                answer = query(s, c, JsonParser.parseString(c.need("paramStr")).getAsJsonObject());
            } catch (Server.Refusal r) {
                answer = list(new ArrayList<>());
                answer.addProperty("success", "false");
                answer.addProperty("resultCode", String.valueOf(r.code));
                answer.addProperty("message", r.getMessage());
            }
            return Server.envelope(answer, Server.ENVELOPE_KEY);
        });
        s.on(BASE + "app/getYear.json", c -> {
            String code = c.need("year_code");
            String[] kind = "1000".equals(code) ? new String[]{"payments", "jfsj"}
                    : "1001".equals(code) ? new String[]{"medical", "ybxfsj"} : null;
            if (kind == null) {
                throw new Server.Refusal(201, "未知的年份类别");
            }
            int now = LocalDate.now().getYear();
            int earliest = now;
            for (Entry<String, JsonElement> records : s.data.getAsJsonObject("shebao").entrySet()) {
                for (JsonObject r : rows(records.getValue().getAsJsonObject(), kind[0])) {
                    earliest = Math.min(earliest, Integer.parseInt(Server.str(r, kind[1]).substring(0, 4)));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("nowYear", now);
            data.addProperty("earliestYear", earliest);
            return Server.ok("查询成功", data);
        });
        s.on(BASE + "shebao/srrzInformation.json", c -> {
            JsonObject citizen = c.user();
            String card = Server.str(citizen, "citCardNum");
            String bankCard = Server.str(citizen, "bankCard");
            JsonObject data = new JsonObject();
            data.addProperty("name", Server.str(citizen, "name"));
            data.addProperty("shbzh", Identity.mask(Server.str(citizen, "shbzh")));
            data.addProperty("cardNo", card);
            data.addProperty("bankNo", bankCard == null ? null : Identity.mask(bankCard));
            data.addProperty("bankName", Server.str(citizen, "bank"));
            data.addProperty("cardType", card == null ? "2" : "1");
            return Server.ok("查询成功", data);
        });
        Identity.FACE_STEPS.put("11", (c, citizen, face) -> {
            citizen.addProperty("srrz_status", "1");
            return serial(serials, citizen);
        });
        s.on(BASE + "v2/zhima/zhimaRetrievePwd.json", c -> Identity.startDailyFace(c, c.need("business_type"), null));
        s.on(BASE + "zhima/zhimaRetrievePwdResult.json", c -> {
            JsonObject citizen = c.user();
            if (!Server.str(citizen, "shbzh").equals(Server.str(Identity.passedFace(c, "11"), "shbzh"))) {
                throw new Server.Refusal(201, "认证未完成，请重新认证");
            }
            return serial(serials, citizen);
        });
    }

    /** A passed face check: a new serial number for the citizen, {data{serNum}}. */
    private static JsonObject serial(Map<String, String> serials, JsonObject citizen) {
        String serNum = "SR" + UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        serials.put(serNum, Server.str(citizen, "shbzh"));
        JsonObject data = new JsonObject();
        data.addProperty("serNum", serNum);
        return Server.ok("认证成功", data);
    }

    private static JsonObject query(Server s, Server.Call c, JsonObject p) {
        String code = String.valueOf(Server.str(p, "TradeCode"));
        String year = Server.str(p, "year") == null ? "" : Server.str(p, "year");
        switch (code) {
            case "30001":
                return list(rows(mine(s, c), "insured"));
            case "30002":
                return list(starting(rows(mine(s, c), "payments"), "jfsj", year));
            case "30003":
                return list(newestFirst(starting(rows(mine(s, c), "pensionAccount"), "ffnd", year), "ffnd"));
            case "30005":
                return list(page(newestFirst(rows(mine(s, c), "pensions"), "ffsj"), p));
            case "30006": {
                JsonObject citizen = c.user();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : starting(rows(mine(s, c), "pensions"), "ffsj", Server.str(p, "month"))) {
                    JsonObject row = r.deepCopy();
                    row.addProperty("xzmc", "企业职工基本养老保险");
                    row.addProperty("ffbank", Server.str(citizen, "bank"));
                    row.addProperty("bankno", Server.str(citizen, "bankCard"));
                    rows.add(row);
                }
                return list(rows);
            }
            case "30007": {
                JsonObject mine = mine(s, c);
                List<JsonObject> rows = new ArrayList<>();
                if (mine.has("medicalAccount")) {
                    rows.add(mine.getAsJsonObject("medicalAccount"));
                }
                return list(rows);
            }
            case "30008": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : newestFirst(starting(rows(mine(s, c), "medical"), "ybxfsj", year), "ybxfsj")) {
                    JsonObject row = new JsonObject();
                    for (String name : new String[]{"ybxfdh", "jscxh", "ybxflx", "ybxfsj", "ybxfdd"}) {
                        row.add(name, r.get(name));
                    }
                    row.addProperty("ybxfje", total(r).toPlainString());
                    rows.add(row);
                }
                return list(page(rows, p));
            }
            case "30009":
            case "30010":
                return list(spending(s, Server.str(p, "xfCode"), Server.str(p, "jscxh")));
            case "30012":
                return list(page(containing(catalogue(s, "drugs"), "ypmc", Server.str(p, "mlmc")), p));
            case "30013":
                return list(page(containing(catalogue(s, "diagnoses"), "zlxmmc", Server.str(p, "zlmlmc")), p));
            case "30014":
                return list(page(nearest(containing(starting(catalogue(s, "orgs"), "type", Server.str(p, "type")),
                        "ddyljgmc", Server.str(p, "ddyljgmc")), Server.str(p, "inwd"), Server.str(p, "injd")), p));
            default:
                throw new Server.Refusal(201, "不支持的交易码 " + code);
        }
    }

    /** The shebao answer: {success "true", resultCode "1000", message, resultlist}. */
    private static JsonObject list(List<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.addProperty("resultCode", "1000");
        o.addProperty("message", "查询成功");
        o.add("resultlist", Server.GSON.toJsonTree(rows));
        return o;
    }

    /** The signed-in citizen's records (empty when the office holds none). */
    private static JsonObject mine(Server s, Server.Call c) {
        JsonElement mine = s.data.getAsJsonObject("shebao").get(Server.str(c.user(), "shbzh"));
        return mine == null ? new JsonObject() : mine.getAsJsonObject();
    }

    private static List<JsonObject> catalogue(Server s, String name) {
        return rows(s.data.getAsJsonObject("shebaoCatalogues"), name);
    }

    private static List<JsonObject> rows(JsonObject o, String name) {
        List<JsonObject> rows = new ArrayList<>();
        if (o.has(name)) {
            for (JsonElement e : o.getAsJsonArray(name)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The rows whose field starts with the value (all of them for an empty value). */
    private static List<JsonObject> starting(List<JsonObject> rows, String field, String value) {
        rows.removeIf(r -> value != null && !Server.str(r, field).startsWith(value));
        return rows;
    }

    private static List<JsonObject> containing(List<JsonObject> rows, String field, String value) {
        rows.removeIf(r -> value != null && !Server.str(r, field).contains(value.trim()));
        return rows;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparing((JsonObject r) -> Server.str(r, field)).reversed());
        return rows;
    }

    private static List<JsonObject> page(List<JsonObject> rows, JsonObject p) {
        List<JsonObject> page = new ArrayList<>();
        for (JsonElement e : Home.page(rows, Server.str(p, "pageNo"), Server.str(p, "pageSize"))) {
            page.add(e.getAsJsonObject());
        }
        return page;
    }

    /** Copies of the places, with a position (not 0,0) each one's distance jl in km, nearest first. */
    private static List<JsonObject> nearest(List<JsonObject> rows, String lat, String lng) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject r : rows) {
            copies.add(r.deepCopy());
        }
        return Places.near(copies, lat, lng, "wd", "jd", "jl");
    }

    /** A spending's total: its items (outpatient) or its fees (inpatient). */
    private static BigDecimal total(JsonObject r) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject item : rows(r, "items")) {
            sum = sum.add(new BigDecimal(Server.str(item, "je")));
        }
        if (r.has("fees")) {
            for (Entry<String, JsonElement> fee : r.getAsJsonObject("fees").entrySet()) {
                sum = sum.add(fee.getValue().getAsBigDecimal());
            }
        }
        return sum;
    }

    /**
     * The detail rows of one spending (found by its number, and settlement number when given):
     * one row per item of an outpatient visit, one row of fees for a hospital stay.
     */
    private static List<JsonObject> spending(Server s, String xfCode, String jscxh) {
        List<JsonObject> rows = new ArrayList<>();
        for (Entry<String, JsonElement> records : s.data.getAsJsonObject("shebao").entrySet()) {
            for (JsonObject r : rows(records.getValue().getAsJsonObject(), "medical")) {
                if (!Server.str(r, "ybxfdh").equals(xfCode) || jscxh != null && !jscxh.equals(Server.str(r, "jscxh"))) {
                    continue;
                }
                JsonObject head = new JsonObject();
                head.addProperty("cbrxm", Server.str(s.citizen(records.getKey()), "name"));
                head.add("rylb", r.get("rylb"));
                head.add("yyyd", r.get("ybxfdd"));
                head.add("jbms", r.get("jbms"));
                head.add("yibxflx", r.get("ybxflx"));
                head.add("jzrq", r.get("ybxfsj"));
                head.add("ryrq", r.get("ryrq"));
                head.add("cyrq", r.get("cyrq"));
                BigDecimal total = total(r);
                head.addProperty("zfy", total.toPlainString());
                head.add("ybbx", r.get("ybbx"));
                head.addProperty("xjzf", total.subtract(r.get("ybbx").getAsBigDecimal()).toPlainString());
                for (JsonObject item : rows(r, "items")) {
                    JsonObject row = head.deepCopy();
                    row.add("xmgg", item.get("xmgg"));
                    row.add("je", item.get("je"));
                    rows.add(row);
                }
                if (r.has("fees")) {
                    for (Entry<String, JsonElement> fee : r.getAsJsonObject("fees").entrySet()) {
                        head.add(fee.getKey(), fee.getValue());
                    }
                    rows.add(head);
                }
            }
        }
        if (rows.isEmpty()) {
            throw new Server.Refusal(201, "未查询到该笔消费");
        }
        return rows;
    }
}
