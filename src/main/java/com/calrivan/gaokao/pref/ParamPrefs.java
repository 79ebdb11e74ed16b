/*
 * Stores app parameters in one private preferences file named param_cache. Serializable objects
 * are written with Java serialization, turned into an uppercase hex string, and read back by
 * reversing both steps; plain strings, ints, longs and booleans are stored directly. The typed
 * getCache methods read a fixed key and cast the result. init must run before any other call,
 * because every method reaches the file through the stored Application.
 */
package com.calrivan.gaokao.pref;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calrivan.gaokao.entity.RespCollegeListAll;
import com.calrivan.gaokao.entity.RespZnMajorList;
import com.calrivan.gaokao.entity.VoMajorTypeList;
import com.calrivan.gaokao.entity.VoZnParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/***********************************************************************************
 * 本地保存 与 获取数据
 ***********************************************************************************/
public class ParamPrefs {
    private static final String TAG = "ParamPrefs";
    /**
     * Every method uses this one file, so clearUserInfo wipes cached objects and plain values
     * alike.
     */
    private static final String FILE_NAME = "param_cache";
    //志愿参数
    public static final String MAJOR_ZHUANKE = "major_zhuanke";
    public static final String MJAOR_BENKE = "major_benke";

    /**
     * These key strings are what is stored on disk; changing a value leaves the earlier data
     * unreachable.
     */
    public static final String ASPIRATION_PARAM = "aspiration_param";
    public static final String ASPIRATION_PARAM_MAJORS = "aspiration_param_majors";
    public static final String COLLEGE_ALL = "college_all";
    public static final String MAX_CHANGE_ASPIRATION = "MAX_CHANGE_ASPIRATION";
    public static final String HAVE_CHANGE_ASPIRATION = "HAVECHANGE_ASPIRATION";
    public static final String CHANGE_ASPIRATION_YMD = "CHANGE_ASPIRATION_YMD";


    public static Application application;

    public static void init(Application application){
        ParamPrefs.application = application;
    }

    /**
     * Saving null serializes a null reference, which readObject turns back into null, so the cache
     * getters then return null. The counters reset to 3, and putString with null removes the date
     * key. The object writes commit at once, while the other writes apply asynchronously.
     */
    public static void clearAllPrefs() {
        saveObject(MJAOR_BENKE, null);
        saveObject(MAJOR_ZHUANKE, null);

        saveObject(ASPIRATION_PARAM, null);
        saveObject(ASPIRATION_PARAM_MAJORS, null);
        saveObject(COLLEGE_ALL, null);

        setPrefsIntValue(MAX_CHANGE_ASPIRATION, 3);
        setPrefsIntValue(HAVE_CHANGE_ASPIRATION, 3);
        setPrefsValue(CHANGE_ASPIRATION_YMD, null);

    }


    /**
     * Returns null for a missing or unreadable entry; a stored object of another class would fail
     * the cast.
     */
    public static VoMajorTypeList getCacheMajorBenKe() {
        Object obj = readObject(MJAOR_BENKE);
        if (obj == null)
            return null;
        return (VoMajorTypeList) obj;
    }

    public static VoMajorTypeList getCacheMajorZhuanKe() {
        Object obj = readObject(MAJOR_ZHUANKE);
        if (obj == null)
            return null;
        return (VoMajorTypeList) obj;
    }


    public static VoZnParam getCacheAspirationParam() {
        Object obj = readObject(ASPIRATION_PARAM);
        if (obj == null)
            return null;
        return (VoZnParam) obj;
    }

    public static RespZnMajorList getCacheAspirationMajors() {
        Object obj = readObject(ASPIRATION_PARAM_MAJORS);
        if (obj == null)
            return null;
        return (RespZnMajorList) obj;
    }

    public static RespCollegeListAll getCacheCollegeAll() {
        Object obj = readObject(COLLEGE_ALL);
        if (obj == null)
            return null;
        return (RespCollegeListAll) obj;
    }


    /**
     * Writes each byte as two uppercase hex digits: for bytes {10, -1}, 10 gives "a", padded to
     * "0A", and -1 & 0xFF = 255 gives "FF", so the result is "0AFF". Null input gives null, and an
     * empty array gives an empty string.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(src.length);
        for (int i = 0; i < src.length; i++) {
            String hexString = Integer.toHexString(src[i] & 0xFF);
            if (hexString.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hexString.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * The object must be Serializable; otherwise writeObject throws NotSerializableException, an
     * IOException that is printed here before anything is written, so the old value stays. commit
     * writes synchronously.
     */
    public static void saveObject(String key, Object object) {
        SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            String hs = bytesToHexString(byteArrayOutputStream.toByteArray());
            editor.putString(key, hs);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a missing key, an empty stored string, or any read or class failure, such
     * as a class whose serialVersionUID has changed since the data was saved.
     */
    public static Object readObject(String key) {
        ObjectInputStream inputStream = null;
        try {
            SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            if (preferences.contains(key)) {
                String hs = preferences.getString(key, "");
                if (TextUtils.isEmpty(hs))
                    return null;
                byte[] bs = StringToBytes(hs);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bs);
                inputStream = new ObjectInputStream(byteArrayInputStream);
                return inputStream.readObject();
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


    public static byte[] StringToBytes(String HexString) {
        // Upper-casing first lets lowercase hex through; an odd length or any non-hex character
        // gives null.
        HexString = HexString.toUpperCase().trim();
        if (HexString.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[HexString.length() / 2];
        int iStart = 0;
        int tempInt = 0;
        for (int i = 0; i < HexString.length(); i++) {
            int iTmp = HexString.charAt(i);
            if (iTmp >= '0' & iTmp <= '9') {
                iTmp -= '0';
            } else if (iTmp >= 'A' & iTmp <= 'F') {
                // Subtracting 'A' - 10 maps 'A'..'F' to 10..15; for example, 'C' (67) - 55 = 12.
                iTmp -= 'A' - 10;
            } else {
                return null;
            }
            // Even positions hold the high nibble and odd positions the low nibble: "1F" gives
            // 1*16 = 16, then 16 + 15 = 31, which is stored in bytes[0].
            if (i % 2 == 0) {
                iTmp *= 16;
                tempInt = iTmp;
            } else {
                tempInt += iTmp;
                bytes[iStart] = (byte) tempInt;
                iStart++;
            }
        }
        return bytes;
    }


    /**
     * Removes every key in the file, so the change counters then read 0 through getPrefsIntValue
     * instead of the 3 that clearAllPrefs sets.
     */
    public static void clearUserInfo() {
        SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }

    /**
     * A missing key gives an empty string.
     */
    public static String getPrefsValue(String key) {
        SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    public static void setPrefsValue(String key, String value) {
        SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A missing key gives the passed value.
     */
    public static Long getPrefsLongValue(String key, long value) {
        SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, value);
    }

    public static void setPrefsLongValue(String key, long value) {
        SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * A missing key gives 0.
     */
    public static Integer getPrefsIntValue(String key) {
        SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    public static void setPrefsIntValue(String key, int value) {
        SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putInt(key, value).apply();
    }


    /**
     * A missing key gives the passed value.
     */
    public static boolean getPrefsBooleanValue(String key, boolean value) {
        SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, value);
    }

    public static void setPrefsBooleanValue(String key, boolean value) {
        SharedPreferences preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(key, value).apply();
    }

}
