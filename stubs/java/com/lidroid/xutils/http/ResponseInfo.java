// Stand-in for xUtils 2 ResponseInfo (com.lidroid.xutils.http).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
