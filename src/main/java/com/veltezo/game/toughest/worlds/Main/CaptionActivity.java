/*
 * Shows an intro screen before one of ten mini-games. The game key passed in the launching intent
 * picks a stage label, and for three games it also picks the caption text. The three captions
 * start hidden and bounce in one after another, and each becomes visible when its animation
 * begins. After the third caption ends, a background thread waits about four seconds, then
 * activityChangerFunc starts the matching game activity and this screen finishes. stageSetterFunc
 * and activityChangerFunc test the same ten keys, so a new game needs a branch in both.
 */
package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.galnono.game.toughest.worlds.ElectricTeaserGame.ElectricTeaserGameActivity;
import com.galnono.game.toughest.worlds.FootGame.FootGameActivity;
import com.galnono.game.toughest.worlds.InsectMovementGame.InsectMovementGameActivity;
import com.galnono.game.toughest.worlds.MaleFemGame.MaleFemaleGameActivity;
import com.galnono.game.toughest.worlds.NoseRotationGame.NoseRotationGameActivity;
import com.galnono.game.toughest.worlds.RSPGame.RSPGameActivity;
import com.galnono.game.toughest.worlds.ScoopitGame.ScoopGameActivity;
import com.galnono.game.toughest.worlds.SlapGame.SlapGameActivity;
import com.galnono.game.toughest.worlds.StairRidingGame.StairsRidingGameActivity;
import com.galnono.game.toughest.worlds.TennisGame.TennisGameActivity;

public class CaptionActivity extends Activity{
	
	TextView firstCaptionTv;TextView secondCaptionTv;TextView thirdCaptionTv;
	Animation firstCaptionTvAnim;Animation secondCaptionTvAnim;Animation thirdCaptionTvAnim;
	/**
	 * Filled by stageSetterFunc only for foot_game, rsp_game and nose_game. For the other keys
	 * they stay null, and the caption views keep whatever text the layout gives them.
	 */
	String stFirstCaption;String stSecondCaption;String stThirdCaption;
	int activityLifeCycle = 0;
	boolean activityChanger = false;
	
	String gameName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caption_layout);
		
		// The launching intent must carry extras with an activity_name string. getExtras() returns
		// null when there are no extras, and both stageSetterFunc and activityChangerFunc call
		// equalsIgnoreCase on this value, so a missing key fails there.
		gameName = getIntent().getExtras().getString("activity_name");
		
		firstCaptionTv = (TextView) findViewById(R.id.xFirstCaptionTv);
		secondCaptionTv = (TextView) findViewById(R.id.xSecondCaptionTv);
		thirdCaptionTv = (TextView) findViewById(R.id.xThirdCaptionTv);
		
		((TextView) findViewById(R.id.xFirstCaptionTv)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.xSecondCaptionTv)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.xThirdCaptionTv)).setVisibility(View.GONE);
		// Runs after the views are looked up and hidden, so the texts are in place before any
		// caption becomes visible.
		stageSetterFunc(gameName);
		
		// The captions bounce in one after another, then the game starts after a short pause
		Thread t = new Thread() {
		    @Override
		    public void run() {
		            	  // The outer thread only hands the work to the UI thread, where
		            	  // animations must be started; the whole chain below runs there.
		            	  runOnUiThread(new Runnable() {
		  	    		    @Override
		  	    		    public void run() {
		
		            	// One Animation object drives all three captions: each end handler swaps
		            	// in the next listener and restarts the same animation on the next view.
		            	firstCaptionTvAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce); 
		            	  firstCaptionTvAnim.setAnimationListener(new AnimationListener()
				    		      {
				    		    	  
				    		    	  public void onAnimationEnd(Animation animation)
				    		    	  {
				    		    		  
				    		    		  // The listener is replaced before the animation is
				    		    		  // started on the second caption, so this end handler
				    		    		  // does not fire again; the new one reacts when the
				    		    		  // second caption finishes.
				    		    		  firstCaptionTvAnim.setAnimationListener(new AnimationListener()
				    			    		      {
				    			    		    	  
				    			    		    	  public void onAnimationEnd(Animation animation)
				    			    		    	  {

				    			    		    		  // Same swap for the third caption, whose end handler
				    			    		    		  // starts the pause.
				    			    		    		  firstCaptionTvAnim.setAnimationListener(new AnimationListener()
						    			    		      {
						    			    		    	  
						    			    		    	  public void onAnimationEnd(Animation animation)
						    			    		    	  {
						    			    		    		  // The wait runs on its own thread so the UI thread
						    			    		    		  // stays free while the finished captions remain on
						    			    		    		  // screen.
						    			    		    		  new Thread()
						    			  				    		    {
						    			  				    		        public void run() 
						    			  				    		        {
						    			  				    		            // Four one-second sleeps give roughly four seconds
						    			  				    		            // of pause. An interrupt only cuts the current sleep
						    			  				    		            // short and prints the trace, and the loop goes on.
						    			  				    		            for(int i=0;i<4;i++)
						    			  				    		            {
						    			  				    		                try 
						    			  				    		                {
						    			  				    		                    sleep(1000); 
						    			  				    		                } 
						    			  				    		                catch (InterruptedException e) 
						    			  				    		                { e.printStackTrace(); }
						    			  				    		            }
						    			  				    		            // Starting the game before finish() means the next
						    			  				    		            // screen is already requested when this one closes.
						    			  				    		            // Back during the captions or the pause has closed
						    			  				    		            // this screen already, and no game starts.
						    			  				    		            if(!isFinishing()){
						    			  				    		            activityChangerFunc(gameName);
						    			  				    		            // Runs even when no key matched in
						    			  				    		            // activityChangerFunc, so an unknown game name
						    			  				    		            // closes this screen without opening anything.
						    			  				    		            finish();
						    			  				    		            }
						    			  				    		        }
						    			  				    		   }.start();	
						    			    		    		  }
						    			    		    	  public void onAnimationRepeat(Animation animation){}
						    			    		    	  // Each caption turns visible only when its own
						    			    		    	  // animation starts, since all three were set GONE in
						    			    		    	  // onCreate.
						    			    		    	  public void onAnimationStart(Animation animation)
						    			    		    	  {
						    			    		    		  ((TextView) findViewById(R.id.xThirdCaptionTv)).setVisibility(View.VISIBLE);
						    			    		    	  }			    		    	 
						    			    		});
				    			    		    		  
				    			    		    		
				    			    		    		  thirdCaptionTv.startAnimation(firstCaptionTvAnim);
				    			    		    	  }
				    			    		    	  public void onAnimationRepeat(Animation animation){}
				    			    		    	  public void onAnimationStart(Animation animation)
				    			    		    	  {
				    			    		    		  ((TextView) findViewById(R.id.xSecondCaptionTv)).setVisibility(View.VISIBLE);
				    			    		    	  }			    		    	 
				    			    		    	  });
				    		    		  
				    		    		
				    		    		  secondCaptionTv.startAnimation(firstCaptionTvAnim);
				    		    	  }
				    		    	  public void onAnimationRepeat(Animation animation){}
				    		    	  public void onAnimationStart(Animation animation)
				    		    	  {
				    		    		  ((TextView) findViewById(R.id.xFirstCaptionTv)).setVisibility(View.VISIBLE);
				    		    	  }			    		    	 
				    		    	  });
		    		    		
		            	// Starts the chain with the first caption; the second and third start from
		            	// the end handlers above.
		            	firstCaptionTv.startAnimation(firstCaptionTvAnim);
		    		    		  }
		              });
		           }
		        };
		        // onCreate returns right away; everything after this point happens in callbacks
		        // and threads.
		        t.start(); 
	}//end of onCreate
	
	/**
	 * Maps the game key, ignoring case, to its activity class and starts it. The checks are
	 * separate ifs, but the keys all differ, so at most one matches, and an unknown key starts
	 * nothing.
	 */
	public void activityChangerFunc(String activity_name)
	  {
		// For example "Foot_Game" matches here and opens FootGameActivity, the game that
		// stageSetterFunc labels Stage 1.
		if(activity_name.equalsIgnoreCase("foot_game"))
			 { Intent footGameIntent=new Intent(this,FootGameActivity.class);
		      startActivity(footGameIntent);}
		if(activity_name.equalsIgnoreCase("rsp_game"))
			 { Intent rspGameIntent=new Intent(this,RSPGameActivity.class);
		         startActivity(rspGameIntent);}
		if(activity_name.equalsIgnoreCase("nose_game"))
			 { Intent noseGameIntent=new Intent(this,NoseRotationGameActivity.class);
		         startActivity(noseGameIntent);}
		if(activity_name.equalsIgnoreCase("stairs_game"))
			 { Intent stairsGameIntent=new Intent(this,StairsRidingGameActivity.class);
		         startActivity(stairsGameIntent);}
		if(activity_name.equalsIgnoreCase("scoop_game"))
			 { Intent scoopGameIntent=new Intent(this,ScoopGameActivity.class);
		          startActivity(scoopGameIntent);}
		if(activity_name.equalsIgnoreCase("slap_game"))
			 { Intent slapGameIntent=new Intent(this,SlapGameActivity.class);
		          startActivity(slapGameIntent);}
		if(activity_name.equalsIgnoreCase("insect_game"))
			{ Intent insectGameIntent=new Intent(this,InsectMovementGameActivity.class);
		          startActivity(insectGameIntent);}
		if(activity_name.equalsIgnoreCase("electric_game"))
		   { Intent electricGameIntent=new Intent(this,ElectricTeaserGameActivity.class);
		          startActivity(electricGameIntent);}
		if(activity_name.equalsIgnoreCase("male_fem_game"))
			   { Intent maleFemGameIntent=new Intent(this,MaleFemaleGameActivity.class);
		          startActivity(maleFemGameIntent);}
		if(activity_name.equalsIgnoreCase("tennis_game"))
		   { Intent tennisGameIntent=new Intent(this,TennisGameActivity.class);
		          startActivity(tennisGameIntent);}
	  }
	
	/**
	 * Writes the stage label, Stage 1 to Stage 10 in the same key order as activityChangerFunc,
	 * into the stageInfo view. Only the first three keys also set caption texts.
	 */
	public void stageSetterFunc(String activity_name)
	{
		// The foot, rsp and nose branches set the same three words; String.valueOf and
		// StringBuilder here just yield the same text again.
		if(activity_name.equalsIgnoreCase("foot_game"))
		 {   stFirstCaption = "Stop";
		 	 stSecondCaption = "Tickling";
		 	 stThirdCaption = "Me!";
		 	((TextView) findViewById(R.id.xFirstCaptionTv)).setText(new StringBuilder(String.valueOf(stFirstCaption)).toString());
		 	((TextView) findViewById(R.id.xSecondCaptionTv)).setText(new StringBuilder(String.valueOf(stSecondCaption)).toString());
		 	((TextView) findViewById(R.id.xThirdCaptionTv)).setText(new StringBuilder(String.valueOf(stThirdCaption)).toString());
		 	((TextView) findViewById(R.id.stageInfo)).setText("Stage 1");
		 }
		if(activity_name.equalsIgnoreCase("rsp_game"))
		   {   stFirstCaption = "Stop";
	 	 stSecondCaption = "Tickling";
	 	 stThirdCaption = "Me!";
		   	((TextView) findViewById(R.id.xFirstCaptionTv)).setText(new StringBuilder(String.valueOf(stFirstCaption)).toString());
		   	((TextView) findViewById(R.id.xSecondCaptionTv)).setText(new StringBuilder(String.valueOf(stSecondCaption)).toString());
		   	((TextView) findViewById(R.id.xThirdCaptionTv)).setText(new StringBuilder(String.valueOf(stThirdCaption)).toString());
		   	((TextView) findViewById(R.id.stageInfo)).setText("Stage 2");
		   }
		if(activity_name.equalsIgnoreCase("nose_game"))
		   { stFirstCaption = "Stop";
	 	 stSecondCaption = "Tickling";
	 	 stThirdCaption = "Me!";
		   	((TextView) findViewById(R.id.xFirstCaptionTv)).setText(new StringBuilder(String.valueOf(stFirstCaption)).toString());
		   	((TextView) findViewById(R.id.xSecondCaptionTv)).setText(new StringBuilder(String.valueOf(stSecondCaption)).toString());
		   	((TextView) findViewById(R.id.xThirdCaptionTv)).setText(new StringBuilder(String.valueOf(stThirdCaption)).toString());
		   	((TextView) findViewById(R.id.stageInfo)).setText("Stage 3");
		   }
		// From stairs_game on, only the stage label changes, and the caption views are left as the
		// layout defines them.
		if(activity_name.equalsIgnoreCase("stairs_game"))
		   {
		   	((TextView) findViewById(R.id.stageInfo)).setText("Stage 4");
		   }
		if(activity_name.equalsIgnoreCase("scoop_game"))
		   {
		   	((TextView) findViewById(R.id.stageInfo)).setText("Stage 5");
		   }
		if(activity_name.equalsIgnoreCase("slap_game"))
		   {  
		   	((TextView) findViewById(R.id.stageInfo)).setText("Stage 6");
		   }
		if(activity_name.equalsIgnoreCase("insect_game"))
		  {
		   	((TextView) findViewById(R.id.stageInfo)).setText("Stage 7");
		  }
		if(activity_name.equalsIgnoreCase("electric_game"))
		  {
		   	((TextView) findViewById(R.id.stageInfo)).setText("Stage 8");
		  }
		if(activity_name.equalsIgnoreCase("male_fem_game"))
		  {
		   	((TextView) findViewById(R.id.stageInfo)).setText("Stage 9");
		  }
		// An unknown key matches no branch, which leaves stageInfo with its layout text.
		if(activity_name.equalsIgnoreCase("tennis_game"))
		  {
		   	((TextView) findViewById(R.id.stageInfo)).setText("Stage 10");
		  }
	}
}
