/*
 * Tests the nose game by counting marks, which are children with the ic_launcher image, standing
 * at the left and right column x positions of the nose layout. It starts at 5 left and 7 right.
 * Each tap moves one mark from one side to the other, and a one-second tick moves one more toward
 * the side that leads. Once a side reaches 11 marks both buttons are disabled and later ticks and
 * taps change nothing.
 */
package com.galnono.game.toughest.worlds.NoseRotationGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 18, the nose game. */
public class NoseGameTest extends PhoneTest {

	/** The marks that stand in a side's column of the nose layout. */
	private int marks(NoseRotationGameActivity game, int columnX) {
		ViewGroup layout = game.findViewById(R.id.nosiLayout);
		int count = 0;
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			// A child counts only if its x equals the column's x exactly and it shows the mark
			// image, so other images in the same column are skipped.
			if (child.getX() == columnX && imageOf((android.widget.ImageView) child) == R.drawable.ic_launcher) {
				count++;
			}
		}
		return count;
	}

	private void assertMarks(NoseRotationGameActivity game, int left, int right) {
		assertEquals(left, marks(game, game.CurrentleftX));
		assertEquals(right, marks(game, game.CurrentrightX));
	}

	@Test
	public void theButtonsMoveMarksAndTheTickGrowsTheLeadingSide() throws Exception {
		NoseRotationGameActivity game = open(NoseRotationGameActivity.class);
		assertEquals("Nose Rotation Game (Third Game)", ShadowToast.getTextOfLatestToast());
		waitReal(100);
		assertMarks(game, 5, 7);
		for (int i = 0; i < 3; i++) {
			game.findViewById(R.id.nosi_left_btn).performClick();
		}
		// Three left taps from 5 and 7 move three marks across, giving 8 and 4.
		assertMarks(game, 8, 4);
		game.findViewById(R.id.nosi_right_btn).performClick();
		assertMarks(game, 7, 5);
		waitReal(1100);
		// The left leads at 7 to 5, so the tick moves one mark back to the left.
		assertMarks(game, 8, 4);

		game.findViewById(R.id.pauseBtn).performClick();
		assertEquals("Pause Game", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefreshStartsAfreshWithOneTimer() throws Exception {
		NoseRotationGameActivity game = open(NoseRotationGameActivity.class);
		waitReal(100);
		game.findViewById(R.id.refreshBtn).performClick();
		NoseRotationGameActivity fresh = (NoseRotationGameActivity) open(nextStarted());
		waitReal(100);
		assertMarks(fresh, 5, 7);
		waitReal(2500);
		assertMarks(game, 5, 7);
		// Two ticks on the fresh game move two marks toward the leading right, from 5 and 7 to 3
		// and 9. The old activity stays at 5 and 7, so its timer no longer changes marks.
		assertMarks(fresh, 3, 9);
	}

	@Test
	public void aTieGrowsTheRightAndTheRoundEndsPastTenMarks() throws Exception {
		NoseRotationGameActivity game = open(NoseRotationGameActivity.class);
		waitReal(100);
		assertMarks(game, 5, 7);
		for (int i = 0; i < 3; i++) {
			game.findViewById(R.id.nosi_right_btn).performClick();
		}
		assertMarks(game, 2, 10);
		assertTrue(game.findViewById(R.id.nosi_left_btn).isEnabled());
		waitReal(1100);
		// From 2 and 10 the tick gives 1 and 11, which ends the round; the buttons are disabled
		// and the next tick changes nothing.
		assertMarks(game, 1, 11);
		assertFalse(game.findViewById(R.id.nosi_left_btn).isEnabled());
		assertFalse(game.findViewById(R.id.nosi_right_btn).isEnabled());
		waitReal(1100);
		assertMarks(game, 1, 11);
	}

	@Test
	public void aTapThatTakesASidePastTenMarksEndsTheRound() throws Exception {
		NoseRotationGameActivity game = open(NoseRotationGameActivity.class);
		waitReal(100);
		// Six taps would push the right side to 13, but the count stops at 11, so the taps after
		// the round ends are ignored.
		for (int i = 0; i < 6; i++) {
			touch(game.findViewById(R.id.nosi_right_btn));
			idle(10);
		}
		assertMarks(game, 1, 11);
		assertFalse(game.findViewById(R.id.nosi_right_btn).isEnabled());
		waitReal(1100);
		assertMarks(game, 1, 11);
	}
}
