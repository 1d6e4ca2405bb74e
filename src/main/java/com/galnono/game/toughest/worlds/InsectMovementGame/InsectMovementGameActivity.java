/*
 * Runs a tap-the-insect round game: three insect images sit on screen, one is picked at random per
 * round and slides upward until the player taps its button or it leaves the top edge. Several
 * java.util.Timer tasks drive it, each posting UI work through runOnUiThread: one picks the
 * insect, one moves it, one checks the boundary and one ticks every 500 ms to refresh the score
 * and time digits and end the game. A hit scores a point and, after a one-second pause, re-enters
 * onCreate on the same instance to start the next round, while an escape sends the player to
 * InstantFailActivity. Shared fields such as randomImage, isCanceled and score tie the timers,
 * listeners and round restarts together.
 */
package com.galnono.game.toughest.worlds.InsectMovementGame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnono.game.toughest.worlds.Utils.ActivityEndTimerClass;
import com.galnono.game.toughest.worlds.Utils.InstantFailClass;
import com.galnono.game.toughest.worlds.Utils.OpeningImageClass;
import com.galnono.game.toughest.worlds.Utils.SharedPreferencesClass;
import com.galnono.game.toughest.worlds.Utils.TimeAndScoreChanger;
import com.veltezo.game.toughest.worlds.Main.GameScoringActivity;
import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.R;

import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class InsectMovementGameActivity extends Activity {

	Intent changeActivity;
	/**
	 * score lives on the instance, so it keeps growing across rounds started by onCreate(null) and
	 * starts from 0 only when a new activity instance is launched.
	 */
	int score = 0, turnCounter = 1, gameCounter = 5, activityFirstRunCounter = 0;
	int seconds, delaySeconds, randomImage, imageY;
	PowerManager.WakeLock mWakeLock;
	private boolean firstImage = true, secondImage = true, thirdImage = true;
	ImageView imageView1, imageView2, imageView3, mImageView;
	/**
	 * Holds the insect numbers 1, 2 and 3; after a shuffle, element 0 names the insect that moves
	 * this round.
	 */
	Vector<Integer> vectorList;
	boolean activityResetBool = false, instantFailBool = false,
			timerRunningBool = false, isFalsed = false;
	/**
	 * Gate read by every movement tick: true lets the insect step upward, and a hit sets it false
	 * so steps already queued on the UI thread stop at once.
	 */
	private boolean isCanceled = true;
	Timer activityTimer, movingImageViewTimer, selectingImageViewTimer,
			boundaryCheckingTimer;
	int alreadyGeneratedNumber[];
	ImageView btn1, btn2, btn3, readyImage, goImage, instantFailImageView;
	private boolean bChangeActivity = true;
	private Bundle bundle, instantFailBundle;
	int digits[] = { R.drawable.zero, R.drawable.one, R.drawable.two,
			R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six,
			R.drawable.seven, R.drawable.eight, R.drawable.nine };
	private RelativeLayout mainLayout;
	private String GAME_NAME = "insect_game";
	int activityCounter = 0;
	boolean boundaryTimerBool = false;
	/**
	 * Start Y restored onto a hit insect, read from the red insect each time initFunc runs.
	 */
	float imageViewY = 0;
	private int noOfRetries = 5;
	RelativeLayout.LayoutParams params;
	/**
	 * Set once moveImage has created movingImageViewTimer, so onPause cancels that timer only
	 * after it exists.
	 */
	private boolean movingImageTimerBool = false;
	Intent instantFailIntent;

	/**
	 * Releases the wake lock acquired on the first onCreate of this instance.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		mWakeLock.release();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Read here because the view's Y reflects its laid-out position once the window has focus.
		imageY = (int) ((ImageView) findViewById(R.id.redInsect)).getY();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seventh_game_layout_main);

		// Only the first pass creates the activity and boundary timers, the opening animation and
		// the wake lock. When waitingThreadFun re-enters onCreate on the same instance the counter
		// is already 1, so the else branch re-reads the views, picks a new insect and shows the
		// score and time saved in preferences.
		if (activityCounter == 0) {
			/*
			 * First activity run
			 */
			activityCounter++;
			activityTimer = new Timer();
			boundaryCheckingTimer = new Timer();
			initFunc();
			selectImageTimer(vectorList);
			OpeningImageClass.getInstance(this,
					(RelativeLayout) findViewById(R.id.goReadyInsectLayout),
					params);
			OpeningImageClass.openingAnimationFunc();
			// Make sure to release the WakeLock in onDestroy()

			final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");

			mWakeLock.acquire();
			/*
			 * Start activity timer an activities
			 */
			startActivityTimerAndScore();
		} else {
			initFunc();
			selectImageTimer(vectorList);
			setScoreAndTime();
		}

		findViewById(R.id.refreshBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag is cleared before restarting, so a quick second tap finds it
						// false and cannot launch a second copy; the new instance starts with
						// score 0.
						if (OpeningImageClass.readyToRefreshBool) {
							OpeningImageClass.readyToRefreshBool = false;
							activityTimer.cancel();
							OpeningImageClass.activityhandler.cancel();
							selectingImageViewTimer.cancel();
							movingImageViewTimer.cancel();
							startActivity(new Intent(
									InsectMovementGameActivity.this,
									InsectMovementGameActivity.class));
							finish();
						}

					}
				});

		buttonClicksListenersFunc();
		boundaryImageTimerFunc();

	}

	public void buttonClicksListenersFunc() {
		/*
		 * Buttons clicks listeners
		 */
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each listener acts only if its number matches randomImage, the insect that is
				// currently moving; taps on the other two are ignored.
				if (randomImage == 1) {
					// A second tap during the slipper's second would add a point and a round.
					btn1.setEnabled(false);
					MediaPlayer mp = MediaPlayer.create(
							InsectMovementGameActivity.this, R.raw.smash);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					// Stops the upward steps before the timers are cancelled, since ticks may
					// already be posted to the UI thread.
					isCanceled = false;
					selectingImageViewTimer.cancel();
					movingImageViewTimer.cancel();
					imageView1.setImageResource(R.drawable.insect_killer_slipper);
					waitingThreadFun(imageView1);
				}
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (randomImage == 2) {
					btn2.setEnabled(false);
					MediaPlayer mp = MediaPlayer.create(
							InsectMovementGameActivity.this, R.raw.smash);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					isCanceled = false;
					selectingImageViewTimer.cancel();
					movingImageViewTimer.cancel();
					imageView2.setImageResource(R.drawable.insect_killer_slipper);
					waitingThreadFun(imageView2);

				}
			}
		});

		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (randomImage == 3) {
					btn3.setEnabled(false);
					isCanceled = false;
					MediaPlayer mp = MediaPlayer.create(
							InsectMovementGameActivity.this, R.raw.smash);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					selectingImageViewTimer.cancel();
					movingImageViewTimer.cancel();

					imageView3
							.setImageResource(R.drawable.insect_killer_slipper);
					waitingThreadFun(imageView3);
				}
			}
		});
	}

	public void boundaryImageTimerFunc() {
		// Every 100 ms checks whether any insect's bottom edge (Y plus height) is above the screen
		// top. For example Y = -120 with height 100 gives -20 < 0, which stops all round timers
		// and triggers the instant fail on the UI thread.
		boundaryCheckingTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				boundaryTimerBool = true;
				if (imageView1.getY() + imageView1.getHeight() < 0
						|| imageView2.getY() + imageView2.getHeight() < 0
						|| imageView3.getY() + imageView3.getHeight() < 0) {
					boundaryTimerBool = false;
					boundaryCheckingTimer.cancel();
					selectingImageViewTimer.cancel();
					movingImageViewTimer.cancel();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							instantFailActivityFunc();
						}
					});
				}
			}
		}, 0, 100);
	}

	public void activityReset() {
		initFunc();
		selectImageTimer(vectorList);
		buttonClicksListenersFunc();
		boundaryImageTimerFunc();
	}

	public void initFunc() {
		/*
		 * Initializing variables & Views
		 */

		isFalsed = true;
		// Re-arms movement for the new round after a hit left it false.
		isCanceled = true;
		changeActivity = new Intent(this, GameScoringActivity.class);
		bundle = new Bundle();
		instantFailBundle = new Bundle();
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainLayout = (RelativeLayout) findViewById(R.id.goReadyInsectLayout);

		turnCounter = 1;
		imageView1 = (ImageView) findViewById(R.id.redInsect);
		imageView2 = (ImageView) findViewById(R.id.yellowInsect);
		imageView3 = (ImageView) findViewById(R.id.blueInsect);
		imageViewY = imageView1.getY();
		alreadyGeneratedNumber = new int[3];
		// Rebuilt each round so all three insects are candidates again.
		vectorList = new Vector<Integer>();
		vectorList.add(1);
		vectorList.add(2);
		vectorList.add(3);

		btn1 = (ImageView) findViewById(R.id.redInsectBtn);
		btn2 = (ImageView) findViewById(R.id.yellowInsectBtn);
		btn3 = (ImageView) findViewById(R.id.blueInsectBtn);
		// Buttons stay disabled until the selection task enables the one matching the chosen
		// insect.
		btn1.setEnabled(false);
		btn2.setEnabled(false);
		btn3.setEnabled(false);
	}

	public void startActivityTimerAndScore() {
		/*
		 * Move to scoring activity when activity finished
		 */
		activityTimer.schedule(new TimerTask() {
			@Override
			public void run() {// Time & Score updater

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!OpeningImageClass.runningAnimation) {
							if (!ActivityEndTimerClass.runningActivity) {
								// Both flags are set true before leaving, so later ticks already
								// queued fall into the update branch and do not launch the scoring
								// screen twice.
								OpeningImageClass.runningAnimation = true;
								ActivityEndTimerClass.runningActivity = true;
								selectingImageViewTimer.cancel();
								movingImageViewTimer.cancel();
								activityTimer.cancel();
								bundle.putInt("game_score", score);
								bundle.putString("activity_name", GAME_NAME
										+ "");
								changeActivity.putExtras(bundle);
								startActivity(changeActivity);
								finish();
							} else {
								timerRunningBool = true;
								TimeAndScoreChanger
										.getInstance(
												score,
												(int) ActivityEndTimerClass.activityTime,
												(ImageView) findViewById(R.id.scoreFirstDigit),
												(ImageView) findViewById(R.id.scoreSecondDigit),
												(ImageView) findViewById(R.id.timerFirstDigit),
												(ImageView) findViewById(R.id.timerSecondDigit));
								TimeAndScoreChanger.setTime();
								TimeAndScoreChanger.setScore();
								SharedPreferencesClass.getInstance(
										getApplicationContext(),
										"hardest_game_score", Context.MODE_PRIVATE);
								SharedPreferencesClass.setSharedPreferencesScore(score);
								SharedPreferencesClass.getInstance(
										getApplicationContext(),
										"hardest_game_time", Context.MODE_PRIVATE);
								SharedPreferencesClass
										.setSharedPreferencesTimer((int) ActivityEndTimerClass.activityTime);
							}
						}
					}
				});

			}// running method end braces

		}, 0, 500);
	}

	/**
	 * Sleeps on a background thread for two 500 ms steps, about one second in all, so the slipper
	 * image stays visible before the insect is reset.
	 */
	public void waitingThreadFun(final ImageView image) {
		/*
		 * After clicking on the button
		 */
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 2; i++)
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				runOnUiThread(new Runnable() {
					public void run() {
						image.setImageResource(R.drawable.insect_game_insect);
						image.setY(imageViewY);
						// A hit is worth one point, counted after the pause rather than at the
						// tap.
						score++;
						// After an instant fail, the round's end or a refresh the activity is
						// finishing, so no new round is started.
						if (!instantFailBool && !isFinishing()) {
							onCreate(null);
						}

					}
				});
			}
		}).start();
	}

	/**
	 * Disables all buttons, shuffles the list, then schedules a task whose first run (delay 0)
	 * takes element 0 as randomImage, enables only that insect's button, starts its movement,
	 * removes the entry and cancels itself. The period is seconds × 500, 1500 to 2500 ms for
	 * seconds in 3..5.
	 */
	public void selectImageTimer(Vector<Integer> list) {
		/*
		 * Randomly select
		 */
		try {

			btn1.setEnabled(false);
			btn2.setEnabled(false);
			btn3.setEnabled(false);
			Collections.shuffle(list);
			seconds = GenerateRandomInteger(3, 5, new Random());
			delaySeconds = GenerateRandomInteger(2, 3, new Random());
			selectingImageViewTimer = new Timer();
			selectingImageViewTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!vectorList.isEmpty()) {
								randomImage = vectorList.elementAt(0);
							}
							seconds = GenerateRandomInteger(1, 3, new Random());
							if (randomImage == 1) {
								btn2.setEnabled(false);
								btn3.setEnabled(false);
								btn1.setEnabled(true);
								firstImage = true;
								moveImage(imageView1);
								if (!vectorList.isEmpty()) {
									vectorList.remove(0);
								}
								selectingImageViewTimer.cancel();
							} else if (randomImage == 2) {
								btn1.setEnabled(false);
								btn3.setEnabled(false);
								btn2.setEnabled(true);
								secondImage = true;
								moveImage(imageView2);
								if (!vectorList.isEmpty()) {
									vectorList.remove(0);
								}
								selectingImageViewTimer.cancel();
							} else if (randomImage == 3) {
								btn2.setEnabled(false);
								btn1.setEnabled(false);
								btn3.setEnabled(true);
								thirdImage = true;
								moveImage(imageView3);
								if (!vectorList.isEmpty()) {
									vectorList.remove(0);
								}
								selectingImageViewTimer.cancel();

							}
						}
					});
				}
			}, 0, seconds * 500);

		} catch (ArrayIndexOutOfBoundsException e) {
			vectorList = new Vector<Integer>();
		}

	}

	/**
	 * Every 9 ms moves the chosen insect up 11 pixels, roughly 1200 pixels per second, and shows
	 * the full insect image, until a hit clears isCanceled or the timer is cancelled.
	 */
	public void moveImage(final ImageView imageView) {
		mImageView = imageView;
		movingImageViewTimer = new Timer();
		movingImageTimerBool = true;
		movingImageViewTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isCanceled) {
							mImageView.setImageResource(R.drawable.full_insect);
							mImageView.setY(mImageView.getY() - 11);
						}
					}
				});
			}
		}, 0, 9);
	}

	/**
	 * Restores the running totals after a round restart by reading score and time from their
	 * preference files; the local score here is only for display and does not change the field.
	 */
	public void setScoreAndTime() {
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_score", MODE_PRIVATE);
		int score = SharedPreferencesClass.getSharedPreferencesScore("score");
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_time", MODE_PRIVATE);
		int time = SharedPreferencesClass.getSharedPreferencesTime("time");
		TimeAndScoreChanger.getInstance(score, time,
				(ImageView) findViewById(R.id.scoreFirstDigit),
				(ImageView) findViewById(R.id.scoreSecondDigit),
				(ImageView) findViewById(R.id.timerFirstDigit),
				(ImageView) findViewById(R.id.timerSecondDigit));
		TimeAndScoreChanger.setTime();
		TimeAndScoreChanger.setScore();
	}

	/**
	 * Returns an integer in aStart..aEnd inclusive. For (3, 5): range is 3, nextDouble 0.7 gives
	 * fraction (long) 2.1 = 2, so the result is 5; the long arithmetic keeps range from
	 * overflowing for wide int bounds.
	 */
	private static int GenerateRandomInteger(int aStart, int aEnd,
			Random aRandom) {
		if (aStart > aEnd) {
			throw new IllegalArgumentException("Start cannot exceed End.");
		}
		// get the range, casting to long to avoid overflow problems
		long range = (long) aEnd - (long) aStart + 1;
		// compute a fraction of the range, 0 <= frac < range
		long fraction = (long) (range * aRandom.nextDouble());
		int randomNumber = (int) (fraction + aStart);
		return randomNumber;
	}

	public void activityReseterFunc() {

	}

	/**
	 * While stored retries are above zero, writes noOfRetries and then decrements it, so the first
	 * call writes 5 and leaves the field at 4; at zero it triggers the instant fail and keeps the
	 * count at 0.
	 */
	public void onRefreshSharedPreferenceFunc() {
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_retries", MODE_PRIVATE);
		if (SharedPreferencesClass.getSharedPreferencesRetries(GAME_NAME) > 0) {
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME,
					noOfRetries--);
		} else {
			instantFailActivityFunc();
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 0);
		}
	}

	/**
	 * Writes the starting turn number 1 and five retries for this game into their preference
	 * files.
	 */
	public void mainSharedPreferenceFunc() {
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_turns", MODE_PRIVATE);
		SharedPreferencesClass.setSharedPreferencesGameTurn(GAME_NAME, 1);
		SharedPreferencesClass.getSharedPreferencesGameTurn(GAME_NAME);
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_retries", MODE_PRIVATE);
		SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 5);
	}

	/**
	 * Plays the whistle, then the instant-fail sound from its completion listener, releasing each
	 * player when it finishes. Stops the game clock, shows the fail overlay and opens
	 * InstantFailActivity with the game name.
	 */
	public void instantFailActivityFunc() {
		MediaPlayer mp = MediaPlayer.create(this, R.raw.whistle);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				MediaPlayer mp2 = MediaPlayer.create(
						InsectMovementGameActivity.this, R.raw.instant_fail);
				mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
					}
				});
				mp2.start();
			}
		});
		mp.start();
		activityTimer.cancel();
		OpeningImageClass.activityhandler.cancel();
		InstantFailClass.getInstance(this, mainLayout, params);
		InstantFailClass.instantFailFunc();
		OpeningImageClass.activityhandler.cancel();
		activityTimer.cancel();
		// Tells a pending waitingThreadFun callback not to start another round.
		instantFailBool = true;
		instantFailIntent = new Intent(this, InstantFailActivity.class);
		instantFailBundle.putString("activity_name", "insect_game");
		instantFailIntent.putExtras(instantFailBundle);
		Log.e("Instant failed", "Instant fail");
		startActivity(instantFailIntent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Left empty so the back key does not leave the game.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Leaving the screen ends the game: every running timer is cancelled and the activity
	 * finishes. The two flags guard timers that may not exist or may not have started yet.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		activityTimer.cancel();
		OpeningImageClass.activityhandler.cancel();
		if (movingImageTimerBool) {
			movingImageViewTimer.cancel();
		}
		selectingImageViewTimer.cancel();
		if (boundaryTimerBool) {
			boundaryCheckingTimer.cancel();
		}
		finish();
	}
}
