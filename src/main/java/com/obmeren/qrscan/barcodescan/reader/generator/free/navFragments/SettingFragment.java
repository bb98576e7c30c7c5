/*
 * Settings screen that loads four on/off options from the default preferences and writes each one
 * back the moment its switch is flipped. It also opens two single-choice dialogs, one for a
 * product-search domain and one for a language. Each dialog keeps the pending choice in fields
 * until OK and then saves it to its own named preferences file. Confirming a language also applies
 * that locale to the app's resources, starts Main2Activity and finishes the current activity, so
 * screens are rebuilt with the new strings.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obmeren.qrscan.barcodescan.reader.generator.free.Main2Activity;
import com.obmeren.qrscan.barcodescan.reader.generator.free.R;

import java.util.Locale;

public class SettingFragment extends Fragment {

    /**
     * Copies of the stored switch values, read once in onCreateView; the listeners write straight
     * to preferences and never update these fields.
     */
    boolean switch1, switch2, switch3, switch4;
    Switch openlinkSwitch1, vibrateSwitch2, beepSwitch3, copytectSwitch4;
    View views;
    TextView productSearch;
    SharedPreferences settings;
    SharedPreferences languageSharedpreference;
    /**
     * Stored indexes, read again on each row tap so the dialog ticks the latest saved entry.
     */
    int productSelect, lanSelect;
    RelativeLayout product_relative, language_relative;
    String product, language = "", mLanguageCode = "";
    /**
     * Pending selections while a dialog is open: position for the product list, pos for the
     * language list.
     */
    int position, pos;

    Context context;
    SharedPreferences prefs;
    Locale myLocale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.activity_setting, container, false);
        context = getContext();

        openlinkSwitch1 = views.findViewById(R.id.switch1);
        vibrateSwitch2 = views.findViewById(R.id.switch2);
        beepSwitch3 = views.findViewById(R.id.switch3);
        copytectSwitch4 = views.findViewById(R.id.switch4);
        product_relative = views.findViewById(R.id.product_relative_layout);
        language_relative = views.findViewById(R.id.language_relative_layout);
        // The version row is hidden and never shown again by this class.
        views.findViewById(R.id.lay_version).setVisibility(View.GONE);

        // Three stores are in use: default preferences for the four switches, PRODUCT_SEARCH for
        // the domain and SELECT_LANGUAGE for the language.
        settings = getActivity().getSharedPreferences("PRODUCT_SEARCH", Context.MODE_PRIVATE);
        languageSharedpreference = getActivity().getSharedPreferences("SELECT_LANGUAGE", Context.MODE_PRIVATE);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Defaults for missing keys: only VIBRATE starts on, the other three start off.
        switch1 = prefs.getBoolean("OPENLINK", false);
        switch2 = prefs.getBoolean("VIBRATE", true);
        switch3 = prefs.getBoolean("BEEP", false);
        switch4 = prefs.getBoolean("COPY", false);

        Log.d("Switch State=5", productSelect + "");

        // Checked states are set before any listener is attached, so loading them does not fire a
        // listener and rewrite the values just read.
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
            public void onClick(View v) {
                // A missing key gives 0, which selects ".com", the first domain in the dialog.
                productSelect = settings.getInt("PRODUCT", 0);

                productAlertDialog(productSelect);
            }
        });

        language_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing key gives 4, which is "English" in languageNames and agrees with the
                // "en" and "English" defaults used elsewhere.
                lanSelect = languageSharedpreference.getInt("LANGUAGE", 4);

                languageAlertDialog(lanSelect);
            }
        });
        return views;
    }

    public void setpreforOpenLink(Boolean b) {
        // commit writes synchronously; putBoolean takes a primitive, so a null Boolean here would
        // throw when it is unboxed.
        prefs.edit().putBoolean("OPENLINK", b).commit();
    }

    public void setpreforVibrate(Boolean b) {
        prefs.edit().putBoolean("VIBRATE", b).commit();
    }

    public void setpreforBeeb(Boolean b) {
        prefs.edit().putBoolean("BEEP", b).commit();
    }

    public void setpreforCopy(Boolean b) {
        prefs.edit().putBoolean("COPY", b).commit();
    }

    /**
     * Saves both the index, which decides the ticked entry next time, and the domain text under
     * separate keys in PRODUCT_SEARCH.
     */
    public void setpreforProductsearch(int index, String productName) {

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("PRODUCT", index);
        editor.putString("PRODUCTS", productName);
        editor.commit();
    }

    /**
     * Saves index, display name and locale code together; getLocale reads only LANGUAGECODE.
     */
    public void setpreforLanguage(int index, String languageName, String langCode) {

        SharedPreferences.Editor editor = languageSharedpreference.edit();
        editor.putInt("LANGUAGE", index);
        editor.putString("LANGUAGES", languageName);
        editor.putString("LANGUAGECODE", langCode);
        editor.commit();
    }

    private void productAlertDialog(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.productsearch_alert));
        // Stored PRODUCT values are indexes into this array, so reordering or removing entries
        // changes what a saved index points to.
        final String[] productDomains = new String[]{".com", ".com.au", ".com.br", ".cz", ".fr", ".de", ".it", ".co.jp", ".nl", ".es", ".ch", ".co.uk",
                ".at", ".be", ".ca", ".dk", ".co.in", ".com.mx", ".no", ".pl", ".ru", ".se", ".com.tr"};
        // Tapping an item only records the choice. Nothing is persisted until OK is pressed, and
        // Cancel leaves the stored value untouched.
        // OK without a tap keeps the ticked, stored entry.
        product = productDomains[index];
        position = index;
        builder.setSingleChoiceItems(productDomains, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which_item) {
                Log.v("Switch State=5", "" + which_item);
                product = productDomains[which_item];
                position = which_item;

            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The toast joins index and domain with no separator, for example index 2 gives
                // "Group Name = 2.com.br".
                Toast.makeText(context, "Group Name = " + position + product, Toast.LENGTH_SHORT).show();
                setpreforProductsearch(position, product);
                dialog.dismiss();
            }
        });
        //Cancel button
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.create().show();
    }

    private void languageAlertDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.select_lan));
        // Order matters: stored LANGUAGE values are indexes into this list, and the default index
        // 4 must stay "English".
        final String[] languageNames = new String[]{"Arabic", "Croatian", "Czech", "Dutch", "English",
                "Filipino", "French", "German", "Indonesian", "Italian", "Korean", "Malay",
                "Polish", "Portuguese", "Russian", "Serbian", "Slovak", "Slovenian", "Spanish",
                "Swedish", "Thai", "Turkish", "Vietnamese"};
        // Cleared so that OK without a tap keeps the stored entry, not one tapped before a cancel.
        language = "";
        // Here position is the parameter holding the stored language index, which hides the
        // product field of the same name.
        builder.setSingleChoiceItems(languageNames, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which_item) {
                Log.v("Switch State=5", "" + which_item);
                language = languageNames[which_item];
                pos = which_item;

            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Maps the tapped display name to a locale code, for example tapping "Filipino" at
                // index 5 gives "fil". Each name in languageNames has a branch; a new name without
                // one would leave mLanguageCode at its value from an earlier OK.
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

                    // With no tap, the stored code, name and index are reloaded, so the write
                    // below saves the same values again.
                    mLanguageCode = languageSharedpreference.getString("LANGUAGECODE", "en");
                    language = languageSharedpreference.getString("LANGUAGES", "English");
                    pos = languageSharedpreference.getInt("LANGUAGE", 4);

                }
                // commit completes before getLocale runs, so getLocale reads the code just chosen.
                setpreforLanguage(pos, language, mLanguageCode);
                getLocale();
                dialog.dismiss();
            }
        });
        //Cancel button
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.create().show();
    }


    /**
     * Reads the saved code (default "en"), puts a Locale built from it into the resources
     * configuration, then relaunches Main2Activity and finishes the hosting activity so its views
     * are inflated again in the new language. It uses getActivity(), so it needs the fragment to
     * be attached, as it is when called from the dialog's OK.
     */
    public void getLocale() {
        String lang = languageSharedpreference.getString("LANGUAGECODE", "en");
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        Intent i = new Intent(getActivity(), Main2Activity.class);
        startActivity(i);
        getActivity().finish();
    }
}
