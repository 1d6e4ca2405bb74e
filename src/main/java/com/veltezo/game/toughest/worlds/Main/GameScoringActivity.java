/*
 * Shows the result screen after one of the minigames. It reads the game name and score from the
 * launching intent, draws the attained and required scores as two digit images each, and shows a
 * cleared or failed banner. After a four-second wait on a worker thread, checkScore routes onward.
 * On a pass it plays a sound, and the first time that game is passed it records the game as done
 * and raises a saved stage counter before opening the next screen. On a fail it forwards the
 * score, game name and threshold to the retry screen. One digit list is shared by the display
 * helpers, so each use must clear it afterwards.
 */
package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;

import com.galnono.game.toughest.worlds.Utils.SharedPreferencesClass;

import java.util.ArrayList;
import java.util.Collections;

public class GameScoringActivity extends Activity {
	/**
	 * Scratch list of decimal digits, most significant first, filled by scoreDigitExtractor and
	 * emptied by whoever reads it. The required-score display and onCreate use it in turn, so a
	 * missing clear would mix the required score's digits into the attained score.
	 */
	private ArrayList<Integer> extractedDigitsListScore;
	/**
	 * Maps a digit value to its image, so digits[7] is the drawable for seven. Indexes come
	 * straight from the extracted digits, which are 0 to 9 for a positive number.
	 */
	int[] digits;
	Intent universalIntent;

	int score;
	private String activity_name;
	Bundle bundle;

	/**
	 * Pass thresholds, one per game. Checks use >=, so meeting the value exactly passes: a
	 * slap_game score of 37 clears and 36 fails. The same field feeds the required-score display
	 * and the retry screen's score_to_pass.
	 */
	int foot_game_winning_score = 60;
	int rsp_game_winning_score = 15;
	int nose_game_winning_score = 5;
	int stairs_game_winning_score = 10;
	int scoop_game_winning_score = 10;
	int slap_game_winning_score = 37;
	int insect_game_winning_score = 8;
	int male_fem_game_winning_score = 40;
	int electric_game_winning_score = 5;
	int tennis_game_winning_score = 15;
	/**
	 * Saved count of cleared games, read once in onCreate; checkScore pre-increments this copy and
	 * writes the new value back.
	 */
	private int stagesCounter;

	public GameScoringActivity() {
		// Entries must stay in numeric order from zero to nine, because digit values are used
		// directly as positions in this array.
		digits = new int[] { R.drawable.zero, R.drawable.one, R.drawable.two,
				R.drawable.three, R.drawable.four, R.drawable.five,
				R.drawable.six, R.drawable.seven, R.drawable.eight,
				R.drawable.nine };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculating_result_screen);
		// Pauses the player kept in SplashActivity's static field while this screen is shown;
		// nothing in this class resumes it.
		SplashActivity.mMediaPlayer.pause();
		// Every counter call in this class is preceded by a getInstance naming
		// hardest_game_counter, and every status call by one naming hardest_game_status; new calls
		// should keep that pairing.
		SharedPreferencesClass.getInstance(getApplicationContext(),
				"hardest_game_counter", MODE_PRIVATE);
		// The key stages_counter loads the count that checkScore raises when a game is cleared for
		// the first time.
		stagesCounter = SharedPreferencesClass
				.getSharedPreferencesCounter("stages_counter");
		universalIntent = new Intent(this, SkipAndRetryActivity.class);
		extractedDigitsListScore = new ArrayList<Integer>();
		// The extras bundle is kept in a field because checkScore reuses it for the retry intent,
		// so that intent carries every original extra along with the values it overwrites.
		bundle = getIntent().getExtras();
		// Requires the launching intent to carry extras including activity_name; every name
		// comparison below calls methods on this string.
		activity_name = bundle.getString("activity_name");
		score = bundle.getInt("game_score");
		if (score == 0) {
			score = 0;
		}

		// setImageForScore runs first: it fills and clears the shared digit list for the required
		// score, leaving the list empty for the attained score extracted next.
		setImageForScore(activity_name, score);
		scoreDigitExtractor(score);
		// With two or more digits, the first two list entries are shown, so 37 shows 3 and 7. A
		// single digit such as 5 falls to the last branch and shows as 0 then 5. A score of 0
		// leaves the list empty, because the extractor's loop never runs, so it has its own branch
		// that shows 0 and 0 instead of reading get(0).
		if (extractedDigitsListScore.size() > 1) {
			((ImageView) findViewById(R.id.firstAttainedScoreIv))
					.setImageResource(digits[extractedDigitsListScore.get(0)]);
			((ImageView) findViewById(R.id.secondAttainedScoreIv))
					.setImageResource(digits[extractedDigitsListScore.get(1)]);
			extractedDigitsListScore.clear();
		} else if (score == 0) {
			((ImageView) findViewById(R.id.firstAttainedScoreIv))
					.setImageResource(digits[0]);
			((ImageView) findViewById(R.id.secondAttainedScoreIv))
					.setImageResource(digits[0]);
			extractedDigitsListScore.clear();
		} else {
			((ImageView) findViewById(R.id.firstAttainedScoreIv))
					.setImageResource(digits[0]);
			((ImageView) findViewById(R.id.secondAttainedScoreIv))
					.setImageResource(digits[extractedDigitsListScore.get(0)]);
			extractedDigitsListScore.clear();
		}

		// Show the result for four seconds before moving on
		new Thread(new Runnable() {
			@Override
			public void run() {
				// An interrupted sleep only prints its trace, and the loop moves on to the next
				// second, so the call after the loop still happens.
				for (int i = 0; i < 4; i++) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// checkScore runs on this worker thread, not the UI thread, once the wait ends. It
				// reads the activity_name and score fields set in onCreate.
				checkScore(activity_name, score);
			}
		}) {

		}.start();

	}

	/**
	 * Builds the digit list by taking num % 10 and dividing by ten until num reaches 0, then
	 * reversing. For 60 it adds 0 then 6 and reverses to [6, 0]. Zero or negative input adds
	 * nothing, and new digits are appended to whatever the list already holds.
	 */
	public void scoreDigitExtractor(int num) {
		while (num > 0) {
			extractedDigitsListScore.add(num % 10);
			num = num / 10;
		}
		Collections.reverse(extractedDigitsListScore);
	}

	/**
	 * Each game has its own if block. Since the names are distinct, at most one block matches, and
	 * an unknown name matches none. A pass plays normal_score, checks the game's saved status and
	 * navigates; a fail builds the retry intent. Any exception is swallowed by the empty catch,
	 * and the finally block finishes the activity on every path.
	 */
	public void checkScore(String activity_name, final int score) {
		try {
			if (activity_name.equalsIgnoreCase("foot_game")) {
				// Uses the same >= rule as setImageForScore, so the navigation agrees with the
				// banner already shown.
				if (score >= foot_game_winning_score) {

					SharedPreferencesClass.getInstance(getApplicationContext(),
							"hardest_game_status", MODE_PRIVATE);

					// MediaPlayer.create loads the clip, and the completion listener stops and
					// releases it, so each pass creates and frees its own player.
					MediaPlayer mp = MediaPlayer.create(
							getApplicationContext(), R.raw.normal_score);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					// Status 0 means this game has not been cleared before. Only then is the stage
					// counter raised and the status set to 1, so clearing the same game again
					// leaves the counter unchanged. Example: with a counter of 3, the first
					// foot_game clear writes 4 and status 1; a later clear reads 1 and writes
					// nothing.
					if (SharedPreferencesClass
							.getSharedPreferencesStatus("foot_game") == 0) {
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_counter", MODE_PRIVATE);

						// The pre-increment also updates the field, so the in-memory count matches
						// the value just written.
						SharedPreferencesClass
								.setSharedPreferencesCounter(++stagesCounter);

						// The status write is preceded by a getInstance for the status file, after
						// the counter file was named for the counter write; keep this order.
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_status", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesStatus(
								"foot_game", 1);

					}

					// A pass leads to GamesActivity here; stairs_game is the one block that opens
					// SettingsActivity instead.
					startActivity(new Intent(this, GamesActivity.class));
					finish();
				}

				else if (score < foot_game_winning_score) {
					// A fail builds a fresh intent even though onCreate already made one. It puts
					// the score, name and this game's threshold into the reused bundle; for
					// example, a foot_game score of 42 sends score_to_pass 60.
					universalIntent = new Intent(this,
							SkipAndRetryActivity.class);
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", activity_name);
					bundle.putInt("score_to_pass", foot_game_winning_score);
					universalIntent.putExtras(bundle);
					startActivity(universalIntent);
					finish();
				}
			}

			// rsp_game and the blocks after it follow the foot_game pattern, except that they
			// request the status file after starting the sound rather than before.
			if (activity_name.equalsIgnoreCase("rsp_game")) {
				if (score >= rsp_game_winning_score) {

					MediaPlayer mp = MediaPlayer.create(
							getApplicationContext(), R.raw.normal_score);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					SharedPreferencesClass.getInstance(getApplicationContext(),
							"hardest_game_status", MODE_PRIVATE);
					if (SharedPreferencesClass
							.getSharedPreferencesStatus("rsp_game") == 0) {
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_counter", MODE_PRIVATE);

						SharedPreferencesClass
								.setSharedPreferencesCounter(++stagesCounter);

						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_status", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesStatus(
								"rsp_game", 1);
					}

					startActivity(new Intent(this, GamesActivity.class));

					finish();
				}

				else if (score < rsp_game_winning_score) {
					// Only score_to_pass differs between the fail paths; game_score and
					// activity_name carry this call's arguments.
					universalIntent = new Intent(this,
							SkipAndRetryActivity.class);
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", activity_name);
					bundle.putInt("score_to_pass", rsp_game_winning_score);
					universalIntent.putExtras(bundle);
					startActivity(universalIntent);
					finish();
				}
			}

			// insect_game needs 8: a score of 8 clears, while 7 goes to the retry screen with
			// score_to_pass 8.
			if (activity_name.equalsIgnoreCase("insect_game")) {
				if (score >= insect_game_winning_score) {
					MediaPlayer mp = MediaPlayer.create(
							getApplicationContext(), R.raw.normal_score);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					SharedPreferencesClass.getInstance(getApplicationContext(),
							"hardest_game_status", MODE_PRIVATE);
					if (SharedPreferencesClass
							.getSharedPreferencesStatus("insect_game") == 0) {
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_counter", MODE_PRIVATE);

						SharedPreferencesClass
								.setSharedPreferencesCounter(++stagesCounter);

						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_status", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesStatus(
								"insect_game", 1);
					}
					startActivity(new Intent(this, GamesActivity.class));
					finish();
				}

				else if (score < insect_game_winning_score) {
					universalIntent = new Intent(this,
							SkipAndRetryActivity.class);
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", activity_name);
					bundle.putInt("score_to_pass", insect_game_winning_score);
					universalIntent.putExtras(bundle);
					startActivity(universalIntent);
					finish();
				}
			}

			// male_fem_game needs 40, the second highest threshold after foot_game's 60.
			if (activity_name.equalsIgnoreCase("male_fem_game")) {
				if (score >= male_fem_game_winning_score) {
					MediaPlayer mp = MediaPlayer.create(
							getApplicationContext(), R.raw.normal_score);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					SharedPreferencesClass.getInstance(getApplicationContext(),
							"hardest_game_status", MODE_PRIVATE);
					if (SharedPreferencesClass
							.getSharedPreferencesStatus("male_fem_game") == 0) {
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_counter", MODE_PRIVATE);

						SharedPreferencesClass
								.setSharedPreferencesCounter(++stagesCounter);

						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_status", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesStatus(
								"male_fem_game", 1);
					}
					
					startActivity(new Intent(this, GamesActivity.class));
					finish();
				}

				else if (score < male_fem_game_winning_score) {
					universalIntent = new Intent(this,
							SkipAndRetryActivity.class);
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", activity_name);
					bundle.putInt("score_to_pass", male_fem_game_winning_score);
					universalIntent.putExtras(bundle);
					startActivity(universalIntent);
					finish();
				}
			}

			// scoop_game and stairs_game share the threshold of 10, the smallest value whose
			// required-score row uses both digit images.
			if (activity_name.equalsIgnoreCase("scoop_game")) {
				if (score >= scoop_game_winning_score) {
					MediaPlayer mp = MediaPlayer.create(
							getApplicationContext(), R.raw.normal_score);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					SharedPreferencesClass.getInstance(getApplicationContext(),
							"hardest_game_status", MODE_PRIVATE);
					if (SharedPreferencesClass
							.getSharedPreferencesStatus("scoop_game") == 0) {
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_counter", MODE_PRIVATE);

						SharedPreferencesClass
								.setSharedPreferencesCounter(++stagesCounter);

						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_status", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesStatus(
								"scoop_game", 1);
					}
					
					startActivity(new Intent(this, GamesActivity.class));
					finish();
				}

				else if (score < scoop_game_winning_score) {
					universalIntent = new Intent(this,
							SkipAndRetryActivity.class);
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", activity_name);
					bundle.putInt("score_to_pass", scoop_game_winning_score);
					universalIntent.putExtras(bundle);
					startActivity(universalIntent);
					finish();
				}
			}

			if (activity_name.equalsIgnoreCase("slap_game")) {
				if (score >= slap_game_winning_score) {
					MediaPlayer mp = MediaPlayer.create(
							getApplicationContext(), R.raw.normal_score);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					SharedPreferencesClass.getInstance(getApplicationContext(),
							"hardest_game_status", MODE_PRIVATE);
					if (SharedPreferencesClass
							.getSharedPreferencesStatus("slap_game") == 0) {
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_counter", MODE_PRIVATE);

						SharedPreferencesClass
								.setSharedPreferencesCounter(++stagesCounter);

						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_status", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesStatus(
								"slap_game", 1);
					}
					
					startActivity(new Intent(this, GamesActivity.class));
					finish();
				}

				else if (score < slap_game_winning_score) {
					universalIntent = new Intent(this,
							SkipAndRetryActivity.class);
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", activity_name);
					bundle.putInt("score_to_pass", slap_game_winning_score);
					universalIntent.putExtras(bundle);
					startActivity(universalIntent);
					finish();
				}
			}

			// nose_game and electric_game share the lowest threshold, 5, which the required-score
			// row shows as 0 then 5.
			if (activity_name.equalsIgnoreCase("nose_game")) {
				if (score >= nose_game_winning_score) {
					MediaPlayer mp = MediaPlayer.create(
							getApplicationContext(), R.raw.normal_score);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					SharedPreferencesClass.getInstance(getApplicationContext(),
							"hardest_game_status", MODE_PRIVATE);
					if (SharedPreferencesClass
							.getSharedPreferencesStatus("nose_game") == 0) {
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_counter", MODE_PRIVATE);

						SharedPreferencesClass
								.setSharedPreferencesCounter(++stagesCounter);

						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_status", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesStatus(
								"nose_game", 1);
					}
					
					startActivity(new Intent(this, GamesActivity.class));
					finish();
				}

				else if (score < nose_game_winning_score) {
					universalIntent = new Intent(this,
							SkipAndRetryActivity.class);
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", activity_name);
					bundle.putInt("score_to_pass", nose_game_winning_score);
					universalIntent.putExtras(bundle);
					startActivity(universalIntent);
					finish();

				}
			}

			if (activity_name.equalsIgnoreCase("electric_game")) {
				if (score >= electric_game_winning_score) {
					MediaPlayer mp = MediaPlayer.create(
							getApplicationContext(), R.raw.normal_score);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					SharedPreferencesClass.getInstance(getApplicationContext(),
							"hardest_game_status", MODE_PRIVATE);
					if (SharedPreferencesClass
							.getSharedPreferencesStatus("electric_game") == 0) {
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_counter", MODE_PRIVATE);

						SharedPreferencesClass
								.setSharedPreferencesCounter(++stagesCounter);

						SharedPreferencesClass
								.getInstance(getApplicationContext(),
										"hardest_game_status", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesStatus(
								"electric_game", 1);
					}
					
					startActivity(new Intent(this, GamesActivity.class));
					finish();
				}

				else if (score < electric_game_winning_score) {
					universalIntent = new Intent(this,
							SkipAndRetryActivity.class);
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", activity_name);
					bundle.putInt("score_to_pass", electric_game_winning_score);
					universalIntent.putExtras(bundle);
					startActivity(universalIntent);
					finish();
				}
			}

			// stairs_game differs from the other blocks only in where a pass leads.
			if (activity_name.equalsIgnoreCase("stairs_game")) {
				if (score >= stairs_game_winning_score) {
					MediaPlayer mp = MediaPlayer.create(
							getApplicationContext(), R.raw.normal_score);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					SharedPreferencesClass.getInstance(getApplicationContext(),
							"hardest_game_status", MODE_PRIVATE);
					if (SharedPreferencesClass
							.getSharedPreferencesStatus("stairs_game") == 0) {
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_counter", MODE_PRIVATE);

						SharedPreferencesClass
								.setSharedPreferencesCounter(++stagesCounter);

						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_status", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesStatus(
								"stairs_game", 1);
					}
					
					// A cleared stairs_game opens SettingsActivity; every other cleared game opens
					// GamesActivity.
					startActivity(new Intent(this, SettingsActivity.class));
					finish();
				}

				else if (score < stairs_game_winning_score) {
					universalIntent = new Intent(this,
							SkipAndRetryActivity.class);
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", activity_name);
					bundle.putInt("score_to_pass", stairs_game_winning_score);
					universalIntent.putExtras(bundle);
					startActivity(universalIntent);
					finish();
				}
			}

			// tennis_game needs 15, the same as rsp_game.
			if (activity_name.equalsIgnoreCase("tennis_game")) {
				if (score >= tennis_game_winning_score) {
					MediaPlayer mp = MediaPlayer.create(
							getApplicationContext(), R.raw.normal_score);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
						}
					});
					mp.start();
					SharedPreferencesClass.getInstance(getApplicationContext(),
							"hardest_game_status", MODE_PRIVATE);
					if (SharedPreferencesClass
							.getSharedPreferencesStatus("tennis_game") == 0) {
						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_counter", MODE_PRIVATE);

						SharedPreferencesClass
								.setSharedPreferencesCounter(++stagesCounter);

						SharedPreferencesClass.getInstance(
								getApplicationContext(),
								"hardest_game_status", MODE_PRIVATE);
						SharedPreferencesClass.setSharedPreferencesStatus(
								"tennis_game", 1);
					}
					
					startActivity(new Intent(this, GamesActivity.class));
					finish();
				}

				else if (score < tennis_game_winning_score) {
					universalIntent = new Intent(this,
							SkipAndRetryActivity.class);
					bundle.putInt("game_score", score);
					bundle.putString("activity_name", activity_name);
					bundle.putInt("score_to_pass", tennis_game_winning_score);
					universalIntent.putExtras(bundle);
					startActivity(universalIntent);
					finish();
				}
			}

		}

		catch (Exception e1) {

		}

		finally {
			// Runs after every path, including an unknown name or a caught exception, so this
			// screen is finished once checkScore returns.
			finish();
		}

	}

	/**
	 * Draws the required score on its own image row by the same rules as the attained score: two
	 * or more digits show the first two, 0 shows 0 and 0, and one digit gets a leading 0. Every
	 * branch consumes and clears the shared digit list, which onCreate relies on before it
	 * extracts the attained score.
	 */
	public void setGameWinningScore(int requiredScore) {
		scoreDigitExtractor(requiredScore);
		if (extractedDigitsListScore.size() > 1) {
			((ImageView) findViewById(R.id.firstRequiredScoreIv))
					.setImageResource(digits[extractedDigitsListScore.get(0)]);
			((ImageView) findViewById(R.id.secondRequiredScoreIv))
					.setImageResource(digits[extractedDigitsListScore.get(1)]);
			extractedDigitsListScore.clear();
		} else if (requiredScore == 0) {
			((ImageView) findViewById(R.id.firstRequiredScoreIv))
					.setImageResource(digits[0]);
			((ImageView) findViewById(R.id.secondRequiredScoreIv))
					.setImageResource(digits[0]);
			extractedDigitsListScore.clear();
		} else {
			((ImageView) findViewById(R.id.firstRequiredScoreIv))
					.setImageResource(digits[0]);
			((ImageView) findViewById(R.id.secondRequiredScoreIv))
					.setImageResource(digits[extractedDigitsListScore.get(0)]);
			extractedDigitsListScore.clear();
		}

	}

	/**
	 * Picks the threshold for the named game, draws it through setGameWinningScore, and sets
	 * imageView6 to level_clear_clear when the score reaches it or to level_failed otherwise. An
	 * unknown name matches no branch, leaving the required-score images and the banner as the
	 * layout defines them.
	 */
	public void setImageForScore(String activity_name, int score) {
		if (activity_name.equalsIgnoreCase("foot_game")) {
			setGameWinningScore(foot_game_winning_score);
			// For example, a foot_game score of 59 shows level_failed, and checkScore later sends
			// it to the retry screen.
			if (score >= foot_game_winning_score) {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_clear_clear);
			}

			else {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_failed);
			}

		}

		else if (activity_name.equalsIgnoreCase("rsp_game")) {
			setGameWinningScore(rsp_game_winning_score);
			if (score >= rsp_game_winning_score) {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_clear_clear);
			}

			else {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_failed);
			}
		}

		else if (activity_name.equalsIgnoreCase("nose_game")) {
			setGameWinningScore(nose_game_winning_score);
			if (score >= nose_game_winning_score) {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_clear_clear);
			}

			else {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_failed);
			}
		}

		else if (activity_name.equalsIgnoreCase("stairs_game")) {
			setGameWinningScore(stairs_game_winning_score);
			if (score >= stairs_game_winning_score) {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_clear_clear);
			}

			else {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_failed);
			}
		}

		else if (activity_name.equalsIgnoreCase("scoop_game")) {
			setGameWinningScore(scoop_game_winning_score);
			if (score >= scoop_game_winning_score) {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_clear_clear);
			}

			else {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_failed);
			}
		}

		else if (activity_name.equalsIgnoreCase("slap_game")) {
			setGameWinningScore(slap_game_winning_score);
			if (score >= slap_game_winning_score) {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_clear_clear);
			}

			else {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_failed);
			}
		}

		else if (activity_name.equalsIgnoreCase("insect_game")) {
			setGameWinningScore(insect_game_winning_score);
			if (score >= insect_game_winning_score) {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_clear_clear);
			}

			else {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_failed);
			}
		}

		else if (activity_name.equalsIgnoreCase("electric_game")) {
			setGameWinningScore(electric_game_winning_score);
			if (score >= electric_game_winning_score) {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_clear_clear);
			}

			else {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_failed);
			}
		}

		else if (activity_name.equalsIgnoreCase("male_fem_game")) {
			setGameWinningScore(male_fem_game_winning_score);
			if (score >= male_fem_game_winning_score) {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_clear_clear);
			}

			else {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_failed);
			}
		}

		else if (activity_name.equalsIgnoreCase("tennis_game")) {
			// This is the last branch. Adding a game means adding a threshold field, a branch here
			// and a block in checkScore with the same name string.
			setGameWinningScore(tennis_game_winning_score);
			if (score >= tennis_game_winning_score) {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_clear_clear);
			}

			else {
				((ImageView) findViewById(R.id.imageView6))
						.setImageResource(R.drawable.level_failed);
			}
		}
	}

}
