/*
 * RecyclerView adapter that shows one cell per image path in items. Each image is loaded
 * centre-cropped with Glide and captioned with its path minus pathPrefix and slashes. The count is
 * fixed when the adapter is built. A click on an image reports its position to a listener that has
 * to be set before binding.
 */
package com.fenvetia.christmasphotoframe.firebase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import java.util.List;

public class PremiumPhotoAdapter extends RecyclerView.Adapter<PremiumPhotoAdapter.ItemViewHolder> {
    private int itemCount = 0;
    private List<String> items;
    private Context context;
    private String pathPrefix;
    private OnItemClickListener clickListener;

    public PremiumPhotoAdapter(Context context, List<String> items, String pathPrefix) {
        this.items = items;
        this.context = context;
        this.pathPrefix = pathPrefix;
        // Taken once, so items must not shrink after construction, or items.get(position) can go
        // out of range.
        itemCount = items.size();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Example: with prefix p, the path p/x.png gives the caption x.png. Every other "/" in the
        // path is removed as well.
        final String name = items.get(position).replace(pathPrefix, "").replace("/", "");
        Log.d("MyActivity", "Length is" + String.valueOf(items.size()));
        RequestBuilder<Drawable> drawable = Glide.with(context).load(items.get(position));
        drawable.centerCrop();
        drawable.into(holder.imageView);
        holder.nameText.setText(name);
        // Cells bound while no listener is set get no click handler.
        if (clickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    // This is the position captured when the cell was bound.
                    clickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_multi_photo_item_premium_gallery, parent, false);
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
