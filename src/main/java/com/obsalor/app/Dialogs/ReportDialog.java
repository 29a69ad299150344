/*
 * Lets the user pick one report reason from a two-column grid, then confirm or cancel. initAdapter
 * turns the fixed reason strings into unchecked ReportReasonBean items shown by ReportAdapter.
 * When an item is tapped, the adapter calls onItemClik with its position, which records that
 * reason and moves the single check mark. Confirm closes the dialog only after a reason has been
 * chosen.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.R;
import com.obsalor.app.bean.WolfRoom.ReportReasonBean;
import com.obsalor.app.util.ShowToast;
import com.obsalor.app.views.adapter.ReportAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends Dialog implements View.OnClickListener ,ReportAdapter.ReportListener{

    @InjectView(R.id.rv_report)
    RecyclerView rvReport;
    @InjectView(R.id.btn_report_cancel)
    ImageView btnReportCancel;
    @InjectView(R.id.btn_report_confirm)
    ImageView btnReportConfirm;

    private Context mContext;
    private ReportAdapter reportAdapter;
    private List<ReportReasonBean> data = new ArrayList<>();
    /**
     * Stays empty until an item is tapped, which is how onClick tells that nothing has been
     * chosen.
     */
    private String reportReason = "";

    String[] arr = {"色情", "反动", "赌博", "暴力"};

    public ReportDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    public ReportDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_report);
        ButterKnife.inject(this);
        btnReportConfirm.setOnClickListener(this);
        btnReportCancel.setOnClickListener(this);
        rvReport.setLayoutManager(new GridLayoutManager(mContext, 2));
        initAdapter();
    }


    private void initAdapter() {

        // Items are added in arr's order, so adapter position i holds arr[i].
        for (int i = 0;i <  arr.length; i++) {
            ReportReasonBean bean = new ReportReasonBean(arr[i],false);
            data.add(bean);
        }

        reportAdapter = new ReportAdapter(mContext,data,this);
        rvReport.setAdapter(reportAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_report_confirm:
                // Confirm with no reason shows a toast and leaves the dialog open; with a reason
                // it only dismisses.
                if (TextUtils.isEmpty(reportReason)) {
                    ShowToast.showShort(mContext,"请选择举报理由");
                }else {
                    dismiss();
                }

                break;
            case R.id.btn_report_cancel:

                dismiss();
                break;
        }
    }

    private void loadServer() {
    }

    @Override
    public void onItemClik(int position) {

        reportReason = data.get(position).getReason();

        // Clearing every flag before setting the tapped one leaves exactly one item checked.
        // notifyDataSetChanged redraws the whole grid, because both the old and the new row
        // change.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(false);
        }

        data.get(position).setChecked(true);

        reportAdapter.notifyDataSetChanged();

    }

}
