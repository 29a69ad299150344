/*
 * Lets the user set their location by typing it or by taking a single AMap fix. initData first
 * fills the field from the saved "userLocationKey" value, then starts the location request.
 * onLocationChanged formats the fix into locatedCity, shows it, and copies it into the field only
 * while the field is empty. Tapping the current-location text copies locatedCity in on demand.
 * onDestroy stops and releases the client.
 */
package com.obsalor.app.UI.Mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.R;
import com.obsalor.app.util.SharedPreferencesUtil;

/**
 * 设置所在地：单次定位得到省市（点一下填入），也可手动输入；保存时以 "location" 返回 RESULT_OK，
 * 由个人资料页存到本机。
 */
public class GetLocationActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private TextView tvBack;
    private TextView tvSave;
    private TextView tvCurrent;
    private EditText etLocation;
    /**
     * Null until a fix succeeds; the current-location tap is ignored while it is empty.
     */
    private String locatedCity;
    private AMapLocationClient mLocationClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_location;
    }

    @Override
    protected void initView() {
        tvBack = (TextView) findViewById(R.id.tv_get_location_back);
        tvSave = (TextView) findViewById(R.id.tv_get_location_save);
        tvCurrent = (TextView) findViewById(R.id.tv_get_location_current);
        etLocation = (EditText) findViewById(R.id.et_get_location);
    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCurrent.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The saved value is filled before the fix starts, so a later fix never overwrites it,
        // because onLocationChanged only fills an empty field.
        String saved = SharedPreferencesUtil.readStringStateAboutApp("userLocationKey");
        if (!TextUtils.isEmpty(saved)) {
            etLocation.setText(saved);
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only, so onLocationChanged runs at most once per screen; the HTTP timeout is
        // 20000 ms.
        option.setOnceLocation(true);
        option.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            // Null parts become "" so the join never prints "null": province "A" and city "B" give
            // "A B", a null province and city "B" give "B" after trim, and both null give "".
            String province = location.getProvince() == null ? "" : location.getProvince();
            String city = location.getCity() == null ? "" : location.getCity();
            // 直辖市省、市同名
            locatedCity = province.equals(city) ? city : (province + " " + city).trim();
            tvCurrent.setText(locatedCity);
            if (TextUtils.isEmpty(etLocation.getText())) {
                etLocation.setText(locatedCity);
            }
        } else {
            // A null location or any non-zero error code shows the failure text; locatedCity keeps
            // its earlier value.
            tvCurrent.setText(R.string.get_location_failed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_location_back:
                finish();
                break;
            case R.id.tv_get_location_current:
                if (!TextUtils.isEmpty(locatedCity)) {
                    etLocation.setText(locatedCity);
                }
                break;
            case R.id.tv_get_location_save:
                String location = etLocation.getText().toString().trim();
                // Whitespace-only input trims to empty and is refused with a toast, and the screen
                // stays open.
                if (TextUtils.isEmpty(location)) {
                    Toast.makeText(this, "请输入所在地", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("location", location);
                // The result is set before finish so the caller receives it; Back only finishes,
                // so the caller gets RESULT_CANCELED and no extra.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a client that was never created; stopLocation runs before
        // onDestroy releases it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
