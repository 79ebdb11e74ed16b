/*
 * Builds the settings screen: it shows the installed version name, opens the user agreement and
 * privacy pages in WebActivity, and reveals the account-cancellation and logout entries when a
 * user is logged in. A version check runs ApiImpl.checkVersion. Its onSuccess stores the result in
 * versionInfo, and its onFinish shows either the update dialog or a latest-version toast. The
 * dialog's update button goes through initFilePermission and requestPermissions. Once every
 * permission is granted, at once or later in onRequestPermissionsResult, downloadHostApkAndInstall
 * starts. Download callbacks post Messages to handler, which rewrites tv_new_ver with progress
 * and, after a package-name and signature check, launches the system installer.
 */
package com.calrivan.gaokao.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.download.OnDownloadListener;
import cn.melvalix.library.network.eventbus.MessageEventHelper;
import cn.melvalix.library.network.plugin.PluginManager;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespVer;
import com.calrivan.gaokao.entity.VoVer;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.ui.login.LogoutActivity;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class SettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";
    /**
     * Starts as the version name, then the handler reuses it for download progress and result
     * text, so after a download the installed version is no longer shown.
     */
    private TextView tv_new_ver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Launches with no extras; handIntent reads nothing from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "系统设置");

        tv_new_ver = findViewById(R.id.tv_new_ver);
        tv_new_ver.setText(SysHelper.getVersionName(mContext));

        findViewById(R.id.tv_h5_xieyi).setOnClickListener(onClickListener);
        findViewById(R.id.tv_h5_yinsi).setOnClickListener(onClickListener);
        findViewById(R.id.ll_check_ver).setOnClickListener(onClickListener);

        findViewById(R.id.tv_zhuxiao).setOnClickListener(onClickListener);
        findViewById(R.id.tv_exit).setOnClickListener(onClickListener);
        // These three views are only switched to VISIBLE here; when no user is logged in they keep
        // whatever visibility the layout gives them.
        if (UserPrefs.isLogin()) {
            findViewById(R.id.view_bottom_line).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_zhuxiao).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_exit).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    /**
     * One listener serves all five clickable views, dispatching on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_h5_xieyi:
                    //用户协议
                    WebActivity.start(mContext, "https://oss.app.example/agreement/user-agreement.html", true);
                    break;
                case R.id.tv_h5_yinsi:
                    //隐私协议
                    WebActivity.start(mContext, "https://oss.app.example/agreement/privacy-policy.html", true);
                    break;
                case R.id.ll_check_ver:
                    //系统检测更新
                    _requestLastVer();
                    break;
                case R.id.tv_zhuxiao:
                    //注销账号
                    LogoutActivity.start(mContext);
                    break;
                case R.id.tv_exit:
                    //退出登录
                    showExitDialog();
                    break;
            }
        }
    };

    /**
     * The confirm handler clears both preference stores, closes the dialog, sends event 3 through
     * MessageEventHelper and finishes this screen; the cancel button gets no listener here.
     */
    private void showExitDialog() {
        BaseDialog.showDialog(mContext, null, "确定要退出吗？", "取消", "确定退出", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除所有设置
                ParamPrefs.clearAllPrefs();
                UserPrefs.clearAllPrefs();
                BaseDialog.dismissDialog();
                MessageEventHelper.sendEmptyEvent(3);
                //退出登录
                finish();
            }
        }, false);
    }

    /**
     * 更新版本提示
     * version  版本号
     * content  更新内容
     * ForceUpdate 是否强制更新
     */
    VoVer versionInfo = null;

    /**
     * Needs versionInfo to be non-null, which its only caller, onFinish, checks first. The update
     * button does not close the dialog itself: granted() dismisses it, so after a denial it stays
     * on screen.
     */
    private void showDialogVer() {
        View view = getLayoutInflater().inflate(R.layout.view_dialog_version, null);
        TextView textView = view.findViewById(R.id.tv_ver_info);
        textView.setText("版本：" + versionInfo.getAppVer());
        TextView tv_update_content = view.findViewById(R.id.tv_update_content);
        tv_update_content.setText(versionInfo.getContent());
        TextView tv_ver_cancel = view.findViewById(R.id.tv_ver_cancel);
        tv_ver_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });
        view.findViewById(R.id.tv_ver_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测权限
                initFilePermission();
            }
        });
        // With a forced update the cancel button is hidden, leaving update as the only button in
        // the dialog.
        if (versionInfo.isForce()) {
            //强制更新
            tv_ver_cancel.setVisibility(View.GONE);
        }
        BaseDialog.showDialogVersion(this, view);
    }

    /**
     * 检测更新
     */
    private void _requestLastVer() {
        // The result is acted on in onFinish rather than onSuccess, so the loading dialog is
        // dismissed before the update dialog or the toast appears.
        ApiImpl.checkVersion(this, true, new ApiCallBack<RespVer>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // versionInfo is never reset before a check, so a value stored by an earlier
                // successful check still counts here.
                if (versionInfo != null) {
                    //是否有版本检测
                    showDialogVer();
                } else {
                    ToastUtil.shorts("已是最新版本！");
                }
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespVer resp, int status) {

            }

            @Override
            public void onSuccess(RespVer object) {
                // A null response leaves versionInfo as it was, so with no earlier result the user
                // sees the latest-version toast.
                if (object == null) {
                    return;
                }
                // A null data field likewise leads onFinish to report that the app is up to date.
                versionInfo = object.getData();
            }

            @Override
            public void onFail(int statusCode) {
                ToastUtil.error("检测失败");
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * Reads versionInfo's file URL and size, so it must run only after a check has filled
     * versionInfo. The listener never touches views. It sends Message codes 1 (progress), 2
     * (finished, with the file path) and 444 (failed) to handler. The handler was created on the
     * main thread during construction, so the view updates run there whatever thread calls the
     * listener.
     */
    private void downloadHostApkAndInstall() {
        PluginManager.getInstance().downHostApk(SettingActivity.this, versionInfo.getFileUrl(),
                versionInfo.getFileSize(), true,
                new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String mUrl, File file) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        Bundle bundle = new Bundle();
                        // Case 2 of the handler reads the path back under this same key.
                        bundle.putString("apk_path", file.getPath());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onDownloading(String mUrl, double progress) {
                        LogUtil.e(TAG, mUrl + "下载中," + progress);
                        Message msg = Message.obtain();
                        // A progress of 0.375 becomes arg1 37, since the cast truncates; anything
                        // that scales above 100 is skipped by case 1.
                        msg.arg1 = (int) (100 * progress);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onDownloadFailed(String mUrl, Exception e) {
                        Message msg = Message.obtain();
                        msg.what = 444;
                        handler.sendMessage(msg);
                    }
                });
    }

    //处理下载进度与安装
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatches on msg.what: 1 shows a percentage, 2 verifies and installs the downloaded
            // file, 444 reports a failed download, and the other codes show msg.obj or a fixed
            // text.
            switch (msg.what) {
                case 1:
                    // Keeps the label from ever showing more than 100%.
                    if (msg.arg1 <= 100) {
                        tv_new_ver.setText("下载中（" + msg.arg1 + "%)...");
                    }
                    break;
                case 2:
                    //下载完成，提示安装
                    Bundle bundle = msg.getData();
                    File apkFile = new File(bundle.getString("apk_path"));
                    // A downloaded file whose package name or signatures differ from this app's is
                    // reported as a failed download and never handed to the installer.
                    if (!hasInstalledSignature(apkFile)) {
                        tv_new_ver.setText("安装包下载失败");
                        break;
                    }
                    //安装逻辑
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0以上
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //7.0以上要加上
                        Uri apkUri = FileProvider.getUriForFile(SettingActivity.this,
                                mContext.getPackageName() + ".fileProvider",
                                apkFile);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile),
                                "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Starts the installer only if some activity can handle the intent; otherwise
                    // nothing happens and the label keeps its last progress text.
                    // FLAG_ACTIVITY_NEW_TASK ends up set on both API branches.
                    if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                case 3:
                    if (msg.arg1 <= 100) {
                        tv_new_ver.setText(String.valueOf(msg.obj));
                    }
                    break;
                case 4:
                    tv_new_ver.setText(String.valueOf(msg.obj));
                    break;
                case 5:
                    if (msg.arg1 <= 100) {
                        tv_new_ver.setText(String.valueOf(msg.obj));
                    }
                    break;
                case 666:
                    tv_new_ver.setText("已更新完毕");
                    break;
                case 8:
                    tv_new_ver.setText(String.valueOf(msg.obj));
                    break;
                case 444:
                    tv_new_ver.setText("安装包下载失败");
                    break;
            }
        }
    };

    //安装包须与当前应用包名及签名一致
    private boolean hasInstalledSignature(File apkFile) {
        // Reads the signatures stored in the downloaded archive and those of the installed app.
        // Returns true only when the archive declares this app's package name and both signature
        // sets are equal.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        // An archive that cannot be parsed, carries no signatures or names another package fails
        // at once.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates: one shared certificate on each side
            // matches, while an archive signed with that certificate plus another does not.
            return new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //检测文件读取权限
    private final int mRequestCode = 1024;
    /**
     * All three are requested together, and the download starts only once every one is granted.
     */
    private String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Holds the callback from requestPermissions until onRequestPermissionsResult answers; each
     * new request replaces it.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;

    /**
     * granted() starts the download and then closes the version dialog. denied() only shows a
     * toast, leaving the dialog open so the user can tap update again.
     */
    private void initFilePermission() {
        requestPermissions(this, mPermissionList,
                new RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        //获取权限
                        downloadHostApkAndInstall();
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void denied() {
                        if (mContext instanceof Activity) {
                            //权限未勾选
                            BaseToast.showToast(mContext, "请打开文件存储权限");
                        }
                    }
                });
    }

    /**
     * Stores the callback, then scans the permissions in order. At the first one still denied, it
     * asks for the whole array with mRequestCode and stops scanning, leaving the answer to
     * onRequestPermissionsResult. The Activity casts require mContext to be an Activity.
     */
    public void requestPermissions(Context mContext, String[] Permissions,
                                   RequestPermissionCallBack requestPermissionCallBack) {
        this.mRequestPermissionCallBack = requestPermissionCallBack;
        StringBuilder permissionString = new StringBuilder();
        for (String Permission : Permissions) {
            permissionString.append(Permission + "\r\n");
        }
        //判断是否含有权限
        boolean isHasPermission = true;
        for (String permission : Permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                isHasPermission = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) mContext), permission)) {
                    //用户拒绝过一次，再次提示弹出dialog
                    ActivityCompat.requestPermissions(((Activity) mContext), Permissions, mRequestCode);
                } else {
                    ActivityCompat.requestPermissions(((Activity) mContext), Permissions, mRequestCode);
                }
                break;
            }
        }
        // With every permission already held, granted() runs synchronously and no prompt appears.
        if (isHasPermission) {
            //调用回调
            mRequestPermissionCallBack.granted();
        }
    }

    /**
     * The two outcomes a permission request reports back to its caller.
     */
    interface RequestPermissionCallBack {
        void granted();

        void denied();
    }

    /**
     * The answer to the prompt requestPermissions showed goes to the stored callback: granted()
     * when every permission was granted, denied() otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == mRequestCode && mRequestPermissionCallBack != null) {
            // An empty result array, which Android delivers when the request is interrupted,
            // starts as false and so leads to denied().
            boolean hasAllGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    hasAllGranted = false;
                }
            }
            if (hasAllGranted) {
                mRequestPermissionCallBack.granted();
            } else {
                mRequestPermissionCallBack.denied();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause in onPause, so each visible period of the screen is reported
        // with a start and an end.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
