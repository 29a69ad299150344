/*
 * Shows an update prompt built from an UpdateDTO and, on request, downloads an APK, checks it and
 * hands it to the system installer. onCreate and onBackPressed both read the DTO's forced flag, to
 * decide whether the cancel icon is shown and whether back closes the dialog. The update button
 * runs downloadFile, which shows a horizontal progress dialog fed by OkHttpUtils' FileCallBack.
 * When the file arrives, it goes through isSignedLikeThisApp before the install activity starts.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.R;
import com.obsalor.app.UI.Home.Entity.UpdateDTO;
import com.obsalor.app.util.ShowToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

public class ForcedUpdateDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.iv_update_title)
    ImageView ivUpdateTitle;
    @InjectView(R.id.tv_update_version)
    TextView tvUpdateVersion;
    @InjectView(R.id.rl_update_title)
    RelativeLayout rlUpdateTitle;
    @InjectView(R.id.tv_update_content)
    TextView tvUpdateContent;
    @InjectView(R.id.iv_update_button)
    ImageView ivUpdateButton;
    @InjectView(R.id.rl_update_content)
    RelativeLayout rlUpdateContent;
    @InjectView(R.id.rl_dia)
    RelativeLayout rlDia;
    @InjectView(R.id.iv_update_cancel)
    ImageView ivUpdateCancel;

    /**
     * Set only by the UpdateDTO constructor, and needed by downloadFile and isSignedLikeThisApp
     * for the progress dialog, toasts, PackageManager and starting the installer.
     */
    private Context mContext;
    private UpdateDTO updateDTO;

    public ForcedUpdateDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * This is the constructor that supplies what onCreate reads: the custom style plus the DTO
     * whose flag, version and content fill the views.
     */
    public ForcedUpdateDialog(@NonNull Context context, UpdateDTO updateDTO) {
        super(context, R.style.custom_dialog);
        mContext = context;
        this.updateDTO = updateDTO;
    }

    public ForcedUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_forced_update);
        ButterKnife.inject(this);
        // A flag of "0" keeps the cancel icon so the user may skip the update, while "1" removes
        // it with GONE so only the update button remains. Any other value leaves the layout's
        // default visibility.
        if (updateDTO.getIsForcedUpdate().equals("0")) {
            ivUpdateCancel.setVisibility(View.VISIBLE);
        } else if (updateDTO.getIsForcedUpdate().equals("1")) {
            ivUpdateCancel.setVisibility(View.GONE);
        }
        tvUpdateVersion.setText(updateDTO.getID());
        tvUpdateContent.setText(updateDTO.getContent());
        ivUpdateButton.setOnClickListener(this);
        ivUpdateCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_update_button:
                downloadFile();
                break;
            case R.id.iv_update_cancel:
                dismiss();
                break;
        }
    }

    private void downloadFile() {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在下载");
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.show();
        // The file is always written to the root of external storage under the same fixed name.
        OkHttpUtils
                .get()
                .url("http://downloads.example/app/app_update.apk")
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "app_update.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ShowToast.showShort(mContext, "下载更新包失败，请稍后重试");
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress arrives as a fraction from 0 to 1 and the bar keeps
                        // ProgressDialog's default max of 100, so 0.37 shows as 37.
                        dialog.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // A file whose package name or signatures differ from this app is deleted
                        // and reported with the same toast as a network failure, so the installer
                        // is never opened for it.
                        if (!isSignedLikeThisApp(response)) {
                            response.delete();
                            dialog.dismiss();
                            ShowToast.showShort(mContext, "下载更新包失败，请稍后重试");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Compares the downloaded archive with the installed app through PackageManager. It returns
     * true only when the archive has at least one signature, its package name equals this app's,
     * and its signature array equals the installed one element by element in the same order. An
     * unreadable archive, missing signatures or a failed lookup of this app's own package all give
     * false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return mContext.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        // With "0", back closes the dialog. With "1" the branch is empty, so back is swallowed and
        // the dialog stays until the user updates.
        if (updateDTO.getIsForcedUpdate().equals("0")) {
            dismiss();
        } else if (updateDTO.getIsForcedUpdate().equals("1")) {
        }

    }
}
