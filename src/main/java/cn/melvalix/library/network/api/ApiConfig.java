/*
 * Holds a mutable debug flag, the build's version code, and the success and failure code strings.
 */
package cn.melvalix.library.network.api;

import cn.melvalix.library.network.BuildConfig;

public class ApiConfig {
    public static boolean isDebug = false;
    public static int VERSION_CODE = BuildConfig.VERSION_CODE;

    public static class CODE {
        public static final String SUCCESS = "0";
        public static final String FAILD = "1";
    }
}
