/*
 * Shows a live camera preview on this SurfaceView and keeps it matched to the display rotation.
 * The view registers itself for its own holder's callbacks in init, so the surface lifecycle
 * drives the camera. surfaceCreated attaches the holder and starts the preview. surfaceChanged
 * stops the preview, picks the preview size and display orientation for the current rotation,
 * applies the parameters, restarts the preview, logs what the camera supports and then requests a
 * 1920x1080 picture size. Both paths start face detection only after startPreview has run.
 */
package app.camera

import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager

import java.io.IOException

import debug.log.Logger

/**
 * The camera is passed in already opened; this class configures it and drives its preview but
 * never opens or releases it.
 */
class CameraPreview(context: Context, private val camera: Camera) : SurfaceView(context), SurfaceHolder.Callback {

    /**
     * This is the SurfaceView's own holder, the same object the callbacks receive, so either one
     * can be used below.
     */
    private val previewHolder: SurfaceHolder = holder

    init {
        // Without this registration none of the callbacks fire, and the preview never starts.
        previewHolder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // If setPreviewDisplay throws, startPreview and face detection are skipped, and nothing is
        // shown until surfaceChanged runs its own attempt.
        try {
            camera.setPreviewDisplay(holder)
            camera.startPreview()
            enableFaceDetection()
        } catch (e: IOException) {
            Log.d("", "Error setting camera preview: " + e.message)
        }

    }

    /**
     * Does nothing, so this view never stops the preview or releases the camera when the surface
     * goes away.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        if (previewHolder.surface == null) {
            // preview surface does not exist
            return
        }

        // stop preview before making changes
        try {
            // The preview size is changed only while the preview is stopped. A failure here, such
            // as having no running preview yet, is swallowed so that reconfiguration still goes
            // ahead.
            camera.stopPreview()
        } catch (e: Exception) {
            // ignore
        }

        // set preview size and orientation for the display rotation
        val parameters = camera.parameters
        // The rotation is read again on every surface change, so turning the device picks new
        // values.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        // At rotations 0 and 180 the view's height is passed first, so a 1080x1920 view asks for
        // 1920 by 1080. Each rotation sets its own display orientation.
        if (display.rotation == Surface.ROTATION_0) {
            parameters.setPreviewSize(getHeight(), getWidth())
            camera.setDisplayOrientation(90)
        }

        // At 90 and 270 the width comes first, so a 1920x1080 landscape view asks for 1920 by
        // 1080. Only one of the four branches can match, because the rotation has a single value.
        if (display.rotation == Surface.ROTATION_90) {
            parameters.setPreviewSize(getWidth(), getHeight())
            camera.setDisplayOrientation(0)
        }

        if (display.rotation == Surface.ROTATION_180) {
            parameters.setPreviewSize(getHeight(), getWidth())
            camera.setDisplayOrientation(270)
        }

        if (display.rotation == Surface.ROTATION_270) {
            parameters.setPreviewSize(getWidth(), getHeight())
            camera.setDisplayOrientation(180)
        }

        // A size the camera does not support is turned down, and the preview keeps the one it has.
        try {
            camera.parameters = parameters
        } catch (e: RuntimeException) {
            Log.d("", "Error setting camera preview size: " + e.message)
        }

        try {
            // The preview is restarted on the same holder after the stop above, and face detection
            // follows once the preview is running.
            camera.setPreviewDisplay(previewHolder)
            camera.startPreview()
            enableFaceDetection()

            // The parameters are read again so they reflect what the camera actually accepted, not
            // the local copy built above.
            val cameraParameters = camera.parameters
            val cameraSizes = cameraParameters.supportedPictureSizes
            for (size in cameraSizes) {
                Logger.log("Supported picture sizes width: " + size.width + " height: " + size.height)
            }

            val focusModes = cameraParameters.supportedFocusModes
            for (focusMode in focusModes) {
                Logger.log("Supported focus mode: " + focusMode)
            }

            Logger.log("Parameters will init")
            // 1920x1080 is requested whatever the logged list contains. If the camera rejects it,
            // the assignment below throws, and the catch only logs it; the preview has already
            // restarted by then.
            cameraParameters.setPictureSize(1920, 1080)
            Logger.log("Parameters will set next")
            camera.parameters = cameraParameters
            Logger.log("Parameters set")
        } catch (e: Exception) {
            Log.d("", "Error starting camera preview: " + e.message)
        }

        Logger.log("Surface finished changing")
    }

    fun enableFaceDetection() {
        val params = camera.parameters
        // A maximum of 0 means the camera cannot detect faces, so startFaceDetection is called
        // only when at least one face is supported.
        if (params.maxNumDetectedFaces > 0) {
            Logger.log("Face Detection will start")
            camera.startFaceDetection()
        }
    }
}
