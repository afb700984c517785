// Stand-in for FlycoRoundView (com.flyco.roundview), which is not served here: a TextView whose
// plain colour background (android:background) is drawn with rounded corners.
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class RoundTextView extends TextView {
    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        round(this);
    }

    /** Turns a plain colour background into the same colour with 4dp rounded corners. */
    static void round(View view) {
        if (view.getBackground() instanceof ColorDrawable) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(((ColorDrawable) view.getBackground()).getColor());
            // Fixed at 4dp here; the real view reads rv_cornerRadius.
            shape.setCornerRadius(4 * view.getResources().getDisplayMetrics().density);
            view.setBackground(shape);
        }
    }
}
