package com.velbenor.sports.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velbenor.sports.app.AppLog;

/**
 * 把服务器返回的 Json 解析成响应对象，Json 有误时返回 null
 */
public class ApiRequestClient2<T> {

    private static final Gson gson = new Gson();

    public T parseJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            AppLog.error("bad json: " + json);
            return null;
        }
    }
}
