package com.braridex.boxscoregamesapp.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.braridex.boxscoregamesapp.networking.support.ApiUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import gameserver.GameServer;
import okhttp3.ResponseBody;
import retrofit2.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own BoxScoreApi (ApiClient) against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class BoxScoreApiTest {

    private BoxScoreApi api;

    @Before
    public void startServer() {
        Context context = RuntimeEnvironment.getApplication();
        GameServer.reset(context);
        api = new ApiClient(context).getApi();
    }

    private static JsonObject json(Call<ResponseBody> call) throws IOException {
        return new JsonParser().parse(call.execute().body().string()).getAsJsonObject();
    }

    private String newUser(String name) throws IOException {
        return json(api.bsCreateUser(name)).get("uuid").getAsString();
    }

    @Test
    public void usersAreCreatedOnceByName() throws IOException {
        JsonObject created = json(api.bsCreateUser("Sam"));
        assertEquals(1, created.get("success").getAsInt());
        assertEquals("That user name is taken.", json(api.bsCreateUser("sam")).get("errorMessage").getAsString());
        assertEquals(0, json(api.bsCreateUser(" ")).get("success").getAsInt());
        assertTrue(ApiUtils.INSTANCE.isSuccessResponse(
                api.updateUserSocial(created.get("uuid").getAsString(), "+15555550100").execute()));
        assertEquals(0, json(api.updateUserSocial("nobody", "+15555550100")).get("success").getAsInt());
    }
}
