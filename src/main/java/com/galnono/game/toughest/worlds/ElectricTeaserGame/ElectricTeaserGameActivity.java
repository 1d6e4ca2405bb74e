/*
 * Runs a press-and-hold round: pressing terminal A starts a one-second timer whose task picks a
 * random level from 1 to 4 and raises the detonator image by 30 pixels per level. The height is
 * measured from a baseline taken on the first touch of either terminal. Releasing either terminal
 * cancels that timer and shows "Passed" only if the last picked level is 1. The touch listeners
 * and the timer task share the level, yPos and set fields, and the task hands its view change to
 * the UI thread.
 */
package com.galnono.game.toughest.worlds.ElectricTeaserGame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltezo.game.toughest.worlds.Main.R;

import java.util.Timer;
import java.util.TimerTask;

public class ElectricTeaserGameActivity extends Activity {

	RelativeLayout mainLayout;
	Timer timer;
	ImageView detonator,termA, termB;

	int screenWidth;
	int screenHeight;
	/**
	 * Starts at 1 in onCreate and is rewritten by each RemindTask run, so a release before any
	 * tick has run reports "Passed".
	 */
	int level;
	int scoreInt;
	/**
	 * Baseline Y for the detonator, 30 pixels above its position at the first touch; set keeps it
	 * from being taken again after the image has moved.
	 */
	int yPos;
	boolean set;
	boolean aPressed;
	boolean bPressed;

	class TerminalATouchListener implements View.OnTouchListener {
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Taken once only, because a later touch would read the Y that RemindTask has already
			// shifted, and each new baseline would sit higher than the last.
			if (!set) {
				yPos = (int) detonator.getY() - 30;
			}
			set = true;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Log.d("Terminal", "pressed");
				timer = new Timer();
				// A delay of 0 makes the first level pick happen at once, then once per second
				// while the finger stays down.
				timer.schedule(new RemindTask(), 0, 1000);
				aPressed = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Stopping the ticks freezes level at its last value, which decides the toast
				// below.
				timer.cancel();
				if (level == 1) {
					Toast.makeText(ElectricTeaserGameActivity.this, "Passed",
							Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(ElectricTeaserGameActivity.this, "Failed",
							Toast.LENGTH_SHORT).show();

				}

				Log.d("Terminal", "released");
				aPressed = false;
			}
			return true;
		}
	}

	class TerminalBTouchListener implements View.OnTouchListener {
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (!set) {
				yPos = (int) detonator.getY() - 30;
			}
			set = true;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				bPressed = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// the timer only exists once terminal A has been pressed
				if (timer != null) {
					timer.cancel();
				}
				if (level == 1) {
					Toast.makeText(ElectricTeaserGameActivity.this, "Passed",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ElectricTeaserGameActivity.this, "Failed",
							Toast.LENGTH_SHORT).show();
				}

				Log.d("Terminal", "released");
				bPressed = false;
			}
			return true;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		finish();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showToast("Electric Teaser Game (Eight game)");
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		setContentView(R.layout.activity_eighth_game_layout_main);
		findViewById(R.id.foot_game_pause_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(getApplicationContext(), "Pause Game",
								Toast.LENGTH_LONG).show();
					}
				});

		findViewById(R.id.foot_game_refresh_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Re-running onCreate inflates the layout again, attaches all listeners to
						// the new views and resets level, score and the press flags to their start
						// values.
						onCreate(null);
						Toast.makeText(getApplicationContext(), "refresh Game",
								Toast.LENGTH_LONG).show();
					}
				});

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		termA = (ImageView) findViewById(R.id.redLeftDetBtn);
		termB = (ImageView) findViewById(R.id.blueRightDetBtn);
		detonator = (ImageView) findViewById(R.id.detonator);

		termA.setOnTouchListener(new TerminalATouchListener());
		termB.setOnTouchListener(new TerminalBTouchListener());

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;

		level = 1;
		scoreInt = 0;
		aPressed = false;
		bPressed = false;

	}

	@Override
	@SuppressLint("NewApi")
	protected void onDestroy() {
		super.onDestroy();
		// A terminal still held when the screen closes leaves its tick running.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	public void showToast(String message) {
		// Concatenating an empty string turns a null message into the text "null" before it
		// reaches Toast.
		Toast.makeText(getApplicationContext(), message + "", Toast.LENGTH_LONG)
				.show();
	}

	class RemindTask extends TimerTask {
		private static final int Min = 1;
		private static final int Max = 5;

		public RemindTask() {
		}

		@Override
		public void run() {

			// Math.random() is below 1, so the result runs from 1 up to 4 and Max itself is never
			// reached; for 0.6 it is (int)(1 + 2.4) = 3.
			level = (int) (Min + Math.random() * (Max - Min));

			// The task runs on the Timer's background thread, so the view move is posted to the UI
			// thread.
			runOnUiThread(new Runnable() {

				@SuppressLint("NewApi")
				@Override
				public void run() {

					// With yPos 400 and level 3 the detonator goes to Y 310; level 1 puts it 60
					// pixels above the Y it had at the first touch.
					detonator.setY(yPos - (level * 30));
				}

			});

		}
	}
}
