/*
 * Lets the user change their nickname. On save, the typed text must be non-empty, must match a
 * 2-to-10-character pattern and must contain no word from a sensitive-word list that a background
 * thread loads at start. It is then sent to the server inside the cached user info object. The
 * save button is disabled on each press and re-enabled on every exit path, including the network
 * callbacks. The "user_info" cache entry is rewritten only after the server reports success, and
 * the screen then closes.
 */
package com.obsalor.app.UI.Mine;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.R;
import com.obsalor.app.ServerUtil.UpdateUserInfo;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.SimpleBean;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改用户名
 */

public class ChangeNameActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout mBack;
    private TextView mSave;
    private EditText mChangeET;
    private String usrUrl = "http://203.0.113.10:88/Web_QuanEr/user/modify";
    private UserPersonalInfo mUserInfo;
    private ACache mACache;
    /**
     * Assigned by the loader thread and null until it finishes; save is refused with a retry
     * message while it is null or empty.
     */
    private ArrayList<String> maskWords;

    @Override
    protected void initData() {
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo)mACache.getAsObject("user_info");
        initMaskWords();
    }

    private void initMaskWords()
    {
        // ExcelUtil is queried off the main thread and nothing is posted back; the field is simply
        // assigned when the list is ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                maskWords = ExcelUtil.getInstance(ChangeNameActivity.this).getMaskWords();
            }
        }).start();
    }
    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
        // Caps typing at 10 characters, matching the upper bound of the pattern in checkString.
        mChangeET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout)findViewById(R.id.changename_back_ll);
        mSave = (TextView) findViewById(R.id.changename_save_tv);
        mChangeET = (EditText) findViewById(R.id.changename_et_name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changename;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changename_back_ll:
                finish();
                break;
            case R.id.changename_save_tv:
                // Disabled so repeated taps cannot send several requests; each return below and
                // both network callbacks turn it back on.
                mSave.setClickable(false);
                //过滤敏感词
                String str = mChangeET.getText().toString();
                if(TextUtils.isEmpty(str)||TextUtils.equals(str,""))
                {
                    Toast.makeText(this,"用户名不能为空",Toast.LENGTH_SHORT).show();
                    mSave.setClickable(true);
                    return;
                }
                // Example: "a" fails as too short, "ab_1" passes, and "ab c" fails on the space.
                if(!checkString(str))
                {
                    Toast.makeText(this,"用户名不合法",Toast.LENGTH_SHORT).show();
                    mSave.setClickable(true);
                    return;
                }
                // 敏感词列表未加载或为空时不提交
                if(maskWords!=null&&maskWords.size()>0)
                {
                    for(String temp:maskWords)
                    {
                        // This is a substring match, so a listed word anywhere in the name, even
                        // inside a longer word, rejects it.
                        if(str.contains(temp))
                        {
                            Toast.makeText(this,"用户名含有非法字符",Toast.LENGTH_SHORT).show();
                            mSave.setClickable(true);
                            return;
                        }
                    }
                    changeName(str,usrUrl);
                }
                else
                {
                    Toast.makeText(this,"请稍后重试",Toast.LENGTH_SHORT).show();
                    mSave.setClickable(true);
                }
                break;
        }
    }

    private boolean checkString(String str)// 正则表达式，只能输入中文、英文、数字和下划线，长度2到10
    {
        // Each of 2 to 10 characters must be a CJK ideograph in U+4E00 to U+9FA5, an ASCII letter,
        // a digit or an underscore; matches() requires the whole string to fit.
        String regEX="[\\u4e00-\\u9fa5_a-zA-Z0-9_]{2,10}";
        Pattern p =  Pattern.compile(regEX);
        return p.matcher(str).matches();
    }

    //修改用户名
    @SuppressLint("WrongConstant")
    private void changeName(String name,String usrUrl) {
        // The nickname is set on the in-memory object first because updateUserInfo receives the
        // whole object; the cached copy is replaced only once the server accepts it.
        mUserInfo.setNickname(name);

        //保存数据到服务器
        UpdateUserInfo.getInstance(ChangeNameActivity.this).updateUserInfo(mUserInfo, usrUrl, new Callback<SimpleBean>() {
            @Override
            public SimpleBean parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                Gson gson = new Gson();
                return gson.fromJson(string, SimpleBean.class);
            }
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure only re-enables save; no message is shown and the screen stays
                // open.
                mSave.setClickable(true);
            }
            @Override
            public void onResponse(SimpleBean simpleBean, int i) {

                // Only a result of "1" counts as success; any other value shows a failure toast
                // and leaves the screen open for another try.
                if (TextUtils.equals(simpleBean.result, "1")) {
                    mACache.put("user_info", mUserInfo);
                    mSave.setClickable(true);
                    finish();
                } else {
                    Toast.makeText(ChangeNameActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    mSave.setClickable(true);
                }

            }
        });
    }

}
