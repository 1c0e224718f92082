/*
 * Lets the user scan a barcode with the camera and returns its text to the caller as the "code"
 * extra with RESULT_OK. onCreate shows a toast and finishes when the device has no camera.
 * Otherwise it asks for the camera permission through a PermissionRequest, whose result LiveData
 * is observed with this activity as its lifecycle owner. A granted permission replaces the content
 * view with a ScannerView; a cancelled or denied one shows an error toast and finishes. onResume
 * attaches a ScanResultListener and starts the preview, and onPause detaches it and stops the
 * preview; all of these do nothing while previewView is null.
 */
package com.welmelio.guudjob.userinterface.common.scanner;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.welmelio.guudjob.R;

import barcode.ScannerView;
import permission.PermissionRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScannerActivity extends AppCompatActivity {

    private PermissionRequest permissionRequest;

    private ScannerView previewView;

    // Callbacks

    private void onPermissionResult(PermissionRequest.PermissionResult result) {
        // A null emission from the LiveData is ignored rather than treated as a denial.
        if (result == null) { return; }
        switch (result) {
            case GRANTED:
                showScanner();
                break;

            case CANCELLED:
            case DENIED:
                showToast(R.string.scanner_camera_permission_error);
                finish();

            default:
                break;
        }
    }

    // Setup

    private void requestCameraPermission() {
        List<String> permissions = new ArrayList<>(1);
        permissions.add(android.Manifest.permission.CAMERA);

        permissionRequest = new PermissionRequest(permissions,
                getString(R.string.explanation_pictures_permission));

        // Observing with this activity as owner ties delivery to its lifecycle, so results reach
        // onPermissionResult only while the activity is at least started.
        permissionRequest.getResult().observe(this, result -> {
            onPermissionResult(result);
        });

        // Both the observer and the activity are in place before request() runs.
        permissionRequest.setActivity(this);
        permissionRequest.request();
    }

    // Helpers

    private void showScanner() {
        // The preview view exists only after the permission is granted, which is why the preview
        // helpers below check it for null.
        previewView = new ScannerView(this);
        setContentView(this.previewView);
    }

    private void finishWithCode(String code) {
        Intent intent = new Intent();
        // Callers read the scanned text from the "code" extra.
        intent.putExtra("code", code);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showToast(@StringRes int stringResId) {
        Toast.makeText(this, stringResId, Toast.LENGTH_LONG).show();
    }

    private void startPreview() {
        if (previewView != null) {
            previewView.start();
        }
    }

    private void stopPreview() {
        if (previewView != null) {
            previewView.stop();
        }
    }

    private void attachResultHandler(ScanResultListener handler) {
        if (previewView != null) {
            previewView.setResultHandler(handler);
        }
    }

    // Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            showToast(R.string.scanner_no_camera_error);
            finish();
            return;
        }

        requestCameraPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the view keeps the null checks in the preview helpers meaningful after
        // destruction.
        this.previewView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is detached before the preview stops, and a fresh listener is attached on
        // each resume.
        attachResultHandler(null);
        stopPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are forwarded so the PermissionRequest can resolve the result its LiveData
        // carries.
        permissionRequest.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachResultHandler(new ScanResultListener(this));
        startPreview();
    }

    /**
     * Holds the activity through a WeakReference so the ScannerView's handler does not keep a
     * destroyed activity reachable; once the reference is cleared, a result is dropped.
     */
    private static class ScanResultListener implements ScannerView.ResultHandler {

        private final WeakReference<ScannerActivity> activityRef;

        private ScanResultListener(ScannerActivity activity) {
            this.activityRef = new WeakReference<ScannerActivity>(activity);
        }

        @Override
        public void onResult(Result result) {
            ScannerActivity activity = activityRef.get();
            if (activity != null) {
                // The decoded text becomes the activity result and the activity finishes.
                activity.finishWithCode(result.getText());
            }
        }
    }

}
