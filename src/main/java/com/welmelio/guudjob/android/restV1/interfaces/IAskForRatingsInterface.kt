/*
 * Adds nothing to ISuccessInterface; it only gives the listener its own type.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IAskForRatingsInterface : ISuccessInterface
