/*
 * Holds app-wide static values and a connectivity check that asks the system ConnectivityManager
 * whether an active network is both available and connected.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class AppConstants {

    public static String developer_id_link="https://play.google.com/store/apps/dev?id=0000000000000000000";



    /**
     * Calls getActiveNetworkInfo once per condition. It returns false, after printing a line to
     * standard output, when there is no active network or that network is not available and
     * connected.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager.getActiveNetworkInfo() != null &&
                conManager.getActiveNetworkInfo().isAvailable() &&
                conManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }else {
            System.out.println("Internet Connection Not Present");
            return false;
        }
    }

    public static String PARENT_DIRECTORY = "QR Code";


    public static void showInterstitialAdclosed() {
    }

}
