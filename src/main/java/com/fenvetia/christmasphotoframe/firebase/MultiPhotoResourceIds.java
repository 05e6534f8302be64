/*
 * Holds the four int ids that MultiPhotoAdapter passes to Glide as bundled images.
 */
package com.fenvetia.christmasphotoframe.firebase;

public class MultiPhotoResourceIds {
    public static final int[] thumbnailIds = {2131165369, 2131165411, 2131165411, 2131165368};
}
