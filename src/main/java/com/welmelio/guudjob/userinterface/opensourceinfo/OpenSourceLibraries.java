/*
 * Builds the catalogue of library names and links shown on the open-source screen. getLibraries
 * creates a new ArrayList on each call and fills it through createItem in display order, so every
 * caller gets its own list.
 */
package com.welmelio.guudjob.userinterface.opensourceinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and holding only static members, so it serves as a holder of the catalogue and
 * is not instantiated.
 */
abstract class OpenSourceLibraries {

    /**
     * Fills a fresh OpenSourceItem through its setters; both values are stored as given, with no
     * check of the link format.
     */
    private static OpenSourceItem createItem(String name, String link) {
        OpenSourceItem item = new OpenSourceItem();
        item.setName(name);
        item.setLink(link);
        return item;
    }

    /**
     * Returns a raw List of OpenSourceItem; the adapter casts each element back, and the order of
     * the add calls is the order of the rows on screen.
     */
    static List getLibraries() {
        List libraries = new ArrayList();
        // Links are literal strings passed unchanged to Uri.parse when tapped, so http and https
        // forms are opened as written.
        libraries.add(createItem("Crashlytics", "http://try.crashlytics.com"));
        libraries.add(createItem("Firebase", "https://firebase.google.com"));
        libraries.add(createItem("Mixpanel", "http://mixpanel.com"));
        libraries.add(createItem("Twitter", "https://github.com/twitter/twitter-kit-android"));
        // Google Play Services
        libraries.add(createItem("Google Play Services", "https://developers.google.com/android/guides/overview"));
        // AppsFlyer
        libraries.add(createItem("AppsFlyer", "https://www.appsflyer.com"));
        // Fresco
        libraries.add(createItem("Fresco", "http://frescolib.org"));
        // Apache Commons Lang
        libraries.add(createItem("Apache Commons Lang", "https://commons.apache.org/proper/commons-lang"));
        // EventBus
        libraries.add(createItem("EventBus", "https://github.com/greenrobot/EventBus"));
        // Butterknife
        libraries.add(createItem("Butterknife", "https://github.com/JakeWharton/butterknife"));
        // Android Image Cropper
        libraries.add(createItem("Android Image Cropper", "https://github.com/ArthurHub/Android-Image-Cropper"));
        // Integrated Rating Request
        libraries.add(createItem("Integrated Rating Request", "https://github.com/mediavrog/integrated-rating-request"));
        // Barcode Scanner
        libraries.add(createItem("Barcode Scanner", "https://github.com/dm77/barcodescanner"));
        // Android Simple Tooltip
        libraries.add(createItem("Android Simple Tooltip", "https://github.com/douglasjunior/android-simple-tooltip"));
        // TextDrawable
        libraries.add(createItem("TextDrawable", "https://github.com/amulyakhare/TextDrawable"));
        // FloatingActionButton
        libraries.add(createItem("FloatingActionButton", "https://github.com/Clans/FloatingActionButton"));
        // Chat Kit for Android
        libraries.add(createItem("Chat Kit for Android", "https://github.com/stfalcon-studio/ChatKit"));
        // Picasso
        libraries.add(createItem("Picasso", "http://square.github.io/picasso/"));
        // SparkButton
        libraries.add(createItem("SparkButton", "https://github.com/varunest/SparkButton"));
        // EasyImage
        libraries.add(createItem("EasyImage", "https://github.com/jkwiecien/EasyImage"));

        // The last three entries are test libraries, listed after the runtime ones.
        libraries.add(createItem("JUnit 4", "http://junit.org/junit4"));
        libraries.add(createItem("Mockito", "http://site.mockito.org"));
        libraries.add(createItem("Hamcrest", "http://hamcrest.org/JavaHamcrest"));

        // The list holds 23 entries, one per add call above.
        return libraries;
    }
}
