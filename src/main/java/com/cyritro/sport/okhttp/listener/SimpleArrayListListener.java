/*
 * Builds a callback that keeps SimpleModelListener's envelope and code check and changes only how
 * the data field is read.
 */
package com.cyritro.sport.okhttp.listener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/** Like SimpleModelListener, for an envelope whose data is an array of the given class. */
public class SimpleArrayListListener {

    public static <T> StringCallback create(Class<T> cls, SimpleListener<ArrayList<T>> listener) {
        return new SimpleModelListener<ArrayList<T>>(cls, listener) {
            @Override
            @SuppressWarnings("unchecked")
            protected ArrayList<T> parseData(JSONObject json, Class<?> cls) {
                JSONArray data = json.getJSONArray("data");
                // A missing or null data field gives onSuccess a null list; otherwise each array
                // element is converted to cls. Example: data [{...},{...}] gives a list of two
                // objects.
                return data == null ? null : new ArrayList<>((List<T>) data.toJavaList(cls));
            }
        };
    }
}
