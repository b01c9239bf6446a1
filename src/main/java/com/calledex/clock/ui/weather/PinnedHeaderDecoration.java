/*
 * Draws a copy of one list row over the top of a RecyclerView as a sticky header. A creator
 * registered per view type decides whether the row at a position is a header. onDrawOver finds the
 * nearest header at or above the first visible row, binds it into a private holder and draws it,
 * moving it up as the next header arrives. The holder is reused while the view type stays the
 * same.
 */
package com.calledex.clock.ui.weather;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the row of the nearest registered view type above the first visible row drawn at the top
 * of the list, pushed up by the next such row as it arrives.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }

    private final SparseArray<PinnedHeaderCreator> creators = new SparseArray<>();
    private RecyclerView.ViewHolder header;
    /**
     * -1 means nothing is bound yet. It is reset whenever a new holder is created, which forces a
     * bind.
     */
    private int headerPosition = -1;

    public void registerTypePinnedHeader(int type, PinnedHeaderCreator creator) {
        creators.put(type, creator);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = first;
        // Walks back from the first visible row. For example, if rows 3 and 10 are headers and row
        // 7 is first visible, it stops at 3.
        while (position >= 0 && !isPinned(parent, adapter, position)) {
            position--;
        }
        if (first < 0 || position < 0) {
            return;
        }
        int type = adapter.getItemViewType(position);
        if (header == null || header.getItemViewType() != type) {
            header = adapter.createViewHolder(parent, type);
            headerPosition = -1;
        }
        if (headerPosition != position) {
            adapter.bindViewHolder(header, position);
            headerPosition = position;
        }
        View view = header.itemView;
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int top = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p > position && p >= 0 && isPinned(parent, adapter, p)) {
                // Pushes the header up as the next header nears. With a 50px header and the next
                // header's top at 30, top is -20; once that row is lower than 50px, top stays 0.
                top = Math.min(0, child.getTop() - view.getHeight());
                break;
            }
        }
        c.save();
        c.translate(0, top);
        view.draw(c);
        c.restore();
    }

    private boolean isPinned(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        PinnedHeaderCreator creator = creators.get(adapter.getItemViewType(position));
        return creator != null && creator.create(parent, position);
    }
}
