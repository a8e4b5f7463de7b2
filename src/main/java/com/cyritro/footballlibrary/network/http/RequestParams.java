/*
 * Collects name and value pairs, or name and file pairs, and turns them into an OkHttp RequestBody
 * when the request is built. The hasFile flag, set by any file add, chooses between form and
 * multipart encoding. Each getRequestBody call builds a new body from the current list.
 */
package com.cyritro.footballlibrary.network.http;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Body fields of a POST in the order added. Text only gives a form body; any file makes it
 * multipart/form-data with the texts as plain parts.
 */
public class RequestParams {
    /**
     * Each entry is {name, value}, where value is either a String or a File.
     */
    private final List<Object[]> params = new ArrayList<>();
    /**
     * Never reset, so once a file is added every later body is multipart.
     */
    private boolean hasFile;

    public void addBodyParameter(String name, String value) {
        params.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        params.add(new Object[]{name, file});
        hasFile = true;
    }

    public RequestBody getRequestBody() {
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : params) {
                // The String cast holds because without hasFile no entry carries a File.
                form.add((String) p[0], (String) p[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : params) {
            if (p[1] instanceof File) {
                File file = (File) p[1];
                // The type is guessed from the file name's extension, e.g. "photo.png" gives
                // "image/png". A name with no known type falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multipart.addFormDataPart((String) p[0], file.getName(), RequestBody.create(
                        MediaType.parse(type != null ? type : "application/octet-stream"), file));
            } else {
                multipart.addFormDataPart((String) p[0], (String) p[1]);
            }
        }
        return multipart.build();
    }
}
