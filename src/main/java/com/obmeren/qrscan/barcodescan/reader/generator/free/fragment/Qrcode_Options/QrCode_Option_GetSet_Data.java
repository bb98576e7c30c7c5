package com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.Qrcode_Options;

import android.graphics.drawable.Drawable;

/**
 * One row of the create lists: its icon and its name.
 */
public class QrCode_Option_GetSet_Data {
    private final Drawable path;
    private final String name;

    public QrCode_Option_GetSet_Data(Drawable path, String name) {
        this.path = path;
        this.name = name;
    }

    public Drawable getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
