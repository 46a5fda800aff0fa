// Stand-in for the Kotlin Android Extensions' synthetic views of layout activity_game_over (the compiler
// plugin is not available for Maven): each property finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_game_over

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.braridex.boxscoregamesapp.R

val Activity.activity_backgroundImageView: ImageView get() = findViewById<ImageView>(R.id.activity_backgroundImageView)!!
val Activity.appbarInclude: View get() = findViewById<View>(R.id.appbarInclude)!!
val Activity.game_over_playersInclude: View get() = findViewById<View>(R.id.game_over_playersInclude)!!
val Activity.prizeTextView: TextView get() = findViewById<TextView>(R.id.prizeTextView)!!
val Activity.resultsTextView: TextView get() = findViewById<TextView>(R.id.resultsTextView)!!
