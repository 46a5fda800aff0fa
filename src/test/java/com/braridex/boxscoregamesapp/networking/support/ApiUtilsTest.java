/*
 * Checks two JSON helpers reached through the ApiUtils Kotlin object's INSTANCE. The first decides
 * whether a Retrofit response counts as a success. The second rewrites integer properties of a
 * Gson JsonObject as booleans.
 */
package com.braridex.boxscoregamesapp.networking.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Test;

public class ApiUtilsTest {

    /**
     * Wraps the given text as the JSON body of a successful Retrofit response, so the cases below
     * differ only in the body.
     */
    private static boolean isSuccess(String body) {
        return ApiUtils.INSTANCE.isSuccessResponse(
                Response.success(ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void successMeansAnObjectWithSuccessOne() {
        assertTrue(isSuccess("{\"success\":1}"));
        assertFalse(isSuccess("{\"success\":0}"));
        // An array body and an object without the key both give false rather than an exception.
        assertFalse(isSuccess("[1]"));
        assertFalse(isSuccess("{}"));
        // A body that would pass still fails when the HTTP status is 500.
        assertFalse(ApiUtils.INSTANCE.isSuccessResponse(Response.error(500,
                ResponseBody.create(MediaType.parse("application/json"), "{\"success\":1}"))));
    }

    @Test
    public void intPropertiesBecomeBooleans() {
        JsonObject json = new JsonParser().parse("{\"a\":2,\"b\":0,\"c\":\"1\"}").getAsJsonObject();
        for (String key : new String[] {"a", "b", "c", "missing"}) {
            json = ApiUtils.INSTANCE.convertIntPropertyToBoolean(json, key);
        }
        // Nonzero 2 becomes true, 0 becomes false, the string "1" also becomes true, and the
        // missing key adds nothing.
        assertEquals("{\"a\":true,\"b\":false,\"c\":true}", json.toString());
    }
}
