/*
 * A progress bar across point thresholds. setPointLimits and setProgressValue turn raw values into
 * scaled integers through PointsConverter and feed the calculator. setProgressValue then posts an
 * update, so the measured widths the layout needs are read later. The update spreads the
 * thresholds evenly across the container, asks the calculator for the stops to pass, and animates
 * the fill, the description and the indicator one stop at a time. The end of each fill animation
 * starts the next step and reports to the listener the raw value of the stop just reached.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmelio.guudjob.R;

import converters.PointsConverter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RankingProgressBarView extends LinearLayout {
    @BindView(R.id.ranking_progress_bar_container) View barContainerView;
    @BindView(R.id.ranking_progress_bar_fill) View barFillView;
    @BindView(R.id.ranking_progress_description_container) View descriptionContainerView;
    @BindView(R.id.ranking_progress_description_name) TextView descriptionNameView;
    @BindView(R.id.ranking_progress_indicator) View indicatorView;
    @BindView(R.id.ranking_progress_points) TextView pointsView;

    private final ProgressCalculator calculator = new ProgressCalculator();
    private final PointsConverter converter = new PointsConverter();
    private int fillMargin;
    private ValueListener listener;
    /**
     * The pixel stops from getThresholds. stepIndex is the index of the stop the running animation
     * is heading for.
     */
    private List points;
    private String rangeDescription;
    private String pointsDescription;
    /**
     * Scaled limits. They must be set before a posted update runs, because buildMarkers reads
     * their length.
     */
    private int[] pointLimits;
    private int progress;
    private int stepIndex;

    public RankingProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void animateFill(int from, int to) {
        if(null != barFillView) {
            Animation barAnimation = new BarWidthAnimation(barFillView, from, to);
            barAnimation.setInterpolator(barFillView.getContext(), android.R.anim.accelerate_decelerate_interpolator);
            barAnimation.setDuration(1000l);
            // Only the fill animation carries the end listener, so its end paces the whole chain
            // of steps.
            barAnimation.setAnimationListener(new AnimationEndListener(this));
            barFillView.startAnimation(barAnimation);
        }
    }

    private void animateProgress(int from, int to) {
        // When a stop does not lie beyond the previous one, nothing animates and no end listener
        // fires, so the chain stops, for example with stops [10, 10].
        if(from < to) {
            animateFill(from, to);
            animateMarker(descriptionContainerView, from, to);
            animateMarker(indicatorView, from, to);
        }
    }

    private void advanceStep() {
        if(null != listener) {
            // Maps the stop just reached back to its segment's end value and converts it to raw.
            // With stops [10, 35]: the 0→10 animation ends, this reports positionOf(10), starts
            // 10→35 and sets stepIndex to 2. After that ends, it reports positionOf(35) and stops.
            listener.onValueChanged(converter.toRawValue(calculator.positionOf((int) points.get(stepIndex - 1))));
        }
        if(stepIndex < points.size()) {
            animateProgress((int) points.get(stepIndex - 1), (int) points.get(stepIndex));
            ++stepIndex;
        }
    }

    private void animateMarker(View target, int from, int to) {
        if(null != target && null != barContainerView) {
            int w = target.getMeasuredWidth();
            int containerW = barContainerView.getMeasuredWidth();
            // The marker is centred on the position by shifting it half its width, then clamped
            // into the container. With width 20 and container 300, 10→295 becomes 0→280. Only the
            // start is clamped at 0 and only the end at 300 - 20.
            int marginW = w / 2;
            int max = containerW - w;
            int localFrom = from - marginW;
            int localTo = to - marginW;
            if(localFrom < 0) {
                localFrom = 0;
            }
            if(localTo > max) {
                localTo = max;
            }
            if(localTo > localFrom) {
                Animation animation = new TranslateAnimation(localFrom, localTo, target.getTranslationY(), target.getTranslationY());
                animation.setInterpolator(target.getContext(), android.R.anim.accelerate_decelerate_interpolator);
                animation.setDuration(1000l);
                // Keeps the marker at its end offset after the animation finishes; the Y offset
                // stays at the current translationY.
                animation.setFillAfter(true);
                target.startAnimation(animation);
            }
        }
    }

    private List buildMarkers(int[] pointLimits) {
        List result = new ArrayList(pointLimits.length);
        List positions = computePositions(pointLimits.length);
        // Pairs each scaled limit with a position in order. The extra position that
        // computePositions appends is not used.
        for(int i = 0; i < pointLimits.length && i < positions.size(); ++i) {
            result.add(new Threshold(pointLimits[i], (Integer) positions.get(i)));
        }
        return result;
    }

    private List computePositions(int numSteps) {
        List result = new ArrayList();
        if(null != barContainerView) {
            result.add(fillMargin);
            // Gives numSteps + 1 positions starting at fillMargin. With width 300, margin 10 and 3
            // steps, the step is 140, giving [10, 150, 290, 430], so the limits sit at 10, 150 and
            // 290. One step gives a step of 0, and an unbound container gives an empty list.
            int step = numSteps > 1 ? ((barContainerView.getMeasuredWidth() - fillMargin * 2) / (numSteps - 1)) : 0;
            int position = fillMargin;
            for(int i = 0; i < numSteps; ++i) {
                position += step;
                result.add(position);
            }
        }
        return result;
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated and the bound fields stay null, which is why
        // every method checks them.
        if(!isInEditMode()) {
            inflate(context, R.layout.user_progress_bar, this);
            ButterKnife.bind(this);
            rangeDescription = "";
            pointsDescription = "";
        }
    }

    private void update() {
        calculator.setLimits(buildMarkers(pointLimits));
        points = calculator.getThresholds();
        if(!points.isEmpty()) {
            stepIndex = 1;
            // The first stop is animated from the bar's left edge, and stepIndex then points at
            // the next stop.
            animateProgress(0, (int) points.get(0));
        }
    }

    private void scheduleUpdate() {
        if(null != barFillView) {
            // Posting to the fill view defers the update to a later turn of the UI message queue,
            // after the measured widths that computePositions and animateMarker read are normally
            // known.
            barFillView.post(new RefreshTask(this));
        }
    }

    private void syncCalculator() {
        calculator.setValue(progress);
    }

    private void updatePointsText() {
        if(null != pointsView) {
            pointsView.setText(pointsDescription);
        }
    }

    private void updateRangeText() {
        if(null != descriptionNameView) {
            descriptionNameView.setText(rangeDescription);
        }
    }

    private void setPointsDescription(String value) {
        pointsDescription = value;
        updatePointsText();
    }

    private void setRangeDescription(String value) {
        rangeDescription = value;
        updateRangeText();
    }

    public void setProgressValue(double rawValue, String rangeDesc, String pointsDesc) {
        // Every call reschedules a full update, which restarts the animation from position 0.
        progress = converter.toScaledValue(rawValue);
        setRangeDescription(rangeDesc);
        setPointsDescription(pointsDesc);
        syncCalculator();
        scheduleUpdate();
    }

    public void setFillMargin(int margin) {
        // Takes effect only on the next update.
        fillMargin = margin;
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    public void setPointLimits(double[] pointLimits) {
        this.pointLimits = converter.toScaledValues(pointLimits);
    }

    /**
     * Receives raw, unscaled values converted back through PointsConverter, or the conversion of
     * -1 when no segment holds the stop.
     */
    public static interface ValueListener {
        void onValueChanged(double rawValue);
    }

    private static class AnimationEndListener implements Animation.AnimationListener {
        /**
         * A weak reference, so a pending animation does not keep a discarded bar alive.
         */
        private final WeakReference viewRef;

        private AnimationEndListener(RankingProgressBarView view) {
            viewRef = new WeakReference(view);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            RankingProgressBarView view = (RankingProgressBarView) viewRef.get();
            if(null != view) {
                view.advanceStep();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    private static class RefreshTask implements Runnable {
        /**
         * A weak reference, for the same reason: a queued update does not keep the view.
         */
        private final WeakReference viewRef;

        @Override
        public void run() {
            RankingProgressBarView view = (RankingProgressBarView) viewRef.get();
            if(null != view) {
                view.update();
            }
        }

        private RefreshTask(RankingProgressBarView view) {
            viewRef = new WeakReference(view);
        }
    }
}
