// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: a response as the converter reads it: code, headers and the body, already read.
package com.yanzhenjie.kalle;

public class Response {
    private final int code;
    private final Headers headers;
    private final Body body;

    Response(int code, Headers headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = new Body(body);
    }

    public int code() {
        return code;
    }

    public Headers headers() {
        return headers;
    }

    public Body body() {
        return body;
    }

    public static final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        /**
         * Only string() here; Kalle's body also gives bytes and a stream.
         */
        public String string() {
            return text;
        }
    }
}
