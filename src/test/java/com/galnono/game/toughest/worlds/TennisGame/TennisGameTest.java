/*
 * Tests the tennis game, where balls fall toward a racket the player moves with a finger and each
 * catch scores a point. Most tests move the visible balls to just above the racket instead of
 * moving the racket, so no aim is needed. A full game caught that way must end on the score screen
 * with 15. Other tests cover refresh, leaving the game, a standalone ball task, the racket
 * following a touch, a ball that slips past, and using up the stored retries.
 */
package com.galnono.game.toughest.worlds.TennisGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltezo.game.toughest.worlds.Main.GameScoringActivity;
import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;

import java.util.Timer;

/** Job 17, the tennis game. */
public class TennisGameTest extends PhoneTest {

	private static final int[] BALLS = {R.id.ivBall1, R.id.ivBall2, R.id.ivBall3, R.id.ivBall4, R.id.ivBall5};

	/** Lets the balls fall until they are laid out for the round. */
	private TennisGameActivity start() throws InterruptedException {
		TennisGameActivity game = open(TennisGameActivity.class);
		// The racket's y stays 0 until the game lays it out, so waiting for it to change gives the
		// round's starting layout.
		waitRealWhile(() -> game.racket.getY() == 0);
		return game;
	}

	/** Puts each falling ball one step above the racket, as if the player had moved under it. */
	private void meetTheRacket(TennisGameActivity game) {
		for (int id : BALLS) {
			ImageView ball = game.findViewById(id);
			if (ball.getVisibility() == View.VISIBLE) {
				ball.setX(game.racket.getX());
				// One increment above the racket, the ball's next step lands on it. With a racket
				// at y 900 and a 10 px step, the ball is put at 890.
				ball.setY(game.racket.getY() - TennisGameActivity.increment);
			}
		}
	}

	/** Catches every ball until a screen opens, and checks that it is the score screen. */
	private Intent catchEveryBall(TennisGameActivity game) throws InterruptedException {
		Intent result = null;
		// Re-places the visible balls every 20 ms, up to 500 times, because each round shows new
		// balls; it stops as soon as any screen opens.
		for (int wait = 0; wait < 500 && result == null; wait++) {
			meetTheRacket(game);
			waitReal(20);
			result = nextStarted();
		}
		assertEquals(GameScoringActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("tennis_game", result.getStringExtra("activity_name"));
		return result;
	}

	/** The clock's digit stays as it is for longer than one tick of the clock. */
	private void assertTheClockHasStopped(TennisGameActivity game) throws InterruptedException {
		int second = imageOf(game, R.id.timerSecondDigit);
		// 1.3 s is longer than one one-second clock tick, so an unchanged digit means the clock
		// has stopped.
		waitReal(1300);
		assertEquals(second, imageOf(game, R.id.timerSecondDigit));
	}

	@Test
	public void threeCaughtRoundsEndOnTheScoreScreen() throws Exception {
		TennisGameActivity game = start();
		assertEquals(15, catchEveryBall(game).getIntExtra("game_score", -1));
		// The score digits read 1 and 5, matching the 15 sent to the score screen.
		assertEquals(R.drawable.one, imageOf(game, R.id.scoreFirstDigit));
		assertEquals(R.drawable.five, imageOf(game, R.id.scoreSecondDigit));
		assertTheClockHasStopped(game);
	}

	@Test
	public void aRefreshAfterACaughtRoundStartsAgainFromTheFirstRound() throws Exception {
		TennisGameActivity game = start();
		// Keeps catching until level leaves 0, so the refresh comes after one round is caught; the
		// full 15 afterwards shows that score and level start over.
		waitRealWhile(() -> {
			meetTheRacket(game);
			return game.level == 0;
		});
		game.findViewById(R.id.refreshBtn).performClick();
		assertEquals(15, catchEveryBall(game).getIntExtra("game_score", -1));
	}

	@Test
	public void leavingTheGameStopsItsBallsAndClock() throws Exception {
		TennisGameActivity game = start();
		// After finish and destroy, both the clock and the ball timers must be stopped: the clock
		// digit and the first ball's y stay put.
		game.finish();
		destroyTheFinished();
		ImageView ball = game.findViewById(R.id.ivBall1);
		float y = ball.getY();
		assertTheClockHasStopped(game);
		assertEquals(y, ball.getY(), 0f);
	}

	/** A ball task drops its ball in 10 px steps; the racket, wherever it stands, sends it back up. */
	@Test
	public void aBallTaskDropsItsBallOntoTheRacketThatBouncesItAway() throws Exception {
		TennisGameActivity game = start();
		// Puts the racket at x 0 and y 955 so the task's 10 by 10 ball falls onto it.
		game.racket.setX(0);
		game.racket.setY(955);
		ImageView ball = new ImageView(game);
		Timer timer = new Timer();
		timer.schedule(MovingBallTaskClass.getInstance(ball, game.racket, timer, game.mainLayout,
				new RelativeLayout.LayoutParams(10, 10), 0), 0, 5);
		waitRealWhile(() -> ball.getParent() == null);
		assertNotNull(ball.getParent());
		waitRealWhile(() -> ball.getParent() != null);
		assertNull(ball.getParent());
	}

	@Test
	public void theRacketFollowsTheFingerAndCatchesABallOnce() throws Exception {
		TennisGameActivity game = start();
		long now = SystemClock.uptimeMillis();
		// A move event at x 123 sets the racket's x to exactly 123.
		game.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 123, 400, 0));
		assertEquals(123f, game.racket.getX(), 0f);
		ImageView ball = game.findViewById(R.id.ivBall1);
		// The ball is put 7 px right of the racket's left edge and one step above it.
		ball.setX(130);
		ball.setY(game.racket.getY() - TennisGameActivity.increment);
		waitRealWhile(() -> ball.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, ball.getVisibility());
		// the caught ball falls on under the racket
		waitReal(500);
		// Half a second on, the score is still 1 and the units digit shows one, so the ball was
		// counted once.
		assertEquals(1, game.score);
		assertEquals(R.drawable.one, imageOf(game, R.id.scoreSecondDigit));
	}

	@Test
	public void aBallThatPassesTheRacketIsAnInstantFail() throws Exception {
		TennisGameActivity game = start();
		ImageView ball = game.findViewById(R.id.ivBall2);
		// Puts the ball 10 px past the racket's right edge and 200 px below its top, so it has
		// already passed the racket.
		ball.setX(game.racket.getX() + game.racket.getWidth() + 10);
		ball.setY(game.racket.getY() + 200);
		assertEquals("tennis_game", awaitStarted(InstantFailActivity.class, 1000).getStringExtra("activity_name"));
	}

	@Test
	public void refreshRestartsUntilTheStoredRetriesRunOut() throws Exception {
		TennisGameActivity game = start();
		// Refreshes until the stored retries run out; the screen started after that must carry the
		// tennis game's name.
		refreshUntilTheRetriesRunOut(game);
		idle(1000);
		assertEquals("tennis_game", nextStarted().getStringExtra("activity_name"));
	}
}
