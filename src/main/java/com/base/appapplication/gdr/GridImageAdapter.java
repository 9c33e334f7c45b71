/*
 * Drives the form's photo grid, whose item count is the number of photos plus an add tile while
 * fewer than selectMax are chosen. The tile always sits at index list.size(). Tapping it calls
 * onAddPicClick, and tapping a photo reports its current position. Delete tells Callevents the
 * index first, then removes the photo and notifies. The list is shared by reference, and setList
 * does not refresh the view.
 */
package com.base.appapplication.gdr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.appapplication.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of the record forms: the chosen photos (view type 2), each with a delete, and
 * while there is room the add tile (view type 1) at the end.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private final Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * With the default 9, the add tile disappears once 9 photos are chosen.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private final Callevents callevents;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /** Told the position of a photo the user deleted, before it leaves the list. */
    public interface Callevents {
        void Change(int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, Callevents callevents) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.callevents = callevents;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // No notify here; the caller must refresh the adapter.
        this.list = list;
    }

    /** The live list of photos (callers reorder it in place). */
    public List<LocalMedia> getData() {
        return list;
    }

    public void delete(int position) {
        // Skips NO_POSITION (-1) and any index past the photos, such as the add tile's slot.
        if (position != RecyclerView.NO_POSITION && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from position onward so the shifted photos and the tile redraw.
            notifyItemRangeChanged(position, list.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9: 3 photos give 4 items, 8 give 9, and 9 give 9 with no tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the last photo is the tile.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types inflate the same layout; binding shows or hides its parts.
        return new ViewHolder(mInflater.inflate(R.layout.gv_filter_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setVisibility(View.GONE);
            viewHolder.mDel.setVisibility(View.GONE);
            viewHolder.mAdd.setVisibility(View.VISIBLE);
            // A recycled holder gets its item click replaced with the add action, and the delete
            // button stays hidden.
            viewHolder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        viewHolder.mImg.setVisibility(View.VISIBLE);
        viewHolder.mDel.setVisibility(View.VISIBLE);
        viewHolder.mAdd.setVisibility(View.GONE);
        viewHolder.mDel.setOnClickListener(v -> {
            // Reads the position at click time rather than the bound one, so earlier deletions
            // don't make it point to the wrong photo.
            int index = viewHolder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                // Change is called while the photo is still in the list, so the listener can read
                // or drop matching data.
                callevents.Change(index);
                delete(index);
            }
        });
        Glide.with(context).load(list.get(position).getPath()).centerCrop().into(viewHolder.mImg);
        viewHolder.itemView.setOnClickListener(v -> {
            // getAdapterPosition can be NO_POSITION (-1) if the row is detached; that value is
            // passed on as is.
            if (mItemClickListener != null) mItemClickListener.onItemClick(viewHolder.getAdapterPosition());
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mDel;
        TextView mAdd;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mDel = view.findViewById(R.id.iv_del);
            mAdd = view.findViewById(R.id.tv_add);
        }
    }
}
