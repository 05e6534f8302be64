/*
 * Shows a list of image paths full screen in a ViewPager, one ImageView per page, and opens at the
 * "current" index. The adapter builds each page on demand, loads it with Glide and removes it when
 * the pager drops it. Only the page at current gets the shared-element transition name from the
 * intent, so the opening animation has a single target.
 */
package com.fenvetia.christmasphotoframe;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The saved pictures full screen, one page each, opened at the tapped one.
 */
public class ViewerImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer_image);
        // The "images" extra is required, because getCount reads its size.
        final ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        final int current = getIntent().getIntExtra("current", 0);
        final String transitionName = getIntent().getStringExtra("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewer_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own view, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ViewerImage.this);
                // Pages other than current get no name, so they cannot be picked as the
                // transition's target.
                if (position == current) {
                    ViewCompat.setTransitionName(imageView, transitionName);
                }
                Glide.with(ViewerImage.this).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Runs after the adapter is set; a missing "current" extra opens page 0.
        viewPager.setCurrentItem(current);
    }
}
