/*
 * Shares one Gson instance for every conversion. Gson instances are thread-safe, so concurrent
 * callers can share it.
 */
package com.daldavan.qtg.adintercomsys.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
