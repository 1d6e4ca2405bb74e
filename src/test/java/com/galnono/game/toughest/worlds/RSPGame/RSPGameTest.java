/*
 * Tests rock-paper-scissors by finding each shown hand's index in a list ordered rock, scissors,
 * paper, then tapping the button for the true result or for a wrong one. Twelve right answers must
 * score 12, leave no extra timer threads and end on the score screen. One wrong answer starts the
 * instant fail screen without scoring.
 */
package com.galnono.game.toughest.worlds.RSPGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.veltezo.game.toughest.worlds.Main.InstantFailActivity;
import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Job 11, rock-paper-scissors. */
public class RSPGameTest extends PhoneTest {

	private static final List<Integer> LEFT = Arrays.asList(R.drawable.rsp_game_left_punch_closed,
			R.drawable.rsp_game_left_scissor, R.drawable.rsp_game_left_hand);
	private static final List<Integer> RIGHT = Arrays.asList(R.drawable.rsp_game_right_punch,
			R.drawable.rsp_game_right_scissor, R.drawable.rsp_game_right_hand);

	/** LEFT WINS, DRAW or RIGHT WINS for the two hands shown: rock beats scissors beats paper beats rock. */
	private int answer(RSPGameActivity game) {
		int left = LEFT.indexOf(imageOf(game, R.id.leftImage));
		int right = RIGHT.indexOf(imageOf(game, R.id.rightImage));
		if (left == right) {
			return R.id.yellowWinsBtn;
		}
		// Both lists run 0 rock, 1 scissors, 2 paper, so the left hand wins when the right hand
		// holds the next index. Left 0 against right 1 picks the red button, and so does left 2
		// against right 0, since (2 + 1) % 3 is 0.
		return (left + 1) % 3 == right ? R.id.redWinsBtn : R.id.blueBtnWins;
	}

	private int wrong(RSPGameActivity game) {
		// Red becomes blue and any other answer becomes red, so the chosen button is never the
		// right one, draw or not.
		return answer(game) == R.id.redWinsBtn ? R.id.blueBtnWins : R.id.redWinsBtn;
	}

	@Test
	public void rightAnswersScoreAndTheRoundEndsOnTheScoreScreen() throws Exception {
		RSPGameActivity game = open(RSPGameActivity.class);
		// Counts timer threads before play so the later check can show that twelve new pairs of
		// hands did not leave extra countdowns running.
		long timers = timerThreads();
		for (int i = 0; i < 12; i++) {
			game.findViewById(answer(game)).performClick();
		}
		assertEquals(12, game.score);
		// each new pair of hands replaces the answer countdown
		waitReal(100);
		assertTrue(timerThreads() <= timers);
		assertRoundEndsOnTheScoreScreen("rsp_game", 12);
	}

	@Test
	public void aWrongAnswerIsAnInstantFail() throws Exception {
		RSPGameActivity game = open(RSPGameActivity.class);
		game.findViewById(wrong(game)).performClick();
		assertEquals("rsp_game", awaitStarted(InstantFailActivity.class, 1000).getStringExtra("activity_name"));
		assertEquals(0, game.score);
	}
}
