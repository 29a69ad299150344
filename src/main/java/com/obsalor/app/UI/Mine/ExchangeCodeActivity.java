/*
 * Lets the signed-in user redeem either an exchange code or a countersign, chosen with two
 * checkboxes that act as a mutually exclusive pair. onInit binds the views and loads the cached
 * user info, and onData wires the checkbox rules. onClick checks the typed text and sends it
 * through MineModel to the server call for the selected mode. A successful reply clears the input,
 * shows a dialog listing the gold, diamonds and experience received, and posts a SynchronizeEvent
 * on the RxBus. Failures appear as toasts, with TaskException codes translated through the
 * ExcelUtil dictionary.
 */
package com.obsalor.app.UI.Mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.MVP.Model.MineModel;
import com.obsalor.app.R;
import com.obsalor.app.UI.Mine.Entity.ExchangeDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.event.SynchronizeEvent;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;

import java.util.HashMap;

public class ExchangeCodeActivity extends BaseToolBarFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.cb_exchange_code)
    CheckBox cbExchangeCode;
    @InjectView(R.id.cb_countersign)
    CheckBox cbCountersign;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.btn_configure)
    Button btnConfigure;
    private ACache mcache;
    private RxBus rxBus;
    private Dialog mDialog;
    private LinearLayout confirm;
    private TextView text;
    private View view;
    private UserPersonalInfo userinfo;
    /**
     * Gold and diamonds already credited by earlier redemptions in this activity.
     * showCongratulationDialog subtracts them because userinfo's balances are never updated here,
     * so each reply's totals would otherwise be counted again.
     */
    private int goldGained;
    private int diamondGained;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_code);
    }

    @Override
    protected void onInit() {
        super.onInit();
        ButterKnife.inject(this);
        mcache = ACache.get(this);
        // The cached profile supplies the uid, token and base balances used to compute rewards.
        // Both commit methods and showCongratulationDialog assume this entry exists.
        userinfo = (UserPersonalInfo) mcache.getAsObject("user_info");
        rxBus = RxBus.getInstance();
        btnConfigure.setOnClickListener(this);
    }

    @Override
    protected void onData() {
        super.onData();
        // Checking one box unchecks the other, because isChecked is true here so setChecked
        // receives false. That fires the other box's listener, which makes it clickable again. The
        // checked box becomes unclickable so it cannot be cleared directly, which leaves exactly
        // one mode selected once either is picked.
        cbExchangeCode.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                etCode.setHint(getResources().getString(R.string.exchange_code_hint));
                cbCountersign.setChecked(isChecked ? false:true);
                cbExchangeCode.setClickable(false);
            }else {
                cbExchangeCode.setClickable(true);
            }
        });
        cbCountersign.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                etCode.setHint(getResources().getString(R.string.countersign_hint));
                cbExchangeCode.setChecked(isChecked ? false:true);
                cbCountersign.setClickable(false);
            }else {
                cbCountersign.setClickable(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_toolbar_back:
                this.finish();
                break;
            case R.id.btn_configure:
                String exchangeCode = etCode.getText().toString().trim();
                // Empty or whitespace-only input only produces a toast naming the selected mode.
                // With neither box or both boxes checked, nothing is shown and nothing is sent.
                if (TextUtils.isEmpty(exchangeCode)) {
                    if (cbCountersign.isChecked() && !cbExchangeCode.isChecked()) {
                        showToast(getResources().getString(R.string.countersign_none));
                    }else if (!cbCountersign.isChecked() && cbExchangeCode.isChecked()) {
                        showToast(getResources().getString(R.string.exchange_code_none));
                    }
                    return;
                }
                // A request goes out only when exactly one box is checked. If neither has been
                // picked yet, the tap does nothing.
                if (cbCountersign.isChecked() && !cbExchangeCode.isChecked()) {
                    countersignCommit(exchangeCode);
                }else if (!cbCountersign.isChecked() && cbExchangeCode.isChecked()) {
                    exchangeCommit(exchangeCode);
                }
                break;
            default:
                break;
        }
    }

    private void countersignCommit(String countersign) {
        // The numeric uid is sent as a string. Success and failure handling match exchangeCommit.
        MineModel.getmInstance().countersign("" + userinfo.getUid(), userinfo.getToken(), countersign, new OnLoadListener<ExchangeDTO>() {
            @Override
            public void onSuccess(ExchangeDTO data) {
                // Clearing the field means a second tap reaches the empty-input check instead of
                // resending the same code.
                etCode.setText("");
                showCongratulationDialog(data);
                rxBus.post(new SynchronizeEvent());
            }

            @Override
            public void onFailure(Throwable e) {
                if (e instanceof TaskException) {
                    HashMap<String, String> dictionary = ExcelUtil.getInstance(ExchangeCodeActivity.this).getDictionary();
                    // The numeric error code becomes a string key for the dictionary lookup.
                    showToast(dictionary.get(""+((TaskException) e).error));
                } else {
                    showToast(e.toString());
                }
            }
        });
    }

    private void exchangeCommit(String exchangeCode) {
        // Same flow as countersignCommit, but it calls MineModel.exchangeCode.
        MineModel.getmInstance().exchangeCode("" + userinfo.getUid(), userinfo.getToken(), exchangeCode, new OnLoadListener<ExchangeDTO>() {
            @Override
            public void onSuccess(ExchangeDTO data) {
                etCode.setText("");
                showCongratulationDialog(data);
                rxBus.post(new SynchronizeEvent());
            }

            @Override
            public void onFailure(Throwable e) {
                if (e instanceof TaskException) {
                    HashMap<String, String> dictionary = ExcelUtil.getInstance(ExchangeCodeActivity.this).getDictionary();
                    showToast(dictionary.get(""+((TaskException) e).error));
                } else {
                    showToast(e.toString());
                }
            }
        });
    }

    private void showCongratulationDialog(ExchangeDTO data) {
        // A new dialog and content view are built on every success, replacing the references held
        // in the fields.
        mDialog = new Dialog(this, R.style.custom_dialog);
        view = LayoutInflater.from(this).inflate(R.layout.dialog_general_tip, null);
        mDialog.setContentView(view);
        text = (TextView) view.findViewById(R.id.tv_general_dialog_content);
        confirm = (LinearLayout) view.findViewById(R.id.ll_general_bottom);
        // The reward is the server's new total minus the cached balance and what earlier dialogs
        // already showed. For example, with cached gold of 100, a first reply of 150 gives 50 and
        // goldGained becomes 50. A second reply of 170 then gives 170 - 100 - 50 = 20.
        int rewardGold = data.getGold() - userinfo.getGold() - goldGained;
        int rewardDiamond = data.getDiamond() - userinfo.getDiamond() - diamondGained;
        goldGained += rewardGold;
        diamondGained += rewardDiamond;
        StringBuffer stringBuffer = new StringBuffer();
        // Only positive gains are listed, each followed by a plus separator. Experience is taken
        // from the reply as it is, not as a difference.
        if (rewardGold > 0) {
            stringBuffer.append(rewardGold+"金币+");
        }
        if (rewardDiamond > 0) {
            stringBuffer.append(rewardDiamond+"钻石+");
        }
        if (data.getExp() > 0) {
            stringBuffer.append(data.getExp()+"经验");
        }
        text.setText((stringBuffer));
        confirm.setOnClickListener((view) -> {
            mDialog.dismiss();
        });
        mDialog.show();
    }

    @Override
    public void initCancelText(TextView tvCancel){
        super.initCancelText(tvCancel);
        tvCancel.setText(getResources().getString(R.string.app_back));
    }


    @Override
    public void back(RelativeLayout rlToolbarBack){
        super.back(rlToolbarBack);
        // Replaces the base listener with this activity, so a back tap reaches the rl_toolbar_back
        // case in onClick and finishes the screen.
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    public void initTitle(TextView toolbarTitle){
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.exchange_code));
    }
}
