/*
 * Runs a timed hand game: two randomly drawn hand images (closed punch, scissor, open hand) are
 * shown, and the player must tap the button whose number matches the outcome code (1 left wins, 2
 * draw, 3 right wins). onCreate builds the views and timers through initFunc, starts the opening
 * animation and the half-second activityTimer, then draws the first pair with changeImages. Each
 * tap runs ComputeResult on the shared SelectedImage1 and SelectedImage2 fields. A right answer
 * plays a sound, adds to score through rightAnimation and restarts the answer countdown; a wrong
 * one hands off to InstantFailActivity. activityTimer keeps the score and time digits current, and
 * once ActivityEndTimerClass reports the round over, it passes the score to GameScoringActivity.
 */
package com.galnono.game.toughest.worlds.RSPGame;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RSPGameActivity extends Activity {

	ImageView image1, image2;
	ImageButton b1, b2, b3;

	/**
	 * activityTimer drives the HUD and the end-of-round check. myTimer2 is the answer countdown
	 * and is replaced rather than reused, because a cancelled java.util.Timer cannot schedule
	 * again.
	 */
	Timer activityTimer,myTimer,myTimer2;
	Bundle bundle, dataBundle;
	Display display;
	Intent changeActivity;
	Random randomGenerator;

	private ArrayList<Integer> extractedDigitsListScore;
	private ArrayList<Integer> extractedDigitsListTime;

	RelativeLayout.LayoutParams params;

	
	/**
	 * SelectedImage1 and SelectedImage2 hold the drawn hands as 1 (closed punch), 2 (scissor) or 3
	 * (open hand); win holds the outcome code from ComputeResult, and score counts correct taps.
	 */
	int random = 0, SelectedImage2 = 0, SelectedImage1 = 0, win = 0,score=0;
	ImageView fastImage, wrongImage,readyImage,goImage;
	
	int activityChangerCounter=0;

	private ImageView pauseGame;
	private RelativeLayout mainLayout;

	/**
	 * Digit drawables indexed by digit value, so digits[7] is the image for 7.
	 */
	int digits[] = { R.drawable.zero, R.drawable.one, R.drawable.two,R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six,
			R.drawable.seven, R.drawable.eight, R.drawable.nine };

	/**
	 * Acquired in onCreate and released in onDestroy, keeping the screen fully on while the round
	 * runs.
	 */
	PowerManager.WakeLock mWakeLock;
	
	/**
	 * Counts half-second ticks of the answer countdown; reset to 0 on every new pair and every
	 * correct tap.
	 */
	private int activityChangerCounterInstantFail=0;
	int screenWidth=0,screenHeight=0;
	boolean isFalsed=false;
	
	private int activityFirstRunCounter=0;
	boolean activityResetBool=false,
			instantFailBool=false,
			timerRunningBool=false;
	
	int threadCounter=0;
	Intent instantFailIntent;
	Bundle instantFailBundle;
	
	 ImageView instantFailImageView;
	 boolean resetActivityBool=false;
	 
	 /**
	  * answer gates the countdown's timeout redraw, which only happens while it is false;
	  * answerCounter counts those redraws.
	  */
	 boolean answer=false;
	 int answerCounter=0;
	 
	 /**
	  * Key for the retries and turns entries in shared preferences.
	  */
	 private String GAME_NAME="rsp_game";
		private int noOfRetries=5;
	
	
	@Override
	protected void onDestroy() {
		// Pairs with the acquire in onCreate so the wake lock is not held after the activity is
		// gone.
		mWakeLock.release();
		super.onDestroy();
	}
	
	@TargetApi(13)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
		
		setContentView(R.layout.activity_second_game_layout_main);
		answer=false;
		isFalsed=true;
		
		//FOR KEEPING THE SCREEN ON
		PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = mgr.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();
		
		// initFunc must follow setContentView, because it looks up views. It must also precede the
		// opening animation and startActivityTimerAndScore, which use the params and timers it
		// creates.
		initFunc();
		OpeningImageClass.getInstance(RSPGameActivity.this, (RelativeLayout) findViewById(R.id.mainRspLayout),params);
		OpeningImageClass.openingAnimationFunc();
		startActivityTimerAndScore();
		findViewById(R.id.refreshBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is cleared first so a second tap cannot launch another copy, and the
				// timers are cancelled so they stop firing into the finished activity.
				if(OpeningImageClass.readyToRefreshBool==true){
					OpeningImageClass.readyToRefreshBool=false;
					activityTimer.cancel();
					myTimer.cancel();
					myTimer2.cancel();
					OpeningImageClass.activityhandler.cancel();
					startActivity(new Intent(RSPGameActivity.this, RSPGameActivity.class));
					finish();
				}
			}
		});
		
		// Draws the first pair and starts the answer countdown before any button can be tapped.
		changeImages();
		
		b1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// b1 is correct only for outcome 1, the left hand winning, e.g. left scissor
				// against right open hand.
				ComputeResult();

				if (win == 1) {
					final MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct);
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							mediaPlayer.stop();
					        mediaPlayer.release();
						}
					});
					mediaPlayer.start();
					
					// Restarts the countdown so the next pair gets the full answer window.
					myTimer2.cancel();
					timerFunctionForAnswer();
					
					answerCounter=0;
					activityChangerCounterInstantFail=0;
					answer=true;
					rightAnimation();
				} else {
					instantFailActivityFunc();
				}
				// Runs on both branches, so a new pair is drawn even after the fail screen has
				// been launched.
				changeImages();
			}
		});

		b2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ComputeResult();

				// b2 is correct only for outcome 2, a draw, e.g. both hands scissor.
				if (win == 2) {
					final MediaPlayer mediaPlayer = MediaPlayer.create(
							getApplicationContext(), R.raw.correct);
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							mediaPlayer.stop();
					        mediaPlayer.release();
						}
					});
					mediaPlayer.start();
					
					myTimer2.cancel();
					timerFunctionForAnswer();

					answer=true;
					activityChangerCounterInstantFail=0;
					answerCounter=0;
					rightAnimation();
				} else {
					instantFailActivityFunc();
				}
				changeImages();

			}
		});

		b3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ComputeResult();

				// b3 is correct only for outcome 3, the right hand winning, e.g. left closed punch
				// against right open hand.
				if (win == 3) {
					final MediaPlayer mediaPlayer = MediaPlayer.create(
							getApplicationContext(), R.raw.correct);
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							mediaPlayer.stop();
					        mediaPlayer.release();
						}
					});
					mediaPlayer.start();
					
					myTimer2.cancel();

					timerFunctionForAnswer();
					answer=true;
					
					answerCounter=0;
					activityChangerCounterInstantFail=0;
					rightAnimation();
				} else {
					instantFailActivityFunc();
				}
				changeImages();

			}
		});

	}

	public void startActivityTimerAndScore(){
		// The Timer thread ticks every 500 ms from the start; each tick hops to the UI thread
		// because view updates and activity launches must run there.
		activityTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Ticks do nothing while the opening animation runs, so the HUD starts
						// only after it.
						if(OpeningImageClass.runningAnimation==false){
							if(ActivityEndTimerClass.runningActivity==true){
								timerRunningBool=true;
								
								// Pushes the current score and the time held by
								// ActivityEndTimerClass, cut to int, to the four digit images.
								TimeAndScoreChanger.getInstance(score, (int) ActivityEndTimerClass.activityTime, 
										(ImageView)findViewById(R.id.scoreFirstDigit)
										, (ImageView)findViewById(R.id.scoreSecondDigit),
										(ImageView)findViewById(R.id.timerFirstDigit), 
										(ImageView)findViewById(R.id.timerSecondDigit));
								TimeAndScoreChanger.setTime();
								TimeAndScoreChanger.setScore();
							}else{
								// Setting runningAnimation true makes any tick already queued fail
								// the outer check, so the scoring screen is launched only once.
								OpeningImageClass.runningAnimation=true;
								ActivityEndTimerClass.runningActivity=true;
								myTimer.cancel();
								activityTimer.cancel();
								
								
								
								// The scoring screen receives the score as game_score and this
								// game's name as activity_name.
								bundle.putInt("game_score", score);
								bundle.putString("activity_name", new StringBuilder(String.valueOf(GAME_NAME)).toString());
								changeActivity.putExtras(bundle);
								startActivity(changeActivity);
								
								finish();
							}
						}
					}
				});
			}
		}, 0, 500);
	}
	//=================================================INSTANT FAIL SQUARE FUNCTION=================================================
		public void instantFailActivityFunc(){
			// The whistle plays first, and its completion listener starts the instant_fail sound;
			// each player is released when it finishes.
			MediaPlayer mp = MediaPlayer.create(RSPGameActivity.this, R.raw.whistle);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			    @Override
			    public void onCompletion(MediaPlayer mp) {
			        mp.release();
			        final MediaPlayer mp2 = MediaPlayer.create(RSPGameActivity.this, R.raw.instant_fail);
			        mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			        	@Override
			        	public void onCompletion(MediaPlayer mp) {
			                // now you can release the mediaplayer
			                mp.stop();
			                mp.release();
			        	}
			        });
			        mp2.start();
			    }
			});
			mp.start();
			InstantFailClass.getInstance(RSPGameActivity.this, mainLayout, params);
			InstantFailClass.instantFailFunc();
			
			// The HUD timer and opening handler stop here; the answer countdown is stopped by
			// onPause once finish takes effect.
			activityTimer.cancel();
			instantFailIntent=new Intent(RSPGameActivity.this, InstantFailActivity.class);
			OpeningImageClass.activityhandler.cancel();
			Log.e("Instant Fail", "Failed");
			instantFailBundle.putString("activity_name", "rsp_game");
			instantFailIntent.putExtras(instantFailBundle);
			startActivity(instantFailIntent);
			finish();
		}
		
		
	//============================================= SCORE AND TIME FUNCTIONS, SHOW TOAST FUNCTION AND INIT FUNCTIONS======================================

	public void scoreDigitExtractor(int num) {

		// Collects digits lowest first, then reverses the whole list: 305 gives 5, 0, 3 and then
		// 3, 0, 5. Zero or a negative number adds nothing. The list must be empty on entry, since
		// the reversal also flips anything already in it.
		while (num > 0) {

			extractedDigitsListScore.add(num % 10);
			num = num / 10;

		}
		Collections.reverse(extractedDigitsListScore);
	}

	public void timeDigitExtractor(int num) {

		// Same digit split as scoreDigitExtractor, into the time list.
		while (num > 0) {

			extractedDigitsListTime.add(num % 10);
			num = num / 10;

		}
		Collections.reverse(extractedDigitsListTime);
	}

	public void showToast(String message) {
		Toast.makeText(getApplicationContext(),
				new StringBuilder(String.valueOf(message)).toString(),
				Toast.LENGTH_LONG).show();
	}

	public void initFunc() {
		image1 = (ImageView) findViewById(R.id.leftImage);
		image2 = (ImageView) findViewById(R.id.rightImage);
		b1 = (ImageButton) findViewById(R.id.redWinsBtn);
		b2 = (ImageButton) findViewById(R.id.yellowWinsBtn);
		b3 = (ImageButton) findViewById(R.id.blueBtnWins);

		randomGenerator = new Random();
		// All three timers exist from here on, so the cancel calls in onPause and the refresh
		// handler always have an object to act on.
		activityTimer=new Timer();
		myTimer=new Timer();
		myTimer2 = new Timer();
		
		bundle = new Bundle();
		dataBundle = new Bundle();

		display = getWindowManager().getDefaultDisplay();
		
		screenWidth=display.getWidth();
		screenHeight=display.getHeight();
		instantFailBundle = new Bundle();
		
		// Wrap-content params centred both ways, shared by the opening, fail and feedback images
		// added to mainLayout.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		changeActivity = new Intent(RSPGameActivity.this,
				GameScoringActivity.class);
		instantFailIntent=new Intent(RSPGameActivity.this, InstantFailActivity.class);
		
		mainLayout = (RelativeLayout)findViewById(R.id.mainRspLayout);
		
		extractedDigitsListScore = new ArrayList<Integer>();
		extractedDigitsListTime = new ArrayList<Integer>();
		
		
	}

	/**
	 * Gives 1 when the left hand beats the right, 3 when the right beats the left, and 2 when they
	 * match. Closed punch beats scissor, scissor beats open hand, and open hand beats closed
	 * punch; e.g. SelectedImage1 2 with SelectedImage2 1 gives 3. A SelectedImage1 outside 1 to 3
	 * would leave win unchanged.
	 */
	public void ComputeResult() {
		if (SelectedImage1 == 1) {
			if (SelectedImage1 == 1 && SelectedImage2 == 2) {
				win = 1;
			} else if (SelectedImage1 == 1 && SelectedImage2 == 3) {
				win = 3;
			} else {
				win = 2;
			}
		}

		if (SelectedImage1 == 2) {
			if (SelectedImage1 == 2 && SelectedImage2 == 1) {
				win = 3;
			} else if (SelectedImage1 == 2 && SelectedImage2 == 3) {
				win = 1;
			} else {
				win = 2;
			}
		}
		if (SelectedImage1 == 3) {
			if (SelectedImage1 == 3 && SelectedImage2 == 1) {
				win = 1;
			} else if (SelectedImage1 == 3 && SelectedImage2 == 2) {
				win = 3;
			} else {
				win = 2;
			}
		}
	}

	public void changeImages() {
		// Marks the new pair as handled and restarts the answer countdown before drawing the
		// hands.
		answer=true;
		activityChangerCounterInstantFail=0;
		timerFunctionForAnswer();
		// Each side is drawn independently, so a draw comes up about one time in three.
		SelectedImage1 = showRandomInteger(1, 3, randomGenerator);
		SelectedImage2 = showRandomInteger(1, 3, randomGenerator);

		if (SelectedImage1 == 1) {
			image1.setImageResource(R.drawable.rsp_game_left_punch_closed);
		}

		if (SelectedImage1 == 2) {
			image1.setImageResource(R.drawable.rsp_game_left_scissor);
		}

		if (SelectedImage1 == 3) {
			image1.setImageResource(R.drawable.rsp_game_left_hand);
		}

		if (SelectedImage2 == 1) {
			image2.setImageResource(R.drawable.rsp_game_right_punch);
		}

		if (SelectedImage2 == 2) {
			image2.setImageResource(R.drawable.rsp_game_right_scissor);
		}

		if (SelectedImage2 == 3) {
			image2.setImageResource(R.drawable.rsp_game_right_hand);
		}

	}

	private static int showRandomInteger(int aStart, int aEnd, Random aRandom) {
		if (aStart > aEnd) {
			throw new IllegalArgumentException("Start cannot exceed End.");
		}
		// Scales nextDouble, which lies in [0, 1), over the range width. For 1 to 3 the width is
		// 3, so 0.7 gives 2.1, truncated to 2, plus 1 gives 3. Long arithmetic stops the width
		// from overflowing for bounds spanning the whole int range.
		long range = (long) aEnd - (long) aStart + 1;
		long fraction = (long) (range * aRandom.nextDouble());
		int randomNumber = (int) (fraction + aStart);
		return randomNumber;
	}

	public void timerFunctionForAnswer(){
		 
		// The countdown that it replaces stops first, so only one runs.
		myTimer2.cancel();
		// A cancelled Timer cannot accept new tasks, so a new one is built on every restart.
		myTimer2=new Timer();
			myTimer2.schedule(new TimerTask() {
			
			@Override
			public void run() {
					
					// Ticks start at once, every 500 ms: the counter reaches 5 at 2 s, and the
					// tick at 2.5 s resets it and runs the timeout check. After that the cycle
					// repeats every 3 s unless a tap or new pair resets the counter.
					if(activityChangerCounterInstantFail<5){
						activityChangerCounterInstantFail++;
					}
					else if(activityChangerCounterInstantFail==5){
						
						activityChangerCounterInstantFail=0;
						
						runOnUiThread(new Runnable() {
							private String GAME_NAME = "rsp_game";

							@Override
							public void run() {
								
								
								// The timeout redraw and the answerCounter increment only happen
								// while answer is still false.
								if(answer==false){
									
									answer=true;
									changeImages();
									answerCounter++;
								}
								
							}
						});
					}
				
			}
		}, 0,500);	
		
}
		
		public void onRefreshSharedPreferenceFunc(){

			// When the stored count is above 0, the field's value is written and then decremented,
			// so successive calls write 5, 4, 3 and so on; otherwise 0 is written.
			SharedPreferencesClass.getInstance(getApplicationContext(),"hardest_game_retries", MODE_PRIVATE);
			if(SharedPreferencesClass.getSharedPreferencesRetries(GAME_NAME)>0){
				SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, noOfRetries--);
			}
			else{
				SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 0);
			}
			
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is routed to the empty onBackPressed so it cannot close the round; other keys
			// get default handling.
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				onBackPressed();
				break;
			}
			return super.onKeyDown(keyCode, event);
		}
		
		@Override
		public void onBackPressed() {
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			// Every timer and the opening handler stop and the activity finishes, so leaving the
			// screen ends the round rather than pausing it.
			activityTimer.cancel();
			OpeningImageClass.activityhandler.cancel();
			myTimer.cancel();
			myTimer2.cancel();
			finish();
		}
		
		public void mainSharedPreferenceFunc(){
			 
			// Writes turn 1 to the turns file and reads it back. getInstance is then called again
			// with the retries file name before the retries are reset to 5.
			SharedPreferencesClass.getInstance(getApplicationContext(),"hardest_game_turns", MODE_PRIVATE);
			
			SharedPreferencesClass.setSharedPreferencesGameTurn(GAME_NAME, 1);
			SharedPreferencesClass.getSharedPreferencesGameTurn(GAME_NAME);
			
			SharedPreferencesClass.getInstance(getApplicationContext(),"hardest_game_retries", MODE_PRIVATE);
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 5);
			
		}
		
		public void activityReseterFunc(){
			// Zeroes score and stops the HUD timer if it was running. It clears runningAnimation
			// so HUD ticks are not skipped, then runs onCreate again to rebuild views, timers and
			// the first pair.
			score=0;
			
			if(timerRunningBool==true){
				timerRunningBool=false;
				activityTimer.cancel();
				myTimer.cancel();
				
			}
			activityResetBool=true;
			OpeningImageClass.runningAnimation=false;
			onCreate(null);
		}
		
		public void rightAnimation(){
			// Adds a centred fast image that fades out; when the fade ends, the image is hidden
			// and blanked but left in mainLayout. The score increment below is where a correct
			// answer counts.
			fastImage = new ImageView(getApplicationContext());
			fastImage.setImageResource(R.drawable.fast);
			mainLayout.addView(fastImage,params);
			
			Animation ready = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
			 ready.setAnimationListener(new Animation.AnimationListener() {
			      
			     @Override
			     public void onAnimationEnd(Animation animation) {
			    	 fastImage.setVisibility(View.GONE);
			    	 fastImage.setImageResource(R.drawable.transparent);
			     }

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
			 });
			 fastImage.startAnimation(ready);
			 
			 score++;
		}
		
		public void wrongAnimation(){
			// Same fade as rightAnimation but with the wrong image, and no score change.
			wrongImage = new ImageView(getApplicationContext());
			wrongImage.setImageResource(R.drawable.wrong);
			mainLayout.addView(wrongImage,params);
			
			Animation ready = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
			 ready.setAnimationListener(new Animation.AnimationListener() {
			      
			     @Override
			     public void onAnimationEnd(Animation animation) {
			    	 wrongImage.setVisibility(View.GONE);
			    	 
			    	 // Removal is posted to the UI thread from a new thread, so it runs after the
			    	 // animation-end callback has returned rather than inside it.
			    	 Thread runnable31=new Thread(new Runnable() {
							
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										mainLayout.removeView(wrongImage);
									}
								});
							
							}
						});
					 	runnable31.start();
			     }

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
			 });
			 wrongImage.startAnimation(ready);
			 
					
		}
		

}
