// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: a response as the converter reads it
// (obfuscated Response): code, headers and the body, already read.
package com.yanzhenjie.kalle;

public class p {
    private final int code;
    private final h headers;
    private final Body body;

    p(int code, h headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = new Body(body);
    }

    public int b() {
        return code;
    }

    public h c() {
        return headers;
    }

    public Body d() {
        return body;
    }

    public static final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String a() {
            return text;
        }
    }
}
