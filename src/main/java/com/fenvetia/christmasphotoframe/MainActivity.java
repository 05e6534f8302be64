/*
 * Runs the app's home screen. It wires a drawer, a bottom navigation bar and a social popup menu
 * to actions that open other apps or web pages, opens the image picker, and passes the chosen
 * image to EditActivity. One in-app product, "removeads", is tracked through the billing client.
 * Its owned state is saved as a boolean under the key "removeads" in the "MyPrefs" preferences,
 * and getPremiumStatus reads it back to decide whether the banner layouts show and whether an
 * interstitial loads. onCreate has to run first, because it binds the views, starts the billing
 * connection, requests storage permission and sets up the listeners that most actions are reached
 * through.
 */
package com.fenvetia.christmasphotoframe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;

import java.util.ArrayList;
import java.util.List;

import permissions.runtime.support.app.PermissionActivity;
import permissions.runtime.support.app.PermissionCallback;

/**
 * Extends PermissionActivity to queue permissions with addPermission, register one callback with
 * setPermissionCallback and start the request with askPermissions. It is also the click listener
 * for the two header icons and the listener for the navigation drawer.
 */
public class MainActivity extends PermissionActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    private RecyclerView recyclerView;
    private LinearLayout adLayout;
    private InterstitialAd interstitialAd;
    private RecyclerView mainRecyclerView;
    private BillingClient billingClient;
    private SpaceNavigationView spaceNavigationView;
    public static String TAG = "MainActivity";
    /**
     * Static, so it is shared across instances and outlives this activity. It is refreshed from
     * preferences in onCreate and loadInterstitialAd but not in setPremiumStatus, so code that
     * reads it directly sees the value from the last refresh.
     */
    public static boolean adsRemoved;
    public ImageView socialButton, menuButton;
    FirebaseAnalytics firebaseAnalytics = null;
    /**
     * Built in onCreate and anchored to socialButton. onClick shows it, so it must exist before
     * the first tap on that icon.
     */
    MenuPopupHelper socialMenu;
    View secondAdLayout;

    /**
     * Builds the billing client with a listener for purchase results, then connects it. Both the
     * listener and the connection callback run later and asynchronously, so billingClient is
     * assigned before the connection is ready.
     */
    private void initInAppPurchase() {
        Log.d(TAG, "initInAppPurchase");
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                Log.d(TAG, "onPurchasesUpdated ResponseCode:" + billingResult.getResponseCode());
                // Only a successful result with a non-null list is processed. Each purchase goes
                // to handlePurchase, which ignores any purchase whose e() is not "removeads".
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                    dialog.setTitle("Error");
                    dialog.setMessage(R.string.purchase_failure);
                    dialog.setCancelable(true);
                    dialog.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = dialog.create();
                    alert.show();
                }
            }
        });
        // Pending purchases must be enabled before build, or the billing library refuses to build
        // the client.
        builder.enablePendingPurchases();
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished");
                // After a successful connection, a stored true skips the history query, so a
                // purchase already recorded locally is not checked again against the store.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "onBillingSetupFinished ResponseCode OK");
                    Boolean premiumStatus = getPremiumStatus();
                    if (premiumStatus == true) {
                        Log.d(TAG, "onBillingSetupFinished - Already Premium");
                        return;
                    }
                    List<String> skuList = new ArrayList<>();
                    skuList.add("removeads");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList);
                    params.setType("inapp");
                    params.build();
                    // Asks the store for past in-app purchases. Any record whose d() equals
                    // "removeads" sets the stored flag to true. No path here writes false, so this
                    // check can only move the flag from false to true.
                    billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> purchases) {
                            Log.d(TAG, "onPurchaseHistoryResponse");
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                                Log.d(TAG, "onPurchaseHistoryResponse 1");
                                for (PurchaseHistoryRecord purchase : purchases) {
                                    if (purchase.d().equals("removeads")) {
                                        Log.d(TAG, "RemoveAds - InApp already purchased");
                                        setPremiumStatus(true);
                                    } else {
                                        Log.d(TAG, "RemoveAds - InApp not yet purchased");
                                    }
                                }
                            } else {
                                Log.d(TAG, "onPurchaseHistoryResponse 2");
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Logs one "Activity" event with this screen's name each time it is called. onCreate calls it
     * once per creation.
     */
    public void initFirebaseAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("ScreenName", "MainActivity");
        firebaseAnalytics.logEvent("Activity", params);
    }

    /**
     * Queues the storage write permission and requests it with empty callbacks, so the grant or
     * denial changes nothing here. Below API 23 the permission is granted at install time and
     * nothing runs.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            setPermissionCallback(new PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {

                }
            });
            askPermissions(57);
        }
    }

    /**
     * commit writes synchronously, so the getBoolean read just below and any later
     * getPremiumStatus call see the new value. The method does not update adsRemoved or the
     * visibility of the ad views.
     */
    public void setPremiumStatus(Boolean value) {
        SharedPreferences preps = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preps.edit();
        editor.putBoolean("removeads", value);
        editor.commit();
        Log.d(TAG, "setPremiumStatus Value is" + value);
        Log.d(TAG, "setPremiumStatus setValue is" + preps.getBoolean("removeads", false));
    }

    /**
     * Defaults to false when the key was never written, so a fresh install counts as not premium.
     */
    public Boolean getPremiumStatus() {
        SharedPreferences preps = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Boolean removeAds = preps.getBoolean("removeads", false);
        Log.d(TAG, "getPremiumStatus Value is" + removeAds);
        return removeAds;
    }

    /**
     * Creates the interstitial and sets its unit id on every call, but requests an ad only when
     * the stored flag is false. As a side effect it refreshes adsRemoved from preferences.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        adsRemoved = getPremiumStatus();
        if (!adsRemoved) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

    }

    /**
     * Looks up the "removeads" product and starts the purchase screen only if exactly one matching
     * entry comes back. Zero or several results, a failed query, or a null billingClient all end
     * with nothing shown to the user. The result of the purchase arrives later in the
     * PurchasesUpdatedListener set in initInAppPurchase.
     */
    public void launchPurchaseFlow() {
        Log.d(TAG, "onUpgradeAppButtonClicked");
        List<String> skuList = new ArrayList<>();
        skuList.add("removeads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType("inapp");
        SkuDetailsParams queryDetail = params.build();
        if (billingClient != null) {
            billingClient.querySkuDetailsAsync(queryDetail, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // Process the result.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        if (skuDetailsList.size() == 1) {
                            SkuDetails skuDetail = skuDetailsList.get(0);
                            BillingFlowParams s = BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build();
                            // Launch the billing flow
                            billingClient.launchBillingFlow(MainActivity.this, s);
                        }
                    }
                }
            });
        }
    }

    /**
     * Acts only on the PURCHASED state, so a pending purchase is skipped until a later update
     * reports it as purchased. For a purchase whose e() is "removeads", it acknowledges when f()
     * is false and shows the thanks dialog right away. The stored flag is written only inside the
     * acknowledge callback, and setPremiumStatus runs there whatever response code comes back.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (purchase.e().equals("removeads")) {
                Log.d(TAG, "handlePurchase Success");
                if (!purchase.f()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .b(purchase.c())
                                    .build();
                    AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.d(TAG, "Purchase acknowledged");
                            setPremiumStatus(true);
                        }
                    };
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Thanks");
                builder.setMessage(R.string.purchase_success);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Only opens the image picker; onCentreButtonClick in the bottom bar calls it.
     */
    public void onPurchaseFlowDone() {
        openImagePicker();
    }

    /**
     * getPackageInfo throws when the app's package is not installed, which sends control to the
     * catch and opens the web page instead. An exception from starting the app link lands in the
     * same catch.
     */
    public void openFacebook() {

        try {
            this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/examplestudio"));
            facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(facebookIntent);
        } catch (Exception e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + "examplestudio"));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(webIntent);
        }
    }

    /**
     * Uses the same check-then-fallback pattern as openFacebook. The fallback intent here has no
     * NEW_TASK flag, which is not needed when starting from an activity.
     */
    public void openTwitter() {

        try {
            this.getPackageManager().getPackageInfo("com.twitter.android", 0);
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + "1234567890"));
            twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(twitterIntent);
        } catch (Exception e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleteam"));
            startActivity(webIntent);
        }
    }

    /**
     * Returns true when at least one activity can handle the intent. openInstagram uses it as a
     * check up front instead of catching an exception.
     */
    private static boolean isIntentResolvable(Intent intent, Context context) {
        final List<ResolveInfo> list = context.getPackageManager().
                queryIntentActivities(intent,
                        PackageManager.GET_ACTIVITIES);
        return list != null && list.size() > 0;
    }

    /**
     * setPackage limits the intent to that app's package. If the app is absent the query finds
     * nothing and the plain web link opens instead.
     */
    private void openInstagram() {
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + "examplestudio"));
        instagramIntent.setPackage("com.instagram.android");
        if (isIntentResolvable(instagramIntent, this)) {
            startActivity(instagramIntent);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + "examplestudio")));
        }
    }

    /**
     * The market: scheme targets the store app. The flags keep the store activity out of the
     * history stack and open it as a separate document task. Without a store app, startActivity
     * throws ActivityNotFoundException and the store's web page is opened instead.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }

    }

    /**
     * On API 23 and above the chooser opens only from onGranted, so a denial leaves nothing on
     * screen; older versions open it directly. Request code 200 is the code that onActivityResult
     * matches to pass the picked image on.
     */
    private void openImagePicker() {
        if (Build.VERSION.SDK_INT >= 23) {
            addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            setPermissionCallback(new PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.setType("image/*");
                    Intent chooser = Intent.createChooser(i, "Choose a Picture ");
                    startActivityForResult(chooser, 200);
                }

                @Override
                public void onDenied() {

                }
            });
            askPermissions(57);

        } else {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            Intent chooser = Intent.createChooser(i, "Choose a Picture ");
            startActivityForResult(chooser, 200);

        }
    }

    /**
     * Has no fallback: if no app handles market: links, startActivity throws
     * ActivityNotFoundException.
     */
    public void openMoreApps() {
        Intent intentMarket = new Intent(Intent.ACTION_VIEW);
        intentMarket.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
        startActivity(intentMarket);
    }

    public void openPrivacyPolicy() {


        Intent intent_privacy = new Intent(Intent.ACTION_VIEW);
        intent_privacy.setData(Uri.parse("http://www.exampletech.example/privacypolicy.html"));
        startActivity(intent_privacy);

    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email. The subject is
     * filled in and the body is left empty.
     */
    public void sendFeedbackEmail() {
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@examplestudio.example", null));
        i.putExtra(Intent.EXTRA_SUBJECT, "Feedback");

        startActivity(Intent.createChooser(i, "Choose an Email client :"));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        item.setChecked(true);
        if (id == R.id.nav_remove_ad) {
            // Reads the static adsRemoved rather than preferences, so it reflects the value from
            // the last onCreate or loadInterstitialAd.
            if (adsRemoved) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                builder.setTitle("Thanks");
                builder.setMessage(R.string.main_purchase);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                launchPurchaseFlow();
            }
        } else if (id == R.id.nav_rate_us) {
            rateApp();
        } else if (id == R.id.nav_more_apps) {
            openMoreApps();
        } else if (id == R.id.nav_share_app) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String shareMessage = "Checkout Christmas Cards, The best app to create Christmas Greetings. Download it from Android Playstore.\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
            share.putExtra(Intent.EXTRA_SUBJECT, "Christmas Cards");
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            Intent chooser = Intent.createChooser(share, "Share With");
            startActivity(chooser);
        } else if (id == R.id.nav_email_app) {
            sendFeedbackEmail();
        } else if (id == R.id.nav_policy_app) {
            openPrivacyPolicy();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return false;
    }

    /**
     * The positive button finishes the activity; the negative button or a cancel only dismisses
     * the dialog. onBackPressed calls this when no fragment is on the stack.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.main_exit);
        builder.setMessage(R.string.main_exit_app_purchase);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.main_no_purchase, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.main_yes_purchase, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                Uri uri = data.getData();
                Log.d(TAG, "onActivityResult  Uri : " + uri);
                Log.d(TAG, "getMediaFilePath : notnull");
                Intent i = new Intent(this,EditActivity.class);
                i.putExtra("SELECTED_PHOTOS",uri.toString());
                startActivity(i);
            }
        }
    }


    @Override
    public void onBackPressed() {
        Log.e(TAG, String.valueOf(getFragmentManager().getBackStackEntryCount()));
        if (getFragmentManager().getBackStackEntryCount() <= 0) {
            showExitDialog();
        } else {
            getFragmentManager().popBackStack();
        }

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ft_menu_img1:
                DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
                layout.openDrawer(Gravity.START);
                break;
            case R.id.ft_menu_img2:
                socialMenu.show();
                break;
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mainRecyclerView = (RecyclerView) findViewById(R.id.main_recyclerview);
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        secondAdLayout=findViewById(R.id.ad_layout1);
        socialButton = (ImageView) findViewById(R.id.ft_menu_img2);
        socialButton.setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.ft_menu_img1);
        menuButton.setOnClickListener(this);

        initInAppPurchase();
        requestStoragePermission();
        initFirebaseAnalytics();
        adsRemoved = getPremiumStatus();
        if (adsRemoved) {
            adLayout.setVisibility(View.GONE);
            secondAdLayout.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.VISIBLE);
            secondAdLayout.setVisibility(View.VISIBLE);
            loadInterstitialAd();
        }
        spaceNavigationView = (SpaceNavigationView) findViewById(R.id.space);
        // Passing savedInstanceState lets the bar restore its state after the activity is
        // recreated.
        spaceNavigationView.initWithSaveInstanceState(savedInstanceState);
        spaceNavigationView.addSpaceItem(new SpaceItem("Rate Us", R.drawable.ic_image_album_black_48dp));
        spaceNavigationView.addSpaceItem(new SpaceItem("REMOVE ADS", R.drawable.ic_cart_black_48dp));
        spaceNavigationView.setCentreButtonSelectable(false);
        spaceNavigationView.setCentreButtonIconColorFilterEnabled(false);
        // Items are matched by their label text, ignoring case. Renaming a SpaceItem label above
        // means changing these checks too.
        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onItemClick(int itemIndex, String itemName) {
                if (itemName.equalsIgnoreCase("Rate Us")) {
                    rateApp();
                } else if (itemName.equalsIgnoreCase("REMOVE ADS")) {
                    // This branch reads preferences directly, so it sees a purchase recorded after
                    // onCreate.
                    boolean adstatus = getPremiumStatus();
                    if (adstatus) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
                        builder.setTitle("Thanks");
                        builder.setMessage(R.string.main_purchase);
                        builder.setCancelable(true);
                        builder.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        launchPurchaseFlow();
                    }
                }
            }

            @Override
            public void onCentreButtonClick() {
                // The centre button becomes selectable after its first press, then opens the image
                // picker through onPurchaseFlowDone.
                spaceNavigationView.setCentreButtonSelectable(true);
                onPurchaseFlowDone();
            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {
                if (itemName.equalsIgnoreCase("Rate Us")) {
                    rateApp();
                } else if (itemName.equalsIgnoreCase("REMOVE ADS")) {
                    // Unlike onItemClick, this reads the static adsRemoved, so it can lag behind a
                    // purchase recorded after onCreate.
                    if (adsRemoved) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
                        builder.setTitle("Thanks");
                        builder.setMessage(R.string.main_purchase);
                        builder.setCancelable(true);
                        builder.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        launchPurchaseFlow();
                    }
                }
            }
        });
        // Create the instance.
        MenuBuilder menu = new MenuBuilder(this);
        // Inflates the social menu into a MenuBuilder and shows it as a popup anchored to
        // socialButton. setForceShowIcon makes the item icons visible in the popup.
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_social, menu);

        socialMenu = new MenuPopupHelper(this, menu, socialButton);
        socialMenu.setForceShowIcon(true);

        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // Returns true for every selection, including ids that no case matches, so each
                // selection counts as handled.
                switch (item.getItemId()) {
                    case R.id.social_facebook:
                        openFacebook();
                        break;
                    case R.id.social_instagram:
                        openInstagram();
                        break;
                    case R.id.social_twitter:
                        openTwitter();
                        break;
                }
                return true;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }
        });
        // Routes the drawer's item taps to onNavigationItemSelected on this activity.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }
}
