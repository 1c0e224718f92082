package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

/**
 * The stretch of the bar between two adjacent thresholds. It holds the values from its start up
 * to, not including, its end, and the positions after its start up to and including its end.
 */
class Segment {
    private final Threshold start;
    private final Threshold end;

    Segment(Threshold start, Threshold end) {
        this.start = start;
        this.end = end;
    }

    Threshold getStart() {
        return start;
    }

    Threshold getEnd() {
        return end;
    }

    /**
     * The value and position distances from start to end.
     */
    Threshold getSpan() {
        return new Threshold(end.getValue() - start.getValue(), end.getPosition() - start.getPosition());
    }

    boolean containsValue(double value) {
        return value >= start.getValue() && value < end.getValue();
    }

    boolean containsPosition(int position) {
        return position > start.getPosition() && position <= end.getPosition();
    }
}
