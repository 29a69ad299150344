/*
 * Lists the device's JPEG and PNG images by folder in a grid, and lets the user either pick one
 * image to crop, toggle several into a selection, or take a new camera photo. getImages queries
 * MediaStore on a background thread into totalDir. The handler then runs on the activity's thread,
 * counts images per folder name, picks the starting folder and fills the static showingImgs list
 * before attaching the grid adapter. Whenever showingImgs is filled, its first entry is the
 * takephotos.png copy written in onCreate, which is why grid position 0 opens the camera.
 * chooseOthers refills showingImgs from a popup list of folders, and a camera shot saved at
 * lastTakePhotoPath is re-encoded, announced to the media scanner and passed to CutPhotoActivity.
 */
package com.obsalor.app.UI.Mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.util.UiUtils;
import com.obsalor.app.views.adapter.PhotosGridViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 选择图片
 */
public class ChangeFaceImgActivity extends AppCompatActivity implements View.OnClickListener {
    private GridView grid_view_photos;
    private View message_list_title;
    private TextView tv_more_photos;
    private ImageView is_select;
    private RelativeLayout rlCancel;
    /**
     * Static, so it outlives any single instance; onCreate clears it and every fill path starts it
     * with the takephotos.png path.
     */
    public static ArrayList<String> showingImgs = new ArrayList<>();  // 保存即将 展示出来 的图片
    /**
     * Loader options for folder previews in the popup: every loading, empty or failed state shows
     * the same placeholder, nothing is cached in memory or on disk, and EXIF orientation is
     * applied.
     */
    public static DisplayImageOptions photosImgLoaderOpinion = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.shape_photos_original)
            .showImageForEmptyUri(R.drawable.shape_photos_original)
            .showImageOnFail(R.drawable.shape_photos_original)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ALPHA_8).build();
    /**
     * Entry view of totalDir, assigned in handleMessage and reused by the folder popup's click
     * listener to rebuild showingImgs; it stays null if no images were found.
     */
    private Set<Map.Entry<String, String>> entries;
    /**
     * Distinct folder names (last path segment) shown in the popup, rebuilt on every getCount call
     * and set to null when the popup closes after a pick.
     */
    private ArrayList<String> listViewImageDirs;
    private PhotosGridViewAdapter photosGridViewAdapter;
    /**
     * Paths toggled on in multi-select mode; static, and cleared in onDestroy.
     */
    public static ArrayList<String> selectedImg = new ArrayList<>(); // 保存被选中的图片
    private PopupWindow popUp;  // 顶部弹出菜单
    /**
     * Static handle to the latest instance; onDestroy clears it only if it still points to this
     * one, so a newer instance keeps its value.
     */
    public static Context context;

    private String openActivity;  // 打开本界面的来源界面

    private Activity changeFaceImgActivityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar is requested from API 19 up.
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_change_face_img);
        changeFaceImgActivityInstance = this;   // 保存activity实例
        App.addActivity(this);
        openActivity = this.getIntent().getStringExtra("openActivity");
        // showingImgs is static and would otherwise still hold the previous instance's paths.
        showingImgs.clear();
        context = this;
        // 将takephotos.png 保存到应用文件目录中
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.takephotos);
        // The camera tile image is written as a real file in app storage so it can sit in
        // showingImgs as a path like the gallery photos.
        File appFileDir = this.getFilesDir();
        appFileDir.mkdir();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(appFileDir.getAbsoluteFile()+"/takephotos.png");
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 初始化view
        initView();
        // 监听器
        initListener();
        // 检查是否有获取本地图片的权限
        checkIsCanShowImg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedImg.clear();
        App.destroyActivityByClassName(ChangeFaceImgActivity.class.toString());
        if (context == this) {
            context = null;
        }
    }

    /**
     * Only the cancel row gets this activity as click listener; onClick handles just that id.
     */
    private void initView() {
        grid_view_photos = (GridView) findViewById(R.id.grid_view_photos);
        message_list_title = findViewById(R.id.message_list_title);
        tv_more_photos = (TextView) findViewById(R.id.tv_more_photos);
        is_select = (ImageView) findViewById(R.id.is_select);
        rlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);

        rlCancel.setOnClickListener(this);
    }

    /**
     * 检查本地image权限
     */
    public void checkIsCanShowImg() {
        // WRITE_EXTERNAL_STORAGE with request code 100; if it is already granted the scan starts
        // at once, otherwise it starts in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

        } else {
            getImages();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 is the storage request from checkIsCanShowImg and 200 the camera request from
        // grid position 0; both act only if the first result is granted.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getImages();
            } else {
                // The literal 0 is Toast.LENGTH_SHORT, which is why WrongConstant is suppressed
                // here.
                Toast.makeText(App.getInstance().getApplicationContext(), "查看相册 需要您的授权", 0).show();
            }
            break;
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamra();
                } else {
                    Toast.makeText(App.getInstance().getApplicationContext(), "启用相机 需要您的授权", 0).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // 保存图片父级目录和文件名; 比较器始终返回-1, 因此同一目录下的每张图片都会单独保存
    private TreeMap<String, String> totalDir = new TreeMap<>(new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return -1;
        }
    });
    /**
     * Keyed by full directory path in natural string order, holding only the first directory seen
     * for each folder name with the first file name met in it.
     */
    private TreeMap<String, String> firstImgInParentDir = new TreeMap<>();  // 保存第一个图片文件路径和其父级目录
    /**
     * Keyed by folder name alone, so /a/Camera and /b/Camera share one count, for example 3 and 2
     * images giving Camera = 5.
     */
    private HashMap<String, Integer> imgDirSize = new HashMap<>();    // 保存每个文件夹下有多少张图片

    /**
     * 获取本地全部images
     */
    @SuppressLint("WrongConstant")
    public void getImages() {
        // 检查sd卡是否存在
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted external storage nothing is queried and the grid stays unset.
            Toast.makeText(this, "暂无外部存储", 0).show();
            return;
        }
        // 线程中的查询
        new Thread() {
            @Override
            public void run() {
                // The query runs off the main thread; results reach the UI only through the
                // handler message.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = ChangeFaceImgActivity.this.getContentResolver();
                // Only image/jpeg or image/png rows, in ascending DATE_MODIFIED order; because
                // totalDir puts each new key before all others, iterating it later yields the
                // newest image first.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);
                while (mCursor != null && mCursor.moveToNext()) {
                    // 获取图片地址
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // 获取父级目录
                    int lastSeparatorIndex = path.lastIndexOf("/");
                    // Splits at the last slash: /storage/emulated/0/DCIM/a.jpg gives key
                    // /storage/emulated/0/DCIM and value a.jpg.
                    String key = path.substring(0, lastSeparatorIndex);
                    String value = path.substring(lastSeparatorIndex + 1, path.length());
                    totalDir.put(key, value);
                }
                // The cursor is closed before signalling, and message 0 is sent even when no rows
                // matched so the handler can show the empty state.
                if (mCursor != null) {
                    mCursor.close();
                }
                // 通知Handler 扫描完毕
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Created while the activity is being built, so it binds to that thread's looper and
     * handleMessage can touch views.
     */
    Handler handler = new Handler() {
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            // With no images the folder picker label is disabled and recoloured, and showPhotos is
            // never called.
            if (totalDir.isEmpty()) {
                Toast.makeText(ChangeFaceImgActivity.this, "您还没有任何相片", 0).show();
                tv_more_photos.setEnabled(false);
                tv_more_photos.setTextColor(0xff10a0b5);
                return;
            }
            // Iteration runs newest image first, so the file kept for each folder is its most
            // recent one.
            entries = totalDir.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // A directory not yet recorded is added to firstImgInParentDir only if its folder
                // name is new; otherwise only the shared name count goes up.
                if (!firstImgInParentDir.containsKey(entry.getKey())) {
                    int lastSeparator = entry.getKey().lastIndexOf("/");
                    // 如果 imgDirSize 为空
                    if (imgDirSize == null) {
                        firstImgInParentDir.put(entry.getKey(), entry.getValue());
                        imgDirSize.put(entry.getKey().substring(lastSeparator + 1, entry.getKey().length()), 1);
                    } else {
                        if (imgDirSize.containsKey(entry.getKey().substring(lastSeparator + 1, entry.getKey().length()))) {
                            String currentKey = entry.getKey().substring(lastSeparator + 1, entry.getKey().length());
                            imgDirSize.put(currentKey, imgDirSize.get(currentKey) + 1);
                        } else {
                            firstImgInParentDir.put(entry.getKey(), entry.getValue());
                            imgDirSize.put(entry.getKey().substring(lastSeparator + 1, entry.getKey().length()), 1);
                        }
                    }
                } else {
                    // 获取父级目录 在获取其个数+1
                    int lastSeparator = entry.getKey().lastIndexOf("/");
                    String currentKey = entry.getKey().substring(lastSeparator + 1, entry.getKey().length());
                    // The directory is already recorded, so its folder-name count is bumped.
                    imgDirSize.put(currentKey, imgDirSize.get(currentKey) + 1);
                }
                // 默认展示地址 路径下的img
                if (entry.getKey().endsWith("/DCIM")) {
                    // Images directly inside a folder ending in /DCIM become the first screen,
                    // with the camera tile inserted before the first one.
                    if (showingImgs.isEmpty()) {
                        showingImgs.add(ChangeFaceImgActivity.this.getFilesDir().getAbsolutePath()+"/takephotos.png");
                    }
                    showingImgs.add(entry.getKey() + "/" + entry.getValue());
                }
            }
            // Falls back when no recorded directory path contains DCIM, or when DCIM exists only
            // with subfolders such as DCIM/Camera so nothing was added above.
            if (checkDCIMIsExist() == false || showingImgs.isEmpty()) {
                //  将图片数量最多的文件夹作为第一屏显示
                int theLargestPhotoNumDirSize = 0;
                String theLargestPhotoNumDirName = "";
                Set<Map.Entry<String, Integer>> entries = imgDirSize.entrySet();
                for (Map.Entry<String, Integer> entry : entries) {
                    // Strict greater-than keeps the first folder reached in HashMap order on a
                    // tie; with Camera = 120 and Screenshots = 45, Camera wins.
                    if (entry.getValue() > theLargestPhotoNumDirSize) {
                        theLargestPhotoNumDirSize = entry.getValue();
                        theLargestPhotoNumDirName = entry.getKey();
                        // This folder name is kept as the directory new camera shots are saved
                        // into when its real path is not found below (see getPhotopath).
                        defultFirstShowDir = theLargestPhotoNumDirName;
                    }
                }
                // For /storage/emulated/0/Pictures/Screenshots and storage root
                // /storage/emulated/0/ the save folder becomes Pictures/Screenshots.
                String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
                for (Map.Entry<String, String> entry : ChangeFaceImgActivity.this.entries) {
                    // Only directories whose last path segment equals this name are included.
                    if (entry.getKey().endsWith("/" + theLargestPhotoNumDirName)) {
                        // Only the first matching directory sets the save folder; later matches
                        // just add their images.
                        if (showingImgs.isEmpty()) {
                            showingImgs.add(ChangeFaceImgActivity.this.getFilesDir().getAbsolutePath()+"/takephotos.png");
                            if (entry.getKey().startsWith(storageRoot)) {
                                defultFirstShowDir = entry.getKey().substring(storageRoot.length());
                            }
                        }
                        showingImgs.add(entry.getKey() + "/" + entry.getValue());
                    }
                }
            }
            // Runs for both the DCIM and largest-folder cases; the adapter gets only the opening
            // mode string.
            showPhotos();   // 显示图片墙
        }
    };

    /**
     * Grid taps are resolved by position against showingImgs, whose entry 0 is the camera tile.
     */
    private void initListener() {
        grid_view_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the takephotos.png tile and opens the camera instead of selecting
                // an image.
                if (position == 0) {
                    // 打开手机相机
                    if (Build.VERSION.SDK_INT>=23) {
                        // Runtime camera permission exists only from API 23; below that the camera
                        // opens directly.
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(ChangeFaceImgActivity.this,Manifest.permission.CAMERA);
                        if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(ChangeFaceImgActivity.this,new String[]{Manifest.permission.CAMERA},200);
                        } else {
                            openCamra();
                        }
                    } else{
                        openCamra();
                    }
                } else {
                    // The opening screen decides the mode: ChangeMyInfoActivity crops one image,
                    // FaXianQiYouQuanActivity toggles many, and any other value does nothing for
                    // image taps.
                    if (openActivity.equals("ChangeMyInfoActivity")) {
                        // 更换头像
                        Intent opneCutPhotoBySelect = new Intent(ChangeFaceImgActivity.this, CutPhotoActivity.class);
                        Bundle selectImgBundle = new Bundle();
                        selectImgBundle.putSerializable("selected_photo_dir", showingImgs.get(position));
                        opneCutPhotoBySelect.putExtras(selectImgBundle);
                        startActivity(opneCutPhotoBySelect);
                    } else if (openActivity.equals("FaXianQiYouQuanActivity")) {
                        // 多选图片
                        ImageView is_select = (ImageView) view.findViewById(R.id.is_select);
                        // A second tap on the same path removes it, and the tapped cell's
                        // indicator icon is swapped to match.
                        if (selectedImg.contains(showingImgs.get(position))) {
                            selectedImg.remove(showingImgs.get(position));
                            is_select.setBackgroundResource(R.mipmap.no_select);
                        } else {
                            selectedImg.add(showingImgs.get(position));
                            is_select.setBackgroundResource(R.mipmap.select);
                        }
                    }
                }
            }
        });
    }

    /**
     * 展示全部图片
     */
    private void showPhotos() {
        // A new adapter is built each time; later folder changes reuse it through
        // notifyDataSetChanged.
        photosGridViewAdapter = new PhotosGridViewAdapter(openActivity);
        grid_view_photos.setAdapter(photosGridViewAdapter);
    }

    /**
     * 检查DCIM文件夹是否存在
     */
    private boolean checkDCIMIsExist() {
        // Matches DCIM anywhere in the path, a looser test than the endsWith("/DCIM") check used
        // when filling showingImgs.
        boolean isExist = false;
        Set<Map.Entry<String, String>> entries = firstImgInParentDir.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getKey().contains("DCIM")) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Folder under the external storage root where camera shots are saved; the largest-folder
     * fallback may replace it.
     */
    public String defultFirstShowDir = "DCIM"; // 第一屏显示的文件夹

    /**
     * 在PopupWindow中展示图片文件夹列表
     */
    public void chooseOthers(View v) {
        // 将layout填充到 PopupWindow
        View contentView = View.inflate(getApplicationContext(), R.layout.view_choose_more_photo, null);
        // One row per distinct folder name, with its shared count and a preview image.
        ListView lv_choose_photos = (ListView) contentView.findViewById(R.id.lv_choose_photos);
        lv_choose_photos.setAdapter(new BaseAdapter() {
            private Set<Map.Entry<String, String>> entries;

            @Override
            public int getCount() {
                // Rebuilds the name list on every call so it follows firstImgInParentDir; names
                // appear in the path order of that map.
                listViewImageDirs = new ArrayList<>();
                entries = firstImgInParentDir.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    String dir = entry.getKey();
                    int lastSeparator = dir.lastIndexOf("/");
                    if (!listViewImageDirs.contains(dir.substring(lastSeparator + 1, dir.length()))) {
                        listViewImageDirs.add(dir.substring(lastSeparator + 1, dir.length()));
                    }
                }
                return listViewImageDirs.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are recycled through convertView, and the texts and preview are set
                    // again on every call.
                    convertView = View.inflate(ChangeFaceImgActivity.this, R.layout.photodir_list_item, null);
                }
                TextView id_item_text_folder = (TextView) convertView.findViewById(R.id.id_item_text_folder);  // 文件夹名称
                TextView id_item_text_img_num = (TextView) convertView.findViewById(R.id.id_item_text_img_num); // 图片数量
                ImageView iv_real_photo = (ImageView) convertView.findViewById(R.id.iv_real_photo); // 文件夹预览图
                id_item_text_folder.setText("文件夹：" + listViewImageDirs.get(position));
                id_item_text_img_num.setText("( " + imgDirSize.get(listViewImageDirs.get(position)) + " ) 张照片");
                // Uses the entry set captured in getCount; when several directories share the
                // name, the last matching one's image is the preview.
                for (Map.Entry<String, String> entry : entries) {
                    if (entry.getKey().endsWith("/" + listViewImageDirs.get(position))) {
                        ImageLoader.getInstance().displayImage("file:///" + entry.getKey() + "/" + entry.getValue(), iv_real_photo, photosImgLoaderOpinion);
                    }
                }
                return convertView;
            }

        });
        // 监听器
        lv_choose_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid list is rebuilt for the chosen folder name, again with the camera tile
                // first.
                showingImgs.clear();
                // This entries is the activity field (all of totalDir), not the adapter's, because
                // the adapter's field is out of scope here. The chosen folder therefore shows
                // every image whose directory has its name.
                for (Map.Entry<String, String> entry : entries) {
                    if (entry.getKey().endsWith("/" + listViewImageDirs.get(position))) {
                        if (showingImgs.isEmpty()) {
                            showingImgs.add(ChangeFaceImgActivity.this.getFilesDir().getAbsolutePath()+"/takephotos.png");
                        }
                        showingImgs.add(entry.getKey() + "/" + entry.getValue());
                    }
                }
                // listViewImageDirs is cleared only after the loop above has read it for this
                // click.
                if (popUp != null) {
                    popUp.dismiss();
                    listViewImageDirs = null;
                }
                // The existing grid adapter is told to redraw from the refilled showingImgs.
                photosGridViewAdapter.notifyDataSetChanged();
            }
        });
        // Full-screen and focusable; the empty ColorDrawable background below lets taps outside
        // dismiss it.
        popUp = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置透明的背景
        popUp.setBackgroundDrawable(new ColorDrawable());
        // On close the window alpha goes back from 0.2 to 1 and popUp is cleared, matching the
        // dimming done after showing.
        popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 透明度恢复到1
                UiUtils.backgroundAlpha(ChangeFaceImgActivity.this, 0.2f, 1F, 600);
                popUp = null;
            }
        });
        // 设置动画
        popUp.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The x offset of the full display width is passed to showAsDropDown together with a 50 dp
        // y offset, anchored below the title bar.
        popUp.showAsDropDown(message_list_title, getWindowManager().getDefaultDisplay().getWidth(), UiUtils.dp2px(50));
        // 透明度
        UiUtils.backgroundAlpha(ChangeFaceImgActivity.this, 1F, 0.2f, 600);
    }

    /**
     * Path handed to the camera in openCamra and read back in onActivityResult; null until the
     * camera has been opened once.
     */
    private String lastTakePhotoPath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2000 comes from openCamra; a cancelled capture or an undecodable file does
        // nothing.
        if(requestCode == 2000 && resultCode == RESULT_OK && lastTakePhotoPath != null){
            Bitmap bitmap = BitmapFactory.decodeFile(lastTakePhotoPath);
            if (bitmap != null) {
                savePhoto(bitmap);
            }
        }
    }

    /**
     * Builds external root + defultFirstShowDir + timestamp name, e.g.
     * /storage/emulated/0/DCIM/20240101_120000_qvaner.jpg, creating the folder first.
     */
    private String getPhotopath(){
        // The photo goes into external storage under defultFirstShowDir. This is "DCIM" unless the
        // largest-folder fallback replaced it with that folder's path, or its bare name.
        String pathUrl = Environment.getExternalStorageDirectory()+"/"+defultFirstShowDir+"/";
        File file = new File(pathUrl);
        file.mkdirs();
        // Two shots taken in the same second get the same name and the later one overwrites the
        // earlier.
        String imageName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))+"_qvaner.jpg";
        // Returned path includes the trailing slash of pathUrl, so no separator is missing between
        // folder and name.
        return pathUrl + imageName;
    }
    /**
     * Overwrites the camera's file at lastTakePhotoPath with a JPEG re-encode of the decoded
     * bitmap before scanning and cropping it.
     */
    private void savePhoto(Bitmap bitmap){
        String fileName = lastTakePhotoPath;
        File file = new File(fileName);
        File parentFile = file.getParentFile();
        parentFile.mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // 更新图库
            Intent intent= new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast names the saved file itself.
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);

            // 打开相片编辑界面
            Intent opneCutPhotoByCamera = new Intent(ChangeFaceImgActivity.this, CutPhotoActivity.class);
            Bundle cameraImgBundle = new Bundle();
            // Same extra key as the gallery pick, so CutPhotoActivity receives a file path either
            // way.
            cameraImgBundle.putSerializable("selected_photo_dir", fileName);
            opneCutPhotoByCamera.putExtras(cameraImgBundle);
            startActivity(opneCutPhotoByCamera);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flush and close run only when the stream was opened, even if compressing or starting
            // the activity threw.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel row is wired to this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
        }
    }

    /**
     * Chooses the output file first so onActivityResult can find the photo by path.
     */
    private void openCamra(){
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
        lastTakePhotoPath = getPhotopath();
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File out = new File(lastTakePhotoPath);
        Uri uri = Uri.fromFile(out);
        // The camera app is told to write the full-size photo to this file through EXTRA_OUTPUT.
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Result arrives in onActivityResult with request code 2000.
        startActivityForResult(intentPhote,2000);
    }
}
