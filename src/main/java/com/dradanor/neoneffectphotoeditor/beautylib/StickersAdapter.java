/*
 * Feeds a RecyclerView with one item per drawable id in an int array, drawing each id as the
 * item's background and showing a selection overlay on one position, starting at 0. A tap first
 * reports the position to the Context given to the constructor, which is cast to
 * OnStickerClickListener. It then moves the overlay by asking for a rebind of only the old and new
 * positions. The array is held by reference, so items follow its contents.
 */
package com.dradanor.neoneffectphotoeditor.beautylib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.neoneffectphotoeditor.R;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder> {
    /**
     * Implemented by the Context the adapter is built with, which is told every tapped position.
     */
    public interface OnStickerClickListener {
        void onStickerClick(int position);
    }

    private final Context context;
    private int[] stickers;
    /**
     * The index whose overlay is visible. It is the only selection state, and it lives in the
     * adapter, not in the view holders.
     */
    private int selected = 0;
    private boolean IsStickerSeleted = false;

    public StickersAdapter(final Context mContext, int[] stickers, boolean IsStickerSeleted) {
        this.context = mContext;
        this.stickers = stickers;
        this.IsStickerSeleted = IsStickerSeleted;
    }

    @Override
    public StickersAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the root's XML layout parameters are not applied, so the
        // RecyclerView supplies default ones.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickersAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.imageView.setBackgroundResource(stickers[position]);
        // Every bind sets the overlay both ways, so a recycled holder never keeps a stale mark
        // from another position.
        viewHolder.selectedImageView.setVisibility(position == selected
                ? View.VISIBLE : View.GONE);
        viewHolder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnStickerClickListener) context).onStickerClick(position);
                // Clicking the item that is already selected moves nothing, so no redraw is
                // triggered.
                if (selected == position)
                    return;
                // Rebinding the old position hides its overlay and rebinding the new one shows it.
                // For example, moving from 0 to 3 redraws just those two items.
                int previous = selected;
                selected = position;
                notifyItemChanged(previous);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the array, so a null array fails here.
        return stickers.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout filterRoot;
        public ImageView selectedImageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.gallery_item);
            selectedImageView = (ImageView) view.findViewById(R.id.galleryImageSelection);
            filterRoot = (RelativeLayout) view.findViewById(R.id.galleryRoot);

        }
    }
}
