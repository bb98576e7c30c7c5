/*
 * Shows one saved scan result from the history list and offers actions on it, with a banner ad and
 * an interstitial on leaving. onCreate reads the result text, up to three parsed fields, the saved
 * time, the format name and an icon from the launching intent. It then picks labels and icons for
 * up to four action slots by format and hides the slots it does not use. Each slot's click handler
 * checks the format again and calls a helper that launches a system intent (browser, dialer, mail,
 * SMS, contacts, share chooser), copies to the clipboard or adds a Wi-Fi network. Back navigation
 * goes through the shared interstitial held by MyApplication before finishing.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.SettingFunction;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Holds the views and intent extras that onCreate fills once and that the click handlers and
 * helper methods read afterwards.
 */
public class ScanHistoryResultActivity extends AppCompatActivity {
    private TextView scanResult_tv;
    private TextView scanTime_tv;
    private TextView scanformate_tv;
    private ImageView formate_type_icon;
    private AdView adView;
    /**
     * Raw scanned text from SCAN_RESULT; it is shown and used by most actions, while the Wi-Fi,
     * SMS, email and contact actions read the parsed fields instead.
     */
    private String scanResult;
    /**
     * Format name from SCAN_FORMATE, such as TEXT, URI, WIFI or PRODUCT; every branch and handler
     * calls equals on it, so the extra has to be present.
     */
    private String scanResultFormate;
    SharedPreferences settings;
    SharedPreferences prefs;
    SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
    /**
     * Drawable resource id for the format icon; when ICON is missing it falls back to 1, which is
     * passed straight to setImageResource.
     */
    int icon;
    /**
     * Read from the default preferences key OPENLINK; when true, a URI result is passed to
     * SettingFunction.openLink as soon as the screen is created.
     */
    boolean openLinkValue;
    /**
     * Product search choice from PRODUCT_SEARCH; the default value product means none was picked,
     * and the PRODUCT action then uses .com instead.
     */
    String productSelect;
    ImageButton image1, image2, image3, image4, image5;
    LinearLayout l1, l2, l3, l4;
    TextView text1, text2, text3, text4, text5;
    /**
     * The meaning of d1 to d3 depends on the format: for WIFI they are type, network and password;
     * for EMAIL_ADDRESS address, subject and body; for SMS number and message; for ADDRESSBOOK
     * name, number and email.
     */
    String d1, d2, d3, d4, d5, date;
    String body, type, sub, mail;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner created in onCreate; the check covers an activity destroyed before
        // adView was set.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_layout);
        // Creates a 50-dp-high banner from the unit id resource and places it in banner_container;
        // onDestroy releases it.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        scanResult_tv = findViewById(R.id.scan_result_TV);
        scanformate_tv = findViewById(R.id.scan_result_formate_TV);
        scanTime_tv = findViewById(R.id.scan_result_time_TV);
        formate_type_icon = findViewById(R.id.scan_result_image);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        l1 = findViewById(R.id.l1);
        l2 = findViewById(R.id.l2);
        l3 = findViewById(R.id.l3);
        l4 = findViewById(R.id.l4);
        text1 = findViewById(R.id.t1);
        text2 = findViewById(R.id.t2);
        text3 = findViewById(R.id.t3);
        text4 = findViewById(R.id.t4);

        // getSupportActionBar is used without a null check, so the theme must provide an action
        // bar; the up arrow it enables is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.scan_result));

        Intent intent = getIntent();
        scanResult = intent.getStringExtra("SCAN_RESULT");
        Log.d("scan_result1111", "result" + scanResult);
        d1 = intent.getStringExtra("SCAN_RESULT1");
        d2 = intent.getStringExtra("SCAN_RESULT2");
        d3 = intent.getStringExtra("SCAN_RESULT3");
        // DATE is shown as passed, not reformatted, so the screen shows the time stored with the
        // scan.
        date = intent.getStringExtra("DATE");
        scanResultFormate = intent.getStringExtra("SCAN_FORMATE");
        icon = intent.getIntExtra("ICON", 1);
        Log.d("Scan formate", "scan formate" + scanResultFormate + d1 + d2);
        // PRODUCTS holds the product search choice read by the PRODUCT action.
        settings = getSharedPreferences("PRODUCT_SEARCH", Context.MODE_PRIVATE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        productSelect = settings.getString("PRODUCTS", "product");
        openLinkValue = prefs.getBoolean("OPENLINK", false);
        // Only URI results are opened automatically, and only when OPENLINK is on; the result
        // screen is still built afterwards.
        if (scanResultFormate.equals("URI")) {
            if (openLinkValue) {
                SettingFunction.openLink(this, scanResult, openLinkValue);
            }
        }
        formate_type_icon.setImageResource(icon);
        scanTime_tv.setText(date);


        // Each branch sets the format label, the shown text and the icon and label of each action
        // slot, and hides the slots its format does not use; the slot order here must match the
        // checks in the click handlers below.
        if (scanResultFormate.equals("TEXT")) {
            scanformate_tv.setText(getResources().getString(R.string.text));
            scanResult_tv.setText(scanResult);
            image1.setBackgroundResource(R.drawable.web_search_scan_result);
            image2.setBackgroundResource(R.drawable.clipboard_scan_result);
            image3.setBackgroundResource(R.drawable.share_scan_result);
            text1.setText(getResources().getString(R.string.websearch));
            text2.setText(getResources().getString(R.string.copytext));
            text3.setText(getResources().getString(R.string.share));
            image4.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("URI")) {
            scanformate_tv.setText(getResources().getString(R.string.weblink));
            scanResult_tv.setText(scanResult);
            image1.setBackgroundResource(R.drawable.open_link_scan_result);
            image2.setBackgroundResource(R.drawable.clipboard_scan_result);
            image3.setBackgroundResource(R.drawable.share_scan_result);
            text1.setText(getResources().getString(R.string.open));
            text2.setText(getResources().getString(R.string.copylink));
            text3.setText(getResources().getString(R.string.share));
            image4.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("EMAIL_ADDRESS")) {
            scanformate_tv.setText(getResources().getString(R.string.email));
            scanResult_tv.setText(scanResult);
            image1.setBackgroundResource(R.drawable.email_scan_result);
            image2.setBackgroundResource(R.drawable.add_contact_scan_result);
            image3.setBackgroundResource(R.drawable.share_scan_result);
            text1.setText(getResources().getString(R.string.sendemail));
            text2.setText(getResources().getString(R.string.addcontact));
            text3.setText(getResources().getString(R.string.share));
            image4.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("TEL")) {
            scanformate_tv.setText(getResources().getString(R.string.phone));
            scanResult_tv.setText(scanResult);
            image1.setBackgroundResource(R.drawable.phone_scan_result);
            image2.setBackgroundResource(R.drawable.add_contact_scan_result);
            image3.setBackgroundResource(R.drawable.share_scan_result);
            text1.setText(getResources().getString(R.string.call));
            text2.setText(getResources().getString(R.string.addcontact));
            text3.setText(getResources().getString(R.string.share));
            image4.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("SMS")) {
            scanformate_tv.setText(getResources().getString(R.string.sms));
            scanResult_tv.setText(scanResult);
            image1.setBackgroundResource(R.drawable.sms_scan_result);
            image2.setBackgroundResource(R.drawable.add_contact_scan_result);
            image3.setBackgroundResource(R.drawable.share_scan_result);
            text1.setText(getResources().getString(R.string.sendsms));
            text2.setText(getResources().getString(R.string.addcontact));
            text3.setText(getResources().getString(R.string.share));
            image4.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("WIFI")) {
            scanformate_tv.setText(getResources().getString(R.string.wifi));
            // Wi-Fi shows the parsed fields instead of the raw text, e.g. d2 Home, d3 secret and
            // d1 WPA give three lines: Network: Home, Password: secret, Type: WPA. This is the
            // only branch that keeps all four slots visible.
            scanResult_tv.setText("Network: " + d2 + "\n" + "Password: " + d3 + "\n" + "Type: " + d1);
            image1.setBackgroundResource(R.drawable.wifi_scan_result);
            image2.setBackgroundResource(R.drawable.clipboard_scan_result);
            image3.setBackgroundResource(R.drawable.clipboard_scan_result);
            image4.setBackgroundResource(R.drawable.share_scan_result);
            text1.setText(getResources().getString(R.string.connect));
            text2.setText(getResources().getString(R.string.copyname));
            text3.setText(getResources().getString(R.string.copypass));
            text4.setText(getResources().getString(R.string.share));
        } else if (scanResultFormate.equals("ADDRESSBOOK")) {
            scanformate_tv.setText(getResources().getString(R.string.contact));
            scanResult_tv.setText(scanResult);
            image1.setBackgroundResource(R.drawable.add_contact_scan_result);
            image2.setBackgroundResource(R.drawable.phone_scan_result);
            image3.setBackgroundResource(R.drawable.share_scan_result);
            text1.setText(getResources().getString(R.string.addcontact));
            text2.setText(getResources().getString(R.string.call));
            text3.setText(getResources().getString(R.string.share));
            image4.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("PRODUCT")) {
            scanformate_tv.setText(getResources().getString(R.string.product));
            scanResult_tv.setText(scanResult);
            image1.setBackgroundResource(R.drawable.product_search_scan_result);
            image2.setBackgroundResource(R.drawable.web_search_scan_result);
            image3.setBackgroundResource(R.drawable.share_scan_result);
            text1.setText(getResources().getString(R.string.productsearch));
            text2.setText(getResources().getString(R.string.websearch));
            text3.setText(getResources().getString(R.string.share));
            // Product hides slot 3 even though it was just given the share icon and label, so only
            // product search and web search are offered.
            image3.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
            l3.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("TEXT")||scanResultFormate.equals("URI")||scanResultFormate.equals("TEL")||scanResultFormate.equals("WIFI")||scanResultFormate.equals("SMS")||scanResultFormate.equals("EMAIL_ADDRESS")||scanResultFormate.equals("ADDRESSBOOK")||scanResultFormate.equals("PRODUCT")){}
        else {
            // Any other format shows its raw name as the label and offers web search and share in
            // two slots; the slot 2 handler reaches share through its Share label.
            scanformate_tv.setText(scanResultFormate);
            scanResult_tv.setText(scanResult);
            image1.setBackgroundResource(R.drawable.web_search_scan_result);
            image2.setBackgroundResource(R.drawable.share_scan_result);
            text1.setText(getResources().getString(R.string.websearch));
            text2.setText(getResources().getString(R.string.share));
            image3.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
            l3.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
        }


        // Slot 1 runs the main action for the format; the final check sends every unlisted format
        // to web search, matching the fallback layout.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanResultFormate.equals("TEXT")) {
                    webSearch(scanResult);
                }
                if (scanResultFormate.equals("URI")) {
                    openURLinBrowser(scanResult);
                }
                if (scanResultFormate.equals("EMAIL_ADDRESS")) {
                    sendEmail(d1, d2, d3);
                }
                if (scanResultFormate.equals("TEL")) {
                    diaiNum(scanResult);
                }
                if (scanResultFormate.equals("SMS")) {
                    sendSms(d1, d2);
                }
                if (scanResultFormate.equals("WIFI")) {
                    // Any exception from the Wi-Fi setup is caught and logged, so a failed
                    // connection attempt leaves the screen open.
                    try {
                        connectToWifi(d2, d3);
                    } catch (Exception ex) {
                        Log.d("NullP", ex.getMessage());
                    }

                }
                if (scanResultFormate.equals("ADDRESSBOOK")) {
                    addtocontactforAdd(d1, d2, d3);
                }
                if (scanResultFormate.equals("PRODUCT")) {
                    // The default choice product maps to .com; any other stored value is passed to
                    // searchProduct as is.
                    if (productSelect.equals("product")) {
                        SettingFunction.searchProduct(ScanHistoryResultActivity.this, ".com", scanResult);
                    } else {
                        SettingFunction.searchProduct(ScanHistoryResultActivity.this, productSelect, scanResult);
                    }
                }
                if (scanResultFormate.equals("TEXT")||scanResultFormate.equals("URI")||scanResultFormate.equals("TEL")||scanResultFormate.equals("WIFI")||scanResultFormate.equals("SMS")||scanResultFormate.equals("EMAIL_ADDRESS")||scanResultFormate.equals("ADDRESSBOOK")||scanResultFormate.equals("PRODUCT")){}
                else {
                    webSearch(scanResult);
                }
            }
        });

        // Slot 2's action depends on the format; the Share label check serves the fallback layout,
        // where share sits in slot 2.
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text2.getText().equals("Share")) {
                    share(scanResult);
                }
                if (scanResultFormate.equals("TEL")) {
                    addtoContact(scanResult);
                }
                if (scanResultFormate.equals("EMAIL_ADDRESS")) {
                    // For email, slot 2 starts a new contact with the address held in d1.
                    addtoContactEmail(d1);
                }
                if (scanResultFormate.equals("WIFI")) {
                    copyTextToClipboard(ScanHistoryResultActivity.this, d2);
                }
                if (scanResultFormate.equals("PRODUCT")) {
                    webSearch(scanResult);
                }
                if (scanResultFormate.equals("SMS")) {
                    addtoContact(d1);
                }
                if (scanResultFormate.equals("TEXT")) {
                    copyTextToClipboard(ScanHistoryResultActivity.this, scanResult);
                }
                if (scanResultFormate.equals("URI")) {
                    copyTextToClipboard(ScanHistoryResultActivity.this, scanResult);
                }
                // For a contact, slot 2 dials the number held in d2.
                if (scanResultFormate.equals("ADDRESSBOOK")) {
                    diaiNum(d2);
                }
            }

        });


        // Slot 3 shares for the formats whose third label is Share, and copies the password in d3
        // for Wi-Fi.
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text3.getText().equals("Share")) {
                    share(scanResult);
                }
                if (scanResultFormate.equals("WIFI")) {
                    copyTextToClipboard(ScanHistoryResultActivity.this, d3);
                }
            }
        });

        // Slot 4 is visible only for Wi-Fi, where it shares the raw scan text.
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text4.getText().equals("Share")) {
                    share(scanResult);
                }
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up just finishes, skipping the interstitial handling in onBackPressed.
        finish();
        return true;
    }

    /**
     * Replaces the shown time with the current time, in a hyphen-separated day-month-year pattern
     * with a 12-hour clock and an AM/PM marker, unlike the saved DATE text.
     */
    public void currentDate() {
        scanTime_tv.setText(new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a").format(new Date()));

    }

    /**
     * URL-encodes the text as UTF-8 so spaces and symbols survive in the query, e.g. a b&c becomes
     * a+b%26c, then opens a Google search with it; any failure, such as no app for the view
     * intent, is only logged.
     */
    public void webSearch(String result) {
        try {
            String query = URLEncoder.encode(result, "UTF-8");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com/#q=" + query)));
        } catch (Exception e) {
            Log.d("Exception", "message" + e);
        }
    }

    /**
     * Opens a chooser for a plain-text send, with the given text as the body.
     */
    public void share(String s) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, s);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * ACTION_SENDTO with a bare mailto: limits the choice to mail apps; the address goes in as a
     * one-element array because EXTRA_EMAIL takes a list of recipients.
     */
    private void sendEmail(String emailID, String subject, String text) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailID});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(emailIntent, "Email via..."));
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL does not place the call itself.
     */
    private void diaiNum(String phoneNumber) {
        Intent diaiIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(diaiIntent);
    }

    /**
     * Opens the contacts insert screen with the phone number prefilled, using request code 1.
     */
    private void addtoContact(String number) {
        Intent contactIntent = new Intent(Intent.ACTION_INSERT);
        contactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        startActivityForResult(contactIntent, 1);
    }

    /**
     * Works like addtoContact but prefills the email field instead of the phone.
     */
    private void addtoContactEmail(String email) {
        Intent contactIntent = new Intent(Intent.ACTION_INSERT);
        contactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        contactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        startActivityForResult(contactIntent, 1);
    }

    /**
     * The number goes into the smsto: URI and the message into the sms_body extra, e.g. 12345 and
     * hi give smsto:12345 with body hi.
     */
    private void sendSms(String phoneNumber, String message) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        smsIntent.putExtra("sms_body", message);
        startActivity(smsIntent);
    }

    /**
     * Adds a network built from the scanned SSID and key and asks the system to switch to it; the
     * security type comes from the d1 field, not from a parameter.
     */
    public void connectToWifi(String ssid, String key) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // The SSID and the keys are wrapped in double quotes, which WifiConfiguration expects for
        // text values, e.g. Home becomes "Home" with the quotes included.
        wifiConfig.SSID = String.format("\"%s\"", ssid);
        // The scanned security type (d1) picks the key: a WEP key, none for an open network, or
        // else a WPA passphrase.
        if (d1 != null && d1.equalsIgnoreCase("WEP")) {
            wifiConfig.wepKeys[0] = String.format("\"%s\"", key);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (d1 == null || d1.equalsIgnoreCase("nopass") || d1.equalsIgnoreCase("NONE") || d1.isEmpty()) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            wifiConfig.preSharedKey = String.format("\"%s\"", key);
        }


        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Turns Wi-Fi on before adding the network; the result of this call is not checked.
        wifiManager.setWifiEnabled(true);
        // addNetwork returns -1 when the configuration is rejected, and then nothing else is done.
        // Otherwise the order is disconnect, enable the new network while disabling others, then
        // reconnect.
        int netId = wifiManager.addNetwork(wifiConfig);
        if (netId == -1) {
            Toast.makeText(this, "WIFI Connection refused", Toast.LENGTH_LONG).show();
            return;
        }
        wifiManager.disconnect();
        wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();

        // This toast reports the request, not a made connection.
        Toast.makeText(this, "Request to WIFI Connection", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the id of the first saved network whose SSID equals the argument exactly, or -1 when
     * none matches or the saved list is null.
     */
    private int getExistingNetworkId(String SSID) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration existingConfig : configuredNetworks) {
                if (existingConfig.SSID.equals(SSID)) {
                    return existingConfig.networkId;
                }
            }
        }
        return -1;
    }

    /**
     * Prefills name, phone and email from the contact fields on one insert screen, using request
     * code 1.
     */
    private void addtocontactforAdd(String name, String number, String email) {
        Intent contactIntent = new Intent(Intent.ACTION_INSERT);
        contactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        contactIntent.putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra(ContactsContract.Intents.Insert.PHONE, number)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        startActivityForResult(contactIntent, 1);
    }

    public void openURLinBrowser(String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        } catch (Exception e) {
            Log.d("Exception", "message" + e);
        }
    }


    /**
     * Static and taking a context, so it needs no instance of this activity; puts the text on the
     * clipboard as plain text and shows a Text Copied toast.
     */
    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Text Copied", Toast.LENGTH_LONG).show();
    }

    /**
     * When the shared interstitial is not loaded, drops its listener and reference and asks
     * LoadAdsFb for a new one; the next line relies on LoadAdsFb having assigned it. The new
     * listener calls this method again on dismiss or error, so a reload is tried after each.
     */
    private void loadInterstialAdFb() {
        if (!MyApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MyApplication.getInstance().mInterstitialAdfb = null;
            MyApplication.getInstance().LoadAdsFb();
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
        // requestNewInterstitialfb decides whether to wait for an ad: when it returns true the
        // activity finishes only from the listener, after dismissal (with a reload) or on error;
        // otherwise it finishes at once.
        boolean partIsLoaded = MyApplication.getInstance().requestNewInterstitialfb();
        if (partIsLoaded) {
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
        } else finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts loading the shared interstitial on each resume whenever MyApplication reports it
        // is not loaded, so one may be ready by the time back is pressed.
        if (!MyApplication.getInstance().isLoaded()) {
            MyApplication.getInstance().LoadAdsFb();
        }
    }
}
