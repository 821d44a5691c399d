/*
 * Turns a Kalle HTTP response into a SimpleResponse: a 2xx body is first read as an HttpEntity
 * envelope and, if that reports success, read again as the succeed type; 4xx and 5xx give a
 * failure entity holding the status and a message.
 */
package com.ixdadex.im.net;

import com.ixdadex.im.util.JsonUtil;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * 这是一个 HTTP 的转换器 {@link e}，其目的是
 * 将 Response Body 中的内容转换成指定类型。
 */

public class GsonConverter implements Converter {

    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
        int httpCode = response.code();
        // The body is read once, before any branch, so both parses can reuse the same string.
        String bodyString = response.body().string();

        HttpEntity f = new HttpEntity();
        Object s = null;

        if (httpCode >= 200 && httpCode < 300) {
            try {
                // An empty body parses to null and counts as unreadable.
                f = Objects.requireNonNull(JsonUtil.fromJson(bodyString, HttpEntity.class));
            } catch (Exception e) {
                f.setIsSucceed(httpCode + "");
                f.setMsg("Data parsing failed!");
                e.printStackTrace();
            }

            if (f.isSuccess()) {
                try {
                    s = JsonUtil.fromJson(bodyString, succeed);
                    // Clearing the envelope makes a parsed success carry data only; if the second
                    // parse throws, the envelope stays as the failure.
                    f = null;
                } catch (Exception e) {
                    f.setIsSucceed(httpCode + "");
                    f.setMsg("Data parsing failed！");
                    e.printStackTrace();
                }
            }
        } else if (httpCode >= 400 && httpCode < 500) {
            f.setIsSucceed(httpCode+"");
            f.setMsg("Request error：" + httpCode);
        } else if (httpCode >= 500) {
            f.setIsSucceed(httpCode+"");
            f.setMsg("Server error：" + httpCode);
        } else {
            // Other statuses, such as 3xx, yield neither data nor failure.
            f = null;
        }

        return SimpleResponse.<S, F>newBuilder().code(response.code()).headers(response.headers()).fromCache(fromCache).succeed(s).failed(f).build();
    }
}
