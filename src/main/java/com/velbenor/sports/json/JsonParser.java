package com.velbenor.sports.json;

import com.velbenor.sports.api.ResponseParser;

/**
 * 解析响应的 Json，Json 有误时返回 null
 */
public class JsonParser<T> extends ResponseParser<T> {

    public T parse(String json, Class<? extends T> cls) {
        return parse(json, cls, true);
    }
}
