// Stand-in for the Kotlin Android Extensions' synthetic views of layout activity_select_body (the compiler
// plugin is not available for Maven): each property finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_select_body

import android.app.Activity
import android.support.design.widget.FloatingActionButton
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.braridex.boxscoregamesapp.R

/**
 * Each property here calls findViewById on every access and throws if the view is missing, unlike
 * the Kotlin Android Extensions, which cache found views and yield null.
 */
val Activity.appbarInclude: View get() = findViewById<View>(R.id.appbarInclude)!!
val Activity.backgroundImageView: ImageView get() = findViewById<ImageView>(R.id.backgroundImageView)!!
val Activity.body_selectorSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.body_selectorSeekBar)!!
val Activity.button_saveFAB: FloatingActionButton get() = findViewById<FloatingActionButton>(R.id.button_saveFAB)!!
val Activity.hair_selectorSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.hair_selectorSeekBar)!!
val Activity.hoopImageView: ImageView get() = findViewById<ImageView>(R.id.hoopImageView)!!
val Activity.player_faceImageView: ImageView get() = findViewById<ImageView>(R.id.player_faceImageView)!!
val Activity.player_hairImageView: ImageView get() = findViewById<ImageView>(R.id.player_hairImageView)!!
val Activity.player_uniformImageView: ImageView get() = findViewById<ImageView>(R.id.player_uniformImageView)!!
val Activity.progressFrameLayout: View get() = findViewById<View>(R.id.progressFrameLayout)!!
val Activity.sex_femaleCheckedTextView: View get() = findViewById<View>(R.id.sex_femaleCheckedTextView)!!
val Activity.sex_maleCheckedTextView: View get() = findViewById<View>(R.id.sex_maleCheckedTextView)!!
val Activity.share_instagramLinearLayout: View get() = findViewById<View>(R.id.share_instagramLinearLayout)!!
val Activity.share_shareLinearLayout: View get() = findViewById<View>(R.id.share_shareLinearLayout)!!
