/*
 * Wraps an event number, with a string payload or none, in a MessageEvent and posts it to the
 * default EventBus.
 */
package cn.melvalix.library.network.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过默认 EventBus 发送 MessageEvent。
 */
public class MessageEventHelper {

    public static void sendEmptyEvent(int what) {
        EventBus.getDefault().post(new MessageEvent(what, null));
    }

    public static void sendEvent(int what, String data) {
        EventBus.getDefault().post(new MessageEvent(what, data));
    }
}
