/*
 * Collects permission request codes, permission groups and two helpers for the runtime permission
 * flow. permissionGranted checks a group and starts a request for the whole group when any member
 * is missing. The request code it passes comes back with the results in the activity's
 * onRequestPermissionsResult, where permissionResultGranted decides whether every permission in
 * the group was granted.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionDetails {

    /**
     * Codes 111 to 116 tell the result callback which group it is answering, so they must stay
     * distinct from each other and from any other request codes the activity uses.
     */
    public static final int REQUEST_PERMISSION_SMS = 111;
    public static final int REQUEST_PERMISSION_WRITE_STORAGE = 112;
    public static final int REQUEST_PERMISSION_LOCATION = 113;
    public static final int REQUEST_PERMISSION_CALL = 114;
    public static final int REQUEST_PERMISSION_CAMERA = 115;
    public static final int REQUEST_PERMISSION_NETWORK = 116;

    /**
     * Each array is requested as one group, so a single missing member causes all of its members
     * to be requested again.
     */
    public static final String[] REQUEST_SMS_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS};
    public static final String[] REQUEST_LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] REQUEST_Network_PERMISSIONS = {Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.ACCESS_WIFI_STATE,Manifest.permission.CHANGE_NETWORK_STATE,Manifest.permission.CHANGE_WIFI_STATE};
    public static final String[] REQUEST_SD_WRITE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] REQUEST_CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};
    public static final String[] REQUEST_CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};


    // Reports false and asks for the permissions while one is not granted. From Android 13 the
    // storage permissions, which all callers pass, are never granted, so there nothing is asked.
    public static boolean permissionGranted(Activity activity, String[] permissionArray, int requestCode) {
        // A null or empty array is also reported as granted, without any request being made.
        if (permissionArray != null && permissionArray.length > 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Stops at the first missing permission: the whole array is requested with requestCode
            // and false is returned at once. The actual answer arrives later through the
            // activity's result callback, not from this call.
            for (String permission : permissionArray) {
                int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, permissionArray, requestCode);
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * True only if every result is granted; a null or empty array, as an interrupted request
     * gives, counts as not granted.
     */
    public static boolean permissionResultGranted(int[] grantResults) {
        // Starts true only for a non-empty array. Any single non-granted status then flips it to
        // false and stops the scan; for example {GRANTED, DENIED} gives false.
        boolean permissionsAccepted = grantResults != null && grantResults.length > 0;
        if (grantResults != null && grantResults.length > 0) {
            for (int status : grantResults) {
                if (status != PackageManager.PERMISSION_GRANTED) {
                    permissionsAccepted = false;
                    break;
                }
            }
        }
        return permissionsAccepted;
    }
}
