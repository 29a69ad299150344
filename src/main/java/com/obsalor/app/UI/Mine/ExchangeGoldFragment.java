/*
 * Shows a grid of diamond-to-gold packages loaded from the server and lets the user buy one after
 * confirming in a dialog. initView finds the GridView, and initListener attaches an adapter backed
 * by mList. initData reads the cached user info and requests the package list, whose reply refills
 * mList in place. Tapping a cell opens a SimpleDialog, and confirming posts the uid, token and
 * package id. A successful reply pushes the new balances to the hosting StoreActivity and writes
 * them back to the cached user info.
 */
package com.obsalor.app.UI.Mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.obsalor.app.Base.BaseFragment;
import com.obsalor.app.Dialogs.SimpleDialog;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.OtherBean.GetGoldBean;
import com.obsalor.app.bean.OtherBean.GoldStoreBean;
import com.obsalor.app.views.adapter.GoldStoreGvAdapter;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ExchangeGoldFragment extends BaseFragment implements AdapterView.OnItemClickListener {



    private GridView mGv;
    private List<GoldStoreBean.Data> mList;
    private GoldStoreGvAdapter mAdapter;
    private UserPersonalInfo mUserInfo;
    private ACache mACache;
    private SimpleDialog simpleDialog;
    private String TAG = "ExChangeGoldFragment";

    @Override
    protected void clearDate() {
    }

    @Override
    protected void initData() {
        mACache = ACache.get(getContext());
        // Supplies the uid and token for startChange, and is updated and stored back under the
        // same key after a purchase.
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        initproduct();

    }

    private void initproduct() {
        OkHttpUtils.get().url("http://203.0.113.10:88/Web_QuanEr/exchangeGold/show")
                .build()
                .execute(new Callback<GoldStoreBean>() {
                    @Override
                    public GoldStoreBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, GoldStoreBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback can arrive after the fragment has been detached, when
                        // getContext() returns null, so the toast is skipped in that case.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(GoldStoreBean goldStoreBean, int id) {
                        // Refills the list the adapter already holds instead of replacing it, so
                        // notifyDataSetChanged is enough. This relies on initListener having
                        // created mList and mAdapter first.
                        mList.clear();
                        mList.addAll(goldStoreBean.data);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void initListener() {
        // mList and mAdapter are created here and are used by both initproduct's reply and
        // onItemClick. mGv must already have been set by initView.
        mList = new ArrayList<>();
        mAdapter = new GoldStoreGvAdapter(getContext(), mList);
        mGv.setAdapter(mAdapter);

        mGv.setOnItemClickListener(this);
    }

    @Override
    protected void initView(View view) {
        mGv = (GridView) view.findViewById(R.id.exchange_gold_gv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_gold;
    }

    @Override
    protected void processClick(View v) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly because the adapter is backed by this same list.
        final GoldStoreBean.Data data = mList.get(position);
        // The prompt asks whether to trade the package's diamonds for its gold, with a buy button
        // as the confirm action.
        simpleDialog = new SimpleDialog(getContext(), "温馨提示", "您想以" + data.diamonds + "钻石兑换" + data.golds + "金币吗?", "购买");
        simpleDialog.setListener(new SimpleDialog.OnSimpleDialogListener() {
            @Override
            public void sure() {
                // The request starts before the dialog is dismissed, and its outcome is reported
                // only through startChange's callbacks.
                startChange(data.itemId);
                simpleDialog.dismiss();
            }

            @Override
            public void cancel() {
                simpleDialog.dismiss();
            }
        });
        simpleDialog.show();


    }

    private void startChange(String itemId) {
        OkHttpUtils.post()
                .url("http://203.0.113.10:88/Web_QuanEr/exchangeGold/exchange")
                .addParams("uid", "" + mUserInfo.getUid())
                .addParams("token", mUserInfo.getToken())
                .addParams("itemId", "" + itemId)
                .build()
                .execute(new Callback<GetGoldBean>() {
                    @Override
                    public GetGoldBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, GetGoldBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "兑换请求失败，请检查网络后确认余额", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(GetGoldBean getGoldBean, int id) {
                        // A result of 1 means success; any other result is reported as
                        // insufficient diamonds.
                        if (getGoldBean.result == 1) {
                            // Assumes the host is StoreActivity. The null check covers a fragment
                            // that was detached before the reply arrived.
                            StoreActivity activity = (StoreActivity) getActivity();
                            if (activity != null) {
                                activity.setCurrentDiamond(getGoldBean.data.diamond);
                                activity.setCurrentGold(getGoldBean.data.gold);
                            }
                            // The cached user info is rewritten so that later reads of user_info
                            // see the new balances.
                            mUserInfo.setGold(getGoldBean.data.gold);
                            mUserInfo.setDiamond(getGoldBean.data.diamond);
                            mACache.put("user_info", mUserInfo);

                        } else if (getContext() != null) {
                            // 0 is the value of Toast.LENGTH_SHORT, and the lint suppression above
                            // covers passing the literal.
                            Toast.makeText(getContext(), "您的钻石余额不足", 0).show();
                        }

                    }
                });

    }


}
