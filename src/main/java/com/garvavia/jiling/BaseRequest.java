/*
 * Builds a GET or empty-body POST, runs it on OkHttp's threads, and posts exactly one result per
 * send to the main thread. A body from a 2xx response goes to onSuccess. A bad url, an I/O error,
 * or a non-2xx status goes to onFailure as text. It also owns one lazily created progress dialog
 * per instance.
 */
package com.garvavia.jiling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvavia.jiling.views.CustomProgressDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求与加载框，BaseActivity、BaseFragmentActivity、BaseFragment 共用。
 * 请求在后台线程发出，结果回到主线程。
 */
abstract class BaseRequest {

    /**
     * Static, so every subclass instance shares one client and its connections.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so both callbacks always run on the UI thread whatever thread the
     * result arrived on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CustomProgressDialog progressDialog;

    abstract void onSuccess(String body, int code);

    abstract void onFailure(String error, int code);

    void send(String url, String method, final int code) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // The check ignores case, so "post" sends a POST with an empty body, while any other
            // method, such as "PUT" or null, falls through to GET.
            if ("POST".equalsIgnoreCase(method)) {
                builder.post(RequestBody.create(null, new byte[0]));
            }
            request = builder.build();
        } catch (RuntimeException e) {
            // A malformed url makes the builder throw here. String.valueOf turns a null message
            // into the text "null".
            final String error = String.valueOf(e.getMessage());
            // Even this early failure is posted rather than called directly, so it always arrives
            // after the start hook has returned.
            mainHandler.post(() -> onFailure(error, code));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String error = String.valueOf(e.getMessage());
                // BaseRequest.this is needed because the Callback's own onFailure would otherwise
                // be called.
                mainHandler.post(() -> BaseRequest.this.onFailure(error, code));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // The whole body is read on the OkHttp thread, before anything is posted to
                    // the main thread.
                    body = response.body().string();
                } catch (IOException e) {
                    // A read error goes through the same failure path as a network error.
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs on both paths, so the response is closed whether or not the read
                    // succeeded.
                    response.close();
                }
                // Status and message stay readable after close. For example, a 404 gives the error
                // "404 Not Found", and its body is dropped.
                final boolean ok = response.isSuccessful();
                final String error = response.code() + " " + response.message();
                mainHandler.post(() -> {
                    if (ok) {
                        onSuccess(body, code);
                    } else {
                        BaseRequest.this.onFailure(error, code);
                    }
                });
            }
        });
    }

    void showDialog(Context context, String message) {
        // The dialog is created only once, with the first context and message, and later calls
        // reuse it without changing its text.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context, message);
            progressDialog.setMessage(message);
        }
        // The isShowing check keeps a repeated call from showing it twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
