// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the converter (obfuscated Converter) that
// turns a response into the callback's result.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.p;

import java.lang.reflect.Type;

public interface e {

    <S, F> i<S, F> convert(Type succeed, Type failed, p response, boolean fromCache) throws Exception;
}
