package com.velbenor.sports.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velbenor.sports.app.AppLog;

/**
 * 解析响应的 Json，Json 有误时返回 null；logError 为 true 时记下出错的内容
 */
public class ResponseParser<T> {

    public T parse(String json, Class<? extends T> cls, boolean logError) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            if (logError) {
                AppLog.error("bad json: " + json);
            }
            return null;
        }
    }
}
