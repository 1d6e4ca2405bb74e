package com.galnono.game.toughest.worlds.TennisGame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.veltezo.game.toughest.worlds.Main.GameScoringActivity;
import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;

/** Job 17, the tennis game. */
public class TennisGameTest extends PhoneTest {

	private static final int[] BALLS = {R.id.ivBall1, R.id.ivBall2, R.id.ivBall3, R.id.ivBall4, R.id.ivBall5};

	/** Lets the balls fall until they are laid out for the round. */
	private TennisGameActivity start() throws InterruptedException {
		TennisGameActivity game = open(TennisGameActivity.class);
		waitRealWhile(() -> game.racket.getY() == 0);
		return game;
	}

	/** Puts each falling ball one step above the racket, as if the player had moved under it. */
	private void meetTheRacket(TennisGameActivity game) {
		for (int id : BALLS) {
			ImageView ball = game.findViewById(id);
			if (ball.getVisibility() == View.VISIBLE) {
				ball.setX(game.racket.getX());
				ball.setY(game.racket.getY() - TennisGameActivity.increment);
			}
		}
	}

	@Test
	public void threeCaughtRoundsEndOnTheScoreScreen() throws Exception {
		TennisGameActivity game = start();
		Intent result = null;
		for (int wait = 0; wait < 500 && result == null; wait++) {
			meetTheRacket(game);
			waitReal(20);
			result = nextStarted();
		}
		assertEquals(GameScoringActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("tennis_game", result.getStringExtra("activity_name"));
		assertEquals(15, result.getIntExtra("game_score", -1));
		assertEquals(R.drawable.one, imageOf(game, R.id.scoreFirstDigit));
		assertEquals(R.drawable.five, imageOf(game, R.id.scoreSecondDigit));
	}

	@Test
	public void theRacketFollowsTheFingerAndCatchesABallOnce() throws Exception {
		TennisGameActivity game = start();
		long now = SystemClock.uptimeMillis();
		game.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 123, 400, 0));
		assertEquals(123f, game.racket.getX(), 0f);
		ImageView ball = game.findViewById(R.id.ivBall1);
		ball.setX(130);
		ball.setY(game.racket.getY() - TennisGameActivity.increment);
		waitRealWhile(() -> ball.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, ball.getVisibility());
		// the caught ball falls on under the racket
		waitReal(500);
		assertEquals(1, game.score);
		assertEquals(R.drawable.one, imageOf(game, R.id.scoreSecondDigit));
	}

	@Test
	public void aBallThatPassesTheRacketIsAnInstantFail() throws Exception {
		TennisGameActivity game = start();
		ImageView ball = game.findViewById(R.id.ivBall2);
		ball.setX(game.racket.getX() + game.racket.getWidth() + 10);
		ball.setY(game.racket.getY() + 200);
		assertEquals("tennis_game", awaitStarted(InstantFailActivity.class, 1000).getStringExtra("activity_name"));
	}

	@Test
	public void refreshRestartsUntilTheStoredRetriesRunOut() throws Exception {
		TennisGameActivity game = start();
		refreshUntilTheRetriesRunOut(game);
		idle(1000);
		assertEquals("tennis_game", nextStarted().getStringExtra("activity_name"));
	}
}
