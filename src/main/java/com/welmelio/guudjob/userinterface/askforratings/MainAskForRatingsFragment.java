/*
 * Search edits, contact toggles, send clicks and permission results are handed to
 * RatingsContactsPresenter. The presenter calls back through the ContactsView methods below, and
 * each one redraws one part of the screen; renderState redraws all of them. The profile id travels
 * in the fragment arguments and reaches the presenter in onCreate. The close button and the thanks
 * step report to a Listener that the host sets.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.Contact;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

/**
 * The second step: the device contacts with an e-mail, a search field and the send button. Without
 * the contacts permission it shows a button that asks for it.
 */
public class MainAskForRatingsFragment extends OldPresenterFragment
		implements RatingsContactsPresenter.ContactsView, ContactToggleListener {

	/**
	 * This code is matched in onRequestPermissionsResult; results with any other code reach only
	 * the superclass.
	 */
	private static final int CONTACTS_PERMISSION_REQUEST = 12;

	/**
	 * Set by the host and null-checked before each use, so a missing listener never causes a
	 * crash.
	 */
	private Listener listener;
	private RatingsAdapter adapter;
	private View permissionView;
	private View contactsView;
	private TextView countView;
	private TextView thanksView;
	private Button sendButton;

	/**
	 * Stores the profile id under the "profileId" key that onCreate reads back.
	 */
	static MainAskForRatingsFragment newInstance(String profileId) {
		Bundle arg = new Bundle();
		arg.putString("profileId", profileId);
		MainAskForRatingsFragment fragment = new MainAskForRatingsFragment();
		fragment.setArguments(arg);
		return fragment;
	}

	void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * The cast holds because createPresenter returns a RatingsContactsPresenter.
	 */
	private RatingsContactsPresenter getPresenter() {
		return (RatingsContactsPresenter) presenter;
	}

	@Override
	protected BasePresenter createPresenter() {
		return new RatingsContactsPresenter(getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, the presenter's profile id is left untouched; with arguments but no
		// such key, it gets the empty default.
		Bundle arg = getArguments();
		if (arg != null) {
			getPresenter().setProfileId(arg.getString("profileId", ""));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment returns the view and the framework adds
		// it.
		View view = inflater.inflate(R.layout.fragment_main_ask_for_ratings, container, false);
		permissionView = view.findViewById(R.id.main_ask_for_ratings_permission);
		contactsView = view.findViewById(R.id.main_ask_for_ratings_contacts);
		countView = view.findViewById(R.id.main_ask_for_ratings_count);
		thanksView = view.findViewById(R.id.main_ask_for_ratings_thanks);
		sendButton = view.findViewById(R.id.main_ask_for_ratings_send);
		// The adapter reports each tick back through this fragment, acting as a
		// ContactToggleListener.
		adapter = new RatingsAdapter(this);
		RecyclerView list = view.findViewById(R.id.main_ask_for_ratings_list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
		// Asks for READ_CONTACTS; the answer comes back in onRequestPermissionsResult under
		// CONTACTS_PERMISSION_REQUEST.
		view.findViewById(R.id.main_ask_for_ratings_allow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_PERMISSION_REQUEST);
			}
		});
		view.findViewById(R.id.main_ask_for_ratings_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClose();
				}
			}
		});
		// The presenter decides what sending does; the fragment only forwards the click.
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().onButtonClick();
			}
		});
		((EditText) view.findViewById(R.id.main_ask_for_ratings_search)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// Every edit passes the whole current text, not the change, so typing "an" sends "a"
			// and then "an".
			@Override
			public void afterTextChanged(Editable s) {
				getPresenter().onSearchChanged(s.toString());
			}
		});
		return view;
	}

	/**
	 * Contacts may have loaded before the view was bound, so the whole screen is drawn from the
	 * presenter here.
	 */
	@Override
	protected void renderState() {
		// The permission decides which of the two panels is visible; the list, count and button
		// are refreshed in both cases.
		if (getPresenter().isPermissionGranted()) {
			showContacts();
		} else {
			showPermissionRequest();
		}
		refreshList();
		updateSelectionCount();
		updateButton();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// super runs first, so the base fragment still sees every result.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == CONTACTS_PERMISSION_REQUEST) {
			// An empty grantResults array, which Android delivers when the request is interrupted,
			// counts as denied, as does any first result other than PERMISSION_GRANTED.
			getPresenter().setPermissionGranted(grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED);
		}
	}

	@Override
	public void onContactToggled(Contact contact, boolean selected) {
		// The toggle goes straight to the presenter; the adapter's tick states are later reset
		// from the presenter in refreshList.
		getPresenter().onContactToggled(contact, selected);
	}

	@Override
	public void showContacts() {
		// The two panels are exclusive: whichever one is VISIBLE, the other is GONE.
		permissionView.setVisibility(View.GONE);
		contactsView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showPermissionRequest() {
		permissionView.setVisibility(View.VISIBLE);
		contactsView.setVisibility(View.GONE);
	}

	@Override
	public void updateSelectionCount() {
		// The count both picks the plural form and fills its placeholder; in English, 1 picks the
		// singular form and 3 picks the plural one.
		int count = getPresenter().selectedCount();
		countView.setText(getResources().getQuantityString(R.plurals.main_ask_for_ratings_selected, count, count));
	}

	@Override
	public void showThanks() {
		// The thanks text is left visible, and the host is then told through onCloseDelayed
		// instead of onClose.
		thanksView.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onCloseDelayed();
		}
	}

	@Override
	public void refreshList() {
		// The selection is set before the contacts, so the adapter already holds the current tick
		// states when it receives the new list.
		adapter.setSelection(getPresenter().selectionStates());
		adapter.setContacts(getPresenter().filteredContacts());
	}

	@Override
	public void updateButton() {
		// The button state from the presenter applies itself to the button, given the selected
		// count, so the fragment holds no button logic.
		getPresenter().getButtonState().apply(sendButton, getPresenter().selectedCount());
	}

	/**
	 * The host implements this: onClose for the close button, onCloseDelayed once the thanks is
	 * shown.
	 */
	interface Listener {
		void onClose();

		void onCloseDelayed();
	}
}
