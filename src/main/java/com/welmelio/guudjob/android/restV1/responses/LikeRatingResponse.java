/*
 * Holds a rating's like count and the current user's like id, both nested under likesInfo. Every
 * field is an object type, so each may be null.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class LikeRatingResponse {
    private LikesInfo likesInfo;

    public LikesInfo getLikesInfo() {
        return likesInfo;
    }
    public static class LikesInfo {
        private Integer likesCount;
        private String myLikeId;

        public Integer getLikesCount() {
            return likesCount;
        }
        public String getMyLikeId() {
            return myLikeId;
        }
    }

}
