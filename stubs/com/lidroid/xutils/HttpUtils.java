// Stand-in for xUtils 2 http (com.lidroid.xutils): requests on OkHttp 3, callbacks on the main thread, result = body text.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    // new OkHttpClient() 使用 JVM 的代理设置
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public <T> void send(HttpRequest.HttpMethod method, String url, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // A setting of the game server's stand-in: the outside https APIs are then asked over plain
        // http, which the JVM's proxy setting takes to the stand-in on this machine.
        if (Boolean.getBoolean("standin.https.plain") && url.startsWith("https://")) {
            url = "http://" + url.substring(8);
        }
        Request request = new Request.Builder().url(url).method(method.name(), null).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callBack, new HttpException(e.toString(), e), e.getMessage());
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        fail(main, callBack, new HttpException("HTTP " + response.code(), null), body);
                        return;
                    }
                    // 与 xUtils 2 相同：result 里放的是响应文本，不论 T 是什么
                    final ResponseInfo<T> info = new ResponseInfo<>((T) body);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (IOException e) {
                    fail(main, callBack, new HttpException(e.toString(), e), e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(Handler main, final RequestCallBack<?> callBack, final HttpException e, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, msg);
            }
        });
    }
}
