package com.galnono.game.toughest.worlds.StairRidingGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;
import android.view.ViewGroup;

import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Job 16, the stairs game. */
public class StairsGameTest extends PhoneTest {

	private StairsRidingGameActivity game;

	/** Opens the game and waits, for real, for its first flight of stairs. */
	private void start() throws InterruptedException {
		game = open(StairsRidingGameActivity.class);
		PowerManager.WakeLock firstLayoutsLock = game.mWakeLock;
		// Ready and Go end at once on this phone, so a first flight is built after 100 ms; at 2.5 s
		// the game starts its round again on a new layout and builds the flight that is played.
		waitReal(300);
		waitReal(2300);
		ViewGroup stairs = game.findViewById(R.id.layoutStair);
		waitRealWhile(() -> stairs.getChildCount() == 2);
		assertTrue(game.left.isEnabled());
		// the layout's character and hidden stair, the stairs and the seat
		assertEquals(2 + game.number + 2, stairs.getChildCount());
		// the game holds one wake lock, the played layout's
		assertFalse(firstLayoutsLock.isHeld());
	}

	private void climb(int stairs) {
		for (int i = 0; i < stairs; i++) {
			game.findViewById(i % 2 == 0 ? R.id.sLeftBtn : R.id.sRightBtn).performClick();
		}
	}

	@After
	public void stopTheRoundTimers() {
		game.checkTargetWaitTimer.cancel();
		game.createStairsTimer.cancel();
	}

	@Test
	public void waitingOnTheLastStairScoresAndTheRoundEndsOnTheScoreScreen() throws Exception {
		start();
		climb(game.number + 1);
		assertEquals(0, game.score);
		waitRealWhile(() -> game.score == 0);
		assertEquals(1, game.score);
		assertEquals(R.drawable.stairs_ending_target, imageOf(game.object));

		assertRoundEndsOnTheScoreScreen("stairs_game", 1);
	}

	@Test
	public void aFlightReachedInTheRoundsLastHalfSecondStartsNoNewRound() throws Exception {
		start();
		idle(30600);
		climb(game.number + 1);
		// The flight is reached, the round's time runs out and the next tick opens the score
		// screen, in that order, once the phone runs what the timers have queued.
		Thread.sleep(600);
		ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
		Thread.sleep(600);
		assertEquals(1, closeTheRoundWithinTheSecondAfterAPoint().getIntExtra("game_score", -1));
	}

	@Test
	public void aFocusChangeMidRoundLeavesTheCharacterWhereItStands() throws Exception {
		start();
		climb(2);
		float x = game.object.getX();
		game.onWindowFocusChanged(false);
		assertEquals(x, game.object.getX(), 0f);
	}

	@Test
	public void leavingTheScreenEndsTheGame() throws Exception {
		start();
		leave(game);
		assertTrue(game.isFinishing());
	}

	@Test
	public void oneTapPastTheLastStairIsAnInstantFail() throws Exception {
		start();
		climb(game.number + 2);
		assertEquals("stairs_game", awaitStarted(InstantFailActivity.class, 1000).getStringExtra("activity_name"));
	}
}
