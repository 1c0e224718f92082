package com.welmelio.guudjob;

/**
 * The build's constants, which an Android Gradle build would generate: this build is a debug build.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
