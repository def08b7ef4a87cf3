/*
 * Wraps one shared Gson to turn JSON text into objects, lists and sorted string maps, and objects
 * back into JSON. The Gson sits in a static field that only the constructor assigns, normally
 * through the lazily built singleton in getInstance(). getGson() and jsonToBean() call
 * getInstance() first for that reason, while jsonToList() and getTreeMap() use the field without
 * that call. Those two return null for empty input or any parse exception.
 */
package com.pro.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

public class XYGsonUtil {
    private static final String TAG = "XYGsonUtil";

    private static Gson mGson;
    private static XYGsonUtil mGsonUtil;

    /**
     * Each constructor call replaces the shared static Gson, not a per-instance copy.
     */
    public XYGsonUtil() {
        mGson = new Gson();
    }

    public static XYGsonUtil getInstance() {
        if (mGsonUtil == null) {
            synchronized (XYGsonUtil.class) {
                // Second null check inside the lock stops two threads that both saw null from
                // building two instances.
                if (mGsonUtil == null)
                    mGsonUtil = new XYGsonUtil();
            }
        }
        return mGsonUtil;
    }

    public static Gson getGson() {
        getInstance();
        return mGson;
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }

    public <T> T convert(String json, Class<T> tClass) {
        return fromJson(json, tClass);
    }

    public String toJson(Object object) {
        return mGson.toJson(object);
    }

    /**
     * 将json 转成 实体类对象
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T jsonToBean(String gsonString, Class<T> cls) {
        // Calls getInstance() first so mGson is set before it is used.
        getInstance();
        T t = null;
        if (mGson != null) {
            t = mGson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 将json 转成 实体类集合
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> ArrayList<T> jsonToList(String gsonString, Class<T> cls) {
        if (!TextUtils.isEmpty(gsonString)) {
            try {
                // Builds the runtime type ArrayList<cls>, e.g. ArrayList<User> for User.class, so
                // Gson knows the element type to create.
                Type type = TypeToken.getParameterized(ArrayList.class, cls).getType();
                ArrayList<T> array = mGson.fromJson(gsonString, type);
                return array;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static TreeMap<String, String> getTreeMap(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous subclass keeps the TreeMap<String, String> type arguments at
                // runtime for Gson, and the parsed entries end up sorted by key.
                Type type = new TypeToken<TreeMap<String, String>>() {
                }.getType();
                TreeMap<String, String> param = mGson.fromJson(json, type);
                return param;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
