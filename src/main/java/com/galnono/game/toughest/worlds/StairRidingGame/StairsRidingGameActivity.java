/*
 * Runs a timed stair-climbing round. A random flight of stairs is drawn, and the player alternates
 * the left and right buttons to step a character up one stair per click toward a target image
 * above the top stair. Reaching the exact step count starts a short poll that scores the landing
 * and sets targetSet. A separate poll sees that flag and rebuilds the round by calling onCreate
 * again on the same instance, so score and timers carry over between rounds. One step too many
 * plays fail sounds and opens InstantFailActivity; a repeating 500 ms task saves score and time
 * and, when the activity ends, passes the score to GameScoringActivity.
 */
package com.galnono.game.toughest.worlds.StairRidingGame;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnono.game.toughest.worlds.Utils.ActivityEndTimerClass;
import com.galnono.game.toughest.worlds.Utils.InstantFailClass;
import com.galnono.game.toughest.worlds.Utils.OpeningImageClass;
import com.galnono.game.toughest.worlds.Utils.SharedPreferencesClass;
import com.galnono.game.toughest.worlds.Utils.TimeAndScoreChanger;
import com.veltezo.game.toughest.worlds.Main.GameScoringActivity;
import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class StairsRidingGameActivity extends Activity{
	ImageView left,right,object,targetImage,stair1,stair2,stair3,stair4,stair5,stair6,instantFailImageView;
	/**
	 * x holds the character's width and y the stair layout's height, both read from laid-out
	 * views. objx/objy track the character's position, number is the random stair count minus one,
	 * and clicked counts the steps taken this round.
	 */
	int x,y,stairHeight,stairWidth,objx,objy,number = 3,oldX,oldY,clicked = 0,destinationX,destinationY,targetX;
	int score = 0,stairsCounter = 0,targetY,targetCounter = 0;
	int timer = 0;
	int noOfRetries = 5;
	LinearLayout LL;
	RelativeLayout mainLayout;
	RelativeLayout RL;
	Intent changeActivity,instantFailIntent;
	Random randomGenerator;
	String GAME_NAME = "stairs_game";
	RelativeLayout.LayoutParams params;
	Timer activityTimer,createStairsTimer,checkTargetWaitTimer,targetSetterTimer;
	/**
	 * activityCounter is 0 only on an instance's first onCreate; rounds rerun onCreate on the same
	 * object, so it tells the first setup apart from a rebuild.
	 */
	private int activityFirstRunCounter = 0, activityCounter = 0,time = 0;
	private boolean instantFailBool = false;
	Boolean gameStatus = true,runningCounter = false,timerRunningBool = false;
	/**
	 * Raised when a landing is scored and read by the checkTargetWaitTimer poll, which clears it
	 * before rebuilding the round.
	 */
	boolean targetSet = true;
	private Random randomOutlineGenerator;
	private Bundle instantFailBundle,bundle;
	PowerManager.WakeLock mWakeLock;  
	  @Override  
	  protected void onDestroy() {  
	    // Pairs with the acquire in the latest onCreate run; activityResetterFunc releases the
	    // older lock before each rerun.
	    this.mWakeLock.release();  
	    super.onDestroy();  
	  }  
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// View sizes are zero until layout has run, so they are read here, once the window has
		// focus, rather than in onCreate.
		y=findViewById(R.id.layoutStair).getHeight();
		x = findViewById(R.id.toiletCharacter).getWidth();
		stairHeight = findViewById(R.id.stairIdAwain).getHeight();
		stairWidth = findViewById(R.id.stairIdAwain).getWidth();	
	
		// Only a character that has not climbed yet is placed: focus also changes mid-round.
		if(clicked == 0)
		{
		object.setX(x-stairWidth);
		objx = x-stairWidth;
		objy = (int) object.getY();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fourth_game_layout_main);		
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // A full wake lock keeps the screen on during play; every onCreate run takes its own lock.
	    this.mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
	    this.mWakeLock.acquire();
		// Only the first run creates activityTimer and targetSetterTimer and plays the opening
		// animation. Reruns reuse those timers and redraw score and time from preferences, because
		// setContentView has replaced the digit views.
		if (activityCounter == 0) {
			activityCounter++;
			activityTimer = new Timer();
			targetSetterTimer = new Timer();
			
			initFunc();
			left.setEnabled(false);
			right.setEnabled(false);
			OpeningImageClass.getInstance(this, (RelativeLayout)findViewById(R.id.goReadyImage),params);										
			OpeningImageClass.openingAnimationFunc();
			startActivityTimerAndScore();
		} // end of the bigger if statement.
		else
		{
			initFunc();
			setScoreAndTime();
		}
		
		// This timer fires once, 100 ms in; the stairs are drawn and the buttons enabled only if
		// the opening animation is not running at that moment.
		createStairsTimer = new Timer();
		createStairsTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(!OpeningImageClass.runningAnimation)
						{
							createStairsTimer.cancel();
							createStairsFunc();
							left.setEnabled(true);
							right.setEnabled(true);
						}						
					}
				});
			}
		}, 100);	
		
		findViewById(R.id.refreshBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Refresh starts a new instance, where activityCounter is 0 again; the old
				// instance's timers and handler are cancelled first so their polls stop.
				if(OpeningImageClass.readyToRefreshBool)
				{
					OpeningImageClass.readyToRefreshBool = false;
					activityTimer.cancel();
					targetSetterTimer.cancel();
					checkTargetWaitTimer.cancel();
					OpeningImageClass.activityhandler.cancel();
					startActivity(new Intent(StairsRidingGameActivity.this, StairsRidingGameActivity.class));
					finish();
				}
			}
		});
		
		buttonClickListeners();
		checkTargetWaitTimer = new Timer();
		// Polls every 500 ms from 2.5 s on the timer thread and clears targetSet there, before
		// posting, so one landing triggers one rebuild even if the UI thread is slow to run it.
		checkTargetWaitTimer.schedule(new TimerTask() {			
			@Override
			public void run() {			
				if(targetSet)
				{
					targetSet = false;
					runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							activityResetterFunc();																				
						}
					});	
				}
			}						
		},2500 , 500);		
	}		
	
	public void setScoreAndTime()
	{
		// Reads back the score and time that the activity timer wrote to two preference files; the
		// local time shadows the field of that name.
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_score", MODE_PRIVATE);
		int prefScore = SharedPreferencesClass.getSharedPreferencesScore("score");
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_time", MODE_PRIVATE);
		int time = SharedPreferencesClass.getSharedPreferencesTime("time");
		TimeAndScoreChanger.getInstance(prefScore, time, (ImageView) findViewById(R.id.scoreFirstDigit),(ImageView) findViewById(R.id.scoreSecondDigit),(ImageView) findViewById(R.id.timerFirstDigit),(ImageView) findViewById(R.id.timerSecondDigit));							
		TimeAndScoreChanger.setTime();
		TimeAndScoreChanger.setScore();
	}

	public void startActivityTimerAndScore()
	{
		// Ticks every 500 ms on the UI thread and does nothing while the opening animation runs.
		activityTimer.schedule(new TimerTask() {
			@Override
			public void run() {				
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(!OpeningImageClass.runningAnimation)
					{
					   // When ActivityEndTimerClass.runningActivity reads false, both flags are
					   // set so later ticks skip this block, and the score is sent to
					   // GameScoringActivity.
					   if(!ActivityEndTimerClass.runningActivity)
						{       
						   OpeningImageClass.runningAnimation = true; 
							 ActivityEndTimerClass.runningActivity = true;
							 activityTimer.cancel();
							bundle.putInt("game_score", score);		
							bundle.putString("activity_name", GAME_NAME+"");
							changeActivity.putExtras(bundle);
							startActivity(changeActivity);
							finish();
					 	}			                
					    else
						{			                	
					    // Otherwise the digits are redrawn and the current score and elapsed time
					    // are saved; setScoreAndTime reads these values after a rebuild.
					    timerRunningBool=true;
						TimeAndScoreChanger.getInstance(score, (int)ActivityEndTimerClass.activityTime ,(ImageView) findViewById(R.id.scoreFirstDigit),(ImageView) findViewById(R.id.scoreSecondDigit),(ImageView) findViewById(R.id.timerFirstDigit),(ImageView) findViewById(R.id.timerSecondDigit));							
						TimeAndScoreChanger.setTime();
						TimeAndScoreChanger.setScore();														
						SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_score", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesScore(score);
						SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_time", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesTimer((int)ActivityEndTimerClass.activityTime);
					}// end of else
					}// outer if end.
				}
			});			    	   
			}
			},0,500);// Schedule End
	}
	
	/**
	 * Looks up views and builds fresh intents and bundles. It must run after setContentView, since
	 * each onCreate run replaces the layout.
	 */
	private void initFunc()
	{
		left = (ImageView) findViewById(R.id.sLeftBtn);
		right = (ImageView) findViewById(R.id.sRightBtn);	
		bundle = new Bundle();
	    instantFailBundle = new Bundle();
	    instantFailIntent = new Intent(this,InstantFailActivity.class);
		changeActivity = new Intent(this,GameScoringActivity.class);		
		RL = (RelativeLayout) findViewById(R.id.layoutStair);
		object = (ImageView) findViewById(R.id.toiletCharacter);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainLayout = (RelativeLayout) findViewById(R.id.goReadyImage);
	}
	
	private void createStairsFunc()
	{
		// The thread only posts to the UI thread, where views may be changed, so the steps below
		// run as one UI task.
		Thread t = new Thread()
		{
		    public void run()
		    {    	
		    	runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						stairsCounter=0;
						oldX = 0;
						oldY = 0;
						clicked=0;
						objx = 0;
						objy = 0;
						gameStatus = true;
						// Between 3 and 5, so 4 to 6 stairs are drawn and number+1 clicks reach
						// the target.
						number = randomNumberGeneratorFunc(3,5);
						y=findViewById(R.id.layoutStair).getHeight();
						x = findViewById(R.id.toiletCharacter).getWidth();
						stairHeight = findViewById(R.id.stairIdAwain).getHeight();
						stairWidth = findViewById(R.id.stairIdAwain).getWidth();	
					
						object.setX(x-stairWidth);
						objx = x-stairWidth;
						objy = (int) object.getY();
				    	// The first stair sits at (x, y), with the layout height as its top, and
				    	// each later stair is one width right and one height up. With number 3, x
				    	// 80, y 600 and a 100x50 stair, the stairs are at (80,600), (180,550),
				    	// (280,500) and (380,450).
				    	for (int i=0;i<=number;i++)
				    	{
					    	if (stairsCounter == 0)
					    	{
					    		addstairs(x,y);
					    		oldX = x;
					    		oldY = y;
					    		stairsCounter++;
					    	}// first if
					    	else 
					    	{
					    		oldX= oldX+stairWidth;//stair width is the width of the stair image
					    		oldY= oldY-stairHeight;//stair height is the height of the stair image
					    		addstairs(oldX,oldY);		
					    	}// end of the else part                                                                      	    
				    	} // end of for
				    	// One more step past the top stair anchors the target. In the example
				    	// oldX/oldY become 480/400, and the target is placed at (80+480-200,
				    	// 400-150) = (360, 250).
				    	oldX= oldX+stairWidth;//stair width is the width of the stair image
					    oldY= oldY-stairHeight;//stair height is the height of the stair image
				    	Settarget(x+oldX-stairWidth*2,oldY-stairHeight*3);
					}
				});		    							
		    }
		};// end of the thread
		t.start();
	}
	
	private void buttonClickListeners()
	{
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// checkTarget runs both before and after the move: first with the count left by
				// the previous click, then with the new count.
				checkTarget();
				if (gameStatus)
				{
					// Removing and re-adding makes the character RL's last child, so it draws over
					// stairs added after it.
					RL.removeView(object);
			    	RL.addView(object);
			    	// Each step moves one stair up and right plus 5 px. The buttons then swap
			    	// their enabled state, so presses must alternate.
			    	objx= objx+stairWidth+5;//stair width is the width of the stair image
			    	objy= objy-stairHeight;//stair height is the height of the stair image
			    	object.setX(objx);
			    	object.setY(objy);
			    	clicked ++;
			    	left.setEnabled(false);
						right.setEnabled(true);		
					        object.setImageResource(R.drawable.stair_left);
					checkTarget();
				}// end of game status
				else
				{
					right.setEnabled(false);
					left.setEnabled(false);
				}
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirrors the left handler, except that it leaves the character image unchanged.
				checkTarget();
				if (gameStatus)
				{
					RL.removeView(object);
			    	RL.addView(object);
			    	objx= objx+stairWidth+5;//stair width is the width of the stair image
			    	objy= objy-stairHeight;//stair height is the height of the stair image
			    	object.setX(objx);
			    	object.setY(objy);
			    	clicked ++;
			    	right.setEnabled(false);
						left.setEnabled(true);			           
				    checkTarget();
				}// end of game status
				else
				{
					right.setEnabled(false);
					left.setEnabled(false);
				}
			}// on click end of right
		});
	}
	
	public void addstairs (int x,int y)
	{
		// Each call adds a new stair view to RL; a rerun's setContentView discards these views
		// along with the old layout.
		ImageView ivs = new ImageView(this);
		ivs.setImageResource(R.drawable.stairs);
		ivs.setX(x);
		ivs.setY(y);
		RL.addView(ivs);
	}
	
	public void Settarget (int x,int y)
	{
		// The view is kept in targetImage so that the landing can remove it.
		targetImage = new ImageView(this);
		targetImage.setImageResource(R.drawable.seat_stair);
		targetImage.setX(x);
		targetImage.setY(y);
		targetX=x;
		targetY=y;
		Log.e("X axis", targetX+"");
		RL.addView(targetImage);
	}
	
	public void checkTarget()
	{
		// With number 3, the fourth click reaches the target, and a fifth click fails the round.
		if(clicked == number+2)
		{
			left.setEnabled(false);
			right.setEnabled(false);
			instantFailActivityFunc();
		}
		if (clicked == number+1)
		{
			// The poll is restarted on each call at number+1 clicks. targetCounter delays the
			// score by one tick: a tick at 0 sets it to 1, and the next one, 500 ms later, plays
			// the flush, adds one to score, swaps in the landing image and raises targetSet.
			targetSetterTimer.cancel();
			targetSetterTimer = new Timer();
			targetSetterTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if(targetCounter == 1)
							{
								MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.toiletflush);
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									
									@Override
									public void onCompletion(MediaPlayer mp) {
										mp.stop();
										mp.release();
									}
								});
								mp.start();
								targetSetterTimer.cancel();
								left.setEnabled(false);
								right.setEnabled(false);
								score = score +1;//incrementing the score every time the toilet gets on target
								targetCounter = 0;
								object.setImageResource(R.drawable.stairs_ending_target);
								RL.removeView(targetImage);
						    	// The character is placed 10 px right of the target and two stair
						    	// heights above the target's top.
						    	object.setX(x+oldX+10-stairWidth*2);
						    	object.setY(oldY-stairHeight*3 - stairHeight*2);
						    targetSet = true;
							} // for the inner if
							else
							{
								targetCounter+=1;
							}
						}
					});					
				}
			},0, 500);
		}
	}//end of the check target
	
	/**
	 * Runs onCreate again on this same instance to start a new round. Fields such as
	 * activityCounter and score keep their values, so the else branch there is taken. A round is
	 * skipped once instantFailBool is set or the activity is finishing, so a failed or ended game
	 * never rebuilds.
	 */
	private void activityResetterFunc()
	{		
		// Cancelled first, because onCreate builds a new poll timer and this one would otherwise
		// keep running alongside it.
		checkTargetWaitTimer.cancel();
		if(!instantFailBool && !isFinishing())
		{
		// onCreate acquires a new wake lock, so this round's lock is released first.
		this.mWakeLock.release();
		onCreate(null);
		}
	}
	
	public int randomNumberGeneratorFunc(int min,int max)
	{
		  randomOutlineGenerator = new Random();		
		  // The range is inclusive: for (3, 5), nextInt(3) gives 0 to 2, so the result is 3 to 5.
		  // The zero check matters only when min is 0 or less; a max below min makes nextInt
		  // throw.
		  int randomNum =  randomOutlineGenerator.nextInt(max - min + 1) + min;	
		  if(randomNum == 0)
		  {
			  randomNum = 1;
		  }
		  return randomNum;
	}// end of the random generator
	
	public void onRefreshSharedPreferenceFunc()
	{
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_retries", MODE_PRIVATE);
		int retries = SharedPreferencesClass.getSharedPreferencesRetries(GAME_NAME);
		// While stored retries are positive, the field's current value is written and then
		// decremented, so the first write is 5. At zero the refresh button is disabled and the
		// count is kept at 0.
		if(retries > 0)
		{
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME,noOfRetries--);
		}
		else
		{
			findViewById(R.id.refreshBtn).setEnabled(false);
			SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME,0);
		}
	}
	
	public void mainSharedPreferenceFunc()
	{
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_turns", MODE_PRIVATE);
		// Marks this game's turn and resets its retries to 5 in their preference files.
		SharedPreferencesClass.setSharedPreferencesGameTurn(GAME_NAME, 1);
		SharedPreferencesClass.getSharedPreferencesGameTurn(GAME_NAME);
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_retries", MODE_PRIVATE);
		SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME,5);
	}
	
	public void instantFailActivityFunc()
	{
		// The whistle plays first; its completion releases it and starts the shout, which releases
		// itself when done.
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.whistle);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				final MediaPlayer mp2 = MediaPlayer.create(getApplicationContext(), R.raw.fail_shout);
				mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {						
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp2.stop();
						mp2.release();
					}
				});
				
				mp2.start();
			}
		});
		mp.start();				
		activityTimer.cancel();
		// A landing poll that is still running must not score after the fail.
		targetSetterTimer.cancel();
		OpeningImageClass.activityhandler.cancel();
		// Shows the fail overlay with the centred params before the fail screen is launched.
		InstantFailClass.getInstance(this, mainLayout,params);
		InstantFailClass.instantFailFunc();
		OpeningImageClass.activityhandler.cancel();
		activityTimer.cancel();
		// Set before the fail screen starts, so a pending rebuild poll does not rerun onCreate.
		instantFailBool = true;
    	instantFailIntent = new Intent(this,InstantFailActivity.class);
		instantFailBundle.putString("activity_name", "stairs_game");
		instantFailIntent.putExtras(instantFailBundle);
		Log.e("Instant failed", "Instant fail");
		startActivity(instantFailIntent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){ 
	
		// Back is routed to the empty onBackPressed, so pressing it never leaves the game.
		if(keyCode==KeyEvent.KEYCODE_BACK){ //this key code for back button
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed(){
		//do nothing.
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops the score and target polls and ends the game, as in the other
		// games: nothing would start them again.
		activityTimer.cancel();
		targetSetterTimer.cancel();
		OpeningImageClass.activityhandler.cancel();
		finish();
	}
	
	

}// end of the class
