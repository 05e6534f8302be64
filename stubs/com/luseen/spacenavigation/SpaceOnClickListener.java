// Stand-in for the SpaceNavigationView library's SpaceOnClickListener.
// a(...) is a tap on a newly selected item, c(...) a tap on the item already selected.
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {

    void onCentreButtonClick();

    void a(int itemIndex, String itemName);

    void c(int itemIndex, String itemName);
}
