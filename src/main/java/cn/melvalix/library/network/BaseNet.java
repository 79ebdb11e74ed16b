/*
 * Sets up the OkGo client and the UserPrefs store with the application, before any request or
 * preference read.
 */
package cn.melvalix.library.network;

import android.app.Application;

import com.lzy.okgo.OkGo;

public class BaseNet {

    public static void init(Application application) {
        OkGo.init(application);
        UserPrefs.init(application);
    }
}
