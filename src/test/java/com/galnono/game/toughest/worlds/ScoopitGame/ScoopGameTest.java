/*
 * Tests the scoop game. Each of three bars shows an outline asking for one to three scoops, and
 * each click on a bar's button adds one scoop. Filling every bar exactly scores one point about a
 * second later and lays out a new set, while one scoop past an outline starts the instant fail
 * screen. Other tests cover a set filled in the round's last second and a refresh during the delay
 * before the point lands.
 */
package com.galnono.game.toughest.worlds.ScoopitGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;
import android.view.ViewGroup;

import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;

/** Job 13, the scoop game. */
public class ScoopGameTest extends PhoneTest {

	private static final int[] OUTLINES = {R.drawable.scoop_outline_one, R.drawable.scoop_outline_two,
			R.drawable.scoop_outline_three};

	/** The number of scoops that a bar's outline asks for, 1 to 3. */
	private int slots(ScoopGameActivity game, int bar) {
		ViewGroup outline = game.findViewById(bar);
		// The outline image is the bar layout's first child; its index in OUTLINES plus one is the
		// scoop count, so scoop_outline_two gives 2.
		int image = imageOf((android.widget.ImageView) outline.getChildAt(0));
		for (int i = 0; i < OUTLINES.length; i++) {
			if (OUTLINES[i] == image) {
				return i + 1;
			}
		}
		throw new AssertionError("no outline");
	}

	private void drop(ScoopGameActivity game, int button, int scoops) {
		for (int i = 0; i < scoops; i++) {
			game.findViewById(button).performClick();
		}
	}

	private void fillEveryBar(ScoopGameActivity game) {
		drop(game, R.id.scoopRedBtn, slots(game, R.id.redBarScoops));
		drop(game, R.id.scoopYellowBtn, slots(game, R.id.yellowBarScoops));
		drop(game, R.id.scoopBlueBtn, slots(game, R.id.blueBarScoops));
	}

	@Test
	public void threeFullBarsScoreAndTheRoundEndsOnTheScoreScreen() throws Exception {
		ScoopGameActivity game = open(ScoopGameActivity.class);
		PowerManager.WakeLock firstRoundsLock = game.mWakeLock;
		long timers = timerThreads();
		drop(game, R.id.scoopRedBtn, slots(game, R.id.redBarScoops));
		drop(game, R.id.scoopYellowBtn, slots(game, R.id.yellowBarScoops));
		int blue = slots(game, R.id.blueBarScoops);
		// Leaves the blue bar one scoop short, so 1.3 s later the score must still read zero: a
		// partly filled set scores nothing.
		drop(game, R.id.scoopBlueBtn, blue - 1);
		waitReal(1300);
		assertEquals(R.drawable.zero, imageOf(game, R.id.scoreSecondDigit));
		drop(game, R.id.scoopBlueBtn, 1);
		// Polls real time until the point lands, since the point comes after a delay and not on
		// the click.
		waitRealWhile(() -> imageOf(game, R.id.scoreSecondDigit) == R.drawable.zero);
		assertEquals(R.drawable.one, imageOf(game, R.id.scoreSecondDigit));
		// The scored set is cleared: no filled scoops remain, and the red bar holds only its
		// outline.
		assertEquals("a new set of bars", 0, ((ViewGroup) game.findViewById(R.id.filledScoopsLayout)).getChildCount());
		assertEquals(1, ((ViewGroup) game.findViewById(R.id.redBarScoops)).getChildCount());
		// the new set holds one wake lock and as many timers as the first
		assertFalse(firstRoundsLock.isHeld());
		waitReal(100);
		assertTrue(timerThreads() <= timers);

		assertRoundEndsOnTheScoreScreen("scoop_game", 1);
	}

	@Test
	public void aSetFilledInTheRoundsLastSecondStartsNoNewRound() throws Exception {
		ScoopGameActivity game = open(ScoopGameActivity.class);
		// Moves the shadow clock on 31 s so the set is filled near the round's end and its delayed
		// point falls after time is up.
		idle(31000);
		fillEveryBar(game);
		closeTheRoundWithinTheSecondAfterAPoint();
	}

	@Test
	public void aRefreshInTheSecondAfterAFilledSetScoresNothingMore() throws Exception {
		ScoopGameActivity game = open(ScoopGameActivity.class);
		idle(2000);
		fillEveryBar(game);
		waitReal(200);
		game.findViewById(R.id.refreshBtn).performClick();
		assertTrue(game.isFinishing());
		// Waits past the point's delay; the score must still read zero, so the finishing activity
		// adds nothing after refresh.
		waitReal(1300);
		assertEquals(R.drawable.zero, imageOf(game, R.id.scoreSecondDigit));
	}

	@Test
	public void oneScoopTooManyIsAnInstantFail() throws Exception {
		ScoopGameActivity game = open(ScoopGameActivity.class);
		int red = slots(game, R.id.redBarScoops);
		drop(game, R.id.scoopRedBtn, red);
		assertEquals(red, ((ViewGroup) game.findViewById(R.id.filledScoopsLayout)).getChildCount());
		// Filling the red bar exactly opens no screen; only the next scoop over its outline does.
		assertTrue(nextStarted() == null);
		drop(game, R.id.scoopRedBtn, 1);
		assertEquals("scoop_game", awaitStarted(InstantFailActivity.class, 1000).getStringExtra("activity_name"));
	}
}
