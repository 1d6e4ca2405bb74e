/*
 * Tests the male and female game by reading which person image and which left door frame are
 * shown, then tapping the matching door or the other one. Twelve right doors must show 1 and 2 in
 * the score digits and end on the score screen with 12. A wrong door starts the instant fail
 * screen, refresh resets the score, and repeated refreshes use up the stored retries.
 */
package com.galnono.game.toughest.worlds.MaleFemGame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.veltezo.game.toughest.worlds.Main.GameScoringActivity;
import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;

/** Job 15, the male and female game. */
public class MaleFemaleGameTest extends PhoneTest {

	/** The door button whose frame matches the person in front, or the other one. */
	private int door(MaleFemaleGameActivity game, boolean right) {
		boolean man = imageOf(game, R.id.view1) == R.drawable.male_fem_male;
		boolean leftIsGents = imageOf(game, R.id.imageView1) == R.drawable.male_fem_male_frame;
		// When the person's sex matches the left frame, the left button is the right door, and
		// passing false flips the choice. A woman with the gents frame on the left gives the left
		// button only when right is false.
		return (man == leftIsGents) == right ? R.id.leftBtnMaleFem : R.id.rightBtnMaleFem;
	}

	@Test
	public void theRightDoorScoresAndTheRoundEndsOnTheScoreScreen() throws Exception {
		MaleFemaleGameActivity game = open(MaleFemaleGameActivity.class);
		for (int i = 0; i < 12; i++) {
			game.findViewById(door(game, true)).performClick();
		}
		assertEquals(R.drawable.one, imageOf(game, R.id.scoreFirstDigit));
		assertEquals(R.drawable.two, imageOf(game, R.id.scoreSecondDigit));
		// Waits up to 35 s of real time for the round to end by itself and open the score screen.
		Intent result = awaitStarted(GameScoringActivity.class, 35000);
		assertEquals("male_fem_game", result.getStringExtra("activity_name"));
		assertEquals(12, result.getIntExtra("game_score", -1));
	}

	@Test
	public void theWrongDoorIsAnInstantFail() {
		MaleFemaleGameActivity game = open(MaleFemaleGameActivity.class);
		game.findViewById(door(game, false)).performClick();
		idle(1000);
		Intent fail = nextStarted();
		assertEquals(InstantFailActivity.class.getName(), fail.getComponent().getClassName());
		assertEquals("male_fem_game", fail.getStringExtra("activity_name"));
	}

	@Test
	public void aRefreshStartsTheScoreFromZero() {
		MaleFemaleGameActivity game = open(MaleFemaleGameActivity.class);
		for (int i = 0; i < 3; i++) {
			game.findViewById(door(game, true)).performClick();
		}
		game.findViewById(R.id.refreshBtn).performClick();
		// One right door after the refresh must read 0 then 1, so the three earlier points were
		// dropped.
		game.findViewById(door(game, true)).performClick();
		assertEquals(R.drawable.zero, imageOf(game, R.id.scoreFirstDigit));
		assertEquals(R.drawable.one, imageOf(game, R.id.scoreSecondDigit));
	}

	@Test
	public void refreshRestartsUntilTheStoredRetriesRunOut() {
		MaleFemaleGameActivity game = open(MaleFemaleGameActivity.class);
		refreshUntilTheRetriesRunOut(game);
		idle(1000);
		assertEquals("male_fem_game", nextStarted().getStringExtra("activity_name"));
	}
}
