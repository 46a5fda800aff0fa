/*
 * Declares the Retrofit service for the BoxScore server. Each method targets one json.php
 * endpoint, and the operation is chosen by the q value fixed in its path. Every method returns a
 * Call, so nothing is sent until the caller executes or enqueues it. Typed results go through the
 * Retrofit instance's converter. ResponseBody results stay raw, so ApiUtils.isSuccessResponse can
 * read their success flag. @Query values are added to the fixed query string, while @Field methods
 * send a form body and so need @FormUrlEncoded.
 */
package com.braridex.boxscoregamesapp.networking

import com.braridex.boxscoregamesapp.models.GameCode
import com.braridex.boxscoregamesapp.models.CreateGame
import com.braridex.boxscoregamesapp.models.JoinGame
import com.braridex.boxscoregamesapp.models.GameLocation
import com.braridex.boxscoregamesapp.models.PrizeHub
import com.braridex.boxscoregamesapp.models.ezgame.GameLists
import com.braridex.boxscoregamesapp.models.ezgame.PrizeProgress
import com.braridex.boxscoregamesapp.models.ezgame.SportingEventList
import com.braridex.boxscoregamesapp.models.ezgame.detail.LiveGame
import com.braridex.boxscoregamesapp.models.triplethreat.GameBoard
import com.braridex.boxscoregamesapp.models.triplethreat.GameLobby

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface BoxScoreApi {

    /**
     * This is a POST, but the username travels in the query string, so the request body is empty.
     */
    @POST("json.php?q=createUser&osid=2")
    fun bsCreateUser(@Query("username") name: String): Call<ResponseBody>

    @GET("json.php?q=BSUserPrizes&osid=2&v=1.6.5")
    fun getPrizes(@Query("uuid") uuid: String): Call<PrizeHub>

    @GET("json.php?q=EZSportingEventList")
    fun getEzSportingEventList(@Query("uuid") uuid: String): Call<SportingEventList>

    @POST("json.php?q=updateUserSocial")
    fun updateUserSocial(@Query("uuid") uuid: String, @Query("phone_number") phoneNumber: String): Call<ResponseBody>

    /**
     * Unless the caller passes another status, "1" is sent. clearPrize uses the same operation
     * with status 3 fixed in its path.
     */
    @PUT("json.php?q=BSRedeemPrize&osid=2&v=1.6.5")
    fun redeemPrize(
            @Query("uuid") uuid: String,
            @Query("prizeId") prizeId: String,
            @Query("status") status: String = "1"
    ): Call<ResponseBody>

    @GET("json.php?q=CalculateEZPoints")
    fun calculateEzPoints(@Query("uuid") uuid: String): Call<PrizeProgress>

    /**
     * Despite its name, this POSTs the position as form fields and parses the reply as a
     * GameLocation.
     */
    @FormUrlEncoded
    @POST("json.php?q=BSLocationServices&osid=2&v=1.6.5")
    fun getVenue(
            @Field("uuid") uuid: String,
            @Field("latitude") latitude: String,
            @Field("longitude") longitude: String,
            @Field("city") city : String,
            @Field("state") state : String) : Call<GameLocation>

    @PUT("json.php?q=BSUserGameInvitations&osid=2&v=1.6.5")
    fun associateNotificationId(@Query("uuid") uuid: String, @Query("notificationId") notificationId: String): Call<ResponseBody>

    @PUT("json.php?q=BSRedeemPrize&osid=2&v=1.6.5&status=3")
    fun clearPrize(@Query("uuid") uuid: String, @Query("prizeId") prizeId: String): Call<ResponseBody>

    @GET("json.php?q=EZGameList")
    fun getEzGameList(@Query("uuid") uuid: String): Call<GameLists>

    /**
     * The result type is written out in full because the imported LiveGame is the ezgame.detail
     * one, a different type that getEzGame returns.
     */
    @GET("json.php?q=EZGameResults")
    fun getEzGameResults(@Query("uuid") uuid: String, @Query("groupGameId") groupGameId: String): Call<com.braridex.boxscoregamesapp.models.ezgame.LiveGame>

    @GET("json.php?q=EZGame")
    fun getEzGame(@Query("uuid") uuid: String, @Query("groupGameId") groupGameId: String): Call<LiveGame>

    /**
     * Phone numbers and friend ids each go in one form field, so the caller must join several
     * values into a single string.
     */
    @FormUrlEncoded
    @POST("json.php?q=CreateEZGame")
    fun createEzGame(
            @Field("uuid") uuid: String,
            @Field("groupName") groupName: String,
            @Field("sportingEventId") sportingEventId: String,
            @Field("phone_nums") phoneNums: String,
            @Field("bs_friend_ids") bsFriendIds: String
    ): Call<ResponseBody>

    // Triple Threat

    @GET("json.php?q=TDLobby&osid=2&v=1.6.5")
    fun getTTGameList(@Query("uuid") uuid: String): Call<GameLobby>

    /**
     * Only the user and the TD game id are sent, and the raw body comes back for a success check.
     */
    @PUT("json.php?q=activateBoomMode&osid=2&v=1.6.5")
    fun activateBoomMode(@Query("uuid") uuid: String, @Query("TDGameId") tdGameId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("json.php?q=EZJoinFriendsGame&osid=2&v=1.6.5")
    fun joinGame(
            @Field("uuid") uuid: String,
            @Field("tdGameCode") tdGameCode: String
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("json.php?q=FriendsGameInfo&osid=2&v=1.6.5")
    fun getFriendsGameInfo(
            @Field("uuid") uuid: String,
            @Field("tdGameCode") tdGameCode: String
    ): Call<JoinGame>

    /**
     * Unlike the other triple threat calls, this sends no uuid, only the game id.
     */
    @GET("json.php?q=startFriendsGame&osid=2&v=1.6.5")
    fun startTTGame(@Query("tdGameId") tdGameId: String): Call<ResponseBody>

    @GET("json.php?q=TDSportingEventList&osid=2&v=1.6.5")
    fun getSportingEvents(@Query("uuid") uuid: String): Call<CreateGame>


    @GET("json.php?q=TDGame&osid=2&v=1.6.5")
    fun getTTGameBoard(
            @Query("uuid") uuid: String,
            @Query("TDGameId") tdGameId: String
    ): Call<GameBoard>

    /**
     * This overload also sends friend_game and parses the reply as a GameCode. The three-argument
     * overload below posts to the same operation without that field and returns the raw body.
     * Kotlin picks between them by argument count.
     */
    @FormUrlEncoded
    @POST("json.php?q=CreateTDGame&osid=2&v=1.6.5")
    fun createTTGame(
            @Field("uuid") uuid: String,
            @Field("groupName") groupName: String,
            @Field("sportingEventId") sportingEventId: String,
            @Field("friend_game") friendGame: String
    ): Call<GameCode>


    @FormUrlEncoded
    @POST("json.php?q=CreateTDGame&osid=2&v=1.6.5")
    fun createTTGame(
            @Field("uuid") uuid: String,
            @Field("groupName") groupName: String,
            @Field("sportingEventId") sportingEventId: String
    ): Call<ResponseBody>

    /**
     * An empty companion still lets code declare extension functions on BoxScoreApi.Companion.
     */
    companion object
}
