/*
 * Lays out every view an adapter gives, side by side in one LinearLayout inside the scroll view,
 * building them all at once with no recycling. Each view gets its own click listener, which reads
 * the current item click listener when tapped.
 */
package iscon.dev.uttarayanphotovideomaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views. A tap on a view reports its position to the
 * item click listener.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private AdapterView.OnItemClickListener onItemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        // HorizontalScrollView takes a single direct child, so all items go into this row, which
        // is horizontal by default.
        addView(row);
    }

    /**
     * Each call clears the row first, so the row holds exactly getCount views; later changes to
     * the adapter's data show only after another call.
     */
    public void setAdapter(final ListAdapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The AdapterView argument is null, so a listener must not use its first
                        // parameter.
                        onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
