/*
 * Feeds a RecyclerView with contacts and their check states. Each row's state comes from a boolean
 * array parallel to the contact list, with index i belonging to contact i. Row toggles go straight
 * to the listener passed in, which every view holder receives.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.Contact;

import java.util.ArrayList;
import java.util.List;

class RatingsAdapter extends RecyclerView.Adapter {

	private final List contacts = new ArrayList();
	private final ContactToggleListener listener;

	private boolean[] selection;

	RatingsAdapter(ContactToggleListener listener) {
		this.listener = listener;
	}

	void setSelection(boolean[] selection) {
		// This does not notify the RecyclerView; new states appear on the next bind, such as the
		// one setContacts triggers.
		this.selection = selection;
	}

	@Override
	public MainAskForRatingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_main_ask_for_ratings, parent, false);
		return new MainAskForRatingsViewHolder(view, listener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bind((MainAskForRatingsViewHolder) holder, position);
	}

	public void bind(MainAskForRatingsViewHolder holder, int position) {
		holder.bindContact((Contact) contacts.get(position));
		holder.setChecked(isSelected(position));
	}

	private boolean isSelected(int position) {
		// Positions past the end of the array, or any position when no array is set, show as
		// unchecked.
		if (selection != null && selection.length > position) {
			return selection[position];
		}
		else {
			return false;
		}
	}

	@Override
	public int getItemCount() {
		return contacts.size();
	}

	void setContacts(List contacts) {
		this.contacts.clear();
		this.contacts.addAll(contacts);
		// The list is copied, so later changes to the caller's list do not alter the rows;
		// notifyDataSetChanged then rebinds every row.
		notifyDataSetChanged();
	}
}
