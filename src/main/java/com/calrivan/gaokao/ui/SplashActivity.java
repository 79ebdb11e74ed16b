/*
 * A launch screen that gates the app on a one-time agreement, runs app-wide setup, checks the
 * server for a newer version, and then either offers an update or counts down to MainActivity.
 * onCreate picks the agreement dialog or getNewVersion; the version callback stores versionInfo,
 * and its onFinish chooses between showDialogVer and the countdown timer. Choosing to update
 * requests storage permission through requestPermissions, which keeps its callback in
 * mRequestPermissionCallBack until onRequestPermissionsResult answers. The download listener posts
 * Messages to handler, which updates the progress views and starts the system installer. It also
 * sets isInstalling, which onResume reads to close the screen.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.BaseNet;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.download.OnDownloadListener;
import cn.melvalix.library.network.plugin.PluginManager;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespVer;
import com.calrivan.gaokao.entity.VoVer;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;
import com.calrivan.gaokao.wxapi.WxUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SplashActivity extends FragmentActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Bound in onCreate and written by the handler, the timer and the version callbacks, all of
     * which run only after onCreate.
     */
    private TextView tv_time, tv_loading;
    private ImageView iv_start;
    private LinearLayout ll_loading;
    private ProgressBar pb_progress;
    /**
     * Storage read and write are requested together before the update package is downloaded.
     */
    private String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写
            Manifest.permission.READ_EXTERNAL_STORAGE//读
    };

    /**
     * onRequestPermissionsResult handles only results that carry this code.
     */
    private final int mRequestCode = 0x400;//权限请求码
    /**
     * Holds the callback of the latest requestPermissions call, so a second request made before
     * the first result arrives replaces it.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_time) {
                // Cancelling first stops further ticks and the timer's own onFinish, so calling
                // onFinish by hand opens MainActivity once, immediately.
                timer.cancel();
                timer.onFinish();

            }

        }
    };

    /**
     * Created during construction on the main thread and bound to its looper, so download
     * callbacks post here and all view updates happen on that thread. Codes: 1 is download percent
     * in arg1, 2 is a finished download with its path under "apk_path", 444 is a failed download,
     * 3 and 5 are percent plus text in obj, 4 and 8 are text only, and 666 means done.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {


                case 1:
                    // A value above 100 is dropped and the bar keeps its last value; 37 shows as
                    // "…（37%)…".
                    if (msg.arg1 <= 100) {
                        pb_progress.setVisibility(View.VISIBLE);
                        pb_progress.setProgress(msg.arg1);
                        tv_loading.setText("正在下载最新安装包，请稍候（" + msg.arg1 + "%)...");
                    }

                    break;
                case 2:
                    tv_loading.setText("开始覆盖安装");
                    Bundle bundle = msg.getData();
                    String path = bundle.getString("apk_path");
                    // The file is installed only if it parses as an archive whose package name
                    // equals this app's. Otherwise it is handled like a failed download, and the
                    // app goes on to the main screen without updating.
                    if (path == null || !isOwnPackageArchive(path)) {
                        BaseToast.showToast(SplashActivity.this, "安装包下载失败");
                        goMain();
                        break;
                    }
                    File f = new File(path);
                    Intent intent_ins = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                        intent_ins.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(SplashActivity.this, getPackageName() + ".fileProvider", f);
                        intent_ins.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent_ins.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予读取uri权限
                        intent_ins.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//授予写入uri权限
                    } else {
                        intent_ins.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                        intent_ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Only when some activity resolves the install intent is it started; if none
                    // does, isInstalling stays false and the screen stays as it is.
                    if (SplashActivity.this.getPackageManager().queryIntentActivities(intent_ins, 0).size() > 0) {//查询当前设备是否支持安装意图
                        intent_ins.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Set before startActivity so that onResume, reached when the user comes
                        // back from the installer, finishes this screen.
                        isInstalling = true;
                        SplashActivity.this.startActivity(intent_ins);
                    }
                    break;
                // Download failure continues to the main screen with the current version.
                case 444:
                    BaseToast.showToast(SplashActivity.this, "安装包下载失败");
                    goMain();
                    break;
                case 3:

                    if (msg.arg1 <= 100) {
                        pb_progress.setVisibility(View.VISIBLE);
                        pb_progress.setProgress(msg.arg1);
                        tv_loading.setText(String.valueOf(msg.obj));
                    }
                    break;

                case 8:

                    tv_loading.setText(String.valueOf(msg.obj));

                    break;

                case 4:
                    tv_loading.setText(String.valueOf(msg.obj));

                    break;

                case 5:
                    if (msg.arg1 <= 100) {
                        pb_progress.setVisibility(View.VISIBLE);
                        pb_progress.setProgress(msg.arg1);
                        tv_loading.setText(String.valueOf(msg.obj));
                    }

                    break;

                case 666:

                    tv_loading.setText("已更新完毕");
                    goMain();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tv_time = findViewById(R.id.tv_time);
        tv_time.setOnClickListener(onClickListener);
        iv_start = findViewById(R.id.iv_start);
        ll_loading = findViewById(R.id.ll_loading);
        tv_loading = findViewById(R.id.tv_loading);
        pb_progress = findViewById(R.id.pb_progress);
        pb_progress.setMax(100);
        String agreemet = UserPrefs.getPrefsValue("agreement");
        // Only the stored value "1" counts as accepted; a missing, empty or other value shows the
        // dialog, and all setup waits until the user taps accept.
        if (TextUtils.isEmpty(agreemet) || !agreemet.equals("1")) {
            showDialogAgreement();
        } else {
            getNewVersion();//获取配置信息
        }

    }

    /**
     * Runs every setup step, then the version check, and stores "1" so later launches skip the
     * agreement dialog and come straight here.
     */
    private void getNewVersion() {
        BaseNet.init(this.getApplication());
        UserPrefs.setPrefsValue("agreement", "1");
        ParamPrefs.init(this.getApplication());
        UmApp.init(this.getApplication());
        WxUtil.initWx(this.getApplication());
        _requestLastVer(this);
    }

    /**
     * Continues to getNewVersion whether READ_PHONE_STATE is granted or refused. A refusal with
     * "don't ask again" goes to showPowerPermissionDialog instead, and neither callback runs.
     */
    private void readPhoneState() {
        requestPermissions(this, new String[]{
                Manifest.permission.READ_PHONE_STATE,
        }, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                getNewVersion();//获取配置信息
            }

            @Override
            public void denied() {
                getNewVersion();//获取配置信息
            }
        });
    }

    /**
     * Both click spans and colour spans sit at fixed character offsets (end exclusive, six
     * characters each), so any edit to the sentence changes which characters they cover. The exit
     * button ends the process; the accept button closes the dialog and starts setup.
     */
    private void showDialogAgreement() {
        SpannableStringBuilder spannableString =
                new SpannableStringBuilder("    感谢您使用高考志愿AI填报APP，在您使用本软件过程中，我们可能对您的部分个人信息进行收集、使用和共享。请您仔细阅读《服务协议》与《隐私政策》，并确定完全了解我们对您个人信息的处理规则，如您同意上述协议，请点击“同意”开始使用高考志愿AI填报，我们会尽全力保护您的个人信息安全。");
        //TextView中应用SpannableString
        spannableString.setSpan(new TextViewURLSpan1(), 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cr_blue)), 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new TextViewURLSpan2(), 69, 75, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cr_blue)), 69, 75, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        View view_dialog = getLayoutInflater().inflate(R.layout.view_dialog_agreement, null);
        TextView tv_content = view_dialog.findViewById(R.id.tv_agreement);
        tv_content.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tv_exit = view_dialog.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.exit(0);
            }
        });
        TextView tv_entry = view_dialog.findViewById(R.id.tv_entry);
        tv_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.dismissDialog();
                getNewVersion();
            }
        });


        BaseDialog.showDialogCenterAgreement(this, view_dialog);

    }

    /**
     * On API 21 and above the layout extends under a transparent status bar and the navigation bar
     * is painted black. On API 19 and 20 only a translucent-status flag is added, and below 19
     * nothing changes.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                activity.getWindow().setStatusBarColor(getResources().getColor(R.color.cr_transparent));
                activity.getWindow().setNavigationBarColor(getResources().getColor(R.color.cr_black));
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                int flags = attributes.flags;
                flags |= flagTranslucentStatus;
                attributes.flags = flags;
                window.setAttributes(attributes);
            }
        }
    }

    private void initFilePermission() {
        // On grant the download starts and the version dialog closes. A refusal with "don't ask
        // again" shows the settings dialog, and neither branch here runs.
        requestPermissions(this, mPermissionList, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                downloadHostApkAndInstall();
                BaseDialog.dismissDialog();
                //权限请求成功
            }

            @Override
            public void denied() {
                // Without storage permission the update is dropped and the normal countdown
                // starts, unless the update is forced: its dialog stays for another try.
                if (!versionInfo.isForce()) {
                    startTime();
                }
            }
        });
    }

    /**
     * Every path that does not update ends here or in goMain: the loading text is hidden and the
     * three-second countdown begins.
     */
    private void startTime() {
        tv_loading.setVisibility(View.GONE);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash, e.g. by Back, stops the countdown so that it opens nothing later.
        timer.cancel();
    }

    /**
     * Null until a version check returns data; any non-null data is treated as an available update
     * and opens showDialogVer.
     */
    private VoVer versionInfo = null;
    /**
     * Set once the installer has been started for the downloaded package.
     */
    private boolean isInstalling = false;

    private void goMain() {
        MainActivity.start(this);
        // Finishing the splash keeps Back on the main screen from returning here.
        finish();
    }

    private void showDialogVer() {
        tv_loading.setText("发现新版本 " + versionInfo.getAppVer());
        View view_dialog = getLayoutInflater().inflate(R.layout.view_dialog_version, null);
        TextView tv_version = view_dialog.findViewById(R.id.tv_ver_info);
        tv_version.setText("版本：" + versionInfo.getAppVer());
        TextView tv_content = view_dialog.findViewById(R.id.tv_update_content);
        // The update notes are split on the full-width "；", empty pieces are skipped, and each
        // piece gets its own line: "A；B；" becomes "\nA\nB".
        String[] cont = versionInfo.getContent().split("；");
        String content = "";

        for (String contentStr : cont) {
            if (TextUtils.isEmpty(contentStr)) {
                continue;
            } else {
                content += "\n" + contentStr;

            }
        }


        tv_content.setText(content);
        TextView tv_cancel = view_dialog.findViewById(R.id.tv_ver_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTime();
                BaseDialog.dismissDialog();
            }
        });
        TextView tv_update = view_dialog.findViewById(R.id.tv_ver_update);
        // The dialog stays open here and is dismissed only once storage permission is granted, so
        // a refused permission leaves it available for another try.
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initFilePermission();

            }
        });

        // A forced update hides cancel, leaving updating as the only way forward.
        if (versionInfo.isForce()) {
            tv_cancel.setVisibility(View.GONE);
        }
        BaseDialog.showDialogVersion(this, view_dialog);
    }

    /**
     * Three seconds with a tick per second. The label shows whole seconds rounded up: 2990 ms left
     * gives 2 + 1 = 3s, and 1990 ms gives 2s.
     */
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText("跳过(" + (millisUntilFinished / 1000 + 1) + "s)");
        }

        @Override
        public void onFinish() {
            tv_time.setVisibility(View.GONE);
            goMain();

        }
    };

    private void _requestLastVer(Context context) {
        // onStart shows the loading text and onSuccess stores any returned data. onFinish then
        // reads versionInfo, opening the update dialog if data was stored and starting the
        // countdown if not.
        ApiImpl.checkVersion(this, true, new ApiCallBack<RespVer>() {
            @Override
            public void onStart() {
                ll_loading.setVisibility(View.VISIBLE);
                tv_loading.setText("检测新版本...");
            }

            @Override
            public void onHandle(RespVer vo, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onSuccess(RespVer vo) {
                // A null response leaves versionInfo null, so onFinish falls through to the
                // countdown.
                if (vo == null) {
                    return;
                }
                versionInfo = vo.getData();

            }

            @Override
            public void onFail(int code) {
                ToastUtil.error("检测失败");


            }

            @Override
            public void onFinish() {
                if (versionInfo != null) {
                    showDialogVer();

                } else {
                    startTime();
                }
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }


    private void downloadHostApkAndInstall() {
        // The listener only packages results into Messages; handler does all UI work and the
        // install on the main thread.
        PluginManager.getInstance().downHostApk(this, versionInfo.getFileUrl(), versionInfo.getFileSize(), true, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String downloadUrl, File file) {
                Message msg = Message.obtain();
                msg.what = 2;
                //创建Bundle并将字符串存储到里面
                Bundle bundle = new Bundle();
                bundle.putString("apk_path", file.getPath());
                //将bundle作为数据放到Message中
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onDownloading(String downloadUrl, double progress) {
                LogUtil.e(TAG, downloadUrl + "下载中," + progress);
                Message msg = Message.obtain();
                // A fraction is turned into a whole percent by truncation; 0.456 becomes 45.
                msg.arg1 = (int) (progress * 100);
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onDownloadFailed(String downloadUrl, Exception e) {
                Message msg = Message.obtain();
                msg.what = 444;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to this screen from the installer closes it instead of resuming the splash. A
        // pause before that, e.g. for the permission prompt, leaves the update flow on screen.
        if (versionInfo != null && isInstalling) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * If every permission is already granted, or the list is empty, granted() runs at once on the
     * calling thread. Otherwise the whole list is requested once, because the loop stops at the
     * first denied entry, and the answer comes through onRequestPermissionsResult.
     */
    public void requestPermissions(Context context, String[] permissionList, RequestPermissionCallBack callBack) {
        mRequestPermissionCallBack = callBack;
        //将每一个权限使用StringBuilder拼接成字符串
        StringBuilder builder = new StringBuilder();
        for (String permission : permissionList) {
            builder.append(permission + "\r\n");
        }
        boolean needRequest = false;

        for (String insPermission : permissionList) {//检测所有的权限是否都已授予
            int result = ContextCompat.checkSelfPermission(context, insPermission);
            if (result == PackageManager.PERMISSION_DENIED) {//如果没有授予该权限，就去请求
                needRequest = true;
                Activity activity = (Activity) context;
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, insPermission)) {
                    ActivityCompat.requestPermissions(activity, permissionList, mRequestCode);
                } else {
                    ActivityCompat.requestPermissions(activity, permissionList, mRequestCode);
                }
                break;
            }
        }
        if (!needRequest) {//已经全部授权
            mRequestPermissionCallBack.granted();
        }
    }

    /**
     * 权限请求回调接口
     */
    interface RequestPermissionCallBack {
        void granted();

        void denied();
    }

    /**
     * 拦截权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //将每一个权限使用StringBuilder拼接成字符串
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            builder.append(permission + "\r\n");
        }

        if (requestCode == mRequestCode) {
            boolean hasAllGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//如果该权限申请失败
                    //在申请该权限时，检查权限是否可用，用来检测是否勾选了不再提示
                    boolean isAsked = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (!isAsked) {//弹框提示用户可以在设置界面里打开权限
                        showPowerPermissionDialog();
                    } else {
                        mRequestPermissionCallBack.denied();//只申请请求取消
                    }
                    hasAllGranted = false;
                    break;
                }
            }
            if (hasAllGranted) {
                mRequestPermissionCallBack.granted();//申请成功

            }

        }
    }

    /**
     * getPackageArchiveInfo returns null for a file it cannot parse, which counts as not our
     * package.
     */
    private boolean isOwnPackageArchive(String apkPath) {
        PackageInfo info = getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null && getPackageName().equals(info.packageName);
    }

    /**
     * Cancel ends the process. "授权" opens this app's system settings page and finishes the splash,
     * so coming back from settings does not resume this screen.
     */
    private void showPowerPermissionDialog() {
        BaseDialog.showDialog(SplashActivity.this, null, "请开启所有权限，以便顺畅使用本产品！", "取消", "授权", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.dismissDialog();
                System.exit(0);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.dismissDialog();
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                startActivity(i);
                finish();
            }
        }, false);
    }


    /**
     * Opens the service agreement page from the dialog text. The empty updateDrawState replaces
     * ClickableSpan's default link colour and underline, so the text keeps the colour from the
     * ForegroundColorSpan laid over the same range.
     */
    class TextViewURLSpan1 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            //跳转至内部浏览器
            WebActivity.start(SplashActivity.this, "https://oss.app.example/agreement/user-agreement.html", true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    /**
     * Same as the first span, for the privacy policy page and its range.
     */
    class TextViewURLSpan2 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            //跳转至内部浏览器
            WebActivity.start(SplashActivity.this, "https://oss.app.example/agreement/privacy-policy.html", true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }


    /**
     * 将assets中的文件拷贝appfiles文件中
     *
     * @param assetsFile assets中的文件名
     * @param appFiles   保存在appfiles文件夹中的名字
     */
    private void copyAssetsFileToAppFiles(String assetsFile, String appFiles) {
        InputStream is = null;
        FileOutputStream fos = null;
        int len = -1;
        byte[] buffer = new byte[1024];
        try {
            is = getAssets().open(assetsFile);
            fos = this.openFileOutput(appFiles, MODE_PRIVATE);
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns false on every call; no check is made.
     */
    public boolean CheckRootStatus() {

        return false;
    }


}
