/*
 * Lets the user pick one title type from a list the caller passes in and returns the choice as the
 * activity result. The caller supplies the types as the serializable "titleType" extra. Tapping a
 * row sends back its SerialNumber as "typeNum" and its title as "typeStr" with RESULT_OK, while
 * the back button closes without setting a result.
 */
package com.obsalor.app.UI.Quan;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.R;
import com.obsalor.app.bean.OtherBean.DynamicListBean;
import com.obsalor.app.views.adapter.TitleTypeListAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 标题数据 选择界面
 *
 */
public class TitleTypeListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Created in initListener and filled in initData, so initListener must run before initData.
     */
    public ArrayList<DynamicListBean.Titleitem> mTitleTypes;
    private ListView mListView;
    private TitleTypeListAdapter mAdapter;
    private LinearLayout mBack;
    private int tempPosition = -1;
    private String TAG = "TitleTypeListActivity";
    @Override
    protected void initData() {
        // The extra is cast to a collection of Titleitem without a check, and the adapter is then
        // told to redraw.
        mTitleTypes.addAll((Collection<? extends DynamicListBean.Titleitem>) getIntent().getSerializableExtra("titleType"));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mTitleTypes = new ArrayList<>();
        mAdapter = new TitleTypeListAdapter(this,mTitleTypes);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.title_type_lv);
        mBack = (LinearLayout) findViewById(R.id.rl_cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_type_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Log.i(TAG, mTitleTypes.get(position).SerialNumber+"----"+mTitleTypes.get(position).title);
        intent.putExtra("typeNum", mTitleTypes.get(position).SerialNumber);
        intent.putExtra("typeStr", mTitleTypes.get(position).title);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
            // receives no selection.
            case R.id.rl_cancel:
                finish();
                break;
            default:
                break;
        }
    }
}
