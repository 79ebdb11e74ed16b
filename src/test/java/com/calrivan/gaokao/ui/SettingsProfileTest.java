/*
 * Covers the settings screen, the profile editor, avatar picking and the version check, all
 * against the one server that every test uses. userTab() logs a phone in and waits for the User
 * tab to show it. newerVersionIsNotThisApp() publishes a newer version whose file is plain text
 * and grants the permissions the download asks for. The version tests change the server's latest
 * version, so each resets it to 9 / 1.0.9 in a finally block; without that reset, later tests
 * would see an update.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.melvalix.library.network.UserPrefs;

import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.ui.login.LogoutActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21 settings, update, sign out and delete account; J22 profile and avatar; J1's update path. */
public class SettingsProfileTest extends AppTestBase {

    /** Logs in, opens Main on the User tab and waits until it shows that user. */
    private static MainActivity userTab(String phone) throws Exception {
        login(phone);
        MainActivity main = launchToMain();
        main.findViewById(R.id.ll_user).performClick();
        // The tab shows the phone's last four digits: for "13922220001", substring(7) gives
        // "0001", so the wait ends once tv_id ends with that.
        waitUntil(() -> text(main, R.id.tv_id).endsWith(phone.substring(7)));
        return main;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
    }

    /** A newer version on the server whose file is not an installable package of this app. */
    private static void newerVersionIsNotThisApp() {
        // The file's bytes are not an APK, and the update tests expect that to end in the
        // download-failure text. The permissions are granted beforehand, so the update does not
        // stop to request them, unlike in anUpdateAskingForPermissionDownloadsOnceItIsGranted.
        server.setLatestVersion(10, "1.1.0", server.addFile("gaokao-1.1.0.apk", "not a package".getBytes()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void signingOutShowsTheUserTabLoggedOut() throws Exception {
        MainActivity main = userTab("13922220001");
        // The follow is added on the server after login, so the unfollowed state checked at the
        // end can only come from the token no longer being sent.
        server.user("13922220001").colleges.add("c09");
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = open(nextStarted(main));
        setting.findViewById(R.id.tv_exit).performClick();
        confirm();
        waitUntil(() -> text(main, R.id.tv_id).equals("手机号"));
        assertEquals("昵称", text(main, R.id.tv_nickname));
        // Signing out leaves the stored token as the empty string, which is what the assertion
        // compares against.
        assertEquals("", UserPrefs.getToken());
        assertTrue(setting.isFinishing());
        // The signed-out token is no longer sent: the college the user followed shows unfollowed.
        assertEquals("+关注", text(CollegeDetailTest.detail("c09", "蜀都大学"), R.id.tv_guanzhu));
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServer() throws Exception {
        login("13922220002");
        SettingActivity setting = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.findViewById(R.id.tv_zhuxiao).performClick();
        LogoutActivity logout = open(nextStarted(setting));
        logout.findViewById(R.id.tv_logout).performClick();
        confirm();
        // The success dialog follows the confirm dialog, so the wait checks both that the latest
        // dialog has a message view and that the view carries the success text.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg) != null
                && "注销成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)).getText().toString()));
        confirm();
        assertNull(server.user("13922220002"));
        assertTrue(logout.isFinishing());
        assertTrue(!UserPrefs.isLogin());
    }

    @Test
    public void aNewNicknameShowsOnTheUserTab() throws Exception {
        MainActivity main = userTab("13922220003");
        main.findViewById(R.id.ll_edit).performClick();
        UserEditActivity edit = open(nextStarted(main));
        ((TextView) edit.findViewById(R.id.edit_nickname)).setText("小明");
        // Once the save succeeds, the rb_nv choice is expected to be stored as userSex "2" on the
        // server.
        edit.findViewById(R.id.rb_nv).performClick();
        // a save that fails keeps the screen and the edits
        fails();
        edit.findViewById(R.id.tv_save).performClick();
        answered();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // serves() restores normal answers, and the second save sends the same nickname and sex,
        // since the failed save left them in place.
        serves();
        edit.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> text(main, R.id.tv_nickname).equals("小明"));
        assertEquals("2", server.user("13922220003").userSex);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPickedImageBecomesTheAvatar() throws Exception {
        MainActivity main = userTab("13922220004");
        main.findViewById(R.id.iv_avatar).performClick();
        // The avatar picker is started for a result, so its request intent is kept in order to
        // route the picker's answer back to main later.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        PictureSelectActivity picture = open(pick);
        picture.findViewById(R.id.tv_picture_album).performClick();
        Intent gallery = shadowOf(picture).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File image = File.createTempFile("avatar", ".png");
        // These are seven bytes that start with the PNG signature's first four bytes. The test
        // only needs them to come back unchanged from the server, not to decode as an image.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(image.toPath(), bytes);
        // The gallery result is delivered to the picker, which then finishes with its own result.
        // That result is forwarded by hand to main's pending request, as the framework would
        // deliver it.
        shadowOf(picture).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(picture.isFinishing());
        shadowOf(main).receiveResult(pick, shadowOf(picture).getResultCode(), shadowOf(picture).getResultIntent());
        waitUntil(() -> server.user("13922220004").avatar != null);
        String avatar = server.user("13922220004").avatar;
        assertTrue(avatar.startsWith(server.baseUrl() + "/files/"));
        assertEquals(avatar, UserPrefs.getCacheUserInfo().getAvatar());
        // Downloading the avatar URL with a plain OkHttp client shows that the server stored and
        // serves the uploaded bytes exactly as they were sent.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        assertTrue(Arrays.equals(bytes, served));
    }

    @Test
    public void checkingTheVersionSaysUpToDate() throws Exception {
        SettingActivity setting = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.findViewById(R.id.ll_check_ver).performClick();
        // With the server's default latest version, the check ends in the up-to-date toast.
        waitUntil(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewerVersionThatIsNotThisAppIsNotInstalled() throws Exception {
        newerVersionIsNotThisApp();
        try {
            SettingActivity setting = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
            setting.findViewById(R.id.ll_check_ver).performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ver_info) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("版本：1.1.0", ((TextView) dialog.findViewById(R.id.tv_ver_info)).getText().toString());
            dialog.findViewById(R.id.tv_ver_update).performClick();
            TextView status = setting.findViewById(R.id.tv_new_ver);
            waitUntil(() -> status.getText().toString().equals("安装包下载失败"));
            // No installer or other activity is started after the failed download.
            assertNull(shadowOf(setting).getNextStartedActivity());
        } finally {
            server.setLatestVersion(9, "1.0.9", "");
        }
    }

    @Test
    public void anUpdateAskingForPermissionDownloadsOnceItIsGranted() throws Exception {
        server.setLatestVersion(10, "1.1.0", server.addFile("gaokao-1.1.0.apk", "not a package".getBytes()));
        try {
            SettingActivity setting = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
            setting.findViewById(R.id.ll_check_ver).performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ver_update) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ver_update).performClick();
            // Without granted permissions, the update click requests them; the test grants what
            // was asked and then reports the result itself.
            ShadowActivity.PermissionsRequest asked = shadowOf(setting).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // requested permission is reported as granted.
            setting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            TextView status = setting.findViewById(R.id.tv_new_ver);
            waitUntil(() -> status.getText().toString().equals("安装包下载失败"));
        } finally {
            server.setLatestVersion(9, "1.0.9", "");
        }
    }

    @Test
    public void theSplashOffersTheSameUpdateAndGoesOnWhenItIsNotThisApp() throws Exception {
        newerVersionIsNotThisApp();
        try {
            ActivityController<SplashActivity> controller = org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
            SplashActivity splash = controller.get();
            // The splash first shows a dialog whose tv_entry must be clicked before the update
            // dialog appears.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_entry).performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ver_update) != null);
            // a pause, as for a permission prompt, leaves the update on screen
            controller.pause().resume();
            assertFalse(splash.isFinishing());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ver_update).performClick();
            Intent next = nextStarted(splash);
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg_wain);
            assertEquals("安装包下载失败", toast.getText().toString());
            // A failed download does not stop the splash: it still starts MainActivity, and the
            // failure shows in a custom toast view (tv_msg_wain) rather than as plain toast text.
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.setLatestVersion(9, "1.0.9", "");
        }
    }
}
