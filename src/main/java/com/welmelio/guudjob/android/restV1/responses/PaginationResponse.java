/*
 * Holds a reply's pagination entity; paged list responses extend this class to inherit that field.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.PaginationEntity;

public class PaginationResponse {
    private PaginationEntity pagination;

    public PaginationEntity getPagination() {
        return pagination;
    }
}
