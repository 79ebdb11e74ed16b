/*
 * Keeps the user's token, a cached user object and other flags in one private SharedPreferences
 * file named by FILE_NAME. Objects are stored by Java-serializing them and writing the bytes as an
 * uppercase hex string, which readObject reverses through StringToBytes. Login state comes from
 * the cached user alone. clearAllPrefs drops only the token and the user entry, while
 * clearUserInfo wipes the whole file. Every method reads the static application field, so init
 * must run first.
 */
package cn.melvalix.library.network;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.melvalix.library.network.entity.VoUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class UserPrefs {
    private static final String TAG = "UserPrefs";
    private static final String FILE_NAME = "u_cache";
    /**
     * Key under which the token string is kept; its text matches the Authorization header that
     * ApiRequest fills from it.
     */
    public static final String TOKEN = "Authorization";
    public static final String USER_INFO = "user_info";
    public static final String AGREEMENT = "agreement";

    public static void init(Application application) {
        UserPrefs.application = application;
    }

    /**
     * Set only by init and null until then, while every accessor dereferences it.
     */
    public static Application application;


    //清除所有用户数据
    public static void clearAllPrefs() {

        // Putting a null string removes the token key, so getToken then reads "". The user entry
        // is overwritten with a serialized null, which readObject returns as null, so isLogin
        // turns false; other keys such as AGREEMENT stay.
        setPrefsValue(TOKEN, null);
        saveObject(USER_INFO, null);

    }

    /**
     * Logged in means a cached VoUser exists with a non-empty id; the token is not checked.
     */
    public static boolean isLogin() {

        VoUser u = getCacheUserInfo();
        if (u == null) {
            return false;
        } else {
            if (TextUtils.isEmpty(u.getId())) {
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * A missing, empty or unreadable USER_INFO entry gives null.
     */
    public static VoUser getCacheUserInfo() {
        Object userObj = UserPrefs.readObject(USER_INFO);
        if (userObj == null) {
            return null;
        }
        VoUser u = (VoUser) userObj;
        return u;
    }

    public static String getToken() {

        return getPrefsValue(TOKEN);
    }

    /**
     * Each byte is masked to 0..255 and written as two uppercase hex digits, left-padded with 0:
     * byte 10 gives "0A" and byte -1 gives "FF". Null input returns null and an empty array
     * returns "".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(src.length);
        String temp;
        for (int i = 0; i < src.length; i++) {
            temp = Integer.toHexString(0xFF & src[i]);
            if (temp.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(temp.toUpperCase());
        }
        return stringBuffer.toString();
    }

    //存储一个Object实体
    public static void saveObject(String key, Object object) {
        // Serializes the object, null included, hex-encodes the bytes and stores them with commit,
        // which writes synchronously; an IOException, such as one from a non-serializable object,
        // is printed and nothing is stored.
        try {
            SharedPreferences.Editor editor = application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE).edit();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out;
            out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            String bytesString = bytesToHexString(bytes.toByteArray());
            editor.putString(key, bytesString);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the key is absent or holds an empty string; otherwise it decodes the hex
     * and deserializes. Stream and missing-class exceptions are printed and also give null.
     */
    public static Object readObject(String key) {
        try {
            SharedPreferences sharedPreferences = application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE);
            if (sharedPreferences.contains(key)) {
                String bytesString = sharedPreferences.getString(key, "");
                if (TextUtils.isEmpty(bytesString)) {
                    return null;
                }
                byte[] bytes = StringToBytes(bytesString);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                ObjectInputStream oi = new ObjectInputStream(inputStream);
                return oi.readObject();
            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uppercases and trims first, so lowercase hex is accepted; odd length or any non-hex
     * character returns null.
     */
    public static byte[] StringToBytes(String hexString) {
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch; // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
            int int_ch1;
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch1 = (hex_char1 - 48) * 16; //// 0 的Ascll - 48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch1 = (hex_char1 - 55) * 16; //// A 的Ascll - 65
            else
                return null;
            // The index advances twice per byte, so after this step i is odd and i / 2 is the
            // output slot: for "0AFF", i=1 writes 0*16+10=10 to slot 0 and i=3 writes
            // 15*16+15=255, stored as byte -1, to slot 1.
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch2;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch2 = (hex_char2 - 48); //// 0 的Ascll - 48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch2 = hex_char2 - 55; //// A 的Ascll - 65
            else
                return null;
            int_ch = int_ch1 + int_ch2;
            retData[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retData;
    }

    /**
     * Clears every key in the file, the agreement flag included, and writes asynchronously with
     * apply.
     */
    public static void clearUserInfo() {

        SharedPreferences.Editor editor = application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }


    /**
     * A missing key reads as "".
     */
    public static String getPrefsValue(String key) {

        return application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE).getString(key, "");
    }

    /**
     * A null value removes the key; apply updates the in-memory value at once and writes to disk
     * later.
     */
    public static void setPrefsValue(String name, String value) {
        application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE).edit().putString(name, value).apply();
    }


    public static Long getPrefsLongValue(String key, long defaultValue) {

        return application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE).getLong(key, defaultValue);

    }
    public static void setPrefsLongValue(String name, long value) {
        application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE).edit().putLong(name, value).apply();
    }


    public static Integer getPrefsIntValue(String key) {

        return application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE).getInt(key, 0);

    }
    public static void setPrefsIntValue(String name, int value) {
        application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE).edit().putInt(name, value).apply();
    }


    public static boolean getPrefsBooleanValue(String key, boolean defaultValue) {

        return application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE).getBoolean(key, defaultValue);

    }

    public static void setPrefsBooleanValue(String name, boolean value) {
        application.getSharedPreferences(FILE_NAME, application.MODE_PRIVATE).edit().putBoolean(name, value).apply();
    }
}
