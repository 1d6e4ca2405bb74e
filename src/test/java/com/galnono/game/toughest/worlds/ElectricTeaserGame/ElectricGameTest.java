/*
 * Tests the electric game by sending raw touch events to its two terminal buttons and reading the
 * toasts it shows to tell a pass from a fail. A hold on the left terminal lets the detonator rise
 * in 30-pixel levels. The test releases after 50 ms each time until a release lands above level
 * one, then refreshes and checks that the right terminal passes again.
 */
package com.galnono.game.toughest.worlds.ElectricTeaserGame;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 19, the electric game. */
public class ElectricGameTest extends PhoneTest {

	/**
	 * Sends one touch event of the given action at (5, 5) in the view's own coordinates, with down
	 * time and event time both set to now.
	 */
	private void press(View terminal, int action) {
		long now = SystemClock.uptimeMillis();
		terminal.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	@Test
	public void releasingPassesOnlyAtTheFirstLevel() throws Exception {
		ElectricTeaserGameActivity game = open(ElectricTeaserGameActivity.class);
		assertEquals("Electric Teaser Game (Eight game)", ShadowToast.getTextOfLatestToast());
		View left = game.findViewById(R.id.redLeftDetBtn);
		View right = game.findViewById(R.id.blueRightDetBtn);
		press(right, MotionEvent.ACTION_DOWN);
		press(right, MotionEvent.ACTION_UP);
		assertEquals("Passed", ShadowToast.getTextOfLatestToast());

		boolean failed = false;
		for (int hold = 0; hold < 30 && !failed; hold++) {
			press(left, MotionEvent.ACTION_DOWN);
			waitReal(50);
			// The level is how many 30-pixel steps the detonator has risen from yPos: a yPos of
			// 600 and a getY of 540 give level 2. The next assert checks that the detonator sits
			// exactly on a step.
			int level = Math.round((game.yPos - game.detonator.getY()) / 30);
			assertEquals(game.yPos - level * 30, game.detonator.getY(), 0f);
			press(left, MotionEvent.ACTION_UP);
			assertEquals(level == 1 ? "Passed" : "Failed", ShadowToast.getTextOfLatestToast());
			failed = level != 1;
		}
		assertEquals("a hold above the first level fails", true, failed);

		game.findViewById(R.id.foot_game_refresh_btn).performClick();
		assertEquals("refresh Game", ShadowToast.getTextOfLatestToast());
		press(game.findViewById(R.id.blueRightDetBtn), MotionEvent.ACTION_UP);
		assertEquals("Passed", ShadowToast.getTextOfLatestToast());
	}
}
