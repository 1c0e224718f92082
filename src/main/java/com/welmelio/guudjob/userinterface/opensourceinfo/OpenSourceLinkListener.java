package com.welmelio.guudjob.userinterface.opensourceinfo;

/**
 * Told the link of the row the user tapped.
 */
interface OpenSourceLinkListener {

    void onLinkClick(String link);
}
