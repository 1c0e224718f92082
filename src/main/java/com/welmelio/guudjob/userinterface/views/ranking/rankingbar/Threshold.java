package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

/**
 * A point value and the bar position where it is drawn.
 */
class Threshold {
    private final double value;
    private final int position;

    Threshold(double value, int position) {
        this.value = value;
        this.position = position;
    }

    double getValue() {
        return value;
    }

    int getPosition() {
        return position;
    }
}
