/*
 * Builds a three-level province, city and district name list from the asset area.js, loaded once
 * into a shared singleton. checJsonData guards the load; initJsonData reads the text through
 * getJson, turns it into beans through parseData, drops districts named 市辖区, then fills three
 * parallel lists. Indices line up across them: options1Items[i] is a province, options2Items[i][c]
 * its city names, options3Items[i][c][d] that city's district names. Read or parse failures are
 * only printed, leaving empty or partial lists.
 */
package com.sydatro.yiwu.service.model;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public class AreaInfo {
    private static AreaInfo instance;

    /**
     * Created lazily on first call; every later call returns the same object with the lists it
     * already filled.
     */
    public static AreaInfo getInstance() {
        if (instance == null)
            instance = new AreaInfo();
        return instance;
    }

    public ArrayList<JsonBean> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * A non-empty options1Items counts as loaded; if loading yields zero provinces, each call
     * reads the asset again.
     */
    public void checJsonData(Context context) {
        if (options1Items.size() > 0)
            return;
        initJsonData(context);
    }

    private void initJsonData(Context context) {//解析数据
        try {
            // getJson returns "" on a read error, so parseData's JSONArray throws inside its own
            // try and hands back an empty list.
            String JsonData = getJson(context, "area.js");//获取assets目录下的json文件数据

            ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
            // Removal runs before the lists are built, so removed districts never reach
            // options3Items.
            for (JsonBean bean : jsonBean) {
                if (bean.getChildren() != null && bean.getChildren().size() > 0) {
                    for (JsonBean.CityBean cityBeans : bean.getChildren()) {
                        if (cityBeans.getChildren() != null && cityBeans.getChildren().size() > 0) {
                            Iterator<JsonBean.AreaBean> iterator = cityBeans.getChildren().iterator();
                            while (iterator.hasNext()) {
                                JsonBean.AreaBean areaBean = iterator.next();
                                // The iterator's remove is used because removing through the list
                                // while looping would throw ConcurrentModificationException; the
                                // constant on the left keeps a null name from throwing.
                                if ("市辖区".equals(areaBean.getName()))
                                    iterator.remove(); // 去除“市辖区”
                            }
                        }
                    }
                }
            }
            /**
             * 添加省数据
             */

            options1Items = jsonBean;

            // Example: province A with city X (districts p, q) and city Y (no districts) gives
            // options2Items[0] = [X, Y] and options3Items[0] = [[p, q], [""]].
            for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
                ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                // A province without cities gets one "" city holding one "" district, so selecting
                // index 0 at every level stays valid.
                if (jsonBean.get(i).getChildren() == null || jsonBean.get(i).getChildren().size() == 0) {
                    CityList.add("");
                    ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                    City_AreaList.add("");
                    Province_AreaList.add(City_AreaList);//添加该省所有地区数据

                } else
                    for (int c = 0; c < jsonBean.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                        String CityName = jsonBean.get(i).getChildren().get(c).getName();
                        CityList.add(CityName);//添加城市
                        ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                        //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配
                        if (jsonBean.get(i).getChildren().get(c).getChildren() == null
                                || jsonBean.get(i).getChildren().get(c).getChildren().size() == 0) {
                            City_AreaList.add("");
                        } else {

                            for (int d = 0; d < jsonBean.get(i).getChildren().get(c).getChildren().size(); d++) {//该城市对应地区所有数据
                                String AreaName = jsonBean.get(i).getChildren().get(c).getChildren().get(d).getName();
                                City_AreaList.add(AreaName);//添加该城市所有地区数据
                            }
                        }
                        Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                    }
                /**
                 * 添加城市数据
                 */
                options2Items.add(CityList);

                /**
                 * 添加地区数据
                 */
                options3Items.add(Province_AreaList);
            }

        } catch (Exception e) {
            // options1Items is already assigned before the loop, so a failure midway can leave
            // options2Items and options3Items shorter than it.
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined without newlines, which JSON treats as whitespace anyway; on IOException
     * whatever was read so far is returned.
     */
    private String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader and asset stream; InputStreamReader uses the
            // platform default charset, which on Android is UTF-8.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Expects a top-level JSON array of objects; each element is turned back into text for Gson. A
     * non-object element makes optJSONObject return null, the call throws, and only the entries
     * parsed before it are returned.
     */
    private ArrayList<JsonBean> parseData(String result) {//Gson 解析

        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
