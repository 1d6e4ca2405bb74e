/*
 * Runs when a game is lost at once: it reads the game name from the launching Intent's
 * "activity_name" extra, shows a hint text for that game, and offers two buttons. Menu returns to
 * GamesActivity; retry restarts the same game through activityChangerFunc. Both buttons play a
 * click sound and finish this screen so it is not left on the back stack.
 */
package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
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

public class InstantFailActivity extends Activity {
	   /**
	    * Game key taken from the extra; both the hint text and the retry target are chosen from
	    * it.
	    */
	   String gameName;
	   private String stage;
	   /**
	    * Set only by the branches of settingInstructions that assign the field.
	    */
	   private String description;
	   Bundle bundle;
	@Override
   	protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		setContentView(R.layout.activity_game_instant_fail);
		
   		// The launching Intent must carry extras with an "activity_name" string; without extras
   		// getExtras returns null and the next line fails.
   		bundle=getIntent().getExtras();
   		gameName=bundle.getString("activity_name");
    	settingInstructions(gameName);
    	findViewById(R.id.menuImageViewBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One short-lived player per click, stopped and released when the sound completes.
				final MediaPlayer mp = MediaPlayer.create(InstantFailActivity.this, R.raw.click);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						 mp.stop();
						 mp.release();
					}
				});
				mp.start();
				// Always goes back to the first stage grid, whatever game was lost.
				startActivity(new Intent(InstantFailActivity.this,GamesActivity.class));
				finish();
			}
		});
    	findViewById(R.id.retryImageViewBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MediaPlayer mp = MediaPlayer.create(InstantFailActivity.this, R.raw.click);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						 mp.stop();
						 mp.release();
					}
				});
				mp.start();
				// activityChangerFunc also calls finish in its finally block, so this activity
				// finishes whether or not a game was started.
				activityChangerFunc(gameName);
				finish();
			}
		});
   	}
	/**
	 * Matches the name case-insensitively against each game key in turn; each check is separate,
	 * so at most one matches, and an unknown name leaves textView1 with the layout's own text. For
	 * "slap_game" the text names the 37 slaps that game asks for.
	 */
	public void settingInstructions(String activity_name){
   		if(activity_name.equalsIgnoreCase("foot_game")){
	  	   	this.description="Tickle the foot as many \nas you can and keep number of retries in mind. ";
   	  	 	((TextView)findViewById(R.id.textView1)).setText(this.description+"");
	   }
   		if(activity_name.equalsIgnoreCase("rsp_game")){
		   	this.description="Answer the questions quickly and\nkeep your retries in your mind.";
	   	 	((TextView)findViewById(R.id.textView1)).setText(this.description+"");
		}
	  	if(activity_name.equalsIgnoreCase("nose_game")){
	  	  // This branch, like those for stairs, electric and tennis, writes a local variable and
	  	  // leaves the description field unchanged.
	  	  String description="Tickle the foot as many\ntimes as you can within 30seconds,\nusing three colored buttons at the \nbottom of screen";
	  	  ((TextView)findViewById(R.id.textView1)).setText(description+"");
	   }
   	  	if(activity_name.equalsIgnoreCase("stairs_game")){
		  	String description="You make him jumped\nfrom the last stair.\nMake him reach the toilet seat\nas fast as possible.\nkeep the number of retries in mind\n.";
	  	  	((TextView)findViewById(R.id.textView1)).setText(description+"");
	  	}
   	  	if(activity_name.equalsIgnoreCase("scoop_game")){
   	  		this.description="Don't put extra scoops and\nkeep number of retries in mind.";
   	  		((TextView)findViewById(R.id.textView1)).setText(this.description+"");
   	  	}
   	  	if(activity_name.equalsIgnoreCase("slap_game")){
   	  		this.description="Slap the man exactly [37] times and\nkeep number of retries in mind.";
   	  		((TextView)findViewById(R.id.textView1)).setText(this.description+"");
	  	}
   	  	if(activity_name.equalsIgnoreCase("insect_game")){
		  	this.description="You have to kill the insect before escape and\nkeep number of retries in mind.";
	  	 	((TextView)findViewById(R.id.textView1)).setText(this.description+"");
	  	}
   	  	if(activity_name.equalsIgnoreCase("electric_game")){
   	  		String description="Tickle the foot as many\ntimes as you can within 30seconds,\nusing three colored buttons at the \nbottom of screen";
   	  		((TextView)findViewById(R.id.textView1)).setText(description+"");
   	    }
	  	if(activity_name.equalsIgnoreCase("male_fem_game")){
		  	this.description="You entered in the wrong washroom and\nkeep number of retries in mind.";
	  	 	((TextView)findViewById(R.id.textView1)).setText(this.description+"");
	  	 }
	   	if(activity_name.equalsIgnoreCase("tennis_game")){
	    	  String description="Tickle the foot as many\ntimes as you can within 30seconds,\nusing three colored buttons at the \nbottom of screen";
	    	  ((TextView)findViewById(R.id.textView1)).setText(description+"");
	   	    }
   	}

	/**
	 * Starts the game activity whose key matches the name, case-insensitively; ten keys are
	 * handled. A name that matches nothing starts nothing. Any exception from starting an activity
	 * is caught and dropped, and the finally block finishes this screen in every case.
	 */
	public void activityChangerFunc(String activity_name){
		 try {
			 if(activity_name.equalsIgnoreCase("foot_game")){
		    	   	Intent footGameIntent = new Intent(InstantFailActivity.this,FootGameActivity.class);
		    	   	startActivity(footGameIntent);
		     }
		 	 if(activity_name.equalsIgnoreCase("rsp_game")){
		    	   	Intent rspGameIntent = new Intent(InstantFailActivity.this,RSPGameActivity.class);
		    	   	startActivity(rspGameIntent);
		     }
		     if(activity_name.equalsIgnoreCase("nose_game")){
		    	   	Intent noseGameIntent = new Intent(InstantFailActivity.this,NoseRotationGameActivity.class);
		    	   	startActivity(noseGameIntent);
		     }
		     if(activity_name.equalsIgnoreCase("stairs_game")){
		    	 	Intent stairsGameIntent = new Intent(InstantFailActivity.this,StairsRidingGameActivity.class);
		    	   	startActivity(stairsGameIntent);
		     }
		     if(activity_name.equalsIgnoreCase("scoop_game")){
		    	   	Intent scoopItGameIntent = new Intent(InstantFailActivity.this,ScoopGameActivity.class);
		    	   	startActivity(scoopItGameIntent);
		     }
		     if(activity_name.equalsIgnoreCase("slap_game")){
		    	 	Intent slapGameIntent = new Intent(InstantFailActivity.this,SlapGameActivity.class);
		    	   	startActivity(slapGameIntent);
		    }
		     if(activity_name.equalsIgnoreCase("insect_game")){
		    	    Intent insectMovementGameIntent = new Intent(InstantFailActivity.this,InsectMovementGameActivity.class);
		    	    startActivity(insectMovementGameIntent);
		     }
		     if(activity_name.equalsIgnoreCase("electric_game")){
		    	    Intent electricTeaserGameIntent = new Intent(InstantFailActivity.this, ElectricTeaserGameActivity.class);
		    	    startActivity(electricTeaserGameIntent);
		     }
		     if(activity_name.equalsIgnoreCase("male_fem_game")){
		    	    Intent mfGameIntent = new Intent(InstantFailActivity.this,MaleFemaleGameActivity .class);
		    	    startActivity(mfGameIntent);
		     }
		     if(activity_name.equalsIgnoreCase("tennis_game")){
		    	    Intent tennisIntent = new Intent(InstantFailActivity.this,TennisGameActivity.class);
		    	    startActivity(tennisIntent);
		     }
		} catch (Exception e) { 
		}finally{
			finish();
		}
   }
}
