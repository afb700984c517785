// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), which is not served
// here: a plain FrameLayout around the RecyclerView, without sticky headers.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StickyHeaderLayout extends FrameLayout {
    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
