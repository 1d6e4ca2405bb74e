/*
 * Shows an instruction screen for one mini-game, chosen by the "activity_name" string extra of the
 * launching intent, and starts that game when the play button is tapped. onCreate reads the name
 * once into gameName. It then passes the name through three lookups keyed on the same lowercase
 * names and compared ignoring case: backgroundSetter picks the picture, settingInstructions the
 * stage label and text, and activityChangerFunc the game activity to open. On play the screen
 * sounds a click, starts the game and finishes itself. It also finishes whenever it is paused, so
 * it never stays behind the game it launched.
 */
package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class IntroductionActivity extends Activity {

	/**
	 * Kept as fields so that settingInstructions can assign them in a branch and then write them
	 * into the two text views.
	 */
	String stage;
	String description;
	Bundle bundle;
	/**
	 * Read once in onCreate and reused by the play listener, so the game started on play is the
	 * one whose instructions are shown.
	 */
	String gameName;//store data of activity
	/**
	 * Only passes the focus change on to the superclass; no focus handling happens here.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proceeding_activity);	
		// The launching intent must carry extras with an "activity_name" string. Without extras
		// the next line throws, and without that key gameName is null and the first
		// equalsIgnoreCase call throws.
		bundle=getIntent().getExtras();
		gameName = bundle.getString("activity_name");
		// Order matters: backgroundSetter writes a short title into the instructions view, and
		// settingInstructions then overwrites that same view with the full description. Swapping
		// these two calls would leave the short title showing instead of the instructions.
		backgroundSetter(gameName);
		settingInstructions(gameName);
		
		findViewById(R.id.playProceed).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new player is made on the application context for every tap. It stops and
				// releases itself in its own completion callback, not in any lifecycle method of
				// this screen, which finishes right after start.
				final MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gen_click);
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						mediaPlayer.stop();
						mediaPlayer.release();
					}
				});
				mediaPlayer.start();
				// The game is started before finish, so its activity takes this screen's place. A
				// name that matches no branch starts nothing, and the screen just closes.
				activityChangerFunc(gameName);
				finish();
			}
		});
	
	}
	/**
	 * Writes the stage label into textView1 and the description into the instructions view for the
	 * named game. Each name is tested in its own if, but the ten names differ, so at most one
	 * branch runs. Names are compared ignoring case, so "FOOT_GAME" selects the same branch as
	 * "foot_game". An unmatched name leaves both views as earlier code set them.
	 */
	public void settingInstructions(String activity_name){

		if(activity_name.equalsIgnoreCase("foot_game")){
			stage = "Stage 1";
			// The embedded \n sequences become line breaks in the TextView, because the text is
			// set unchanged.
			description =("Tickle the foot as many times as \n" +
					"you can within 30seconds,using three colored \n" +
					"buttons at the bottom of screen\n60 is the winning score.");
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText(""+description);
			TextView instStage = (TextView) findViewById(R.id.textView1);
			instStage.setText(""+stage);
		}
		if(activity_name.equalsIgnoreCase("rsp_game")){
			stage = "Stage 2";
			description = "Based on [Rock Paper Scissors] rules, choose [LEFT WINS] or [RIGHT WINS] or [DRAW] as fast as you can!\n15 is the winning score.";
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText(""+description);
			TextView instStage = (TextView) findViewById(R.id.textView1);
			instStage.setText(""+stage);
		}
		if(activity_name.equalsIgnoreCase("nose_game")){
			String footGameDescription = ("Tickle the foot as many\n" +
					"times as you can within 30seconds,\n" +
					"using three colored buttons at the \n" +
					"bottom of screen");
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText(""+footGameDescription);
			TextView instStage = (TextView) findViewById(R.id.textView1);
			instStage.setText(""+footGameDescription);
		}
		
		if(activity_name.equalsIgnoreCase("stairs_game")){
			stage = "Stage 9";
			String footGameDescription = ("Tap left and right foot alternatively,\n" +
					"to rush to the toilet seat\n" +
					"as many times as you can in 30seconds.\n10 is the winning score.");
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText(""+footGameDescription);
			TextView instStage = (TextView) findViewById(R.id.textView1);
			instStage.setText(""+stage);
		}
		
		
		if(activity_name.equalsIgnoreCase("scoop_game")){
			stage = "Stage 5";
			description = ("fill up the dotted ice-cream scoops\n" +
					"as fast as you can.\n" +
					"[Hint] use multiple fingers.\n" +
					"10 is the minimum score.");
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText(""+description);
			TextView instStage = (TextView) findViewById(R.id.textView1);
			instStage.setText(""+stage);
		}
		
		if(activity_name.equalsIgnoreCase("slap_game")){
			stage = "stage 6";
			description = ("Slap the man exactly [37]\n" +
					"times as fast as you can!" +
					"Remember to tap [DONE] when finished.");
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText(""+description);
			TextView instStage = (TextView) findViewById(R.id.textView1);
			instStage.setText(""+stage);
		}
		
		if(activity_name.equalsIgnoreCase("insect_game")){
			stage = "stage 3";
			description = ("Tap the column as early as possible,\n" +
					"when any cockroach tries to run!\n" +
					"8 is the winning score.");
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText(""+description);
			TextView instStage = (TextView) findViewById(R.id.textView1);
			instStage.setText(""+stage);
		}
		
		if(activity_name.equalsIgnoreCase("electric_game")){
			String footGameDescription = ("Tickle the foot as many\n" +
					"times as you can within 30seconds,\n" +
					"using three colored buttons at the \n" +
					"bottom of screen");
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText(""+footGameDescription);
			TextView instStage = (TextView) findViewById(R.id.textView1);
			instStage.setText(""+stage);
		}
		
		if(activity_name.equalsIgnoreCase("male_fem_game")){
			stage = "stage 4";
			description = "Tap the button to assign the ladies or gents to their respective washrooms as fast as you can!\n40 is the winning score.";
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText(""+description);
			TextView instStage = (TextView) findViewById(R.id.textView1);
			instStage.setText(""+stage);
		}
		if(activity_name.equalsIgnoreCase("tennis_game")){
			String footGameDescription = ("Tickle the foot as many\n" +
					"times as you can within 30seconds,\n" +
					"using three colored buttons at the \n" +
					"bottom of screen");
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText(""+footGameDescription);
			TextView instStage = (TextView) findViewById(R.id.textView1);
			instStage.setText(""+stage);
		}
	}
	
	// Close the activity once it is paused.
	protected void onPause() {
		super.onPause();
		// Because of this, opening the game or leaving the app removes this screen, so going back
		// from a game does not return to these instructions.
		finish();
	}
	
	
	/**
	 * Maps the game name to its activity class and starts it with a plain intent that carries no
	 * extras. Names are matched ignoring case, as in the other two lookups. Adding a game needs a
	 * matching branch in all three methods.
	 */
	public void activityChangerFunc(String activity_name) {
		// when foot game is activated
		if (activity_name.equalsIgnoreCase("foot_game")) {
			startActivity(new Intent(this, FootGameActivity.class));
		}

		if (activity_name.equalsIgnoreCase("rsp_game")) {
			startActivity(new Intent(this, RSPGameActivity.class));
		}
		if (activity_name.equalsIgnoreCase("nose_game")) {
			startActivity(new Intent(this, NoseRotationGameActivity.class));
		}
		if (activity_name.equalsIgnoreCase("stairs_game")) {
			startActivity(new Intent(this, StairsRidingGameActivity.class));
		}
		if (activity_name.equalsIgnoreCase("scoop_game")) {
			startActivity(new Intent(this, ScoopGameActivity.class));
		}
		if (activity_name.equalsIgnoreCase("slap_game")) {
			startActivity(new Intent(this, SlapGameActivity.class));
		}
		if (activity_name.equalsIgnoreCase("insect_game")) {
			startActivity(new Intent(this, InsectMovementGameActivity.class));
		}
		if (activity_name.equalsIgnoreCase("electric_game")) {
			startActivity(new Intent(this, ElectricTeaserGameActivity.class));
		}
		if (activity_name.equalsIgnoreCase("male_fem_game")) {
			startActivity(new Intent(this, MaleFemaleGameActivity.class));
		}
		if (activity_name.equalsIgnoreCase("tennis_game")) {
			startActivity(new Intent(this, TennisGameActivity.class));
		}
	}
	
	/**
	 * Sets the stage image view's picture and a short title in the instructions view for the named
	 * game. When onCreate runs both methods, settingInstructions replaces that title afterwards.
	 * An unmatched name changes neither view.
	 */
	public void backgroundSetter(String activity_name){
		if(activity_name.equalsIgnoreCase("foot_game")){
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText("Foot Game");
			ImageView img = (ImageView) findViewById(R.id.stageInstImageView);
			img.setImageResource(R.drawable.instruction_foot);
		}
		if(activity_name.equalsIgnoreCase("rsp_game")){
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText("RSP");
			ImageView img = (ImageView) findViewById(R.id.stageInstImageView);
			img.setImageResource(R.drawable.instruction_rsp);
		}
		if(activity_name.equalsIgnoreCase("nose_game")){
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText("Nose");
			ImageView img = (ImageView) findViewById(R.id.stageInstImageView);
			img.setImageResource(R.drawable.instruction_nosi);
		}
		if(activity_name.equalsIgnoreCase("stairs_game")){
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText("Stairs");
			ImageView img = (ImageView) findViewById(R.id.stageInstImageView);
			img.setImageResource(R.drawable.instruction_toilet);
		}
		if(activity_name.equalsIgnoreCase("scoop_game")){
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText("Scoop");
			ImageView img = (ImageView) findViewById(R.id.stageInstImageView);
			img.setImageResource(R.drawable.instruction_scoop);
		}
		if(activity_name.equalsIgnoreCase("slap_game")){
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText("Slap");
			ImageView img = (ImageView) findViewById(R.id.stageInstImageView);
			img.setImageResource(R.drawable.instruction_slap);
		}
		if(activity_name.equalsIgnoreCase("insect_game")){
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText("Insect");
			ImageView img = (ImageView) findViewById(R.id.stageInstImageView);
			img.setImageResource(R.drawable.instruction_insect);
		}
		if(activity_name.equalsIgnoreCase("electric_game")){
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText("Electric");
			ImageView img = (ImageView) findViewById(R.id.stageInstImageView);
			img.setImageResource(R.drawable.instruction_electric);
		}
		if(activity_name.equalsIgnoreCase("male_fem_game")){
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText("Male Female ");
			ImageView img = (ImageView) findViewById(R.id.stageInstImageView);
			img.setImageResource(R.drawable.instruction_male_fem);
		}
		if(activity_name.equalsIgnoreCase("tennis_game")){
			TextView instruc = (TextView) findViewById(R.id.instructions);
			instruc.setText("Tennis");
			ImageView img = (ImageView) findViewById(R.id.stageInstImageView);
			img.setImageResource(R.drawable.instruction_tennis);
		}
	}
}
