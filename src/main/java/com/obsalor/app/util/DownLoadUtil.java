/*
 * Saves a remote picture into Pictures/Obsalor on external storage. downLoadPic builds a file name
 * from the current time plus an extension taken from the URL by picSuffix, fetches it with
 * OkHttpUtils into that directory, then on success asks the media scanner to index the file and
 * shows a toast with the folder. Failures of the request or a rejected URL end in a failure toast.
 */
package com.obsalor.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 把图片下载到相册目录（Pictures/Obsalor），完成后通知媒体库并提示保存位置。
 */
public class DownLoadUtil {
    /**
     * Created once by the synchronized getInstance; later calls return it and ignore the context
     * they pass.
     */
    private static DownLoadUtil instance;
    private final Context mContext;

    private DownLoadUtil(Context context) {
        // Keeps only the application context, so the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized DownLoadUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadUtil(context);
        }
        return instance;
    }

    public void downLoadPic(String url) {
        // The target folder is Pictures/Obsalor under the public external storage directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Obsalor");
        // A millisecond timestamp followed by the extension, so two saves made in the same
        // millisecond would get the same name.
        String fileName = System.currentTimeMillis() + picSuffix(url);
        try {
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(dir.getAbsolutePath(), fileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ShowToast.showShort(mContext, "图片保存失败");
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // 通知媒体库，图片才会出现在相册里
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(response)));
                            ShowToast.showShort(mContext, "图片已保存到" + response.getParent());
                        }
                    });
        } catch (IllegalArgumentException e) {
            // 不是 http/https 地址
            ShowToast.showShort(mContext, "图片保存失败");
        }
    }

    /**
     * 取地址里的图片扩展名，取不到时用 .jpg，例如 ".../a.png?x=1" 得到 ".png"
     */
    private static String picSuffix(String url) {
        // getLastPathSegment excludes the query and fragment, so only the file name part is
        // examined.
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null) {
            int dot = path.lastIndexOf('.');
            // Accepts a dot with at most four characters after it: "photo.jpeg" gives ".jpeg"
            // (length 10 minus dot index 5 = 5), while "file.backup" (11 - 4 = 7) falls back to
            // ".jpg"; ".PNG" becomes ".png".
            if (dot >= 0 && path.length() - dot <= 5) {
                return path.substring(dot).toLowerCase();
            }
        }
        return ".jpg";
    }
}
