package com.wellatra.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson. fromJson takes JSON text or an already parsed object (such as
 * HttpBaseBean.getData(), a map or list), which is converted to the wanted type.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(Object json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(Object json, Type type) {
        if (json == null) {
            return null;
        }
        if (json instanceof String) {
            return GSON.fromJson((String) json, type);
        }
        return GSON.fromJson(GSON.toJsonTree(json), type);
    }
}
