/*
 * Static wrappers around one shared Gson instance: the Class overload for plain types, the Type
 * overload for generic ones, such as a TypeToken's getType() for a list.
 */
package com.tornenor.base.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON parsing with Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * For generic types such as lists, given as a Type.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
