/*
 * Runs the settings screen of a barcode app. Four switches mirror booleans in the default shared
 * preferences and write each change at once. Two single-choice dialogs store a product-search
 * domain and an app language in their own private preference files, and the language choice
 * re-applies the locale and restarts Main2Activity. A tap on the version row reads the installed
 * versionName, then GetVersionCode scrapes the store listing off the main thread and onPostExecute
 * compares the two with isNewer before maybe showing UpdateDialog. A banner ad lives from onCreate
 * to onDestroy, and Back may wait on the shared interstitial held by MyApplication before
 * finishing.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SettingActivity extends AppCompatActivity {

    Switch openlinkSwitch1, beepSwitch3, copytectSwitch4, vibrateSwitch2;
    /**
     * Initial switch states read in onCreate; they are not updated afterwards, because the
     * listeners write the preferences directly.
     */
    boolean switch1, switch2, switch3, switch4;
    SharedPreferences prefs, settings, languageSharedpreference;
    RelativeLayout product_relative, language_relative, checkUpdate;
    TextView productSearch;
    /**
     * Refreshed from the preference files on each row click, so every dialog opens with the stored
     * choice ticked.
     */
    int productSelect, lanSelect;
    String product, currentVersion;
    /**
     * position serves the product dialog and pos the language dialog; each carries the tapped
     * index from the item listener to that dialog's OK listener.
     */
    int position, pos;
    String language = "";
    String mLanguageCode = "";
    Locale myLocale;
    private AdView adView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is only assigned in onCreate; destroy releases the banner with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The banner takes its unit id from string resources and is added to its container before
        // loadAd is called.
        adView = new AdView(SettingActivity.this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        openlinkSwitch1 = findViewById(R.id.switch1);
        vibrateSwitch2 = findViewById(R.id.switch2);
        beepSwitch3 = findViewById(R.id.switch3);
        copytectSwitch4 = findViewById(R.id.switch4);
        product_relative = findViewById(R.id.product_relative_layout);
        language_relative = findViewById(R.id.language_relative_layout);
        checkUpdate = findViewById(R.id.lay_version);

        // Action Bar Menu Options with back
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));
        // Product domain and language live in separate files from the switch flags in the
        // default preferences.
        settings = getSharedPreferences("PRODUCT_SEARCH", Context.MODE_PRIVATE);
        languageSharedpreference = getSharedPreferences("SELECT_LANGUAGE", Context.MODE_PRIVATE);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults apply when a key was never written: vibrate starts on and the other three off.
        // The keys must match those used by the setprefor methods below.
        switch1 = prefs.getBoolean("OPENLINK", false);
        switch2 = prefs.getBoolean("VIBRATE", true);
        switch3 = prefs.getBoolean("BEEP", false);
        switch4 = prefs.getBoolean("COPY", false);

        // productSelect is only read in the product row's click handler, so at this point it still
        // holds the field default 0.
        Log.d("Switch State=5", productSelect + "");

        // States are restored before any listener is attached, so setChecked here fires no
        // callback and rewrites nothing.
        openlinkSwitch1.setChecked(switch1);
        vibrateSwitch2.setChecked(switch2);
        beepSwitch3.setChecked(switch3);
        copytectSwitch4.setChecked(switch4);

        openlinkSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("Switch State=1", "" + isChecked);
                setpreforOpenLink(isChecked);
            }
        });
        vibrateSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("Switch State=2", "" + isChecked);
                setpreforVibrate(isChecked);
            }
        });
        beepSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("Switch State=3", "" + isChecked);
                setpreforBeeb(isChecked);
            }
        });
        copytectSwitch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("Switch State=4", "" + isChecked);
                setpreforCopy(isChecked);
            }
        });

        product_relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Default 0 selects ".com", the first entry of the domain list in
                // productAlertDialog.
                productSelect = settings.getInt("PRODUCT", 0);
                productAlertDialog(productSelect);
            }
        });

        language_relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Default 4 is "English" in the list in languageAlertDialog (Arabic 0, Croatian 1,
                // Czech 2, Dutch 3, English 4).
                lanSelect = languageSharedpreference.getInt("LANGUAGE", 4);
                languageAlertDialog(lanSelect);

            }
        });
        checkUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.e("---vvh---", "onClick Run");
                // If the lookup fails, currentVersion keeps its previous value, which is null on a
                // first tap, and onPostExecute then skips the comparison.
                try {
                    currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Each tap starts a new background check; GetVersionCode is an inner class, so it
                // can use getPackageName, currentVersion and isFinishing of this activity.
                new GetVersionCode().execute();
            }
        });
    }

    //    ----------------------------when action bar back button clicks on----------------------------
    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen, and returning true marks the Up event as handled.
        finish();
        return true;
    }

    public void setpreforOpenLink(Boolean isChecked) {
        // commit writes synchronously before returning; its boolean result is ignored.
        prefs.edit().putBoolean("OPENLINK", isChecked).commit();
    }

    public void setpreforVibrate(Boolean isChecked) {
        prefs.edit().putBoolean("VIBRATE", isChecked).commit();
    }

    public void setpreforBeeb(Boolean isChecked) {
        prefs.edit().putBoolean("BEEP", isChecked).commit();
    }

    public void setpreforCopy(Boolean isChecked) {
        prefs.edit().putBoolean("COPY", isChecked).commit();
    }

    /**
     * Stores both the list index, which preselects the dialog item next time, and the domain text
     * itself.
     */
    public void setpreforProductsearch(int pos, String product) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("PRODUCT", pos);
        editor.putString("PRODUCTS", product);
        editor.commit();
    }

    /**
     * Stores index, display name and locale code together; getLocale reads LANGUAGECODE back right
     * after this, which works because commit has finished writing.
     */
    public void setpreforLanguage(int pos, String languge, String code) {
        SharedPreferences.Editor editor = languageSharedpreference.edit();
        editor.putInt("LANGUAGE", pos);
        editor.putString("LANGUAGES", languge);
        editor.putString("LANGUAGECODE", code);
        editor.commit();
    }

    private void productAlertDialog(int select) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.productsearch_alert));
        // The array order gives the stored "PRODUCT" indices meaning, so reordering or inserting
        // entries changes what saved values point to; select must be between 0 and 22 or the
        // lookup on the next line throws.
        final String[] products = {".com", ".com.au", ".com.br", ".cz", ".fr", ".de", ".it", ".co.jp", ".nl", ".es", ".ch", ".co.uk", ".at", ".be", ".ca", ".dk", ".co.in", ".com.mx", ".no", ".pl", ".ru", ".se", ".com.tr"};
        // OK without a tap keeps the ticked, stored entry.
        product = products[select];
        // Set along with product so that OK without a tap saves the stored index unchanged.
        position = select;
        builder.setSingleChoiceItems(products, select, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.v("Switch State=5", which + "");
                product = products[which];
                position = which;
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The index and domain are joined without a separator: index 2 shows "Group Name =
                // 2.com.br".
                Toast.makeText(getApplicationContext(),
                        "Group Name = " + position + product, Toast.LENGTH_SHORT).show();
                setpreforProductsearch(position, product);
                dialog.dismiss();
            }
        });

        // Cancel only dismisses; nothing is saved, and position and product are reset the next
        // time the dialog opens.
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void languageAlertDialog(int select) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_lan));
        // Order must stay aligned with the stored "LANGUAGE" index and its default of 4 for
        // English.
        final String[] languages = {"Arabic", "Croatian", "Czech", "Dutch", "English", "Filipino", "French", "German", "Indonesian", "Italian", "Korean", "Malay", "Polish", "Portuguese", "Russian", "Serbian", "Slovak", "Slovenian", "Spanish", "Swedish", "Thai", "Turkish", "Vietnamese"};
        // Cleared so that OK without a tap keeps the stored entry, not one tapped before a cancel.
        language = "";
        // pos is not reset when the dialog opens; it is only trusted after a tap, since the
        // empty-name branch on OK reloads it from preferences.
        builder.setSingleChoiceItems(languages, select, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.v("Switch State=5", which + "");
                language = languages[which];
                pos = which;

            }
        });

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Maps the tapped display name to the code stored in LANGUAGECODE, for example
                // "Filipino" to "fil" and "Serbian" to "sr".
                if (language.equals("Arabic")) {
                    mLanguageCode = "ar";
                } else if (language.equals("Croatian")) {
                    mLanguageCode = "hr";
                } else if (language.equals("Czech")) {
                    mLanguageCode = "cs";
                } else if (language.equals("Dutch")) {
                    mLanguageCode = "nl";
                } else if (language.equals("English")) {
                    mLanguageCode = "en";
                } else if (language.equals("Filipino")) {
                    mLanguageCode = "fil";
                } else if (language.equals("French")) {
                    mLanguageCode = "fr";
                } else if (language.equals("German")) {
                    mLanguageCode = "de";
                } else if (language.equals("Indonesian")) {
                    mLanguageCode = "in";
                } else if (language.equals("Italian")) {
                    mLanguageCode = "it";
                } else if (language.equals("Korean")) {
                    mLanguageCode = "ko";
                } else if (language.equals("Malay")) {
                    mLanguageCode = "ms";
                } else if (language.equals("Polish")) {
                    mLanguageCode = "pl";
                } else if (language.equals("Portuguese")) {
                    mLanguageCode = "pt";
                } else if (language.equals("Russian")) {
                    mLanguageCode = "ru";
                } else if (language.equals("Serbian")) {
                    mLanguageCode = "sr";
                } else if (language.equals("Slovak")) {
                    mLanguageCode = "sk";
                } else if (language.equals("Slovenian")) {
                    mLanguageCode = "sl";
                } else if (language.equals("Spanish")) {
                    mLanguageCode = "es";
                } else if (language.equals("Swedish")) {
                    mLanguageCode = "sv";
                } else if (language.equals("Thai")) {
                    mLanguageCode = "th";
                } else if (language.equals("Turkish")) {
                    mLanguageCode = "tr";
                } else if (language.equals("Vietnamese")) {
                    mLanguageCode = "vi";
                } else if (language.equals("")) {
                    mLanguageCode = languageSharedpreference.getString("LANGUAGECODE", "en");
                    language = languageSharedpreference.getString("LANGUAGES", "English");
                    pos = languageSharedpreference.getInt("LANGUAGE", 4);
                }
                // Saving must come before getLocale, which reads the code back from the file
                // rather than from mLanguageCode.
                setpreforLanguage(pos, language, mLanguageCode);
                getLocale();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a Locale from the stored code, defaulting to "en", writes it into the shared
     * Resources configuration, then starts Main2Activity and finishes this screen so that the new
     * screen loads its strings under the new locale.
     */
    public void getLocale() {
        myLocale = new Locale(languageSharedpreference.getString("LANGUAGECODE", "en"));
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, Main2Activity.class);
        startActivity(refresh);
        finish();

    }

    /**
     * Parameters are Void and the result is the scraped version text, or null when nothing was
     * found.
     */
    class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            // Stays null when the fetch fails or no "Current Version" label is present.
            String newVersion = null;
            try {
                // hl=en requests the English listing so the "Current Version" label below can
                // match; the timeout is 30000 ms, which is 30 seconds, and fixed user-agent and
                // referrer headers are sent.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Matches elements whose own text, not that of their children, contains the
                    // label.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            // Each sibling overwrites newVersion, so the text of the last sibling
                            // of the last match wins; a label with one sibling "1.4.2" yields
                            // "1.4.2".
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught; it leaves newVersion null, and onPostExecute then
                // skips the dialog.
                e.printStackTrace();
            }
            // Runs on the background thread; AsyncTask passes this value to onPostExecute on the
            // main thread.
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result (no network, label not found), an unread installed version or
            // a screen already closed skips the check without telling the user.
            if (onlineVersion != null && !onlineVersion.isEmpty() && currentVersion != null && !isFinishing()) {
                // The versions are compared part by part: "1.2" against "1.3" or "1.9" against
                // "1.10" shows the dialog, while equal versions show nothing.
                if (isNewer(currentVersion, onlineVersion)) {
                    UpdateDialog(currentVersion, onlineVersion);
                }
            }
            // Logged on every check, including when either version is null.
            Log.e("---vvh---", "Current version " + currentVersion + "playstore version " + onlineVersion);

        }
    }

    /**
     * Compares dotted versions part by part as whole numbers, a missing part counting as 0, so
     * 1.0.1 is above 1.0 and 1.10 above 1.9. Anything but digits in a part is ignored.
     */
    private static boolean isNewer(String current, String online) {
        // The dot is escaped because split takes a regex; "2.0.1" becomes ["2", "0", "1"].
        String[] installed = current.split("\\."), latest = online.split("\\.");
        // Runs to the longer length so "1.0" and "1.0.1" compare as 1.0.0 against 1.0.1, and the
        // first differing part decides.
        for (int i = 0; i < Math.max(installed.length, latest.length); i++) {
            long have = i < installed.length ? versionPart(installed[i]) : 0;
            long got = i < latest.length ? versionPart(latest[i]) : 0;
            if (have != got)
                return got > have;
        }
        // Every part equal, as with "1.2" against "1.2.0", means no update.
        return false;
    }

    /**
     * Strips non-digits before parsing, so "3b" gives 3 and "beta" gives 0; a part with more
     * digits than a long can hold throws NumberFormatException.
     */
    private static long versionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * A plain Dialog with a custom layout; the message embeds both versions, and the buttons
     * either open the store or just dismiss.
     */
    private void UpdateDialog(String currentVersion, String latestVersion) {
        final Dialog d = new Dialog(SettingActivity.this);
        d.setContentView(R.layout.update_dialog);

        TextView txt_msg_version = d.findViewById(R.id.txt_msg_version);
        txt_msg_version.setText("Can You Update App You Using : v" + currentVersion
                + " And Latest is : v" + latestVersion);

        ImageView image = d.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);

        Button btn_update = d.findViewById(R.id.btn_update);
        Button btn_notnow = d.findViewById(R.id.btn_notnow);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme opens the store app. NO_HISTORY keeps the store page out of
                // the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // Without an app for the market scheme, the same listing opens as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // Dismissed after either launch path, so the dialog is gone when the user comes
                // back.
                d.dismiss();
            }
        });

        btn_notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        d.show();
    }

    /**
     * Replaces the shared interstitial only when it is not loaded: it detaches the old listener,
     * drops the reference and asks MyApplication to load a new one, leaving a loaded ad untouched.
     */
    private void loadInterstialAdFb() {

        if (!MyApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MyApplication.getInstance().mInterstitialAdfb = null;
            MyApplication.getInstance().LoadAdsFb();
            // Relies on LoadAdsFb leaving a non-null mInterstitialAdfb; the listener reruns this
            // method on dismissal or error, so a fresh ad is requested after each one.
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstialAdFb();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loadInterstialAdFb();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // On true, leaving waits for the ad's listener: dismissal queues a reload and then
        // finishes, and an error finishes at once. On false, the screen finishes immediately;
        // super.onBackPressed is never called, so finish is always explicit.
        if (MyApplication.getInstance().requestNewInterstitialfb()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstialAdFb();
                    finish();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks MyApplication for new ads each time the screen returns to the foreground while none
        // is loaded.
        if (!MyApplication.getInstance().isLoaded()) {
            MyApplication.getInstance().LoadAdsFb();
        }
    }
}
