/*
 * Robolectric tests for login by SMS code, login by password, refusing a malformed phone number,
 * and binding a WeChat account by SMS code. fillSmsForm() is shared by the SMS and binding tests.
 * It reads the code back from the test server instead of guessing it. The results are checked
 * through the UI, through UserPrefs, or through the server's stored user.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melvalix.library.network.UserPrefs;

import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.ui.login.LoginActivity;
import com.calrivan.gaokao.ui.login.LoginBindActivity;
import com.calrivan.gaokao.ui.login.LoginSmsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19 and J20: login by SMS code, refused phone numbers, WeChat binding. */
public class LoginTest extends AppTestBase {

    /** Types the phone, asks for the code, types the code the server made and agrees. */
    static void fillSmsForm(android.app.Activity login, String phone) {
        ((TextView) login.findViewById(R.id.edit_mobile)).setText(phone);
        login.findViewById(R.id.tv_sendsms).performClick();
        // Both the stored code and the "sent" toast are required, so the code is read only after
        // the send request has finished.
        waitUntil(() -> server.lastSmsCode(phone) != null && "已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) login.findViewById(R.id.edit_smscode)).setText(server.lastSmsCode(phone));
    }

    @Test
    public void smsLoginShowsTheUserOnTheUserTab() throws Exception {
        MainActivity main = launchToMain();
        main.findViewById(R.id.ll_user).performClick();
        main.findViewById(R.id.ll_edit).performClick();
        LoginSmsActivity login = open(nextStarted(main));
        fillSmsForm(login, "13911112222");
        // After sending, the button shows a countdown that ends in "s".
        assertTrue(text(login, R.id.tv_sendsms).endsWith("s"));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        TextView name = main.findViewById(R.id.tv_nickname);
        // The already open main screen updates its user tab after login, and the login screen
        // finishes.
        waitUntil(() -> name.getText().toString().equals("用户2222"));
        assertEquals("手机号:139****2222", text(main, R.id.tv_id));
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginOpensMainWithTheUserFetched() throws Exception {
        launchToMain();
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        sms.findViewById(R.id.tv_login_pwd).performClick();
        LoginActivity login = open(nextStarted(sms));
        ((TextView) login.findViewById(R.id.edit_mobile)).setText("13800000000");
        ((TextView) login.findViewById(R.id.edit_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        MainActivity main = open(nextStarted(login));
        // The user tab is opened only once UserPrefs reports a login, so it renders the fetched
        // user.
        waitUntil(UserPrefs::isLogin);
        main.findViewById(R.id.ll_user).performClick();
        assertEquals("体验用户", text(main, R.id.tv_nickname));
    }

    @Test
    public void aTenDigitPhoneIsRefused() {
        LoginSmsActivity login = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edit_mobile)).setText("1391111222");
        login.findViewById(R.id.tv_sendsms).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A ten-digit number is refused on the device, before any request, so the server records
        // no code for it.
        assertNull(server.lastSmsCode("1391111222"));
    }

    @Test
    public void bindingByCodeLinksTheWechatAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBindActivity.class)
                .putExtra("openId", "wx-open-1").putExtra("unionId", "wx-union-1");
        LoginBindActivity bind = Robolectric.buildActivity(LoginBindActivity.class, intent).setup().get();
        fillSmsForm(bind, "13911113333");
        bind.findViewById(R.id.tv_login).performClick();
        // The bind tap creates the user on the server; the two WeChat ids from the intent must be
        // stored on that user.
        waitUntil(() -> server.user("13911113333") != null);
        assertEquals("wx-open-1", server.user("13911113333").openId);
        assertEquals("wx-union-1", server.user("13911113333").unionId);
    }
}
