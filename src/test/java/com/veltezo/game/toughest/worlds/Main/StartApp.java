package com.veltezo.game.toughest.worlds.Main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The start: plays the phone's launcher under Robolectric. It opens the activity that the
 * manifest declares for the launcher, lets the splash run, and prints each screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The phone's media stand-in knows every sound file; each lasts ten minutes, so the
		// splash's looping theme does not loop during the run.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		while (intent != null) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			System.out.println("Opened " + screen.getSimpleName());
			// The splash waits three seconds before it opens the menu.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}
}
