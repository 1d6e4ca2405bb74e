/*
 * Runs a timed tapping round in which a layout jumps among three horizontal positions, and the
 * player scores by pressing the button whose position matches the layout. One Timer moves the
 * layout every 700 ms through MovingImageLayoutClass. A second Timer redraws the time and score
 * digits every 500 ms, and once ActivityEndTimerClass.runningActivity turns false it hands the
 * score to GameScoringActivity. Both timers do nothing while OpeningImageClass.runningAnimation is
 * true, so the round starts only after the opening animation. A scoring press disables the other
 * two buttons until a feather fade animation ends; onPause and the refresh button cancel both
 * timers and finish the activity.
 */
package com.galnono.game.toughest.worlds.FootGame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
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

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FootGameActivity extends Activity {

    // Declaring Class Objects And Variables
    int noOfRetries = 5;
    int time = 0;
    /**
     * The three x positions the moving layout snaps to, set in onCreate; the button handlers
     * compare the layout's getX() with them for exact equality.
     */
    float width1 =0, width2 =0, width3=0;
    float objectx = 0;
    boolean activityResetBool = false;
    boolean instantFailBool = false;
    boolean timerRunningBool=false;
    String GAME_NAME = "foot_game";
    private int activityFirstRunCounter=0;

    // Declaring Timers
    private Timer activityTimer;
    private Timer myTimer;

    // Declaring Bundles
    Bundle bundle;
    
    //Declaring Intents
    Intent changeActivity;
    Intent instantFailIntent;

    // Declaring Layouts
    RelativeLayout mainLayout;
    RelativeLayout movingLayout;

    // Declaring View
    ImageView feetFeather;

    //Declaring Other
    PowerManager.WakeLock mWakeLock;
    Animation featherAnimation;
    ImageButton b1, b2, b3;
    Animation animation;
    RelativeLayout.LayoutParams params;
    Random randomGenerator;
    int score;
    int width;
    Bundle instantFailBundle;


    @Override
    protected void onDestroy() {
    	// Releases the wake lock acquired in onCreate, so the screen is no longer held on once
    	// this activity goes away.
    	mWakeLock.release();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_first_game_layout_main);


        // initFunc must run first: it creates both timers and finds movingLayout, and the code
        // below uses both.
        initFunc();

        // Splits the screen width into thirds with integer division; on a 1080-pixel screen width
        // is 360, which gives the positions 0, 350 and 700.
        width = (getWindowManager().getDefaultDisplay().getWidth())/3;	
        width1=0;
        width2=(width1)+width-10;
        width3 = (width2)+width-10;
        
        randomGenerator = new Random();
        
        movingLayout.setY(100);
        
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
	    // FULL_WAKE_LOCK keeps the screen on for the whole round; onDestroy releases it.
	    mWakeLock= pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,"My Tag");
	    mWakeLock.acquire();
        findViewById(R.id.refreshBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before restarting, so a second tap cannot launch another
                // copy; refresh taps are ignored until the flag is true again.
                if(OpeningImageClass.readyToRefreshBool){
                    OpeningImageClass.readyToRefreshBool=false;
                    activityTimer.cancel();
                    myTimer.cancel();
                    OpeningImageClass.activityhandler.cancel();
                    // A new instance of this activity is started and this one is finished, since a
                    // cancelled Timer cannot be scheduled again.
                    startActivity(new Intent(FootGameActivity.this,FootGameActivity.class));
                    finish();
                }

            }
        });
        b1 = (ImageButton) findViewById(R.id.redFeatherBtn);
        b2 = (ImageButton) findViewById(R.id.yellowFeatherBtn);
        b3 = (ImageButton) findViewById(R.id.blueFeatherBtn);

        // Passes the feather layout and the centred params built in initFunc, then starts the
        // opening animation, whose runningAnimation flag holds back both timers.
        OpeningImageClass.getInstance(FootGameActivity.this, (RelativeLayout) findViewById(R.id.featherLayout), params);
        OpeningImageClass.openingAnimationFunc();

        startActivityTimerAndScore();

        // Runs on the Timer thread every 700 ms from time 0. Once the round has ended it cancels
        // itself; otherwise it rebinds MovingImageLayoutClass's shared state and posts Timer_Tick
        // to the UI thread, because views may only be moved there.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (!OpeningImageClass.runningAnimation) {
                    if (!ActivityEndTimerClass.runningActivity) {
                        myTimer.cancel();
                    } else {

                        MovingImageLayoutClass.getInstance(movingLayout,(int) width1,(int) width2,(int) width3);

                        runOnUiThread(MovingImageLayoutClass.Timer_Tick);
                    }
                }
            }
        }, 0, 700); 


        b1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
				// Scores only if the layout sits at the first position at the moment of the press;
				// a press at any other position does nothing.
				objectx=  movingLayout.getX();
				if(objectx==width1){  
					// A fresh player is created for each scoring press and released in its
					// completion callback.
					MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gen_click);  
			        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  
			            @Override  
			            public void onCompletion(MediaPlayer mp) {  
			                mediaPlayer.stop();  
			                mediaPlayer.release();  
			                                      }  
			                     });  
			        mediaPlayer.start();
			        // Only the other two buttons are disabled, so the pressed one stays live
			        // during the feather animation; onAnimationEnd enables all three again.
			        b2.setEnabled(false);
		        	b3.setEnabled(false);
		        	featherAnimation(); 
		        	score++;
				}
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            	objectx=  movingLayout.getX();
            	if(objectx==(width2)){  
					MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gen_click);  
			        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  
			            @Override  
			            public void onCompletion(MediaPlayer mp) {  
			                mediaPlayer.stop();  
			                mediaPlayer.release();  
			                                      }  
			                     });  
			        mediaPlayer.start();
			        b1.setEnabled(false);
					b3.setEnabled(false);
					featherAnimation(); 
					score++;
				}
            }
        });

        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	objectx=  movingLayout.getX();
            	if(objectx==width3){  
					MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gen_click);  
			        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  
			            @Override  
			            public void onCompletion(MediaPlayer mp) {  
			                mediaPlayer.stop();  
			                mediaPlayer.release();  
			                                      }  
			                     });  
			        mediaPlayer.start();
			        b2.setEnabled(false);
					b1.setEnabled(false);
					featherAnimation(); 
					score++;
				}
                
            }
        });
    }

    public void initFunc() {
        activityTimer = new Timer();
        myTimer = new Timer();
        bundle = new Bundle();
        changeActivity = new Intent(getApplicationContext(), GameScoringActivity.class);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        movingLayout = (RelativeLayout) findViewById(R.id.feetLayout);
        feetFeather = (ImageView) findViewById(R.id.featherView);
        feetFeather.setVisibility(View.GONE);
        instantFailIntent = new Intent(FootGameActivity.this, InstantFailActivity.class);
	    instantFailBundle = new Bundle();
    }



    public void startActivityTimerAndScore() {

        // Ticks every 500 ms from time 0 and does its work on the UI thread, since it touches
        // views and may start an activity.
        activityTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!OpeningImageClass.runningAnimation) {
                            if (!ActivityEndTimerClass.runningActivity) {
                                // Setting both flags true makes any tick already posted fail the
                                // outer check, so the scoring screen is started only once.
                                OpeningImageClass.runningAnimation=true;
                                ActivityEndTimerClass.runningActivity=true;
                                myTimer.cancel();
                                activityTimer.cancel();
                                // The score and the game name travel to GameScoringActivity as
                                // extras under game_score and activity_name.
                                bundle.putInt("game_score", score);
                                bundle.putString("activity_name", "foot_game");
                                changeActivity.putExtras(bundle);

                                startActivity(changeActivity);
                                FootGameActivity.this.finish();
                            } else {
                                timerRunningBool=true;
                                // Builds the display helper again on each tick with the current
                                // score and ActivityEndTimerClass.activityTime, then redraws both
                                // two-digit counters.
                                TimeAndScoreChanger.getInstance(score,(int) ActivityEndTimerClass.activityTime, (ImageView) findViewById(R.id.scoreFirstDigit), (ImageView) findViewById(R.id.scoreSecondDigit),(ImageView) findViewById(R.id.timerFirstDigit),(ImageView) findViewById(R.id.timerSecondDigit));
                                TimeAndScoreChanger.setTime();
                                TimeAndScoreChanger.setScore();

                            }
                        }
                    }
                });
            }
        }, 0, 500);
    }

    public void featherAnimation() {
        feetFeather.setVisibility(View.VISIBLE);
        // The fade_out animation is loaded anew for each scoring press; when it ends, the feather
        // is hidden and all three buttons are enabled again.
        featherAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        featherAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                feetFeather.setVisibility(View.GONE);
                b1.setEnabled(true);
                b2.setEnabled(true);
                b3.setEnabled(true);
            }
        });
        feetFeather.startAnimation(featherAnimation);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key to the empty onBackPressed, so back does not leave the round.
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
        // Leaving the screen ends the round: the cancelled timers cannot be scheduled again, so
        // the activity finishes instead of resuming.
        activityTimer.cancel();
        OpeningImageClass.activityhandler.cancel();
        myTimer.cancel();
        finish();
    }

    public void onRefreshSharedPreferenceFunc() {

        SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_retries", MODE_PRIVATE);

        // While retries remain, it writes the current noOfRetries and then decrements the field,
        // so the first call stores 5 and leaves 4. At zero or below it disables refresh, stores 0
        // and goes to the fail screen.
        if (SharedPreferencesClass.getSharedPreferencesRetries(GAME_NAME)>0){

            SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, noOfRetries--);

        }else{

            findViewById(R.id.refreshBtn).setEnabled(false);
            SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME, 0);
            instantFailActivityFunc();
        }
    }

    // resets the game turn and retry counters in shared preferences
    public void mainSharedPreferenceFunc() {

        // Each group of calls is preceded by a getInstance naming its preference file: the turn
        // goes to hardest_game_turns and the retries to hardest_game_retries.
        SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_turns", MODE_PRIVATE);
        SharedPreferencesClass.setSharedPreferencesGameTurn(GAME_NAME, 1);
        SharedPreferencesClass.getSharedPreferencesGameTurn(GAME_NAME);

        SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_retries", MODE_PRIVATE);
        SharedPreferencesClass.setSharedPreferencesRetries(GAME_NAME,5);
    }

    public void instantFailActivityFunc(){

    // Shows the instant-fail overlay, stops the score timer and the opening handler, then opens
    // InstantFailActivity tagged with foot_game.
    InstantFailClass.getInstance(FootGameActivity.this,mainLayout,params);
    InstantFailClass.instantFailFunc();
    activityTimer.cancel();
    OpeningImageClass.activityhandler.cancel();
    instantFailBundle.putString("activity_name","foot_game");
    instantFailIntent.putExtras(instantFailBundle);
    startActivity(instantFailIntent);
    finish();
    }

    public void resetActivityFunc(){
        // Cancels everything this screen scheduled before launching a fresh copy of the activity.
        activityTimer.cancel();
        myTimer.cancel();
        OpeningImageClass.activityhandler.cancel();
        startActivity(new Intent(FootGameActivity.this,FootGameActivity.class));
    }
}
