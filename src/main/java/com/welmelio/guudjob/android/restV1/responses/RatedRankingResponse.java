/*
 * A ranking of profile entities, plus a meta block that places the current profile within it by
 * its entity and its position. Every field is an object type, so any getter may return null.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity;
import java.util.List;

public class RatedRankingResponse {
    private List<ProfileEntity> ranking;
    private Meta meta;

    public List<ProfileEntity> getRanking() {
        return ranking;
    }
    public Meta getMeta() {
        return meta;
    }
    public static class Meta {
        private ProfileEntity currentProfile;
        /**
         * Boxed Integer, so a missing position reads as null where an int would read as zero.
         */
        private Integer currentPosition;

        public ProfileEntity getCurrentProfile() {
            return currentProfile;
        }
        public Integer getCurrentPosition() {
            return currentPosition;
        }
    }

}
