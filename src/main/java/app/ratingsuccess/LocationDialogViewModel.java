/*
 * Publishes one of two Action values through LiveData: enableLocation and acceptLocation each
 * overwrite the single stored value, and observers of getResult see the latest one. Because both
 * use setValue, they must be called on the main thread.
 */
package app.ratingsuccess;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LocationDialogViewModel extends ViewModel {

  public enum Action {
    ENABLE_LOCATION,
    ACCEPT
  }

  private final MutableLiveData<Action> result = new MutableLiveData<>();

  public void enableLocation() {
    result.setValue(Action.ENABLE_LOCATION);
  }

  public void acceptLocation() {
    result.setValue(Action.ACCEPT);
  }

  public LiveData<Action> getResult() {
    return result;
  }
}
