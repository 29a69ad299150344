/*
 * Collects comment text and hands it to a listener when the send view is tapped. onCreate inflates
 * dialog_comment, uses the constructor's hint text if one was given, and registers a show listener
 * that requests the soft keyboard for the text field. onClick passes non-empty text to
 * OnCommentDialogListener.comment. Empty text shows a toast and closes the dialog.
 */
package com.obsalor.app.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.R;

public class CommentDialog extends Dialog implements View.OnClickListener {

    private TextView commit;
    private EditText edit;
    private Context mContext;
    private OnCommentDialogListener mListener;
    /**
     * Hint for the input field; the one-argument constructor leaves it null, and then the layout's
     * own hint stays.
     */
    private String tempString;

    public CommentDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    //使用多参数构造函数，提示信息可以动态呈现
    public CommentDialog(@NonNull Context context, String tempString) {
        super(context, R.style.custom_dialog);
        mContext = context;
        this.tempString = tempString;
    }

    public void setListener(OnCommentDialogListener lis) {
        mListener = lis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_comment);

        commit = (TextView) findViewById(R.id.comment_dialog_commit);
        edit = (EditText) findViewById(R.id.comment_dialog_et);
        // Only a non-null, non-empty string replaces the layout's hint.
        if (!TextUtils.isEmpty(tempString))
            edit.setHint(tempString);
        commit.setOnClickListener(this);

        //Dialog的onShowListener，用于弹出Dialog时打开键盘
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);//显示输入法

            }
        });
    }

    /**
     * The literal 0 passed to makeText is the value of Toast.LENGTH_SHORT, which is why this lint
     * check is suppressed.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_dialog_commit://点击发送按钮，回调外部方法来响应
                // A send does not dismiss, so closing after a comment is left to the listener or
                // the user. Only the empty case closes the dialog here.
                if (!TextUtils.isEmpty(edit.getText().toString())) {
                    mListener.comment(edit.getText().toString());
                } else {
                    Toast.makeText(mContext, "评论不能为空", 0).show();
                    dismiss();
                }
                break;
        }
    }

    //定义一个接口，存放一个具有String参数的comment()方法，用于回调接口方法
    public interface OnCommentDialogListener {
        /**
         * 评论内容
         */
        void comment(String content);
    }
}
