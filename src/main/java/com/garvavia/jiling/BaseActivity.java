/*
 * Activity base that routes its requests through one BaseRequest and maps that request's callbacks
 * onto three abstract hooks. initDataOnStart runs immediately on the caller's thread. Later,
 * exactly one of initDataOnSuccess or initDataOnFailure runs on the main thread with the same
 * code.
 */
package com.garvavia.jiling;

import android.app.Activity;
import android.content.Context;

public abstract class BaseActivity extends Activity {

    /**
     * One request helper per activity, so its loading dialog belongs to this activity alone.
     */
    private final BaseRequest request = new BaseRequest() {
        @Override
        void onSuccess(String body, int code) {
            initDataOnSuccess(body, code);
        }

        @Override
        void onFailure(String error, int code) {
            initDataOnFailure(error, code);
        }
    };

    /**
     * method 为 "GET" 或 "POST"（空请求体），结果按 code 回调 initDataOnSuccess / initDataOnFailure
     */
    protected void RequestData(String url, String name, String method, int code) {
        // The start hook runs before the request is even built, so it is called even when the url
        // is later rejected.
        initDataOnStart(url, code);
        request.send(url, method, code);
    }

    protected void showLoadingDialog(Context context, String title, String message) {
        // Only message reaches the dialog. The request helper creates the dialog on first use and
        // shows it if it is hidden.
        request.showDialog(context, message);
    }

    protected void dismisLoadingDialog() {
        request.dismissDialog();
    }

    protected abstract void initDataOnStart(String url, int code);

    protected abstract void initDataOnSuccess(String result, int code);

    protected abstract void initDataOnFailure(String error, int code);
}
