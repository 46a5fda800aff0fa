/*
 * Turns a Location from the intent into a city and state and sends them to a ResultReceiver that
 * also comes in the intent. onHandleIntent stores the receiver in a field first, then asks
 * Geocoder for at most one address at the location's coordinates. An IOException, an
 * IllegalArgumentException or an empty result sends failureCode with empty strings. Otherwise
 * deliverResult packs the city and state into a Bundle under the companion keys and sends
 * successCode.
 */
package com.braridex.boxscoregamesapp.services

import android.app.IntentService
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import java.io.IOException
import java.util.Locale

class FetchAddressIntentService : IntentService("FetchAddressIntentService") {
    private val logTag = "FetchAddressService"
    private var resultReceiver: ResultReceiver? = null

    companion object {
        val successCode = 0
        var failureCode = 1
        var tag = "BoxScore.FetchAddressIntentService"
        var receiverKey = tag + ".RECEIVER"
        var resultCityKey = tag + ".RESULT_CITY"
        var resultStateKey = tag + ".RESULT_STATE"
        var locationDataExtraKey = tag + ".LOCATION_DATA_EXTRA"
    }

    override fun onHandleIntent(intent: Intent?) {
        var errorMessage = ""

        // Kept in a field because deliverResult sends through it; if this extra is missing,
        // results are silently dropped.
        resultReceiver = intent?.getParcelableExtra(receiverKey)

        val location = intent?.getParcelableExtra<Location>(locationDataExtraKey)

        val geocoder = Geocoder(this, Locale.getDefault())
        var addresses: List<Address>? = null

        try {
            addresses = geocoder.getFromLocation(location!!.latitude, location.longitude, 1)
        } catch (ioException: IOException) {
            errorMessage = "IO Problem"
            Log.e(logTag, errorMessage, ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            errorMessage = "Invalid coordinates"
            Log.e(logTag, errorMessage + ". " + "Latitude = " + location!!.latitude + ", Longitude = " + location.longitude, illegalArgumentException)
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.isEmpty()) {
            // An empty message means no exception was caught, so the geocoder itself found
            // nothing.
            if (errorMessage.isEmpty()) {
                Log.e(logTag, "No addresses")
            }
            deliverResult(FetchAddressIntentService.failureCode, "", "")
        } else {
            val address = addresses[0]
            // Falls back to subAdminArea when locality is null; if both are null, deliverResult
            // stores an empty city.
            val city = address.locality ?: address.subAdminArea
            val state = address.adminArea
            try {
                deliverResult(FetchAddressIntentService.successCode, city, state)
            } catch (exception: NullPointerException) {
                deliverResult(FetchAddressIntentService.failureCode, "", "")
                timber.log.Timber.e(exception)
            }
        }
    }

    //send the information to the receiver
    private fun deliverResult(resultCode: Int, city: String?, state: String) {
        // A null city is stored as an empty string, so the city key is always present in the
        // bundle.
        val bundle = Bundle()
        if (city != null)
            bundle.putString(FetchAddressIntentService.resultCityKey, city)
        else
            bundle.putString(FetchAddressIntentService.resultCityKey, "")

        bundle.putString(FetchAddressIntentService.resultStateKey, state)
        resultReceiver?.send(resultCode, bundle)
    }

}
