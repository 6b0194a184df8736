/*
 * Parses an upload reply. getResults and Results.getPath create empty objects on first access, so
 * getResults().getPath() never needs a null check and an absent path comes back as an empty list.
 */
package com.velbenor.sports.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传的返回：state 为 success 时 results.path 是上传后的地址
 */
public class UploadResponseInfo {

    private String state;
    private String message;
    private Results results;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public Results getResults() {
        if (results == null) {
            results = new Results();
        }
        return results;
    }

    public static class Results {
        private List<String> path;

        public List<String> getPath() {
            if (path == null) {
                path = new ArrayList<String>();
            }
            return path;
        }
    }
}
