/*
 * Robolectric tests that drive TextActivity through its own views, menu items and dialogs, then
 * check the preview text and the activity's static fields. start() resets the static
 * EditActivity.editMode and builds a fully set-up activity. enterText and pick reach the text
 * dialog and the lists the way a tap would. customText, previewFontIndex and previewTypeface are
 * static, so their values can carry over from one test to the next.
 */
package com.fenvetia.christmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetia.christmasphotoframe.colorpicker.KitKatColorPickerDialog;
import com.fenvetia.christmasphotoframe.firebase.CalendarFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private TextActivity start() {
        // editMode is static and outlives each activity, so setting it to 0 before building gives
        // every test the same starting mode.
        EditActivity.editMode = 0;
        return Robolectric.buildActivity(TextActivity.class).setup().get();
    }

    private void enterText(TextActivity activity, String text) {
        activity.previewText.performClick();
        // The dialog is taken as the most recent one Robolectric recorded, so this works only if
        // the tap opened it and no other dialog opened since.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text box is the first child of the AlertDialog's custom frame, and setText there
        // takes the place of typing.
        FrameLayout custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper so anything the OK click posts has happened
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(ListView list, int row) {
        // performItemClick needs a row view, so one is built from the adapter; the row number also
        // serves as the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void tappingThePreviewAddsText() {
        TextActivity activity = start();
        enterText(activity, "Joy to the world");
        assertEquals("Joy to the world", activity.previewText.getText().toString());
        assertEquals("Joy to the world", TextActivity.customText);
        enterText(activity, "");
        assertEquals("Joy to the world", activity.previewText.getText().toString());
    }

    @Test
    public void addMenuListsGreetingsAndDates() {
        TextActivity activity = start();
        View listPanel = activity.findViewById(R.id.textlist_rl);
        ListView list = activity.findViewById(R.id.listView);
        shadowOf(activity).clickMenuItem(R.id.add);
        ShadowDialog.getLatestDialog().findViewById(R.id.frequently).performClick();
        assertEquals(View.VISIBLE, listPanel.getVisibility());
        // The same ListView shows both lists: 12 greeting rows here and 8 date rows further down.
        assertEquals(12, list.getAdapter().getCount());
        pick(list, 0);
        assertEquals("Merry Christmas", activity.previewText.getText().toString());
        assertEquals(View.GONE, listPanel.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.add);
        ShadowDialog.getLatestDialog().findViewById(R.id.date).performClick();
        String[] dates = new CalendarFormatter().getDateFormats();
        assertEquals(8, list.getAdapter().getCount());
        pick(list, 6);
        // Row 6 must equal index 6 of getDateFormats, so the rows follow that array's order.
        assertEquals(dates[6], activity.previewText.getText().toString());
    }

    @Test
    public void fontListSetsTheFontOnlyOnText() {
        TextActivity activity = start();
        // Reset because another test may have left its own index in this static field.
        TextActivity.previewFontIndex = 0;
        ListView fonts = activity.findViewById(R.id.font_listview);
        ListAdapter adapter = fonts.getAdapter();
        assertEquals(20, adapter.getCount());
        adapter.getView(5, null, fonts).performClick();
        // With no text yet, a font tap only shows the enter-text toast and leaves the index at 0;
        // once text is set, the same row gives index 5.
        assertEquals(activity.getString(R.string.text_enter), ShadowToast.getTextOfLatestToast());
        assertEquals(0, TextActivity.previewFontIndex);

        activity.previewText.setText("Noel");
        adapter.getView(5, null, fonts).performClick();
        assertEquals(5, TextActivity.previewFontIndex);
        assertSame(TextActivity.previewTypeface, activity.previewText.getTypeface());
    }

    @Test
    public void colourPickerSetsTheColourAndRemembersIt() {
        TextActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.colorpicker);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.redSeekBar)).setProgress(255);
        ((SeekBar) picker.findViewById(R.id.greenSeekBar)).setProgress(128);
        ((SeekBar) picker.findViewById(R.id.blueSeekBar)).setProgress(64);
        ((SeekBar) picker.findViewById(R.id.blueSeekBar)).setProgress(0);
        // Blue goes to 64 and back to 0, so the final 255/128/0 makes 0xffff8000: ff red, 80 (128)
        // green, 00 blue, at full alpha.
        picker.findViewById(R.id.OK).performClick();
        assertEquals(0xffff8000, activity.previewText.getCurrentTextColor());

        shadowOf(activity).clickMenuItem(R.id.colorpicker);
        picker = ShadowDialog.getLatestDialog();
        // Reopening the picker shows the last chosen colour: green still at 128 and hex #ff8000.
        assertEquals(128, ((SeekBar) picker.findViewById(R.id.greenSeekBar)).getProgress());
        assertEquals("#ff8000", ((TextView) picker.findViewById(R.id.hexText)).getText().toString());
        ((SeekBar) picker.findViewById(R.id.redSeekBar)).setProgress(0);
        // Cancel after red was moved to 0 must leave the colour as it was.
        picker.findViewById(R.id.CANCEL).performClick();
        assertEquals(0xffff8000, activity.previewText.getCurrentTextColor());
    }

    @Test
    public void kitKatPickerStartsOnTheRedItShows() {
        String[] picked = new String[1];
        // The one-slot array lets the lambda hand back the value, since a lambda can capture only
        // effectively final locals.
        KitKatColorPickerDialog picker = new KitKatColorPickerDialog(start(), color -> picked[0] = color);
        picker.show();
        // A new picker starts on red, #ff0000; raising green to 128 and pressing OK gives #ff8000.
        assertEquals("#ff0000", ((TextView) picker.findViewById(R.id.hexText)).getText().toString());
        ((SeekBar) picker.findViewById(R.id.greenSeekBar)).setProgress(128);
        picker.findViewById(R.id.OK).performClick();
        assertEquals("#ff8000", picked[0]);
    }
}
