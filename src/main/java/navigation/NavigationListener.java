package navigation;

import android.os.Bundle;

import com.welmelio.guudjob.userinterface.home.activity.HomeMenuListener;

/**
 * Hears which side-menu section was chosen, with the parameters for it (may be null).
 */
public interface NavigationListener {
  void onNavigationItem(HomeMenuListener.MenuSection section, Bundle params);
}
