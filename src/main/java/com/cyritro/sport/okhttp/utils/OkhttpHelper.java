/*
 * Turns a parameter map into an OkHttp form POST builder; the URL and headers are set only when
 * params is non-null, so a null map yields a builder with no URL.
 */
package com.cyritro.sport.okhttp.utils;

import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OkhttpHelper {
    public static PostFormBuilder requestOk(String url, HashMap<String, Object> params, Map<String, String> headers) {
        PostFormBuilder builder = OkHttpUtils.post();
        if (params != null) {
            builder.url(url);
            builder.headers(headers);
            Set<String> keys = params.keySet();
            for (String key : keys) {
                // String values become form fields, while File values and any other type, such as
                // an Integer, are left out. A List is read as file paths, each attached under the
                // same key with its file name. An exception, such as from a non-String or null
                // element, silently skips the rest of that list.
                Object object = params.get(key);
                if (object instanceof String) {
                    builder.addParams(key, (String) object);
                } else if (object instanceof File) {
                    // File values are not sent
                } else if (object instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<String> files = (List<String>) object;
                    try {
                        for (String file : files) {
                            builder.addFile(key, new File(file).getName(), new File(file));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return builder;
    }
}
