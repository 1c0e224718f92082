/*
 * Holds every loaded contact and the subset the user selected, matching contacts with
 * Contact.equals. filter returns contacts whose upper-cased name contains the trimmed, upper-cased
 * filter. selectionFor builds a boolean array whose index i lines up with index i of that same
 * filtered list. selectedEmails returns the selected contacts' emails, or the emails of all
 * contacts when none are selected.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import com.welmelio.guudjob.android.models.Contact;

import java.util.ArrayList;
import java.util.List;

class ContactSelection {

	private final List selectedContacts = new ArrayList();

	private final List allContacts = new ArrayList();

	private boolean contains(Contact contact, List list) {
		return indexOf(contact, list) >= 0;
	}

	private int indexOf(Contact contact, List list) {
		for (int i = 0; i < list.size(); i++) {
			if (((Contact) list.get(i)).equals(contact)) {
				return i;
			}
		}
		return -1;
	}

	List filter(final String filter) {
		List filtered = new ArrayList();
		for (Contact contact : (List<Contact>) allContacts) {
			// The filter " an " becomes "AN" and matches names such as "Anna" and "Jonathan"; an
			// empty filter matches every contact.
			if (contact.getName().toUpperCase().contains(filter.trim().toUpperCase())) {
				filtered.add(contact);
			}
		}
		return filtered;
	}

	int selectedCount() {
		return selectedContacts.size();
	}

	List selectedEmails() {
		List result = new ArrayList();
		for (Contact contact : (List<Contact>) selectedContacts) {
			result.add(contact.getEmail());
		}
		// The fallback uses all loaded contacts, not only those passing the current filter.
		if (result.isEmpty()) {
			for (Contact contact : (List<Contact>) allContacts) {
				result.add(contact.getEmail());
			}
		}
		return result;
	}

	boolean[] selectionFor(String filter) {
		List filtered = filter(filter);
		boolean[] selection = new boolean[filtered.size()];
		for (int i = 0; i < filtered.size(); i++) {
			selection[i] = contains((Contact) filtered.get(i), selectedContacts);
		}
		return selection;
	}

	void select(Contact contact) {
		// Selecting an already selected contact leaves the list unchanged, so the count never
		// includes duplicates.
		if (!contains(contact, selectedContacts)) {
			selectedContacts.add(contact);
		}
	}

	void setAllContacts(List allContacts) {
		this.allContacts.clear();
		this.allContacts.addAll(allContacts);
	}

	void deselect(Contact contact) {
		int index = indexOf(contact, selectedContacts);
		if (index >= 0 && index < selectedContacts.size()) {
			selectedContacts.remove(index);
		}
	}
}
