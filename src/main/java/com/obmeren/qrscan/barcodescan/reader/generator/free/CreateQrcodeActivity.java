/*
 * Hosts two swipeable pages, QR code options and barcode options, in a ViewPager tied to a
 * TabLayout. An optional "TabNumber" extra picks which page opens first. onCreate must install the
 * pager adapter before linking the tabs, because the tabs are built from that adapter. Like the
 * history screen, it shows a banner and, on back, an interstitial taken from the application
 * singleton before finishing.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.tabs.TabLayout;
import com.obmeren.qrscan.barcodescan.reader.generator.free.adapter.ViewPagerAdapter;
import com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.BarCode_Option_Fragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.Qrcode_Options.QrCode_Option_Fragment;

public class CreateQrcodeActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    String sctivity;
    private TabLayout tabLayout1;
    private AdView adView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is assigned partway through onCreate, so it can be null if the activity is
        // destroyed before that point.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createqrcode_layout);
        viewPager = findViewById(R.id.pager);
        // The adapter must be on the pager before setupWithViewPager at the tab step, because the
        // TabLayout builds its tabs from the adapter it finds there.
        setupViewPager(viewPager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.create));
        getSupportActionBar().setElevation(0);


        //Loading banner ad
            adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        Intent intent = getIntent();
        // Without the extra, the pager opens on page 0, the QR code options.
        if (intent.hasExtra("TabNumber")) {
            String tabNumber = getIntent().getExtras().getString("TabNumber");
            Log.e("TabNumberFriendList", tabNumber);
            switchToTab(tabNumber);
        }
    }

    /**
     * Only the exact strings "0" and "1" move the pager. Any other value, such as "2" or "01",
     * leaves it on its current page.
     */
    public void switchToTab(String tabNumber) {
        if (tabNumber.equals("0")) {
            viewPager.setCurrentItem(0);
        } else if (tabNumber.equals("1")) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The true argument makes the pager scroll smoothly to the selected tab's page.
        viewPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * The order of addFragment calls fixes the page indexes: QR code options at 0 and barcode
     * options at 1. These are the indexes switchToTab uses.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new QrCode_Option_Fragment(), getResources().getString(R.string.qrcode));
        adapter.addFragment(new BarCode_Option_Fragment(), getResources().getString(R.string.barcode));

        viewPager.setAdapter(adapter);

    }

    private void setupViewPager1(ViewPager viewPager1) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new QrCode_Option_Fragment(), "");
        adapter.addFragment(new BarCode_Option_Fragment(), "");

        viewPager1.setAdapter(adapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow finishes directly and skips the interstitial logic in onBackPressed.
        finish();
        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs only while the shared interstitial is not loaded. It clears the old ad and asks the
     * application to load again. It then attaches a listener to whatever mInterstitialAdfb holds
     * after LoadAdsFb returns. That listener calls this method again after an error or a
     * dismissal.
     */
    private void loadInterstialAdFb() {

        if (!MyApplication.getInstance().mInterstitialAdfb.isAdLoaded()){
            //remove fb ads
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MyApplication.getInstance().mInterstitialAdfb = null;
            MyApplication.getInstance().LoadAdsFb();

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

            // In the ad branch the screen closes only from the listener, on an error or after the
            // ad is dismissed; otherwise it closes at once.
            if (MyApplication.getInstance().requestNewInterstitialfb()) {
                //remove prev. ad listeners

                MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {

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

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("TAG", "--> onInterstitialDisplayed");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The next interstitial is requested before this screen finishes.
                        loadInterstialAdFb();
                        finish();
                    }

                });
            } else {
                finish();
            }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to this screen asks the application to load the interstitial if isLoaded
        // reports false.
        if (!MyApplication.getInstance().isLoaded()) {
            MyApplication.getInstance().LoadAdsFb();
        }

    }
}
