/*
 * Shows a grid of store properties fetched from a server and lets the user buy one with diamonds.
 * initView loads the cached user and a shared string dictionary, initListener binds an empty list
 * to the grid adapter, and initData fills that list from a GET request, so these steps must run in
 * that order. The adapter calls buyProperty with a tapped item's position. After the user confirms
 * in a dialog, startBuyProperty sends the purchase through MineModel. On success it updates the
 * hosting StoreActivity's diamond counter and the cached user object.
 */
package com.obsalor.app.UI.Mine;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseFragment;
import com.obsalor.app.Dialogs.SimpleDialog;
import com.obsalor.app.MVP.Model.MineModel;
import com.obsalor.app.R;
import com.obsalor.app.UI.Mine.Entity.BuyPropertyDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.OtherBean.PropertyStoreBean;
import com.obsalor.app.views.adapter.PropertyStoreAdapter;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UsePropertyFragment extends BaseFragment implements AdapterView.OnItemClickListener,PropertyStoreAdapter.OnPropertyClickListener{

    private List<PropertyStoreBean.Data> mList;
    private GridView mGv;
    private PropertyStoreAdapter mAdapter;
    private ACache mACache;
    private UserPersonalInfo mUserInfo;
    private ImageView propertyListImg;
    private SimpleDialog simpleDialog;
    private HashMap<String, String> dictionary;


    @Override
    protected void clearDate() {

    }

    @Override
    protected void initData() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:88/Web_App/mall/show")
                .build()
                .execute(new Callback<PropertyStoreBean>() {
                    @Override
                    public PropertyStoreBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The response body is read as a string once and parsed with Gson into a
                        // PropertyStoreBean.
                        String resopnse = response.body().string();
                        return new Gson().fromJson(resopnse,PropertyStoreBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback may arrive after the fragment is detached, when getContext
                        // is null, so the toast is skipped in that case.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(PropertyStoreBean response, int id) {
                        Log.i("UseProperty",response.toString());
                        // Only a result of 1 replaces the list; any other result leaves the grid
                        // as it was.
                        if (response.result == 1 ){
                            mList.clear();
                            mList.addAll(response.data);
                            // After the server items are added, a fixed entry built from constants
                            // and two dictionary strings is inserted at index 0. The first server
                            // item therefore lands at grid position 1, and the positions passed to
                            // buyProperty index this combined list.
                            mList.add(0,new PropertyStoreBean.Data("1",dictionary.get("1000"),"http://assets.example/shangcheng/jiashi.png","10",dictionary.get("1012")));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        mList = new ArrayList<>();
        // The adapter keeps this list and uses this fragment as its purchase listener; initData
        // later changes the same list in place.
        mAdapter = new PropertyStoreAdapter(getContext(),mList,this);
        mGv.setAdapter(mAdapter);
        mGv.setOnItemClickListener(this);
        propertyListImg.setOnClickListener(this);
    }

    @Override
    protected void initView(View v) {
        mGv = (GridView) v.findViewById(R.id.use_property_gv);
        propertyListImg = (ImageView) v.findViewById(R.id.property_list_img);
        mACache = ACache.get(getActivity());
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        // Holds the display strings App keeps under "dictionaryKey", used for the fixed entry's
        // text and for purchase error messages.
        dictionary = (HashMap<String, String>) App.getMapObj("dictionaryKey");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_useproperty;
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()){
            case R.id.property_list_img:


                break;

        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(getContext(),"功能待开发",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void buyProperty(final int position) {
        // position is the grid index reported by the adapter and picks the item from mList,
        // including the inserted first entry.
        final PropertyStoreBean.Data data = mList.get(position);
        // The confirmation text names the item's diamond price and its property name.
        simpleDialog = new SimpleDialog(getContext(),"温馨提示","是否花费" + data.diamond + "钻石购买" + data.propName + "?","确定");
        simpleDialog.setListener(new SimpleDialog.OnSimpleDialogListener() {
            @Override
            public void sure() {
                // The purchase request is sent before the dialog closes; cancel only closes it.
                startBuyProperty(data);
                simpleDialog.dismiss();
            }

            @Override
            public void cancel() {
                simpleDialog.dismiss();
            }
        });
        simpleDialog.show();
    }

    @SuppressLint("WrongConstant")
    private void startBuyProperty(PropertyStoreBean.Data data){
        // Sends the user's id as a string, together with the cached token and the item's property
        // id.
        MineModel.getmInstance().buyProperty(mUserInfo.getUid() + "", mUserInfo.getToken(),data.propID,new OnLoadListener<BuyPropertyDTO>() {
            @Override
            public void onSuccess(BuyPropertyDTO ret) {
                // The host may be gone by the time the response arrives, so the counter is updated
                // only when getActivity still returns the StoreActivity.
                StoreActivity activity = (StoreActivity) getActivity();
                if (activity != null) {
                    activity.setCurrentDiamond(ret.getDiamond());
                }
                mUserInfo.setLevel(ret.getLevel());
                mUserInfo.setDiamond(ret.getDiamond());
                // Writing the updated user back under "user_info" keeps the cache in step with the
                // new diamond total and level for later reads, such as StoreActivity.initData.
                mACache.put("user_info",mUserInfo);
                if (getContext() != null) {
                    Toast.makeText(getContext(),"使用成功",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Nothing is shown once the fragment is detached.
                if (getContext() == null) {
                    return;
                }
                if (e instanceof TaskException) {
                    // The error code is looked up as a string key in the dictionary to get the
                    // toast text.
                    int errode = ((TaskException) e).error;
                    Toast.makeText(getContext(),(CharSequence) ((HashMap) App.getMapObj("dictionaryKey")).get(String.valueOf(errode)),Toast.LENGTH_SHORT).show();
                } else {
                    // Any failure other than a TaskException gets a generic message about the
                    // network and the balance.
                    Toast.makeText(getContext(),"购买请求失败，请检查网络后确认余额",Toast.LENGTH_SHORT).show();
                }


            }
        });
    }
}
