package com.galnono.game.toughest.worlds.Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class MusicService extends Service
{
	public static boolean serviceRunning = false;
	public static boolean runMediaPlayer = true;
	Context mContext;
	MediaPlayer mMediaPlayer;
	int mResourceId;
	private Timer timer;
	public MusicService(Context context, int resourceId){
		mContext = context;
		mResourceId = resourceId;
	}
	
	/**
	 * Runs on the timer's background thread once at start and then every 60000 ms; starts a new
	 * player only when there is none or the current one is not playing.
	 */
	private TimerTask updateTask = new TimerTask()
	{
		@Override
		public void run()
		{
			// Clearing this flag does not stop current playback; it only stops the next restart.
			if(runMediaPlayer){
				if(mMediaPlayer == null || !mMediaPlayer.isPlaying()){
					mMediaPlayer = MediaPlayer.create(mContext, mResourceId);
					mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer mp)
						{	
							mMediaPlayer.stop();
							mMediaPlayer.release();
							// A released player answers no more calls; the next tick makes a new one.
							mMediaPlayer = null;
						}
					});
					mMediaPlayer.start();
				}
			}
		}
	};
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();	
		
		timer = new Timer();
		//Schedule the timer, first time 0 milliseconds:
		//and for running timer after every 60000 milliseconds:
		timer.schedule(updateTask, 0, 60000);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mMediaPlayer != null){
		if(mMediaPlayer.isPlaying())
		mMediaPlayer.stop();
		mMediaPlayer.release();
		}
		timer.cancel();
		timer = null;
	}
}
