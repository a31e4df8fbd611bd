package com.ralnenor.sdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson wrapper. Whole numbers in untyped values (maps, Object fields) are read as Long, others
 * as Double.
 */
public class JsonUtil {

    private static final JsonUtil instance = new JsonUtil();

    private final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    public static JsonUtil getInstance() {
        return instance;
    }

    /**
     * Parses JSON into the given class; null for null, empty or unreadable text.
     */
    public <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return instance.gson.toJson(obj);
    }

    /**
     * Parses a JSON object into a map; null for null, empty or unreadable text.
     */
    public static Map<String, Object> fromJson(String json) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return instance.gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
