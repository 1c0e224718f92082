/*
 * An animation that moves a view's layout width in a straight line from one pixel width to another
 * as the interpolated time runs from 0 to 1, and requests a new layout on every frame.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;

class BarWidthAnimation extends Animation {
    private final int fromWidth;
    private final int toWidth;
    /**
     * A weak reference, so a running animation does not keep the view alive; once the view is
     * collected, frames do nothing.
     */
    private final WeakReference viewRef;

    BarWidthAnimation(View view, int from, int to) {
        viewRef = new WeakReference(view);
        fromWidth = from;
        toWidth = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // From 100 to 300 at time 0.5, this gives 100 + (int)(200 × 0.5) = 200; the cast truncates
        // fractional pixels.
        int newWidth = fromWidth + (((int) ((toWidth - fromWidth) * interpolatedTime)));
        View view = (View) viewRef.get();
        if(null != view) {
            view.getLayoutParams().width = newWidth;
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
