/*
 * Shows a pause screen whose two buttons both log under the same tag. The resume button then
 * finishes this activity, revealing whichever activity lies beneath it, while the home button does
 * nothing more than log.
 */
package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class PauseActivity extends Activity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.pause_screen);
		findViewById(R.id.home_btn_pause).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e("Home Button status", "HOME");
					}
				});

		findViewById(R.id.pause_btn_pause).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Log.e("Home Button status", "resume");
						finish();
					}
				});

	}
}
