package com.galnono.game.toughest.worlds.InsectMovementGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;

/** Job 12, the insect game. */
public class InsectGameTest extends PhoneTest {

	private static final int[] INSECTS = {R.id.redInsect, R.id.yellowInsect, R.id.blueInsect};
	private static final int[] BUTTONS = {R.id.redInsectBtn, R.id.yellowInsectBtn, R.id.blueInsectBtn};

	/**
	 * The column whose insect runs, once it has started. The posted steps run one at a time: a
	 * slow first run must not let the insect run off the screen before the test sees it start.
	 */
	private int running(InsectMovementGameActivity game) throws InterruptedException {
		for (int wait = 0; wait < 500; wait++) {
			for (int i = 0; i < 3; i++) {
				if (imageOf(game, INSECTS[i]) == R.drawable.full_insect) {
					return i;
				}
			}
			Thread.sleep(1);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		throw new AssertionError("no insect runs");
	}

	@Test
	public void itsButtonKillsTheRunningInsectAndScores() throws Exception {
		InsectMovementGameActivity game = open(InsectMovementGameActivity.class);
		int column = running(game);
		assertTrue(game.findViewById(BUTTONS[column]).isEnabled());
		game.findViewById(BUTTONS[(column + 1) % 3]).performClick();
		// a second tap within the slipper's second adds nothing
		touch(game.findViewById(BUTTONS[column]));
		touch(game.findViewById(BUTTONS[column]));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.insect_killer_slipper, imageOf(game, INSECTS[column]));
		waitReal(1200);
		assertEquals(1, game.score);
	}

	/**
	 * A running insect escapes within a second, so a round ends on the score screen only after a
	 * kill. This one comes as the time runs out; its point would come a second later.
	 */
	@Test
	public void theRoundEndsOnTheScoreScreenAndAKillInItsLastSecondStartsNoNewRound() throws Exception {
		InsectMovementGameActivity game = open(InsectMovementGameActivity.class);
		int column = running(game);
		idle(31000);
		game.findViewById(BUTTONS[column]).performClick();
		Intent result = closeTheRoundWithinTheSecondAfterAPoint();
		assertEquals("insect_game", result.getStringExtra("activity_name"));
		assertEquals(0, result.getIntExtra("game_score", -1));
	}

	@Test
	public void anInsectThatEscapesIsAnInstantFail() throws Exception {
		InsectMovementGameActivity game = open(InsectMovementGameActivity.class);
		ImageView insect = game.findViewById(INSECTS[running(game)]);
		Intent fail = awaitStarted(InstantFailActivity.class, 5000);
		assertEquals("insect_game", fail.getStringExtra("activity_name"));
		assertTrue(insect.getY() + insect.getHeight() < 0);
	}
}
