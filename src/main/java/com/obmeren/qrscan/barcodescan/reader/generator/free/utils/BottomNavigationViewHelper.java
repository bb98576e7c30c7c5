/*
 * Stops a BottomNavigationView from shifting its items. It forces labels on every item, then uses
 * reflection on the inner menu view to clear a private shifting flag and reset each item.
 * Reflection or cast failures are caught and logged, so the label setting made first still stands.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        // Assumes the first child of the navigation view is its menu view. This cast sits outside
        // the try block, so a different child type throws to the caller.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        // Current material versions have no "mShiftingMode" field; labelling every item is what
        // keeps them from shifting there.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        try {
            // getDeclaredField throws NoSuchFieldException when the field is absent. That jumps
            // straight to the catch, so the per-item loop below never runs in that case.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            // Every child of the menu view is cast to BottomNavigationItemView. Any other child
            // type throws and is caught below, leaving the later items untouched.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (Throwable e) {
            // Catching Throwable covers errors as well as exceptions, so any failure here is only
            // logged under the BNVHelper tag and never reaches the caller.
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        }
    }

}
