/*
 * Wraps one Gson per instance: toJson serializes any object, and fromJson binds text to a class
 * while turning parse errors into null.
 */
package copy.google.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON binding over Gson.
 */
public class JSON {
    private final Gson gson = new Gson();

    /**
     * Null for text that can't be read as the type, as the callers expect.
     */
    public <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            // Syntax and type-mismatch errors are JsonParseException subclasses, so they end here
            // as null.
            return null;
        }
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
