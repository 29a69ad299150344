/*
 * Shows the signed-in user's profile and lets them edit parts of it. initView finds the views,
 * builds a MinePresenter and reads the cached user object stored under "user_info". Each onResume
 * asks the presenter for user info, and showUserInfo fills the labels and refreshes worthList. Row
 * clicks go through onClick to a name screen, a sex dialog, a location picker behind a permission
 * request, a flower-to-gold exchange, a worth dialog or the dynamic list. Edits change mUserInfo,
 * go to the presenter, and reach the ACache only on success; the location result goes to shared
 * preferences instead.
 */
package com.obsalor.app.UI.Mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Dialogs.ChangeMoneyDialog;
import com.obsalor.app.Dialogs.MyWorthDialog;
import com.obsalor.app.Dialogs.SexDialog;
import com.obsalor.app.MVP.Constracts.MineConstracts;
import com.obsalor.app.MVP.Presenter.MinePresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.Mine.Entity.FlowerToGoldDTO;
import com.obsalor.app.UI.Quan.MyDynamicListActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyUserDetailActivity extends AppCompatActivity implements View.OnClickListener, MineConstracts.View {

    /**
     * Built in initView with this activity as both context and view; setPresenter can replace it
     * later.
     */
    private MinePresenter minePresenter;
    private String userUrl = "http://203.0.113.10:88/Web_QuanEr/user/modify";
    private String worthUrl = "http://203.0.113.10:88/Web_QuanEr/user/worth";
    /**
     * Request code for ChangeFaceImgActivity; onActivityResult has no case for it, so that result
     * only reaches super.
     */
    private static final int HEAD_IMG_URL = 37008;
    private static final String TAG = "MyUserDetailActivity";
    private LinearLayout mMyName;
    private LinearLayout mMyGender;
    private LinearLayout mMyLocation;
    private LinearLayout mMyRoses;
    private LinearLayout mMyValue;
    private TextView mId;
    private TextView mName;
    private TextView mSex;
    private TextView mLevel;
    private TextView mRoseCount;
    private TextView mBodyValue;
    /**
     * Working copy edited before each server call; on a failed sex or worth change it is replaced
     * by the cached copy, dropping the edit.
     */
    private UserPersonalInfo mUserInfo;
    private ACache mACache;
    private RelativeLayout back;
    private WindowManager windowManager;
    private SexDialog mSexDialog;
    private MyWorthDialog mWorthDialog;
    private TextView myCity;

//  请求权限及返回码
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 0X1111;
    /**
     * Request code for GetLocationActivity, matched in onActivityResult to read the "location"
     * extra.
     */
    private static final int GET_LOCATION = 0X1112;
    private LinearLayout mDynamic;
    private ChangeMoneyDialog mChangeMoneyDialog;
    /**
     * Starts empty and is replaced in showUserInfo by whatever the presenter's getWorthList
     * returns, which the value row checks for null.
     */
    private ArrayList<Integer> worthList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // API 19 and above get a translucent status bar; the flag is set before super.onCreate and
        // setContentView so the window has it before the layout is inflated.
        if (Build.VERSION.SDK_INT > 18) {
            // StatusBar state with transparent
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_user_detail_activity);
        // initView must run first, because initListener calls setOnClickListener on the views it
        // finds and would hit null fields otherwise.
        initView();
        initListener();
    }

    private void initListener() {
        mMyName.setOnClickListener(this);
        mMyGender.setOnClickListener(this);
        mMyLocation.setOnClickListener(this);
        mMyRoses.setOnClickListener(this);
        mMyValue.setOnClickListener(this);
        mDynamic.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initView() {
        mMyName = (LinearLayout) findViewById(R.id.layout_my_nickname);
        mMyGender = (LinearLayout) findViewById(R.id.layout_my_gender);
        mMyLocation = (LinearLayout) findViewById(R.id.layout_my_location);
        mMyRoses = (LinearLayout) findViewById(R.id.layout_my_rose);
        mMyValue = (LinearLayout) findViewById(R.id.layout_my_value);
        mDynamic= (LinearLayout) findViewById(R.id.layout_my_dynamic);
        mId = (TextView) findViewById(R.id.layout_my_uid_num);
        mName = (TextView) findViewById(R.id.layout_my_nickname_name);
        mSex = (TextView) findViewById(R.id.layout_my_gender_sex);
        mLevel = (TextView) findViewById(R.id.layout_my_level_level);
        mRoseCount = (TextView) findViewById(R.id.layout_my_rose_conunt);
        mBodyValue = (TextView) findViewById(R.id.layout_my_value_tv);
        back= (RelativeLayout) findViewById(R.id.rl_cancel);
        myCity = (TextView)findViewById(R.id.layout_my_location_location);

        windowManager = getWindowManager();
        minePresenter = new MinePresenter(this, this);
        mACache = ACache.get(this);
        // Null when nothing is cached under "user_info"; the row handlers call methods on
        // mUserInfo directly, so they rely on this object being present.
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from ChangeNameActivity or any other screen reloads
        // the labels.
        minePresenter.getUserInfo();
        super.onResume();
    }

    /**
     * Takes a View so it can act as a click handler; the "openActivity" extra tells
     * ChangeFaceImgActivity which screen opened it.
     */
    public void changeFaceImage(View view) {
        Intent intent = new Intent(this, ChangeFaceImgActivity.class);
        intent.putExtra("openActivity", "ChangeMyInfoActivity");
        startActivityForResult(intent, HEAD_IMG_URL);
    }

    /**
     * mUserInfo.setSex(1);参数：0是女性，1是男性
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        // Dispatches by clicked view id; ids without a case do nothing.
        switch (v.getId()) {

            case R.id.rl_cancel:
                finish();
                break;
            case R.id.layout_my_nickname:
                Intent changeName = new Intent(this, ChangeNameActivity.class);
                startActivity(changeName);
                break;
            case R.id.layout_my_gender:
                // A new dialog is made on each click, and the callbacks below dismiss it through
                // the mSexDialog field.
                mSexDialog = new SexDialog(this, R.style.custom_dialog);
                mSexDialog.setListener(new SexDialog.OnSexDialoglistener() {
                    @Override
                    public void selectMale() {
                        // Sex is coded 1 for male and 0 for female, matching showUserInfo. The
                        // cache and the label change only on success; on failure the cached copy
                        // is read back.
                        mUserInfo.setSex(1);

                        minePresenter.changeUserSex(mUserInfo, new OnLoadListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                mACache.put("user_info", mUserInfo);

                                mSex.setText("男");
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
                                if (e instanceof TaskException) {
                                    // The TaskException's numeric error is turned into a String
                                    // and used as the key into the HashMap from
                                    // App.getMapObj("dictionaryKey"); other exception types show
                                    // no message.
                                    Toast.makeText(MyUserDetailActivity.this, (CharSequence) ((HashMap) App.getMapObj("dictionaryKey")).get(String.valueOf(((TaskException) e).error)), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Dismissed as soon as the request is sent, without waiting for its
                        // callback.
                        mSexDialog.dismiss();
                    }

                    @Override
                    public void selectFamale() {
                        // The cache and the label change only on success, the same as for male.
                        mUserInfo.setSex(0);

                        minePresenter.changeUserSex(mUserInfo, new OnLoadListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                mACache.put("user_info", mUserInfo);

                                mSex.setText("女");
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
                                if (e instanceof TaskException) {
                                    Toast.makeText(MyUserDetailActivity.this, (CharSequence) ((HashMap) App.getMapObj("dictionaryKey")).get(String.valueOf(((TaskException) e).error)), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        mSexDialog.dismiss();
                    }
                });
                // Window attributes are changed after show(): the width becomes the display width
                // in pixels so the dialog fills the screen, and the drop-down/up animation is
                // applied.
                mSexDialog.show();
                //得到当前显示设备的宽度，单位是像素
                Display d = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams p = mSexDialog.getWindow().getAttributes();
                p.width = d.getWidth(); //宽度设置为全屏
                mSexDialog.getWindow().setAttributes(p);
                mSexDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
                break;
            case R.id.layout_my_location:
                //添加权限请求
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED){

                    startActivityForResult(new Intent(MyUserDetailActivity.this,GetLocationActivity.class),GET_LOCATION);
                }else {
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                                                                ,Manifest.permission.ACCESS_FINE_LOCATION},
                                                           WRITE_COARSE_LOCATION_REQUEST_CODE);
                }
                break;
            case R.id.layout_my_rose:
                // The dialog gets the current flower count from mUserInfo.
                mChangeMoneyDialog = new ChangeMoneyDialog(MyUserDetailActivity.this, mUserInfo.getFlower());
                mChangeMoneyDialog.setListener(new ChangeMoneyDialog.OnChangeMoneyListener() {
                    @Override
                    public void cancel() {
                        mChangeMoneyDialog.dismiss();
                    }

                    @Override
                    public void sure(int flowerCount) {
                        // flowerChangeGold sends the request and also dismisses this dialog.
                        flowerChangeGold(flowerCount);

                    }
                });
                mChangeMoneyDialog.show();
                break;
            case R.id.layout_my_value:
                // Guards against getWorthList having returned null in showUserInfo; the toast
                // reports that the worth list could not be obtained.
                if (worthList == null) {
                    Toast.makeText(this, "获取身价失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Offers the values from the last showUserInfo; before that call the list is the
                // empty one from the field initializer.
                mWorthDialog = new MyWorthDialog(this, worthList);
                mWorthDialog.setListener(new MyWorthDialog.OnWorthDialogListener() {
                    @Override
                    public void select(final int shenjia) {
                        // The cache, the label and the success toast change only when the server
                        // accepts.
                        mUserInfo.setWorth(shenjia);
                        minePresenter.changeUserWorth(mUserInfo, new OnLoadListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                mACache.put("user_info", mUserInfo);
                                Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                                // Same flower unit as showUserInfo, but with a space before it.
                                mBodyValue.setText(shenjia + " 朵");
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
                                if (e instanceof TaskException) {
                                    Toast.makeText(MyUserDetailActivity.this, (CharSequence) ((HashMap) App.getMapObj("dictionaryKey")).get(String.valueOf(((TaskException) e).error)), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        mWorthDialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        mWorthDialog.dismiss();
                    }
                });
                mWorthDialog.show();
                //得到当前显示设备的宽度，单位是像素
                Display d1 = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams p1 = mWorthDialog.getWindow().getAttributes();
                p1.width = d1.getWidth(); //宽度设置为全屏
                mWorthDialog.getWindow().setAttributes(p1);
                mWorthDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
                break;

            case R.id.layout_my_dynamic:
                Intent intent = new Intent(MyUserDetailActivity.this,MyDynamicListActivity.class);
                // The uid goes into the extras as a String, not a number.
                intent.putExtra("uid",String.valueOf(mUserInfo.getUid()));
                intent.putExtra("nickName",mUserInfo.getNickname());
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the uid and count as Strings with the cached token. On success, the flower and gold
     * values the server returns replace the local ones rather than being computed here. For
     * example, if the DTO holds flower 40 and gold 6, the label shows "40" (without the unit
     * showUserInfo adds), both fields are set and the cache is rewritten. mUserInfo is not changed
     * before the call, so failure needs no rollback and only shows the mapped error message.
     */
    private void flowerChangeGold(int flowerCount) {
        minePresenter.flower2Gold("" + mUserInfo.getUid(), mUserInfo.getToken(), String.valueOf(flowerCount), new OnLoadListener<FlowerToGoldDTO>() {
            @Override
            public void onSuccess(FlowerToGoldDTO data) {
                Log.i("hahahaha",data.getFlower()+"-----"+data.getGold());
                mRoseCount.setText("" + data.getFlower());
                mUserInfo.setFlower(data.getFlower());
                mUserInfo.setGold(data.getGold());
                mACache.put("user_info", mUserInfo);
                Toast.makeText(MyUserDetailActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable e) {
                if (e instanceof TaskException) {
                    Toast.makeText(MyUserDetailActivity.this, (CharSequence) ((HashMap) App.getMapObj("dictionaryKey")).get(String.valueOf(((TaskException) e).error)), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Dismisses the dialog stored by the rose row as soon as the request is sent.
        mChangeMoneyDialog.dismiss();
    }

    //请求权限后执行相关操作
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // The request code must match the one used in onClick; other codes are ignored here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode ==WRITE_COARSE_LOCATION_REQUEST_CODE){

            // Only grantResults[0] is checked, which is the coarse location result because it is
            // first in the request array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                startActivityForResult(new Intent(MyUserDetailActivity.this,GetLocationActivity.class),GET_LOCATION);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are skipped; for GET_LOCATION the "location" extra is stored
        // under "userLocationKey" so that showUserInfo reads it back on later resumes.
        if (resultCode == RESULT_OK){

            switch (requestCode){
                case GET_LOCATION:
                    String location = data.getStringExtra("location");
                    SharedPreferencesUtil.writeStateAboutApp("userLocationKey",location);
                    myCity.setText(location);
                    break;
            }

        }
        // super runs after the local handling, for every request and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(MinePresenter presenter) {
        minePresenter = presenter;
    }


    /**
     * Loading, data, load-fail and share callbacks from the contract have no effect on this
     * screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showData() {

    }

    @Override
    public void showUserInfo(UserPersonalInfo userInfo) {

        Log.i("myUserDetail", "userId   " + userInfo.getUid());
        mId.setText(userInfo.getUid() + "");
        mName.setText(userInfo.getNickname());
        // A sex value of 0 shows the female label; any other value shows the male label.
        mSex.setText(userInfo.getSex() == 0 ? "女" : "男");
        Log.i(TAG, userInfo.toString());
        mLevel.setText("Lv " + userInfo.getLevel());
        // Flower count and worth are both shown with the flower unit appended, with no space.
        mRoseCount.setText(userInfo.getFlower() + "朵");
        mBodyValue.setText(userInfo.getWorth() + "朵");
        // The city comes from shared preferences, not from userInfo, so it shows the last location
        // picked on this device.
        myCity.setText(SharedPreferencesUtil.readStringStateAboutApp("userLocationKey"));
        SimpleDraweeView iv_my_user_detail_header = (SimpleDraweeView) findViewById(R.id.iv_my_user_detail_header);
        iv_my_user_detail_header.setImageURI(userInfo.getImage());
        // Refreshed on every call, so the worth dialog offers values derived from the latest user
        // info.
        worthList = minePresenter.getWorthList(userInfo);
    }
    @Override
    public void showLoadFail() {

    }

    @Override
    public void showSharePop() {

    }

    @Override
    public void hideSharePop() {

    }

}
