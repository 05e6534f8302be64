// Stand-in for the SpaceNavigationView library's SpaceOnClickListener.
// onItemClick(...) is a tap on a newly selected item, onItemReselected(...) a tap on the item
// already selected.
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {

    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
