// Stand-in for FlycoRoundView (com.flyco.roundview), which is not served here: a RelativeLayout whose
// plain colour background (android:background) is drawn with rounded corners.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundTextView.round(this);
    }
}
