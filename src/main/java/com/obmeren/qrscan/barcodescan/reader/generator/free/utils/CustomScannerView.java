package com.obmeren.qrscan.barcodescan.reader.generator.free.utils;

import android.content.Context;
import android.hardware.Camera;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The scanner view with the app's finder, and access to the camera it opened so the zoom
 * controls can change its parameters.
 */
public class CustomScannerView extends ZXingScannerView {

    private Camera mCamera;

    public CustomScannerView(Context context) {
        super(context);
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        return new CustomViewFinderView(context);
    }

    @Override
    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        mCamera = cameraWrapper == null ? null : cameraWrapper.mCamera;
        super.setupCameraPreview(cameraWrapper);
    }

    /**
     * The camera handed to setupCameraPreview, or null before one was opened.
     */
    public Camera getCamera() {
        return mCamera;
    }
}
