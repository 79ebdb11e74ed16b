package com.calrivan.gaokao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.sdk.app.TestPayService;

import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.entity.VoUser;

import com.calrivan.gaokao.entity.RespLogin;
import com.calrivan.gaokao.entity.RespUser;
import com.calrivan.gaokao.server.GaokaoServer;
import com.calrivan.gaokao.ui.MainActivity;
import com.calrivan.gaokao.ui.SplashActivity;
import com.calrivan.gaokao.ui.VipActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric tests against the replacement server, started in-process once; `gaokao.api` points
 * the app at it. Helpers wait for replies (OkHttp answers on its own threads) and log in as the
 * app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static GaokaoServer server;
    private static final OkHttpClient http = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = GaokaoServer.start(0);
        }
        serves();
    }

    /**
     * Robolectric never destroys a test's activities, so they would stay subscribed to the app-wide
     * EventBus and act on the next test's events (event 22 clears that test's prefs and shows a
     * dialog). Each test starts with a new default bus.
     */
    @Before
    public void newEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopPaying() {
        TestPayService.reset();
    }

    /** Lets the app's requests still running answer now, so that none lands in the next test. */
    @After
    public void finishRequests() {
        serves();
        answered();
    }

    /** Waits until every request the app sent has been answered and handled. */
    protected static void answered() {
        okhttp3.Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
    }

    /** Points the app at a path the server does not serve, so that every request fails (code 404) until serves(). */
    protected static void fails() {
        System.setProperty("gaokao.api", server.baseUrl() + "/down");
    }

    protected static void serves() {
        System.setProperty("gaokao.api", server.baseUrl());
    }

    /** Pulls a pull-to-refresh list up from its end, as a user loading more does. */
    protected static void pullUp(View pls) {
        long t = SystemClock.uptimeMillis();
        for (int y = 400; y >= 0; y -= 200) {
            pls.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        pls.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /**
     * Buys VIP through VipActivity with Alipay, the test playing the pay service, and returns the
     * user the app then holds.
     */
    protected static VoUser becomeVip(String phone) throws Exception {
        TestPayService.payAt(server, phone);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitUntil(() -> !((TextView) vip.findViewById(R.id.tv_money)).getText().toString().isEmpty());
        vip.findViewById(R.id.rl_ali_pay).performClick();
        vip.findViewById(R.id.tv_pay).performClick();
        waitUntil(vip::isFinishing);
        TestPayService.reset();
        return refreshUser();
    }

    /** Runs the main looper, letting its clock follow real time, until done holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until activity starts another activity, and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher's way in: agree on first start, wait out the version check and countdown. */
    protected static MainActivity launchToMain() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = open(launcher);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_entry).performClick();
        MainActivity main = open(nextStarted(splash));
        waitUntil(() -> main.findViewById(R.id.vp_content) != null
                && ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vp_content)).getAdapter() != null);
        return main;
    }

    /** A POST or GET (json null) to the server with the stored token; the body as text. */
    protected static String call(String path, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", UserPrefs.getToken());
        if (json != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        return http.newCall(request.build()).execute().body().string();
    }

    /** Logs in by SMS as the app does: the token is stored and the user fetched and cached. */
    protected static VoUser login(String phone) throws IOException {
        call("/consumer/api/user/go/sendMsg?phone=" + phone, null);
        String body = call("/consumer/api/user/go/login", "{\"userPhone\":\"" + phone + "\",\"code\":\""
                + server.lastSmsCode(phone) + "\",\"loginType\":\"2\"}");
        UserPrefs.setPrefsValue(UserPrefs.TOKEN, new Gson().fromJson(body, RespLogin.class).getData().getAccessToken());
        return refreshUser();
    }

    /** Fetches the user again and caches it, as UserFragment does after event 2 or 5. */
    protected static VoUser refreshUser() throws IOException {
        VoUser user = new Gson().fromJson(call("/consumer/api/user/getInfo", null), RespUser.class).getData();
        UserPrefs.saveObject(UserPrefs.USER_INFO, user);
        return user;
    }

    /** Saves the volunteer info (province, course, score) and caches the user again. */
    protected static VoUser setScore(String province, String course, int score) throws IOException {
        call("/consumer/api/user/updateInfo", "{\"provinceName\":\"" + province + "\",\"course\":\"" + course
                + "\",\"entranType\":\"1\",\"score\":\"" + score + "\"}");
        return refreshUser();
    }

    /** Taps bottom tab i (home, news, volunteer table, user) of the main screen; that page's view. */
    protected static View tab(MainActivity main, int i) {
        int[] tabs = {R.id.ll_home, R.id.ll_news, R.id.rl_aspiration, R.id.ll_user};
        main.findViewById(tabs[i]).performClick();
        waitUntil(() -> true);
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.vp_content);
        return ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    /** Row i of a list or grid, as its adapter draws it (the row's own click listener included). */
    protected static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The text a TextView under root shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
