/*
 * Robolectric tests for the home tab, the user tab and the customer service screen. opens() clicks
 * a view and checks which screen was started, and many checks run through it. data() parses raw
 * replies from call(). Several tests use it to read the expected values from the same endpoints
 * the app calls, instead of fixing them in the test. The shortcut tests walk each entry through
 * three states: logged out, logged in without a score, and logged in with a score.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshScrollView;

import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.ui.login.LoginSmsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J3 Home, J26 User tab, J25 customer service. */
public class HomeUserTest extends AppTestBase {

    /**
     * This checks only the class of the next started activity, so each click must start exactly
     * one screen for later calls to stay in step.
     */
    private static void opens(Activity from, View view, Class<?> screen) {
        view.performClick();
        assertEquals(screen.getName(), nextStarted(from).getComponent().getClassName());
    }

    private static JsonObject data(String body) {
        // Gson's getAsJsonObject throws if the reply's top level is not an object, so a malformed
        // reply fails the test here.
        return JsonParser.parseString(body).getAsJsonObject();
    }

    @Test
    public void homeShowsTheTopCollegesAndMajorsAndTheTestCard() throws Exception {
        MainActivity main = launchToMain();
        View home = tab(main, 0);
        GridView colleges = home.findViewById(R.id.gv_college);
        GridView majors = home.findViewById(R.id.gv_major);
        // The college grid, the major grid, the AI count and the test card all load separately, so
        // the test waits for all of them.
        waitUntil(() -> colleges.getCount() == 10 && majors.getCount() == 10 && !text(home, R.id.tv_ai_num).isEmpty()
                && home.findViewById(R.id.rl_test).getVisibility() == View.VISIBLE);
        assertEquals("北辰大学", text(row(colleges, 0), R.id.tv_name));
        // The expected first major comes from the top-ten endpoint itself, so the assertion does
        // not depend on the fixture order.
        String top = data(call("/academy/api/major/go/getHomeTopTen", null)).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("majorName").getAsString();
        assertEquals(top, text(row(majors, 0), R.id.tv_name));
        assertTrue(text(home, R.id.tv_moni_num).matches("\\d+人已体验"));
        assertEquals("性格与专业匹配测评", text(home, R.id.tv_test_title));
        assertEquals("(9.9元/次)", text(home, R.id.tv_test_money));
        // the countdown runs to the next 7 June
        int days = Integer.parseInt(text(home, R.id.tv_days));
        // The countdown is checked only for its range, since its exact value depends on today's
        // date.
        assertTrue(days >= 0 && days <= 365);
    }

    @Test
    public void withVolunteerInfoHomeShowsTheThreeCountsAndACellOpensThoseColleges() throws Exception {
        login("13900090002");
        setScore("河南", "1", 610);
        // The counts are fetched after setScore, so they reflect the 610 score that the home tab
        // also uses.
        JsonObject counts = data(call("/academy/api/hisCollegeScore/getCollegeAnalysis", null)).getAsJsonObject("data");
        MainActivity main = launchToMain();
        View home = tab(main, 0);
        // Only tv_must is waited on; the other two counts are asserted right away, so they are
        // expected to fill in together with it.
        waitUntil(() -> !text(home, R.id.tv_must).equals("--"));
        assertEquals(counts.get("sprintable").getAsString(), text(home, R.id.tv_sprintable));
        assertEquals(counts.get("moreSecure").getAsString(), text(home, R.id.tv_moreSecure));
        assertEquals(counts.get("must").getAsString(), text(home, R.id.tv_must));
        opens(main, home.findViewById(R.id.ll_moreSecure), CollegeByTypeActivity.class);
    }

    @Test
    public void homeShortcutsOpenTheirScreensBehindTheirGates() throws Exception {
        MainActivity main = launchToMain();
        View home = tab(main, 0);
        // The banner's first child holds the pages; pages 0 and 1 are clicked below.
        ViewGroup banner = (ViewGroup) ((ViewGroup) home.findViewById(R.id.view_banner)).getChildAt(0);
        opens(main, home.findViewById(R.id.ll_yxk), CollegeActivity.class);
        opens(main, home.findViewById(R.id.ll_zyk), MajorActivity.class);
        opens(main, home.findViewById(R.id.ll_yxpm), CollegeRankActivity.class);
        opens(main, home.findViewById(R.id.ll_search_bar), SearchActivity.class);
        // While logged out, every gated entry, including banner page 0, opens SMS login.
        for (int id : new int[]{R.id.ll_ai, R.id.ll_moni, R.id.ll_zytb, R.id.rl_test, R.id.tv_share, R.id.ll_must, R.id.tv_zhiyuan_info}) {
            opens(main, home.findViewById(id), LoginSmsActivity.class);
        }
        opens(main, banner.getChildAt(0), LoginSmsActivity.class);
        login("13900090003");
        // Logged in without a score, these entries open the volunteer-info screen first.
        for (int id : new int[]{R.id.ll_ai, R.id.ll_moni, R.id.ll_zytb, R.id.ll_sprintable}) {
            opens(main, home.findViewById(id), AspirationActivity.class);
        }
        opens(main, home.findViewById(R.id.rl_test), TestQuestionActivity.class);
        opens(main, home.findViewById(R.id.tv_share), ShareQRActivity.class);
        opens(main, banner.getChildAt(1), TestQuestionActivity.class);
        // Once a score exists, the same entries and banner page 0 open their own screens.
        setScore("河南", "1", 610);
        opens(main, home.findViewById(R.id.ll_ai), AspirationAiActivity.class);
        opens(main, home.findViewById(R.id.ll_moni), AspirationMoniResultActivity.class);
        opens(main, home.findViewById(R.id.ll_zytb), ProvinceScoreActivity.class);
        opens(main, banner.getChildAt(0), AspirationAiActivity.class);
    }

    @Test
    public void userTabShowsTheCachedUserAndPullingFetchesItAgain() throws Exception {
        login("13900090004");
        MainActivity main = launchToMain();
        // Tab 3 is the user tab.
        View user = tab(main, 3);
        assertEquals("用户0004", text(user, R.id.tv_nickname));
        // The phone is masked as its first 3 digits, four stars and its last 4: 13900090004
        // becomes 139****0004.
        assertEquals("手机号:139****0004", text(user, R.id.tv_id));
        assertEquals("开通VIP", text(user, R.id.tv_vip_state));
        waitUntil(() -> text(user, R.id.tv_jiangli_ling).matches("\\d+人已领取"));
        server.user("13900090004").userName = "小周";
        ((PullToRefreshScrollView) user.findViewById(R.id.pls_data)).doPullRefreshing(true, 0);
        waitUntil(() -> text(user, R.id.tv_nickname).equals("小周"));
    }

    @Test
    public void userEntriesOpenTheirScreensBehindTheLoginGate() throws Exception {
        MainActivity main = launchToMain();
        View user = tab(main, 3);
        opens(main, user.findViewById(R.id.tv_kefu), KefuActivity.class);
        opens(main, user.findViewById(R.id.tv_setting), SettingActivity.class);
        // Service and settings open without login, while the followed-majors entry is gated.
        opens(main, user.findViewById(R.id.tv_guanzhu_major), LoginSmsActivity.class);
        login("13900090005");
        // The ids and screens arrays are paired by index, so both must keep the same length and
        // order.
        int[] ids = {R.id.tv_guanzhu, R.id.tv_guanzhu_major, R.id.tv_test, R.id.tv_zhiyuan_info, R.id.rl_vip_info,
                R.id.ll_edit, R.id.iv_avatar, R.id.iv_code, R.id.rl_jiangli, R.id.rl_share, R.id.ll_xtsz};
        Class<?>[] screens = {CollegeCollectionActivity.class, MajorCollectionActivity.class, TestRecordActivity.class,
                AspirationActivity.class, VipActivity.class, UserEditActivity.class, PictureSelectActivity.class,
                UserQRActivity.class, CashRecordActivity.class, ShareQRActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            opens(main, user.findViewById(ids[i]), screens[i]);
        }
    }

    @Test
    public void kefuShowsTheQrOfTheUsersProvince() throws Exception {
        login("13900090006");
        setScore("湖北", "2", 560);
        String url = null;
        // The province's QR address is read from the same config the app loads; if no entry
        // matches, url stays null and the assertion fails.
        for (JsonElement p : data(call("/system/api/config/go/getSysConfig", null)).getAsJsonObject("data").getAsJsonArray("provinceList")) {
            if (p.getAsJsonObject().get("province").getAsString().equals("湖北")) {
                url = p.getAsJsonObject().get("provinceQrs").getAsString();
            }
        }
        KefuActivity kefu = Robolectric.buildActivity(KefuActivity.class).setup().get();
        ImageView qr = kefu.findViewById(R.id.iv_kefu);
        // A BitmapDrawable appears only once Glide has finished loading, so the request tag is
        // read after that.
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        // the image Glide fetched for that view
        Object request = qr.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // "model" is a private field of Glide's request, read by reflection to get the address
        // that was loaded.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(url, model.get(request));
    }
}
