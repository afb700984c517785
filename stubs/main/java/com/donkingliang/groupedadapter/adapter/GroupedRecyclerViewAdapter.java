// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), which is not served
// here. Groups are laid out in order, each as [header if hasHeader] children [footer if
// hasFooter]. Item view types are the ones getHeaderViewType/getFooterViewType/getChildViewType
// return, so a header, footer and child must not share a view type.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Unlike the library's adapter, this one offers no header, footer or child click listeners, so
 * taps on rows are not reported unless the bind methods set listeners themselves.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    /** view type -> TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD, learnt in getItemViewType. */
    private final SparseIntArray kinds = new SparseIntArray();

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

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /** Call after changing the groups. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += groupSize(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int type = at[1] == TYPE_HEADER ? getHeaderViewType(at[0])
                : at[1] == TYPE_FOOTER ? getFooterViewType(at[0]) : getChildViewType(at[0], at[2]);
        kinds.put(type, at[1]);
        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = kinds.get(viewType, TYPE_CHILD);
        int layout = kind == TYPE_HEADER ? getHeaderLayout(viewType)
                : kind == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[0]);
        } else if (at[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[0]);
        } else {
            onBindChildViewHolder(holder, at[0], at[2]);
        }
    }

    private int groupSize(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /** {group, TYPE_HEADER / TYPE_FOOTER / TYPE_CHILD, child index} of an adapter position. */
    private int[] locate(int position) {
        int rest = position;
        for (int g = 0; g < getGroupCount(); g++) {
            int size = groupSize(g);
            if (rest < size) {
                int child = hasHeader(g) ? rest - 1 : rest;
                return child < 0 ? new int[]{g, TYPE_HEADER, -1}
                        : child < getChildrenCount(g) ? new int[]{g, TYPE_CHILD, child}
                        : new int[]{g, TYPE_FOOTER, -1};
            }
            rest -= size;
        }
        throw new IndexOutOfBoundsException("no item at position " + position);
    }
}
