/*
 * Lets the user write a short post of at most 30 characters, pick a type on another screen, attach
 * up to nine photos, and send it all as a form POST. Chosen photos are compressed into the cache
 * directory on a background pool while the user keeps editing. startCommit waits on that task,
 * then picks the endpoint and the files to attach. imgPath backs the picture grid; while fewer
 * than nine photos are chosen, its index 0 holds an empty string that the click handler treats as
 * the add-photo cell. Leaving by back or cancel asks first and deletes the compressed copies.
 */
package com.obsalor.app.UI.Quan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.Dialogs.SimpleDialog;
import com.obsalor.app.R;
import com.obsalor.app.UI.Quan.adapter.SelectPicAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.OtherBean.DynamicListBean;
import com.obsalor.app.bean.SimpleBean;
import com.obsalor.lib.ThreadPool.ThreadManager;
import com.obsalor.lib.cache.ACache;
import com.obsalor.lib.utils.BitmapUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicStateActivity extends BaseActivity implements View.OnClickListener, SimpleDialog.OnSimpleDialogListener, SelectPicAdapter.onSelectAdaterClick {

    private String TAG = "DynamicStateActivity";
    private LinearLayout mBack;
    private LinearLayout mSelectType;
    private TextView mCommit, mType;
    private EditText mStateEt;
    private SimpleDialog mDialog;
    private GridView mPicGridView;
    /**
     * Grid model; an empty string at index 0 marks the add-photo slot, present only while fewer
     * than nine photos are chosen.
     */
    private List<String> imgPath;
    private ArrayList<String> photos;
    private SelectPicAdapter mAdapter;
    public CustomDialog loadingDialog;
    private ACache mACache;
    private UserPersonalInfo mUserInfo;

    /**
     * Request code for the type-picker screen; it must differ from PhotoPicker.REQUEST_CODE
     * because onActivityResult tells the two results apart by it.
     */
    private static final int GET_TYPE = 28824;
    public ArrayList<DynamicListBean.Titleitem> mTitleTypes;
    private String tempTitleType = "";
    /**
     * Type id returned by the picker screen; commit is refused while it is null or empty.
     */
    private String typeNum;

    @Override
    protected void initData() {
        // Type list passed in by the opening screen; when it is null, tapping the type selector
        // does nothing.
        mTitleTypes = (ArrayList<DynamicListBean.Titleitem>) getIntent().getSerializableExtra("titleTypes");
        mACache = ACache.get(this);
        // Cached profile whose uid, image and nickname go out with every post; startCommit reads
        // it without a null check.
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);

        mStateEt.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's current text, so the check matches what commit will send.
                temp = mStateEt.getText().toString();

                // Commit is disabled and dimmed while the field is empty; the first character
                // enables it again.
                if (temp.length() > 0) {
                    mCommit.setClickable(true);
                    mCommit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mCommit.setClickable(false);
                    mCommit.setTextColor(getResources().getColor(R.color.color_8fedfb));
                }
            }
        });
        // Caps input at 30 characters, the same limit onClick checks, so that check can in
        // practice fail only on empty text.
        mStateEt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30)
        });

        mCommit.setOnClickListener(this);
        mSelectType.setOnClickListener(this);

        imgPath = new ArrayList<String>();
        // Seeds the grid with only the add-photo cell before any picture is chosen.
        imgPath.add(0, "");
        mAdapter = new SelectPicAdapter(this, imgPath, this);
        mPicGridView.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) findViewById(R.id.rl_cancel);
        mSelectType = (LinearLayout) findViewById(R.id.dynamic_ll_selecttype);
        mCommit = (TextView) findViewById(R.id.dynamic_tv_commit);
        mType = (TextView) findViewById(R.id.dynamic_tv_type);
        mStateEt = (EditText) findViewById(R.id.dynamic_et_state);
        mPicGridView = (GridView) findViewById(R.id.vote_pics_grid);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamicstate;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel:
                mDialog = new SimpleDialog(this, "提示", "当前内容还未发布,是否继续编辑?", "继续编辑");
                mDialog.setListener(this);
                mDialog.show();
                break;
            case R.id.dynamic_tv_commit:
                // A type must be chosen first; after that the text must be 1 to 30 characters
                // long.
                if (TextUtils.isEmpty(typeNum)) {
                    Toast.makeText(this, "请选择同步类型", Toast.LENGTH_SHORT).show();
                } else if (mStateEt.getText().toString().length() <= 30 && mStateEt.getText().toString().length() != 0) {
                    // Disabled before the request so a second tap cannot send a duplicate post;
                    // both network callbacks enable it again.
                    mCommit.setClickable(false);
                    startCommit();
                } else {
                    Toast.makeText(this, "您输入的字数不符合标准", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dynamic_ll_selecttype:
                if (mTitleTypes != null) {
                    Intent i = new Intent(DynamicStateActivity.this, TitleTypeListActivity.class);
                    i.putExtra("titleType", mTitleTypes);
                    startActivityForResult(i, GET_TYPE);
                }
                break;

        }
    }

    @SuppressLint("WrongConstant")
    private void startCommit() {
        loadingDialog = new CustomDialog(this, DialogOpenType.loading);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);

        // Fields shared by both endpoints; the uid is joined to an empty string to make it text,
        // and "type" is always "2".
        PostFormBuilder postFormBuilder = OkHttpUtils.post().addParams("uid", "" + mUserInfo.getUid())
                .addParams("image", mUserInfo.getImage())
                .addParams("nickname", mUserInfo.getNickname())
                .addParams("content", mStateEt.getText().toString())
                .addParams("type", "2")
                .addParams("title", typeNum);

        // Blocks the UI thread until the latest compression job ends, so uploadFiles is complete;
        // a failed job is only logged and the post still goes out.
        if (compressTask != null) {
            try {
                compressTask.get();
            } catch (Exception e) {
                Log.i(TAG, "compress", e);
            }
        }
        // Matches the compressed files against the paths still in the grid, since photos can be
        // removed from the grid after compression has started.
        List<File> pickedFiles = BitmapUtils.filesStillPicked(uploadFiles, imgPath);

        // With at least one picture the post goes to the picture endpoint, each file sent under
        // the same "pic" field; with none it goes to the text-only endpoint.
        if (!pickedFiles.isEmpty()) {
            postFormBuilder.url("http://203.0.113.10:88/Circle/dynamic/picSave");
            for (File f : pickedFiles) {
                postFormBuilder.addFile("pic", f.getName(), f);
            }
        } else {
            postFormBuilder.url("http://203.0.113.10:88/Circle/dynamic/save");
        }

        // Connect, write and read timeouts are each 30 000 ms.
        postFormBuilder.build()
        .connTimeOut(30 * 1000).writeTimeOut(30 * 1000).readTimeOut(30 * 1000)
                .execute(new Callback<SimpleBean>() {

                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Parses the body as JSON into SimpleBean; a parse error is thrown from
                        // here.
                        String str = response.body().string();
                        return new Gson().fromJson(str, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The field is nulled after dismissing, so a later callback will not
                        // dismiss it a second time.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                            Log.i("SendVote", "onError");
                        }
                        Log.i(TAG, String.valueOf(e.getMessage()));
                        mCommit.setClickable(true);
                    }

                    @Override
                    public void onResponse(SimpleBean bean, int id) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                            Log.i("SendVote", "error  :  " + bean.error + "--------- result  ; " + bean.result);
                        }
                        // Only result "1" counts as success: the compressed copies are deleted,
                        // RESULT_OK is set for the caller and the screen closes. Any other result
                        // just enables commit again for a retry.
                        if (TextUtils.equals(bean.result, "1")) {
                            Toast.makeText(DynamicStateActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            BitmapUtils.clearPicCache(uploadFiles);
                            setResult(RESULT_OK);
                            finish();
                        }
                        mCommit.setClickable(true);
                    }
                });

    }

    /**
     * Compressed copies in the cache directory; the background job writes this list and
     * startCommit reads it on the UI thread.
     */
    public List<File> uploadFiles = new ArrayList<File>();
    /**
     * Latest compression job; each new job waits for the one before it, so two jobs never fill
     * uploadFiles at the same time.
     */
    private Future<?> compressTask;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Captured so the new job can wait for the previous one before it clears
                // uploadFiles.
                final Future<?> previous = compressTask;
                compressTask = ThreadManager.getInstance().getBkgThreadPoolExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (previous != null) {
                            try {
                                previous.get();
                            } catch (Exception e) {
                                // If the previous job failed or was interrupted, this job does
                                // nothing.
                                return;
                            }
                        }
                        // Rebuilt from scratch on each pick because the picker returns the whole
                        // selection, not only the new photos.
                        uploadFiles.clear();
                        long d = 0;
                        for (String s : photos) {
                            File file = new File(s);
                            Log.i("ooo", "fileName  :  " + file.getName() + "-------" + getCacheDir());
                            // The copy keeps the source file name, so two photos with the same
                            // name from different folders map to one cache file.
                            File tempPath = new File(getCacheDir(), file.getName());
                            BitmapUtils.compressImageToFile(s, tempPath);

                            long length = tempPath.length();
                            d += length;
                            uploadFiles.add(tempPath);
                        }
                        // Logs the total size in KiB; for example three files of 200 000 bytes
                        // give 600 000 / 1024 = 585.
                        Log.i("ooo", "" + d / 1024);
                    }
                });

                Log.i(TAG, photos.get(0));
                // Nine photos fill the grid, so no add-photo cell is kept; with fewer, the
                // empty-string entry goes back at index 0.
                if (photos.size() == 9) {
                    //删除之前的内容

                    imgPath.clear();
                    imgPath.addAll(photos);
                    mAdapter.notifyDataSetChanged();
                } else {
                    imgPath.clear();
                    imgPath.addAll(photos);
                    imgPath.add(0, "");
                    mAdapter.notifyDataSetChanged();
                }

            }
        } else if (resultCode == RESULT_OK && requestCode == GET_TYPE) {
            // The picker screen returns both the id sent to the server and the label shown here.
            typeNum = data.getStringExtra("typeNum");
            String typeStr = data.getStringExtra("typeStr");
            mType.setText(typeStr);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of closing; only cancel() finishes the screen.
        mDialog = new SimpleDialog(this, "提示", "当前内容还未发布,是否继续编辑?", "继续编辑");
        mDialog.setListener(this);
        mDialog.show();
    }

    @Override
    public void sure() {
        mDialog.dismiss();
    }

    @Override
    public void cancel() {
        // Discards the draft: closes the dialog, deletes the compressed copies and finishes.
        mDialog.dismiss();
        BitmapUtils.clearPicCache(uploadFiles);
        finish();
    }

    @Override
    public void onSelectAdapterClick(int position, String path) {
        // Position 0 with an empty path is the add-photo cell; it opens the picker for up to nine
        // photos, with camera on and no GIFs or preview.
        if (position == 0 && TextUtils.equals("", path)) {
            PhotoPicker.builder()
                    .setPhotoCount(9)
                    .setShowCamera(true)
                    .setShowGif(false)
                    .setPreviewEnabled(false)
                    .start(this, PhotoPicker.REQUEST_CODE);
        } else if (position == 0 && !TextUtils.equals("", path)) {
            // Position 0 holds a real path only when nine photos fill the grid; replacing it with
            // the add-photo cell leaves eight photos.
            imgPath.remove(0);
            imgPath.add(0, "");
            mAdapter.notifyDataSetChanged();
        } else {
            // Any other cell is removed at once; its compressed file stays in uploadFiles and is
            // filtered out at commit time.
            imgPath.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }
}
