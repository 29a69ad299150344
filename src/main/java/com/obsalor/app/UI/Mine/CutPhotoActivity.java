/*
 * Turns a picked photo into a square avatar and uploads it. The image is shown in a zoomable
 * PhotoView between two masks, sized so the clear band between them is a screen-wide square. On
 * use, the view's drawing cache is captured, passed through UiUtils.makeSmallBitmap and squared on
 * a worker thread, then saved as preUserHead.png, and that file is posted with the session uid and
 * token. The data URL from a successful JSON reply is written to shared preferences and the cached
 * user info, the bytes are kept as theNewestUserHead.png, and this screen closes along with
 * ChangeFaceImgActivity.
 */
package com.obsalor.app.UI.Mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.util.UiUtils;
import com.obsalor.lib.cache.ACache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class CutPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    private String selected_photo_dir;
    private PhotoView photo_view_photo;
    private TextView tv_use_img;
    private View cut_photo_up;
    private View cut_photo_down;
    private int statusBarHeight;
    private int screenHeight;
    private int screenWidth;
    /**
     * Height given to each of the two masks, so the clear band between them is a square as wide as
     * the screen.
     */
    private int coverViewHight;
    private RelativeLayout rlCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 4.4 以上设置透明状态栏
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_cut_photio);
        // 得到上一个Activity传递过来的图片地址
        selected_photo_dir = getIntent().getStringExtra("selected_photo_dir");

        // 取得状态栏高度
        statusBarHeight = UiUtils.getStatusBarHeight(this);
        // 取得屏幕的像素高度
        screenHeight = UiUtils.getScreenHeight();
        // 取得屏幕的像素宽度
        screenWidth = UiUtils.getScreenWidth();
        initView();
    }

    @SuppressLint("WrongConstant")
    private void initView() {

        tv_use_img = (TextView) findViewById(R.id.tv_use_img);
        photo_view_photo = (PhotoView) findViewById(R.id.photo_view_photo);
        cut_photo_up = findViewById(R.id.cut_photo_up);
        cut_photo_down = findViewById(R.id.cut_photo_down);
        rlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(this);

        RelativeLayout message_list_title = (RelativeLayout) findViewById(R.id.message_list_title);
        // Measuring with 0 specs (unspecified) gives the title's wanted height before any layout
        // pass, so getMeasuredHeight is usable here.
        message_list_title.measure(0, 0);

        // 算出遮罩层（上下两个）的高度
        coverViewHight = (int) ((screenHeight - statusBarHeight
                - message_list_title.getMeasuredHeight() - screenWidth) / 2.0 + 0.5);
        // Example: a screen 1920 high with a 72 status bar, a 144 title and width 1080 gives (1920
        // - 72 - 144 - 1080) / 2 + 0.5 = 312.5, truncated to 312 per mask, which leaves a
        // 1080-pixel band; the + 0.5 rounds to nearest.
        RelativeLayout.LayoutParams layoutParamsUp = (RelativeLayout.LayoutParams) cut_photo_up
                .getLayoutParams();
        layoutParamsUp.height = coverViewHight;
        RelativeLayout.LayoutParams layoutParamsDown = (RelativeLayout.LayoutParams) cut_photo_down
                .getLayoutParams();
        layoutParamsDown.height = coverViewHight;

        // 加载图像
        ImageLoader.getInstance().displayImage("file:///" + selected_photo_dir,
                photo_view_photo, ChangeFaceImgActivity.photosImgLoaderOpinion);
    }

    /*
     * 使用图片：裁剪、保存并上传头像
     */
    @SuppressLint("WrongConstant")
    public void cutFinish(View view) {
        // 防止连击
        tv_use_img.setEnabled(false);

        // 处理前让UI透明
        UiUtils.backgroundAlpha(CutPhotoActivity.this, 1.0f, 0.3f, 0);

        Toast.makeText(CutPhotoActivity.this, "正在处理...", Toast.LENGTH_SHORT).show();

        // 发送广播
        Intent intent = new Intent("USER_CHANGE_FACE_IMG");
        sendBroadcast(intent);

        // 打开图片缓存
        photo_view_photo.setDrawingCacheEnabled(true);
        photo_view_photo.setDrawingCacheQuality(1024 * 1024);
        // 取得图片缓存
        final Bitmap cacheMap = Bitmap.createBitmap(photo_view_photo.getDrawingCache());

        // The bitmap is captured on the UI thread first, so the user's current pan and zoom decide
        // the crop; scaling and file writing then run on this worker thread.
        new Thread() {
            @Override
            public void run() {
                // 用来保存图片的文件
                FileOutputStream fos = null;
                Bitmap map = cacheMap;
                // 重新压缩图片
                map = UiUtils.makeSmallBitmap(map);
                int mapWith = map.getWidth();
                int mapHeight = map.getHeight();
                // 放大或缩小图片
                float zoomBeiShu = mapWith / (float) mapHeight;
                Matrix matrix = new Matrix();
                // Scaling the height by width/height makes the output square: 600x800 gets a
                // factor of 0.75 and becomes 600x600, while 800x600 gets 1.333 and becomes
                // 800x800.
                matrix.postScale(1, zoomBeiShu);
                // 创建重新放大好的图片对象
                Bitmap finishBitmap = Bitmap.createBitmap(map, 0, 0, mapWith, mapHeight,
                        matrix, true);
                // 将bitmap转换成byte[]
                final byte[] faceImgBuff = UiUtils.Bitmap2Bytes(finishBitmap);
                // The bytes go to preUserHead.png first because postSendFaceImg uploads that file,
                // not the array; the upload starts only after the stream is closed in finally.
                try {
                    // 打开或创建文件，并开启Activity文件流
                    fos = new FileOutputStream(getFilesDir().getAbsoluteFile()
                            + "/preUserHead.png");
                    // 保存文件
                    fos.write(faceImgBuff);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 发送请求，上传头像
                postSendFaceImg("http://203.0.113.10:88/Web_QuanEr/user/savepic", faceImgBuff);
            }
        }.start();
    }

    /*
     * 发送请求
     * 提交头像
     */
    @SuppressLint("WrongConstant")
    private void postSendFaceImg(String url, final byte[] faceImgBuff) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        File file = new File(getFilesDir().getAbsoluteFile() + "/preUserHead.png");
        // A multipart form carries uid and token from App plus the PNG file under the field img.
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", "" + App.uid)
                .addFormDataPart("token", App.token)
                .addFormDataPart("img", file.getName(),
                        RequestBody.create(MediaType.parse("image/png"), file));
        MultipartBody requestBody = requestBuilder.build();
        // 发送请求
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the call asynchronously and invokes these callbacks on a background thread,
        // so toasts are posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure, nothing is saved; a toast is shown, and both this screen and the
                // face-change screen close.
                CutPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(App.getInstance().getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();

                        // 销毁 修改头像界面
                        destroyChangeFaceImgActivity();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                // 处理请求的数据
                try {
                    // The reply must be JSON whose data field holds the new image URL; a non-JSON
                    // body or a missing field lands in the JSONException branch and skips all
                    // saving.
                    final JSONObject json = new JSONObject(result);

                    // 请求成功以后就把头像地址存入 sp
                    String face_img_url = json.getString("data");
                    SharedPreferencesUtil.writeStateAboutApp("app_face_img", face_img_url);

                    // 存储头像信息到用户信息
                    saveInUserInfo(face_img_url);

                    // 用来保存图片的文件
                    FileOutputStream fos = null;
                    try {
                        // 打开或创建文件，并开启Activity文件流
                        fos = new FileOutputStream(getFilesDir().getAbsoluteFile()
                                + "/theNewestUserHead.png");
                        // 保存文件
                        fos.write(faceImgBuff);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CutPhotoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(App.getInstance().getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // 销毁 修改头像界面
                destroyChangeFaceImgActivity();
                finish();
            }
        });
    }

    /*
     * 接收头像路径
     * 保存到用户信息
     */
    private void saveInUserInfo(String face_img_url) {
        // 取得用户信息
        UserPersonalInfo mUserPersonalInfo = (UserPersonalInfo) ACache.get(this).
                getAsObject("user_info");
        // 设置头像路径
        mUserPersonalInfo.setImage(face_img_url);
        // 保存用户信息
        ACache.get(this).put("user_info", mUserPersonalInfo);
    }

    /*
     * 销毁修改头像界面
     */
    public void destroyChangeFaceImgActivity() {
        // 取得对象
        AppCompatActivity changeFaceImgActivityInstance = (AppCompatActivity)
                App.getActivityOrFragmentByClassName(ChangeFaceImgActivity.class.getName());
        // Null when App has nothing registered under the ChangeFaceImgActivity class name; then
        // only this screen closes.
        if (changeFaceImgActivityInstance != null) {
            changeFaceImgActivityInstance.finish();
        }
        // 销毁自己
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes only this screen, leaving the face-change screen open for another
            // pick.
            case R.id.rl_cancel:
                finish();
                break;
            default:
                break;
        }
    }
}
