package com.fenvetia.christmasphotoframe;

/**
 * The viewer opened from the premium gallery.
 */
public class ViewerPremiumImage extends ViewerImage {
}
