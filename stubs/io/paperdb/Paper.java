// Replacement for the unserved Paper library (io.paperdb): only the members this app calls.
package io.paperdb;

import android.content.Context;

import java.io.File;

/**
 * The app only initialises Paper and stores nothing through it: init prepares the storage folder
 * in the app's files.
 */
public class Paper {

    public static void init(Context context) {
        new File(context.getFilesDir(), "io.paperdb").mkdirs();
    }
}
