/*
 * Barcode scanner viewfinder that, when constructed, draws a square frame in the theme's primary
 * color with the laser line enabled. Both constructors store the context before calling init,
 * because init needs it to resolve the theme attribute and the package name.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.obmeren.qrscan.barcodescan.reader.generator.free.R;

import me.dm7.barcodescanner.core.ViewFinderView;

public class CustomViewFinderView extends ViewFinderView {

    private Context mContext;

    public CustomViewFinderView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * From Lollipop on, the app's own colorPrimary attribute id is used directly. Below Lollipop
     * the id is looked up by name in the app package, and getIdentifier returns 0 when no such
     * attribute exists.
     */
    private void init() {
        int id;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            id = R.attr.colorPrimary;
        else
            id = getResources().getIdentifier("colorPrimary", "attr", mContext.getPackageName());
        TypedValue typedValue = new TypedValue();
        // Passing true makes resolveAttribute follow references, so typedValue.data holds the
        // final color rather than a reference to it.
        mContext.getTheme().resolveAttribute(id, typedValue, true);
        setSquareViewFinder(true);
        setBorderColor(typedValue.data);
        setLaserEnabled(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
