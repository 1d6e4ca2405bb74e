/*
 * Runs a scoop-stacking round: each of three columns gets a random target of one to three scoops,
 * and each column's button drops a random filled-scoop image that animates down to stack there. A
 * tap past a column's target opens InstantFailActivity. When all three columns hit their targets
 * exactly, a 100 ms checker waits about a second, raises the score and re-enters onCreate to build
 * a new round on the same instance. A 500 ms timer, made only on the first onCreate, polls
 * OpeningImageClass and ActivityEndTimerClass flags to refresh the digits or end the game, and
 * onPause cancels every timer and finishes.
 */
package com.galnono.game.toughest.worlds.ScoopitGame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnono.game.toughest.worlds.Utils.ActivityEndTimerClass;
import com.galnono.game.toughest.worlds.Utils.InstantFailClass;
import com.galnono.game.toughest.worlds.Utils.OpeningImageClass;
import com.galnono.game.toughest.worlds.Utils.SharedPreferencesClass;
import com.galnono.game.toughest.worlds.Utils.TimeAndScoreChanger;
import com.veltezo.game.toughest.worlds.Main.GameScoringActivity;
import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ScoopGameActivity extends Activity {

	/**
	 * Centred wrap-content params built in initFunc and handed to OpeningImageClass and
	 * InstantFailClass; they are null until initFunc first runs.
	 */
	RelativeLayout.LayoutParams params;
	boolean activityResetBool = false;
	boolean instantFailBool = false;
	boolean timerRunningBool = false;
	int activityEndTimer = 0;
	/**
	 * 
	 * ####### INSTANT FAIL ACTIVITY ###############
	 */
	private Intent instantFailIntent;
	private Bundle instantFailBundle;
	private ImageView instantFailImageView;
	private RelativeLayout mainLayout;

	// COUNTER AND INDEX
	int universalCounter = 0;
	/**
	 * Both counters are set to 0 in initFunc each round.
	 */
	int scoopOutlinesCounter;
	int scoopFilledCounter;
	int _index;

	// FILLED SCOOPS
	int[] filledScoops = { R.drawable.scoop_blue,
			R.drawable.scoop_cyan, R.drawable.scoop_orange,
			R.drawable.scoop_purple, R.drawable.scoop_pink, };

	// OUTLINE SCOOPS
	int[] scoopOutlines = { R.drawable.scoop_outline_bottom,
			R.drawable.scoop_outline_middle, R.drawable.scoop_outline_top, };

	/*
	 * RANDOM GENERATOR
	 */
	Random randomScoopsGenerator;

	/**
	 * Target scoop count for the red column, 1 to 3, drawn in createOutlineScoopsFunc; the red
	 * button fails once redScoopsIterator reaches it, and the checker timer compares against it.
	 */
	int redRandomGenerationOutlines;
	int redRandomGenerationScoops;

	int yellowRandomGenerationOutlines;
	int yellowRandomGenerationScoops;

	int blueRandomGenerationOutlines;
	int blueRandomGenerationScoops;

	ImageView mImageView;

	int firstColScoopX;
	int firstColScoopY;
	int secondColScoopX;
	int secondColScoopY;
	int thirdColScoopX;
	int thirdColScoopY;

	int buttonHeight;
	int layoutWidth, layoutHeight;
	/*
	 * CLICK COUNTER AND ITERATOR
	 */
	int redScoopsIterator = 0;
	int redScoopsIteratorLimit = 0;

	/**
	 * Like the red and blue iterators, this counts scoops dropped in its column this round,
	 * indexes the next view in its filled-scoop array, and is reset to 0 in activityResetter.
	 */
	int yellowScoopsIterator = 0;
	int yellowScoopsIteratorLimit = 0;

	int blueScoopsIterator = 0;
	int blueScoopsIteratorLimit = 0;

	private Timer activityTimer;
	private Timer myTimer;
	Timer myTimer2;

	// RETRY
	private int noOfRetries = 5;

	private int score = 0;

	Bundle bundle;
	Intent changeActivity;
	/**
	 * Y end point of the latest scoop dropped in the red column; each later scoop in the column
	 * ends 100 pixels above it.
	 */
	float endingLimitYRed;
	float endingLimitYYellow;
	float endingLimitYBlue;
	/*
	 * NO OF SCOOPS FILLED AND OUTLINE SECTION
	 */

	int time = 0;
	int[] digits = { R.drawable.zero, R.drawable.one, R.drawable.two,
			R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six,
			R.drawable.seven, R.drawable.eight, R.drawable.nine, };
	ArrayList<Integer> extractedDigitsListScore;
	ArrayList<Integer> extractedDigitsListTime;
	ImageView[] filledOfScoopsArrayRed;
	ImageView[] filledOfScoopsArrayYellow;
	ImageView[] filledOfScoopsArrayBlue;
	ImageView outlinesOfScoopsArrayRed;
	ImageView outlinesOfScoopsArrayYellow;
	ImageView outlinesOfScoopsArrayBlue;

	boolean isFalsed = false;

	/**
	 * Counts ticks of activityChangerTimer, not taps: the restart happens on the tick that finds
	 * it at 2.
	 */
	int clickCounter = 0;
	/**
	 * Sent as "activity_name" to the scoring screen and used as the key for the turn and retry
	 * preferences.
	 */
	private String GAME_NAME = "scoop_game";
	ImageView goImage;
	ImageView readyImage;

	Timer clickCheckerTimer;
	Display display;
	/**
	 * Red bar height minus bucket height, set in onWindowFocusChanged; drop animations measure
	 * their end point from it, and it stays 0 until the first focus change.
	 */
	int universalEndingPoint = 0;
	int startingLimitY;
	int universalStartingPoint = 0;
	int redIncrementor = 0;

	int yellowIncrementor = 0;
	boolean onCreatNullState = false;

	int blueIncrementor = 0;

	// LAYOUT AND PARAMS
	int displayWidth;
	int displayHeight;
	int bucketHeight;

	/**
	 * An instance field, so it is 0 only on the first onCreate of an instance; the round restart
	 * re-enters onCreate on the same instance and sees 1, while the refresh button starts a new
	 * instance that sees 0 again.
	 */
	private int activityFirstRunCounter = 0;
	/**
	 * Acquired anew in every onCreate; activityResetter releases the old lock before re-entering
	 * onCreate, so one lock is held at a time.
	 */
	PowerManager.WakeLock mWakeLock;

	@Override
	protected void onDestroy() {
		// Releases the lock taken by the latest onCreate.
		mWakeLock.release();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// View heights are only known after layout, which is why they are read here rather than in
		// onCreate, where getHeight would still return 0.
		display = getWindowManager().getDefaultDisplay();
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		buttonHeight = findViewById(R.id.scoopRedBtn).getHeight();
		bucketHeight = findViewById(R.id.scoopRedBucket).getHeight();
		universalStartingPoint = 0;
		// Example: a red bar 600 pixels high with a 100-pixel bucket gives 500, so the first red
		// scoop falls to 467.
		universalEndingPoint = findViewById(R.id.redBarScoops).getHeight()
				- bucketHeight;

	}

	int startingLimit = 0;
	int heightOfScoop = 0;
	int sumOfHeights = 0;
	int endingLimit = 0;
	int moveIncrementer = 0;
	int timerIterator = 0;
	boolean activityResetTimeBool = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fifth_game_layout_main);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on during play; onDestroy releases it.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();
		isFalsed = true;
		startingLimitY = 0;
		// First onCreate of this instance: makes the end-of-game timer, shows the opening
		// animation and starts polling.
		if(activityFirstRunCounter==0) {
			activityFirstRunCounter++;
			// The round's timer is made once: a round restart must not leave a second one running.
			activityTimer = new Timer();
		// initFunc must run before OpeningImageClass.getInstance because it builds the params
		// passed there.
		initFunc();
		/*
		 * SetUp Layout for opening image class
		 */
		OpeningImageClass.getInstance(this,
				(RelativeLayout) findViewById(R.id.scoopMainLayout), params);
		OpeningImageClass.openingAnimationFunc();
		
			startActivityTimerAndScore();
		}
		else
		{
			/*
			 * UPDATION OF TIME AND SCORE ON ROUND RESTART
			 */
			initFunc();
			// The restart has just replaced the layout with setContentView, so the score and time
			// are drawn again into the fresh digit views.
			setScoreAndTime();
			
		}
		
		/*
		 * REFRESH BUTTON FOR ACTIVITY
		 */
		findViewById(R.id.refreshBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The flag is cleared at once so a second tap cannot launch two new screens; every
				// timer is cancelled before a fresh instance, which runs the first-run branch
				// again, replaces this one.
				if (OpeningImageClass.readyToRefreshBool == true) {
					OpeningImageClass.readyToRefreshBool = false;
					activityTimer.cancel();
					myTimer.cancel();
					myTimer2.cancel();
					clickCheckerTimer.cancel();
					activityChangerTimer.cancel();
					OpeningImageClass.activityhandler.cancel();

					startActivity(new Intent(ScoopGameActivity.this,
							ScoopGameActivity.class));
					finish();
				}
			}

		});
//Outline scoop generation method
		createOutlineScoopsFunc();
		/*
		 * RED SCOOPS BUTTON ACTIONS
		 */

		findViewById(R.id.scoopRedBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Fails when the column already holds its target: with a target of 2, the
						// third tap finds the iterator at 2 and fails.
						if (redScoopsIterator > redRandomGenerationOutlines - 1) {
							/*
							 * WHEN ALL THE SCOOPS ARE FILLED up to their
							 * limit, one more click is an instant fail
							 */
							instantFailActivityFunc();

						} else {
							// A new player per tap, released when its sound completes, so
							// overlapping taps each play.
							MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.fall);
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							    public void onCompletion(MediaPlayer mp) {
							        mp.stop();
							        mp.release();
							    }
							});							
							mp.start();
							// The first scoop of the column starts its drop from the bar bottom;
							// endingLimitYRed is reset there before later scoops stack up from it.
							if (redScoopsIterator == 0) {
								endingLimitYRed = 0;
								filledOfScoopsArrayRed[redScoopsIterator]
										.setImageResource(filledScoops[randomNumberGeneratorFunc(
												0,
												filledScoops.length - 1)]);
								((RelativeLayout) findViewById(R.id.filledScoopsLayout))
										.addView(filledOfScoopsArrayRed[redScoopsIterator]);

								// Example: universalEndingPoint 500 gives 467; the second and
								// third red scoops then end at 367 and 267.
								endingLimitYRed = universalEndingPoint - 33;
								TranslateAnimation translate = new TranslateAnimation(
										15, 15, 0, endingLimitYRed);
								// setFillAfter keeps the scoop at its end position after the 300
								// ms drop; otherwise it would jump back to y 0.
								translate.setDuration(300);
								translate.setFillAfter(true);
								filledOfScoopsArrayRed[redScoopsIterator]
										.startAnimation(translate);
								redScoopsIterator++;

							} else {
								filledOfScoopsArrayRed[redScoopsIterator]
										.setImageResource(filledScoops[randomNumberGeneratorFunc(
												0,
												filledScoops.length - 1)]);
								((RelativeLayout) findViewById(R.id.filledScoopsLayout))
										.addView(filledOfScoopsArrayRed[redScoopsIterator]);
								// Each later scoop ends 100 pixels higher than the one before it.
								endingLimitYRed -= 100;
								TranslateAnimation translate = new TranslateAnimation(
										15, 15, 0, endingLimitYRed);
								translate.setDuration(300);
								translate.setFillAfter(true);
								filledOfScoopsArrayRed[redScoopsIterator]
										.startAnimation(translate);
								redScoopsIterator++;
							}
						}
					}

				});

		/*
		 * YELLOW SCOOPS BUTTON ACTIONS
		 */
		findViewById(R.id.scoopYellowBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (yellowScoopsIterator > yellowRandomGenerationOutlines - 1) {
							/*
							 * WHEN ALL THE SCOOPS ARE FILLED up to their
							 * limit, one more click is an instant fail
							 */
							instantFailActivityFunc();

						} else {
							MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.fall);
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							    public void onCompletion(MediaPlayer mp) {
							        mp.stop();
							        mp.release();
							    }
							});							
							mp.start();
							if (yellowScoopsIterator == 0) {
								endingLimitYYellow = 0;
								filledOfScoopsArrayYellow[yellowScoopsIterator]
										.setImageResource(filledScoops[randomNumberGeneratorFunc(
												0,
												filledScoops.length - 1)]);
								((RelativeLayout) findViewById(R.id.yellowFilledScoopsLayout))
										.addView(filledOfScoopsArrayYellow[yellowScoopsIterator]);

								endingLimitYYellow = universalEndingPoint - 35;
								// Unlike red's fixed x of 15, the yellow drop is offset 16 pixels
								// from the yellow outline's x position.
								TranslateAnimation translate = new TranslateAnimation(
										outlinesOfScoopsArrayYellow.getX() + 16,
										outlinesOfScoopsArrayYellow.getX() + 16,
										0, endingLimitYYellow);
								translate.setDuration(300);
								translate.setFillAfter(true);
								filledOfScoopsArrayYellow[yellowScoopsIterator]
										.startAnimation(translate);
								yellowScoopsIterator++;

							} else {
								filledOfScoopsArrayYellow[yellowScoopsIterator]
										.setImageResource(filledScoops[randomNumberGeneratorFunc(
												0,
												filledScoops.length - 1)]);
								((RelativeLayout) findViewById(R.id.yellowFilledScoopsLayout))
										.addView(filledOfScoopsArrayYellow[yellowScoopsIterator]);
								endingLimitYYellow -= 100;
								TranslateAnimation translate = new TranslateAnimation(
										outlinesOfScoopsArrayYellow.getX() + 16,
										outlinesOfScoopsArrayYellow.getX() + 16,
										0, endingLimitYYellow);
								translate.setDuration(300);
								translate.setFillAfter(true);
								filledOfScoopsArrayYellow[yellowScoopsIterator]
										.startAnimation(translate);
								yellowScoopsIterator++;
							}
						}

					}

				});

		/*
		 * BLUE SCOOPS BUTTON ACTIONS
		 */
		findViewById(R.id.scoopBlueBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (blueScoopsIterator > blueRandomGenerationOutlines - 1) {
							/*
							 * WHEN ALL THE SCOOPS ARE FILLED up to their
							 * limit, one more click is an instant fail
							 */
							instantFailActivityFunc();

						} else {
							MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.fall);
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							    public void onCompletion(MediaPlayer mp) {
							        mp.stop();
							        mp.release();
							    }
							});							
							mp.start();
							if (blueScoopsIterator == 0) {
								endingLimitYBlue = 0;
								filledOfScoopsArrayBlue[blueScoopsIterator]
										.setImageResource(filledScoops[randomNumberGeneratorFunc(
												0,
												filledScoops.length - 1)]);
								((RelativeLayout) findViewById(R.id.blueFilledScoopsLayout))
										.addView(filledOfScoopsArrayBlue[blueScoopsIterator]);

								endingLimitYBlue = universalEndingPoint - 35;
								TranslateAnimation translate = new TranslateAnimation(
										outlinesOfScoopsArrayBlue.getX() + 16,
										outlinesOfScoopsArrayBlue.getX() + 16,
										0, endingLimitYBlue);
								translate.setDuration(300);
								translate.setFillAfter(true);
								filledOfScoopsArrayBlue[blueScoopsIterator]
										.startAnimation(translate);
								blueScoopsIterator++;

							} else {
								filledOfScoopsArrayBlue[blueScoopsIterator]
										.setImageResource(filledScoops[randomNumberGeneratorFunc(
												0,
												filledScoops.length - 1)]);
								((RelativeLayout) findViewById(R.id.blueFilledScoopsLayout))
										.addView(filledOfScoopsArrayBlue[blueScoopsIterator]);
								endingLimitYBlue -= 100;
								TranslateAnimation translate = new TranslateAnimation(
										outlinesOfScoopsArrayBlue.getX() + 16,
										outlinesOfScoopsArrayBlue.getX() + 16,
										0, endingLimitYBlue);
								translate.setDuration(300);
								translate.setFillAfter(true);
								filledOfScoopsArrayBlue[blueScoopsIterator]
										.startAnimation(translate);
								blueScoopsIterator++;
							}
						}

					}

				});

		// Runs on the Timer's thread every 100 ms, polling the iterators that the button listeners
		// change on the UI thread.
		clickCheckerTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// all three bars filled: score a point after a short delay and restart the round
				if (blueScoopsIterator == blueRandomGenerationOutlines
						&& yellowScoopsIterator == yellowRandomGenerationOutlines
						&& redScoopsIterator == redRandomGenerationOutlines) {

					// Cancels only this task, so the win is acted on once rather than scheduling a
					// new delay every 100 ms.
					cancel();
					// Ticks at 0, 500 and 1000 ms: the first two raise clickCounter to 1 and 2,
					// and the third resets it, stops the timer and restarts the round, about a
					// second after the last scoop.
					activityChangerTimer.schedule(new TimerTask() {

						@Override
						public void run() {
							if (clickCounter == 2) {
								clickCounter = 0;
								activityChangerTimer.cancel();

								// Score display and layout rebuilding touch views, so they run on
								// the UI thread.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										score++;
										setScoreAndTime();
										activityResetter();
									}
								});

							} else if (clickCounter < 2) {
								clickCounter++;

							}

						}
					}, 0, 500);

				}
			}
		}, 0, 100);

	}

	Timer activityChangerTimer;

	// //////////////SECTION OF FUNCTIONS //////////////

	/*
	 * INITIALIZE FUNCTIONS
	 */

	public void initFunc() {

		// Builds the per-round objects: fresh scoop views, four fresh timers, intents, params and
		// random generators; onCreate's first run, the restart branch and activityResetter all
		// call it.
		bundle = new Bundle();
		// New views every round, since the previous ones stay attached to the replaced layout and
		// adding a view that already has a parent throws; five slots cover the target, which is at
		// most 3.
		filledOfScoopsArrayRed = new ImageView[filledScoops.length];
		for (int i = 0; i < filledScoops.length; i++) {
			filledOfScoopsArrayRed[i] = new ImageView(getApplicationContext());
		}

		filledOfScoopsArrayYellow = new ImageView[filledScoops.length];
		for (int i = 0; i < filledScoops.length; i++) {
			filledOfScoopsArrayYellow[i] = new ImageView(getApplicationContext());
		}

		filledOfScoopsArrayBlue = new ImageView[filledScoops.length];
		for (int i = 0; i < filledScoops.length; i++) {
			filledOfScoopsArrayBlue[i] = new ImageView(getApplicationContext());
		}

		outlinesOfScoopsArrayRed = new ImageView(getApplicationContext());
		outlinesOfScoopsArrayYellow = new ImageView(getApplicationContext());
		outlinesOfScoopsArrayBlue = new ImageView(getApplicationContext());

		// The timers of the round before are cancelled as they are replaced; the first call has none.
		if (myTimer != null) {
			// myTimer is null only before the first call; cancelling here stops the previous
			// round's tasks from running against the new round.
			myTimer.cancel();
			myTimer2.cancel();
			clickCheckerTimer.cancel();
			activityChangerTimer.cancel();
		}
		// A cancelled java.util.Timer cannot schedule again, so each round gets new ones.
		myTimer = new Timer();
		myTimer2 = new Timer();
		clickCheckerTimer = new Timer();
		activityChangerTimer = new Timer();

		changeActivity = new Intent(ScoopGameActivity.this,
				GameScoringActivity.class);

		// LAYOUT PARAMETER
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER IN PARENT
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// //////////////////////

		instantFailIntent = new Intent(this, InstantFailActivity.class);
		instantFailBundle = new Bundle();
		scoopOutlinesCounter = 0;
		scoopFilledCounter = 0;
		randomScoopsGenerator = new Random();
		randomOutlineGenerator = new Random();
		// Looked up again each round because the layout is replaced on restart; the fail overlay
		// is added to it.
		mainLayout = (RelativeLayout)findViewById(R.id.scoopMainLayout);
		instantFailBundle = new Bundle();
		activityResetBool = false;
	}

	/*
	 * INSTANT FAIL ACTIVITY FUNCTION CODE
	 */

	public void instantFailActivityFunc() {
		// Plays the whistle, then the fail sound once the whistle completes, releasing each player
		// when done.
		MediaPlayer mp = MediaPlayer.create(this, R.raw.whistle);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				MediaPlayer mp2 = MediaPlayer.create(ScoopGameActivity.this, R.raw.instant_fail);
				mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
					}
				});					
				mp2.start();
			}
		});		
		mp.start();
		// Shows the fail overlay on the current layout before switching screens.
		InstantFailClass.getInstance(this,
				mainLayout, params);
		InstantFailClass.instantFailFunc();
		// clickCheckerTimer and activityChangerTimer are not cancelled here; onPause, which
		// follows finish, cancels them.
		activityTimer.cancel();
		myTimer.cancel();
		
			myTimer2.cancel();
		// Stops activityResetter from re-entering onCreate after a fail.
		instantFailBool = true;
		OpeningImageClass.activityhandler.cancel();
		instantFailIntent = new Intent(this, InstantFailActivity.class);
		// Tells InstantFailActivity which game failed.
		instantFailBundle.putString("activity_name", "scoop_game");
		instantFailIntent.putExtras(instantFailBundle);
		startActivity(instantFailIntent);
		finish();
		

	}

	/*
	 * TIMER FUNCTION TO UPDATE TIME AND SCORE AND END THE ACTIVITY
	 */

	public void startActivityTimerAndScore() {

		// Every 500 ms on the UI thread: nothing happens while OpeningImageClass.runningAnimation
		// is true; otherwise the display is refreshed, or the game ends once
		// ActivityEndTimerClass.runningActivity is false.
		activityTimer.schedule(new TimerTask() {

			@Override
			public void run() {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (OpeningImageClass.runningAnimation == false) {

							if (ActivityEndTimerClass.runningActivity == false) {
								// Both flags are set true so that a tick already posted to the UI
								// thread before the cancels does nothing and the scoring screen is
								// not started twice.
								OpeningImageClass.runningAnimation = true;
								ActivityEndTimerClass.runningActivity = true;
								
									myTimer.cancel();
								activityTimer.cancel();
								
								// The scoring screen receives the rounds won and this game's name.
								bundle.putInt("game_score", score);
								bundle.putString("activity_name",
										GAME_NAME + "");
								changeActivity.putExtras(bundle);

								startActivity(changeActivity);
								finish();

							} else {
								timerRunningBool = true;
								// Shows the current score and the elapsed time from
								// ActivityEndTimerClass in the four digit views.
								TimeAndScoreChanger.getInstance(score,
										(int) ActivityEndTimerClass.activityTime,
										(ImageView) findViewById(R.id.scoreFirstDigit),
										(ImageView) findViewById(R.id.scoreSecondDigit),
										(ImageView) findViewById(R.id.timerFirstDigit),
										(ImageView) findViewById(R.id.timerSecondDigit));
								TimeAndScoreChanger.setTime();
								TimeAndScoreChanger.setScore();

								// Stores the time so that setScoreAndTime, called on a round
								// restart, can read it back.
								SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_time", MODE_PRIVATE);
								SharedPreferencesClass.setSharedPreferencesTimer((int) ActivityEndTimerClass.activityTime);	
							}
						}

					}
				});

			}

		}, 0, 500);
	}

	/*
	 * RESETS THE ROUND AND RESTARTS THE ACTIVITY
	 */

	public void activityResetter() {

		// Called on the UI thread after a win: rebuilds per-round objects and zeroes the round
		// counters and drop positions before the new layout is built.
		initFunc();
		clickCounter = 0;
		redScoopsIterator = 0;
		blueScoopsIterator = 0;
		yellowScoopsIterator = 0;
		endingLimitYBlue = 0;
		activityEndTimer = 0;
		endingLimitYYellow = 0;
		endingLimitYRed = 0;
		isFalsed = false;
		if (instantFailBool == false && !isFinishing()) {
			// Re-enters onCreate as a plain call to rebuild the layout and listeners for a new
			// round. activityFirstRunCounter is already 1 at this point, so the else branch runs:
			// no opening animation and no second end-of-game timer. It is skipped once an instant
			// fail has started or the screen is finishing. onCreate acquires a new wake lock, so
			// this round's lock is released first.
			mWakeLock.release();
			onCreate(null);
		}
	}

	/*
	 * Reads the stored time and shows the current score and time
	 */
	public void setScoreAndTime() {
		// Each read is preceded by getInstance with the preference file it belongs to.
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_score", MODE_PRIVATE);
		SharedPreferencesClass
				.getSharedPreferencesScore("score");

		int hardestGameTime = 0;
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_time", MODE_PRIVATE);
		// The stored time, last written by the polling timer, is shown with the in-memory score.
		hardestGameTime = SharedPreferencesClass
				.getSharedPreferencesTime("time");
		TimeAndScoreChanger
				.getInstance(score, hardestGameTime,
						(ImageView) findViewById(R.id.scoreFirstDigit),
						(ImageView) findViewById(R.id.scoreSecondDigit),
						(ImageView) findViewById(R.id.timerFirstDigit),
						(ImageView) findViewById(R.id.timerSecondDigit));
		TimeAndScoreChanger.setTime();
		TimeAndScoreChanger.setScore();
	}

	/*
	 * CREATE OUTLINE SCOOPS FUNCTION
	 */

	public void createOutlineScoopsFunc() {

		// With three outline drawables the bounds are 1 and 3, so each column's target is 1, 2 or
		// 3.
		redRandomGenerationOutlines = randomNumberGeneratorFunc(1,
				scoopOutlines.length);
		yellowRandomGenerationOutlines = randomNumberGeneratorFunc(1,
				scoopOutlines.length);
		blueRandomGenerationOutlines = randomNumberGeneratorFunc(1,
				scoopOutlines.length);

		/*
		 * RED OUTLINE LOGIC CODE
		 */

		if (redRandomGenerationOutlines == 1) {
			// The outline image matches the target count.
			outlinesOfScoopsArrayRed.setImageResource(R.drawable.scoop_outline_one);
		} else if (redRandomGenerationOutlines == 2) {
			outlinesOfScoopsArrayRed.setImageResource(R.drawable.scoop_outline_two);
		} else if (redRandomGenerationOutlines == 3) {
			outlinesOfScoopsArrayRed.setImageResource(R.drawable.scoop_outline_three);
		} else if (redRandomGenerationOutlines == 4) {
			outlinesOfScoopsArrayRed.setImageResource(R.drawable.scoop_outline_four);
		} else if (redRandomGenerationOutlines == 5) {
			outlinesOfScoopsArrayRed.setImageResource(R.drawable.scoop_outline_five);
		}
		((LinearLayout) findViewById(R.id.redBarScoops))
				.addView(outlinesOfScoopsArrayRed);

		/*
		 * YELLOW OUTLINE LOGIC CODE
		 */

		if (yellowRandomGenerationOutlines == 1) {
			outlinesOfScoopsArrayYellow.setImageResource(R.drawable.scoop_outline_one);
		} else if (yellowRandomGenerationOutlines == 2) {
			outlinesOfScoopsArrayYellow.setImageResource(R.drawable.scoop_outline_two);
		} else if (yellowRandomGenerationOutlines == 3) {
			outlinesOfScoopsArrayYellow.setImageResource(R.drawable.scoop_outline_three);
		} else if (yellowRandomGenerationOutlines == 4) {
			outlinesOfScoopsArrayYellow.setImageResource(R.drawable.scoop_outline_four);
		} else if (yellowRandomGenerationOutlines == 5) {
			outlinesOfScoopsArrayYellow.setImageResource(R.drawable.scoop_outline_five);
		}
		((LinearLayout) findViewById(R.id.yellowBarScoops))
				.addView(outlinesOfScoopsArrayYellow);

		/*
		 * BLUE OUTLINE LOGIC CODE
		 */

		if (blueRandomGenerationOutlines == 1) {
			outlinesOfScoopsArrayBlue.setImageResource(R.drawable.scoop_outline_one);
		} else if (blueRandomGenerationOutlines == 2) {
			outlinesOfScoopsArrayBlue.setImageResource(R.drawable.scoop_outline_two);
		} else if (blueRandomGenerationOutlines == 3) {
			outlinesOfScoopsArrayBlue.setImageResource(R.drawable.scoop_outline_three);
		} else if (blueRandomGenerationOutlines == 4) {
			outlinesOfScoopsArrayBlue.setImageResource(R.drawable.scoop_outline_four);
		} else if (blueRandomGenerationOutlines == 5) {
			outlinesOfScoopsArrayBlue.setImageResource(R.drawable.scoop_outline_five);
		}
		((LinearLayout) findViewById(R.id.blueBarScoops))
				.addView(outlinesOfScoopsArrayBlue);

	}

	/*
	 * RANDOM GENERATOR FUNCTION
	 */
	Random randomOutlineGenerator;

	/**
	 * Returns a value from min to max inclusive, except that 0 is turned into 1: from (0, 4),
	 * draws of 0 and 1 both give 1, so the results run 1 to 4.
	 */
	public int randomNumberGeneratorFunc(int min, int max) {
		randomOutlineGenerator = new Random();
		int randomNum = randomOutlineGenerator.nextInt((max - min) + 1) + min;
		if (randomNum == 0) {
			randomNum = 1;
		}
		return randomNum;
	}

	/*
	 * TOAST FUNCTION
	 */

	public void showToast(String msg) {
		// Concatenating "" makes a null msg show as the text "null".
		Toast.makeText(getApplicationContext(), msg + "", Toast.LENGTH_LONG)
				.show();
	}

	/*
	 * BACK BUTTON HANDLING
	 */

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// The back key reaches the empty onBackPressed, and the super call also ends there, so
		// back does not close the game.
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			onBackPressed();
			break;
		}

		return super.onKeyDown(keycode, e);
	}

	@Override
	public void onBackPressed() {
		// back is ignored during the game
	}

	@Override
	protected void onPause() {
		// Leaving the screen ends the game: every timer and the opening handler are cancelled and
		// the activity finishes, with no resume.
		super.onPause();
		activityTimer.cancel();
		OpeningImageClass.activityhandler.cancel();
		myTimer2.cancel();
		myTimer.cancel();
		clickCheckerTimer.cancel();
		activityChangerTimer.cancel();
		finish();
	}

	/*
	 * REFRESH SHARED PREFERENCE FUNC
	 */

	public void onRefreshSharedPreferenceFunc() {
		// Reads the stored retry count for this game from the retries file.
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_retries", MODE_PRIVATE);
		int retries = SharedPreferencesClass
				.getSharedPreferencesRetries(GAME_NAME);

		if (retries > 0) {
			// Post-decrement: the first call writes 5 and leaves the field at 4, the next writes
			// 4.
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME,
					noOfRetries--);
		} else {
			// Out of retries: the count is pinned at 0 and the screen closes.
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 0);
			finish();
		}
	}

	/*
	 * MAIN SHARED PREFERENCE FUNC
	 */

	public void mainSharedPreferenceFunc() {

		// Marks this game's turn as 1 in the turns file, then resets its retries to 5 in the
		// retries file.
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_turns", MODE_PRIVATE);
		SharedPreferencesClass.setSharedPreferencesGameTurn(GAME_NAME, 1);
		SharedPreferencesClass.getSharedPreferencesGameTurn(GAME_NAME);
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_retries", MODE_PRIVATE);
		SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 5);
	}

}
