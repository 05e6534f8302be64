/*
 * RecyclerView adapter that mixes the paths in items with the bundled images in
 * MultiPhotoResourceIds.thumbnailIds, placing the bundled images at random positions. The
 * constructor shuffles all positions and keeps the first thumbnailIds.length of them, sorted, in
 * the static selectedPositions. onBindViewHolder shows a bundled image at those positions and maps
 * every other position back to an index in items. A click on an image reports its adapter
 * position, which counts the bundled slots, to the listener set before binding.
 */
package com.fenvetia.christmasphotoframe.firebase;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvetia.christmasphotoframe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiPhotoAdapter extends RecyclerView.Adapter<MultiPhotoAdapter.ItemViewHolder> {
    /**
     * Static, and cleared by each constructor, so it holds the slots of the most recently built
     * adapter. onBindViewHolder reads get(0) to get(3), which needs at least four entries.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    private int itemCount = 0;
    private List<String> items;
    private Context context;
    private String pathPrefix;
    /**
     * Every position from 0 to itemCount - 1 in random order. Only its first entries are used.
     */
    ArrayList<Integer> shuffledPositions = new ArrayList<Integer>();
    private OnItemClickListener clickListener;

    public MultiPhotoAdapter(Context context, List<String> items, String pathPrefix) {
        this.items = items;
        this.context = context;
        this.pathPrefix = pathPrefix;
        // Total item count is the list items plus the bundled thumbnails.
        itemCount = items.size() + MultiPhotoResourceIds.thumbnailIds.length;
        // itemCount is at least thumbnailIds.length, so the later get(i) calls on this list stay
        // in range.
        for (int i = 0; i < itemCount; i++) {
            shuffledPositions.add(i);
            Log.e("MyActivity", "var is" + shuffledPositions.size());
        }
        // Taking the first values after the shuffle gives distinct random slots.
        Collections.shuffle(shuffledPositions);
        Log.e("MyActivity", "max size is" + shuffledPositions.size());
        selectedPositions.clear();
        for (int i = 0; i < MultiPhotoResourceIds.thumbnailIds.length; i++) {
            selectedPositions.add(shuffledPositions.get(i));
            Log.e("MyActivity", "sort var is" + shuffledPositions.size());
        }
        // After sorting, index i is the i-th bundled slot from the top. The bind code relies on
        // this when it counts the slots above a position.
        Collections.sort(selectedPositions);
        Log.e("MyActivity", "sortedarray" + shuffledPositions.size());

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        String name;
        boolean found = false;
        // Index i of the sorted slots selects both thumbnailIds[i] and, by rank, the caption
        // below.
        for (int i = 0; i < MultiPhotoResourceIds.thumbnailIds.length; i++) {
            if (position == selectedPositions.get(i)) {


                RequestBuilder<Drawable> drawable = Glide.with(context).load(MultiPhotoResourceIds.thumbnailIds[i]);
                drawable.centerCrop();
                drawable.into(holder.imageView);
                // Captions follow the slot's rank: the first slot gets multi_insta_picture and the
                // fourth gets multi_insta_grid.
                if (position == (selectedPositions.get(0))) {
                    holder.nameText.setText(R.string.multi_insta_picture);
                } else if (position == (selectedPositions.get(1))) {
                    holder.nameText.setText(R.string.multi_pic_stitch);
                } else if (position == (selectedPositions.get(2))) {
                    holder.nameText.setText(R.string.multi_pic_jointer);
                } else if (position == (selectedPositions.get(3))) {
                    holder.nameText.setText(R.string.multi_insta_grid);
                }
                found = true;
            }

        }
        // A position that is not a bundled slot is mapped to an items index by subtracting the
        // number of bundled slots above it.
        if (!found) {
            int localposition;
            // Example with slots [1, 4, 5, 9]: position 0 stays 0, position 2 becomes 1, position
            // 7 becomes 4 and position 10 becomes 6.
            if (position < selectedPositions.get(1) && position > (selectedPositions.get(0))) {
                localposition = (position) - 1;
            } else if (position < selectedPositions.get(2) && position > selectedPositions.get(1)) {
                localposition = (position) - 2;
            } else if (position < selectedPositions.get(3) && position > selectedPositions.get(2)) {
                localposition = (position) - 3;
            } else if (position > selectedPositions.get(3)) {
                localposition = (position) - 4;
            } else {
                localposition = position;
            }
            Log.e("MyActivity", "Sorted Array values :" + String.valueOf(selectedPositions.get(0)) + " ," + String.valueOf(selectedPositions.get(1)) + "," + String.valueOf(selectedPositions.get(2)) + "," + String.valueOf(selectedPositions.get(3)));
            Log.e("MyActivity", "Position: " + position + " TempPosition:" + localposition);
            // The caption is the path with pathPrefix and every "/" removed.
            name = items.get(localposition).replace(pathPrefix, "").replace("/", "");
            Log.d("MyActivity", "Length is" + String.valueOf(items.size()));
            RequestBuilder<Drawable> drawable = Glide.with(context).load(items.get(localposition));
            drawable.centerCrop();
            drawable.into(holder.imageView);
            holder.nameText.setText(name);
        }
        // The listener is read at bind time, so setOnItemClickListener has to be called before
        // binding for the cells to respond.
        if (clickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position counts bundled slots too, so a receiver can compare it with
                    // selectedPositions to tell a bundled image from an item.
                    clickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_multi_photo_item_gallery, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the image and caption views, looked up once per inflated cell.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView = null;
        TextView nameText = null;


        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_image);
            nameText = (TextView) itemView.findViewById(R.id.item_image_name);
        }
    }

}
