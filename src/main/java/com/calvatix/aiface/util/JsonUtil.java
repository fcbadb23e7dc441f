/*
 * Wraps org.json so that parse and lookup errors never reach the caller as checked exceptions;
 * each failure has its stack trace printed and a fallback is returned.
 */
package com.calvatix.aiface.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * org.json lookups without checked exceptions: a missing or malformed part gives an empty
     * object or "".
     */
    public static class Json {

        /**
         * Invalid text gives an empty object, so the getObj and getString calls chained after it
         * also return fallbacks; for example, getString(getObj(newJSONObject("x"), "data"),
         * "name") returns "".
         */
        public static JSONObject newJSONObject(String text) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }

        public static JSONObject getObj(JSONObject object, String name) {
            try {
                return object.getJSONObject(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }

        public static String getString(JSONObject object, String name) {
            try {
                // A present value that is not a string, such as a number, comes back as its text;
                // only a lookup that throws falls back.
                return object.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
