package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galnono.game.toughest.worlds.Utils.SharedPreferencesClass;

public class SecondGamesActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {

	int logicManagerCounter = 0;
	String logicManagerCounterName = "stages_counter";
	private SimpleGestureFilter detector;

	boolean left;
	boolean right;
	int swipeCounter = 0;
	int[] gameStatus;
	ImageView imageViews[];
	int imagesDifference = 6;
	int imagesIterator = 0;
	Intent infoScreenIntent;
	Bundle bundle;
	/**
	 * activity_name, stagesInfo and the four image arrays are parallel: index j of each belongs to
	 * the same stage. The loop below walks imageViews.length entries, which must not exceed the
	 * length of imagesIds or activity_name.
	 */
	String[] activity_name = {"stairs_game", "tennis_game"};
	String[] stagesInfo = {"stairsBtn","tennisBtn"};
	//Locked - images resources
	int[] lockedStagesImages = {R.drawable.stages_locked_toilet_2,R.drawable.stages_locked_toilet_2};
	//Unlock ME images resources
	int[] unlockMeStagesImages = {R.drawable.stages_unlock_me_toilet_2,R.drawable.stages_locked_toilet_2};
	//Newly unlocked stages
	int[] newStagesImages = {R.drawable.stages_new_toilet_2,R.drawable.stages_locked_toilet_2};
	//Already completed Stages
	int[] numberedStagesImages = {R.drawable.stages_numbered_toilet_2,R.drawable.stages_locked_toilet_2};
	//Back Button
	ImageView backBtn;
	
	//Games - IDs
	int[] imagesIds={R.id.stairsBtn};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stages_second_main);
		detector = new SimpleGestureFilter(this, this);
		
		gameStatus = new int[2];
		
		// allocate space for ImageViews.
		imageViews = new ImageView[1];
		imagesIterator = 0;
		while (imagesIterator < imageViews.length) {
			imageViews[imagesIterator] = (ImageView) findViewById(imagesIds[imagesIterator]);
			// OnClick Listener attached to every ImageViews.
			// SubSequential intent for desired game
			final Intent infoScreenIntent=new Intent(SecondGamesActivity.this,IntroductionActivity.class);
			//Float stage name to the proceeding activity
			Bundle bundle = new Bundle();
			bundle.putString("activity_name", activity_name[imagesIterator]);
			infoScreenIntent.putExtras(bundle);
			//Set Click Listener for every desired game
			imageViews[imagesIterator].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gen_click);
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							mediaPlayer.stop();
							mediaPlayer.release();
						}
					});
					mediaPlayer.start();
					startActivity(infoScreenIntent);
				}
			});
			imagesIterator++;
		}
		//Stages back btn
		backBtn = (ImageView)findViewById(R.id.stagesBackBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gen_click);
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						mediaPlayer.stop();
						mediaPlayer.release();
					}
				});
				mediaPlayer.start();
				finish();
			}
		});
		//holdding status of games - open / not open
		holdingPreferencesSettings();
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent me){
	    // Call onTouchEvent of SimpleGestureFilter class
	     detector.onTouchEvent(me);
	    return super.dispatchTouchEvent(me);
	}

	@Override
	public void onSwipe(int direction) {
	             switch (direction) {
	             // Only a swipe to the right closes the page, with a fade transition. Every other
	             // direction is ignored.
	             case SimpleGestureFilter.SWIPE_RIGHT : 
	            		finish();
	            	 	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	                 break ;
	             }
		
	}
	
	@Override
	public void onDoubleTap() {
		
	}
	//Setting rule for the stages options menu,whether user should see locked , Unlock me,newly unlocked or alreay completed stages.
	public void holdingPreferencesSettings(){
		// The counter is read after opening the "hardest_game_counter" store. The status reads
		// further down first open "hardest_game_status".
		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_counter", MODE_PRIVATE);
		logicManagerCounter = SharedPreferencesClass.getSharedPreferencesCounter(logicManagerCounterName);
		
		// A counter above 5 is treated the same as 0.
		if(logicManagerCounter > 5){
			logicManagerCounter = 0;
		}
		if(logicManagerCounter == 5){
			//Last stages has been opened. This page holds imageViews.length stages, so only those
			// are set.
			for(int j=Math.min(logicManagerCounter, imageViews.length)-1;j>=0;j--)
			imageViews[j].setImageResource(numberedStagesImages[j]);
			if(logicManagerCounter < imageViews.length)
			imageViews[logicManagerCounter].setImageResource(newStagesImages[logicManagerCounter]);
			return;
		}
		else if(logicManagerCounter < 5){
			// For a counter of 1 to 4, earlier stages get the numbered image and the current stage
			// the new image. The next stage shows unlock-me and later ones show locked, and all of
			// these are disabled. Only the imageViews.length stages of this page are set.
			if(logicManagerCounter > 0){
			for(int j=Math.min(logicManagerCounter, imageViews.length)-1;j>=0;j--){
				imageViews[j].setImageResource(numberedStagesImages[j]);
			}
			for(int j=logicManagerCounter + 1;j<lockedStagesImages.length;j++){
				imageViews[j].setImageResource(lockedStagesImages[j]);
				imageViews[j].setEnabled(false);
			}
			if(logicManagerCounter < imageViews.length)
			imageViews[logicManagerCounter].setImageResource(newStagesImages[logicManagerCounter]);
			if(logicManagerCounter + 1 < imageViews.length){
			imageViews[logicManagerCounter + 1].setImageResource(unlockMeStagesImages[logicManagerCounter+1]);
			
			//Disable the next stage until it is unlocked
			imageViews[logicManagerCounter+1].setEnabled(false);
			}
			}else if(logicManagerCounter == 0){
				// For a counter of 0, the image comes from the status flags, checked in the order
				// slap, scoop, stairs. The first flag equal to 1 picks the image; if none is set,
				// the locked image is used.
				SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_status", MODE_PRIVATE);
				if(SharedPreferencesClass.getSharedPreferencesStatus("slap_game") == 1)
					imageViews[logicManagerCounter].setImageResource(newStagesImages[logicManagerCounter]);
				else if(SharedPreferencesClass.getSharedPreferencesStatus("scoop_game") == 1)
					imageViews[logicManagerCounter].setImageResource(unlockMeStagesImages[logicManagerCounter]);
				else if(SharedPreferencesClass.getSharedPreferencesStatus("stairs_game") == 1)
					imageViews[logicManagerCounter].setImageResource(numberedStagesImages[logicManagerCounter]);
				else
					imageViews[logicManagerCounter].setImageResource(lockedStagesImages[logicManagerCounter]);
			}
		}
	}
	public int checkGameStatus() {

		SharedPreferencesClass.getInstance(getApplicationContext(), "hardest_game_status",MODE_PRIVATE);

		for(int j=0;j < activity_name.length;j++) {
			gameStatus[j] = SharedPreferencesClass.getSharedPreferencesStatus(activity_name[j]);
			if(gameStatus[j] == 0){
				imageViews[j].setEnabled(false);
			}
		}
		return 0;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//Back functionality
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed(); 
			// Handled here: the key's release would otherwise call onBackPressed a second time.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // After the default back handling, GamesActivity is started explicitly, so back always
	    // lands there rather than on whatever was below this page.
	    Intent intent = new Intent(this, GamesActivity.class);
	    startActivity(intent);
	    finish();
	} 
}
