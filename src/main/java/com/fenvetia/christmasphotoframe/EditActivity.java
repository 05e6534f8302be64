/*
 * Shows a picked photo under a switchable frame, lets the user lay text images over it, and saves
 * the whole layout as a PNG. onCreate loads the photo from the "SELECTED_PHOTOS" extra, shows
 * frame 0 and builds one tappable choice per frame. onClick routes each tap to adding text,
 * saving, re-editing a placed text or switching the frame. Texts are made in TextActivity:
 * editMode, editingView and the two bitmaps are static state shared with it, and onActivityResult
 * turns the returned bitmap into an ImageView in editorLayout and records it in addedViews. Saving
 * draws editorLayout into a bitmap, writes it to the frames folder and opens the gallery chosen by
 * MainActivity.adsRemoved.
 */
package com.fenvetia.christmasphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenvetia.christmasphotoframe.firebase.FrameResourceIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The editor: the picked photo with a frame drawn over it and the texts made in TextActivity put
 * on it. TextActivity reads and writes the statics below.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to 0 for a new text and 1 for a re-edit, just before TextActivity is started.
     */
    public static int editMode;
    public static int useOriginalText;
    /**
     * Every text view now on the picture; onClick uses membership here to tell a text tap from a
     * frame-choice tap.
     */
    public static ArrayList<View> addedViews = new ArrayList<>();
    /**
     * The text view taken off the layout for re-editing; onActivityResult for request 2 gives it
     * the new bitmap and puts it back.
     */
    public static View editingView;
    public static RelativeLayout editorLayout;
    public static Bitmap newTextBitmap;
    public static Bitmap editedTextBitmap;
    public static String TAG = "EditActivity";
    private ImageView frameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        editorLayout = (RelativeLayout) findViewById(R.id.editor_layout);
        // Reset because the list is static and outlives earlier editors, whose views would
        // otherwise still pass onClick's contains check.
        addedViews = new ArrayList<>();
        ImageView photoView = (ImageView) findViewById(R.id.edit_photo);
        // Glide loads asynchronously, so the photo appears only after onCreate has returned.
        Glide.with(this).load(Uri.parse(getIntent().getStringExtra("SELECTED_PHOTOS"))).into(photoView);
        frameView = (ImageView) findViewById(R.id.edit_frame);
        frameView.setImageResource(FrameResourceIds.frameIds[0]);
        // Index i of the three tables belongs together: choice i shows stickerIds[i] and draws frameIds[i].
        LinearLayout frameRow = (LinearLayout) findViewById(R.id.frame_row);
        // stickerIds and backgroundIds must have at least as many entries as frameIds, or this
        // loop indexes past them.
        for (int i = 0; i < FrameResourceIds.frameIds.length; i++) {
            ImageView choice = new ImageView(this);
            // The choice's view id is backgroundIds[i], so onClick can recover i from the tapped
            // view; for example, tapping the choice with id backgroundIds[9] draws frameIds[9].
            choice.setId(FrameResourceIds.backgroundIds[i]);
            choice.setImageResource(FrameResourceIds.stickerIds[i]);
            choice.setOnClickListener(this);
            frameRow.addView(choice);
        }
        findViewById(R.id.add_text).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Text views are given no id, so the two button ids are checked first and texts are
        // recognised by list membership instead.
        if (view.getId() == R.id.add_text) {
            editMode = 0;
            startActivityForResult(new Intent(this, TextActivity.class), 1);
        } else if (view.getId() == R.id.save) {
            saveFrame();
        } else if (addedViews.contains(view)) {
            editMode = 1;
            useOriginalText = 1;
            editingView = view;
            // The view leaves both the layout and the list before TextActivity opens, so the
            // re-edit result adds it back exactly once.
            editorLayout.removeView(view);
            addedViews.remove(view);
            Intent intent = new Intent(this, TextActivity.class);
            // The tag Bundle built in onActivityResult becomes the extras, so TextActivity opens
            // with the old text, colour and font.
            intent.putExtras((Bundle) view.getTag());
            startActivityForResult(intent, 2);
        } else {
            // A view id that matches no entry changes nothing.
            for (int i = 0; i < FrameResourceIds.backgroundIds.length; i++) {
                if (view.getId() == FrameResourceIds.backgroundIds[i]) {
                    frameView.setImageResource(FrameResourceIds.frameIds[i]);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result adds nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        ImageView textView;
        if (requestCode == 1) {
            textView = new ImageView(this);
            textView.setImageBitmap(newTextBitmap);
            textView.setOnClickListener(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(params);
        } else {
            // A re-edit keeps the view's old layout params, so the edited text stays where it was
            // rather than being centred again.
            textView = (ImageView) editingView;
            textView.setImageBitmap(editedTextBitmap);
        }
        // The text, colour and font are kept under the extras' names, to be handed back for editing.
        Bundle text = new Bundle();
        text.putString("text", TextActivity.previewTextValue);
        text.putInt("color", TextActivity.previewColor);
        text.putInt("font", TextActivity.previewFontIndex);
        // onClick reads this tag back as the extras for the next edit of this text.
        textView.setTag(text);
        editorLayout.addView(textView);
        addedViews.add(textView);
    }

    private void saveFrame() {
        // The layout must already be measured; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(editorLayout.getWidth(), editorLayout.getHeight(), Bitmap.Config.ARGB_8888);
        editorLayout.draw(new Canvas(bitmap));
        // The same folder the galleries read.
        File directory = new File(Environment.getExternalStorageDirectory(), "velchristmasframes");
        directory.mkdirs();
        // The millisecond timestamp keeps saves made at different moments from overwriting each
        // other.
        File file = new File(directory, "ChristmasFrame_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveFrame", e);
            // On a write failure the editor stays open and no gallery is started.
            return;
        }
        // Premium users go to the premium gallery and everyone else to the free one; both list
        // this folder.
        startActivity(new Intent(this, MainActivity.adsRemoved ? MultiPhotoPremiumActivity.class : MultiPhotoSelectActivity.class));
    }
}
