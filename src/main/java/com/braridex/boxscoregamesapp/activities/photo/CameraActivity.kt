/*
 * Shows a live camera preview, takes one still, saves it as a rotated JPEG in a "SnapArena" folder
 * under the public Pictures directory, and passes the saved path to SelectBodyActivity. The
 * preview uses the front camera, or the default camera when no front camera exists. The camera
 * opens from onCreate or onResume once the CAMERA permission is held and no camera is open, or
 * from onRequestPermissionsResult after a grant, and onStop releases it. A capture press disables
 * the button until releaseCamera runs again. The picture callback writes the file, releases the
 * camera and starts the next screen; its path comes from lastImagePath, which createMediaFile
 * fills in beforehand.
 */
package com.braridex.boxscoregamesapp.activities.photo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Bundle
import android.os.Environment
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import app.camera.CameraPreview
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.utils.PermissionUtils
import com.braridex.boxscoregamesapp.utils.ScreenUtils
import debug.log.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class CameraActivity : AppCompatActivity() {

    /**
     * Each request code is matched only in its own callback: the first in
     * onRequestPermissionsResult, the second in onActivityResult.
     */
    private val cameraPermissionRequestCode = 1532
    private val selectBodyRequestCode = 1533

    /**
     * Non-null only between a successful initCamera and releaseCamera; onCreate and onResume test
     * it so an open camera is not opened a second time.
     */
    private var camera: Camera? = null
    private var cameraPreview: CameraPreview? = null

    /**
     * Selectors for createMediaFile; this class only ever passes mediaTypeImage.
     */
    private val mediaTypeImage = 1
    private val mediaTypeVideo = 2

    /**
     * Written by createMediaFile for images, then read by the picture callback as the extra for
     * SelectBodyActivity.
     */
    private var lastImagePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        // Without the permission, the camera opens later from onRequestPermissionsResult, after
        // the user grants it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PERMISSION_GRANTED && this.camera == null) {
            initCamera()
        } else {
            requestCameraPermission()
        }

        val captureFAB = this.findViewById<FloatingActionButton>(R.id.button_captureFAB)!!
        captureFAB.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Disabled before takePicture so repeated taps do nothing while a capture
                        // is pending; releaseCamera enables it again.
                        captureFAB.isEnabled = false
                        camera?.takePicture(null, null, pictureCallback)
                    }
                }
        )

    }

    /**
     * Reopens the camera after onStop released it; when onResume follows onCreate, the null check
     * skips a second open.
     */
    override fun onResume() {
        super.onResume()
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PERMISSION_GRANTED && this.camera == null) {
            initCamera()
        }
    }

    override fun onStop() {
        this.releaseCamera()
        super.onStop()
    }

    /**
     * Any result from SelectBodyActivity, whatever its resultCode, also closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == selectBodyRequestCode) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun requestCameraPermission() {
        val permArray = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Camera and both storage permissions are requested together because the capture is
        // written to external storage; when PermissionUtils reports them held, nothing is
        // requested.
        if( !PermissionUtils.hasMediaPermissions(this) ) {
            ActivityCompat.requestPermissions(this, permArray, cameraPermissionRequestCode)
        } else {
            Logger.log("Have permission")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == cameraPermissionRequestCode) {
            // The camera opens only if every requested permission was granted; a partial grant
            // leaves the preview empty.
            if (PermissionUtils.allGranted(grantResults)) {
                initCamera()
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    /**
     * Without a camera (in use by another app, or absent) no preview is shown.
     */
    fun initCamera() {
        // When openCamera returns null, the method returns before touching camera or the preview
        // frame.
        this.camera = this.openCamera() ?: return
        this.cameraPreview = CameraPreview(this, this.camera!!)
        val preview = this.findViewById<View>(R.id.camera_previewFrameLayout) as FrameLayout
        // Clearing the frame first means a reopened camera replaces the old preview view rather
        // than adding a second one.
        preview.removeAllViews()
        preview.addView(cameraPreview)
    }

    fun openCamera(): Camera? {
        val cameraId = findFrontCameraId()
        val c: Camera? = try {
            if (cameraId < 0) {
                Camera.open()   //No front-facing camera found, default to open first camera
            } else {
                Camera.open(cameraId)
            }
        } catch (e: Exception) {
            null // cannot get camera or does not exist
        }
        return c
    }

    /**
     * Checks ids from 0 upward and returns the first one that faces front; with two cameras where
     * id 1 faces front, it checks 0 and then returns 1; with zero cameras it returns -1 at once.
     */
    fun findFrontCameraId(): Int {
        val numberOfCameras = Camera.getNumberOfCameras()
        if (0 < numberOfCameras) {
            var i = 0;
            while (true) {
                val ci = Camera.CameraInfo()
                Camera.getCameraInfo(i, ci)
                if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    Logger.log("Camera found")
                    return i
                }
                // Stops after the last id, so getCameraInfo never receives an id outside
                // 0..numberOfCameras-1.
                if (i == numberOfCameras - 1)
                    break;
                i += 1;
            }
        }
        return -1 // No front-facing camera found
    }


    /**
     * Does nothing when no camera is open, so onStop after the picture callback has already
     * released the camera is a no-op.
     */
    private fun releaseCamera() {
        if (this.camera != null) {
            // Both callbacks are detached before release is called, and the fields are nulled
            // afterwards so the lifecycle checks treat the camera as closed.
            this.camera?.setPreviewCallback(null)
            this.cameraPreview?.holder?.removeCallback(this.cameraPreview)
            this.camera?.release()
            Logger.log("Camera released")
            this.camera = null
            this.cameraPreview = null
            val captureFAB = this.findViewById<FloatingActionButton>(R.id.button_captureFAB)!!
            captureFAB.isEnabled = true
        }
    }

    /**
     * Passed as the third takePicture argument, so it receives the JPEG bytes of the capture.
     */
    private val pictureCallback = object : Camera.PictureCallback {
        override fun onPictureTaken(data: ByteArray, camera: Camera) {
            // On a null file the method returns early: the camera stays open, the button stays
            // disabled and SelectBodyActivity is not started.
            val pictureFile: File? = createMediaFile(mediaTypeImage)
            if (pictureFile == null) {
                Logger.log("Error creating media file, check storage permissions: ")
                return
            }
            try {
                // The stream is closed however the writing ends.
                FileOutputStream(pictureFile).use { fos ->
                    // The offset is read from the opened camera's CameraInfo (the first one when no
                    // front camera exists).
                    val rotation = getDisplayRotationOffset(this@CameraActivity, Math.max(findFrontCameraId(), 0))
                    // The bytes are decoded, rotated by the offset and written at JPEG quality 85;
                    // each bitmap is recycled once it is no longer needed.
                    val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                    val rotated = ScreenUtils.rotateBitmap(bitmap, rotation)
                    bitmap.recycle();
                    rotated.compress(Bitmap.CompressFormat.JPEG, 85, fos)
                    rotated.recycle();
                }

            } catch (e: FileNotFoundException) {
                // Write errors are only logged; the flow still releases the camera and starts
                // SelectBodyActivity with lastImagePath.
                Logger.log("File not found: " + e.message)
            } catch (e: IOException) {
                Logger.log("Error accessing file: " + e.message)
            }
            // Releasing before the next activity starts frees the camera while this screen waits
            // for the result.
            releaseCamera()

            val selectIntent = Intent(this@CameraActivity, SelectBodyActivity::class.java )
            selectIntent.putExtra(SelectBodyActivity.EXTRA_PICTURE_PATH_KEY, lastImagePath)
            this@CameraActivity.startActivityForResult(selectIntent, selectBodyRequestCode)

        }
    }


    /**
     * Returns null when the folder is missing and cannot be created, or when type matches neither
     * constant; names use a per-second timestamp, so two captures in the same second get the same
     * name.
     */
    private fun createMediaFile(type: Int): File? {
        val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SnapArena")
        var mediaFile : File? = null

        // Create the storage directory if it does not exist
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            Logger.logTagged("MyCameraApp", "failed to create directory")
        } else {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

            if (type == mediaTypeImage) {
                mediaFile = File(storageDir.path + File.separator + "IMG_" + timeStamp + ".jpg")
                Logger.log(storageDir.path + File.separator + "IMG_" + timeStamp + ".jpg")
                lastImagePath = storageDir.path + File.separator + "IMG_" + timeStamp + ".jpg"

            } else if (type == mediaTypeVideo) {
                    mediaFile = File(storageDir.path + File.separator + "VID_" + timeStamp + ".mp4")
            }

        }

        return mediaFile
    }

    /**
     * Combines the sensor's mounting orientation with the screen rotation; a front camera at 270
     * on a display at ROTATION_90 gives (270+90)%360 = 0, and a back camera at 90 with
     * ROTATION_270 gives (90-270+360)%360 = 180, where the added 360 keeps the result
     * non-negative.
     */
    fun getDisplayRotationOffset(activity: Activity, cameraId: Int): Int {

        var degrees = 0
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation = activity.windowManager.defaultDisplay.rotation
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        var result: Int
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360
        }
        return result
    }
}
