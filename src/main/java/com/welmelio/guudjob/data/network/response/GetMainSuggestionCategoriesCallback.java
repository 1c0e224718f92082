package com.welmelio.guudjob.data.network.response;

import java.util.List;

/**
 * Java, so that listeners may take the list as List or MutableList.
 */
public interface GetMainSuggestionCategoriesCallback {
    void onSuccess(List<?> mainCategories);

    void onError();
}
