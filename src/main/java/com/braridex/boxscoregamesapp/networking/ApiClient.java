/*
 * Builds the app's single BoxScoreApi through Retrofit, using the base URL from string resources.
 * Responses are parsed by a Gson instance with hand-written deserializers for the listed model
 * types. An OkHttp client logs each request's URL and headers, the elapsed time and headers of its
 * response, and the full response body. The client is built once in the constructor, and getApi
 * hands out that same instance.
 */
package com.braridex.boxscoregamesapp.networking;

import android.content.Context;

import com.braridex.boxscoregamesapp.R;
import com.braridex.boxscoregamesapp.models.JoinGame;
import com.braridex.boxscoregamesapp.models.PrizeHub;
import com.braridex.boxscoregamesapp.models.ezgame.GameSummary;
import com.braridex.boxscoregamesapp.models.ezgame.SportingEvent;
import com.braridex.boxscoregamesapp.models.ezgame.detail.LiveGame;
import com.braridex.boxscoregamesapp.models.triplethreat.GameBoard;
import com.braridex.boxscoregamesapp.models.triplethreat.GameHistoryItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import debug.log.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private BoxScoreApi api;

    public ApiClient(Context context) {
        // Retrofit rejects a base URL that does not end in "/", so the resource value must end
        // with one.
        String base = context.getString(R.string.api_base_url);

        // Each registered deserializer replaces Gson's reflective mapping for exactly that class.
        // Any other type in a response is still mapped field by field.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(GameSummary.class, new GameSummary.Deserializer())
                .registerTypeAdapter(SportingEvent.class, new SportingEvent.Deserializer())
                .registerTypeAdapter(LiveGame.class, new LiveGame.LiveGameDeserializer())
                .registerTypeAdapter(JoinGame.class, new JoinGame.JoinGameDeserializer())
                .registerTypeAdapter(GameBoard.class, new GameBoard.GameBoardDeserializer())
                .registerTypeAdapter(GameHistoryItem.class, new GameHistoryItem.GameHistoryItemDeserializer())
                .registerTypeAdapter(PrizeHub.class, new PrizeHub.PrizeHubDeserializer())
                .create();

        // Every call made through the api passes through this interceptor before reaching the
        // network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Creates the proxy once, and all callers share it through getApi.
        this.api = retrofit.create(BoxScoreApi.class);
    }

    private class LoggingInterceptor implements okhttp3.Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // Elapsed time is taken with nanoTime and divided by 1e6 for milliseconds, so
            // 2,500,000 ns is logged as 2.5ms.
            long t1 = System.nanoTime();
            Logger.log(String.format("Sending request \n%s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            Logger.log(String.format("Received response for \n%s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            // The body can only be read once, so it is rebuilt after logging
            String body = new String(response.body().bytes());
            Logger.log("Response:\n" + body);

            // Only the body is swapped, so status and headers are kept. Keeping the original
            // content type lets the Gson converter downstream parse the logged text as before.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
        }
    }

    public BoxScoreApi getApi() {
        return api;
    }
}
