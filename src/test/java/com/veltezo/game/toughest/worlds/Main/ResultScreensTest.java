/*
 * Opens the score screen with a game name and a score, as a finished game would, and checks the
 * digits it shows, its pass or fail picture, the screen it starts next, and the stages counter and
 * per-game status it stores. The retry and instant-fail screens are opened with the same extras,
 * and each of their buttons is checked for the screen it starts and for finishing its own screen.
 */
package com.veltezo.game.toughest.worlds.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galnono.game.toughest.worlds.FootGame.FootGameActivity;
import com.galnono.game.toughest.worlds.ScoopitGame.ScoopGameActivity;

import org.junit.Test;

/** Jobs 7 to 9: the score, retry and instant-fail screens. */
public class ResultScreensTest extends PhoneTest {

	/** The score screen as a game opens it, after the splash has made the theme player. */
	private GameScoringActivity score(String game, int gameScore) {
		// The splash is opened first so that its static theme player exists; the score screen is
		// expected to stop it.
		open(SplashActivity.class);
		return open(GameScoringActivity.class, new Intent(app(), GameScoringActivity.class)
				.putExtra("game_score", gameScore).putExtra("activity_name", game));
	}

	private void assertDigits(GameScoringActivity screen, int attained, int required) {
		// digits maps the values 0 to 9 to images, and the tens and units of each score are
		// checked; a score of 7 shows digits[0] then digits[7].
		assertEquals(screen.digits[attained / 10], imageOf(screen, R.id.firstAttainedScoreIv));
		assertEquals(screen.digits[attained % 10], imageOf(screen, R.id.secondAttainedScoreIv));
		assertEquals(screen.digits[required / 10], imageOf(screen, R.id.firstRequiredScoreIv));
		assertEquals(screen.digits[required % 10], imageOf(screen, R.id.secondRequiredScoreIv));
	}

	@Test
	public void aPassAtTheRequiredScoreRecordsTheFirstPassAndOpensTheStages() throws Exception {
		// A score of 60 equals the foot game's required score, so a score at exactly the
		// requirement counts as a pass.
		GameScoringActivity screen = score("foot_game", 60);
		assertFalse(SplashActivity.mMediaPlayer.isPlaying());
		assertDigits(screen, 60, 60);
		assertEquals(R.drawable.level_clear_clear, imageOf(screen, R.id.imageView6));
		// The next screen is started only after a delay, so it is awaited for real, for up to six
		// seconds.
		awaitStarted(GamesActivity.class, 6000);
		assertTrue(screen.isFinishing());
		// A first pass raises the counter from 0 to 1 and sets the game's status to 1.
		assertEquals(1, counter());
		assertEquals(1, status("foot_game"));
	}

	@Test
	public void anElectricPassIsRecordedWhereTheScoreScreenLooksForIt() throws Exception {
		// An electric score of 5 passes, and its status is stored under electric_game.
		score("electric_game", 5);
		awaitStarted(GamesActivity.class, 6000);
		assertEquals(1, status("electric_game"));
	}

	@Test
	public void aSecondPassOfTheSameGameLeavesTheCounter() throws Exception {
		// The rsp game already has status 1, so passing it again must leave the counter at 3
		// rather than raise it to 4.
		setCounter(3);
		app().getSharedPreferences("hardest_game_status", 0).edit().putInt("rsp_game", 1).commit();
		score("rsp_game", 15);
		awaitStarted(GamesActivity.class, 6000);
		assertEquals(3, counter());
	}

	@Test
	public void oneBelowTheRequiredScoreFailsToTheRetryScreen() throws Exception {
		// A score of 7 against a required 8 fails: nothing is stored, and the retry intent carries
		// the score, the game and the required score.
		GameScoringActivity screen = score("insect_game", 7);
		assertDigits(screen, 7, 8);
		assertEquals(R.drawable.level_failed, imageOf(screen, R.id.imageView6));
		Intent retry = awaitStarted(SkipAndRetryActivity.class, 6000);
		assertEquals(7, retry.getIntExtra("game_score", -1));
		assertEquals("insect_game", retry.getStringExtra("activity_name"));
		assertEquals(8, retry.getIntExtra("score_to_pass", -1));
		assertEquals(0, counter());
		assertEquals(0, status("insect_game"));
	}

	@Test
	public void aScoreOfNoneShowsTwoZeros() throws Exception {
		// A score of 0 still shows two digit images; scoop requires 10.
		GameScoringActivity screen = score("scoop_game", 0);
		assertDigits(screen, 0, 10);
		awaitStarted(SkipAndRetryActivity.class, 6000);
	}

	@Test
	public void passingTheStairsOpensTheSettings() throws Exception {
		// A stairs pass leads to the settings rather than the stages page.
		score("stairs_game", 10);
		awaitStarted(SettingsActivity.class, 6000);
		assertEquals(1, status("stairs_game"));
	}

	@Test
	public void aTennisResultIsScoredAsTennis() throws Exception {
		score("tennis_game", 15);
		awaitStarted(GamesActivity.class, 6000);
		assertEquals(1, status("tennis_game"));
	}

	@Test
	public void retryScreenShowsBothScoresAndLeadsOn() throws Exception {
		// The same intent is reused for each button, so every fresh retry screen shows a score of
		// 59 against a required 60.
		Intent intent = new Intent(app(), SkipAndRetryActivity.class)
				.putExtra("game_score", 59).putExtra("activity_name", "foot_game").putExtra("score_to_pass", 60);
		SkipAndRetryActivity retry = open(SkipAndRetryActivity.class, intent);
		assertEquals("Your score is : 59", textOf(retry, R.id.scoreTv));
		assertEquals("Score must be > 60", textOf(retry, R.id.scoreToPassTv));
		// buttons[i] is expected to start opens[i]: the menu, the stages page from either of two
		// buttons, and the named game for retry.
		int[] buttons = {R.id.menu_btn_skip_retry, R.id.stages_btn_skip_retry, R.id.skipRetryBtn, R.id.retrySkipBtn};
		Class<?>[] opens = {SelectionScreenActivity.class, GamesActivity.class, GamesActivity.class, FootGameActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			// A fresh retry screen is opened for each button because each click finishes the
			// screen it was made on.
			retry = open(SkipAndRetryActivity.class, intent);
			retry.findViewById(buttons[i]).performClick();
			assertEquals(opens[i].getName(), nextStarted().getComponent().getClassName());
			assertTrue(retry.isFinishing());
		}
	}

	@Test
	public void instantFailScreenShowsTheGamesTextAndLeadsOn() {
		InstantFailActivity fail = openFor(InstantFailActivity.class, "scoop_game");
		// The failure text is chosen by the game-name extra.
		assertEquals("Don't put extra scoops and\nkeep number of retries in mind.", textOf(fail, R.id.textView1));
		fail.findViewById(R.id.menuImageViewBtn).performClick();
		assertStarted(GamesActivity.class);
		assertTrue(fail.isFinishing());
		// The screen is reopened because the menu click has already finished the first one.
		fail = openFor(InstantFailActivity.class, "scoop_game");
		fail.findViewById(R.id.retryImageViewBtn).performClick();
		assertStarted(ScoopGameActivity.class);
		assertTrue(fail.isFinishing());
	}
}
