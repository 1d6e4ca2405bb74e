/*
 * Shows the calculating_result_screen layout when created; it keeps no state and handles no input.
 */
package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.os.Bundle;

public class CalculatingActivity extends Activity{
@Override
protected void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	setContentView(R.layout.calculating_result_screen);
	}
}
