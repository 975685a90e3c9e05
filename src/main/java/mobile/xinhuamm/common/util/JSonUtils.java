/*
 * Parses JSON with one shared Gson instance; Gson's malformed-text exceptions extend
 * JsonParseException, so such input yields null.
 */
package mobile.xinhuamm.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JSonUtils {

    private static final Gson GSON = new Gson();

    /** 把JSON文本解析为对象；文本不合法时返回null */
    public static <T> T getObjectFromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
