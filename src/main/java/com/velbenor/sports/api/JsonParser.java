package com.velbenor.sports.api;

/**
 * 与 ApiRequestClient2 相同的 Json 解析
 */
public class JsonParser<T> extends ApiRequestClient2<T> {
}
