/*
 * Parses JSON text with fastjson into response wrapper beans. Each wrapper parser first copies the
 * envelope fields code, msg, now and, in all but one, success from the top level. It then reads
 * the data member in its own shape: an array of objects, an object holding a named array or
 * object, a plain object or array, or a two-element player array. Every method catches its own
 * exceptions and only logs or prints them. Malformed input therefore yields a wrapper filled up to
 * the failing read, with later fields unassigned, and a caller sees failure only as missing
 * values.
 */
package com.cyritro.sport.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.PlayerDataBean;
import com.cyritro.sport.bean.PlayerDatas;
import com.cyritro.sport.bean.PlayerHistoryDataBean;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    /**
     * Returns null instead of throwing when the text cannot be bound to cls.
     */
    public static <T> T parseSimpleJsonObject(String json,
                                              Class<T> cls) {
        T t = null;
        try {
            t = JSON.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Reads keyword from the top level, then, when keyword is non-empty, overrides it with the
     * same key inside data. Example: {"count":2,"data":{"count":5}} with "count" gives 5. If data
     * is absent or not an object, the caught exception leaves the top-level value. A missing key
     * yields 0 from getIntValue, not the caller's default, which survives only if the first parse
     * throws.
     */
    public static int getIntValue(String json, String keyword,
                                  int result) {

        try {
            JSONObject oj = JSON.parseObject(json);
            result = oj.getIntValue(keyword);
            String data = oj.getString("data");
            if (!TextUtils.isEmpty(keyword)) {
                result = JSON.parseObject(data).getIntValue(keyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 获取json中的data中的数组对象
     * ***/
    public static <T> BaseBean<T> jsonArray(String json, Class<T> cls, String keyword) {
        // data must be an array of objects; each element is serialised back to text and bound to
        // cls. keyword only gates parsing: when it is empty, no element is added and data is an
        // empty list. A failing element is logged and skipped, so the list can be shorter than the
        // array.
        BaseBean<T> json1 = new BaseBean<T>();
        try {

            JSONObject oj = JSON.parseObject(json);
            json1.code = oj.getIntValue("code");
            json1.msg = oj.getString("msg");
            json1.now = oj.getLong("now");
            json1.success = oj.getBoolean("success");
            List<T> list = new ArrayList<T>();
            JSONArray jsonArray = oj.getJSONArray("data");
            for (int i = 0; i < jsonArray.size(); i++) {
                String json2 = jsonArray.getJSONObject(i).toString();
                if (!TextUtils.isEmpty(keyword)) {
                    String string = JSON.parseObject(json2).toString();
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            list.add(JSON.parseObject(json2, cls));
                        } catch (Exception e) {
                            Log.e("错误===", e.toString());
                        }
                    }
                }

            }
            json1.data = list;
        } catch (Exception e) {
            Log.e("错误===", e.toString());
        }

        return json1;
    }

    /***
     * 获取json中的data中的数组对象
     * ***/
    public static <T> BaseBean<T> jsonArrayCountyInfor(String json, Class<T> cls, String keyword) {
        // Same as jsonArray except success is not read and element failures are not caught one by
        // one. One bad element aborts the loop and leaves data unassigned.
        BaseBean<T> json1 = new BaseBean<T>();
        try {

            JSONObject oj = JSON.parseObject(json);
            json1.code = oj.getIntValue("code");
            json1.msg = oj.getString("msg");
            json1.now = oj.getLong("now");
            List<T> list = new ArrayList<T>();
            JSONArray jsonArray = oj.getJSONArray("data");
            for (int i = 0; i < jsonArray.size(); i++) {
                String json2 = jsonArray.getJSONObject(i).toString();
                if (!TextUtils.isEmpty(keyword)) {
                    String string = JSON.parseObject(json2).toString();
                    if (!TextUtils.isEmpty(string)) {
                        list.add(JSON.parseObject(json2, cls));
                    }
                }

            }
            json1.data = list;
        } catch (Exception e) {
            Log.e("错误===", e.toString());
        }

        return json1;
    }


    /***
     * 针对通用格式数据的data部分的json解析
     * ***/
    public static <T> BaseBean<T> json(String json, Class<T> cls,
                                       String keywords) {
        // Here data is an object whose member named keywords is parsed as an array of cls, for
        // example data {"list":[...]} with "list". An empty keywords or missing member leaves data
        // unassigned.
        BaseBean<T> json1 = new BaseBean<T>();
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            json1.code = jsonObject.getIntValue("code");
            json1.msg = jsonObject.getString("msg");
            json1.now = jsonObject.getLong("now");
            json1.success = jsonObject.getBoolean("success");
            String jsonStr = jsonObject.getString("data");
            if (!TextUtils.isEmpty(keywords)) {
                String parseObject = JSON.parseObject(jsonStr).getString(keywords);
                if (!TextUtils.isEmpty(parseObject)) {
                    json1.data = JSONArray.parseArray(parseObject, cls);
                }
            }

        } catch (Exception e) {
            Log.e("错误===", e.toString());
        }
        return json1;
    }

    /**
     * Like json, but the member named keywords inside data is bound to a single cls object. The
     * early returns hand back the envelope with data unassigned.
     */
    public static <T> BaseDataBean<T> jsonObject(String json, Class<T> cls,
                                                 String keywords) {
        BaseDataBean<T> json1 = new BaseDataBean<T>();
        try {
            String parseObject = null;

            JSONObject oj = JSON.parseObject(json);
            json1.code = oj.getIntValue("code");
            json1.msg = oj.getString("msg");
            json1.now = oj.getLong("now");
            json1.success = oj.getBoolean("success");
            String string = oj.getString("data");
            if (TextUtils.isEmpty(keywords)) {
                return json1;
            }
            parseObject = JSON.parseObject(string).getString(keywords);
            if (TextUtils.isEmpty(parseObject)) {
                return json1;
            }
            json1.data = JSON.parseObject(parseObject, cls);
        } catch (Exception e) {
            Log.e("错误===", e.toString());
        }

        return json1;
    }

    /**
     * 解析只有code,msg,now的json
     *
     * @param json
     * @return BaseDataBean<T>
     * @Title: parseDataObjectNoData
     */
    public static <T> BaseDataBean<T> parseDataObjectNoData(String json) {
        BaseDataBean<T> dataBean = new BaseDataBean<T>();
        try {
            // Empty or null text returns a bean holding only its defaults.
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                dataBean.code = jsonObject.getIntValue("code");
                dataBean.msg = jsonObject.getString("msg");
                dataBean.now = jsonObject.getLong("now");
                dataBean.success = jsonObject.getBoolean("success");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataBean;
    }

    /**
     * 解析data为单独的JsonObject的json
     *
     * @param json
     * @return BaseDataBean<T>
     * @Title: parseDataObject
     */
    public static <T> BaseDataBean<T> parseDataObject(String json, Class<T> dataObject) {
        BaseDataBean<T> dataBean = new BaseDataBean<T>();
        try {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    dataBean.code = jsonObject.getIntValue("code");
                    dataBean.msg = jsonObject.getString("msg");
                    dataBean.now = jsonObject.getLong("now");
                    dataBean.success = jsonObject.getBoolean("success");
                    // Any exception in this block is absorbed by the inner catch, keeping the
                    // envelope fields already read and leaving data unassigned.
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    if (dataObj != null) {
                        String data = JSON.toJSONString(dataObj);
                        if (!TextUtils.isEmpty(data)) {
                            dataBean.data = JSON.parseObject(data, dataObject);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("错误===", e.toString());
        }
        return dataBean;
    }

    /**
     * 解析data为JsonArray的json
     *
     * @param json
     * @return BaseDataBean<T>
     * @Title: parseDataArray
     */
    public static <T> BaseDataBean<ArrayList<T>> parseDataArray(String json,
                                                                Class<T> t) {
        BaseDataBean<ArrayList<T>> dataBean = new BaseDataBean<ArrayList<T>>();
        try {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    dataBean.code = jsonObject.getIntValue("code");
                    dataBean.msg = jsonObject.getString("msg");
                    dataBean.now = jsonObject.getLong("now");
                    dataBean.success = jsonObject.getBoolean("success");
                    // data is taken as raw text and parsed as an array of t; an absent data leaves
                    // data unassigned.
                    String jsonList = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(jsonList)) {
                        dataBean.data = (ArrayList<T>) JSON.parseArray(jsonList,
                                t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("错误===", e.toString());
        }
        return dataBean;
    }

    /***
     * 专门处理联赛数据接口数据解析json
     ***/
    public static PlayerDatas parsePlayerDataJson(String json) {
        PlayerDatas datas = new PlayerDatas();
        try {

            JSONObject jsonObject = JSON.parseObject(json);
            datas.code = jsonObject.getIntValue("code");
            datas.msg = jsonObject.getString("msg");
            datas.now = jsonObject.getLong("now");
            datas.success = jsonObject.getBoolean("success");
            String dataJson = jsonObject.getString("data");
            // data must be an array whose first element holds playerData and whose second holds
            // playerHistoryData.
            JSONArray arrays = JSON.parseArray(dataJson);
            String playerDataStr = arrays.getJSONObject(0).getString(
                    "playerData");
            if (!TextUtils.isEmpty(playerDataStr)) {
                datas.playerData = JSON.parseObject(playerDataStr,
                        PlayerDataBean.class);
            }

            // Runs after playerData is stored, so a one-element array keeps playerData and, after
            // the caught exception, leaves playerHistoryData unassigned.
            String playerHistoryDataStr = arrays.getJSONObject(1).getString(
                    "playerHistoryData");
            if (!TextUtils.isEmpty(playerHistoryDataStr)) {
                datas.playerHistoryData = JSONArray.parseArray(
                        playerHistoryDataStr, PlayerHistoryDataBean.class);
            }

        } catch (Exception e) {
            Log.e("错误===", e.toString());
        }

        return datas;

    }


}
