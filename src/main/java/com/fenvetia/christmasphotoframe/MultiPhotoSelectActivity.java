/*
 * Lists the entries of a fixed folder on external storage and shows them in a two-column grid in
 * which some slots are store links instead of images. loadPhotos fills two parallel path lists and
 * the folder path. On API 23 and above it asks for storage permission first and scans only once
 * permission is granted. onCreate builds the grid when the list is non-empty and shows a toast
 * otherwise. Tapping a link slot opens its store page, and tapping an image turns the grid
 * position into an image index and opens ViewerImage with every path.
 */
package com.fenvetia.christmasphotoframe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetia.christmasphotoframe.firebase.MultiPhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.runtime.support.app.PermissionActivity;
import permissions.runtime.support.app.PermissionCallback;

public class MultiPhotoSelectActivity extends PermissionActivity {
    /**
     * Paths handed to the grid adapter; it starts as an empty list, so the size check in onCreate
     * works even when no scan has filled it yet.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Holds the same paths in the same order as photoPaths, typed as ArrayList because
     * putStringArrayListExtra needs that type; it is null until a scan runs.
     */
    private ArrayList<String> photoPathList;
    /**
     * Absolute path of the scanned folder, passed to the adapter together with the paths.
     */
    private String photoFolderPath;
    private RecyclerView photoRecyclerView;

    /**
     * Each scan replaces both lists, creates the folder if it is missing and adds every entry of
     * its listing, subfolders as well as files.
     */
    private void loadPhotos() {
        // Runtime permissions exist from API 23, so only there is the scan deferred to the grant
        // callback; below that it runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            setPermissionCallback(new PermissionCallback() {
                @Override
                public void onGranted() {
                    photoPaths = new ArrayList<>();
                    photoPathList = new ArrayList<>();
                    String root = Environment.getExternalStorageDirectory().toString();
                    File directory = new File(root, "velchristmasframes");
                    // The result of mkdirs is ignored; if the folder cannot be made, listFiles
                    // yields null and both lists stay empty.
                    directory.mkdirs();
                    photoFolderPath = directory.getAbsolutePath();
                    // listFiles returns null if the path is not a readable directory.
                    File[] listFile = directory.listFiles();
                    for (int i = 0; listFile != null && i < listFile.length; i++) {
                        photoPaths.add(listFile[i].getAbsolutePath());
                        photoPathList.add(listFile[i].getAbsolutePath());
                    }
                }
                @Override
                public void onDenied() {

                }
            });
            // When the grant arrives asynchronously, photoPaths is still empty when onCreate
            // reads its size right after this call.
            askPermissions(57);
        } else {
            photoPaths = new ArrayList<>();
            photoPathList = new ArrayList<>();
            String root = Environment.getExternalStorageDirectory().toString();
            File directory = new File(root, "velchristmasframes");
            directory.mkdirs();
            photoFolderPath = directory.getAbsolutePath();
            File[] listFile = directory.listFiles();
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                photoPaths.add(listFile[i].getAbsolutePath());
                photoPathList.add(listFile[i].getAbsolutePath());
            }
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_premium);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        photoRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        loadPhotos();
        // With an empty list no adapter or click listener is installed and only the toast below
        // appears.
        if (photoPaths.size() > 0) {
            MultiPhotoAdapter adapter = new MultiPhotoAdapter(this, photoPaths, photoFolderPath);
            // Two columns, so grid positions run left to right, row by row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            photoRecyclerView.setLayoutManager(layoutManager);
            photoRecyclerView.setAdapter(adapter);
            photoRecyclerView.invalidate();
            adapter.setOnItemClickListener(new MultiPhotoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view,  int position) {
                    Intent intent;
                    // selectedPositions holds the grid positions of four store-link slots, checked
                    // in order; a match opens that slot's page through a browsable view intent.
                    if (MultiPhotoAdapter.selectedPositions.get(0) == position) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.android.instapictureframe"));
                    } else if (MultiPhotoAdapter.selectedPositions.get(1) == position) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.picjoincollage"));
                    } else if (MultiPhotoAdapter.selectedPositions.get(2) == position) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.picjoincollage&hl=en"));
                    } else if (MultiPhotoAdapter.selectedPositions.get(3) == position) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.instagridcollage&hl=en"));
                    } else {
                        // Map the grid position back to the image index by skipping the store-link slots before it
                        if (position < MultiPhotoAdapter.selectedPositions.get(1) && position > MultiPhotoAdapter.selectedPositions.get(0)) {
                            position--;
                        } else if (position < MultiPhotoAdapter.selectedPositions.get(2) && position > MultiPhotoAdapter.selectedPositions.get(1)) {
                            // For example, with link slots at 2, 7, 12 and 17, a tap at 9 lies
                            // between the second and third slot and becomes image index 7, while a
                            // tap at 1, before the first slot, keeps its value.
                            position -= 2;
                        } else if (position < MultiPhotoAdapter.selectedPositions.get(3) && position > MultiPhotoAdapter.selectedPositions.get(2)) {
                            position -= 3;
                        } else if (position > MultiPhotoAdapter.selectedPositions.get(3)) {
                            position -= 4;
                        }
                        // position is now an index into photoPathList, sent as "current" next to
                        // the full path list.
                        Intent intent2 = new Intent(MultiPhotoSelectActivity.this, ViewerImage.class);
                        intent2.putExtra("current", position);
                        intent2.putStringArrayListExtra("images", MultiPhotoSelectActivity.this.photoPathList);
                        // The tapped view's transition name is sent as an extra and also given to
                        // makeSceneTransitionAnimation, which pairs that view with the name for
                        // the shared-element animation.
                        intent2.putExtra("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME", ViewCompat.getTransitionName(view));
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(MultiPhotoSelectActivity.this, view, ViewCompat.getTransitionName(view));
                        startActivity(intent2, options.toBundle());
                        // Returning here skips the shared startActivity below, which only serves
                        // the link intents.
                        return;
                    }
                    startActivity(intent);
                }
            });
            // Returning skips the no-image toast once the grid is set up.
            return;
        }
        Toast.makeText(this, R.string.multi_no_image, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Home closes the screen with a fade-out; other items go to the superclass.
        overridePendingTransition(0, android.R.anim.fade_out);
        finish();
        return true;
    }


}
