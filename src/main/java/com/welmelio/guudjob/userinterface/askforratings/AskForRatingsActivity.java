package com.welmelio.guudjob.userinterface.askforratings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks the user's contacts to rate the profile given in the "profileId" extra.
 */
public class AskForRatingsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, AskForRatingsFragment.newInstance(getIntent().getStringExtra("profileId")))
					.commit();
		}
	}
}
