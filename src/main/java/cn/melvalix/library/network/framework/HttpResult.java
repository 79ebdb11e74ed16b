/*
 * Parses a whole response body into the given class with one shared, thread-safe Gson.
 */
package cn.melvalix.library.network.framework;

import com.google.gson.Gson;

/**
 * 把整个响应体用 Gson 解析成 T。
 */
public class HttpResult<T> {
    private static final Gson GSON = new Gson();
    private Class<T> clazz;

    public HttpResult(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Malformed JSON throws JsonSyntaxException.
     */
    public T handleResult(String body) {
        return GSON.fromJson(body, clazz);
    }
}
