/*
 * Adapter that shows one row per font file in TextActivity.fontFiles, each row drawn in its own
 * typeface loaded from assets. The adapter is also every row's click listener: getView stores the
 * position as the row's view id, and onClick reads it back to pick the font. Picking hides the
 * soft keyboard, sets the typeface on the given TextView and stores the index and typeface in
 * TextActivity's static fields.
 */
package com.fenvetia.christmasphotoframe.firebase;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetia.christmasphotoframe.R;
import com.fenvetia.christmasphotoframe.TextActivity;

public class FontPickerAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Read once when the adapter is created. Later changes to fontFiles do not change the count.
     */
    int fontCount = TextActivity.fontFiles.length;
    Context context = null;
    TextView textView = null;

    public FontPickerAdapter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public void selectTypeface(int viewId) {
        // Hides the keyboard attached to textView's window before the preview font changes.
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        // viewId doubles as the index into fontFiles because getView set each row's id to its
        // position.
        Typeface temp = Typeface.createFromAsset(context.getAssets(), TextActivity.fontFiles[viewId]);
        TextActivity.previewFontIndex = viewId;
        textView.setTypeface(temp);
        TextActivity.previewTypeface = temp;
    }

    @Override
    public int getCount() {
        return fontCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and a new Typeface is created from assets on each call, and
        // convertView is not reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.activity_text_font_adapter, null);
        TextView txtView = convertView.findViewById(R.id.sigleview_textview);
        Typeface font = Typeface.createFromAsset(context.getAssets(), TextActivity.fontFiles[position]);
        txtView.setTypeface(font);
        // The position becomes the view id, which onClick passes to selectTypeface as the font
        // index.
        convertView.setId(position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // When the target text is empty, a toast asks for text and no font is applied.
        if (textView.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(context, R.string.text_enter, Toast.LENGTH_SHORT)
                    .show();
        } else {
            selectTypeface(v.getId());
        }
    }
}
