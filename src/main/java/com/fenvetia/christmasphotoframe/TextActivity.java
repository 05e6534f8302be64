/*
 * Lets the user compose a text label for the photo editor, previewing the text, one of twenty
 * asset fonts and a colour in a TextView, and on Done captures the preview as a bitmap. State
 * moves to and from EditActivity through static fields: editMode 0 creates a label, and editMode 1
 * loads the text, colour and font of an existing one from the intent. Text comes from a typing
 * dialog opened by tapping the preview, or from a list overlay of sample wishes or date formats
 * chosen through the add dialog. Leaving edit mode without Done puts the edited view back into the
 * editor.
 */
package com.fenvetia.christmasphotoframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenvetia.christmasphotoframe.colorpicker.ColorPickerDialog;
import com.fenvetia.christmasphotoframe.colorpicker.KitKatColorPickerDialog;
import com.fenvetia.christmasphotoframe.firebase.CalendarFormatter;
import com.fenvetia.christmasphotoframe.firebase.FontPickerAdapter;

public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Base colour of the preview; each onCreate resets it to black and each colour pick overwrites
     * it together with previewColor.
     */
    public static int defaultColor;
    /**
     * Loaded from the intent in edit mode and set to the preview's current colour on Done, where
     * the caller can read it statically.
     */
    public static int previewColor;
    /**
     * Index into fontFiles; being static it keeps its value between launches, and the "font" extra
     * falls back to that value when absent.
     */
    public static int previewFontIndex;
    public TextView previewText;
    /**
     * Text loaded in edit mode and stored again on Done; the typing dialog prefills from it while
     * useOriginalText is 1.
     */
    public static String previewTextValue;
    private Intent intent;

    /**
     * Last non-empty text confirmed in the typing dialog, used as the prefill once useOriginalText
     * has been cleared.
     */
    public static String customText;
    public static String[] fontFiles;
    public static Bitmap previewBitmap;
    public static Typeface previewTypeface;
    private Context context = null;
    private LayoutInflater inflater = null;
    ListView fontListView = null;
    LinearLayout textLayout = null;
    ListView textListView = null;
    CalendarFormatter calendarFormatter = null;
    /**
     * Overlay holding textListView; its visibility decides whether back closes the overlay or
     * leaves the screen.
     */
    private RelativeLayout textListContainer = null;
    /**
     * Built once in onCreate, shown by the add menu item and dismissed after an option is chosen.
     */
    private AlertDialog alertDialog = null;
    private View dialogView = null;
    private TextView frequentlyView = null;
    private TextView dateView = null;
    /**
     * Ready-made wishes offered in the list overlay by the frequently option.
     */
    private final String[] sampleTexts = {
            "Merry Christmas",
            "We wish you a Merry Christmas",
            "May the message of Christmas fill your life with joy and peace. Best wishes to you and your family during this holiday season.",
            "As you celebrate the glory of this miraculous season, may your home be filled with love, peace, and joy. May these blessings follow you throughout the New Year.",
            "Here’s to good friends, a loving family and laughter during this Christmas season! Merry Christmas and a joyful New Year!",
            "May this Christmas be so special,That you never ever feel lonely again, be surrounded by loved ones throughout, Happy Christmas!",
            "We wish you a very Happy Holiday season and a peaceful and prosperous New Year.",
            "Happy Holidays. Wishing you every happiness this holiday season and through out the coming year.",
            "May the magic and heavenly gifts of Christmas gladden and fill your hearts with joyful songs, cheerfulness and laughter.",
            "With Christmas come faith, hope, and love. I wish all these things for you and your family during the holiday season.",
            "Sending love and plenty of Christmas cheer to you and your beautiful family. Happy holidays to all of you.",
            "Merry Christmas. May God bless you and your family on this special day"
    };

    static {
        // Each index is a font choice and must name an asset, since createFromAsset receives
        // fontFiles[i] directly; twenty entries give valid indices 0 to 19.
        fontFiles = new String[]{"font1.otf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.otf", "font7.otf", "font8.ttf", "font9.ttf", "font10.otf", "font11.ttf", "font12.otf", "font13.otf", "font14.ttf", "font15.ttf", "font16.ttf", "font17.ttf", "font18.otf", "font19.otf", "font20.otf"};
    }

    /**
     * Below API 21 the KitKat dialog is used; both dialogs return a colour string that
     * Color.parseColor turns into an int, stored in both static colour fields and applied to the
     * preview at once.
     */
    private void showColorPicker() {
        if (Build.VERSION.SDK_INT < 21) {
            new KitKatColorPickerDialog(this, new KitKatColorPickerDialog.OnColorSelectedListener() {
                @Override
                public void onColorPicked(String color) {
                    TextActivity.defaultColor = Color.parseColor(color);
                    TextActivity.previewColor = Color.parseColor(color);
                    previewText.setTextColor(TextActivity.defaultColor);
                }
            }).show();
        } else {
            new ColorPickerDialog(this, new ColorPickerDialog.OnColorSelectedListener() {
                @Override
                public void onColorPicked(String color) {
                    TextActivity.defaultColor = Color.parseColor(color);
                    TextActivity.previewColor = Color.parseColor(color);
                    previewText.setTextColor(TextActivity.defaultColor);
                }
            }).show();
        }
    }

    /**
     * Uses the preview's window token, so previewText must already be found, as setupViews does
     * before calling this.
     */
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(previewText.getWindowToken(), 0);
    }

    public void setupViews() {
        fontListView = (ListView) findViewById(R.id.font_listview);
        previewText = (TextView) findViewById(R.id.txtpreview);
        textLayout = (LinearLayout) findViewById(R.id.llayout1);
        textLayout.setOnClickListener(this);
        previewText.setOnClickListener(this);
        // In edit mode the intent's text, color and font extras describe the label being edited; a
        // missing color extra gives 0, which is fully transparent.
        if (EditActivity.editMode == 1) {
            intent = getIntent();
            previewTextValue = intent.getStringExtra("text");
            previewColor = intent.getIntExtra("color", 0);
            previewFontIndex = intent.getIntExtra("font", previewFontIndex);
            previewText.setText(previewTextValue);
            previewText.setTextColor(previewColor);
            Typeface selectedFont = Typeface.createFromAsset(getAssets(), fontFiles[previewFontIndex]);
            previewText.setTypeface(selectedFont);
        }
        // Ads load only while adsRemoved is false.
        if (!MainActivity.adsRemoved) {
            AdView adView = (AdView) findViewById(R.id.adview);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        applyDefaultFont();
        loadFonts();
        hideKeyboard();

        // applyDefaultFont above set the typeface to fontFiles[0] and the colour to defaultColor,
        // so the edit-mode colour and font are applied again here; without this block a loaded
        // label would show in the default look.
        if (EditActivity.editMode == 1) {
            previewText.setTextColor(previewColor);
            Typeface selectedFont = Typeface.createFromAsset(getAssets(), fontFiles[previewFontIndex]);
            previewText.setTypeface(selectedFont);
        }

    }

    public void loadFonts() {
        // The adapter receives the preview view itself rather than a callback to this activity.
        FontPickerAdapter adapter = new FontPickerAdapter(getApplicationContext(), previewText);
        fontListView.setAdapter(adapter);
    }

    public void applyDefaultFont() {
        Typeface defaultTypeface = Typeface.createFromAsset(getAssets(), fontFiles[0]);
        previewText.setTypeface(defaultTypeface);
        previewText.setTextColor(defaultColor);
    }

    /**
     * In edit mode the input is prefilled from previewTextValue while useOriginalText is 1 and
     * from customText afterwards; in create mode it starts empty.
     */
    public void showTextDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.text_add);
        EditText input = new EditText(this);
        if (EditActivity.editMode == 1) {
            if (EditActivity.useOriginalText == 1) {
                input.setText(previewTextValue);
            } else {
                input.setText(customText);
            }
        }
        dialog.setView(input);
        dialog.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String value = input.getText().toString();
                // Empty input leaves the preview unchanged; non-empty input also clears
                // useOriginalText, so later dialogs prefill from customText.
                if (input.getText().length() > 0) {
                    previewText.setText(value);
                    TextActivity.customText = previewText.getText().toString();
                    EditActivity.useOriginalText = 0;
                }
            }
        });
        dialog.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public void onBack(View view) {
        textListContainer.setVisibility(View.GONE);
    }

    /**
     * ArrayAdapter rows built from a layout resource alone are TextViews, so the tapped row's text
     * can be copied straight into the preview.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            textListContainer.setVisibility(View.GONE);
            CharSequence text = ((TextView) view).getText();
            previewText.setText(text);
        }
    };

    /**
     * Handles the two options in the add dialog, each filling the overlay list with date formats
     * or sample texts; any other id returns early and the dialog stays open.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            ArrayAdapter<String> adapter;
            switch (view.getId()) {
                case R.id.date:
                    // The list overlay opens before the choice dialog is dismissed.
                    textListContainer.setVisibility(View.VISIBLE);
                    adapter = new ArrayAdapter<>(TextActivity.this, R.layout.activity_text_list_content, calendarFormatter.getDateFormats());
                    break;
                case R.id.frequently:
                    textListContainer.setVisibility(View.VISIBLE);
                    adapter = new ArrayAdapter<>(TextActivity.this, R.layout.activity_text_list_content, sampleTexts);
                    break;
                default:
                    return;
            }
            textListView.setAdapter(adapter);
            textListView.setOnItemClickListener(itemClickListener);
            alertDialog.dismiss();
        }
    };

    @Override
    public void onBackPressed() {
        // An open list overlay is closed instead of leaving the screen.
        if (textListContainer.getVisibility() == View.VISIBLE) {
            textListContainer.setVisibility(View.GONE);
            return;
        }
        // In edit mode the edited view is added back to EditActivity's addedViews and editorLayout
        // before leaving.
        if (EditActivity.editMode == 1) {
            EditActivity.addedViews.add(EditActivity.editingView);
            EditActivity.editorLayout.addView(EditActivity.editingView);
        } else {
            // In create mode finish runs here and super.onBackPressed runs again below; both
            // finish the same activity.
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }
        super.onBackPressed();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        // Only a tap on the preview opens the typing dialog; a tap on the surrounding layout is
        // taken with no action.
        switch (view.getId()) {
            case R.id.llayout1:
                break;
            case R.id.txtpreview:
                showTextDialog();
                break;
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setElevation(0.0f);
        super.onCreate(savedInstanceState);


        // Reset on every create, so a colour picked in an earlier session is not the starting
        // colour of a new one.
        defaultColor = Color.parseColor("#000000");
        context = this;
        setContentView(R.layout.activity_text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textListView = (ListView) findViewById(R.id.listView);
        // The add dialog's content is inflated without a parent and wired to buttonClickListener
        // before the single reusable dialog is created from it.
        dialogView = inflater.inflate(R.layout.activity_text_alert_content, null);
        frequentlyView = (TextView) dialogView.findViewById(R.id.frequently);
        frequentlyView.setOnClickListener(buttonClickListener);
        dateView = (TextView) dialogView.findViewById(R.id.date);
        dateView.setOnClickListener(buttonClickListener);
        textListContainer = (RelativeLayout) findViewById(R.id.textlist_rl);
        // Hidden at start; buttonClickListener shows it, and onBack, item taps and back hide it.
        textListContainer.setVisibility(View.GONE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(dialogView);
        alertDialog = alertDialogBuilder.create();
        // Must exist before the date option is tapped, as buttonClickListener asks it for the date
        // formats.
        calendarFormatter = new CalendarFormatter();
        // Runs last because it needs the content view and textListContainer to be ready.
        setupViews();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.text_activity, menu);
        return true;
    }

    @SuppressLint({"WrongConstant"})
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // After showing the dialog, break lets the superclass handle the item as well.
            case R.id.add:
                alertDialog.show();
                break;
            case R.id.colorpicker:
                showColorPicker();
                return true;
            case R.id.done:
                // The preview is captured as drawn through its drawing cache, which is enabled
                // only while the bitmap is made; create mode puts the result in newTextBitmap,
                // edit mode in editedTextBitmap.
                if (EditActivity.editMode == 0) {
                    previewText.setDrawingCacheEnabled(true);
                    previewText.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    previewBitmap = Bitmap.createBitmap(previewText.getDrawingCache());
                    previewText.setDrawingCacheEnabled(false);
                    EditActivity.newTextBitmap = previewBitmap;
                    previewTextValue = previewText.getText().toString();
                    previewColor = previewText.getCurrentTextColor();
                    Intent intent = new Intent();
                    // The intent carries no data, because the result is passed through static
                    // fields.
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(0, android.R.anim.fade_out);
                    return true;
                } else if (EditActivity.editMode == 1) {
                    previewText.setDrawingCacheEnabled(true);
                    previewText.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    Bitmap bitmap = Bitmap.createBitmap(previewText.getDrawingCache());
                    previewText.setDrawingCacheEnabled(false);
                    EditActivity.editedTextBitmap = bitmap;
                    previewTextValue = previewText.getText().toString();
                    previewColor = previewText.getCurrentTextColor();
                    Intent intent2 = new Intent();
                    setResult(RESULT_OK, intent2);
                    finish();
                    overridePendingTransition(0, android.R.anim.fade_out);
                    return true;
                }
                // An editMode other than 0 or 1 captures nothing and passes the item to the
                // superclass.
                break;
            case android.R.id.home:
                // As with back, the edited view is put back into the editor before finishing.
                if (EditActivity.editMode == 1) {
                    EditActivity.addedViews.add(EditActivity.editingView);
                    EditActivity.editorLayout.addView(EditActivity.editingView);
                }
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
