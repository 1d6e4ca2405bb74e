package com.veltezo.game.toughest.worlds.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnono.game.toughest.worlds.Utils.ActivityEndTimerClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: plays the phone's part. It opens screens as the system would, moves the
 * clock and closes every screen it opened after each test, which stops the games' timers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {

	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	@Before
	public void phoneSetUp() {
		// The phone's media stand-in knows every sound file.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	@After
	public void phoneTearDown() {
		for (ActivityController<? extends Activity> controller : opened) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException closedAlready) {
				// a screen that the test already closed
			}
		}
		// The round's end flag is shared by every game; a round cut short leaves it set.
		ActivityEndTimerClass.runningActivity = true;
		SplashActivity.mMediaPlayer = null;
	}

	protected Context app() {
		return RuntimeEnvironment.getApplication();
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	protected <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(app(), screen));
	}

	/** Opens a screen with the one extra that names a game. */
	protected <T extends Activity> T openFor(Class<T> screen, String game) {
		return open(screen, new Intent(app(), screen).putExtra("activity_name", game));
	}

	/** Opens the screen that the intent names, as the system does for a started intent. */
	protected Activity open(Intent started) throws ClassNotFoundException {
		return open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
	}

	/** Moves the phone's clock: handlers, count-down timers and animations. */
	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the games' java.util.Timer threads run for real, then runs what they posted. */
	protected void waitReal(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the games' timers run for real, 20 ms at a time, while the condition holds, for at most 2 s. */
	protected void waitRealWhile(BooleanSupplier waiting) throws InterruptedException {
		for (int wait = 0; wait < 100 && waiting.getAsBoolean(); wait++) {
			waitReal(20);
		}
	}

	/**
	 * For a point scored as the round's time ran out: the score screen opens within the second
	 * that the point waits before it starts the next round. The finished game is destroyed, as
	 * the system does soon after finish(), and then that second passes.
	 */
	protected Intent closeTheRoundWithinTheSecondAfterAPoint() throws InterruptedException {
		Intent result = awaitStarted(GameScoringActivity.class, 900);
		destroyTheFinished();
		waitReal(1300);
		return result;
	}

	/** Destroys the screens that have finished, as the system does soon after finish(). */
	protected void destroyTheFinished() {
		for (ActivityController<? extends Activity> controller : opened) {
			if (controller.get().isFinishing()) {
				controller.pause().stop().destroy();
			}
		}
	}

	/** The phone sends the screen to the background, as when the user leaves it. */
	protected void leave(Activity screen) {
		for (ActivityController<? extends Activity> controller : opened) {
			if (controller.get() == screen) {
				controller.pause();
			}
		}
	}

	/** The java.util.Timer threads that are alive: each game timer that is not cancelled has one. */
	protected long timerThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getName().startsWith("Timer-") && thread.isAlive()).count();
	}

	protected Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits, for real, until a screen is started, and checks which. */
	protected Intent awaitStarted(Class<? extends Activity> screen, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		Intent intent = nextStarted();
		while (intent == null && System.currentTimeMillis() < end) {
			waitReal(20);
			intent = nextStarted();
		}
		assertNotNull("nothing was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Lets the 30 s round run out and checks the score screen that the game opens. */
	protected void assertRoundEndsOnTheScoreScreen(String game, int score) throws InterruptedException {
		idle(31000);
		Intent result = awaitStarted(GameScoringActivity.class, 3000);
		assertEquals(game, result.getStringExtra("activity_name"));
		assertEquals(score, result.getIntExtra("game_score", -1));
	}

	/** Six refreshes restart the round; the seventh finds the stored retries run out. */
	protected void refreshUntilTheRetriesRunOut(Activity game) {
		for (int refresh = 1; refresh <= 6; refresh++) {
			game.findViewById(R.id.refreshBtn).performClick();
			idle(1000);
			assertNull(nextStarted());
		}
		game.findViewById(R.id.refreshBtn).performClick();
		assertFalse(game.findViewById(R.id.refreshBtn).isEnabled());
	}

	protected void assertStarted(Class<? extends Activity> screen) {
		Intent intent = nextStarted();
		assertNotNull("nothing was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	protected int imageOf(Activity activity, int id) {
		return imageOf((ImageView) activity.findViewById(id));
	}

	protected int imageOf(ImageView view) {
		Drawable drawable = view.getDrawable();
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	protected String textOf(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A finger pressing and lifting on the view, as the screen delivers it. */
	protected void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	protected void setCounter(int stagesCounter) {
		app().getSharedPreferences("hardest_game_counter", 0).edit().putInt("stages_counter", stagesCounter).commit();
	}

	protected int counter() {
		return app().getSharedPreferences("hardest_game_counter", 0).getInt("stages_counter", 0);
	}

	protected int status(String game) {
		return app().getSharedPreferences("hardest_game_status", 0).getInt(game, 0);
	}
}
