/*
 * Handles a opened OneSignal notification by parsing its additional data into a
 * NotificationPayload and opening a screen. A triple threat payload with a game id opens that game
 * board, and one without an id opens the triple threat screen. Anything else opens the main
 * activity. Each launch starts a one-intent task stack.
 */
package com.braridex.boxscoregamesapp.notifications

import android.content.Context
import android.content.Intent
import android.support.v4.app.TaskStackBuilder

import com.braridex.boxscoregamesapp.activities.MainActivity
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TTGameBoardActivity
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TripleThreatActivity
import com.google.gson.Gson
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal

import debug.log.Logger

class NotificationRouter(private val context: Context) : OneSignal.NotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenResult?) {
        val additionalData = result?.notification
                ?.payload
                ?.additionalData

        // When result or its data is null, this gives the text "null". Gson then returns a null
        // payload, so the main activity opens.
        val notificationJson = additionalData.toString()
        Logger.log("Notification JSON$notificationJson")
        val payload = Gson().fromJson(notificationJson, NotificationPayload::class.java)

        payload?.let {

            if (payload.gameType == NotificationPayload.tripleThreatGameType) {
                // A missing, empty or whitespace-only id such as " " takes the else branch to
                // TripleThreatActivity.
                val code = payload.tdGameId ?: ""
                if (!code.isBlank()) {
                    val gameIntent = Intent(context, TTGameBoardActivity::class.java)
                    gameIntent.putExtra(TTGameBoardActivity.gameIdKey, code)
                    // Android requires NEW_TASK when the context is not an Activity.
                    // REORDER_TO_FRONT brings an existing instance forward instead of stacking
                    // another.
                    gameIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
                    TaskStackBuilder.create(context).addNextIntent(gameIntent).startActivities()
                } else {
                    val ttLevelIntent = Intent(context, TripleThreatActivity::class.java)
                    ttLevelIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
                    TaskStackBuilder.create(context).addNextIntent(ttLevelIntent).startActivities()
                }
                // Returning here skips the main-activity fallback. Every other game type falls
                // through to it.
                return
            }
        }

        openMainActivity()
    }

    /**
     * This is public, so other code can open the main screen with the same flags.
     */
    fun openMainActivity() {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
        TaskStackBuilder.create(context).addNextIntent(intent).startActivities()
    }
}
