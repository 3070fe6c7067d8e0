/*
 * Server stand-in (stubs/server/): social-security transactions kept per citizen (data.json
 * sections by ID number) — benefit-qualification certification (the others a citizen certifies,
 * the face step of business type 12, "certifications"), residence-elsewhere filings ("areas",
 * "hospitals", "fieldRecords"), talent and employment archives ("archives") and labour-inspection
 * complaints ("codeLibrary", "complaints").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Transactions {

    private static final String BASE = "ywcitzencard/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final String YJ_REMARK = "审核通过后，登记表与异地就医证历本将邮寄至您填写的详细地址";
    private static final String ZQ_REMARK = "审核通过后，请携带身份证到市医保中心窗口领取登记表与异地就医证历本";
    /** Filing reasons: code → {type of filing, label, least months of the filing}. */
    private static final Map<String, String[]> REASONS = new HashMap<>();

    static {
        REASONS.put("011", new String[]{"01", "回原籍居住", "24"});
        REASONS.put("012", new String[]{"01", "户籍异地落户居住", "24"});
        REASONS.put("013", new String[]{"01", "随直系亲属异地居住", "24"});
        REASONS.put("021", new String[]{"02", "探亲", "3"});
        REASONS.put("022", new String[]{"03", "外派", "12"});
    }

    static void register(final Server s) {
        // serial number of an attestation → ID number of the person it certifies
        final Map<String, String> serials = s.keep(new HashMap<String, String>());
        s.on(BASE + "shebao/attestInformation.json", c -> {
            JsonObject person = person(s, c.user(), c.get("other_id"));
            String idNo = Server.str(person, "shbzh");
            JsonElement done = section(s, "certifications").get(idNo);
            if (done != null && Server.str(done.getAsJsonObject(), "date").startsWith(String.valueOf(LocalDate.now().getYear()))) {
                throw new Server.Refusal(201, Server.str(person, "name") + "本年度已完成资格认证，无需重复认证");
            }
            String serial = "RZ" + LocalDate.now().format(DAY) + String.format("%04d", serials.size() + 1);
            serials.put(serial, idNo);
            JsonObject data = new JsonObject();
            data.addProperty("id", c.get("other_id"));
            data.addProperty("name", Server.str(person, "name"));
            data.addProperty("shbzh", Identity.mask(idNo));
            data.addProperty("serialNumber", serial);
            return Server.ok("查询成功", data);
        });
        Identity.FACE_STEPS.put("12", (c, citizen, face) -> {
            JsonObject person = person(c.server, citizen, Server.str(face, "other_id"));
            String idNo = Server.str(person, "shbzh");
            JsonObject data = new JsonObject();
            if (!idNo.equals(serials.remove(c.get("serial_number")))) {
                data.addProperty("warnTips", "认证信息已失效，请返回重新认证");
                JsonObject answer = Server.result(false, 201, "资格认证未通过");
                answer.add("data", data);
                return answer;
            }
            JsonObject record = new JsonObject();
            record.addProperty("name", Server.str(person, "name"));
            record.addProperty("date", LocalDate.now().toString());
            record.addProperty("by", Server.str(citizen, "shbzh"));
            section(c.server, "certifications").add(idNo, record);
            return Server.ok("认证成功", data);
        });
        s.on(BASE + "shebao/OtherInsuredList.json", c -> {
            JsonObject others = others(s, c.user());
            JsonObject data = new JsonObject();
            data.add("size", others.get("size"));
            data.add("othersList", Server.array(others, "others"));
            return Server.ok("查询成功", data);
        });
        s.on(BASE + "shebao/insertOtherInsured.json", c -> {
            JsonObject citizen = c.user();
            String idNo = c.need("shbzh").toUpperCase();
            JsonObject person = s.citizen(idNo);
            if (person == null || !Server.str(person, "name").equals(c.need("name"))) {
                throw new Server.Refusal(201, "未查询到该参保人员，请核对姓名和社会保障号");
            }
            if (idNo.equals(Server.str(citizen, "shbzh"))) {
                throw new Server.Refusal(201, "本人请直接进行认证");
            }
            JsonObject others = others(s, citizen);
            JsonArray list = Server.array(others, "others");
            int id = 0;
            for (JsonElement e : list) {
                if (idNo.equals(Server.str(e.getAsJsonObject(), "shbzh"))) {
                    throw new Server.Refusal(201, "该人员已在列表中");
                }
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            if (list.size() >= others.get("size").getAsInt()) {
                throw new Server.Refusal(201, "添加人数已达上限");
            }
            JsonObject other = new JsonObject();
            other.addProperty("id", String.valueOf(id + 1));
            other.addProperty("name", Server.str(person, "name"));
            other.addProperty("shbzh", idNo);
            list.add(other);
            return Server.result(true, 200, "添加成功");
        });
        s.on(BASE + "shebao/deleteOtherInsured.json", c -> {
            JsonArray list = Server.array(others(s, c.user()), "others");
            List<String> ids = Arrays.asList(c.need("id_list").split(";"));
            int before = list.size();
            for (int i = list.size() - 1; i >= 0; i--) {
                if (ids.contains(Server.str(list.get(i).getAsJsonObject(), "id"))) {
                    list.remove(i);
                }
            }
            if (list.size() == before) {
                throw new Server.Refusal(201, "未找到要删除的人员");
            }
            return Server.result(true, 200, "删除成功");
        });

        s.on(BASE + "shebao/getRecordBaseData.json", c -> {
            c.user();
            JsonObject data = new JsonObject();
            data.addProperty("nowTime", System.currentTimeMillis());
            data.addProperty("yjRemark", YJ_REMARK);
            data.addProperty("zqRemark", ZQ_REMARK);
            return Server.ok("查询成功", data);
        });
        s.on(BASE + "shebao/chooseHospitalAES.json", c -> {
            c.user();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("hospitals")) {
                JsonObject h = e.getAsJsonObject();
                if (Server.str(h, "yyszs").equals(c.need("yyszs")) && Server.str(h, "yljgmc").contains(c.need("ddyljgmc"))) {
                    found.add(h);
                }
            }
            JsonArray page = Home.page(found, c.get("page_no"), c.get("page_size"));
            JsonObject data = new JsonObject();
            data.add("hospitalList", page);
            JsonObject answer = page.size() > 0 ? Server.ok("查询成功", data)
                    : Server.result(true, 201, found.isEmpty() ? "未找到该地区的相关医院" : "没有更多了");
            return Server.envelope(answer, Server.ENVELOPE_KEY);
        });
        s.on(BASE + "shebao/executeRecord.json", c -> {
            JsonObject citizen = c.user();
            String type = c.need("type");
            String[] reason = REASONS.get(c.need("reason"));
            if (reason == null || !reason[0].equals(type)) {
                throw new Server.Refusal(201, "备案类型与原因不符");
            }
            String area = c.need("country_code");
            if (area(s, area) == null || !(area.substring(0, 4) + "00").equals(c.get("city_code"))
                    || !(area.substring(0, 2) + "0000").equals(c.get("provice_code"))) {
                throw new Server.Refusal(201, "请选择正确的地点");
            }
            c.need("address");
            if (c.get("contact_mobile") != null && !c.get("contact_mobile").matches("1\\d{10}")) {
                throw new Server.Refusal(201, "联系方式须为11位手机号码");
            }
            if (!"1".equals(c.get("djbhqfs")) && !"2".equals(c.get("djbhqfs"))) {
                throw new Server.Refusal(201, "请选择获取方式");
            }
            checkDates(c.need("start_time"), c.get("end_time"), Integer.parseInt(reason[2]));
            JsonArray hospitals = new JsonArray();
            for (String h : c.need("hospital_id").split("\\^")) {
                JsonObject known = hospital(s, h, area.substring(0, 2) + "0000");
                hospitals.add(known == null ? h + ";90005" : Server.str(known, "yljgmc") + ";" + h);
            }
            if (hospitals.size() > 4) {
                throw new Server.Refusal(201, "最多选择4家医院");
            }
            JsonArray records = Server.array(section(s, "fieldRecords"), Server.str(citizen, "shbzh"));
            JsonObject record = new JsonObject();
            record.addProperty("applyId", "BA" + LocalDate.now().format(DAY) + String.format("%04d", records.size() + 1));
            record.addProperty("type", type);
            record.addProperty("jbsj", LocalDate.now().toString());
            record.addProperty("name", c.get("contact_name"));
            record.addProperty("mobile", c.get("contact_mobile"));
            record.addProperty("area", area);
            record.addProperty("jtdz", c.get("address"));
            record.addProperty("reason", c.get("reason"));
            record.addProperty("startTime", c.get("start_time"));
            record.addProperty("endTime", c.get("end_time"));
            record.add("azyy", hospitals);
            record.addProperty("djbhqfs", c.get("djbhqfs"));
            record.addProperty("shzt", "0");
            records.add(record);
            return Server.result(true, 200, "提交成功");
        });
        s.on(BASE + "shebao/recordList.json", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : Server.array(section(s, "fieldRecords"), Server.str(c.user(), "shbzh"))) {
                JsonObject r = e.getAsJsonObject();
                if (Server.str(r, "type").equals(c.need("type"))) {
                    JsonObject item = new JsonObject();
                    for (String name : new String[]{"applyId", "jbsj", "shzt"}) {
                        item.add(name, r.get(name));
                    }
                    item.addProperty("azdd", area(s, Server.str(r, "area")));
                    List<String> names = new ArrayList<>();
                    for (JsonElement h : r.getAsJsonArray("azyy")) {
                        names.add(h.getAsString().split(";")[0]);
                    }
                    item.addProperty("azyy", String.join("、", names));
                    item.addProperty("startTime", day(Server.str(r, "startTime")));
                    item.addProperty("endTime", day(Server.str(r, "endTime")));
                    item.addProperty("remark", "1".equals(Server.str(r, "djbhqfs")) ? ZQ_REMARK : YJ_REMARK);
                    mine.add(0, item);
                }
            }
            JsonArray page = Home.page(mine, c.get("page_no"), c.get("page_size"));
            if (page.size() == 0) {
                return Server.result(true, 201, "暂无备案记录");
            }
            JsonObject data = new JsonObject();
            data.add("recordList", page);
            return Server.ok("查询成功", data);
        });
        s.on(BASE + "shebao/recordDetailAES.json", c -> {
            for (JsonElement e : Server.array(section(s, "fieldRecords"), Server.str(c.user(), "shbzh"))) {
                JsonObject r = e.getAsJsonObject();
                if (Server.str(r, "applyId").equals(c.get("apply_id"))) {
                    JsonObject data = new JsonObject();
                    for (String name : new String[]{"name", "mobile", "jtdz", "azyy", "shzt"}) {
                        data.add(name, r.get(name));
                    }
                    data.addProperty("azdz", area(s, Server.str(r, "area")));
                    data.addProperty("azdzbm", Server.str(r, "area"));
                    data.addProperty("ydazyy", REASONS.get(Server.str(r, "reason"))[1]);
                    data.addProperty("startTime", day(Server.str(r, "startTime")));
                    data.addProperty("endTime", day(Server.str(r, "endTime")));
                    boolean pickup = "1".equals(Server.str(r, "djbhqfs"));
                    data.addProperty("djbhqfs", pickup ? "自取" : "邮寄");
                    data.addProperty("remark", pickup ? ZQ_REMARK : YJ_REMARK);
                    return Server.envelope(Server.ok("查询成功", data), Server.ENVELOPE_KEY);
                }
            }
            return Server.envelope(Server.result(false, 201, "未找到该备案"), Server.ENVELOPE_KEY);
        });

        s.on(BASE + "shebao/executeTalentArchives", c -> archive(s, c, "talent", "talnetList"));
        s.on(BASE + "shebao/executeEmploymentArchives", c -> archive(s, c, "employment", "resultlist"));

        s.on(BASE + "userServer/queryCodeLibrary", c -> {
            JsonElement codes = s.data.getAsJsonObject("codeLibrary").get(c.need("parameter"));
            if (codes == null) {
                throw new Server.Refusal(201, "没有该字典");
            }
            return Server.ok("查询成功", codes);
        });
        s.on(BASE + "shebao/complaintsReport", c -> {
            JsonObject citizen = c.user();
            JsonObject complaint = new JsonObject();
            for (String name : new String[]{"Eab009", "Aba002", "Abb282", "Abh110", "Aab004", "Aab013", "Aae006", "Abb281"}) {
                complaint.addProperty(name, c.need(name));
            }
            if (!code(s, "EAB009", c.get("Eab009")) || !code(s, "ABA002", c.get("Aba002"))) {
                throw new Server.Refusal(201, "请选择单位所在街道和投诉事由");
            }
            complaint.addProperty("Aab513", c.get("Aab513"));
            complaint.addProperty("Abb286", c.get("Abb286"));
            complaint.addProperty("Abb277", LocalDate.now().toString());
            complaint.addProperty("slzt", "受理中");
            complaint.addProperty("Abh124", "");
            Server.array(section(s, "complaints"), Server.str(citizen, "shbzh")).add(complaint);
            return Server.result(true, 200, "投诉已提交，请等待受理");
        });
        s.on(BASE + "shebao/complaintsReport/query", c -> {
            JsonArray mine = Server.array(section(s, "complaints"), Server.str(c.user(), "shbzh"));
            JsonArray list = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                list.add(mine.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("resultList", list);
            return Server.ok("查询成功", data);
        });
    }

    /** A top-level section of data.json (made when it is not there). */
    static JsonObject section(Server s, String name) {
        if (!s.data.has(name)) {
            s.data.add(name, new JsonObject());
        }
        return s.data.getAsJsonObject(name);
    }

    /** The others a citizen certifies: {size (most), others [{id, name, shbzh}]}. */
    private static JsonObject others(Server s, JsonObject citizen) {
        JsonObject all = section(s, "qualifications");
        String idNo = Server.str(citizen, "shbzh");
        if (!all.has(idNo)) {
            JsonObject others = new JsonObject();
            others.addProperty("size", 3);
            others.add("others", new JsonArray());
            all.add(idNo, others);
        }
        return all.getAsJsonObject(idNo);
    }

    /** The citizen (no other_id) or the other of theirs with this id. */
    private static JsonObject person(Server s, JsonObject citizen, String otherId) {
        if (otherId == null || otherId.isEmpty()) {
            return citizen;
        }
        for (JsonElement e : Server.array(others(s, citizen), "others")) {
            if (otherId.equals(Server.str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Server.Refusal(201, "未找到该认证人员");
    }

    /** "浙江省金华市义乌市" for 330782, or null for an unknown area. */
    private static String area(Server s, String code) {
        JsonObject areas = s.data.getAsJsonObject("areas");
        if (code == null || code.length() != 6 || !areas.has(code)) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        for (String level : new String[]{code.substring(0, 2) + "0000", code.substring(0, 4) + "00", code}) {
            if (areas.has(level) && name.indexOf(areas.get(level).getAsString()) < 0) {
                name.append(areas.get(level).getAsString());
            }
        }
        return name.toString();
    }

    private static JsonObject hospital(Server s, String code, String province) {
        for (JsonElement e : s.data.getAsJsonArray("hospitals")) {
            JsonObject h = e.getAsJsonObject();
            if (Server.str(h, "yljgbm").equals(code) && Server.str(h, "yyszs").equals(province)) {
                return h;
            }
        }
        return null;
    }

    /** Start today; end at least the least months after it and at most ten years. */
    private static void checkDates(String start, String end, int leastMonths) {
        LocalDate today = LocalDate.now();
        if (!today.format(DAY).equals(start)) {
            throw new Server.Refusal(201, "开始时间须为当天，请重进页面");
        }
        if (end == null || end.isEmpty()) {
            throw new Server.Refusal(201, "请选择结束时间");
        }
        LocalDate last = LocalDate.parse(end, DAY);
        if (!last.isAfter(today)) {
            throw new Server.Refusal(201, "结束时间不能早于开始时间");
        }
        if (last.isBefore(today.plusMonths(leastMonths)) || last.isAfter(today.plusYears(10))) {
            throw new Server.Refusal(201, "结束时间须在开始时间" + leastMonths + "个月之后、十年之内");
        }
    }

    /** 20260315 → 2026-03-15. */
    private static String day(String yyyymmdd) {
        return LocalDate.parse(yyyymmdd, DAY).toString();
    }

    private static Object archive(Server s, Server.Call c, String kind, String listName) {
        JsonElement mine = section(s, "archives").get(Server.str(c.user(), "shbzh"));
        JsonObject data = new JsonObject();
        data.add(listName, mine == null || !mine.getAsJsonObject().has(kind) ? new JsonArray() : mine.getAsJsonObject().get(kind));
        return Server.ok("查询成功", data);
    }

    private static boolean code(Server s, String library, String name) {
        for (JsonElement e : s.data.getAsJsonObject("codeLibrary").getAsJsonArray(library)) {
            if (Server.str(e.getAsJsonObject(), "name").equals(name)) {
                return true;
            }
        }
        return false;
    }
}
