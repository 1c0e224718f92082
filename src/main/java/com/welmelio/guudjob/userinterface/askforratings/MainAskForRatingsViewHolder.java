/*
 * Binds one contact into a list row and turns a tap anywhere on the row into a check-box toggle.
 * The click listener reads the contact field that bindContact sets, so a tap before any bind flips
 * the box without telling the listener. setChecked sets the box directly and never calls the
 * listener.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.Contact;

/**
 * A contact row: name, e-mail and a check box. A tap anywhere on the row toggles the box and
 * reports the new state.
 */
class MainAskForRatingsViewHolder extends RecyclerView.ViewHolder {

	private final TextView nameView;
	private final TextView emailView;
	private final CheckBox checkBox;
	/**
	 * Null until bindContact runs, and replaced on each rebind, so a tap reports the contact the
	 * row shows now.
	 */
	private Contact contact;

	MainAskForRatingsViewHolder(View itemView, final ContactToggleListener listener) {
		super(itemView);
		nameView = itemView.findViewById(R.id.item_main_ask_for_ratings_name);
		emailView = itemView.findViewById(R.id.item_main_ask_for_ratings_email);
		checkBox = itemView.findViewById(R.id.item_main_ask_for_ratings_check);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The box is flipped before the listener is called, so the listener gets the new
				// state: a box that was unchecked reports true.
				checkBox.setChecked(!checkBox.isChecked());
				if (listener != null && contact != null) {
					listener.onContactToggled(contact, checkBox.isChecked());
				}
			}
		});
	}

	void bindContact(Contact contact) {
		this.contact = contact;
		nameView.setText(contact.getName());
		emailView.setText(contact.getEmail());
	}

	void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}
}
