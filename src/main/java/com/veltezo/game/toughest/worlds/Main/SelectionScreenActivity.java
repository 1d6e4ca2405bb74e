/*
 * Menu activity: onCreate inflates the selection layout and wires two buttons, each of which
 * starts another activity on top of this one without calling finish, so Back returns here.
 */
package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Menu screen: Play opens the stages page and Settings the settings screen.
 */
public class SelectionScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or both lookups return null and setting the
		// listeners throws.
		setContentView(R.layout.activity_selection_screen_activity);
		findViewById(R.id.playBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SelectionScreenActivity.this, GamesActivity.class));
			}
		});
		findViewById(R.id.settingsBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SelectionScreenActivity.this, SettingsActivity.class));
			}
		});
	}
}
