/*
 * Full-screen dialog for picking a colour with three sliders, one for each RGB channel. Each
 * slider move runs onProgressChanged, which updates that channel's tooltip and int field, repaints
 * the preview view and rewrites the hex label. The OK button passes the hex label's text to the
 * listener given at construction, and Cancel only dismisses. The last slider values and hex text
 * live in static strings, so they outlive the dialog and the next instance's onCreate puts them
 * back. onCreate looks up every view field, so it must run, as it does on the first show, before
 * any listener method.
 */
package com.fenvetia.christmasphotoframe.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvetia.christmasphotoframe.R;

public class ColorPickerDialog extends Dialog implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Gets the hex label text, such as "#ff0000", when OK is pressed. Cancel never calls it.
     */
    private final OnColorSelectedListener listener;
    private SeekBar redSeekBar;
    private SeekBar greenSeekBar;
    private SeekBar blueSeekBar;
    private TextView redToolTip;
    private TextView greenToolTip;
    private TextView blueToolTip;
    private View colorView;
    /**
     * Channel values behind the preview and the hex label. Only onProgressChanged changes them, so
     * each stays 0 until its slider reports a change.
     */
    private int redValue;
    private int greenValue;
    private int blueValue;
    private TextView hexText;
    private TextView okButton;
    private TextView cancelButton;
    /**
     * Static, so every ColorPickerDialog in the process shares these and they survive dismiss.
     * Each holds a decimal channel value as text and stays null until that channel's slider first
     * reports a change.
     */
    private static String savedRed = null;
    private static String savedGreen = null;
    private static String savedBlue = null;
    /**
     * Last hex label text written by onProgressChanged. onCreate puts it back unchanged when all
     * three channel strings are set.
     */
    private static String savedHex = null;

    public ColorPickerDialog(Context context, OnColorSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The dialog is the click listener for both buttons, so they are told apart by view id.
        if (v.getId() == R.id.OK) {
            // The label already holds the "#rrggbb" text built in onProgressChanged, so it is
            // passed on without conversion.
            String hex = hexText.getText().toString();
            listener.onColorPicked(hex);
            dismiss();
        } else if (v.getId() == R.id.CANCEL) {
            dismiss();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature is only requested below Lollipop, and it has to come before
        // setContentView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);


        }
        // Asks for a window without the status bar while the dialog is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_color_picker_alert);
        redSeekBar = findViewById(R.id.redSeekBar);
        greenSeekBar = findViewById(R.id.greenSeekBar);
        blueSeekBar = findViewById(R.id.blueSeekBar);
        redToolTip = findViewById(R.id.redToolTip);
        greenToolTip = findViewById(R.id.greenToolTip);
        blueToolTip = findViewById(R.id.blueToolTip);
        colorView = findViewById(R.id.colorView);
        hexText = findViewById(R.id.hexText);
        // The listeners are attached before the setProgress calls below. Whenever one of those
        // calls changes a slider's value, it reaches onProgressChanged and keeps the int fields,
        // tooltips and static strings in step.
        redSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.setOnSeekBarChangeListener(this);
        // Default preview is pure red, and the red slider is moved to match it.
        colorView.setBackgroundColor(Color.rgb(255, 0, 0));
        hexText.setText(String.format("#%02x%02x%02x", 255, 0, 0));
        // Coming from a lower value, this fires onProgressChanged, which sets redValue to 255 and
        // savedRed to "255" while green and blue stay 0.
        redSeekBar.setProgress(255);
        okButton = findViewById(R.id.OK);
        cancelButton = findViewById(R.id.CANCEL);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Get the values which is saved when onProgressChanged is called previously and restore the values
        if (savedRed != null && savedGreen != null && savedBlue != null) {
            redToolTip.setText(savedRed);
            greenToolTip.setText(savedGreen);
            blueToolTip.setText(savedBlue);
            // Where a restored value differs from the slider's current one, these calls go through
            // onProgressChanged and rebuild the channel ints. The next two lines then set the same
            // colour and text directly.
            redSeekBar.setProgress(Integer.parseInt(savedRed));
            greenSeekBar.setProgress(Integer.parseInt(savedGreen));
            blueSeekBar.setProgress(Integer.parseInt(savedBlue));
            colorView.setBackgroundColor(Color.rgb(Integer.parseInt(savedRed), Integer.parseInt(savedGreen), Integer.parseInt(savedBlue)));
            // The hex label is taken from savedHex, the last string built, rather than recomputed
            // from the channels.
            hexText.setText(savedHex);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
     * .widget.SeekBar, int, boolean)
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only the reported channel changes and the other two keep their last values. For example,
        // moving green to 128 while red is at 255 gives rgb(255, 128, 0).
        if (seekBar.getId() == R.id.redSeekBar) {
            redToolTip.setText(String.valueOf(progress));
            redValue = progress;
            savedRed = String.valueOf(progress);
        } else if (seekBar.getId() == R.id.greenSeekBar) {
            greenToolTip.setText(String.valueOf(progress));
            greenValue = progress;
            savedGreen = String.valueOf(progress);
        } else if (seekBar.getId() == R.id.blueSeekBar) {
            blueToolTip.setText(String.valueOf(progress));
            blueValue = progress;
            savedBlue = String.valueOf(progress);
        }
        colorView.setBackgroundColor(Color.rgb(redValue, greenValue, blueValue));
        // Two lowercase hex digits per channel, so 255, 128, 0 becomes "#ff8000".
        hexText.setText(String.format("#%02x%02x%02x", redValue, greenValue,
                blueValue));
        // This is stored on every change, including changes caused by setProgress in onCreate, not
        // only user drags.
        savedHex = hexText.getText().toString();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android
     * .widget.SeekBar)
     */
    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
        // Intentionally empty
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android
     * .widget.SeekBar)
     */
    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
        // Intentionally empty
    }

    /**
     * Adds nothing to Dialog.show. The first show is what triggers onCreate.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * The listener interface for receiving onColorSelected events. The class
     * that is interested in processing a onColorSelected event implements this
     * interface, and the object created with that class is registered with a
     * component using the component's
     * Dialog interface. When the onColorSelected event occurs, that
     * object's appropriate method is invoked.
     *

     */
    public interface OnColorSelectedListener {

        /**
         * Triggered when a color is picked.
         */
        void onColorPicked(String color);
    }
}
