package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity;
import java.util.List;

public class QuadaLorResponse extends PaginationResponse {
    private List<OpenRatingEntity> voidRates;

    public List<OpenRatingEntity> getVoidRates() {
        return voidRates;
    }
}
