// Stand-in for the SpaceNavigationView library's bottom bar: a small working bar of text items
// split around a "+" centre button (content description "centre"). setCentreButtonSelectable(boolean)
// sets whether the centre button can become the selection.
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {

    private static final int BAR_COLOR = 0xFF8B0000;
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = 0xFFBDBDBD;
    private static final int CENTRE_COLOR = 0xFFFFD700;
    private static final int CENTRE_SELECTED = -1;

    private final List<SpaceItem> items = new ArrayList<>();
    private final List<TextView> itemViews = new ArrayList<>();
    private TextView centreButton;
    private SpaceOnClickListener listener;
    private boolean centreButtonSelectable;
    private boolean centreButtonIconColorFilterEnabled = true;
    private int selectedIndex = 0;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(BAR_COLOR);
    }

    /**
     * The Bundle is ignored and the bar is only rebuilt, so no earlier selection comes back from
     * saved state as it does in the library.
     */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        build();
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        build();
    }

    public void setCentreButtonSelectable(boolean selectable) {
        centreButtonSelectable = selectable;
    }

    public void setCentreButtonIconColorFilterEnabled(boolean enabled) {
        centreButtonIconColorFilterEnabled = enabled;
        updateColors();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Items are drawn as TextViews with an icon above the text, and the centre is a "+" TextView,
     * not the library's image views and floating centre button.
     */
    private void build() {
        removeAllViews();
        itemViews.clear();
        int half = items.size() / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i == half) {
                addView(createCentreButton(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            TextView itemView = createItemView(i);
            itemViews.add(itemView);
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (items.isEmpty()) {
            addView(createCentreButton(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateColors();
    }

    private TextView createItemView(final int index) {
        final SpaceItem item = items.get(index);
        TextView view = new TextView(getContext());
        view.setText(item.getItemName());
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemIcon(), 0, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(index, item.getItemName());
            }
        });
        return view;
    }

    private TextView createCentreButton() {
        centreButton = new TextView(getContext());
        centreButton.setText("+");
        centreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        centreButton.setGravity(Gravity.CENTER);
        centreButton.setContentDescription("centre");
        centreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCentreClick();
            }
        });
        return centreButton;
    }

    private void onItemClick(int index, String name) {
        if (index == selectedIndex) {
            if (listener != null) {
                listener.onItemReselected(index, name);
            }
            return;
        }
        selectedIndex = index;
        updateColors();
        if (listener != null) {
            listener.onItemClick(index, name);
        }
    }

    private void onCentreClick() {
        if (listener != null) {
            listener.onCentreButtonClick();
        }
        if (centreButtonSelectable) {
            selectedIndex = CENTRE_SELECTED;
            updateColors();
        }
    }

    private void updateColors() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setTextColor(i == selectedIndex ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        if (centreButton != null) {
            if (centreButtonIconColorFilterEnabled) {
                centreButton.setTextColor(selectedIndex == CENTRE_SELECTED ? SELECTED_COLOR : UNSELECTED_COLOR);
            } else {
                centreButton.setTextColor(CENTRE_COLOR);
            }
        }
    }
}
