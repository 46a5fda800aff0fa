/*
 * Carries either a found location with its city and state, or a failure whose location is empty
 * and whose isValid is false, so callers check isValid before using city or state.
 */
package com.braridex.boxscoregamesapp.models

import android.location.Location

class LocationResult {
    private val location: Location
    val city: String
    val state: String

    private var valid: Boolean = false

    val isValid: Boolean
        get() = valid

    constructor(location: Location, city: String, state: String) {
        valid = true
        this.location = location
        this.city = city
        this.state = state
    }

    constructor(error: String) {
        valid = false
        this.location = Location("")
        this.city = ""
        this.state = ""
    }

    companion object {

        private var errorMessage = "ERROR_NO_GPS_PERMISSION"

        fun getErrorMessage(): String {
            return errorMessage
        }
    }
}
