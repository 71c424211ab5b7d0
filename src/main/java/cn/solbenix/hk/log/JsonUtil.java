/*
 * Converts between JSON text and objects with a new Gson instance per call, turning null input
 * into null output.
 */
package cn.solbenix.hk.log;

import com.google.gson.Gson;

public class JsonUtil {

    /**
     * Returns null for null input or for a parse error, which is only logged; the caller casts the
     * result.
     */
    public static <T> Object fromJson(String json, Class<T> clazz) {
        Object entity = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                entity = gson.fromJson(json, clazz);
            } catch (Exception ex) {
                LogUtil.logError("Json解析异常" + ex.getMessage());
            }
        }
        return entity;
    }

    public static String toJson(Object response) {
        if (response == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(response);
    }
}
