// Stand-in for the Kotlin Android Extensions' synthetic views of layout activity_triple_threat_game_board (the compiler
// plugin is not available for Maven): each property finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_triple_threat_game_board

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.braridex.boxscoregamesapp.R

/**
 * Each property looks up its view by id in the activity on every read, unlike the Kotlin Android
 * Extensions, which cache found views per activity; here an id missing from the current layout
 * throws NullPointerException instead of giving null.
 */
val Activity.activity_backgroundImageView: ImageView get() = findViewById<ImageView>(R.id.activity_backgroundImageView)!!
val Activity.appbarInclude: View get() = findViewById<View>(R.id.appbarInclude)!!
val Activity.away_team_infoInclude: View get() = findViewById<View>(R.id.away_team_infoInclude)!!
val Activity.boomImageView: ImageView get() = findViewById<ImageView>(R.id.boomImageView)!!
val Activity.boom_buttonRelativeLayout: View get() = findViewById<View>(R.id.boom_buttonRelativeLayout)!!
val Activity.boom_counterTextView: TextView get() = findViewById<TextView>(R.id.boom_counterTextView)!!
val Activity.boom_explanationLinearLayout: View get() = findViewById<View>(R.id.boom_explanationLinearLayout)!!
val Activity.boom_titleTextView: View get() = findViewById<View>(R.id.boom_titleTextView)!!
val Activity.game_codeTextView: TextView get() = findViewById<TextView>(R.id.game_codeTextView)!!
val Activity.game_playersInclude: View get() = findViewById<View>(R.id.game_playersInclude)!!
val Activity.halftimeInclude: View get() = findViewById<View>(R.id.halftimeInclude)!!
val Activity.home_team_infoInclude: View get() = findViewById<View>(R.id.home_team_infoInclude)!!
val Activity.hoopImageView: ImageView get() = findViewById<ImageView>(R.id.hoopImageView)!!
val Activity.player_scoreboardInclude: View get() = findViewById<View>(R.id.player_scoreboardInclude)!!
val Activity.player_uniformImageView: ImageView get() = findViewById<ImageView>(R.id.player_uniformImageView)!!
val Activity.prize_infoInclude: View get() = findViewById<View>(R.id.prize_infoInclude)!!
val Activity.rootRelativeLayout: View get() = findViewById<View>(R.id.rootRelativeLayout)!!
val Activity.scoreboard_quarterTextView: TextView get() = findViewById<TextView>(R.id.scoreboard_quarterTextView)!!
val Activity.scoreboard_timeTextView: TextView get() = findViewById<TextView>(R.id.scoreboard_timeTextView)!!
val Activity.shareImageView: ImageView get() = findViewById<ImageView>(R.id.shareImageView)!!
val Activity.share_codeLinearLayout: View get() = findViewById<View>(R.id.share_codeLinearLayout)!!
