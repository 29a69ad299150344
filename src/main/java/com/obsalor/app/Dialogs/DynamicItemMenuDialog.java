/*
 * Shows a two-row menu for a feed item: the first row shows text supplied by the caller and acts
 * on the item, the second closes the menu. The first row's action depends on isMine. For the
 * viewer's own item it calls delete with the uid and index from the constructor; otherwise it
 * calls complain. Neither action dismisses the dialog.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.R;

/**
 * @description: 动态过的条目的菜单，根据实体类参数的不同来区分显示的内容
 */
public class DynamicItemMenuDialog extends Dialog implements View.OnClickListener {

    private TextView tv1, tv2;
    private Context mContext;
    private boolean isMine;//根据这个参数是否是自己的动态来显示
    private OnDynamicMenuDialogListener menuDialogListener;
    private String itemString;
    /**
     * Passed back unchanged to delete, where index arrives as the dynamicId argument.
     */
    private long uid, index;

    public DynamicItemMenuDialog(@NonNull Context context, String item, boolean isMyItem, long uid, long index) {
        super(context, R.style.custom_dialog);
        mContext = context;
        itemString = item;
        isMine = isMyItem;
        this.uid = uid;
        this.index = index;
    }

    public void setListener(OnDynamicMenuDialogListener lis) {
        menuDialogListener = lis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_dynamic_menu);

        tv1 = (TextView) findViewById(R.id.dynamic_menu_dialog_tv1);
        tv2 = (TextView) findViewById(R.id.dynamic_menu_dialog_tv2);
        //对于游客还有自己的身份所展示的内容也是不一样的
        tv1.setText(itemString);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_menu_dialog_tv1:
                // With a null listener the first row does nothing. The dialog stays open in every
                // case, so closing after the action is up to the listener or the second row.
                if (isMine) {
                    if (menuDialogListener != null) menuDialogListener.delete(uid, index);
                } else {
                    if (menuDialogListener != null) menuDialogListener.complain();
                }
                break;
            case R.id.dynamic_menu_dialog_tv2:
                dismiss();
                break;
        }
    }

    /**
     * delete is called for the viewer's own items and complain for other items, once per tap of
     * the first row.
     */
    public interface OnDynamicMenuDialogListener {
        void delete(long uid, long dynamicId);

        void complain();
    }
}
