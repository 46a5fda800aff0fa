/*
 * Holds shared helpers for server replies and S3 transfers. It provides JSON key names, an
 * in-place int-to-boolean rewrite for a JsonObject, a success check on raw bodies and a
 * TransferUtility factory backed by Cognito credentials. The object keeps no state between calls.
 */
package com.braridex.boxscoregamesapp.networking.support

import android.content.Context

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

import debug.log.Logger

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

object ApiUtils {

    /**
     * Keys read from JSON replies. isSuccessResponse reads successKey.
     */
    val successKey = "success"
    val errorMessageKey = "errorMessage"
    val userIdKey = "userId"
    val uuidKey = "uuid"

    val pictureBucket = "boxscore-user-pictures"

    /**
     * Any nonzero value counts as true, so 2 and -1 both give true and only 0 gives false.
     */
    private fun Int.toBoolean(): Boolean = this != 0

    /**
     * This mutates the given object and returns that same object. For example, {"active":1}
     * becomes {"active":true}. An absent key leaves the object unchanged. A JSON null or a
     * non-numeric value makes asInt throw, and the exception reaches the caller.
     */
    fun convertIntPropertyToBoolean(json: JsonObject, jsonProperty: String): JsonObject {
        val element = json[jsonProperty]
        return element?.let {
            json.addProperty(jsonProperty, element.asInt.toBoolean())
            json
        } ?: json
    }

    /**
     * True only for a JSON object whose success is 1; false for any other body. Reading the body consumes it, so this
     * response cannot be read again.
     */
    fun isSuccessResponse(response: Response<ResponseBody>): Boolean {
        return try {
            val parser = JsonParser()
            // Retrofit's body() is null for unsuccessful HTTP responses. The !! then throws, and
            // the NullPointerException catch below turns that into false.
            val jsonReader = parser.parse(response.body()!!.string().trim())
            jsonReader?.let {
                if (it.isJsonObject) {
                    val jsonResponse = jsonReader.asJsonObject
                    val success = jsonResponse[successKey]
                    // A missing key gives null and so false. A string "1" also passes because
                    // asInt parses it.
                    success?.asInt == 1
                } else {
                    false
                }
            } ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } catch (e: NullPointerException) {
            e.printStackTrace()
            Logger.logError(e.localizedMessage)
            false
        } catch (e: JsonParseException) {
            // A body that is not JSON, such as an error page
            e.printStackTrace()
            false
        } catch (e: NumberFormatException) {
            // A success value that is not a number
            e.printStackTrace()
            false
        }
    }

    /**
     * Each call builds a new credentials provider and S3 client in us-east-1, so callers that want
     * reuse must keep the result.
     */
    fun createTransferUtility(context: Context): TransferUtility {
        val credentialsProvider = CognitoCachingCredentialsProvider(
                context,
                "us-east-1:IDENTITY_POOL_ID",
                Regions.US_EAST_1
        )
        val s3Client: AmazonS3 = AmazonS3Client(credentialsProvider)
        return TransferUtility(s3Client, context)
    }
}
