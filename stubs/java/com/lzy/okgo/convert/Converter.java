// Stand-in for okgo 3.x Converter (com.lzy.okgo.convert).
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
