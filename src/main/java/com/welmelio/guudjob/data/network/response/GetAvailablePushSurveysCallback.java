package com.welmelio.guudjob.data.network.response;

import java.util.List;

/**
 * Java, so that listeners may take the list as List or MutableList.
 */
public interface GetAvailablePushSurveysCallback {
    void onSuccess(List<Object> pushSurveys);

    void onError();
}
