/*
 * Reads a string field, giving null when the key is missing or holds JSON null.
 */
package androidutil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {

    public static String getStringOrNull(JSONObject jsonObject, String key) throws  JSONException{
        return (jsonObject.has(key) && !jsonObject.isNull(key)) ? jsonObject.getString(key) : null;
    }
}
