// Stand-in for okhttputils (com.zhy.http.okhttp): download callback that writes the body to destDir/destName.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** progress is 0..1; called on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        ResponseBody body = response.body();
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        byte[] buf = new byte[8192];
        long sum = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                if (total > 0) {
                    final float progress = sum * 1f / total;
                    int percent = (int) (progress * 100);
                    if (percent != lastPercent) { // 每个百分点通知一次
                        lastPercent = percent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress always reports id 0 rather than the id passed in, which
                                // okhttputils hands on.
                                inProgress(progress, total, 0);
                            }
                        });
                    }
                }
            }
            out.flush();
        }
        return file;
    }
}
