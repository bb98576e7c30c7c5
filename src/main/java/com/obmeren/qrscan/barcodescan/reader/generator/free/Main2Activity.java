/*
 * Main screen of the app. It hosts a banner ad, a toolbar with a navigation drawer, and a bottom
 * navigation bar, and it swaps the Scan, Create, History and Settings fragments into one container
 * through loadFragment. The bottom-bar listener and the drawer handler repeat the same per-section
 * steps: set disable_star and disable_star1, hide or show the rating icon iv and the settings item
 * through the cached Menu mn, set the toolbar title, and replace the fragment. onCreateOptionsMenu
 * reads those two flags whenever the menu is built. The drawer also opens a language picker that
 * saves to the "SELECT_LANGUAGE" preferences, applies the locale and restarts the activity. Back
 * presses go through an interstitial held by MyApplication before the activity finishes.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import android.Manifest;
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.obmeren.qrscan.barcodescan.reader.generator.free.adapter.ViewPagerAdapter;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.CreateFragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.HistoryFragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.ScanFragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.SettingFragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.AppConstants;

import java.util.Locale;

public class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TabLayout.OnTabSelectedListener {

    private static final int GALLERY_REQUEST = 102;
    private AdView adView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CardView create, history, scan, setting;
    /**
     * Static so the static act() can reach it. It holds the bar of the most recently created
     * instance, so act() must only run after onCreate has assigned it.
     */
    private static BottomNavigationView navigation;
    private TabLayout tabLayout1;
    /**
     * Menu captured in onCreateOptionsMenu. It is null until the toolbar menu is first built,
     * which is why every handler checks it before use.
     */
    Menu mn;
    /**
     * Blinking rating view for the rate_us item. It is built only in the disable_star == false
     * branch of onCreateOptionsMenu, so it stays null if the menu has never taken that branch.
     */
    ImageView iv;
    /**
     * Read by onCreateOptionsMenu. When disable_star is false, the next build creates the blinking
     * rating icon. When it is true, the menu is inflated plainly with action_settings shown,
     * unless disable_star1 is also true; in that case action_settings is hidden and disable_star1
     * is cleared.
     */
    boolean disable_star = false, disable_star1 = false;
    DrawerLayout drawer;
    FragmentTransaction transaction;
    SharedPreferences settings, sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Stars picked in the rating dialog: 0 means none, and 1 to 5 is set by the star taps. Every
     * path that opens ShowRatingDialog resets it to 0 first, so the OK button ignores earlier
     * picks.
     */
    int rating_value;
    SharedPreferences languageSharedpreference;
    Locale myLocale;
    int position;
    boolean doubleBackToExitPressedOnce = false;
    String language = "", mLanguageCode = "";
    /**
     * Stored language index read from preferences, defaulting to 4, which is "English" in the
     * languages array of languageAlertDialog.
     */
    int lanSelect;
    String product;
    String act;
    /**
     * Index tapped in the language dialog. It is saved with the name and code when OK is pressed.
     */
    int pos;

    /**
     * Bottom-bar handler. Each known id returns true so the bar marks that item as selected; any
     * other id returns false and changes nothing.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @SuppressLint("WrongConstant")
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_scan:
                    // Clearing disable_star makes the next menu build recreate the blinking rating
                    // icon, and the existing icon is made visible again.
                    disable_star = false;
                    Log.d("Menu", "menu call nav_scan" + disable_star);
                    if (mn != null) {
                        mn.findItem(R.id.action_settings).setVisible(false);
                    }
                    if (iv != null) {
                        iv.setVisibility(View.VISIBLE);
                    }

                    getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
                    loadFragment(new ScanFragment());
                    return true;
                case R.id.nav_create:
                    Log.d("Menu", "menu call nav_create" + disable_star);
                    // With both flags true, a rebuilt menu inflates plainly and hides
                    // action_settings.
                    disable_star = true;
                    disable_star1 = true;
                    if (mn != null) {

                        mn.findItem(R.id.action_settings).setVisible(false);
                        if (iv != null) {
                            iv.setVisibility(View.GONE);
                        }
                        disable_star1 = true;

                        Log.d("Menu", "menu call nav_create" + disable_star);
                    }
                    Log.d("Arraylist", "craete value");
                    getSupportActionBar().setTitle(getResources().getString(R.string.create));
                    loadFragment(new CreateFragment());
                    return true;

                case R.id.nav_history:
                    Log.d("Menu", "menu call nav_history" + disable_star);
                    // Clearing disable_star1 lets a rebuilt menu show action_settings. This branch
                    // leaves mn and iv as they are.
                    disable_star = true;
                    disable_star1 = false;
                    Log.d("Menu", "menu call nav_history a" + disable_star);
                    Log.d("Arraylist", "history value");
                    getSupportActionBar().setTitle(getResources().getString(R.string.history));
                    loadFragment(new HistoryFragment());
                    return true;
                case R.id.nav_setting:

                    Log.d("Menu", "menu call nav_setting" + disable_star);

                    if (mn != null) {
                        mn.findItem(R.id.action_settings).setVisible(false);
                    }

                    if (iv != null) {
                        iv.setVisibility(View.GONE);
                    }

                    // Only disable_star1 changes here; disable_star keeps whatever the previous
                    // section set.
                    disable_star1 = true;
                    getSupportActionBar().setTitle(getResources().getString(R.string.settings));
                    loadFragment(new SettingFragment());
                    return true;
            }
            return false;
        }
    };
    /**
     * Icons in tab order, indexed 0 to 3 by setupTabIcons.
     */
    private int[] tabIcons = {

            R.drawable.scanner,
            R.drawable.plus_white,
            R.drawable.history_white,
            R.drawable.setting_white
    };


    /**
     * Releases the banner created in onCreate, if any.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Any non-null "ACTIVITY" extra makes the screen open on Create through act() instead of
        // loading Scan directly.
        act = getIntent().getStringExtra("ACTIVITY");
        // The banner uses the ad unit id from resources. It is added to banner_container and then
        // loaded.
        adView = new AdView(this, this.getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));


        // navigation must be assigned and its listener attached before act() below, because act()
        // selects an item on this static field and relies on the listener to load the fragment.
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        if (act == null) {
            loadFragment(new ScanFragment());
        } else {
            act();
        }
        // The boolean result is not used here; a missing permission only starts the request.
        isStoragePermissionGranted();
        languageSharedpreference = getSharedPreferences("SELECT_LANGUAGE", Context.MODE_PRIVATE);
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Counts launches up to five. Stored values 0 to 4 are raised by one, so the fifth launch
        // stores 5 and later launches leave it there.
        int repeat_value = sharedpreferences.getInt("repeat_value", 0);
        if (repeat_value <= 4) {
            increaseValue();
        }

        // This local shadows the field drawer; the field is set separately in
        // onNavigationItemSelected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // The cast expects the first child of the NavigationView to be its menu list. The divider
        // decoration then draws a line between drawer rows.
        NavigationMenuView navMenuView = (NavigationMenuView) navigationView.getChildAt(0);
        // Attach the divider
        RecyclerView.ItemDecoration dividerItemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        navMenuView.addItemDecoration(dividerItemDecorator);
    }

    /**
     * setSelectedItemId runs mOnNavigationItemSelectedListener for nav_create. That listener sets
     * the flags and title and loads CreateFragment.
     */
    public static void act() {
        navigation.setSelectedItemId(R.id.nav_create);
        Log.d("create", "call create");
    }

    /**
     * Replaces whatever is in frame_container and records the change on the back stack.
     */
    private void loadFragment(Fragment fragment) {
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Requires tabLayout to exist and to hold at least four tabs; otherwise getTabAt returns null.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
    }

    /**
     * Builds a four-page adapter with the Scan, Create, History and Settings titles and attaches
     * it to the given pager.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new ScanFragment(), getResources().getString(R.string.scan));
        adapter.addFragment(new SettingFragment(), getResources().getString(R.string.create));
        adapter.addFragment(new SettingFragment(), getResources().getString(R.string.history));
        adapter.addFragment(new SettingFragment(), getResources().getString(R.string.settings));
        viewPager.setAdapter(adapter);
    }

    /**
     * Read, add one, write. commit() writes synchronously, so the new count is stored before the
     * method returns.
     */
    public void increaseValue() {
        editor = sharedpreferences.edit();
        editor.putInt("repeat_value", sharedpreferences.getInt("repeat_value", 0) + 1);
        editor.commit();
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the navigation handlers can change item visibility later without rebuilding the
        // menu.
        mn = menu;

        Log.d("Menu", "menu call");
        if (disable_star) {
            Log.d("Menu", "menu call true" + disable_star);

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.mainmenu, menu);
            // If this branch runs before iv was ever built, as when act() selected Create during
            // onCreate, iv is null and no custom view is set. The rating item is hidden in either
            // case.
            mn.findItem(R.id.rate_us).setActionView(iv).setVisible(false);

            mn.findItem(R.id.action_settings).setVisible(true);
            disable_star = true;
            Log.d("Menu", "menu call true" + disable_star);
            if (disable_star1) {
                Log.d("Menu", "menu call true1" + disable_star1);
                mn.findItem(R.id.action_settings).setVisible(false);
                disable_star1 = false;
                Log.d("Menu", "menu call truea1" + disable_star1);
            }
        } else {
            Log.d("Menu", "menu call false" + disable_star);
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.mainmenu, menu);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The inflated view replaces the rate_us item's normal look. Its own click listener
            // below opens the rating dialog.
            iv = (ImageView) layoutInflater.inflate(R.layout.iv_refresh, null);
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.blinkanimation);
            iv.startAnimation(rotation);
            mn.findItem(R.id.rate_us).setActionView(iv);
            // Setting the flag after building means the next menu build takes the first branch and
            // hides the rating item, unless Scan clears the flag again.
            disable_star = true;
            Log.d("Menu", "menu call false" + disable_star);
            mn.findItem(R.id.action_settings).setVisible(false);
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    rating_value = 0;
                    ShowRatingDialog();
                }
            });

        }

        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only rate_us is handled here; every other item falls through to the superclass.
        int id = item.getItemId();
        if (id == R.id.rate_us) {
            rating_value = 0;
            ShowRatingDialog();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer handler. It returns false at the end, so NavigationView does not mark the tapped
     * drawer row as checked.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        int id = item.getItemId();

        drawer = findViewById(R.id.drawer_layout);

        if (id == R.id.nav_language) {
            // The dialog preselects the saved index; 4 (English) is used when nothing has been
            // saved.
            lanSelect = languageSharedpreference.getInt("LANGUAGE", 4);
            languageAlertDialog(lanSelect);
        } else if (id == R.id.nav_rate_us) {
            rating_value = 0;
            ShowRatingDialog();
        } else if (id == R.id.nav_more_apps) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Opens the developer page from AppConstants with whatever app handles ACTION_VIEW for
            // that URI.
            i.setData(Uri.parse(AppConstants.developer_id_link));
            startActivity(i);
        } else if (id == R.id.nav_share_app) {
            try {
                // The shared text is the download_this string followed by the store URL for this
                // package name. If building or starting the chooser throws, the drawer is closed
                // and true is returned.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_this)
                        + "https://play.google.com/store/apps/details?id="
                        + getPackageName() + "\n");
                startActivity(Intent.createChooser(sharingIntent, "Choose one"));
            } catch (Exception e) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                return true;
            }

        } else if (id == R.id.nav_scan) {
            // Mirrors the bottom-bar Scan branch. It also closes the drawer but leaves the bottom
            // bar's selected item unchanged.
            disable_star = false;
            Log.d("Menu", "menu call nav_scan" + disable_star);
            if (mn != null) {
                mn.findItem(R.id.action_settings).setVisible(false);
            }

            if (iv != null) {
                iv.setVisibility(View.VISIBLE);
            }
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
            loadFragment(new ScanFragment());
            drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_create) {
            Log.d("Menu", "menu call nav_create" + disable_star);
            disable_star = true;
            disable_star1 = true;
            if (mn != null) {
                mn.findItem(R.id.action_settings).setVisible(false);

                if (iv != null) {
                    iv.setVisibility(View.GONE);
                }
                disable_star1 = true;
                Log.d("Menu", "menu call nav_create" + disable_star);
            }
            Log.d("Arraylist", "craete value");
            getSupportActionBar().setTitle(getResources().getString(R.string.create));
            loadFragment(new CreateFragment());
            drawer.closeDrawer(GravityCompat.START);
            // Selecting the bottom item keeps the bar's highlight in step. It also runs
            // mOnNavigationItemSelectedListener for the same id.
            navigation.setSelectedItemId(R.id.nav_create);
        } else if (id == R.id.nav_history) {
            Log.d("Menu", "menu call nav_history" + disable_star);
            disable_star = true;
            disable_star1 = false;

            Log.d("Menu", "menu call nav_history a" + disable_star);
            Log.d("Arraylist", "history value");
            getSupportActionBar().setTitle(getResources().getString(R.string.history));
            loadFragment(new HistoryFragment());
            drawer.closeDrawer(GravityCompat.START);
            // Same bottom-bar step as Create, for History.
            navigation.setSelectedItemId(R.id.nav_history);
        } else if (id == R.id.nav_setting) {
            Log.d("Menu", "menu call nav_setting" + disable_star);

            if (mn != null) {
                mn.findItem(R.id.action_settings).setVisible(false);
            }

            if (iv != null) {
                iv.setVisibility(View.GONE);
            }

            disable_star1 = true;
            getSupportActionBar().setTitle(getResources().getString(R.string.settings));
            loadFragment(new SettingFragment());
            drawer.closeDrawer(GravityCompat.START);
            // Same bottom-bar step, for Settings.
            navigation.setSelectedItemId(R.id.nav_setting);

        }
        return false;
    }


    /**
     * On API 23 and above, true only when storage write, storage read and camera are all granted.
     * If any one is missing, all three are requested with code 1, which onRequestPermissionsResult
     * handles.
     */
    @SuppressLint("WrongConstant")
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Log.v("p1", "Permission is granted");
                return true;
            } else {

                Log.v("p2", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else {
            //permission is automatically granted on sdk<23 upon installation
            Log.v("p3", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1, from isStoragePermissionGranted, is handled. The message logged
        // depends only on the result arrays being non-empty and of equal length.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && permissions.length == grantResults.length) {
                    for (int i = 0; i < permissions.length; i++) {
                        switch (grantResults[i]) {
                            case PackageManager.PERMISSION_DENIED:
                                break;

                        }
                    }
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
            }

        }
    }


    /**
     * Yes closes every activity in the task with finishAffinity and then ends the process; No only
     * dismisses the dialog.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
        builder.setMessage("Are you sure you want to exit the application?");
        // Set the action buttons
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(DialogInterface dialog, int id) {
                finishAffinity();
                System.exit(0);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Custom rating dialog. Tapping star n fills stars 1 to n, empties the rest and sets
     * rating_value to n. OK does nothing while rating_value is 0. For example, tapping star 3 and
     * then OK gives 3, which is below 4, so the contact popup opens; 4 or 5 opens the store page
     * instead.
     */
    public void ShowRatingDialog() {
        final Dialog dialog = new Dialog(Main2Activity.this);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_rating);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        final ImageView star1 = dialog.findViewById(R.id.iv_star_1);
        final ImageView star2 = dialog.findViewById(R.id.iv_star_2);
        final ImageView star3 = dialog.findViewById(R.id.iv_star_3);
        final ImageView star4 = dialog.findViewById(R.id.iv_star_4);
        final ImageView star5 = dialog.findViewById(R.id.iv_star_5);
        LinearLayout ok = dialog.findViewById(R.id.ll_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (rating_value != 0) {
                    dialog.dismiss();
                    if (rating_value < 4) {
                        showDialog();
                    } else {
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        // NO_HISTORY keeps the store page out of the back history, and
                        // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            // Used when no app handles the market: scheme; the same listing opens
                            // as a web URL.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                }
            }
        });
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setBackgroundResource(R.drawable.rate_icon);
                star2.setBackgroundResource(R.drawable.not_fill_rate_icon);
                star3.setBackgroundResource(R.drawable.not_fill_rate_icon);
                star4.setBackgroundResource(R.drawable.not_fill_rate_icon);
                star5.setBackgroundResource(R.drawable.not_fill_rate_icon);
                rating_value = 1;
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setBackgroundResource(R.drawable.rate_icon);
                star2.setBackgroundResource(R.drawable.rate_icon);
                star3.setBackgroundResource(R.drawable.not_fill_rate_icon);
                star4.setBackgroundResource(R.drawable.not_fill_rate_icon);
                star5.setBackgroundResource(R.drawable.not_fill_rate_icon);
                rating_value = 2;
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setBackgroundResource(R.drawable.rate_icon);
                star2.setBackgroundResource(R.drawable.rate_icon);
                star3.setBackgroundResource(R.drawable.rate_icon);
                star4.setBackgroundResource(R.drawable.not_fill_rate_icon);
                star5.setBackgroundResource(R.drawable.not_fill_rate_icon);
                rating_value = 3;
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setBackgroundResource(R.drawable.rate_icon);
                star2.setBackgroundResource(R.drawable.rate_icon);
                star3.setBackgroundResource(R.drawable.rate_icon);
                star4.setBackgroundResource(R.drawable.rate_icon);
                star5.setBackgroundResource(R.drawable.not_fill_rate_icon);
                rating_value = 4;
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star1.setBackgroundResource(R.drawable.rate_icon);
                star2.setBackgroundResource(R.drawable.rate_icon);
                star3.setBackgroundResource(R.drawable.rate_icon);
                star4.setBackgroundResource(R.drawable.rate_icon);
                star5.setBackgroundResource(R.drawable.rate_icon);
                rating_value = 5;
            }
        });
        dialog.show();
    }

    /**
     * Contact popup shown after a rating below 4. OK closes it and then starts the mail intent.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(Main2Activity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(true);

        dialog.setContentView(R.layout.contact_popup_layout);
        LinearLayout ok = dialog.findViewById(R.id.l_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendEmail();
            }
        });
        dialog.show();
    }

    protected void sendEmail() {

        String aEmailList = "contact@apps.example";
        String aEmailCCList = "";
        String aSubject = "";
        String aBody = "";

        // prompts email clients only
        String uriText = "mailto:" + aEmailList + "?cc=" + aEmailCCList
                + "&subject=" + Uri.encode(aSubject) + "&body="
                + Uri.encode(aBody);
        Uri uri = Uri.parse(uriText);

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(uri);

        try {

            // If no app can handle the intent, the exception is swallowed and nothing is shown to
            // the user.
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }


    /**
     * pos is the index to preselect. The languages array order must match the indexes saved under
     * "LANGUAGE": it has 23 entries, and English is index 4.
     */
    private void languageAlertDialog(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_lan));
        final String[] languages = {"Arabic", "Croatian", "Czech", "Dutch", "English", "Filipino", "French", "German",
                "Indonesian", "Italian", "Korean", "Malay", "Polish", "Portuguese", "Russian", "Serbian", "Slovak", "Slovenian", "Spanish", "Swedish", "Thai", "Turkish", "Vietnamese"};
        // Cleared so that OK without a tap keeps the stored entry, not one tapped before a cancel.
        language = "";
        // A tap only records the name and index in fields; nothing is applied until OK.
        builder.setSingleChoiceItems(languages, pos, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int pos) {
                Log.v("Switch State=5", "" + pos);
                language = languages[pos];
                // Assigns the field. The lambda's parameter pos shadows both the field and the
                // method parameter.
                Main2Activity.this.pos = pos;

            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Maps the display name to the code saved for the locale. For example, tapping
                // Filipino (index 5) gives language "Filipino", code "fil" and pos 5.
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
                    // Nothing chosen: keep the stored selection
                    mLanguageCode = languageSharedpreference.getString("LANGUAGECODE", "en");
                    language = languageSharedpreference.getString("LANGUAGES", "English");
                    Main2Activity.this.pos = languageSharedpreference.getInt("LANGUAGE", 4);
                }
                // The preferences must be written before getLocale, because getLocale reads the
                // code back from them rather than from these fields.
                setpreforLanguage(Main2Activity.this.pos, language, mLanguageCode);
                getLocale();

                dialog.dismiss();

            }
        });
        // Cancel only closes the dialog; nothing is saved.
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Applies the saved code, defaulting to "en", to the app's resource configuration. It then
     * starts a fresh Main2Activity and finishes this one so every view is inflated again with the
     * new strings. The new instance has no "ACTIVITY" extra, so it opens on Scan.
     */
    public void getLocale() {
        myLocale = new Locale(languageSharedpreference.getString("LANGUAGECODE", "en"));
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(Main2Activity.this, Main2Activity.class);
        startActivity(refresh);
        finish();
    }


    /**
     * Stores index, name and code together under "LANGUAGE", "LANGUAGES" and "LANGUAGECODE".
     * commit() is synchronous, so the getLocale call that follows reads the new code.
     */
    public void setpreforLanguage(int pos, String language, String languageCode) {
        SharedPreferences.Editor editor = languageSharedpreference.edit();
        editor.putInt("LANGUAGE", pos);
        editor.putString("LANGUAGES", language);
        editor.putString("LANGUAGECODE", languageCode);
        editor.commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tapped tab with a smooth scroll; viewPager must already be set.
        viewPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Acts only when MyApplication's interstitial is not loaded. It detaches and drops the old ad,
     * then asks MyApplication.LoadAdsFb to create a new one, which must leave mInterstitialAdfb
     * non-null for the next line. The new listener starts this cycle again on an error and after
     * the ad is dismissed.
     */
    private void loadInterstialAdFb() {
        if (MyApplication.getInstance().mInterstitialAdfb.isAdLoaded() == false) {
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
        // This never calls super, so back-stack entries added by loadFragment are not popped here.
        // When requestNewInterstitialfb returns true, finishing waits for the ad listener: an
        // error finishes at once, and a dismissal first preloads the next ad and then finishes.
        // Otherwise the activity finishes immediately.
        if (MyApplication.getInstance().requestNewInterstitialfb() == true) {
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
        // Asks MyApplication to load ads whenever isLoaded reports false, so an ad can be ready
        // for the next back press.
        if (MyApplication.getInstance().isLoaded() == false) {
            MyApplication.getInstance().LoadAdsFb();
        }
    }
}
