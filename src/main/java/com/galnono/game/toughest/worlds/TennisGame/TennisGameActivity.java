/*
 * Runs a catch-the-ball round: a fading "ready" image, then a "go" image, come before two
 * java.util.Timer loops. One loop moves five balls down the screen and tests them against a racket
 * dragged by the finger; the other counts elapsed time. Both loops do their view work through
 * runOnUiThread, so views change on the UI thread while scheduling runs on timer threads. Clearing
 * every ball advances a level and speeds the balls up, and the third cleared level or the clock
 * ends the round with the score. A ball that gets past the racket opens InstantFailActivity, and a
 * refresh button restarts the round in place while spending a retry kept in shared preferences.
 */
package com.galnono.game.toughest.worlds.TennisGame;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnono.game.toughest.worlds.Utils.ActivityEndTimerClass;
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

public class TennisGameActivity extends Activity{
	
	/**
	 * The five falling balls, moved and hit-tested in pixels through getX/getY and setX/setY.
	 */
	ImageView ballA,ballB,ballC,ballD,ballE,racket,handImageView;
	int width,height;
	int score = 0;
	int numbers;
	/**
	 * isSet makes the next tick place the balls again; setRacket lets only the first placement
	 * move the racket to its start spot.
	 */
	boolean isSet = true,setRacket = true;
	Random rand = new Random();
	/**
	 * Counts cleared waves; when it reaches 3 the round ends.
	 */
	int level = 0;
	/**
	 * Pixels each ball falls per tick, starting at 12. It is static, so every instance shares it,
	 * which is why onCreate and onDestroy set it back to 12.
	 */
	static int increment = 12;
	/**
	 * java.util.Timer cannot schedule again once cancelled, so timer gets a new Timer for every
	 * wave and after the go animation.
	 */
	Timer timer,activityTimer;
	Intent changeActivity,instantFailIntent;
	Bundle bundle,instantFailBundle;
	RelativeLayout mainLayout;
	ImageView readyImage,goImage,instantFailImageView;
	private TranslateAnimation animation;
	private boolean timerRunningBool = true;
	/**
	 * activityReseterFunc calls onCreate again on this same instance, so this is 0 only on the
	 * first pass.
	 */
	private int activityFirstRunCounter = 0;
	// timer that updates the elapsed game time
	private Timer myTimer2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
		
		setContentView(R.layout.activity_tenth_game_layout_main);
		changeActivity = new Intent(TennisGameActivity.this,GameScoringActivity.class);
		myTimer2 = new Timer();
		// Only the first onCreate seeds the turn and retry preferences, so a refresh does not set
		// retries back to 5.
		if(activityFirstRunCounter == 0){
			mainSharedPreferenceFunc();
		}
		extractedDigitsListScore = new ArrayList<>();
		extractedDigitsListTime = new ArrayList<>();
		activityFirstRunCounter++;
		//*** refresh button ***
		findViewById(R.id.refreshBtn).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				activityReseterFunc();
				onRefreshSharedPreferenceFunc();
			}
		});
		
		// Created here so that onDestroy and activityReseterFunc have a Timer to cancel even
		// before the go animation replaces it.
		timer = new Timer();
		mainLayout = (RelativeLayout)findViewById(R.id.RelativeLayout);
		readyImage = new ImageView(getApplicationContext());
		readyImage.setImageResource(R.drawable.ready);
		mainLayout.addView(readyImage);
		
		instantFailIntent = new Intent(TennisGameActivity.this,InstantFailActivity.class);
		bundle = new Bundle();
		instantFailBundle = new Bundle();
		handImageView = (ImageView)findViewById(R.id.handImageView);
		isSet = true;
		setRacket = true;
		rand = new Random();
		increment = 12;
		
		// code for animate hand to show user what to do ...
		animation = new TranslateAnimation(0, (float) getWindowManager().getDefaultDisplay().getWidth(),0, 0);
		animation.setDuration(3000);
		animation.setFillAfter(true);
		handImageView.startAnimation(animation);
		findViewById(R.id.pauseBtn).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "Pause Game" , Toast.LENGTH_LONG).show();				
			}
		});
		// fixed playfield width and height
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// These 720 and 1200 values become width and height for placement: the racket starts at x
		// 240 and y 950, and ball x is drawn from 0..519.
		params.height = 1200;
		params.width = 720;
		width = params.width;
		height = params.height;
		// reading object references
		ballA = (ImageView) findViewById(R.id.ivBall1);
		ballB = (ImageView) findViewById(R.id.ivBall2);
		ballC = (ImageView) findViewById(R.id.ivBall3);
		ballD = (ImageView) findViewById(R.id.ivBall4);
		ballE = (ImageView) findViewById(R.id.ivBall5);
		racket = (ImageView) findViewById(R.id.ivRacket);
		// Balls stay still until this chain of fades has finished and started the timers.
		openingAnimationFunc();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Back leaves the game; its balls and clock stop with it.
		timer.cancel();
		myTimer2.cancel();
		increment = 12;
	}
	
	
	public void showToast(String str) {
		Toast.makeText(getApplicationContext(), str + "", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Called from a timer thread, so the placement is posted to the UI thread.
	 */
	@TargetApi(11)
	public void setPositions() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (setRacket) {
					racket.setX(width / 3);
					racket.setY(height - 250);
					setRacket = false;
				}
				// randomGenerator(520) returns 0..519, which keeps each ball's left edge at least
				// 200 px from the right edge.
				ballA.setX(randomGenerator(width - 200) );
				ballB.setX(randomGenerator(width - 200) );
				ballC.setX(randomGenerator(width - 200));
				ballD.setX(randomGenerator(width - 200));
				ballE.setX(randomGenerator(width - 200));
				ballA.setY(0);
				// yFactor falls in 200..399 and stacks the balls above the screen; with 250, B
				// starts at -250, C at -500, D at -750 and E at -1000.
				int yFactor = rand.nextInt(200) + 200;
				Log.d("yFactor",  " " + yFactor);
				ballB.setY(0 - yFactor);
				ballC.setY(0 - 2 * yFactor);
				ballD.setY(0 - 3 * yFactor);
				ballE.setY(0 - 4 * yFactor);
				Log.d("Positions", racket.getX() +" : " + racket.getY());
			}
		});
	}
	
	/**
	 * Random.nextInt throws for a non-positive bound, so in must be above 0. The result is also
	 * stored in the numbers field.
	 */
	public float randomGenerator(int in) {
		numbers = rand.nextInt(in);
		return numbers;
	}
	
	@TargetApi(11)
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only the horizontal position follows the finger; the racket's left edge jumps to the
			// touch x and its y never changes.
			racket.setX(event.getX());
			break;
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		
		// Returning true consumes the gesture, so later move events in it keep arriving here.
		return true;
	}
	
	//**************** making of animation starting fade out ****************/
	
	public void openingAnimationFunc(){
		
		// The ready image fades, then a go image is added and fades, and only when that ends do
		// the ball and clock timers start.
		Animation ready = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		ready.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				
				readyImage.setVisibility(View.GONE);
				goImage = new ImageView(getApplicationContext());
				goImage.setImageResource(R.drawable.go);
				mainLayout.addView(goImage);
				Animation go = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
				go.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						goImage.setVisibility(View.GONE);
						timer = new Timer();
						// At 120 ms a tick and 12 px a tick, the first wave falls at 100 px/s.
						timer.schedule(new MyTimerTask(), 120, 120);
						//					checking activity time here!!!
						myTimer2 = new Timer();
					    // The first run happens at once and then every 1200 ms, each adding one to
					    // time; the check for time equal to 30 fires on the 31st run, 36 s after
					    // start.
					    myTimer2.schedule(new TimerTask() {          
					        @Override
					        public void run() {
					            ActivityChangerMethod();
					        }
					    }, 0L, 1200L);
					}
				});
				goImage.startAnimation(go);
			}
		});
		readyImage.startAnimation(ready);
	}
	
	//					checking activityTime
	
	public void startActivityTimerAndScore(){
		// Polls every 500 ms using static flags held by other classes. activityTimer must already
		// be a live Timer when this is called.
		activityTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// nothing to do while the opening animation is running
						if(OpeningImageClass.runningAnimation){
						}
						else if(!ActivityEndTimerClass.runningActivity){
							OpeningImageClass.runningAnimation = true;
							ActivityEndTimerClass.runningActivity = true;
							timer.cancel();
							//****************stop second timer**************************/
							myTimer2.cancel();
							activityTimer.cancel();        // cancel the activity timer ****
							bundle.putInt("game_score", score);
							bundle.putString("activity_name", "foot_game");
							changeActivity.putExtras(bundle);
							startActivity(changeActivity);
							finish();
							
						}
						else{
							timerRunningBool = true;
							// Hands the current score and the shared activity time to
							// TimeAndScoreChanger, which sets the four digit images.
							TimeAndScoreChanger.getInstance(score, (int)ActivityEndTimerClass.activityTime, (ImageView)findViewById(R.id.scoreFirstDigit),(ImageView)findViewById(R.id.scoreSecondDigit), (ImageView)findViewById(R.id.timerFirstDigit),(ImageView)findViewById(R.id.timerSecondDigit));
							TimeAndScoreChanger.setTime();
							TimeAndScoreChanger.setScore();
						}
					}
				});
			}
		}, 0,500);
	}
	
	/**
	 * One tick of a wave: it moves every ball, scores catches, checks for a miss, and starts the
	 * next wave or ends the round once all five are gone.
	 */
	@TargetApi(11)
	class MyTimerTask extends TimerTask {
		
		public void run() {
			// setPositions is posted to the UI thread before the move runnable below, so the new
			// placement is applied before the first step of the wave.
			if (isSet) {
				setPositions();
				isSet = false;
			}
			
			runOnUiThread(new Runnable() {
				public void run() {			
					
					// Hidden balls keep moving too; only the visibility tests below decide whether
					// they count.
					ballA.setY(ballA.getY() + increment);	
					ballB.setY(ballB.getY() + increment);
					ballC.setY(ballC.getY() + increment);
					ballD.setY(ballD.getY() + increment);
					ballE.setY(ballE.getY() + increment);
					
					//for A
					if (ballA.getVisibility() == View.VISIBLE && ballA.getX() >= racket.getX()
							&& ballA.getX() < racket.getX() + racket.getWidth()
							&& ballA.getY() >= racket.getY()) {
						// Caught when the ball's left edge lies in [racket x, racket x + racket
						// width) and its top is at or below the racket top. With the racket at x
						// 240 and 150 px wide, left edges 240..389 count.
						ballA.setVisibility(View. GONE );
						score++;
						setScoreGUI();
					}
					
					// A visible ball below the racket top (ball A) or more than 120 px below it (B
					// to E) ends the round as an instant fail. Ball A's catch test runs before
					// this check, and B to E are tested after it.
					if( ballA.getVisibility() == ImageView.VISIBLE && ballA.getY() > racket.getY() || 
						ballB.getVisibility() == ImageView.VISIBLE && ballB.getY() > racket.getY() + 120 || 
						ballC.getVisibility() == ImageView.VISIBLE && ballC.getY() > racket.getY() + 120 || 
						ballD.getVisibility() == ImageView.VISIBLE && ballD.getY() > racket.getY() + 120 || 
						ballE.getVisibility() == ImageView.VISIBLE && ballE.getY() > racket.getY() + 120 ) {
						instantFailBundle.putString("activity_name", "tennis_game");
						instantFailIntent.putExtras(instantFailBundle);
						startActivity(instantFailIntent);
						timer.cancel();
						myTimer2.cancel();
						finish();
						
					}
					
					//**for b
					if (ballB.getVisibility() == View.VISIBLE && ballB.getX() >= racket.getX()
							&& ballB.getX() < racket.getX() + racket.getWidth()
							&& ballB.getY() >= racket.getY()) {
						ballB.setVisibility(View. GONE );
						score++;
						setScoreGUI();
					}
					//*** for c
					if (ballC.getVisibility() == View.VISIBLE && ballC.getX() >= racket.getX()
							&& ballC.getX() < racket.getX() + racket.getWidth()
							&& ballC.getY() >= racket.getY()) {
						ballC.setVisibility(View. GONE );
						score++;
						setScoreGUI();
					}
					//***for d
					if (ballD.getVisibility() == View.VISIBLE && ballD.getX() >= racket.getX()
							&& ballD.getX() < racket.getX() + racket.getWidth()
							&& ballD.getY() >= racket.getY()) {
						ballD.setVisibility(View. GONE );
						score++;
						setScoreGUI();
					}
					//**for e
					if (ballE.getVisibility() == View.VISIBLE && ballE.getX() >= racket.getX()
							&& ballE.getX() < racket.getX() + racket.getWidth()
							&& ballE.getY() >= racket.getY()) {
						ballE.setVisibility(View. GONE );
						score++;
						setScoreGUI();
					}
					
					//*** cheking for visibility of balls ****************************************************//		
					if ( ballA.getVisibility() == ImageView.GONE
							&& ballB.getVisibility() == ImageView.GONE
							&& ballC.getVisibility() == ImageView.GONE
							&& ballD.getVisibility() == ImageView.GONE 
							&& ballE.getVisibility() == ImageView.GONE) {
						// All five balls are gone, so the wave is cleared.
						timer.cancel();
						++level;
						if (level < 3) {
							// Waves two and three move 17 and then 22 px a tick. The new timer
							// ticks every 80 ms, so the third wave falls at 275 px/s.
							increment += 5;
							// increase ball speed
							isSet = true;
							// The catch tests only match visible balls, so the balls must be shown
							// again for the next wave.
							ballA.setVisibility(View. VISIBLE );;
							ballB.setVisibility(View. VISIBLE );
							ballC.setVisibility(View. VISIBLE );
							ballD.setVisibility(View. VISIBLE );
							ballE.setVisibility(View. VISIBLE );
							timer = new Timer();
							timer.schedule(new MyTimerTask(), 80, 80);
						}			
						// The third cleared wave sends the score and the game tag to
						// GameScoringActivity.
						if (level == 3){
							timer.cancel();
							myTimer2.cancel();
							bundle.putInt("game_score", score);
							bundle.putString("activity_name", "tennis_game");
							changeActivity.putExtras(bundle);
							startActivity(changeActivity);
							finish();
						}			
					} // end of visible cheak ****************************************************************//			
				} // end of public void run() in timer task ...				
			}); // end of runnable ***********************************************************************//
		} // end of run() method of TimerTask ***************************************************************//
	}
	
	private ArrayList<Integer> extractedDigitsListScore;
	private ArrayList<Integer> extractedDigitsListTime;
	private int time = 0;
	/**
	 * Indexed by digit value, so digits[7] is the seven image.
	 */
	int[] digits = { R.drawable.zero, R.drawable.one, R.drawable.two,
			R.drawable.three, R.drawable.four, R.drawable.five,
			R.drawable.six, R.drawable.seven, R.drawable.eight,
			R.drawable.nine };
	/**
	 * Runs on the UI thread through ActivityChangerMethod, once per myTimer2 tick.
	 */
	private Runnable Timer_Activity = new Runnable() {
		 
		@Override
		public void run() {
			if(time==30){
				timer.cancel();
				myTimer2.cancel();
				bundle.putInt("game_score", score);
				bundle.putString("activity_name", "tennis_game");
				changeActivity.putExtras(bundle);
				startActivity(changeActivity);
				finish();
			}
			// Incrementing before extracting keeps time at 1 or more, so the digit list is never
			// empty below.
			time++;
			timeDigitExtractor(time);
			// 27 gives [2,7] and shows 2 then 7. A single digit such as 5 gives [5] and shows 0
			// then 5.
			if (extractedDigitsListTime.size() > 1) {
				((ImageView)findViewById(R.id.timerFirstDigit)).setImageResource(digits[extractedDigitsListTime.get(0)]);
				((ImageView)findViewById(R.id.timerSecondDigit)).setImageResource(digits[extractedDigitsListTime.get(1)]);
				// The extractor appends, so the list must be emptied after each use.
				extractedDigitsListTime.clear();
			} else {
				((ImageView)findViewById(R.id.timerFirstDigit)).setImageResource(digits[0]);
				((ImageView)findViewById(R.id.timerSecondDigit)).setImageResource(digits[extractedDigitsListTime.get(0)]);
				extractedDigitsListTime.clear();
			}
		}
	};
	String GAME_NAME = "tennis_game";
	private int noOfRetries = 5;
	/**
	 * Only called right after score++, so score is at least 1 and the list is never empty. For 123
	 * the list is [1,2,3], and only 1 and 2 are shown.
	 */
	private void setScoreGUI() {
		scoreDigitExtractor(score);
		if (extractedDigitsListScore.size() > 1) {
			((ImageView)findViewById(R.id.scoreFirstDigit)).setImageResource(digits[extractedDigitsListScore.get(0)]);
			((ImageView)findViewById(R.id.scoreSecondDigit)).setImageResource(digits[extractedDigitsListScore.get(1)]);
			extractedDigitsListScore.clear();
		} else {
			((ImageView)findViewById(R.id.scoreFirstDigit)).setImageResource(digits[0]);
			((ImageView)findViewById(R.id.scoreSecondDigit)).setImageResource(digits[extractedDigitsListScore.get(0)]);
			extractedDigitsListScore.clear();
		}
	}
	/**
	 * Pushes digits least significant first and then reverses them, so 45 gives [5,4] and then
	 * [4,5]. Zero adds nothing.
	 */
	public void scoreDigitExtractor(int number) {
		while (number > 0) {
			extractedDigitsListScore.add(number % 10);
			number /= 10;
		}
		Collections.reverse(extractedDigitsListScore);
	}
	public void timeDigitExtractor(int number) {
		while (number > 0) {
			extractedDigitsListTime.add(number % 10);
			number /= 10;
		}
		Collections.reverse(extractedDigitsListTime);
	}

	//****************instantFailFunc********************************//
	public void instantFailFunc(){
		
		// Shows the fail card and fades it out. When the fade ends, both timers stop and
		// InstantFailActivity opens tagged tennis_game.
		instantFailImageView = new ImageView(getApplicationContext());
		instantFailImageView.setImageResource(R.drawable.instant_fail_card);
		mainLayout.addView(instantFailImageView);
		Animation ready = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		ready.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				instantFailImageView.setVisibility(View.GONE);
				timer.cancel();
				myTimer2.cancel();
				instantFailBundle.putString("activity_name", "tennis_game");
				instantFailIntent.putExtras(instantFailBundle);
				startActivity(instantFailIntent);
				finish();
			}
		});
		instantFailImageView.startAnimation(ready);
	
	}
	
	/**
	 * Called from myTimer2's thread, so the clock update is passed to the UI thread.
	 */
	private void ActivityChangerMethod(){
		this.runOnUiThread(Timer_Activity);
	}
	
	public void onRefreshSharedPreferenceFunc(){
		//********************Refresh shared preference*****************/
		String game_name = "hardest_game_retries";
		SharedPreferencesClass.getInstance(getApplicationContext(), game_name, MODE_PRIVATE);		
		// The retry count is read and written under GAME_NAME after getInstance is called with the
		// "hardest_game_retries" name.
		if(SharedPreferencesClass.getSharedPreferencesRetries(GAME_NAME)>0){
			// The post-decrement stores the field's value before lowering it, so the first refresh
			// writes 5 and leaves the field at 4, the next writes 4, and so on.
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, this.noOfRetries--);			
		}
		else{

			// With no retries left, the button is disabled and the fail card runs, then 0 is
			// stored.
			this.findViewById(R.id.refreshBtn).setEnabled(false);
			instantFailFunc();
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 0);
		}
	}
	
	//*********************mains game activity************************/
	
	public void mainSharedPreferenceFunc(){
		// Seeds turn 1 under "hardest_game_turns", then retries 5 under "hardest_game_retries",
		// both keyed by GAME_NAME.
		String game_name = "hardest_game_turns";
		SharedPreferencesClass.getInstance(getApplicationContext(), game_name, MODE_PRIVATE);
		//**************set value = 1 of game turns**********************/
		SharedPreferencesClass.setSharedPreferencesGameTurn(GAME_NAME, 1);
		SharedPreferencesClass.getSharedPreferencesGameTurn(GAME_NAME);
		game_name = "hardest_game_retries";
		SharedPreferencesClass.getInstance(getApplicationContext(), game_name, MODE_PRIVATE);
		//**************set value = 5 of game retries**********************/
		SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 5);		
	}
	
	
	//**********important function for refresh button ... *****************************/
	public void activityReseterFunc(){
		// Clears the round's counters and stops both timers before onCreate runs again, so old
		// ticks do not move the new views.
		time = 0;
		score = 0;
		level = 0;
		timer.cancel();
		myTimer2.cancel();
		// Re-runs setup on this instance: the layout is inflated again, increment, isSet and
		// setRacket are reset, and the ready/go sequence plays again. Because
		// activityFirstRunCounter is now above 0, the preferences are left alone.
		onCreate(null);
	}
}
