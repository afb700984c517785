// Stand-in for FlycoRoundView (com.flyco.roundview), which is not served here: a FrameLayout whose
// plain colour background (android:background) is drawn with rounded corners.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {
    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundTextView.round(this);
    }
}
