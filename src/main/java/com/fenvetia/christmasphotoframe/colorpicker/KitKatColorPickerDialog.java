/*
 * An RGB slider picker like ColorPickerDialog, but built on AppCompatDialog with its own layout,
 * no window flags and its own nested listener interface. Moving a slider updates that channel's
 * tooltip and int field, repaints the preview and rewrites the hex label. OK passes that label's
 * text to the listener, and Cancel only dismisses. The slider values and hex text are kept in this
 * class's own static strings, separate from ColorPickerDialog's, and onCreate restores them in
 * each new instance. onCreate looks up every view, so it has to run before any listener callback.
 */
package com.fenvetia.christmasphotoframe.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvetia.christmasphotoframe.R;

public class KitKatColorPickerDialog extends androidx.appcompat.app.AppCompatDialog implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Receives the "#rrggbb" label text, and only when OK is pressed.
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
     * onProgressChanged rebuilds these one channel at a time. Each is 0 until its slider reports a
     * change.
     */
    private int redValue;
    private int greenValue;
    private int blueValue;
    private TextView hexText;
    private TextView okButton;
    private TextView cancelButton;
    /**
     * Static, so every KitKatColorPickerDialog shares these and they survive dismiss. Each is null
     * until its channel first changes, and the restore in onCreate needs all three set.
     */
    private static String savedRed = null;
    private static String savedGreen = null;
    private static String savedBlue = null;
    private static String savedHex = null;

    public KitKatColorPickerDialog(Context context, OnColorSelectedListener listener) {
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
        // Both buttons use this dialog as their listener and are told apart by view id.
        if (v.getId() == R.id.OK) {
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

        // Unlike ColorPickerDialog, no window feature or fullscreen flag is set before the content
        // view.
        setContentView(R.layout.layout_color_picker_alert_kitkat);
        redSeekBar = findViewById(R.id.redSeekBar);
        greenSeekBar = findViewById(R.id.greenSeekBar);
        blueSeekBar = findViewById(R.id.blueSeekBar);
        redToolTip = findViewById(R.id.redToolTip);
        greenToolTip = findViewById(R.id.greenToolTip);
        blueToolTip = findViewById(R.id.blueToolTip);
        colorView = findViewById(R.id.colorView);
        hexText = findViewById(R.id.hexText);
        // The listeners go on before any setProgress call, so the calls below reach
        // onProgressChanged whenever they change a slider's value.
        redSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.setOnSeekBarChangeListener(this);
        // The preview starts red, and the red slider with it, so the first change of another
        // slider keeps that red.
        colorView.setBackgroundColor(Color.rgb(255, 0, 0));
        hexText.setText(String.format("#%02x%02x%02x", 255, 0, 0));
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
            // Where a value changes, these calls go through onProgressChanged and rebuild the int
            // fields. The hex label is then overwritten with savedHex.
            redSeekBar.setProgress(Integer.parseInt(savedRed));
            greenSeekBar.setProgress(Integer.parseInt(savedGreen));
            blueSeekBar.setProgress(Integer.parseInt(savedBlue));
            colorView.setBackgroundColor(Color.rgb(Integer.parseInt(savedRed), Integer.parseInt(savedGreen), Integer.parseInt(savedBlue)));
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
        // Only the reported channel changes. For example, blue at 64 with red at 255 and green at
        // 0 gives "#ff0040".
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
        // Each channel is written as two lowercase hex digits after "#".
        hexText.setText(String.format("#%02x%02x%02x", redValue, greenValue,
                blueValue));
        // Stored on every change, including changes caused by setProgress in onCreate.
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

    @Override
    public void show() {
        super.show();
    }


    /**
     * A separate type from ColorPickerDialog.OnColorSelectedListener, so a caller implements the
     * one for the dialog it creates. onColorPicked receives the hex label text.
     */
    public interface OnColorSelectedListener {

        /**
         * Triggered when a color is picked.
         */
        void onColorPicked(String color);
    }


}
