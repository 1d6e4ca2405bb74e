/*
 * Shows the stage-selection grid of six game buttons, restores which stages are open from a stored
 * stage counter, and sends a tapped stage to the introduction screen. onCreate links each
 * ImageView to the matching entries of the parallel name and image arrays, then calls
 * holdingPreferencesSettings to repaint and disable buttons from the counter. Every touch passes
 * through a SimpleGestureFilter, so a left swipe, like the back button, opens SecondGamesActivity.
 * The system back key returns to SelectionScreenActivity and finishes this screen.
 */
package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galnono.game.toughest.worlds.Utils.SharedPreferencesClass;

public class GamesActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {
	/**
	 * Stage counter read from the preference key in logicManagerCounterName;
	 * holdingPreferencesSettings uses it as the index of the current stage.
	 */
	int logicManagerCounter=0;
	String logicManagerCounterName="stages_counter";
	/**
	 * Loop index kept as a field; the click listeners capture per-iteration final objects instead,
	 * so its value after onCreate does not affect them.
	 */
	int imagesIterator=0;
	private SimpleGestureFilter detector;
	ImageView backBtn;
	/**
	 * Parallel arrays: index i of activity_name, stagesInfo, the image arrays and imagesIds all
	 * refer to the same stage, so all must keep the same order and length of six.
	 */
	String activity_name[]={"foot_game","rsp_game","insect_game","male_fem_game","scoop_game","slap_game"};
	String stagesInfo[] = {"footGameBtn","rspGameBtn","insectGameBtn","maleFemBtn","scoopGameBtn","slapGameBtn"};
	/*array that holds the stored status of every game*/ int[] gameStatus;
	/*locked stages resources*/  int lockedStagesImages[]={R.drawable.foot_locked,R.drawable.rsp_locked,
			R.drawable.insect_locked_2,R.drawable.male_fem_locked_2,R.drawable.scoop_locked,R.drawable.slap_locked};
	/*"unlock me" stages resources*/ int unlockMeStagesImages[]={R.drawable.foot_unlock_me,R.drawable.rsp_unlock_me,
			R.drawable.insect_unlock_me_2,R.drawable.male_fem_unlock_me_2,R.drawable.scoop_unlock_me,R.drawable.slap_unlock_me};
	/**
	 * Image for the stage at the counter's index, the one now open.
	 */
	int newStagesImages[]={R.drawable.stages_new_foot,R.drawable.stages_new_rsp,
			R.drawable.insect_new_insect_2,R.drawable.stages_new_male_fem_2,R.drawable.stages_new_scoop,R.drawable.stages_new_slap};
	/**
	 * Image for stages below the counter's index, shown as already passed.
	 */
	int numberedStagesImages[]={R.drawable.stages_numbered_foot,R.drawable.stages_numbered_rsp,
			R.drawable.stages_numbered_insect_2,R.drawable.stages_numbered_male_fem_2,R.drawable.stages_numbered_scoop,R.drawable.stages_numbered_slap};
	ImageView[] imageViews;
	/**
	 * The order matters: R.id.insectMovementBtn at index 2 is paired with "insect_game" and
	 * R.id.scoopItBtn at index 4 with "scoop_game".
	 */
	int imagesIds[]={R.id.footGameBtn,R.id.rspGameBtn,R.id.insectMovementBtn,R.id.maleFemBtn,R.id.scoopItBtn,R.id.slapGameBtn};
	boolean left = false;
	boolean right = false;
	int swipeCounter=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stages_main);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The player is a static field set by SplashActivity; the null check avoids a crash when
        // it was never created.
        if(SplashActivity.mMediaPlayer != null){
        	SplashActivity.mMediaPlayer.start();
		}
    	/*intializing class variables*/
    	detector = new SimpleGestureFilter(this,this);
    	SharedPreferencesClass.getInstance(getApplicationContext(),"hardest_game_counter",MODE_PRIVATE);
    	gameStatus=new int[6];
    	imageViews=new ImageView[6];
    	// Fills imageViews in the same index order as imagesIds, so holdingPreferencesSettings can
    	// index the views by stage number.
    	for(imagesIterator=0;imagesIterator<imageViews.length;imagesIterator++){
    		imageViews[imagesIterator] = (ImageView) findViewById(imagesIds[imagesIterator]);
    		// Each button gets its own Intent whose "activity_name" extra names its stage, and
    		// IntroductionActivity uses that extra to pick the game; being final, it is captured
    		// as this iteration's copy.
    		final Intent infoScreenIntent = new Intent(GamesActivity.this,IntroductionActivity.class);
    		final Bundle bundle = new Bundle();
    		bundle.putString("activity_name", activity_name[imagesIterator]);
    		infoScreenIntent.putExtras(bundle);
    		imageViews[imagesIterator].setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// A new player is made for each click and stopped and released when playback
    				// completes, so repeated taps don't keep players alive.
    				final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.gen_click);
    				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							 mp.stop();
							 mp.release();
						}
					});
	
    			mp.start();
    			SharedPreferencesClass.getInstance(getApplicationContext(),"hardest_game_status",MODE_PRIVATE);
    			startActivity(infoScreenIntent);
    			}
    		});
    	}
    	backBtn=(ImageView) findViewById(R.id.stagesBackBtn);
    	backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.gen_click);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						 mp.stop();
						 mp.release();
					}
				});
				mp.start();
				// Starts SecondGamesActivity without finishing this one, so back returns here.
				startActivity(new Intent(GamesActivity.this,SecondGamesActivity.class));
			}
		});
	/*checking number of game stages played and unlock next stages*/
	holdingPreferencesSettings();
    }
	/**
	 * Every touch first goes to the gesture detector and then to the normal dispatch, so swipes
	 * are seen even when they start on a button, and taps still reach the buttons.
	 */
	public boolean dispatchTouchEvent(MotionEvent me){
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}
	/**
	 * Required by SimpleGestureListener; a double tap does nothing here.
	 */
	public void onDoubleTap() {
	}
	
	 @Override
	    public void onSwipe(int direction) {
	        // Only a swipe to the left opens SecondGamesActivity; every other direction is ignored.
	        switch (direction) {
	        case SimpleGestureFilter.SWIPE_LEFT : 
	        	startActivity(new Intent(this,SecondGamesActivity.class));
	        	break;
	        default :
	        	break;
	        }
	    }

	/**
	 * Repaints the six buttons from the stored counter c: views below c get numbered images, view
	 * c the "new" image, view c+1 the "unlock me" image, and views after c+1 the locked images;
	 * views from c+1 upward are disabled. For c=2, views 0 and 1 are numbered, 2 is new, 3 is
	 * "unlock me", 4 and 5 are locked, and only 0 to 2 stay clickable.
	 */
	public void holdingPreferencesSettings(){
    	SharedPreferencesClass.getInstance(getApplicationContext(),"hardest_game_counter",MODE_PRIVATE);
		logicManagerCounter=SharedPreferencesClass.getSharedPreferencesCounter(logicManagerCounterName);
		// Above 5 no branch runs, so the layout's default images stay and every button stays
		// enabled.
		if(logicManagerCounter>5){
		}else if(logicManagerCounter==5){
			// At 5 there is no sixth stage to tease, so views 0 to 4 become numbered and view 5
			// new, with nothing disabled.
			for(int i=logicManagerCounter-1;i>=0;i--){
				imageViews[i].setImageResource(numberedStagesImages[i]);
        	}
			imageViews[logicManagerCounter].setImageResource(newStagesImages[logicManagerCounter]);
		}else if(logicManagerCounter<5){
			if(logicManagerCounter>0){
				for(int i=logicManagerCounter-1;i>=0;i--){
					imageViews[i].setImageResource(numberedStagesImages[i]);
				}
				for(int i=logicManagerCounter+1;i<lockedStagesImages.length;i++){
        			imageViews[i].setImageResource(lockedStagesImages[i]);
        			imageViews[i].setEnabled(false);
        		} 
				imageViews[logicManagerCounter].setImageResource(newStagesImages[(logicManagerCounter)]);
				// Replaces the locked image just set by the loop only for index c+1; it stays
				// disabled.
				imageViews[logicManagerCounter+1].setImageResource(unlockMeStagesImages[logicManagerCounter+1]);
				imageViews[logicManagerCounter+1].setEnabled(false);
			}else{
				// Counter 0: views 1 to 5 are locked and disabled, then view 0 becomes new and
				// view 1 "unlock me".
				for(int i=logicManagerCounter+1;i<lockedStagesImages.length;i++){
	        		imageViews[i].setImageResource(lockedStagesImages[i]);
	        		imageViews[i].setEnabled(false);
	        	} 
				imageViews[logicManagerCounter].setImageResource(newStagesImages[logicManagerCounter]);
				imageViews[logicManagerCounter+1].setImageResource(unlockMeStagesImages[logicManagerCounter+1]);
				imageViews[logicManagerCounter+1].setEnabled(false);
			}
		}
	}
	/**
	 * Reads a stored status for each stage name in the status preference file and disables the
	 * button whose status is 0; it never re-enables a button, and the return value is always 0.
	 */
	public int checkGameStatus(){		
		SharedPreferencesClass.getInstance(getApplicationContext(),"hardest_game_status",MODE_PRIVATE);
		for(int i=0;i<activity_name.length;i++){
			gameStatus[i]=SharedPreferencesClass.getSharedPreferencesStatus(activity_name[i]);
			if(gameStatus[i]==0){
				imageViews[i].setEnabled(false);
			}
		}
		return 0;
	}
	   @Override
       public void onBackPressed() {
           // After the default back handling, opens SelectionScreenActivity and finishes, so this
           // screen is not kept on the back stack.
           super.onBackPressed();
           startActivity(new Intent(GamesActivity.this,SelectionScreenActivity.class));
           finish();
       }

}
