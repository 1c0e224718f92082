package com.welmelio.guudjob.android.models;

import java.util.List;

/**
 * An open rating just made and what follows it: the questions to ask about it, the points the
 * rater earned, an outside site to rate on too, and whether to offer a profile of one's own.
 */
public class OpenRatingResult {
    private final String id;
    private final List<OpenQuestion> extraQuestions;
    private final Double earnedPoints;
    private final ExternalRatingProvider externalRatingProvider;
    private final boolean canCreateProfile;

    public OpenRatingResult(String id, List<OpenQuestion> extraQuestions, Double earnedPoints,
                            ExternalRatingProvider externalRatingProvider, boolean canCreateProfile) {
        this.id = id;
        this.extraQuestions = extraQuestions;
        this.earnedPoints = earnedPoints;
        this.externalRatingProvider = externalRatingProvider;
        this.canCreateProfile = canCreateProfile;
    }

    public String getId() {
        return id;
    }

    public List<OpenQuestion> getExtraQuestions() {
        return extraQuestions;
    }

    public Double getEarnedPoints() {
        return earnedPoints;
    }

    public ExternalRatingProvider getExternalRatingProvider() {
        return externalRatingProvider;
    }

    public boolean canShowCreateProfile() {
        return canCreateProfile;
    }
}
