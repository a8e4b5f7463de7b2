/*
 * Builds the body of a form POST. buildRequestBody picks url-encoding or multipart depending on
 * whether the files list is empty, and buildRequest attaches the body as POST to the inherited
 * builder.
 */
package com.cyritro.sport.okhttp.request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST of form fields; multipart/form-data once files are added. */
public class PostFormRequest extends OkHttpRequest {
    /**
     * Must not be null; PostFormBuilder always passes its list, which may be empty.
     */
    private final List<FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<FileInput> files) {
        super(url, tag, params, headers);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> p : params.entrySet()) {
                    // Fields with a null value are left out rather than sent as empty text.
                    if (p.getValue() != null) form.add(p.getKey(), p.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getValue() != null) multipart.addFormDataPart(p.getKey(), p.getValue());
            }
        }
        for (FileInput f : files) {
            String type = URLConnection.guessContentTypeFromName(f.filename);
            // The content type comes from the file name's extension. For example, "a.png" gives
            // image/png, and an unknown extension falls back to application/octet-stream.
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            // The file is read when the body is written during the call, not here.
            multipart.addFormDataPart(f.key, f.filename, RequestBody.create(mediaType, f.file));
        }
        return multipart.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }

    /**
     * One file part: key is the form field name, and filename is the name sent in the part header.
     */
    public static class FileInput {
        final String key;
        final String filename;
        final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
