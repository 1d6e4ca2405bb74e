/*
 * Runs a timed slapping mini-game on one screen: after a fading ready and go sequence, a
 * once-per-second timer shows the elapsed seconds as two digit images, and each tap on the slap
 * button plays a sound, swaps the character picture and adds one to the score. Pressing done with
 * exactly 37 slaps, or the clock reaching 30 seconds, sends the score and game name to the scoring
 * screen. A 38th slap, or done at any other count, shows a fading fail card and then opens the
 * fail screen. The refresh button resets the counters, re-runs onCreate and lowers a stored retry
 * count, and the round fails once that count reaches zero.
 */
package com.galnono.game.toughest.worlds.SlapGame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.galnono.game.toughest.worlds.Utils.SharedPreferencesClass;
import com.veltezo.game.toughest.worlds.Main.GameScoringActivity;
import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class SlapGameActivity extends Activity implements OnClickListener{

	/**
	 * Slap count. A slap at 37 or more fails the game instead of counting, so this value never
	 * goes above 37.
	 */
	int score;
	Timer myTimer;
	Timer myTimer2;
	/**
	 * Counts onCreate runs on this instance; only the first run seeds the stored turn and retry
	 * values, so a refresh that re-runs onCreate leaves them alone.
	 */
	private int activityFirstRunCounter = 0;
	/**
	 * Elapsed seconds shown by the clock; it is set to 31 after the 30-second hand-off so that
	 * later timer ticks do nothing.
	 */
	private int activityChangerCounter = 0;
	ImageView btn1 , btn2 , goImage, character;
	private Intent changeActivity;
	private Bundle bundle;
	private Bundle dataBundle;
	/**
	 * Scratch list that timeDigitExtractor fills with the most significant digit first; it is
	 * cleared after each display update.
	 */
	private ArrayList<Integer> extractedDigitsListTime;
	/**
	 * Indexed by a digit from 0 to 9 to get that digit's image.
	 */
	int[] digits = new int[]{R.drawable.zero, R.drawable.one, R.drawable.two, R.drawable.three,
			R.drawable.four, R.drawable.five, R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine};
	ImageView readyImage;
	private RelativeLayout mainLayout;
	/**
	 * Guards the success path so that repeated done taps at 37 start the scoring screen only once.
	 */
	boolean isFalsed = true;
	/**
	 * Alternates between 0 and 1 so that consecutive slaps switch between two character pictures.
	 */
	int slapCounter = 0;
	private ImageView instantFailImageView;
	private RelativeLayout.LayoutParams params;
	private Intent instantFailIntent;
	private Bundle instantFailBundle;
	WakeLock mWakeLock;
	private String GAME_NAME = "slap_game";
	/**
	 * Value written to the stored retries on the next refresh; it is decremented after each write.
	 */
	private int noOfRetries = 5;

	@Override
	protected void onDestroy() {
		// Balances the acquire in onCreate.
		mWakeLock.release();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		setContentView(R.layout.activity_sixth_game_layout_main);


		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// FULL_WAKE_LOCK keeps the screen on during the timed round.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");

		mWakeLock.acquire();

		isFalsed = true;
		
		if(activityFirstRunCounter == 0)
			mainSharedPreferenceFunc();

		extractedDigitsListTime = new ArrayList<>();
		activityFirstRunCounter++;
		// New timers are needed on every run, including a refresh, because a cancelled
		// java.util.Timer rejects new tasks.
		myTimer = new Timer();
		myTimer2 = new Timer();
		changeActivity = new Intent(this, GameScoringActivity.class);
		// One LayoutParams, centred both ways, is reused for the ready, go and fail images.
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		instantFailIntent = new Intent(this, InstantFailActivity.class);
		instantFailBundle = new Bundle();
		bundle = new Bundle();
		dataBundle = new Bundle();
		mainLayout = (RelativeLayout) findViewById(R.id.mainSlapLayout);
		readyImage = new ImageView(getApplicationContext());
		readyImage.setImageResource(R.drawable.ready);	
		mainLayout.addView(readyImage, params);
		
		openingAnimationFunc();
		
		// The reset runs first so onCreate rebuilds the screen and timers; the retry check that
		// follows may then fail the fresh round.
		findViewById(R.id.refreshBtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activityReseterFunc();
				onRefreshSharedPreferenceFunc();

			}
		});
		btn1 = (ImageView) findViewById(R.id.slap_slap);
		btn2 = (ImageView) findViewById(R.id.slap_done);
		character = (ImageView) findViewById(R.id.characteImageView);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);


	}
	public void showToast(String msg)
	{
		// Concatenating an empty string turns a null message into the text "null".
		Toast.makeText(getApplicationContext(), msg+"", Toast.LENGTH_LONG).show();
	}
	@Override
	public void onClick(View v) {

		switch(v.getId())
		{

		case R.id.slap_slap:

			// Because score cannot exceed 37, this branch fires on the 38th slap.
			if(score >= 37)
			{
				
				MediaPlayer mp = MediaPlayer.create(SlapGameActivity.this, R.raw.whistle);
				mp.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
						// The fail sound is chained to start only after the whistle finishes, and
						// each player is released in its own completion callback.
						final MediaPlayer mp2 = MediaPlayer.create(SlapGameActivity.this, R.raw.instant_fail);
						mp2.setOnCompletionListener(new OnCompletionListener() {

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
				// One fail: neither a further slap nor Done counts once the limit is passed.
				btn1.setEnabled(false);
				btn2.setEnabled(false);

				instantFailImageView = new ImageView(getApplicationContext());
				instantFailImageView.setImageResource(R.drawable.instant_fail_card);	
				mainLayout.addView(instantFailImageView, params);


				Animation ready = AnimationUtils.loadAnimation(getApplicationContext(), 
						R.anim.fade_out);

				ready.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						instantFailImageView.setVisibility(View.GONE);
						// The removal is posted instead of done inline so that it runs after this
						// animation callback has returned.
						Handler handler = new Handler();
						handler.post(new Runnable() {

							@Override
							public void run() {
								mainLayout.removeView(instantFailImageView);

							}

						});

						// The timers stop before leaving so that no later clock tick can start the
						// scoring screen.
						myTimer.cancel();
						myTimer2.cancel();
						instantFailBundle.putString("activity_name", GAME_NAME);
						instantFailIntent.putExtras(instantFailBundle);
						startActivity(instantFailIntent);	

					}
				});		

				instantFailImageView.startAnimation(ready);


			}
			else
			{
				MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.slap);
				mp.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
					}
				});
				mp.start();

				// Example: slaps one, two and three show character2, character3 and character2 in
				// turn.
				if(slapCounter == 0)
				{
					character.setImageResource(R.drawable.slap_character2);
					slapCounter++;
					
				}
				else
				{
					character.setImageResource(R.drawable.slap_character3);
					slapCounter = 0;
				}
				score++;
				String.valueOf(score);
			}


			break;
		case R.id.slap_done:
			
			// Only an exact 37 succeeds. For example, done at 36 stops the clock and shows the
			// fail card.
			if(score == 37)
			{
				if(isFalsed)
				{
					isFalsed = false;
					myTimer.cancel();
					myTimer2.cancel();
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", GAME_NAME);
					changeActivity.putExtras(bundle);
					startActivity(changeActivity);
					score = 0;	
				}
			}
			else
			{
				myTimer.cancel();
				myTimer2.cancel();
				instantFailFunc();
			}
			break;

		}

	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to the empty onBackPressed below.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// back button is disabled in this game
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends the round: the timers stop and the activity finishes, so coming
		// back starts fresh.
		myTimer2.cancel();
		myTimer.cancel();
		finish();
	}


	/**
	 * Chains three stages. The ready image fades while both buttons are disabled, then a go image
	 * fades, then the scream plays, the clock starts and the buttons are enabled, so play cannot
	 * begin before the go fade ends.
	 */
	public void openingAnimationFunc(){
		Animation ready = AnimationUtils.loadAnimation(getApplicationContext(), 
				R.anim.fade_out);

		ready.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				btn1.setEnabled(false);
				btn2.setEnabled(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				readyImage.setVisibility(View.GONE);
				Handler handler = new Handler();
				handler.post(new Runnable() {

					@Override
					public void run() {
						mainLayout.removeView(readyImage);

					}

				});


				goImage = new ImageView(getApplicationContext());
				goImage.setImageResource(R.drawable.go);	
				mainLayout.addView(goImage, params);


				Animation go = AnimationUtils.loadAnimation(getApplicationContext(), 
						R.anim.fade_out);

				go.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						goImage.setVisibility(View.GONE);

						final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.scream);
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.stop();
								mp.release();
							}
						});
						
						mp.start();


						Handler handler = new Handler();
						handler.post(new Runnable() {

							@Override
							public void run() {
								mainLayout.removeView(goImage);


							}

						});


						// one tick per second: update the timer digits, and after 30 seconds show the result
						myTimer.schedule(new TimerTask() {

							@Override
							public void run() {
								// This runs on the Timer thread, so the counter is increased here
								// and every view change goes through runOnUiThread.
								if(activityChangerCounter < 30)
								{
									activityChangerCounter++;

									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											// Example: 12 gives [1, 2], which fills both digit
											// images. 7 gives [7], so the first image shows 0 and
											// the second shows 7.
											timeDigitExtractor(activityChangerCounter);

											if(extractedDigitsListTime.size() > 1)
											{
												((ImageView)findViewById(R.id.timerFirstDigit)).setImageResource(digits[extractedDigitsListTime.get(0)]);
												((ImageView)findViewById(R.id.timerSecondDigit)).setImageResource(digits[extractedDigitsListTime.get(1)]);
												extractedDigitsListTime.clear();

											}
											else
											{
												if(activityChangerCounter == 0)
												{
													((ImageView)findViewById(R.id.timerFirstDigit)).setImageResource(digits[0]);
													((ImageView)findViewById(R.id.timerSecondDigit)).setImageResource(digits[0]);
													extractedDigitsListTime.clear();
												}
												else
												{
													((ImageView)findViewById(R.id.timerFirstDigit)).setImageResource(digits[0]);
													((ImageView)findViewById(R.id.timerSecondDigit)).setImageResource(digits[extractedDigitsListTime.get(0)]);
													extractedDigitsListTime.clear();
												}

											}
										}
									});
								} 
								else
								{
									// Reached on the tick after the counter hits 30, about 30
									// seconds after the go fade ends. Setting 31 before posting
									// stops later ticks from starting the scoring screen again.
									if(activityChangerCounter == 30)
									{

										activityChangerCounter = 31;
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												myTimer.cancel();
												dataBundle.putInt("game_score", score);
												dataBundle.putString("activity_name", GAME_NAME);
												changeActivity.putExtras(dataBundle);
												startActivity(changeActivity);
												finish();

											}
										});

									}
								}

							}
						}, 0, 1000);

						// The buttons are enabled only once the clock is scheduled, so every slap
						// falls inside the timed round.
						btn1.setEnabled(true);
						btn2.setEnabled(true);

					}
				});


				goImage.startAnimation(go);

			}
		});

		readyImage.startAnimation(ready);


	}

	/**
	 * Pushes digits least significant first and then reverses them. For example, 30 becomes [0, 3]
	 * and then [3, 0]. For 0 or a negative n nothing is added, and the list must be empty on
	 * entry.
	 */
	public void timeDigitExtractor(int n)
	{
		while(n > 0){
			int digit = n%10;
			extractedDigitsListTime.add(digit);
			n /= 10;
		}

		Collections.reverse(extractedDigitsListTime);

	}


	/**
	 * Stops both timers and disables both buttons, then fades the fail card. When the fade ends it
	 * starts the fail screen with this game's name and finishes this activity.
	 */
	public void instantFailFunc()
	{
		myTimer.cancel();
		myTimer2.cancel();
		btn1.setEnabled(false);
		btn2.setEnabled(false);

		instantFailImageView = new ImageView(getApplicationContext());
		instantFailImageView.setImageResource(R.drawable.instant_fail_card);	
		mainLayout.addView(instantFailImageView, params);


		Animation ready = AnimationUtils.loadAnimation(getApplicationContext(), 
				R.anim.fade_out);

		ready.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				instantFailImageView.setVisibility(View.GONE);

				// Timer.cancel has no effect on a timer that is already cancelled, so the repeated
				// cancels change nothing.
				myTimer.cancel();
				instantFailBundle.putString("activity_name", GAME_NAME);
				instantFailIntent.putExtras(instantFailBundle);

				startActivity(instantFailIntent);
				finish();


			}
		});		

		instantFailImageView.startAnimation(ready);
	}


	/**
	 * Reads this game's stored retries. While they are above zero, each refresh writes the field
	 * value. For example, with a start of 5, successive refreshes read 5, 5, 4, 3, 2, 1 and write
	 * 5, 4, 3, 2, 1, 0, and the seventh refresh reads 0 and fails.
	 */
	public void onRefreshSharedPreferenceFunc()
	{
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_retries", MODE_PRIVATE);
		int retryCounter = SharedPreferencesClass.getSharedPreferencesRetries(GAME_NAME);

		if(retryCounter > 0)
		{
			// The post-decrement stores the current field value and only then lowers the field by
			// one.
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, noOfRetries--);
		}
		else
		{
			// At zero, the refresh button is disabled, the fresh round fails and zero is written
			// again.
			findViewById(R.id.refreshBtn).setEnabled(false);
			instantFailFunc();
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 0);
		}
	}

	/**
	 * Seeds this game's stored turn as 1 and its retries as 5. Each block first calls getInstance
	 * with the preference file name for the static calls that follow it.
	 */
	public void mainSharedPreferenceFunc()
	{
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_turns", MODE_PRIVATE);
		SharedPreferencesClass.setSharedPreferencesGameTurn(GAME_NAME, 1);
		SharedPreferencesClass.getSharedPreferencesGameTurn(GAME_NAME);

		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_retries", MODE_PRIVATE);
		SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 5);
	}

	/**
	 * Puts the counters back to zero and re-runs onCreate on this same instance. That inflates the
	 * layout again, creates new timers and a new wake lock, and replays the ready and go sequence.
	 */
	public void activityReseterFunc()
	{
		// onCreate acquires a new wake lock, so this instance's lock is released first.
		mWakeLock.release();
		slapCounter = 0;
		score = 0;
		// Any running clock is stopped before onCreate replaces the timer fields, so an old tick
		// cannot act on the new round.
		myTimer.cancel();
		myTimer2.cancel();
		activityChangerCounter = 0;
		myTimer2.cancel();
		onCreate(null);
	}
}
