/*
 * Keeps a single OkHttpClient behind a lazily created singleton and sends asynchronous GET
 * requests through it, handing each outcome to a MyNetCall. A static helper separately reports
 * whether the device has a connected active network.
 */
package com.belratix.adagent.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetUtils {

    private static NetUtils instance;
    private OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so that two threads calling this for the first time cannot both see null and
     * build two instances.
     */
    public static synchronized NetUtils getInstance() {
        if (instance == null) {
            instance = new NetUtils();
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both yield a null info, so the method
        // returns false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 异步GET请求，结果在子线程回调
     */
    public void getDataAsynFromNet(String url, final MyNetCall myNetCall) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once, and exactly one of the two callbacks below runs later on an
        // OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The Response is passed on as it is, so reading its body is left to success.
                myNetCall.success(call, response);
            }
        });
    }

    public interface MyNetCall {
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }
}
