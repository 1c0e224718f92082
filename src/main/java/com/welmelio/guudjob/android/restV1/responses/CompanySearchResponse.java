/*
 * Search reply holding two separate result lists, company entities and place results; either list
 * is null if the reply omits it.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.CompanyEntity;
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity;
import java.util.List;

public class CompanySearchResponse {
    private List<CompanyEntity> companies;
    private List<PlaceSearchResultEntity> places;

    public List<CompanyEntity> getCompanies() {
        return companies;
    }

    public List<PlaceSearchResultEntity> getPlaces() {
        return places;
    }
}
