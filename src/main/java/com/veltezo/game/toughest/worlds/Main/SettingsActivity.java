package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Only inflates activity_settings; nothing in the game names a setting yet.
 */
public class SettingsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
	}
}
