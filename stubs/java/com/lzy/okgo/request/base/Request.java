// Stand-in for okgo 3.x Request (com.lzy.okgo.request.base): one okhttp call, sync or with a callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final String method;
    protected final Map<String, String> headers = new LinkedHashMap<String, String>();
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    protected Object tag;
    protected Converter<T> converter;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Observable<Response<T>> adapt(ObservableResponse<T> adapter) {
        return adapter.adapt(this, converter);
    }

    public Call newCall() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(u.build()).get();
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            builder.url(url).method(method, body.build());
        }
        return OkGo.getOkHttpClient().newCall(builder.build());
    }

    /** Runs the call on this thread and converts the body with the converter. */
    public Response<T> execute(Converter<T> conv) {
        // okgo's own execute() takes no converter and returns the raw okhttp3.Response; this
        // overload converts the response and closes it, and the Observable adapter relies on that.
        try {
            return convert(newCall().execute(), conv);
        } catch (IOException e) {
            return Response.<T>error(e);
        }
    }

    public void execute(final Callback<T> callback) {
        final Converter<T> conv = converter != null ? converter : callback;
        newCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                deliver(callback, convert(raw, conv));
            }
        });
    }

    private Response<T> convert(okhttp3.Response raw, Converter<T> conv) {
        try {
            if (!raw.isSuccessful()) {
                return Response.<T>error(new IOException("HTTP " + raw.code()));
            }
            return Response.success(conv.convertResponse(raw));
        } catch (Throwable t) {
            return Response.<T>error(t);
        } finally {
            raw.close();
        }
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
