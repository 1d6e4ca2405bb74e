/*
 * Drives the pause, caption and calculating screens through their intents and clicks. The tests
 * check which buttons close a screen, what the captions read, that the named game starts once the
 * captions have played, and that pressing back during the captions stops that start.
 */
package com.veltezo.game.toughest.worlds.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnono.game.toughest.worlds.FootGame.FootGameActivity;

import org.junit.Test;

/** Jobs 20 to 22: the pause, caption and calculating screens. */
public class IntentScreensTest extends PhoneTest {

	@Test
	public void pauseResumesByClosingAndHomeOnlyLogs() {
		PauseActivity pause = open(PauseActivity.class);
		pause.findViewById(R.id.home_btn_pause).performClick();
		// The home button leaves the pause screen open; only the pause button finishes it.
		assertFalse(pause.isFinishing());
		pause.findViewById(R.id.pause_btn_pause).performClick();
		assertTrue(pause.isFinishing());
	}

	@Test
	public void captionsBounceInThenTheNamedGameStarts() throws Exception {
		CaptionActivity caption = openFor(CaptionActivity.class, "foot_game");
		assertEquals("Stage 1", textOf(caption, R.id.stageInfo));
		assertEquals("Stop", textOf(caption, R.id.xFirstCaptionTv));
		assertEquals("Tickling", textOf(caption, R.id.xSecondCaptionTv));
		assertEquals("Me!", textOf(caption, R.id.xThirdCaptionTv));
		// A short real sleep runs anything posted from other threads, then three seconds of looper
		// clock play the bounce-in before the visibility checks.
		waitReal(100);
		idle(3000);
		assertEquals(View.VISIBLE, caption.findViewById(R.id.xFirstCaptionTv).getVisibility());
		assertEquals(View.VISIBLE, caption.findViewById(R.id.xThirdCaptionTv).getVisibility());
		// The game is started only after the captions, so its start is awaited for real, for up to
		// six seconds.
		awaitStarted(FootGameActivity.class, 6000);
		assertTrue(caption.isFinishing());
	}

	@Test
	public void backDuringTheCaptionsStartsNoGame() throws Exception {
		CaptionActivity caption = openFor(CaptionActivity.class, "foot_game");
		waitReal(100);
		idle(3000);
		caption.onBackPressed();
		assertTrue(caption.isFinishing());
		// Waiting well past the time the game start needed in the test above shows that back
		// cancelled the start rather than delayed it.
		waitReal(4500);
		assertNull(nextStarted());
	}

	@Test
	public void calculatingShowsTheResultLayout() {
		CalculatingActivity calculating = open(CalculatingActivity.class);
		assertNotNull(calculating.findViewById(R.id.imageView6));
		// Opened with no extras, the first attained digit shows the zero image.
		assertEquals(R.drawable.zero, imageOf(calculating, R.id.firstAttainedScoreIv));
	}
}
