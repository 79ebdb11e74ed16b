/*
 * Calls ApiImpl against the test server and records the ApiCallBack callbacks in order. It checks
 * three paths. A success gives start, success and finish with parsed data. A 401 gives only start
 * and finish and posts event 22 on the default EventBus. Any other error code gives onHandle and
 * then onFail before finish. waitUntil polls the main looper until finish is recorded.
 */
package com.calrivan.gaokao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEvent;

import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.entity.RespLogin;
import com.calrivan.gaokao.entity.RespSystemConfig;
import com.calrivan.gaokao.entity.RespUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** ApiImpl and ApiRequest against the replacement server: success, 401 and other codes. */
public class ApiImplTest extends AppTestBase {

    /** Records what ApiRequest reports, in order. */
    static class Recorder<T> implements ApiCallBack<T> {
        /**
         * Each callback adds one word, so the order can be compared as a single string.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the latest parsed response from onSuccess or onHandle.
         */
        T data;

        public void onStart() { calls.add("start"); }
        public void onFinish() { calls.add("finish"); }
        public void onSuccess(T data) { this.data = data; calls.add("success"); }
        public void onFail(int code) { calls.add("fail " + code); }
        /**
         * Raw JSON and upload progress are left out of the checked order.
         */
        public void onHandJson(String json) { }
        public void onHandle(T data, int code) { this.data = data; calls.add("handle " + code); }
        public void onUpProgress(long a, long b, float progress, long speed) { }
    }

    public static class Events {
        /**
         * Collects getWhat of every MessageEvent posted while this object is registered.
         */
        final List<Integer> whats = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) { whats.add(event.getWhat()); }
    }

    @Test
    public void successIsParsedIntoItsRespClass() {
        Recorder<RespSystemConfig> cb = new Recorder<>();
        ApiImpl.getSystemConfig(RuntimeEnvironment.getApplication(), false, cb);
        waitUntil(() -> cb.calls.contains("finish"));
        assertEquals("[start, success, finish]", cb.calls.toString());
        // A non-empty province list shows that the body was parsed into RespSystemConfig.
        assertFalse(cb.data.getData().getProvinceList().isEmpty());
    }

    @Test
    public void code401PostsTheForcedLogoutEvent() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Recorder<RespUser> cb = new Recorder<>();
            // No login happens in this test, so getUserInfo is answered with 401.
            ApiImpl.getUserInfo(RuntimeEnvironment.getApplication(), false, cb);
            waitUntil(() -> cb.calls.contains("finish"));
            // On 401 none of onSuccess, onHandle or onFail runs; the forced logout goes through
            // the bus instead.
            assertEquals("[start, finish]", cb.calls.toString());
            assertTrue(events.whats.contains(22));
        } finally {
            // Unregistering in finally keeps the subscriber off the bus even when an assertion
            // fails.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void otherCodesReachOnHandleThenOnFail() {
        Recorder<RespLogin> cb = new Recorder<>();
        // A code that was never requested by SMS gets a 400 reply.
        ApiImpl.login(RuntimeEnvironment.getApplication(), "13900000001", "", "000000", "", 2, "", "", false, cb);
        waitUntil(() -> cb.calls.contains("finish"));
        // onHandle receives the parsed body and the code before onFail gets the same code, which
        // is why the message can be read from data.
        assertEquals("[start, handle 400, fail 400, finish]", cb.calls.toString());
        assertEquals("验证码错误", cb.data.getMsg());
    }
}
