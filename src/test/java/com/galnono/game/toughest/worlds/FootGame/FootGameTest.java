/*
 * Tests the foot game. The feet jump on their own between three fixed x positions, width1 to
 * width3. A tap on the button under their column scores a point, while a tap under another column
 * adds nothing. The second test checks that refresh starts the same activity again and finishes
 * this one.
 */
package com.galnono.game.toughest.worlds.FootGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;

/** Job 10, the foot game. */
public class FootGameTest extends PhoneTest {

	/** The button under the column that the feet stand in, and one under another column. */
	private int[] buttons(FootGameActivity game) {
		float x = game.movingLayout.getX();
		// Maps the feet's x to a column index by exact float match; any x other than width1 or
		// width2 counts as column 2. The other button wraps with (column + 1) % 3, so column 2
		// gives red as the wrong button.
		int column = x == game.width1 ? 0 : x == game.width2 ? 1 : 2;
		int[] ids = {R.id.redFeatherBtn, R.id.yellowFeatherBtn, R.id.blueFeatherBtn};
		return new int[] {ids[column], ids[(column + 1) % 3]};
	}

	@Test
	public void aTapUnderTheFeetScoresAndTheRoundEndsOnTheScoreScreen() throws Exception {
		FootGameActivity game = open(FootGameActivity.class);
		java.util.Set<Float> columns = new java.util.HashSet<>();
		// Polls every 200 ms, up to 40 times, until two different x positions have been seen,
		// which proves the feet move before any tap.
		for (int tick = 0; tick < 40 && columns.size() < 2; tick++) {
			waitReal(200);
			float x = game.movingLayout.getX();
			assertTrue(x == game.width1 || x == game.width2 || x == game.width3);
			columns.add(x);
		}
		assertEquals("the feet jump between the columns", 2, columns.size());
		int[] buttons = buttons(game);
		game.findViewById(buttons[1]).performClick();
		assertEquals(0, game.score);
		game.findViewById(buttons[0]).performClick();
		assertEquals(1, game.score);

		assertRoundEndsOnTheScoreScreen("foot_game", 1);
	}

	@Test
	public void refreshStartsANewRound() throws Exception {
		FootGameActivity game = open(FootGameActivity.class);
		game.findViewById(R.id.refreshBtn).performClick();
		assertStarted(FootGameActivity.class);
		assertTrue(game.isFinishing());
	}
}
