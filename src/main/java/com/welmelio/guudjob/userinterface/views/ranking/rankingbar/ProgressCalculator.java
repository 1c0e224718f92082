/*
 * Turns an ordered list of thresholds, each a value with a pixel position, into segments that
 * begin at an origin of value 0, position 0. It then places the current value on the bar by linear
 * interpolation inside the segment that contains it. Call setLimits and setValue before
 * computePosition or getThresholds. getThresholds returns the end positions the value has passed,
 * followed by the value's own position, as a sequence of stops.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates the logic for calculating the thresholds for all steps (segments) and the position
 * of new values.
 *
 * A segment is defined as the section of the threshold between 2 adjacent points.
 */
class ProgressCalculator {
    private double value;
    private final List segments = new ArrayList();

    /**
     * Each marker ends a segment that starts at the previous marker, or at the origin for the
     * first one, so n markers give n segments; an empty list gives none.
     */
    private List buildSegments(List markers) {
        List result = new ArrayList();
        if(!markers.isEmpty()) {
            Threshold start = new Threshold(0.0, 0);
            result.add(new Segment(start, (Threshold) markers.get(0)));
            for(int i = 1; i < markers.size(); ++i) {
                result.add(new Segment((Threshold) markers.get(i - 1), (Threshold) markers.get(i)));
            }
        }
        return result;
    }

    private Segment findSegment(double raw) {
        for(Segment element : (List<Segment>) segments) {
            if(element.containsValue(raw)) {
                return element;
            }
        }
        // No segment holds the value, and computePosition then returns 0.
        return null;
    }

    private boolean isAboveMax(double raw) {
        if(segments.isEmpty()) {
            return false;
        } else {
            // With no segments this returns false; then findSegment returns null and the position
            // is 0.
            return raw >= ((Segment) segments.get(segments.size() - 1)).getEnd().getValue();
        }
    }

    /**
     * Finds the segment containing a pixel position and returns that segment's end value, rounded;
     * returns -1 if no segment matches.
     */
    int positionOf(int limit) {
        for(Segment element : (List<Segment>) segments) {
            if(element.containsPosition(limit)) {
                return (int) Math.round(element.getEnd().getValue());
            }
        }
        return -1;
    }

    int computePosition() {
        if(isAboveMax(value)) {
            // At or past the last threshold's value, the position is the last end position plus
            // the first segment's end position, for example 60 + 10 = 70.
            return ((Segment) segments.get(segments.size() - 1)).getEnd().getPosition()
                    + ((Segment) segments.get(0)).getEnd().getPosition();
        } else {
            Segment limits = findSegment(value);
            if(null != limits) {
                // The start position plus the value's offset into the segment, scaled by the
                // span's position over its value. For a start at (100, 10), a span of position 50
                // over value 100, and value 150: 10 + round(50 × 50 / 100) = 35.
                return limits.getStart().getPosition()
                        + (int) Math.round((value - limits.getStart().getValue())
                        * limits.getSpan().getPosition() / limits.getSpan().getValue());
            } else {
                return 0;
            }
        }
    }

    List getThresholds() {
        List result = new ArrayList();
        for(Segment element : (List<Segment>) segments) {
            // With ends at (100, 10) and (200, 60), value 150 adds only 10 here and then 35 below,
            // giving [10, 35]; value 250 gives [10, 60, 70].
            if(value >= element.getEnd().getValue()) {
                result.add(element.getEnd().getPosition());
            }
        }
        result.add(computePosition());
        return result;
    }

    void setValue(double value) {
        this.value = value;
    }

    void setLimits(List markers) {
        segments.clear();
        segments.addAll(buildSegments(markers));
    }
}
