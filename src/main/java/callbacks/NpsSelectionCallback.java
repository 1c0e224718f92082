package callbacks;

import android.view.View;

/**
 * Told of the score picked on an NpsSelectorView, with the button that was checked.
 */
public interface NpsSelectionCallback {
    void onNpsSelected(int value, View npsSelector);
}
