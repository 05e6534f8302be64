/*
 * Shows the files found in a fixed folder on external storage as a two-column grid. Tapping one
 * opens ViewerPremiumImage with a shared-element transition. loadImages fills imagePaths,
 * viewerImagePaths and directoryPath, and onCreate reads them right after that call to choose
 * between building the grid and showing a toast. Back with an empty fragment stack and the
 * action-bar home button both close the screen with a fade-out.
 */
package com.fenvetia.christmasphotoframe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetia.christmasphotoframe.firebase.PremiumPhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.runtime.support.app.PermissionActivity;
import permissions.runtime.support.app.PermissionCallback;

public class MultiPhotoPremiumActivity extends PermissionActivity {
    private RecyclerView recyclerView;

    /**
     * Both lists hold the same paths in the same order: imagePaths goes to the adapter and
     * viewerImagePaths goes to the viewer as the "images" extra, so a tapped position indexes both
     * alike.
     */
    private List<String> imagePaths = new ArrayList<>();
    private String directoryPath;
    private ArrayList<String> viewerImagePaths;

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
            overridePendingTransition(0, android.R.anim.fade_out);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_premium);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // getSupportActionBar returns null when the theme has no action bar, so this line needs a
        // theme that provides one.
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        loadImages();
        // Decided from the list as it stands when loadImages returns. With no entries, the toast
        // is shown and no adapter is set.
        if (imagePaths.size() > 0) {
            PremiumPhotoAdapter photoAdapter = new PremiumPhotoAdapter(this, imagePaths, directoryPath);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(photoAdapter);
            recyclerView.invalidate();
            photoAdapter.setOnItemClickListener(new PremiumPhotoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    Intent intent = new Intent(MultiPhotoPremiumActivity.this, ViewerPremiumImage.class);
                    intent.putExtra("current", position);
                    intent.putStringArrayListExtra("images", viewerImagePaths);
                    String transitionName = ViewCompat.getTransitionName(itemView);
                    intent.putExtra("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME", transitionName);
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(MultiPhotoPremiumActivity.this, itemView, transitionName);
                    startActivity(intent, options.toBundle());
                }
            });

        } else {
            Toast.makeText(this, R.string.multi_no_image, Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                overridePendingTransition(0, android.R.anim.fade_out);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * mkdirs creates the folder first, so a missing folder gives an empty listing instead of an
     * error. Every entry is added in listFiles order, which is unsorted, and subfolders are
     * included too. On API 23 and above this runs only in onGranted; older versions do it
     * directly.
     */
    private void loadImages() {
        if (Build.VERSION.SDK_INT >= 23) {
            addPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            setPermissionCallback(new PermissionCallback() {
                @Override
                public void onGranted() {
                    imagePaths = new ArrayList<>();
                    viewerImagePaths = new ArrayList<>();
                    String path = Environment.getExternalStorageDirectory().toString();
                    File directory = new File(path, "velchristmasframes");
                    directory.mkdirs();
                    directoryPath = directory.getAbsolutePath();
                    File[] files = directory.listFiles();
                    // listFiles returns null when the path is not a readable directory, and that
                    // case counts as zero files.
                    int len = files == null ? 0 : files.length;
                    for (int i = 0; i < len; i++) {
                        imagePaths.add(files[i].getAbsolutePath());
                        viewerImagePaths.add(files[i].getAbsolutePath());
                    }
                }

                @Override
                public void onDenied() {

                }
            });
            askPermissions(57);

        } else {
            imagePaths = new ArrayList<>();
            viewerImagePaths = new ArrayList<>();
            String path = Environment.getExternalStorageDirectory().toString();
            File directory = new File(path, "velchristmasframes");
            directory.mkdirs();
            directoryPath = directory.getAbsolutePath();
            File[] files = directory.listFiles();
            int len = files == null ? 0 : files.length;
            for (int i = 0; i < len; i++) {
                imagePaths.add(files[i].getAbsolutePath());
                viewerImagePaths.add(files[i].getAbsolutePath());
            }
        }
    }

}
