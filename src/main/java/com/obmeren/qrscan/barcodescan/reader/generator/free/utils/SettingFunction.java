/*
 * Static actions run after a scan: vibration, a beep, a clipboard copy and opening a link each run
 * only when their boolean argument is true, while searchProduct takes no flag and always runs.
 * openLink and searchProduct catch and log any exception from starting the viewer, so a link that
 * no app can open does not stop the caller.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import java.net.URLEncoder;

/**
 * What the settings switches do on a scan; each action runs only when its switch is on.
 */
public class SettingFunction {

    public static void vibrateDevice(Context context, boolean vibrate) {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // A one-shot 200 ms vibration; skipped when getSystemService returns no vibrator.
                vibrator.vibrate(200);
            }
        }
    }

    public static void beep(Context context, boolean beep) {
        if (beep) {
            // Volume 100 is the top of ToneGenerator's 0 to 100 range; a new generator is made on
            // each call.
            ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    public static void copyTextToClipboard(Context context, String text, boolean copy) {
        if (copy) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The text replaces whatever clip was on the clipboard.
            clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
        }
    }

    public static void openLink(Context context, String url, boolean openLink) {
        if (openLink) {
            try {
                // Uri.parse does not validate the string; when no installed app can view it,
                // startActivity throws and the catch only logs it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Log.d("Exception", "message" + e);
            }
        }
    }

    /**
     * Shopping search for the code on the search site of the given country domain, such as
     * ".co.uk".
     */
    public static void searchProduct(Context context, String domain, String code) {
        try {
            // URLEncoder turns spaces into '+' and escapes reserved characters, so the code "12
            // 34&5" becomes "12+34%265".
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.google" + domain + "/search?tbm=shop&q=" + URLEncoder.encode(code, "UTF-8"))));
        } catch (Exception e) {
            Log.d("Exception", "message" + e);
        }
    }
}
