// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the converted result and its builder. It succeeded when the converter gave no failure.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Headers;

public final class SimpleResponse<S, F> {
    private final int code;
    private final boolean fromCache;
    private final S succeed;
    private final F failed;

    private SimpleResponse(Builder<S, F> builder) {
        code = builder.code;
        fromCache = builder.fromCache;
        succeed = builder.succeed;
        failed = builder.failed;
    }

    public static <S, F> Builder<S, F> newBuilder() {
        return new Builder<>();
    }

    /** The HTTP code. */
    public int code() {
        return code;
    }

    public boolean isSucceed() {
        return failed == null;
    }

    public S succeed() {
        return succeed;
    }

    public F failed() {
        return failed;
    }

    @Override
    public String toString() {
        return "code=" + code + ", fromCache=" + fromCache + ", succeed=" + succeed + ", failed=" + failed;
    }

    public static final class Builder<S, F> {
        private int code;
        private boolean fromCache;
        private S succeed;
        private F failed;

        public Builder<S, F> code(int code) {
            this.code = code;
            return this;
        }

        // the response headers are not kept: nothing reads them
        public Builder<S, F> headers(Headers headers) {
            return this;
        }

        public Builder<S, F> fromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        // The converter hands in what it parsed as Object, of the type the callback asked for.
        @SuppressWarnings("unchecked")
        public Builder<S, F> succeed(Object succeed) {
            this.succeed = (S) succeed;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder<S, F> failed(Object failed) {
            this.failed = (F) failed;
            return this;
        }

        public SimpleResponse<S, F> build() {
            return new SimpleResponse<>(this);
        }
    }
}
