/*
 * Tests the scanner activity with the camera feature faked as present. The first test grants the
 * camera permission, draws a QR code as a luminance frame and feeds it straight to the scanner
 * view's preview callback. It then checks that the decoded text comes back as the activity's
 * result. The second test delivers an empty permission result and checks that the scanner closes
 * with an error toast.
 */
package com.welmelio.guudjob.userinterface.common.scanner

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.ViewGroup
import barcode.ScannerView
import com.google.zxing.BarcodeFormat
import com.welmelio.guudjob.R
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** With a camera and its permission, the code in a scanned frame goes back to the caller. */
@RunWith(RobolectricTestRunner::class)
class ScannerActivityTest {

    @Test
    fun returnsTheDecodedTextOfAFrameToItsCaller() {
        val application = RuntimeEnvironment.getApplication()
        // The camera feature is declared present so the activity goes on to the scanner rather
        // than stopping for want of a camera.
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        // Runs the main-thread work queued during setup, so the scanner view is ready before a
        // frame is fed to it.
        shadowOf(Looper.getMainLooper()).idle()

        // A camera frame's luminance plane showing a QR code.
        val matrix = QRCodeWriter().encode("GJ-4711", BarcodeFormat.QR_CODE, 240, 240)
        // One byte per pixel in row-major order: index i is x = i % width, y = i / width. With
        // width 240, i = 241 is pixel (1, 1). Dark modules become 0, and light ones become -1,
        // that is 0xFF, full luminance.
        val frame = ByteArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) 0 else -1
        }
        // The scanner view is the content root's first child.
        val scanner = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ScannerView
        scanner.onPreviewFrame(frame, matrix.width, matrix.height)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("GJ-4711", shadowOf(activity).resultIntent.getStringExtra("code"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anInterruptedCameraPromptClosesTheScanner() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        val activity = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()

        // An interrupted prompt hands back no results at all.
        activity.onRequestPermissionsResult(50, arrayOf(), IntArray(0))
        // Runs the queued main-thread work before the finishing state and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(application.getString(R.string.scanner_camera_permission_error), ShadowToast.getTextOfLatestToast())
    }
}
