package com.obsalor.app.Base;

import android.support.v7.app.AppCompatActivity;

/**
 * 排行榜页面的基类：子类自己 setContentView 并用 getSupportFragmentManager() 切换 Fragment。
 */
public class AutoFragmentActivity extends AppCompatActivity {
}
