// Stand-in for the GroupedRecyclerViewAdapter grouped list adapter (not served): the members the app calls.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Flattens groups into one list: for each group an optional header, its children, then an
 * optional footer. Subclasses supply the counts, layouts and binding.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 0x0EAD;
    public static final int TYPE_FOOTER = 0x0F00;
    public static final int TYPE_CHILD = 0x0C11;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    /** Redraws the whole list after the groups changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    private int countInGroup(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /** Adapter position of the group's header, or -1 if the group has none or does not exist. */
    public int getPositionForGroupHeader(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || !hasHeader(groupPosition)) return -1;
        int position = 0;
        for (int g = 0; g < groupPosition; g++) position += countInGroup(g);
        return position;
    }

    /** Returns {type, group, child} for an adapter position (child is -1 for headers and footers). */
    private int[] locate(int position) {
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            boolean header = hasHeader(g);
            int children = getChildrenCount(g);
            if (header) {
                if (position == 0) return new int[]{TYPE_HEADER, g, -1};
                position--;
            }
            if (position < children) return new int[]{TYPE_CHILD, g, position};
            position -= children;
            if (hasFooter(g)) {
                if (position == 0) return new int[]{TYPE_FOOTER, g, -1};
                position--;
            }
        }
        throw new IndexOutOfBoundsException("No item at adapter position");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0, n = getGroupCount(); g < n; g++) count += countInGroup(g);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext()).inflate(layout, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            int[] at = locate(position);
            if (at[0] == TYPE_HEADER && mOnHeaderClickListener != null) {
                mOnHeaderClickListener.onHeaderClick(this, holder, at[1]);
            } else if (at[0] == TYPE_CHILD && mOnChildClickListener != null) {
                mOnChildClickListener.onChildClick(this, holder, at[1], at[2]);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[0] == TYPE_HEADER) onBindHeaderViewHolder(holder, at[1]);
        else if (at[0] == TYPE_FOOTER) onBindFooterViewHolder(holder, at[1]);
        else onBindChildViewHolder(holder, at[1], at[2]);
    }
}
