/*
 * Reply whose nested internalInvitation object carries the earned points; both the object and its
 * Integer may be null.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class InternalInvitationResponse {
    private InternalInvitation internalInvitation;

    public InternalInvitation getInternalInvitation() {
        return internalInvitation;
    }
    public static class InternalInvitation {
        private Integer earnedPoints;

        public Integer getEarnedPoints() {
            return earnedPoints;
        }
    }

}
