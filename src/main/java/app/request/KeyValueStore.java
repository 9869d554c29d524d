package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public abstract class KeyValueStore {
    public static void putString(String key, String value) {
        if (TextUtils.isEmpty(MMKV.getRootDir())) {
            return;
        }
        getStore().encode(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(MMKV.getRootDir())) {
            return;
        }
        getStore().encode(key, value);
    }

    public static boolean getBoolean(String key) {
        if (TextUtils.isEmpty(MMKV.getRootDir())) {
            return false;
        }
        return getStore().decodeBool(key);
    }

    public static String getString(String key) {
        if (TextUtils.isEmpty(MMKV.getRootDir())) {
            return "";
        }
        return getStore().decodeString(key, "");
    }

    public static MMKV getStore() {
        // 文件中键值对存储
        return MMKV.mmkvWithID("Rx", 2);
    }

    /**
     * 初始化文件中键值对存储模块
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        MMKV.initialize(context);
    }
}
