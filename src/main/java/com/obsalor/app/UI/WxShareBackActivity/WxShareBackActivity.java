/*
 * Shows its layout on creation and then closes itself about 100 milliseconds later, by posting
 * finish() through a Handler bound to the creating thread's looper.
 */
package com.obsalor.app.UI.WxShareBackActivity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.obsalor.app.R;

public class WxShareBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_share_back);
        new Handler().postDelayed(() -> finish(), 100);
    }

}
