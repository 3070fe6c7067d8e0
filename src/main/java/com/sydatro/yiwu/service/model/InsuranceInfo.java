/*
 * Insurance record filled by Gson whose code fields pair with code-to-label maps. getDzbzStr and
 * getCblxStr look up the current code's label, and getCblxList flattens cblxList into KeyValue
 * pairs.
 */
package com.sydatro.yiwu.service.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InsuranceInfo {

    public String cmc;//持卡人员名称
    public String shbzh;//社会保障号码
    /**
     * Accepts either JSON key, so two response shapes fill the same field.
     */
    @SerializedName(value = "cblx", alternate = "jfdc")
    public String cblx;//参保类型
    @SerializedName(value = "cblxList", alternate = "jfdcList")
    public Map<String, String> cblxList;
    public String dzbz;
    public Map<String, String> dzbzList;
    public String cbm;//参保码
    public String jfdcbm;//缴费对象编码
    public String jfdcmc;//缴费对象名称
    public String yjje;//月缴金额
    public String wjje;//未缴金额

    public List<PaymentLevel> composite;//分级缴费标准
    /**
     * 电子凭证
     */
    public String getDzbzStr() {
        // Returns "" when the code or map is missing, or when no key matches.
        if (TextUtils.isEmpty(dzbz) || dzbzList == null || dzbzList.isEmpty())
            return "";

        for (Map.Entry<String, String> entry : dzbzList.entrySet()) {
            if (entry.getKey().equals(dzbz)) {
                return entry.getValue();
            }
        }

        return "";
    }

    /**
     * 参保类型
     */
    public String getCblxStr() {
        if (TextUtils.isEmpty(cblx) || cblxList == null || cblxList.isEmpty())
            return "";

        // Example: cblx "2" with cblxList {"1": "A", "2": "B"} returns "B"; cblx "3" returns "".
        for (Map.Entry<String, String> entry : cblxList.entrySet()) {
            if (entry.getKey().equals(cblx)) {
                return entry.getValue();
            }
        }

        return "";
    }

    /**
     * CblxList数组 参保类型
     */
    public List<KeyValue> getCblxList() {

        // Always returns a new list, empty rather than null when there is no map.
        List<KeyValue> data = new ArrayList<>();

        if (cblxList == null || cblxList.isEmpty())
            return data;

        for (Map.Entry<String, String> entry : cblxList.entrySet()) {
            // Pair order follows the map's iteration order.
            data.add(new KeyValue(entry.getKey(), entry.getValue()));
        }

        return data;
    }
}
