/*
 * Lets the user pick a preset or type a flower count, then sends it or hands it back to the chat
 * page. onInit reads the cached user_info once and shows its gold, and that same copy is used for
 * the balance check. A direct send calls FriendsModel and, on success, writes the returned balance
 * back under user_info and posts refresh events on RxBus. The local-broadcast path neither charges
 * nor updates anything here.
 */
package com.obsalor.app.UI.Message;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.MVP.Model.FriendsModel;
import com.obsalor.app.R;
import com.obsalor.app.UI.Message.Entity.FlowersNumDTO;
import com.obsalor.app.UI.Message.adapter.SendFlowersAdapter;
import com.obsalor.app.UI.Mine.PayActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.event.RefreshGoldEvent;
import com.obsalor.app.event.RefreshUserHomePageEvent;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.List;

/**
 * 送花：一朵花一金币。带 extra "fuid"（个人主页）时直接送给该用户；不带时（聊天页）把数量以本地广播
 * "receiver_flower"(num) 交回聊天页，由它送出并发消息。
 */
public class SendFlowersActivity extends BaseToolBarFragmentActivity implements View.OnClickListener {

    /**
     * The grid uses the array length as its column count, so all four presets sit in one row.
     */
    private static final int[] FLOWER_NUMS = {1, 9, 99, 520};

    private String fuid;
    private ACache mCache;
    private UserPersonalInfo userInfo;
    private EditText etNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fuid = getIntent().getStringExtra("fuid");
        setContentView(R.layout.activity_send_flowers);
    }

    @Override
    protected void onInit() {
        super.onInit();
        mCache = ACache.get(this);
        // Cached copy of the user, read only here: the gold label, the balance check and the uid
        // and token for sendFlowers all come from it.
        userInfo = (UserPersonalInfo) mCache.getAsObject("user_info");
        etNum = (EditText) findViewById(R.id.et_send_flowers_num);
        ((TextView) findViewById(R.id.tv_send_flowers_gold)).setText(getString(R.string.send_flowers_gold, userInfo.getGold()));
        findViewById(R.id.btn_send_flowers).setOnClickListener(this);

        List<FlowersNumDTO> choices = new ArrayList<>();
        for (int num : FLOWER_NUMS) {
            choices.add(new FlowersNumDTO(R.mipmap.icon_gift_received, num));
        }
        SendFlowersAdapter adapter = new SendFlowersAdapter(choices, this);
        // 选一档即填入数量
        adapter.setOnItemClickListener(num -> {
            etNum.setText(String.valueOf(num));
            // Moves the cursor to the end, so further typing adds digits after the chosen preset.
            etNum.setSelection(etNum.getText().length());
        });
        RecyclerView rvFlowers = (RecyclerView) findViewById(R.id.rv_send_flowers);
        rvFlowers.setLayoutManager(new GridLayoutManager(this, FLOWER_NUMS.length));
        rvFlowers.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_toolbar_back:
                finish();
                break;
            case R.id.btn_send_flowers:
                String text = etNum.getText().toString().trim();
                // Empty text counts as 0, and the next check turns 0 into the prompt to enter a
                // count.
                int num = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                if (num <= 0) {
                    showToast("请输入鲜花数量");
                } else if (userInfo.getGold() < num) {
                    showRechargeDialog();
                } else if (TextUtils.isEmpty(fuid)) {
                    Intent intent = new Intent("receiver_flower");
                    intent.putExtra("num", num);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    finish();
                } else {
                    sendFlowers(num);
                }
                break;
        }
    }

    private void sendFlowers(int num) {
        showLoading();
        // The uid and the count go as strings, together with the token and the receiver's fuid.
        FriendsModel.getmInstance().sendFlowers(String.valueOf(userInfo.getUid()), userInfo.getToken(), fuid, String.valueOf(num), new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer gold) {
                hideLoading();
                // 返回送花后的金币余额
                userInfo.setGold(gold);
                // Stored again under the same user_info key, so later screens reading the cache
                // see the new balance; the two events tell open screens to refresh.
                mCache.put("user_info", userInfo);
                RxBus.getInstance().post(new RefreshGoldEvent());
                RxBus.getInstance().post(new RefreshUserHomePageEvent());
                showToast("赠送成功");
                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                showToast(ExcelUtil.getInstance(SendFlowersActivity.this).getErrorText(e, "赠送失败"));
            }
        });
    }

    private void showRechargeDialog() {
        // The positive button opens PayActivity without finishing this screen, so the user comes
        // back to it after paying.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("金币余额不足")
                .setPositiveButton("去充值", (dialog, which) -> startActivity(new Intent(this, PayActivity.class)))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(R.string.send_flowers_title);
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        // Sends toolbar back clicks to onClick, where rl_toolbar_back finishes the activity.
        rlToolbarBack.setOnClickListener(this);
    }
}
