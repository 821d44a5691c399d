package com.ixdadex.im.net;

import com.yanzhenjie.kalle.simple.SimpleCallback;

/**
 * Request callback of the IM: the body is parsed as S on success, and a failure comes as the
 * {@link HttpEntity} that GsonConverter builds.
 */
public abstract class BaseCallback<S> extends SimpleCallback<S, HttpEntity> {
}
