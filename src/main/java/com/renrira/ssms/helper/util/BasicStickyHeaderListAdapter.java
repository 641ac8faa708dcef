/*
 * Flattens a list of items into rows, inserting a header row wherever an item's header text
 * differs from the previous item's. Subclasses supply the header text and the item views; addAll
 * and clear rebuild every row and refresh the whole list. A decoration added on attach draws the
 * current section's header over the list's top edge.
 */
package com.renrira.ssms.helper.util;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A list of items with a header row before each run of items whose header text differs. The
 * header of the section at the top stays pinned there while its items scroll.
 */
public abstract class BasicStickyHeaderListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Subclasses only ever receive TYPE_ITEM in onCreateItemViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final List<T> items = new ArrayList<>();
    /** One entry a row: the header text for a header row, the item for an item row. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Parallel to rows and the same length: true where the row is a header.
     */
    private final List<Boolean> headerRows = new ArrayList<>();

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract Object getHeaderText(T data);

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // position counts header rows too, so it isn't the item's index in the list passed to
        // addAll.
        return isHeader(position) ? null : (T) rows.get(position);
    }

    public boolean isHeader(int position) {
        return headerRows.get(position);
    }

    /**
     * Appends to the items already held; equal headers group only when adjacent, so A,A,B,A yields
     * header A, two items, header B, one item, header A, one item: seven rows.
     */
    public void addAll(List<T> list) {
        items.addAll(list);
        buildRows();
    }

    public void clear() {
        items.clear();
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        headerRows.clear();
        for (int i = 0; i < items.size(); i++) {
            Object header = getHeaderText(items.get(i));
            // Row 0 is always a header, which the sticky decoration's backward search relies on;
            // Objects.equals lets null header texts group together.
            if (i == 0 || !Objects.equals(header, getHeaderText(items.get(i - 1)))) {
                rows.add(header);
                headerRows.add(true);
            }
            rows.add(items.get(i));
            headerRows.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(createHeaderView(parent));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            ((TextView) holder.itemView).setText(String.valueOf(rows.get(position)));
        } else {
            // Subclasses get the row position and use getItem(position) to reach the item.
            onBindItemViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The pinned header is its own view, never part of the list, and only the decoration draws
        // it.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(createHeaderView(recyclerView)));
    }

    private static TextView createHeaderView(ViewGroup parent) {
        TextView header = new TextView(parent.getContext());
        // 12dp on each side and 6dp top and bottom; at density 2.0 that is 24 and 12 pixels.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding / 2, padding, padding / 2);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setBackgroundColor(0xFFF5F5F5);
        return header;
    }

    /**
     * Draws the current section's header over the top of the list, pushed up by the next header
     * as it arrives.
     */
    private class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

        private final TextView header;

        StickyHeaderDecoration(TextView header) {
            this.header = header;
        }

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            View top = parent.getChildAt(0);
            // An empty list or a child without an adapter position draws nothing.
            int position = top == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(top);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int headerPosition = position;
            // Walks back to the nearest header at or above the top row; it stops because row 0 is
            // a header.
            while (!isHeader(headerPosition)) {
                headerPosition--;
            }
            header.setText(String.valueOf(rows.get(headerPosition)));
            // Measured by hand at the list's width, since no parent ever lays this view out.
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            int offset = 0;
            View next = parent.getChildAt(1);
            if (next != null) {
                int nextPosition = parent.getChildAdapterPosition(next);
                // Only the second visible row is checked: when it is a header entering the pinned
                // area, e.g. a 48px header with the next top at 30, offset is 30-48 = -18, sliding
                // the pinned header up.
                if (nextPosition != RecyclerView.NO_POSITION && isHeader(nextPosition) && next.getTop() < header.getHeight()) {
                    offset = next.getTop() - header.getHeight();
                }
            }
            canvas.save();
            canvas.translate(0, offset);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
