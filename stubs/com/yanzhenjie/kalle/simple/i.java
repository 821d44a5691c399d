// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the converted result (obfuscated
// SimpleResponse) and its builder. It succeeded when the converter gave no failure.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.h;

public final class i<S, F> {
    private final int code;
    private final boolean fromCache;
    private final S succeed;
    private final F failed;

    private i(a<S, F> builder) {
        code = builder.code;
        fromCache = builder.fromCache;
        succeed = builder.succeed;
        failed = builder.failed;
    }

    public static <S, F> a<S, F> a() {
        return new a<>();
    }

    /** The HTTP code. */
    public int b() {
        return code;
    }

    public boolean c() {
        return failed == null;
    }

    public S d() {
        return succeed;
    }

    public F e() {
        return failed;
    }

    @Override
    public String toString() {
        return "code=" + code + ", fromCache=" + fromCache + ", succeed=" + succeed + ", failed=" + failed;
    }

    public static final class a<S, F> {
        private int code;
        private boolean fromCache;
        private S succeed;
        private F failed;

        public a<S, F> a(int code) {
            this.code = code;
            return this;
        }

        // the response headers are not kept: nothing reads them
        public a<S, F> a(h headers) {
            return this;
        }

        public a<S, F> a(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        // The converter hands in what it parsed as Object, of the type the callback asked for.
        @SuppressWarnings("unchecked")
        public a<S, F> a(Object succeed) {
            this.succeed = (S) succeed;
            return this;
        }

        @SuppressWarnings("unchecked")
        public a<S, F> b(Object failed) {
            this.failed = (F) failed;
            return this;
        }

        public i<S, F> a() {
            return new i<>(this);
        }
    }
}
