/*
 * Collects the url, tag, headers, form fields and files of a POST and turns them into a
 * PostFormRequest. Each setter returns the builder so calls can chain, and build comes last.
 */
package com.cyritro.sport.okhttp.builder;

import com.cyritro.sport.okhttp.request.PostFormRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder {
    private String url;
    private Object tag;
    private Map<String, String> headers;
    private Map<String, String> params;
    private final List<PostFormRequest.FileInput> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFormBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * Replaces the whole map, so fields added earlier with addParams are lost; later addParams
     * calls write into the map given here.
     */
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        // A LinkedHashMap keeps fields in the order they were added, and PostFormRequest sends
        // them in that order.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        // Any file turns the request into multipart/form-data.
        files.add(new PostFormRequest.FileInput(name, filename, file));
        return this;
    }

    public PostFormRequest build() {
        // The request keeps this same files list rather than a copy; a null url is passed on to
        // the request constructor, which checks it.
        return new PostFormRequest(url, tag, params, headers, files);
    }
}
