// Stand-in for the unserved Twitter Kit (com.twitter.sdk.android): only the members this app calls; no one is ever signed in.
package com.twitter.sdk.android.core;

public class TwitterSession {
}
