/*
 * Tests the slap game. Each test waits out Ready and Go, taps slap a set number of times, then
 * taps done. Done at exactly 37 opens the score screen with 37. Any other count, or a slap past
 * 37, fades in the instant fail card before the fail screen opens. Refresh resets the count and
 * releases the round's wake lock.
 */
package com.galnono.game.toughest.worlds.SlapGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltezo.game.toughest.worlds.Main.GameScoringActivity;
import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;

/** Job 14, the slap game. */
public class SlapGameTest extends PhoneTest {

	private SlapGameActivity slap(int times) {
		return slap(open(SlapGameActivity.class), times);
	}

	/** Waits out Ready and Go, then slaps. */
	private SlapGameActivity slap(SlapGameActivity game, int times) {
		// Two seconds of shadow clock time cover Ready and Go; the slap button must then be
		// enabled, or the clicks below would do nothing.
		idle(2000);
		assertTrue(game.findViewById(R.id.slap_slap).isEnabled());
		for (int i = 0; i < times; i++) {
			game.findViewById(R.id.slap_slap).performClick();
		}
		return game;
	}

	private void assertInstantFail() {
		Intent fail = nextStartedAfterFade();
		assertEquals(InstantFailActivity.class.getName(), fail.getComponent().getClassName());
		assertEquals("slap_game", fail.getStringExtra("activity_name"));
	}

	@Test
	public void doneAtExactlyThirtySevenOpensTheScoreScreen() {
		SlapGameActivity game = slap(37);
		// At 37 slaps the character shows its second image.
		assertEquals(R.drawable.slap_character2, imageOf(game, R.id.characteImageView));
		game.findViewById(R.id.slap_done).performClick();
		Intent result = nextStarted();
		assertEquals(GameScoringActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("slap_game", result.getStringExtra("activity_name"));
		assertEquals(37, result.getIntExtra("game_score", -1));
	}

	@Test
	public void doneAtAnotherCountIsAnInstantFail() {
		slap(36).findViewById(R.id.slap_done).performClick();
		assertInstantFail();
	}

	@Test
	public void aSlapPastTheLimitIsAnInstantFail() {
		SlapGameActivity game = slap(37);
		// A second's wait after 37 slaps opens nothing, so reaching the limit is not a fail by
		// itself.
		idle(1000);
		assertNull(nextStarted());
		game.findViewById(R.id.slap_slap).performClick();
		// further taps on either button during the fail card open nothing more
		touch(game.findViewById(R.id.slap_slap));
		touch(game.findViewById(R.id.slap_done));
		// The slap past 37 and the taps during the fail card leave the score at 37.
		assertEquals(37, game.score);
		assertInstantFail();
		// Another second after the fail screen opened, no second screen is started.
		idle(1000);
		assertNull(nextStarted());
	}

	@Test
	public void aRefreshStartsTheCountFromZero() {
		SlapGameActivity game = slap(10);
		PowerManager.WakeLock roundsLock = game.mWakeLock;
		game.findViewById(R.id.refreshBtn).performClick();
		// Refresh releases the wake lock taken for the first round.
		assertFalse(roundsLock.isHeld());
		// ten before the refresh and 27 after it are not 37
		slap(game, 27).findViewById(R.id.slap_done).performClick();
		assertInstantFail();
	}

	@Test
	public void refreshRestartsUntilTheStoredRetriesRunOut() {
		SlapGameActivity game = slap(3);
		refreshUntilTheRetriesRunOut(game);
		// The fail card fades in; the screen behind it opens once it has faded (checked above).
		ViewGroup layout = game.findViewById(R.id.mainSlapLayout);
		// The main layout's last child is the fail card, drawn over the game.
		assertEquals(R.drawable.instant_fail_card, imageOf((ImageView) layout.getChildAt(layout.getChildCount() - 1)));
	}

	/** The fail card fades out before the fail screen opens. */
	private Intent nextStartedAfterFade() {
		Intent next = nextStarted();
		// Steps the shadow clock 10 ms at a time, up to 2 s in all, because the fail screen opens
		// only after the card's fade. Returns null if nothing opens in that time.
		for (int frame = 0; frame < 200 && next == null; frame++) {
			idle(10);
			next = nextStarted();
		}
		return next;
	}
}
