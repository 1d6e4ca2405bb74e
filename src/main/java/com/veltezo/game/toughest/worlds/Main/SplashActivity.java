package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen. It starts the theme music in the shared player that GamesActivity resumes and
 * GameScoringActivity pauses, then opens the menu after a short wait and closes itself.
 */
public class SplashActivity extends Activity {

	public static MediaPlayer mMediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading_screen);
		mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.theme_music);
		mMediaPlayer.setLooping(true);
		mMediaPlayer.start();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, SelectionScreenActivity.class));
				finish();
			}
		}, 3000);
	}
}
