/*
 * Robolectric tests for MainActivity's screen, links, purchase flow and exit dialog, and for the
 * push message service. start() grants storage permission and builds a fresh activity, so a second
 * start() sees whatever the first left in the "MyPrefs" preferences, where "removeads" marks
 * premium. click() presses the first view whose text or content description matches, and next()
 * takes the next started intent. BillingClient's test switch decides whether purchases are
 * granted, and @After turns it off again.
 */
package com.fenvetia.christmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.fenvetia.christmasphotoframe.firebase.MyFirebaseMessagingService;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store URI for this package, expected from both rate entries.
     */
    private static final String STORE = "market://details?id=com.fenvetia.christmasphotoframe";

    @After
    public void forgetPurchases() {
        BillingClient.setPurchasesGrantedForTest(false);
    }

    private MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private boolean premium(Context context) {
        // Premium state is read straight from the preferences, not from the activity.
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("removeads", false);
    }

    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Only the first match is pressed; no match at all makes get(0) throw.
        found.get(0).performClick();
    }

    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // AlertDialog puts its message in the view with id android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheAdsUnlessPremium() {
        MainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNotNull(activity.findViewById(R.id.space));
        assertEquals(View.VISIBLE, activity.socialButton.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout1).getVisibility());

        // commit writes synchronously, so the next start() already sees premium.
        activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("removeads", true).commit();
        activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout1).getVisibility());
    }

    @Test
    public void centreButtonPicksAPhotoAndOpensTheEditor() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.space), "centre");
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real request, an image-only GET_CONTENT pick.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The picked URI is answered under the chooser request, and the activity forwards it as a
        // string in SELECTED_PHOTOS.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent edit = next(activity);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("content://media/1", edit.getStringExtra("SELECTED_PHOTOS"));
    }

    @Test
    public void linksStartTheirIntents() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.space), "Rate Us");
        assertEquals(STORE, next(activity).getDataString());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals(STORE, next(activity).getDataString());
        drawer.performIdentifierAction(R.id.nav_more_apps, 0);
        assertEquals("market://search?q=pub:ExampleStudio", next(activity).getDataString());
        drawer.performIdentifierAction(R.id.nav_policy_app, 0);
        assertEquals("http://www.exampletech.example/privacypolicy.html", next(activity).getDataString());
        drawer.performIdentifierAction(R.id.nav_share_app, 0);
        // Share and email go through choosers, so the real intent sits in EXTRA_INTENT.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.fenvetia.christmasphotoframe"));
        drawer.performIdentifierAction(R.id.nav_email_app, 0);
        Intent mail = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail intent carries a mailto URI whose scheme-specific part is the recipient.
        assertEquals("feedback@examplestudio.example", mail.getData().getSchemeSpecificPart());

        activity.socialButton.performClick();
        ListView social = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        String[] pages = {"https://www.facebook.com/examplestudio", "http://instagram.com/examplestudio", "https://twitter.com/exampleteam"};
        for (int i = 0; i < pages.length; i++) {
            // With a null view only the position counts; items 0 to 2 must open the three pages in
            // this order.
            social.performItemClick(null, i, 0);
            assertEquals(pages[i], next(activity).getDataString());
        }
    }

    @Test
    public void removeAdsThanksPremiumAndFailsAnUnpaidPurchase() {
        MainActivity activity = start();
        // Without a granted purchase, the button shows purchase_failure and premium stays off.
        click(activity.findViewById(R.id.space), "REMOVE ADS");
        assertEquals(activity.getString(R.string.purchase_failure), dialogMessage());
        assertFalse(premium(activity));

        activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("removeads", true).commit();
        activity = start();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_remove_ad, 0);
        assertEquals(activity.getString(R.string.main_purchase), dialogMessage());
    }

    @Test
    public void grantedPurchaseIsSavedAndRestoredFromHistory() {
        BillingClient.setPurchasesGrantedForTest(true);
        MainActivity activity = start();
        click(activity.findViewById(R.id.space), "REMOVE ADS");
        assertEquals(activity.getString(R.string.purchase_success), dialogMessage());
        assertTrue(premium(activity));

        // With the preferences cleared, premium comes back only through the purchase history read
        // at start.
        activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        activity = start();
        assertTrue(premium(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = start();
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A second back press shows the exit dialog again.
        assertEquals(activity.getString(R.string.main_exit_app_purchase), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushMessageIsNotified() {
        Bundle data = new Bundle();
        data.putString("from", "sender");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage(data));
        // A message without a notification body posts no notification with id 0.
        assertNull(shadowOf(manager).getNotification(0));
        // RemoteMessage carries the notification body under this key; it becomes the notification
        // text, and the app name becomes the title.
        data.putString("gcm.notification.body", "Merry Christmas");
        service.onMessageReceived(new RemoteMessage(data));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(context.getString(R.string.all_app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Merry Christmas", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
