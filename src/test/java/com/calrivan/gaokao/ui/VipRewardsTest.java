/*
 * Covers VIP purchase, invitation rewards, the two QR screens and several screens started straight
 * from an intent, all against the test server. start() launches any activity with a plain intent,
 * and qrText() decodes the QR image a screen shows. register() creates invited accounts through
 * the same SMS login API the app calls. That lets the rewards test build an inviter with two
 * invitees, one of them VIP.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseMenuDialog;
import cn.melvalix.library.baseui.stub.picker.wheel.WheelView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;

import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23 VIP purchase, J24 rewards and the QR screens, J28 the screens started by intent. */
public class VipRewardsTest extends AppTestBase {

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The text a QR image shows, read back with the decoder. */
    private static String qrText(Activity activity) throws Exception {
        ImageView qr = activity.findViewById(R.id.iv_qr);
        // The QR image may be set after setup, so the drawable is awaited before the bitmap is
        // read.
        waitUntil(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills one ARGB int per pixel, row by row with the width as stride, which is
        // the layout RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** A new account registered by SMS with an invitation code. */
    private static void register(String phone, String invitationCode) throws IOException {
        call("/consumer/api/user/go/sendMsg?phone=" + phone, null);
        // The code is read from the server's last SMS for that phone. The inviter is registered
        // with an empty invitation code, and each invitee with the inviter's phone.
        call("/consumer/api/user/go/login", "{\"userPhone\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone)
                + "\",\"loginType\":\"2\",\"activationCode\":\"" + invitationCode + "\"}");
    }

    @Test
    public void withoutThePayServiceNoPurchaseMakesVip() throws Exception {
        login("13977120001");
        CollegeDetailActivity detail = CollegeDetailTest.detail("c01", "北辰大学");
        detail.findViewById(R.id.rl_dianhua).performClick();
        VipActivity vip = open(nextStarted(detail));
        waitUntil(() -> text(vip, R.id.tv_money).equals("198.00"));
        vip.findViewById(R.id.tv_pay).performClick();
        // The first pay click ends in the WeChat install prompt. Only after rl_ali_pay is picked
        // does the second click try Alipay, which fails here.
        waitUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        vip.findViewById(R.id.rl_ali_pay).performClick();
        vip.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> "开通会员失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
        assertNull(server.user("13977120001").vipEndTime);
        // Both the server's vipEndTime and the user refreshed from the server confirm that no
        // purchase went through.
        assertFalse(refreshUser().isVip());
    }

    @Test
    public void afterPayingACollegesPhoneMenuOpens() throws Exception {
        login("13977120002");
        assertTrue(becomeVip("13977120002").isVip());
        CollegeDetailActivity detail = CollegeDetailTest.detail("c02", "京华理工大学");
        detail.findViewById(R.id.rl_dianhua).performClick();
        assertTrue(BaseMenuDialog.menuDialog.isShowing());
        assertEquals(2, ((android.widget.GridView) BaseMenuDialog.menuDialog.findViewById(R.id.gv_menu)).getAdapter().getCount());
        // For a VIP user, tapping the phone row opens the two-entry menu in place and starts no
        // activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void rewardsShowTheStatisticsAndTheRecordsOfAStatus() throws Exception {
        String inviter = "13977120010";
        register(inviter, "");
        register("13977120011", inviter);
        register("13977120012", inviter);
        login("13977120012");
        // Only the second invitee becomes VIP, so the inviter's statistics read 2 invited and 1
        // VIP, and the list starts with both records.
        becomeVip("13977120012");
        login(inviter);
        CashRecordActivity cash = start(CashRecordActivity.class);
        waitUntil(() -> text(cash, R.id.tv_toBeClaimed).equals("¥20.00"));
        assertEquals("2人", text(cash, R.id.tv_user_count));
        assertEquals("1人", text(cash, R.id.tv_vipuser));
        ListView list = ((PullToRefreshListView) cash.findViewById(R.id.pls_data)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() == 2);

        cash.findViewById(R.id.ll_status).performClick();
        ((WheelView) BaseMenuDialog.menuDialog.findViewById(R.id.wheelview1)).setCurrentItem(2);
        BaseMenuDialog.menuDialog.findViewById(R.id.tv_confrirm).performClick();
        assertEquals("待领取", text(cash, R.id.tv_status));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        TextView row = row(list, 0).findViewById(R.id.tv_phone);
        // The row masks the invitee's phone to its first three and last four digits, so
        // 13977120012 shows as 139****0012.
        assertEquals("139****0012", row.getText().toString());

        cash.findViewById(R.id.tv_apply).performClick();
        assertEquals(KefuActivity.class.getName(), nextStarted(cash).getComponent().getClassName());
    }

    @Test
    public void shareQrShowsTheInvitationLinkAndSharesIt() throws Exception {
        login("13977120020");
        ShareQRActivity share = start(ShareQRActivity.class);
        String link = qrText(share);
        // The invitation link carries the user's server id as its code parameter.
        assertEquals(server.baseUrl() + "/share?code=" + server.user("13977120020").id, link);
        // Stripping the base URL turns the link into a path for call(), and the page served there
        // must show the same id as the invitation code.
        assertTrue(call(link.substring(server.baseUrl().length()), null).contains("邀请码：" + server.user("13977120020").id));
        share.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userQrShowsTheAppShareLink() throws Exception {
        login("13977120021");
        assertEquals(server.baseUrl() + "/share", qrText(start(UserQRActivity.class)));
    }

    @Test
    public void main2HasThreeWorkingTabs() {
        Main2Activity main2 = start(Main2Activity.class);
        androidx.viewpager.widget.ViewPager pager = main2.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        main2.findViewById(R.id.rb_nav_user).performClick();
        waitUntil(() -> true);
        // Pages count from 0, so the user nav button selects page 2 of 3, where the nickname
        // placeholder shows.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("昵称", text(main2, R.id.tv_nickname));
    }

    @Test
    public void webNewsShowsTheNewsContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebNewsActivity.class)
                .putExtra("id", "n01").putExtra("showTitle", "资讯详情");
        WebNewsActivity news = Robolectric.buildActivity(WebNewsActivity.class, intent).setup().get();
        assertEquals("资讯详情", text(news, R.id.tv_title));
        waitUntil(() -> shadowOf((android.webkit.WebView) news.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        // The news body arrives through loadDataWithBaseURL rather than a URL, so its data is
        // searched for a sentence from news n01.
        assertTrue(shadowOf((android.webkit.WebView) news.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("位次比分数更能反映考生在全省的相对位置"));
    }

    @Test
    public void shareApplySendsACodeToTheUsersPhone() throws Exception {
        login("13977120030");
        ShareApplyActivity apply = start(ShareApplyActivity.class);
        apply.findViewById(R.id.tv_sendsms).performClick();
        waitUntil(() -> server.lastSmsCode("13977120030") != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After sending, the button no longer shows its initial label.
        assertNotEquals("获取验证码", text(apply, R.id.tv_sendsms));
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("已提交申请", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        assertEquals("领取记录", ((TextView) start(ShareApplyRecordActivity.class).findViewById(R.id.tv_title)).getText().toString());
    }
}
