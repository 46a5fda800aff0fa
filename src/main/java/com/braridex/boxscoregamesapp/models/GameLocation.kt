package com.braridex.boxscoregamesapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GameLocation {

    @Expose @SerializedName("locationName") var locationName: String? = null
    @Expose @SerializedName("location_id") var locationId: Int? = null

    /**
     * Shared by every instance and open to reassignment anywhere at runtime.
     */
    companion object {
        /* Set default values */
        var minPlayers = 4
        var maxPlayers = 6
        /* Id of the default venue, the one the server answers where no venue holds the location */
        val defaultId = 1
    }
}
