/*
 * Runs a 30-second sorting round: a random list of 0s and 1s is shown as a queue of three figures,
 * and the player taps whichever of two door buttons matches the figure at the front. onCreate
 * builds the views, starts the ready/go animation that starts the one-second timer, fills the list
 * and draws the first queue and doors. Each correct tap advances the queue, reshuffles the doors
 * and redraws the two-digit score; a wrong tap stops the timer and opens the fail screen. When the
 * timer reaches 30 the score and GAME_NAME go to the scoring screen. The refresh button restarts
 * the round by calling onCreate again and lowers the stored retry count.
 */
package com.galnono.game.toughest.worlds.MaleFemGame;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnono.game.toughest.worlds.Utils.SharedPreferencesClass;
import com.veltezo.game.toughest.worlds.Main.GameScoringActivity;
import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class MaleFemaleGameActivity extends Activity{
	
	/**
	 * Not final: activityResetHelper writes these back to 0 and 1 on every restart.
	 */
	private static int MALE = 0;
	private static int FEMALE = 1;
	private Bundle bundle;
	/**
	 * Value (MALE or FEMALE) that button A stands for in the current turn; butB always holds the
	 * other one.
	 */
	int butA;
	int butB;
	private Intent changeActivity;
	ArrayList<Integer> extractedDigitsListScore;
	ArrayList<Integer> extractedDigitsListTime;
	ImageView goImage;
	ImageView imgView1;
	ImageView imgView2;
	ImageView imgView3;
	ImageView imgViewA;
	ImageView imgViewB;
	Bundle	instantFailBundle;
	private ImageView instantFailImageView;
	Intent instantFailIntent;
	/**
	 * Index of the queue's front entry in mafeList; it grows by one per correct tap and is wrapped
	 * with % mafeSize when read.
	 */
	int location;
	Vector<Integer> mafeList;
	RelativeLayout mainLayout;
	
	private Timer myTimer;
	
	RelativeLayout.LayoutParams params;
	ImageView readyImage;
	private int time;
	/**
	 * Value of the figure at the front of the queue, which the tapped button must equal.
	 */
	int view;
	private String GAME_NAME = "male_fem_game";
	int RETRIES = 5;
	int gameStatus = 0;
	int mafeSize = 20;
	int activityFirstRunCounter = 0;
	int score = 0;
	/**
	 * Set in onCreate and cleared at the first tick that reaches 30, so the scoring screen is
	 * launched only once per run.
	 */
	boolean isFalsed = false;
	
	
	/**
	 * Digit images by value, so digits[d] draws the digit d.
	 */
	int[] digits = {R.drawable.zero, R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine};

	int noOfRetries = 5;
	private int timecheck = 0;
	
	@Override
	protected void onResume() {
	super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ninth_game_layout_main);
		
		// activityFirstRunCounter is an instance field, so after a refresh it is already 1 and the
		// stored turn and retry values are not reset again.
		isFalsed = true;
		if(activityFirstRunCounter == 0)
			mainSharedPreferenceFunc();
		activityFirstRunCounter++;
		// Replaced by a new Timer when the go animation ends; this one only makes sure cancel()
		// has an object before then.
		myTimer = new Timer();
		extractedDigitsListScore = new ArrayList<Integer>();
		extractedDigitsListTime = new ArrayList<Integer>();
		imgViewA = (ImageView) findViewById(R.id.imageView1);
		imgViewB = (ImageView) findViewById(R.id.imageView2);
		imgView1 = (ImageView) findViewById(R.id.view3);
		imgView2 = (ImageView) findViewById(R.id.view2);
		imgView3 = (ImageView) findViewById(R.id.view1);
		instantFailBundle = new Bundle();
		bundle = new Bundle();
		changeActivity = new Intent(this,GameScoringActivity.class);
		mainLayout = (RelativeLayout) findViewById(R.id.readyGoLayout);
		mafeList = new Vector<Integer>();
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT); 
		params.addRule(RelativeLayout.CENTER_VERTICAL);     
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		readyImage = new ImageView(getApplicationContext());
		readyImage.setImageResource(R.drawable.ready);
		mainLayout.addView(readyImage, params);
		
		openingAnimationFunc();
		
		location = 0;
		instantFailIntent = new Intent(this, InstantFailActivity.class);
		
		findViewById(R.id.refreshBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activityResetHelper();
				onRefreshSharedPreferenceFunc();
			}
		});
		
		// The list must exist before addPollQueue reads it; selectRandButton draws the doors
		// first.
		generateRandList();
		selectRandButton();
		addPollQueue();
	}
	
	public void generateRandList(){
		
		int person;
		
		for(int i=0;i<mafeSize;i++){
			// The sum falls in 1..99, so % 2 gives 0 (MALE) or 1 (FEMALE).
			person = (int) (1 + Math.random() * (100 - 1));
			person = person % 2;
			mafeList.add(person);
		}
		String list = "";
		for(int i=0;i<mafeSize;i++){
			list=list+mafeList.elementAt(i)+",";
		}
	}

	/**
	 * Draws three entries starting at location, wrapping past the end; with location 19 the front
	 * shows entry 19, then 0, then 1. Only the front value is kept in view for comparison.
	 */
	public void addPollQueue(){
		
		int loc = location;
		int contestant;
		contestant = mafeList.elementAt(loc % mafeSize);
		
		//Person in the fourth position 
		changeViewImage(imgView3, contestant);
		view = contestant;
		loc++;
		
		//Person in the third position
		contestant = mafeList.elementAt(loc % mafeSize);
		changeViewImage(imgView2, contestant);
		loc++;
		
		//Person in the second position
		contestant = mafeList.elementAt(loc % mafeSize);
		changeViewImage(imgView1, contestant);
		
		
		location++;
	}
	
	public void changeViewImage(ImageView iv,int person){
		if(person == MALE){
			iv.setImageResource(R.drawable.male_fem_male);
		}else if(person == FEMALE){
			iv.setImageResource(R.drawable.male_fem_female);
		}
	}
	
	/**
	 * Picks a random side for each door and stores it in butA/butB, so the matching door can be on
	 * either side each turn.
	 */
	public void selectRandButton(){
		int person;
		
		person = (int) (1 + Math.random() * (100 - 1));
		person = person % 2;
		if(person == MALE){
			butA = MALE;
			butB = FEMALE;
			imgViewA.setImageResource(R.drawable.male_fem_male_frame);
			imgViewB.setImageResource(R.drawable.male_fem_female_frame);
		}else if(person == FEMALE){
			butB = MALE;
			butA = FEMALE;
			imgViewB.setImageResource(R.drawable.male_fem_male_frame);
			imgViewA.setImageResource(R.drawable.male_fem_female_frame);
		}
	}
	
	public void buttonAClicked(View v){
		
		// A match advances the queue before the doors are reshuffled, so the next tap is checked
		// against the new front figure.
		if(butA == view){
			if(butA == MALE){
				imgViewA.setImageResource(R.drawable.male_fem_game_open_door_male);
				imgViewA.setImageResource(R.drawable.male_fem_male_frame);
			}else{
				imgViewA.setImageResource(R.drawable.male_fem_game_open_door_fem);
				imgViewA.setImageResource(R.drawable.male_fem_female_frame);
			}
			addPollQueue();
			selectRandButton();
			// Each player releases itself when playback completes.
			MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.door);
			mp.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();
				}
			});
			mp.start();
			score++;
			
			// The extractor appends to the shared list, so it is cleared after drawing. Score 7
			// yields [7], shown as 0 and 7; score 12 yields [1,2].
			scoreDigitExtractor(score);
			
			if(extractedDigitsListScore.size() > 1){
				((ImageView) findViewById(R.id.scoreFirstDigit)).setImageResource(digits[extractedDigitsListScore.get(0)]);
				((ImageView) findViewById(R.id.scoreSecondDigit)).setImageResource(digits[extractedDigitsListScore.get(1)]);
				extractedDigitsListScore.clear();
			}else{
				((ImageView) findViewById(R.id.scoreFirstDigit)).setImageResource(digits[0]);
				((ImageView) findViewById(R.id.scoreSecondDigit)).setImageResource(digits[extractedDigitsListScore.get(0)]);
				extractedDigitsListScore.clear();
			}
		}else{
			instantFailActivityFunc();
		}
		
	}
	
	public void buttonBClicked(View v){
		
		
		// Same steps as buttonAClicked, for the B door.
		if(butB == view){
			if(butB == MALE){
				imgViewB.setImageResource(R.drawable.male_fem_game_open_door_male);
				imgViewB.setImageResource(R.drawable.male_fem_male_frame);
			}else{
				imgViewB.setImageResource(R.drawable.male_fem_game_open_door_fem);
				imgViewB.setImageResource(R.drawable.male_fem_female_frame);
			}
			addPollQueue();
			selectRandButton();
			MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.door);
			mp.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();
				}
			});
			mp.start();
			score++;
			
			scoreDigitExtractor(score);
			
			if(extractedDigitsListScore.size() > 1){
				((ImageView) findViewById(R.id.scoreFirstDigit)).setImageResource(digits[extractedDigitsListScore.get(0)]);
				((ImageView) findViewById(R.id.scoreSecondDigit)).setImageResource(digits[extractedDigitsListScore.get(1)]);
				extractedDigitsListScore.clear();
			}else{
				((ImageView) findViewById(R.id.scoreFirstDigit)).setImageResource(digits[0]);
				((ImageView) findViewById(R.id.scoreSecondDigit)).setImageResource(digits[extractedDigitsListScore.get(0)]);
				extractedDigitsListScore.clear();
			}
		}else{
			instantFailActivityFunc();
		}
		
	}
	
	
	public void showHaltActivity(){
		
	}
	
	public void showMessage(String message){
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Called on the Timer's background thread; the tick work is moved to the UI thread because it
	 * touches views and starts activities.
	 */
	private void ActivityChangerMethod()
	{
		runOnUiThread(Timer_Activity);
	}
	
	// TIMER TASK
	private Runnable Timer_Activity = new Runnable() 
	{
		public void run() 
		 {
			// At 30 the timer is cancelled and time becomes 31, so any tick already queued finds
			// neither branch true and does nothing.
			if(time ==30)
			{
				if(isFalsed)
				{
					isFalsed = false;
					
					time =  31;
					myTimer.cancel();
					
					
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", GAME_NAME + "");
					changeActivity.putExtras(bundle);
					startActivity(changeActivity);	
					finish();

					}
				}
			else if(time < 30)
			 { 
				// Runs from 0 up to 30, so the displayed values are 1 to 30. Values below 10 give
				// a single digit, drawn with a leading zero image.
				time++;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						timeDigitExtractor(time);
						if(extractedDigitsListTime.size() > 1){
							((ImageView) findViewById(R.id.timerFirstDigit)).setImageResource(digits[extractedDigitsListTime.get(0)]);
							((ImageView) findViewById(R.id.timerSecondDigit)).setImageResource(digits[extractedDigitsListTime.get(1)]);
							extractedDigitsListTime.clear();
						}else{
							((ImageView) findViewById(R.id.timerFirstDigit)).setImageResource(digits[0]);
							((ImageView) findViewById(R.id.timerSecondDigit)).setImageResource(digits[extractedDigitsListTime.get(0)]);
							extractedDigitsListTime.clear();
						}
					}
				});
				
			}	
		}
	};
	
	/**
	 * Cancels the running timer and clears the counters, then runs onCreate again. onCreate resets
	 * the layout and views and builds a new list and timer.
	 */
	public void activityResetHelper(){
		MALE = 0;
		FEMALE = 1;
		myTimer.cancel();
		time = 0;
		timecheck = 0;
		score = 0;
		onCreate(null);
	}
	
	/**
	 * Splits num into base-10 digits, most significant first, by taking num % 10 repeatedly and
	 * then reversing the list. For 0 the list stays empty.
	 */
	public void scoreDigitExtractor(int num){
		
		int score = num;
        int digit;
        
        while(score > 0){
            digit = score % 10;
            extractedDigitsListScore.add(digit);
            score = score / 10;
        }
        Collections.reverse(extractedDigitsListScore);
    }
	
	public void timeDigitExtractor(int num){
		
		int score = num;
        int digit;
        
        while(score > 0){
            digit = score % 10;
            extractedDigitsListTime.add(digit);
            score = score / 10;
        }
        Collections.reverse(extractedDigitsListTime);
    }
	
	/**
	 * Fades out "ready", then adds and fades out "go", and only then schedules the ticks, so the
	 * 30 seconds start after both images are gone.
	 */
	public void openingAnimationFunc(){
		Animation ready = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
   		
   		ready.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				readyImage.setVisibility(View.GONE);
				
				// Removing the view is posted instead of done at once, so the layout changes after
				// this animation callback has returned.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						mainLayout.removeView(readyImage);
					}
				});
				
				goImage = new ImageView(getApplicationContext());
				goImage.setImageResource(R.drawable.go);
				
				mainLayout.addView(goImage, params);
				
				Animation go = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		   		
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
						
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								mainLayout.removeView(goImage);
							}
						});
						
						myTimer = new Timer();
						// A delay of 0 makes the first tick run right away, taking time from 0 to
						// 1; each later tick follows one second apart.
						myTimer.schedule(new TimerTask() {
							 
						    @Override
						    public void run() {
						        ActivityChangerMethod();
						    }
						}, 0, 1000);
					}
				});
		   		
		   		goImage.startAnimation(go);
				
			}
		});
   		
   		readyImage.startAnimation(ready);
	}
	
	/**
	 * Cancelling the timer first stops the scoring screen from launching while the fail card
	 * plays. The whistle's completion handler releases it and then plays the fail sound.
	 */
	public void instantFailActivityFunc(){
    	myTimer.cancel();
    	
    	MediaPlayer mp = MediaPlayer.create(this, R.raw.whistle);
		mp.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				MediaPlayer mp2 = MediaPlayer.create(MaleFemaleGameActivity.this, R.raw.instant_fail);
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
		
		instantFailImageView = new ImageView(getApplicationContext());
		instantFailImageView.setImageResource(R.drawable.instant_fail_card);
		
		mainLayout.addView(instantFailImageView, params);
		
		Animation ready = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
  		
		ready.setInterpolator(new DecelerateInterpolator());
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
				
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						mainLayout.removeView(instantFailImageView);
					}
				});
				
				// This activity is not finished here; onPause finishes it once the fail screen
				// covers it.
				instantFailBundle.putString("activity_name", "male_fem_game");
				instantFailIntent.putExtras(instantFailBundle);
	   			startActivity(instantFailIntent);
			}
		});
		
		instantFailImageView.startAnimation(ready);
	}
	
	/**
	 * The retry value stored is noOfRetries before its decrement, so the first refresh writes 5
	 * and the field drops to 4. With no stored retries left the button is disabled and the round
	 * ends as a fail.
	 */
	public void onRefreshSharedPreferenceFunc(){
	
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_retries", MODE_PRIVATE);
		
		int retries = SharedPreferencesClass.getSharedPreferencesRetries(GAME_NAME);
		if(retries > 0){
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, noOfRetries--);

		}else{
			findViewById(R.id.refreshBtn).setEnabled(false);
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 0);
			instantFailActivityFunc();
		}
	}
	
	/**
	 * getInstance is called with each preference name before the writes that follow it: turn 1 is
	 * stored under the turns name and 5 retries under the retries name.
	 */
	public void mainSharedPreferenceFunc(){
		
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_turns", MODE_PRIVATE);
		
		SharedPreferencesClass.setSharedPreferencesGameTurn(GAME_NAME, 1);
		
		SharedPreferencesClass.getSharedPreferencesGameTurn(GAME_NAME);
		
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_retries", MODE_PRIVATE);

		SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 5);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
        // The back key goes to the empty onBackPressed, so back does not leave the game.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        
		return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onBackPressed() {
	    
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen cancels the timer and finishes the activity, so a round cannot resume
		// after the app returns.
		myTimer.cancel();
		finish();
	}
}
