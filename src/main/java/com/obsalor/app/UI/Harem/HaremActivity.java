/*
 * Shows the harem home page; the activity does nothing beyond inflating activity_harem as its
 * content view when created.
 */
package com.obsalor.app.UI.Harem;

import android.os.Bundle;

import com.obsalor.app.R;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 后宫首页
 */

public class HaremActivity extends AutoLayoutActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harem);
    }
}
