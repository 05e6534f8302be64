/*
 * Robolectric tests that drive EditActivity together with a real TextActivity. They cover frame
 * switching, adding a text, re-editing it, backing out of an edit, and saving. start() writes a
 * small PNG into the cache dir and passes its file URI as SELECTED_PHOTOS. writeText takes the
 * request EditActivity started, runs TextActivity on it, presses Done and feeds the result back.
 * picture and waitForImage are shared with GalleryTest, and @After resets the static adsRemoved
 * flag because one test sets it.
 */
package com.fenvetia.christmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.fenvetia.christmasphotoframe.firebase.FrameResourceIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @After
    public void notPremium() {
        MainActivity.adsRemoved = false;
    }

    /**
     * Writes a 60×40 all-black RGB PNG with ImageIO, creating the folder first.
     */
    static File picture(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static void waitForImage(ImageView view) {
        // Glide loads off the main thread and posts the result, so the loop idles the main looper
        // and sleeps 20 ms, up to 100 rounds, until a drawable appears.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertNotNull(view.getDrawable());
    }

    private EditActivity start() throws Exception {
        File photo = picture(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Intent intent = new Intent().putExtra("SELECTED_PHOTOS", Uri.fromFile(photo).toString());
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    // Opens TextActivity as the editor asked, gives it a text, presses Done and hands the result back.
    private void writeText(EditActivity edit, String text) {
        // This consumes the pending request, so each call handles only the next request the editor
        // made.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        TextActivity textActivity = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        textActivity.previewText.setText(text);
        shadowOf(textActivity).clickMenuItem(R.id.done);
        // The result goes back under the original request, so onActivityResult sees request code 1
        // or 2 as the editor chose.
        shadowOf(edit).receiveResult(request.intent, shadowOf(textActivity).getResultCode(), shadowOf(textActivity).getResultIntent());
    }

    @Test
    public void photoShowsUnderAChosenFrame() throws Exception {
        EditActivity edit = start();
        waitForImage(edit.findViewById(R.id.edit_photo));
        ImageView frame = edit.findViewById(R.id.edit_frame);
        assertEquals(FrameResourceIds.frameIds[0], shadowOf(frame.getDrawable()).getCreatedFromResId());
        // Index 9 assumes at least ten frames.
        ImageView choice = edit.findViewById(FrameResourceIds.backgroundIds[9]);
        assertEquals(FrameResourceIds.stickerIds[9], shadowOf(choice.getDrawable()).getCreatedFromResId());
        choice.performClick();
        assertEquals(FrameResourceIds.frameIds[9], shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addedTextIsPutOnThePictureAndEdited() throws Exception {
        EditActivity edit = start();
        edit.findViewById(R.id.add_text).performClick();
        assertEquals(0, EditActivity.editMode);
        writeText(edit, "Merry Christmas");
        ImageView text = (ImageView) EditActivity.addedViews.get(0);
        assertSame(text.getParent(), EditActivity.editorLayout);
        // The view shows the very bitmap object TextActivity left in newTextBitmap.
        assertSame(EditActivity.newTextBitmap, ((BitmapDrawable) text.getDrawable()).getBitmap());

        // Back from editing puts the text back as it was.
        text.performClick();
        assertEquals(1, EditActivity.editMode);
        assertFalse(EditActivity.addedViews.contains(text));
        // peek leaves this request queued; the getNextStartedActivityForResult call further down
        // discards it so that writeText gets the later one.
        Intent editing = shadowOf(edit).peekNextStartedActivityForResult().intent;
        assertEquals("Merry Christmas", editing.getStringExtra("text"));
        TextActivity back = Robolectric.buildActivity(TextActivity.class, editing).setup().get();
        assertEquals("Merry Christmas", back.previewText.getText().toString());
        // The first back only closes the open list; the second puts the text back once.
        shadowOf(back).clickMenuItem(R.id.add);
        ShadowDialog.getLatestDialog().findViewById(R.id.frequently).performClick();
        back.onBackPressed();
        assertFalse(back.isFinishing());
        assertFalse(EditActivity.addedViews.contains(text));
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // After a cancelled edit, the same view is back in the list and in the layout.
        assertTrue(EditActivity.addedViews.contains(text));
        assertSame(text.getParent(), EditActivity.editorLayout);

        text.performClick();
        shadowOf(edit).getNextStartedActivityForResult();
        writeText(edit, "Happy New Year");
        // Still one entry, so a re-edit replaces the text instead of adding a second one.
        assertEquals(1, EditActivity.addedViews.size());
        assertSame(EditActivity.editedTextBitmap, ((BitmapDrawable) text.getDrawable()).getBitmap());
        assertEquals("Happy New Year", ((Bundle) text.getTag()).getString("text"));
        assertSame(text.getParent(), EditActivity.editorLayout);
    }

    @Test
    public void saveWritesAPngThatTheRightGalleryLists() throws Exception {
        EditActivity edit = start();
        edit.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "velchristmasframes").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertTrue(saved[0].length() > 0);
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(MultiPhotoSelectActivity.class.getName(), gallery.getComponent().getClassName());

        // The galleries show nothing without storage permission, so it is granted before the saved
        // file is looked up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MultiPhotoPremiumActivity premium = Robolectric.buildActivity(MultiPhotoPremiumActivity.class).setup().get();
        assertEquals(saved[0].getName(), GalleryTest.name(GalleryTest.row(premium, 0)));

        // The same save now leads to the premium gallery; @After clears the flag again.
        MainActivity.adsRemoved = true;
        edit.findViewById(R.id.save).performClick();
        assertEquals(MultiPhotoPremiumActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
