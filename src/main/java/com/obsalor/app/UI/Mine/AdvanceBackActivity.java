/*
 * Feedback screen: the user enters an opinion and a contact, and the commit button checks both,
 * then posts them with the cached user's uid and token. initView finds the views and initListener
 * attaches this class as their click handler, so initView must run first. Leaving while either
 * field has text, by the back button or the back key, opens a dialog. Its sure keeps the user
 * here; its cancel discards the input and finishes.
 */
package com.obsalor.app.UI.Mine;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.Dialogs.SimpleDialog;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

//意见反馈界面
public class AdvanceBackActivity extends BaseActivity implements View.OnClickListener, SimpleDialog.OnSimpleDialogListener {

	private String commitAdvanceUrl = "http://203.0.113.10:88/Web_QuanEr/user/feedback";
	private EditText mEt_opinion;//意见内容
	private EditText mEt_phone;//联系方式
	private Button mCommitBtn;
	private RelativeLayout mBack;
	private SimpleDialog mDialog;
	private ACache mACache;
	private UserPersonalInfo mUserInfo;

	@Override
	protected void initData() {
		mACache = ACache.get(this);
		// commit reads uid and token from this object; the cast assumes the entry under this key
		// is a UserPersonalInfo.
		mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
	}

	@Override
	protected void initListener() {
		mBack.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
	}

	@Override
	protected void initView() {

		mEt_opinion = (EditText) findViewById(R.id.opinion_et_opinion);
		mEt_phone = (EditText) findViewById(R.id.opinion_et_phone);
		mCommitBtn = (Button) findViewById(R.id.opinion_commit_btn);
		mBack = (RelativeLayout) findViewById(R.id.rl_cancel);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_advance_back;
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View v) {
		String opinion_content;
		String opinion_phone;
		switch (v.getId()) {
		case R.id.rl_cancel:
			if(checkHasCommited()){
				mDialog = new SimpleDialog(this,"提示","您还有未提交的建议,是否继续编辑?","继续编辑");
				mDialog.setListener(this);
				mDialog.show();
			}else {
				finish();
			}
			break;
		case R.id.opinion_commit_btn:
			opinion_content = mEt_opinion.getText().toString();
			opinion_phone = mEt_phone.getText().toString();
			// Invalid input only shows a toast and leaves both fields as typed, so the user can
			// correct them.
			if (checkCommitContent(opinion_content, opinion_phone)) {
				commit(opinion_content, opinion_phone);
			} else {
                Toast.makeText(this, "提交内容不符合规定", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}


	@SuppressLint("WrongConstant")
	private void commit(String opinion_content, String opinion_phone) {
		// Posts uid, token, content and contactWay as form fields. onResponse ignores the body
		// string, so any call that reaches it counts as success and closes the screen; onError
		// only shows a failure toast and stays.
		OkHttpUtils//
				.post()//
				.url(commitAdvanceUrl)//
				.addParams("uid", mUserInfo.getUid()+"")//
				.addParams("token", mUserInfo.getToken()+"")//
				.addParams("content",opinion_content)//
				.addParams("contactWay", opinion_phone)//
				.build()//
				.execute(new Callback<Object>() {

					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						return response.body().string();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						AdvanceBackActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(AdvanceBackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
							}
						});

					}

					@Override
					public void onResponse(Object response, final int id) {
						AdvanceBackActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(AdvanceBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
							}
						});
						AdvanceBackActivity.this.finish();
					}
				});
	}

	/**
	 * Content passes at up to 200 characters, so an empty opinion passes; the contact must match
	 * checkString. E.g. 200 characters with 13812345678 passes, and 201 characters fails whatever
	 * the contact.
	 */
	private boolean checkCommitContent(String opinion_content, String opinion_phone) {
		boolean isContConform = true;
		boolean isPhoneConform = true;
		if (opinion_content.length() > 200) {
			isContConform = false;
		}
        isPhoneConform = checkString(opinion_phone);
		return isContConform & isPhoneConform;
	}

	// 点击提示框继续按钮
	@Override
	public void sure() {
		mDialog.dismiss();
	}

	// 点击提示框取消按钮
	@Override
	public void cancel() {
		mDialog.dismiss();
		finish();
	}

	/**
	 * 判断文本框是否已有输入内容
	 */
	private boolean checkHasCommited(){
		// Despite its name, returns true when either field holds any text, meaning there is unsent
		// input; only both empty gives false.
		boolean result = true;
		String cont = mEt_opinion.getText().toString();
		String phone = mEt_phone.getText().toString();
		if(TextUtils.isEmpty(cont)&&TextUtils.isEmpty(phone)){
			result = false;
		}
		return result;
	}

	// 联系方式须为手机号或邮箱
	private boolean checkString(String str){
		// Eleven digits starting with 13, 14 or 17 and any third digit, 15 and any third digit but
		// 4, or 18 with 0 or 5 to 9; e.g. 13812345678 matches, 15412345678 does not.
		String regEX = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		 Pattern p1 = Pattern.compile(regEX);
		 String regEmail = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		 Pattern p2 = Pattern.compile(regEmail);
		 Matcher m1 = p1.matcher(str);
		 Matcher m2 = p2.matcher(str);
		 return m1.matches() || m2.matches();
	}
	/**
	 * 返回键处理
	 */
	@Override
	public void onBackPressed() {
		// The system back key follows the same rule as the on-screen back button.
		if(checkHasCommited()){
			mDialog = new SimpleDialog(this,"提示","您还有未提交的建议,是否继续编辑?","继续编辑");
			mDialog.setListener(this);
			mDialog.show();
		}else {
			finish();
		}
	}
}
