package base;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import preferences.AppPreferences;

/**
 * The app's Application base: makes the process-wide preferences and the image loader (Fresco)
 * before any component reads them.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.getInstance(this);
        Fresco.initialize(this);
    }
}
