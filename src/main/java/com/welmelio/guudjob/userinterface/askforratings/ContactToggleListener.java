package com.welmelio.guudjob.userinterface.askforratings;

import com.welmelio.guudjob.android.models.Contact;

/**
 * Told when the user ticks or unticks a contact in the list.
 */
interface ContactToggleListener {
	void onContactToggled(Contact contact, boolean selected);
}
