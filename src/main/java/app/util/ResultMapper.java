/*
 * Reduces an ApiResult to an int chosen by each implementation.
 */
package app.util;

import api.ApiResult;

public interface ResultMapper {
    int map(ApiResult result);
}
