/*
 * Drives the contact-picking part of the main step. It checks the READ_CONTACTS permission, loads
 * device contacts with ContactsLoadTask and keeps them in a ContactSelection together with the
 * current search filter. It then tells a ContactsView what to redraw. A button click is handed to
 * the current ButtonState, which calls sendRatings to post the chosen emails and the profile id
 * through RestServices. Callbacks from the load task and the REST call hold the presenter weakly,
 * so a result that arrives after the presenter is gone is dropped. Network and unknown failures
 * reset the button and show an error, while the remaining REST outcomes go to BasePresenter
 * handlers of the same name.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.content.Context;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.Contact;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.interfaces.IAskForRatingsInterface;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import analytics.Analytics;
import contacts.ContactsLoadTask;

import java.lang.ref.WeakReference;
import java.util.List;

class RatingsContactsPresenter extends BasePresenter {

	private final ContactSelection selection = new ContactSelection();

	private String profileId;

	private boolean contactsPermissionGranted;

	/**
	 * The button starts ready; the state object keeps a weak reference back to this presenter.
	 */
	private ButtonState buttonState = new ButtonState.ReadyState(this);

	/**
	 * The empty initial filter matches every contact, so the full list shows before any search.
	 */
	private String filter = "";

	RatingsContactsPresenter(Context context) {
		super(context);
		// A result of 0 counts as granted and starts loading at once; any other result takes the
		// denied path.
		if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS")
				== 0) {
			setPermissionGranted(true);
		}
		else {
			setPermissionGranted(false);
		}
	}

	private void onSubmitSucceeded() {
		ContactsView view = getView();
		if (view != null) {
			view.showThanks();
		}
	}

	private void reportSubmit() {
		// The event carries the number of selected contacts, which is 0 when the fallback sent to
		// all contacts.
		Analytics.getInstance().trackEvent("Submit ratings request", selectedCount());
	}

	private void applyContacts(List contacts) {
		// The loaded list replaces the previous one; existing selections are kept.
		selection.setAllContacts(contacts);
		ContactsView view = getView();
		if (view != null) {
			view.refreshList();
			// The button is redrawn after the list because its enabled flag depends on there being
			// filtered contacts.
			view.showContacts();
			view.updateButton();
		}
	}

	private void loadContacts() {
		new ContactsLoadTask(new LoadCallback(this)).execute();
	}

	private ContactsView getView() {
		return (ContactsView) view;
	}

	void onContactToggled(Contact contact, boolean selected) {
		if (selected) {
			selection.select(contact);
		}
		else {
			selection.deselect(contact);
		}
		ContactsView view = getView();
		if (view != null) {
			view.updateSelectionCount();
			// The button is redrawn too, because its label in ReadyState shows the selected count.
			view.updateButton();
		}
	}

	void onButtonClick() {
		ButtonState state = buttonState;
		// The click is forwarded to the state, so the current state alone decides whether it sends
		// or is ignored.
		if (state != null) {
			state.onClick();
		}
	}

	void setPermissionGranted(boolean granted) {
		contactsPermissionGranted = granted;
		// The loading flag stops a second grant from starting another load while one is running;
		// both load callbacks clear it.
		if (granted && !isLoading()) {
			setLoading(true);
			loadContacts();
		}
		else if (!granted) {
			ContactsView view = getView();
			if (view != null) {
				view.showPermissionRequest();
			}
		}
	}

	void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	void setButtonState(ButtonState state) {
		buttonState = state;
		ContactsView view = getView();
		if (view != null) {
			view.updateButton();
		}
	}

	void sendRatings() {
		RestServices.getInstance()
				.askForRatings(profileId, selection.selectedEmails(), new RestCallback(this));
	}

	List filteredContacts() {
		// filteredContacts and selectionStates apply the same filter, so their indexes match one
		// to one.
		return selection.filter(filter);
	}

	int selectedCount() {
		return selection.selectedCount();
	}

	boolean[] selectionStates() {
		return selection.selectionFor(filter);
	}

	ButtonState getButtonState() {
		return buttonState;
	}

	interface ContactsView {
		void showContacts();

		void showPermissionRequest();

		void updateSelectionCount();

		void showThanks();

		void refreshList();

		void updateButton();
	}

	boolean isPermissionGranted() {
		return contactsPermissionGranted;
	}

	/**
	 * The filter is stored trimmed, then the list, the selected count and the button, which needs a
	 * shown contact, are refreshed.
	 */
	public void onSearchChanged(String search) {
		filter = search.trim();
		ContactsView view = getView();
		if (view != null) {
			view.refreshList();
			view.updateSelectionCount();
			view.updateButton();
		}
	}

	private static class LoadCallback implements ContactsLoadTask.ContactsCallback {

		private final WeakReference<RatingsContactsPresenter> presenterRef;

		private LoadCallback(RatingsContactsPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}

		@Override
		public void onSuccess(List contacts) {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				// Loading is cleared before the contacts are applied, so a later grant can start a
				// fresh load.
				presenter.setLoading(false);
				presenter.applyContacts(contacts);
			}
		}

		@Override
		public void onFailure() {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.setLoading(false);
				// On failure, the previously loaded contacts stay as they were.
				presenter.showError(R.string.popup_text_generic_error);
			}
		}
	}

	private static class RestCallback implements IAskForRatingsInterface {

		private final WeakReference<RatingsContactsPresenter> presenterRef;

		private RestCallback(RatingsContactsPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}

		@Override
		public void onSuccess() {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				// The button turns to SentState before analytics and the thanks view, so the
				// button already shows success when the thanks appear.
				presenter.setButtonState(new ButtonState.SentState(presenter));
				presenter.reportSubmit();
				presenter.onSubmitSucceeded();
			}
		}

		@Override
		public void onNetworkFailure() {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				// Returning to ReadyState enables the button again so the user can retry.
				presenter.setButtonState(new ButtonState.ReadyState(presenter));
				presenter.showError(R.string.popup_text_network_error);
			}
		}

		@Override
		public void onUnknownFailure(Exception exception) {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.setButtonState(new ButtonState.ReadyState(presenter));
				presenter.showError(R.string.popup_text_generic_error);
			}
		}

		@Override
		public void onUserBanned() {
			// This and the following callbacks forward the outcome unchanged to the BasePresenter
			// method of the same name.
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onUserBanned();
			}
		}

		@Override
		public void onNeedToConfirmMail(String code, String email, String firstname, String lastname) {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onNeedToConfirmMail(code, email, firstname, lastname);
			}
		}

		@Override
		public void onAuthenticationFailure() {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onAuthenticationFailure();
			}
		}

		@Override
		public void onUserBlocked() {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onUserBlocked();
			}
		}

		@Override
		public void onAccessThroughMapalError() {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onAccessThroughMapalError();
			}
		}

		@Override
		public void onUserNoLongerExists() {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onUserNoLongerExists();
			}
		}

		@Override
		public void onForbiddenFailure() {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onForbiddenFailure();
			}
		}
	}
}
