// Stands in for amirdew's JSON library (eu.amirs.JSON): a reader over org.json that never throws;
// a missing value reads as empty.
package eu.amirs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSON {

    private final Object mValue;

    /** A string is parsed (an object, an array or a plain value); anything else is wrapped. */
    public JSON(Object value) {
        this(value instanceof String ? parse(((String) value).trim()) : value, true);
    }

    /** Wraps a value read out of the parsed tree as it is. */
    private JSON(Object value, boolean parsed) {
        mValue = value;
    }

    private static Object parse(String text) {
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text);
            }
        } catch (JSONException e) {
            return null;
        }
        return text;
    }

    /** The length of an object or array, otherwise 0. */
    public int count() {
        if (mValue instanceof JSONArray) {
            return ((JSONArray) mValue).length();
        }
        return mValue instanceof JSONObject ? ((JSONObject) mValue).length() : 0;
    }

    public JSON index(int index) {
        return new JSON(mValue instanceof JSONArray ? ((JSONArray) mValue).opt(index) : null, true);
    }

    public JSON key(String key) {
        return new JSON(mValue instanceof JSONObject ? ((JSONObject) mValue).opt(key) : null, true);
    }

    public String stringValue() {
        return mValue == null || mValue == JSONObject.NULL ? "" : String.valueOf(mValue);
    }
}
