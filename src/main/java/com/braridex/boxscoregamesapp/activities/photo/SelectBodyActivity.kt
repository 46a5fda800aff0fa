/*
 * Lets the user dress a captured photo in a uniform and optional hair, then save or share the
 * composed picture. Two seek bars pick drawables by number; `updatePreview` shows them as separate
 * image layers. `composePhoto` builds the real image on a background thread: decode, stretch,
 * mask, shrink, then draw onto the uniform and hair art. The result is kept in `resultBitmap`,
 * which `shareImage` and `saveResult` read afterwards. Saving writes a PNG to public Pictures,
 * records its path, logs an analytics event, uploads the file to an S3 bucket and finishes.
 * `createImageFile` overwrites `picturePath` each time it runs, so later steps use the newest
 * file.
 */
package com.braridex.boxscoregamesapp.activities.photo

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.utils.ScreenUtils
import com.braridex.boxscoregamesapp.networking.support.ApiUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import timber.log.Timber

import kotlinx.android.synthetic.main.activity_select_body.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

class SelectBodyActivity : BoxScoreActivity() {

    /**
     * Starts as the photo path from the intent extra, but `createImageFile` replaces it with each
     * output path; `saveResult` stores it and `uploadPhoto` uploads it.
     */
    private lateinit var picturePath: String

    /**
     * The captured photo. It is deleted on back press and after a successful save.
     */
    private var photoFile: File? = null
    /**
     * The PNG written for sharing; `onDestroy` deletes it.
     */
    private var shareFile: File? = null
    /**
     * Last composed image. It is written on `composePhoto`'s background thread and read by
     * `shareImage` and `saveResult`.
     */
    private var resultBitmap: Bitmap? = null

    /**
     * Pixel size of the decoded source photo, used only in the analytics event.
     */
    var photoHeight = 0
    var photoWidth = 0

    /**
     * Set by the share buttons before composing; `composePhoto` passes it on to `shareImage`.
     */
    var shareToInstagram = false

    /**
     * Size the masked photo is shrunk to before it is drawn onto the uniform art.
     */
    val targetWidth = 280
    val targetHeight = 498
    /**
     * Default offset at which `overlayBitmap` draws the photo onto the uniform.
     */
    private val overlayX = 223f
    private val overlayY = 300f
    /**
     * Intermediate size the photo is stretched to before masking. The mask is drawn at the origin
     * without scaling, so it lines up only at this size. Its 1080/1920 = 0.5625 ratio is also
     * logged.
     */
    val scaledWidth = 1080
    val scaledHeight = 1920

    override fun onCreate(savedInstanceState: Bundle?) {
        setDrawerEnabled(false)
        setLayoutResId(R.layout.activity_select_body)
        super.onCreate(savedInstanceState)

        setupToolbar()

        Picasso.with(this).load(R.drawable.img_tt_hoop).into(hoopImageView)
        Picasso.with(this).load(R.drawable.bg_camera_glow).fit().into(backgroundImageView)

        // The extra must be present; the `!!` operators throw if the extras or the string are
        // missing.
        picturePath = intent.extras!!.getString(EXTRA_PICTURE_PATH_KEY)!!
        photoFile = File(picturePath)

        setupSeekBars()

        // Saving recomposes from the current seek bar values and then saves once that composition
        // succeeds.
        button_saveFAB.setOnClickListener {
            composePhoto(photoFile, autoSave = true)
        }

        // Default it to disabled
        if (body_selectorSeekBar.progress == 0) {
            // `setupSeekBars` has just set body progress to 0, so this branch runs on every
            // create. Saving stays disabled, shown as a red close icon, until a body is picked.
            button_saveFAB.isEnabled = false
            button_saveFAB.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
            button_saveFAB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close))
        }

        // The first composition ignores the bars and uses the neutral uniform with no hair.
        composePhoto(photoFile, inProgress = true)

        // The share buttons start in their refusing mode; the body bar listener re-registers them
        // enabled.
        setupShareButtons(false)

        // Both sex options only explain, through a snackbar, why they cannot be chosen.
        val disabledTextViewClickHandler = View.OnClickListener { view ->
            Snackbar.make(button_saveFAB, R.string.camera_sex_choice_error, Snackbar.LENGTH_LONG).show()
        }

        sex_maleCheckedTextView.setOnClickListener(disabledTextViewClickHandler)
        sex_femaleCheckedTextView.setOnClickListener(disabledTextViewClickHandler)

    }

    override fun onDestroy() {
        shareFile?.delete()
        super.onDestroy()
    }

    private fun setupSeekBars() {

        // Hair 0 means no hair, and 1 to 16 pick a hair drawable.
        hair_selectorSeekBar.max = hairMax
        hair_selectorSeekBar.progress = 0
        hair_selectorSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updatePreview()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Do Nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Do Nothing
            }
        })

        body_selectorSeekBar.max = bodyMax
        body_selectorSeekBar.progress = 0
        body_selectorSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                var progress = progress
                // Body 0 is the neutral grey uniform, so it is only shown before a choice.
                // Dragging back to 0 snaps the bar to 1. Setting `progress` calls this listener
                // again with 1, which passes through without clamping.
                if (progress < 1) {
                    progress = 1
                    seekBar?.progress = progress
                }

                // The first real choice turns the save button into a green check.
                if (!button_saveFAB.isEnabled) {
                    button_saveFAB.isEnabled = true
                    button_saveFAB.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@SelectBodyActivity, R.color.green))
                    button_saveFAB.setImageDrawable(ContextCompat.getDrawable(this@SelectBodyActivity, R.drawable.ic_check))
                }

                Timber.d("Progress is now " + seekBar?.progress)
                updatePreview()
                // Registers fresh click listeners on every change so the share buttons now compose
                // and share.
                setupShareButtons(true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Do Nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Do Nothing
            }
        })
    }

    /**
     * Each call replaces both click listeners, and each listener keeps the `enabled` value it was
     * created with.
     */
    private fun setupShareButtons(enabled: Boolean) {

        share_shareLinearLayout.setOnClickListener {
            if (enabled) {
                shareToInstagram = false
                composePhoto(photoFile, shareImage = true)
            } else {
                Toast.makeText(this, getString(R.string.camera_share_error), Toast.LENGTH_SHORT).show()
            }
        }

        share_instagramLinearLayout.setOnClickListener {
            if (enabled) {
                shareToInstagram = true
                composePhoto(photoFile, shareImage = true)
            } else {
                Toast.makeText(this, getString(R.string.camera_share_error), Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onBackPressed() {
        photoFile?.delete()
        super.onBackPressed()
    }

    /**
     * Maps bar value to a drawable name: 0 gives "camera_playergrey" and 7 gives "camera_player7".
     * `getIdentifier` returns 0 when no drawable has that name.
     */
    private fun resolveBodyDrawable(value: Int): Int {
        val fileName: String
        when (value) {
            0 -> fileName = uniformPrefix + neutralSuffix
            else -> fileName = uniformPrefix + value
        }
        Timber.d("File name is: " + fileName)
        return resources.getIdentifier(fileName, "drawable", packageName)
    }

    /**
     * Returns null for 0, meaning no hair layer; 3 resolves "camera_hair3".
     */
    private fun resolveHairDrawable(value: Int): Int? {
        var fileName: String? = null
        when (value) {
            0 -> fileName = null
            else -> fileName = hairPrefix + value
        }
        Timber.d("File name is: " + fileName)
        if (fileName != null) {
            return resources.getIdentifier(fileName, "drawable", packageName)
        } else {
            return null
        }
    }

    /**
     * Preview only loads the chosen layers into their image views. The photo itself is composed
     * only by `composePhoto`.
     */
    private fun updatePreview() {
        val uniformResource = resolveBodyDrawable(body_selectorSeekBar.progress)
        val hairResource = resolveHairDrawable(hair_selectorSeekBar.progress)
        Picasso.with(this).load(uniformResource).into(player_uniformImageView)
        if (hairResource != null) {
            Picasso.with(this).load(hairResource).into(player_hairImageView)
        } else {
            player_hairImageView.setImageDrawable(null)
        }
    }

    /**
     * `inProgress` forces the neutral uniform and no hair, `shareImage` shares once composed, and
     * `autoSave` saves once composed. Resource ids are resolved on the calling thread before the
     * background work starts.
     */
    private fun composePhoto(photoFile: File?, inProgress: Boolean = false, shareImage: Boolean = false, autoSave: Boolean = false) {

        val uniformResource: Int
        val hairResource: Int?

        if (inProgress) {
            uniformResource = resolveBodyDrawable(0)
            hairResource = resolveHairDrawable(0)
        } else {
            uniformResource = resolveBodyDrawable(body_selectorSeekBar.progress)
            hairResource = resolveHairDrawable(hair_selectorSeekBar.progress)
        }

        // When the file is absent nothing is composed, and `resultBitmap` keeps its previous
        // value.
        if (photoFile != null && photoFile.isFile) {
            Timber.d("Will create photo photoFile is " + photoFile.absolutePath)
            doAsync {
                // Collects decoded source bitmaps so the `finally` block can recycle any that the
                // helpers did not.
                val bitmaps = ArrayList<Bitmap>()
                try {
                    val options = BitmapFactory.Options()
                    options.inMutable = true

                    val receivedBitmap = BitmapFactory.decodeFile(photoFile.absolutePath, options)
                    bitmaps.add(receivedBitmap)
                    photoHeight = receivedBitmap.height
                    photoWidth = receivedBitmap.width

                    // Don't scale the image
                    options.inScaled = false
                    options.inMutable = false

                    // Scale it
                    val scaledBitmap = resizeBitmap(receivedBitmap, scaledWidth, scaledHeight)

                    // Mask it
                    val maskBitmap = BitmapFactory.decodeResource(resources, R.drawable.camera_mask, options)
                    bitmaps.add(maskBitmap)
                    // Both the stretched photo and the mask are recycled inside `maskBitmap`.
                    val maskedBitmap = maskBitmap(scaledBitmap, maskBitmap)

                    // Resize it to the target dimensions
                    val resizedBitmap = resizeBitmap(maskedBitmap, targetWidth, targetHeight)

                    // Overlay the uniform
                    val uniformBitmap = BitmapFactory.decodeResource(resources, uniformResource, options)
                    bitmaps.add(uniformBitmap)

                    if (hairResource == null) {
                        resultBitmap = overlayBitmap(resizedBitmap, uniformBitmap)

                    } else {
                        // MARK: Overlay in two parts =============
                        val tempBitmap = overlayBitmap(resizedBitmap, uniformBitmap)
                        val hairBitmap = BitmapFactory.decodeResource(resources, hairResource, options)
                        // overlayBitmap already recycles hairBitmap, recycled again to be safe
                        resultBitmap = overlayBitmap(tempBitmap, hairBitmap, 0f, 0f)
                        hairBitmap.recycle()
                        // =========================================
                    }

                    // Runs only after `resultBitmap` is set; `shareImage` starts its own
                    // background task.
                    if (shareImage) {
                        shareImage(shareToInstagram = shareToInstagram)
                    }

                    uiThread {
                        player_faceImageView.setImageBitmap(resultBitmap)
                    }

                } catch (error: OutOfMemoryError) {
                    Timber.e(error)
                    runOnUiThread { Toast.makeText(this@SelectBodyActivity, R.string.camera_select_body_error, Toast.LENGTH_SHORT).show() }
                    finish()
                    return@doAsync
                } catch (error: InterruptedException) {
                    runOnUiThread { Toast.makeText(this@SelectBodyActivity, R.string.camera_select_body_error, Toast.LENGTH_SHORT).show() }
                    Timber.e(error)
                    finish()
                    return@doAsync
                } finally {
                    // The `isRecycled` check avoids recycling bitmaps that the helpers already
                    // recycled.
                    bitmaps.forEach {
                        if (!it.isRecycled) {
                            it.recycle()
                        }
                    }
                }

                // Saving runs on this background thread, and only after composition succeeded.
                if (autoSave) {
                    saveResult()
                }
            }

        } else {
            Timber.d("Will NOT create photo photoFile is " + photoFile?.absolutePath)
        }
    }

    private fun shareImage(photoFile: File? = this.photoFile, shareToInstagram: Boolean) {
        // Shows the progress overlay. `onActivityResult` hides it when the share target returns.
        runOnUiThread {
            progressFrameLayout.visibility = View.VISIBLE
        }
        doAsync {
            try {
                val options = BitmapFactory.Options()
                // Don't scale the image
                options.inScaled = false
                options.inMutable = false
                // Decode & overlay share background
                val background = BitmapFactory.decodeResource(resources, R.drawable.bg_camera_share, options)
                // The share background is drawn under the result on a canvas the size of the
                // result. `autoRecycle` is false, so `resultBitmap` stays usable for a later save.
                val overlaidBitmap = overlayBitmap(background, resultBitmap!!, 0f, 0f, false)

                // Save to storage
                shareFile = createImageFile(1, "share_")
                // Made readable by all users so the receiving app can open it through a file URI.
                shareFile?.setReadable(true, false)
                if (shareFile == null) {
                    Timber.d("Error creating media file, check storage permissions: ")
                } else {
                    try {
                        val fos = FileOutputStream(shareFile)
                        // The PNG format is lossless, so Android ignores the quality value of 85.
                        overlaidBitmap.compress(Bitmap.CompressFormat.PNG, 85, fos)
                        fos.close()
                        overlaidBitmap.recycle()

                    } catch (e: FileNotFoundException) {
                        Timber.d("File not found: " + e.message)
                        return@doAsync
                    } catch (e: IOException) {
                        Timber.d("Error accessing file: " + e.message)
                        return@doAsync
                    }

                    runOnUiThread {
                        val share = Intent(Intent.ACTION_SEND)
                        share.type = "image/png"
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile!!))

                        if (shareToInstagram) {
                            // Restricts the intent to the Instagram package and looks for matching
                            // activities. Any activity found is targeted explicitly; otherwise the
                            // Instagram URL from resources is opened.
                            share.setPackage("com.instagram.android")

                            var isInstalled = false
                            val resolveInfoList = packageManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY)
                            for (resInfo in resolveInfoList) {
                                if (resInfo.activityInfo.packageName.contains("com.instagram.android")) {
                                    share.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name)
                                    isInstalled = true
                                }
                            }

                            if (isInstalled) {
                                startActivityForResult(share, requestCode)
                            } else {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(getString(R.string.url_instagram))
                                startActivityForResult(intent, requestCode)
                            }

                        } else {
                            // Every share path uses the same request code, so `onActivityResult`
                            // handles the return.
                            startActivityForResult(Intent.createChooser(share, "Share Via"), requestCode)
                        }
                    }
                }
            } catch (error: OutOfMemoryError) {
                Timber.e(error)
                runOnUiThread {
                    Toast.makeText(this@SelectBodyActivity, R.string.camera_select_body_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After a share returns, the overlay is hidden and the neutral preview is recomposed,
        // while the seek bars keep their values.
        if (requestCode == CONSTANTS.requestCode) {
            progressFrameLayout.visibility = View.GONE
            composePhoto(photoFile, inProgress = true)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun saveResult(hasError: Boolean = false) {
        // File names are fixed, "BoxScore_.png" or "BoxScore_error_.png", so each save replaces
        // the previous file of that kind.
        val pictureFile = createImageFile(1, if (hasError) "error_" else "")
        if (pictureFile == null) {
            Timber.d("Error creating media file, check storage permissions: ")
        } else {
            try {
                val fos = FileOutputStream(pictureFile)
                // When no composition has finished yet, `resultBitmap` is null and nothing is
                // written.
                resultBitmap?.compress(Bitmap.CompressFormat.PNG, 85, fos)

                if (!hasError) {
                    // The source photo is removed only on a normal save; report mode keeps it.
                    this.photoFile?.delete()
                }

                logPhotoTakenEvent(hasError)

                fos.close()
            } catch (e: FileNotFoundException) {
                Timber.d("File not found: " + e.message)
                setResult(Activity.RESULT_CANCELED)
                finish()
                return
            } catch (e: IOException) {
                Timber.d("Error accessing file: " + e.message)
                setResult(Activity.RESULT_CANCELED)
                finish()
                return
            }

            if (!hasError) {
                // By now `picturePath` holds the saved output path, because `createImageFile`
                // reassigned it.
                PreferenceStore.putString(this, PreferenceStore.userTtPhotoKey, picturePath)
                setResult(Activity.RESULT_OK)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }

            // The upload continues in the background after `finish`, and its listener reports
            // through toasts.
            uploadPhoto(hasError)

            finish()
        }
    }

    private fun uploadPhoto(error: Boolean) {
        runOnUiThread {
            Toast.makeText(applicationContext, getString(R.string.camera_uploading), Toast.LENGTH_SHORT).show()
        }

        doAsync {
            // The object key is the stored user id, or "ERROR-" plus the id for reported images.
            val id = PreferenceStore.getString(this@SelectBodyActivity, PreferenceStore.userIdKey, "")
            val fileName = if (error) "ERROR-$id" else id
            val transferUtility = ApiUtils.createTransferUtility(this@SelectBodyActivity)
            // Uploads the file at `picturePath`, which is the output file written last.
            val transferObserver = transferUtility.upload(ApiUtils.pictureBucket, fileName, File(picturePath))
            transferObserver.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState?) {
                    when (state) {
                        TransferState.COMPLETED -> {
                            // In report mode the local file is deleted only once the upload
                            // completes.
                            if (error) {
                                val picFile = File(picturePath)
                                picFile.delete()
                            }

                            runOnUiThread {
                                Timber.d("Uploaded to S3!")
                                Toast.makeText(applicationContext, getString(R.string.camera_uploading_complete), Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {
                        }
                    }
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    // Do Nothing
                }

                override fun onError(id: Int, ex: Exception?) {
                    runOnUiThread {
                        Toast.makeText(applicationContext, getString(R.string.camera_uploading_error), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    /**
     * `DST_IN` keeps the photo's pixels only where the mask is opaque, scaling their alpha by the
     * mask's alpha. The result has the photo's size, and both inputs are recycled.
     */
    private fun maskBitmap(bitmap: Bitmap, mask: Bitmap): Bitmap {

        val width = bitmap.width
        val height = bitmap.height

        Timber.d("Image size is width: " + width + " height " + height)
        Timber.d("Mask size is width: " + mask.width + " height " + mask.height)

        //Create Base bitmap and canvas
        val srcBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(srcBitmap)

        //Draw Image
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        //Apply mask
        val paint = Paint()
        paint.isAntiAlias = true
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(mask, 0f, 0f, paint)

        bitmap.recycle()
        mask.recycle()

        return srcBitmap
    }

    /**
     * Each axis is scaled on its own, so the aspect ratio is not kept. Bilinear filtering is
     * applied, and the input bitmap is recycled.
     */
    fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {

        val sourceWidth = bitmap.width
        val sourceHeight = bitmap.height

        // compute the scale for each image axis
        val scaleX = width.toFloat() / sourceWidth
        val scaleY = height.toFloat() / sourceHeight

        // create a matrix for the scaling
        val scalingMatrix = Matrix()
        scalingMatrix.postScale(scaleX, scaleY)

        val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, scalingMatrix, true)
        bitmap.recycle()
        return scaledBitmap
    }

    /**
     * Output takes `bitmapB`'s size. `bitmapA` is drawn at the offset and clipped to that area,
     * then `bitmapB` is drawn on top at the origin. `bitmapA` is always recycled, and `bitmapB`
     * only when `autoRecycle` is true.
     */
    private fun overlayBitmap(bitmapA: Bitmap, bitmapB: Bitmap, positionX: Float = overlayX, positionY: Float = overlayY, autoRecycle: Boolean = true): Bitmap {
        val bitmap = Bitmap.createBitmap(bitmapB.width, bitmapB.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmapA, positionX, positionY, null)
        canvas.drawBitmap(bitmapB, 0f, 0f, null)
        bitmapA.recycle()

        if (autoRecycle) {
            bitmapB.recycle()
        }

        return bitmap
    }

    /**
     * Only type 1 is supported; any other type returns null. As a side effect it sets
     * `picturePath`, so the prefix "share_" yields Pictures/BoxScore/BoxScore_share_.png.
     */
    private fun createImageFile(type: Int, fileNamePrefix: String = ""): File? {
        val mediaStorageDir = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "BoxScore")

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Timber.tag("BoxScore").d("failed to create directory")
                return null
            }
        }

        // Create a media file name
        var mediaFile: File?
        if (type == 1) {
            picturePath = mediaStorageDir.path + File.separator + "BoxScore_" + fileNamePrefix + ".png"
            mediaFile = File(picturePath)

            Timber.d(picturePath)
        } else {
            return null
        }

        return mediaFile
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Close cancels without saving, and report opens the confirmation dialog.
        when (item.itemId) {
            R.id.action_select_body_close -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            R.id.action_select_body_report -> showReportDialog()
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select_body, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Confirming saves in report mode. That saves whatever `resultBitmap` holds as the error file,
     * uploads it under an "ERROR-" key and sets a cancelled result.
     */
    private fun showReportDialog() {
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.camera_select_body_report_issue_title))
                .setMessage(R.string.camera_select_body_report_issue_description)
                .setNegativeButton(getString(R.string.cancel), { dialog, _ -> dialog.dismiss() })
                .setPositiveButton(getString(R.string.yes), { dialogInterface, i ->
                    // true = hasError
                    saveResult(true)
                }).show()
    }

    private fun logPhotoTakenEvent(hasError: Boolean) {
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "photo_info")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, PreferenceStore.getString(this, PreferenceStore.userIdKey, ""))
        bundle.putBoolean("has_error", hasError)
        bundle.putInt("device_height", screenHeight)
        bundle.putInt("device_width", screenWidth)
        bundle.putInt("photo_height", photoHeight)
        bundle.putInt("photo_width", photoWidth)
        // If no photo has been decoded, both sizes are 0 and this float division yields NaN.
        bundle.putFloat("aspect_ratio_photo", photoWidth.toFloat() / photoHeight.toFloat())
        bundle.putFloat("aspect_ratio_correct", scaledWidth.toFloat() / scaledHeight.toFloat())

        FirebaseAnalytics.getInstance(this).logEvent("photo_taken", bundle)
    }

    private fun setupToolbar() {
        // Hide the logo of the included toolbar
        appbarInclude.findViewById<ImageView>(R.id.toolbar_logoImageView)!!.visibility = View.GONE

        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)

        actionBar.setTitle(R.string.camera_select_body_title)
    }

    /**
     * `bodyMax` and `hairMax` are the seek bar maxima, so the body bar covers 0 to 21 and the hair
     * bar 0 to 16.
     */
    companion object CONSTANTS {
        val requestCode = 35
        val EXTRA_PICTURE_PATH_KEY = "SelectBodyActivity.EXTRA_PICTURE_PATH"
        val uniformPrefix = "camera_player"
        val hairPrefix = "camera_hair"
        val neutralSuffix = "grey"
        val bodyMax = 21
        val hairMax = 16
    }

}
