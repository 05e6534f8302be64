/*
 * Robolectric tests for the two galleries over the frames folder in external storage, and for
 * ViewerImage. Before each test, frames() grants storage permission and points at that folder.
 * row() creates and binds a holder straight from the adapter, so no layout pass is needed. name()
 * reads the holder's label, and tap() clicks its image and returns the intent that was started.
 * The free gallery mixes promo rows, placed at MultiPhotoAdapter.selectedPositions, with pictures;
 * the premium gallery lists only pictures and has Up.
 */
package com.fenvetia.christmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvetia.christmasphotoframe.firebase.MultiPhotoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private File folder;

    @Before
    public void frames() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = new File(Environment.getExternalStorageDirectory(), "velchristmasframes");
    }

    static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Each call makes a fresh holder, bound outside any layout pass.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        return row;
    }

    static String name(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.item_image_name)).getText().toString();
    }

    private Intent tap(Activity activity, RecyclerView.ViewHolder row) {
        row.itemView.findViewById(R.id.item_image).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void galleryListsPicturesBetweenPromoSlots() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            EditActivityTest.picture(folder, name);
        }
        Activity activity = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup().get();
        // Three pictures plus four promo slots make 7 rows.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        List<Integer> promos = MultiPhotoAdapter.selectedPositions;
        List<String> labels = Arrays.asList(activity.getString(R.string.multi_insta_picture), activity.getString(R.string.multi_pic_stitch),
                activity.getString(R.string.multi_pic_jointer), activity.getString(R.string.multi_insta_grid));
        List<String> shown = new ArrayList<>();
        for (int position = 0; position < 7; position++) {
            // indexOf gives the promo slot at this position, or −1 for a picture row; slot k must
            // be labelled labels[k].
            int promo = promos.indexOf(position);
            RecyclerView.ViewHolder row = row(activity, position);
            Intent started = tap(activity, row);
            if (promo >= 0) {
                assertEquals(labels.get(promo), name(row));
                // Promo rows open a store details page, not the viewer.
                assertTrue(started.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
            } else {
                assertEquals(ViewerImage.class.getName(), started.getComponent().getClassName());
                // The viewer gets the whole list plus an index, and the entry at that index must
                // be the tapped file.
                String path = started.getStringArrayListExtra("images").get(started.getIntExtra("current", -1));
                assertEquals(new File(folder, name(row)).getAbsolutePath(), path);
                shown.add(name(row));
            }
        }
        // Sorted because only the set of names is asserted, not the order in which they are
        // listed.
        shown.sort(null);
        assertEquals(Arrays.asList("a.png", "b.png", "c.png"), shown);
    }

    @Test
    public void premiumGalleryListsJustPicturesAndGoesUp() throws Exception {
        EditActivityTest.picture(folder, "a.png");
        EditActivityTest.picture(folder, "b.png");
        Activity activity = Robolectric.buildActivity(MultiPhotoPremiumActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // Compared with row 1, so the premium gallery must follow listFiles order.
        File second = folder.listFiles()[1];
        RecyclerView.ViewHolder row = row(activity, 1);
        assertEquals(second.getName(), name(row));
        Intent viewer = tap(activity, row);
        assertEquals(ViewerPremiumImage.class.getName(), viewer.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), viewer.getStringArrayListExtra("images").get(viewer.getIntExtra("current", -1)));
        // Up finishes the gallery.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    private void showsNoList(Class<? extends Activity> gallery) {
        Activity activity = Robolectric.buildActivity(gallery).setup().get();
        assertEquals(activity.getString(R.string.multi_no_image), ShadowToast.getTextOfLatestToast());
        // With nothing to list, no adapter is set at all and a toast is shown instead.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void galleriesWithNothingToListShowNoList() throws Exception {
        showsNoList(MultiPhotoSelectActivity.class);
        // A file where the folder should be: the folder can be neither made nor listed.
        folder.delete();
        assertTrue(folder.createNewFile());
        showsNoList(MultiPhotoSelectActivity.class);
        showsNoList(MultiPhotoPremiumActivity.class);
        // The storage permission not granted (yet).
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        showsNoList(MultiPhotoSelectActivity.class);
        showsNoList(MultiPhotoPremiumActivity.class);
    }

    @Test
    public void viewerOpensAtCurrentAndPages() throws Exception {
        ArrayList<String> images = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            images.add(EditActivityTest.picture(folder, name).getAbsolutePath());
        }
        Intent intent = new Intent().putExtra("current", 1).putStringArrayListExtra("images", images)
                .putExtra("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME", "item_image");
        Activity activity = Robolectric.buildActivity(ViewerImage.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewer_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ImageView current = null;
        // Child order is not page order, so the current page is found by its transition name.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("item_image".equals(ViewCompat.getTransitionName(pager.getChildAt(i)))) {
                current = (ImageView) pager.getChildAt(i);
            }
        }
        EditActivityTest.waitForImage(current);
        // Moving to page 2 makes the pager build its neighbours, and every child must end up with
        // an image.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            EditActivityTest.waitForImage((ImageView) pager.getChildAt(i));
        }
    }
}
