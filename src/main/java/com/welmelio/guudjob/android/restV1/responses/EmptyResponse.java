package com.welmelio.guudjob.android.restV1.responses;

/**
 * The body of calls that answer only with success; the server sends {}.
 */
public class EmptyResponse {
}
