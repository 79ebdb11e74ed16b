/*
 * Carries an event number and an optional payload; both are set once in the constructor and never
 * changed.
 */
package cn.melvalix.library.network.eventbus;

/**
 * EventBus 消息：what 为事件编号，data 为附带的数据（可为 null）。
 */
public class MessageEvent {
    private int what;
    private Object data;

    public MessageEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
