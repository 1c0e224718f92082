package base;

import android.app.Application;

import preferences.AppPreferences;

/**
 * The app's Application base: makes the process-wide preferences before any component reads them.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.getInstance(this);
    }
}
