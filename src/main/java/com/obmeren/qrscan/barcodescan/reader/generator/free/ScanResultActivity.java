/*
 * Shows one decoded barcode or QR result and offers actions that fit its kind. onCreate reads the
 * scan text, its kind and up to three parsed parts (d1, d2, d3) from the launching Intent. It then
 * fills the labels and button icons for that kind and hides the button slots that kind does not
 * use. Each of the four button listeners checks the same kind string again to pick an action,
 * mostly by starting another app through an Intent (browser, dialer, mail, SMS, contact editor,
 * share sheet) or by asking WifiManager to join a network. A Facebook banner sits at the bottom,
 * and a back press may defer the return to Main2Activity to the callbacks of an interstitial held
 * by MyApplication.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import android.annotation.SuppressLint;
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
 * The listeners created in onCreate read scanResultFormate, scanResult and d1 to d3 on later
 * clicks, so onCreate must set these fields before any button can be pressed.
 */
public class ScanResultActivity extends AppCompatActivity {

    SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
    String body, type, mail;
    String actiivityname;
    private TextView scanformate_tv;
    private TextView scanResult_tv;
    private TextView scanTime_tv;
    private String scanResultFormate;
    private ImageView formate_type_icon;
    private String scanResult;
    /**
     * Each button slot n is made of imagen, ln and textn. Hiding a slot means setting the parts
     * the branch touches to GONE, and slot 4 is only left visible for WIFI.
     */
    ImageButton image1, image2, image3, image4, image5;
    int icon;
    /**
     * The meaning of d1 to d3 depends on the kind, as the listeners use them: WIFI uses type,
     * network name and password; EMAIL_ADDRESS uses address, subject and body; SMS uses number and
     * body; ADDRESSBOOK uses name, number and email.
     */
    String d1, d2, d3,d4,d5,sub;
    /**
     * Product-search target read from the PRODUCT_SEARCH preferences; the value "product" is the
     * default when nothing was saved.
     */
    String productSelect;
    LinearLayout l1,l2,l3,l4;
    TextView text1,text2,text3,text4,text5;
    /**
     * Two separate stores: settings is the named PRODUCT_SEARCH file, while prefs is the app's
     * default preferences holding OPENLINK.
     */
    SharedPreferences settings;
    private AdView adView;

    SharedPreferences prefs;
    // use only when scan url
    boolean openLinkValue;


    /**
     * The banner created in onCreate is destroyed here so it does not outlive the screen; the null
     * check covers a destroy that comes before onCreate assigned it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
    @SuppressLint({"ResourceAsColor", "WrongConstant"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_layout);
        // The banner must be added to the container before loadAd so the loaded ad has a place in
        // the layout. Its unit id comes from string resources.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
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

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.scan_result));

        Intent intent = getIntent();
        // SCAN_FORMATE must be present: every branch below calls equals on it, so a missing extra
        // would throw on the first comparison.
        scanResult = intent.getStringExtra("SCAN_RESULT");
        Log.d("scan_result1111", "result" + scanResult);
        d1 = intent.getStringExtra("SCAN_RESULT1");
        d2 = intent.getStringExtra("SCAN_RESULT2");
        d3=intent.getStringExtra("SCAN_RESULT3");
        scanResultFormate = intent.getStringExtra("SCAN_FORMATE");
        // A missing ICON extra falls back to 1, and that value is passed straight to
        // setImageResource.
        icon = intent.getIntExtra("ICON", 1);

        Log.d("Scan formate", "scan formate" + scanResultFormate + d1 + d2 + d3);
        settings = getSharedPreferences("PRODUCT_SEARCH", Context.MODE_PRIVATE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        productSelect = settings.getString("PRODUCTS", "product");
        openLinkValue = prefs.getBoolean("OPENLINK", false);
        // With OPENLINK on, a URI result is handed to SettingFunction.openLink at once, before any
        // view is filled. onCreate still goes on to build the full result screen.
        if (scanResultFormate.equals("URI")) {

            if (openLinkValue) {
                SettingFunction.openLink(this, scanResult, openLinkValue);
            }
        }


        // The time shown is taken when the screen is built, through currentDate, not passed in
        // with the scan.
        formate_type_icon.setImageResource(icon);
        currentDate();
        // The kinds are matched by exact, case-sensitive string compare. Each branch sets the kind
        // label, the result text and icon plus caption for the visible slots, then hides the
        // unused slots.
        if (scanResultFormate.equals("TEXT")) {
            scanformate_tv.setText(getResources().getString(R.string.text));
            scanResult_tv.setText(scanResult);

            image1.setBackgroundResource(R.drawable.web_search_scan_result);
            image2.setBackgroundResource(R.drawable.clipbord_color);
            image3.setBackgroundResource(R.drawable.share_color);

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
            image2.setBackgroundResource(R.drawable.clipbord_color);
            image3.setBackgroundResource(R.drawable.share_color);
            text1.setText(getResources().getString(R.string.open));
            text2.setText(getResources().getString(R.string.copylink));
            text3.setText(getResources().getString(R.string.share));
            image4.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("EMAIL_ADDRESS")) {
            scanformate_tv.setText(getResources().getString(R.string.email));
            scanResult_tv.setText(scanResult);

            image1.setBackgroundResource(R.drawable.mail_color);
            image2.setBackgroundResource(R.drawable.contact_color);
            image3.setBackgroundResource(R.drawable.share_color);
            text1.setText(getResources().getString(R.string.sendemail));
            text2.setText(getResources().getString(R.string.addcontact));
            text3.setText(getResources().getString(R.string.share));
            image4.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("TEL")) {
            scanformate_tv.setText(getResources().getString(R.string.phone));
            scanResult_tv.setText(scanResult);

            image1.setBackgroundResource(R.drawable.phone_color);
            image2.setBackgroundResource(R.drawable.add_contact_scan_result);
            image3.setBackgroundResource(R.drawable.share_color);
            text1.setText(getResources().getString(R.string.call));
            text2.setText(getResources().getString(R.string.addcontact));
            text3.setText(getResources().getString(R.string.share));
            image4.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("SMS")) {
            scanformate_tv.setText(getResources().getString(R.string.sms));
            scanResult_tv.setText(scanResult);

            image1.setBackgroundResource(R.drawable.sms_color);
            image2.setBackgroundResource(R.drawable.add_contact_scan_result);
            image3.setBackgroundResource(R.drawable.share_color);
            text1.setText(getResources().getString(R.string.sendsms));
            text2.setText(getResources().getString(R.string.addcontact));
            text3.setText(getResources().getString(R.string.share));
            image4.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else if (scanResultFormate.equals("WIFI")) {
            scanformate_tv.setText(getResources().getString(R.string.wifi));
            // WIFI shows the parsed parts instead of the raw text. With d2 "Home", d3 "pw1" and d1
            // "WPA", the text is three lines: Network: Home, Password: pw1, Type: WPA.
            scanResult_tv.setText(
                    "Network: " + d2 +
                            "\nPassword: " + d3 +
                            "\nType: " + d1);

            image1.setBackgroundResource(R.drawable.wifi_color);
            image2.setBackgroundResource(R.drawable.clipbord_color);
            image3.setBackgroundResource(R.drawable.clipbord_color);
            image4.setBackgroundResource(R.drawable.share_color);
            text1.setText(getResources().getString(R.string.connect));
            text2.setText(getResources().getString(R.string.copyname));
            text3.setText(getResources().getString(R.string.copypass));
            text4.setText(getResources().getString(R.string.share));
        } else if (scanResultFormate.equals("ADDRESSBOOK")) {
            scanformate_tv.setText(getResources().getString(R.string.contact));
            scanResult_tv.setText(scanResult);

            image1.setBackgroundResource(R.drawable.add_contact_scan_result);
            image2.setBackgroundResource(R.drawable.phone_color);
            image3.setBackgroundResource(R.drawable.share_color);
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
            image3.setBackgroundResource(R.drawable.share_color);
            text1.setText(getResources().getString(R.string.productsearch));
            text2.setText(getResources().getString(R.string.websearch));
            text3.setText(getResources().getString(R.string.share));
            image3.setVisibility(View.GONE);

            image4.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
            l3.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
        } else if (!scanResultFormate.equals("TEXT") && !scanResultFormate.equals("URI")
                && !scanResultFormate.equals("TEL") && !scanResultFormate.equals("WIFI")
                && !scanResultFormate.equals("SMS") && !scanResultFormate.equals("EMAIL_ADDRESS")
                && !scanResultFormate.equals("ADDRESSBOOK") && !scanResultFormate.equals("PRODUCT")) {
            scanformate_tv.setText(scanResultFormate);
            scanResult_tv.setText(scanResult);

            image1.setBackgroundResource(R.drawable.web_search_scan_result);
            image2.setBackgroundResource(R.drawable.share_color);
            text1.setText(getResources().getString(R.string.websearch));
            text2.setText(getResources().getString(R.string.share));
            image3.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
            l3.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
        }
        // Only one of these ifs can match, since the kind strings differ. Any kind outside the
        // eight handled ones reaches webSearch through the final else.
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

                    sendEmail(d1,d2,d3);

                }
                if (scanResultFormate.equals("TEL")) {

                    diaiNum(scanResult);

                }
                if (scanResultFormate.equals("SMS")) {

                    sendSms(d1,d2);

                }
                // Wi-Fi setup is wrapped so that an exception from the system service is logged
                // instead of ending the activity.
                if (scanResultFormate.equals("WIFI")) {
                    try {
                        connectToWifi(d2, d3);
                    }
                    catch (Exception e)
                    {
                        Log.d("NullP",e.getMessage());
                    }

                }
                if (scanResultFormate.equals("ADDRESSBOOK")) {

                    addtocontactforAdd(d1,d2,d3);

                }
                if (scanResultFormate.equals("PRODUCT")) {
                    // When no product target was saved, ".com" is passed in its place; otherwise
                    // the saved value goes to SettingFunction.searchProduct.
                    if (productSelect.equals("product")){
                        SettingFunction.searchProduct(ScanResultActivity.this, ".com",scanResult);
                    }else {
                        SettingFunction.searchProduct(ScanResultActivity.this, productSelect,scanResult);
                    }
                }
                // any other barcode format falls back to a web search
                if (scanResultFormate.equals("TEXT") || scanResultFormate.equals("URI")
                        || scanResultFormate.equals("TEL") || scanResultFormate.equals("WIFI")
                        || scanResultFormate.equals("SMS") || scanResultFormate.equals("EMAIL_ADDRESS")
                        || scanResultFormate.equals("ADDRESSBOOK") || scanResultFormate.equals("PRODUCT")) {

                } else {
                    webSearch(scanResult);
                }


            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing here depends on the caption text equal to the literal "Share". Only the
                // fallback branch puts the share string into text2.
                if(text2.getText().equals("Share"))
                {
                    share(scanResult);
                }
                // For TEL, and for SMS below, the number is sent to the contact editor.
                // EMAIL_ADDRESS prefills the address (d1) instead.
                if (scanResultFormate.equals("TEL")) {

                    addtoContact(scanResult);

                }
                if (scanResultFormate.equals("EMAIL_ADDRESS")) {

                    addtoContactEmail(d1);

                }
                // For WIFI, slot 2 copies the network name (d2) and slot 3 copies the password
                // (d3).
                if (scanResultFormate.equals("WIFI")) {


                    copyTextToClipboard(ScanResultActivity.this, d2);

                }
                if (scanResultFormate.equals("PRODUCT")) {


                    webSearch(scanResult);
                }
                if (scanResultFormate.equals("SMS")) {
                    addtoContact(d1);
                }
                if (scanResultFormate.equals("TEXT")) {
                   copyTextToClipboard(ScanResultActivity.this,scanResult);
                }
                if (scanResultFormate.equals("URI")) {
                    copyTextToClipboard(ScanResultActivity.this,scanResult);
                }
                // For ADDRESSBOOK, slot 2 dials the parsed number d2, not the whole scanned text.
                if (scanResultFormate.equals("ADDRESSBOOK")) {

                    diaiNum(d2);

                }



            }
        });
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 3 shares only when its caption equals "Share", and that test runs before
                // the WIFI test. Both tests run on every click.
                if (text3.getText().equals("Share")) {
                    share(scanResult);
                }
                if (scanResultFormate.equals("WIFI")) {


                    copyTextToClipboard(ScanResultActivity.this, d3);

                }
            }
        });
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Slot 4 is visible only for WIFI, so in practice this share runs only for Wi-Fi
              // results.
              if (text4.getText().equals("Share")) {
                    share(scanResult);
                }

            }
        });
    }

    /**
     * The up arrow goes straight back to Main2Activity and closes this screen without the
     * interstitial logic of onBackPressed; returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        startActivity(new Intent(ScanResultActivity.this, Main2Activity.class));
        finish();

        return true;
    }
    public void currentDate() {
        // The pattern gives day, short month name and four-digit year, then 12-hour time with
        // seconds and an AM/PM marker, in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
        String currentDateandTime = sdf.format(new Date());
        scanTime_tv.setText(currentDateandTime);
    }

    public void webSearch(String url) {
        try {


            url = URLEncoder.encode(url, "UTF-8");
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.google.com/#q=" + url)));
        } catch (Exception e) {
            Log.d("Exception", "message" + e);
        }

    }
    /**
     * Wrapping in a chooser makes the system list the apps that accept plain text, and the scanned
     * text goes in EXTRA_TEXT.
     */
    public void share(String url) {


        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,url);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    private void sendEmail(String email, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps. The address goes
        // in EXTRA_EMAIL as a one-element array, because that extra takes an array of recipients.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        startActivity(Intent.createChooser(emailIntent, "Email via..."));

    }

    private void diaiNum(String num) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        startActivity(intent);
    }

    private void addtoContact(String num) {
        // Inserting with the RawContacts content type opens the system contact editor prefilled
        // with the number, and request code 1 is passed with the request.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, num);
        startActivityForResult(intent, 1);

    }
    private void addtoContactEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        startActivityForResult(intent, 1);

    }

    private void sendSms(String number, String body) {
        // The smsto: URI carries the recipient, and the message text goes in the "sms_body" extra
        // that messaging apps read.
        Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        smsIntent.putExtra("sms_body", body);
        startActivity(smsIntent);
    }

    @SuppressLint("WrongConstant")
    public void connectToWifi(String WifiSSID, String WifiPass) {
        // Builds a new network profile from the scanned name and password, then asks the system to
        // add it and switch to it. d1, the scanned security type, is read from the field rather
        // than passed in.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // WifiConfiguration expects text SSIDs wrapped in double quotes, so a name of Home is
        // stored as "Home" with the quotes included.
        wifiConfig.SSID = String.format("\"%s\"", WifiSSID);
        // The scanned security type (d1) picks the key: a WEP key, none for an open network, or
        // else a WPA passphrase.
        if (d1 != null && d1.equalsIgnoreCase("WEP")) {
            // A WEP key goes in slot 0 in quoted form, and key management is NONE because WEP is
            // not a WPA key scheme.
            wifiConfig.wepKeys[0] = String.format("\"%s\"", WifiPass);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (d1 == null || d1.equalsIgnoreCase("nopass") || d1.equalsIgnoreCase("NONE") || d1.isEmpty()) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            // Any type other than WEP or open, for example WPA, is treated as a pre-shared key and
            // stored quoted like the SSID.
            wifiConfig.preSharedKey = String.format("\"%s\"", WifiPass);
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on first so that the network can be added and enabled.
        wifiManager.setWifiEnabled(true);
        // addNetwork returns -1 when the configuration is refused, and then nothing else is done.
        // The Toast below only reports that a request was made, not that a connection was made.
        int netId = wifiManager.addNetwork(wifiConfig);
        if (netId == -1) {
            Toast.makeText(ScanResultActivity.this, "WIFI Connection refused", Toast.LENGTH_LONG).show();
            return;
        }

        // Dropping the current network, enabling the new id with its second argument set to true
        // so other networks are set aside, and then reconnecting makes the device try the scanned
        // network.
        wifiManager.disconnect();
        wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();
        Toast.makeText(ScanResultActivity.this, "Request to WIFI Connection", Toast.LENGTH_LONG).show();
    }

    /**
     * Walks the saved Wi-Fi profiles and returns the id of the first whose SSID equals the
     * argument, or -1 if none match or the list is null.
     */
    private int getExistingNetworkId(String SSID) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration existingConfig : configuredNetworks) {
                // The compare is exact, so the argument must be in the same form the profile
                // stores, such as the quoted form built in connectToWifi.
                if (existingConfig.SSID.equals(SSID)) {
                    return existingConfig.networkId;
                }
            }
        }
        return -1;
    }

    /**
     * For ADDRESSBOOK this is called with d1, d2 and d3.
     */
    private void addtocontactforAdd(String name, String number,String email) {
        // One contact editor Intent prefills name, phone and email at once, chaining putExtra
        // because each call returns the same Intent.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra(ContactsContract.Intents.Insert.PHONE, number)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)  ;
        startActivityForResult(intent, 1);

    }
    public void openURLinBrowser(String strURL) {
        try {
            if (!strURL.startsWith("http://") && !strURL.startsWith("https://")) {
                strURL = "http://" + strURL;
            }
            Intent goToBrowser = new Intent(Intent.ACTION_VIEW);
            goToBrowser.setData(Uri.parse(strURL));
            startActivity(goToBrowser);

        } catch (Exception e) {
            Log.d("Exception", "message" + e);
        }

    }

    @SuppressLint("WrongConstant")
    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData
                .newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Text Copied", Toast.LENGTH_LONG).show();
    }

    /**
     * Only rebuilds when the shared interstitial is not loaded. After nulling the field, the code
     * relies on LoadAdsFb to assign a new instance, since setAdListener is then called on it.
     */
    private void loadInterstialAdFb() {

        if (!MyApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MyApplication.getInstance().mInterstitialAdfb = null;
            MyApplication.getInstance().LoadAdsFb();
            // On a load error or after the ad is dismissed, the same method runs again, so a new
            // interstitial is requested each time.
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstialAdFb();
                }
            });

        }
    }
    @Override
    public void onBackPressed() {

        // When requestNewInterstitialfb returns true, the return to Main2Activity is left to the
        // ad callbacks: it happens on an error or after the ad is dismissed. Otherwise it happens
        // at once below.
        if (MyApplication.getInstance().requestNewInterstitialfb()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    startActivity(new Intent(ScanResultActivity.this,Main2Activity.class));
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                   // A fresh interstitial is requested before leaving, so the next back press may
                   // have one ready.
                   loadInterstialAdFb();
                    startActivity(new Intent(ScanResultActivity.this,Main2Activity.class));
                    finish();
                }
            });


        } else {

            // super.onBackPressed is never called; every path leaves by starting Main2Activity and
            // finishing this activity.
            startActivity(new Intent(ScanResultActivity.this,Main2Activity.class));
            finish();

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front, an interstitial load is started if
        // MyApplication reports none loaded.
        if (!MyApplication.getInstance().isLoaded()) {
            MyApplication.getInstance().LoadAdsFb();

        }
    }
}
