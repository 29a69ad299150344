/*
 * Activity for composing a vote post: a text of up to 30 characters, a topic type picked on
 * another screen, two to five option fields of up to 10 characters each, and up to nine pictures.
 * Picked photos are compressed into the cache directory on a background thread, and startCommit
 * waits for that thread before building the form. The form goes to one of two endpoints, depending
 * on whether any compressed files remain. On success, 100 gold is deducted from the cached user
 * info, the compressed files are deleted and RESULT_OK is returned. imgPath drives the picture
 * grid and is shared by the picker result, the grid click handler and the commit.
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
import android.widget.RelativeLayout;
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
import com.obsalor.lib.cache.ACache;
import com.obsalor.lib.utils.BitmapUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发布投票pk
 */
public class SendVoteActivity extends BaseActivity implements View.OnClickListener, SimpleDialog.OnSimpleDialogListener, SelectPicAdapter.onSelectAdaterClick {

    private LinearLayout mBack;
    private LinearLayout mSelectType;
    private TextView mCommit;
    private TextView mType;
    /**
     * Set only from the topic-type screen's result; commit refuses to send while it is empty.
     */
    private String typeNum;
    private EditText mStateEt;
    private GridView mPicGridView;
    private RelativeLayout addVote;
    private LinearLayout voteList;

    private EditText mVote1, mVote2, mVote3, mVote4, mVote5;
    /**
     * Backing list of the picture grid; while fewer than nine photos are chosen, index 0 holds ""
     * as the "add picture" slot.
     */
    private List<String> imgPath;
    private SelectPicAdapter mAdapter;
    /**
     * Latest picker selection; the compression thread reads it.
     */
    private ArrayList<String> photos;
    public CustomDialog loadingDialog;
    private UserPersonalInfo mUserInfo;
    private ACache mACache;
    private String TAG = "DynamicStateActivity";
    /**
     * Number of option fields currently visible, from 2 up to 5; only addVoteItem advances it.
     */
    private int currentVotes = 2;
    public ArrayList<DynamicListBean.Titleitem> mTitleTypes;
    private static final int GET_TYPE = 28825;
    private SimpleDialog mDialog;

    /**
     * Compressed copies written into the cache directory. The compression thread fills this list,
     * and startCommit reads it only after joining that thread.
     */
    public List<File> uploadFiles = new ArrayList<>();
    /**
     * Most recent compression job; each new job joins the one before it before clearing
     * uploadFiles, so two jobs never fill the list at once.
     */
    private Thread compressThread;

    @Override
    protected void initData() {
        // Topic list handed over by the caller; if it is absent, tapping the type selector does
        // nothing.
        mTitleTypes = (ArrayList<DynamicListBean.Titleitem>) getIntent().getSerializableExtra("titleTypes");
        mACache = ACache.get(this);
        // Cached profile whose uid, image and nickname go into every post, and whose gold is
        // adjusted after a successful post.
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        // Enables the commit button and switches its colour to white only while the post text is
        // non-empty.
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
                temp = mStateEt.getText().toString();
                if (temp.length() > 0) {
                    mCommit.setClickable(true);
                    mCommit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mCommit.setClickable(false);
                    mCommit.setTextColor(getResources().getColor(R.color.color_8fedfb));
                }
            }
        });
        // Limits each option to 10 characters and the post text to 30; startCommit and onClick
        // check the same limits again before sending.
        mVote1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mVote2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mVote3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mVote4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mVote5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mStateEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        mCommit.setOnClickListener(this);
        mSelectType.setOnClickListener(this);
        addVote.setOnClickListener(this);
        imgPath = new ArrayList<>();
        // Seeds the grid with just the "add picture" placeholder.
        imgPath.add(0, "");
        mAdapter = new SelectPicAdapter(this, imgPath, this);
        mPicGridView.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) findViewById(R.id.rl_cancel);
        mSelectType = (LinearLayout) findViewById(R.id.vote_ll_selecttype);
        mCommit = (TextView) findViewById(R.id.vote_tv_commit);
        mType = (TextView) findViewById(R.id.vote_tv_type);
        mStateEt = (EditText) findViewById(R.id.vote_et_state);
        mPicGridView = (GridView) findViewById(R.id.vote_pics_grid);
        mVote1 = (EditText) findViewById(R.id.vote_et1);
        mVote2 = (EditText) findViewById(R.id.vote_et2);
        mVote3 = (EditText) findViewById(R.id.vote_et3);
        mVote4 = (EditText) findViewById(R.id.vote_et4);
        mVote5 = (EditText) findViewById(R.id.vote_et5);
        addVote = (RelativeLayout) findViewById(R.id.vote_add_et_rl);
        voteList = (LinearLayout) findViewById(R.id.vote_edits);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_vote;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Commit checks run in this order: the first two options, then the topic type, then the
        // text length (1 to 30). For example, with option 2 empty and no type chosen, only the
        // options toast is shown.
        switch (v.getId()) {
            case R.id.rl_cancel: // 返回动态列表页面
                // 弹出窗口提示是否要继续编辑
                mDialog = new SimpleDialog(this, "提示", "当前内容还未发布,是否继续编辑?", "继续编辑");
                mDialog.setListener(this);
                mDialog.show();
                break;
            case R.id.vote_tv_commit:
                if (TextUtils.isEmpty(mVote1.getText().toString()) || TextUtils.isEmpty(mVote2.getText().toString())) {
                    Toast.makeText(this, "至少填写两项投票内容", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(typeNum)) {
                    Toast.makeText(this, "请选择话题类型", Toast.LENGTH_SHORT).show();
                } else if (mStateEt.getText().toString().length() > 30 || mStateEt.getText().toString().length() == 0) {
                    Toast.makeText(this, "您输入的字数不符合标准", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before sending so a second tap cannot start a second
                    // upload; each outcome path in startCommit turns it back on.
                    mCommit.setClickable(false);
                    startCommit();
                }
                break;
            case R.id.vote_ll_selecttype: // 选择话题类型
                if (mTitleTypes != null) {
                    Intent intent = new Intent(this, TitleTypeListActivity.class);
                    intent.putExtra("titleType", mTitleTypes);
                    startActivityForResult(intent, GET_TYPE);
                }
                break;
            case R.id.vote_add_et_rl:
                addVoteItem();
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void startCommit() {
        // The loading dialog is shown before the join below, because the join waits until
        // compression has finished.
        loadingDialog = new CustomDialog(this, DialogOpenType.loading);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (compressThread != null) {
            try {
                compressThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared, then carries on with whatever
                // files are already in uploadFiles.
                Thread.currentThread().interrupt();
            }
        }
        // Asks BitmapUtils which compressed files to send, given the paths still shown in the
        // grid; the user may have removed photos after picking them.
        List<File> pickedFiles = BitmapUtils.filesStillPicked(uploadFiles, imgPath);

        // With files, the post goes to the picture endpoint, with one "pic" part per file. Without
        // files, it goes to the plain save endpoint. Both send the same fields, with type "3".
        if (!pickedFiles.isEmpty()) {
            postFormBuilder.url("http://203.0.113.1:88/Circle/dynamic/picSave")
                    .addParams("uid", "" + mUserInfo.getUid())
                    .addParams("image", mUserInfo.getImage())
                    .addParams("nickname", mUserInfo.getNickname())
                    .addParams("content", mStateEt.getText().toString())
                    .addParams("type", "3")
                    .addParams("title", typeNum);
            for (File f : pickedFiles) {
                postFormBuilder.addFile("pic", f.getName(), f);
            }
        } else {
            postFormBuilder.url("http://203.0.113.1:88/Circle/dynamic/save")
                    .addParams("uid", "" + mUserInfo.getUid())
                    .addParams("image", mUserInfo.getImage())
                    .addParams("nickname", mUserInfo.getNickname())
                    .addParams("content", mStateEt.getText().toString())
                    .addParams("type", "3")
                    .addParams("title", typeNum);
        }
        // 添加五个输入框内容
        if (!TextUtils.isEmpty(mVote1.getText().toString())) {
            if (mVote1.getText().toString().length() > 10) {
                Toast.makeText(SendVoteActivity.this, "您输入的字过多", Toast.LENGTH_SHORT).show();
                mCommit.setClickable(true);
                return;
            }
            postFormBuilder.addParams("option1", mVote1.getText().toString());
        }
        if (!TextUtils.isEmpty(mVote2.getText().toString())) {
            if (mVote2.getText().toString().length() > 10) {
                Toast.makeText(SendVoteActivity.this, "您输入的字过多", Toast.LENGTH_SHORT).show();
                mCommit.setClickable(true);
                return;
            }
            postFormBuilder.addParams("option2", mVote2.getText().toString());
        }
        if (!TextUtils.isEmpty(mVote3.getText().toString())) {
            if (mVote3.getText().toString().length() > 10) {
                Toast.makeText(SendVoteActivity.this, "您输入的字过多", Toast.LENGTH_SHORT).show();
                mCommit.setClickable(true);
                return;
            }
            postFormBuilder.addParams("option3", mVote3.getText().toString());
        }
        if (!TextUtils.isEmpty(mVote4.getText().toString())) {
            if (mVote4.getText().toString().length() > 10) {
                Toast.makeText(SendVoteActivity.this, "您输入的字过多", Toast.LENGTH_SHORT).show();
                mCommit.setClickable(true);
                return;
            }
            postFormBuilder.addParams("option4", mVote4.getText().toString());
        }
        if (!TextUtils.isEmpty(mVote5.getText().toString())) {
            if (mVote5.getText().toString().length() > 10) {
                Toast.makeText(SendVoteActivity.this, "您输入的字过多", Toast.LENGTH_SHORT).show();
                mCommit.setClickable(true);
                return;
            }
            postFormBuilder.addParams("option5", mVote5.getText().toString());
        }

        // Connect, write and read each get 30 seconds.
        postFormBuilder.build()
                .connTimeOut(30000)
                .writeTimeOut(30000)
                .readTimeOut(30000)
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int i) throws Exception {
                        // The response body is parsed as JSON into SimpleBean; the callback's
                        // success branch reads its result field.
                        String str = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(str, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The null check guards against dismissing a dialog that has already been
                        // dismissed and cleared.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                            Log.i("SendVote", "onError");
                        }
                        Toast.makeText(SendVoteActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        mCommit.setClickable(true);
                    }

                    @Override
                    public void onResponse(SimpleBean simpleBean, int i) {
                        Log.i("SendVote", "error  :  " + simpleBean.error + "--------- result  ; " + simpleBean.result);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Only a result of "1" counts as published; any other value, including a
                        // missing one, shows the failure toast and keeps the screen open.
                        if (TextUtils.equals(simpleBean.result, "1")) {
                            Toast.makeText(SendVoteActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            // The 100-gold deduction is applied locally and written back under
                            // "user_info", so other readers of that cache entry see the new
                            // balance.
                            mUserInfo.setGold(mUserInfo.getGold() - 100);
                            mACache.put("user_info", mUserInfo);
                            // The compressed copies are deleted only on success; on failure they
                            // stay in place for a retry.
                            BitmapUtils.clearPicCache(uploadFiles);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(SendVoteActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        }
                        mCommit.setClickable(true);
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void addVoteItem() {

        switch (currentVotes) {
            case 2:
                mVote3.setVisibility(View.VISIBLE);
                voteList.invalidate();
                currentVotes++;
                break;
            case 3:
                mVote4.setVisibility(View.VISIBLE);
                voteList.invalidate();
                currentVotes++;
                break;
            case 4:
                mVote5.setVisibility(View.VISIBLE);
                voteList.invalidate();
                currentVotes++;
                break;
            case 5:
                Toast.makeText(this, "最多添加5项", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Captures the running job so the new thread can wait for it before touching
                // uploadFiles.
                final Thread previous = compressThread;
                compressThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (previous != null) {
                            try {
                                previous.join();
                            } catch (InterruptedException e) {
                                // An interrupted wait abandons this job without compressing
                                // anything.
                                return;
                            }
                        }
                        // The picker returns the whole selection, so the list is rebuilt from
                        // scratch rather than appended to.
                        uploadFiles.clear();
                        for (String path : photos) {
                            File file = new File(path);
                            // Each compressed copy is named after its source file and placed in
                            // the cache directory.
                            File tempPath = new File(getCacheDir(), file.getName());
                            BitmapUtils.compressImageToFile(path, tempPath);
                            uploadFiles.add(tempPath);
                        }
                    }
                });
                compressThread.start();
                // 更新图片适配器
                if (photos.size() == 9) {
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
            // The type code is what commit sends as "title"; the type text is only displayed.
            typeNum = data.getStringExtra("typeNum");
            String typeStr = data.getStringExtra("typeStr");
            mType.setText(typeStr);
        }
    }

    @Override
    public void sure() {
        mDialog.dismiss();
    }

    @Override
    public void cancel() {
        mDialog.dismiss();
        BitmapUtils.clearPicCache(uploadFiles);
        finish();
    }

    @Override
    public void onBackPressed() {
        mDialog = new SimpleDialog(this, "提示", "当前内容还未发布,是否继续编辑?", "继续编辑");
        mDialog.setListener(this);
        mDialog.show();
    }

    @Override
    public void onSelectAdapterClick(int position, String path) {

        if (position == 0 && TextUtils.equals("", path)) {     // 选择图片
            PhotoPicker.builder()
                    .setPhotoCount(9)
                    .setShowCamera(true)
                    .setShowGif(false)
                    .setPreviewEnabled(false)
                    .start(this, PhotoPicker.REQUEST_CODE);
        } else if (position == 0 && !TextUtils.equals("", path)) {
            imgPath.remove(0);
            imgPath.add(0, "");
            mAdapter.notifyDataSetChanged();
        } else {
            // Removes just the tapped photo from the grid; uploadFiles is left as it is, and
            // startCommit filters the files against imgPath before sending.
            imgPath.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }
}
