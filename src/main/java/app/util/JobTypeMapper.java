/*
 * Converts between JobType values and their ordinals.
 */
package app.util;

import app.main.JobType;

public abstract class JobTypeMapper {

    /**
     * Out-of-range ordinals are clamped: negatives give NONE, and values from values().length
     * upward give SUPER_JOB.
     */
    public static JobType fromOrdinal(final int ordinal) {
        final JobType[] jobTypes = JobType.values();
        return ordinal < 0 ? JobType.NONE : ordinal >= jobTypes.length ? JobType.SUPER_JOB : jobTypes[ordinal];
    }

    public static int toOrdinal(final JobType jobType) {
        return jobType.ordinal();
    }
}
