/*
 * Exercises the launch path, the main menu, both stage pages and the instructions screen by
 * opening each activity, clicking, touching or swiping, and reading which intent was started next.
 * Stage images and enabled buttons are checked against the stages counter and game status that the
 * base class writes into shared preferences. A last test compares every field in R with the id
 * that the packaged resources resolve for the same name.
 */
package com.veltezo.game.toughest.worlds.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnono.game.toughest.worlds.FootGame.FootGameActivity;

import org.junit.Test;

import java.lang.reflect.Field;

/** Jobs 1 to 6: the launch, the menu, settings, both stages pages and the instructions. */
public class MenusTest extends PhoneTest {

	@Test
	public void launcherOpensTheSplashWhichPlaysTheThemeAndOpensTheMenu() throws Exception {
		// The manifest's launcher intent is used, so the test follows whichever activity is
		// declared for launch and then checks that it is the splash.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity splash = open(launch);
		assertTrue(splash instanceof SplashActivity);
		// The splash keeps its theme player in a static field, which the base class clears after
		// each test.
		assertTrue(SplashActivity.mMediaPlayer.isPlaying());
		assertTrue(SplashActivity.mMediaPlayer.isLooping());
		// Three seconds of looper clock let the splash finish itself and start the menu.
		idle(3000);
		assertTrue(splash.isFinishing());
		assertStarted(SelectionScreenActivity.class);
	}

	@Test
	public void menuOpensTheStagesAndTheSettings() throws Exception {
		SelectionScreenActivity menu = open(SelectionScreenActivity.class);
		menu.findViewById(R.id.playBtn).performClick();
		assertStarted(GamesActivity.class);
		menu.findViewById(R.id.settingsBtn).performClick();
		// Clicks only record the started intent, so the settings intent is taken off the queue and
		// opened here.
		Activity settings = open(nextStarted());
		assertTrue(settings instanceof SettingsActivity);
		// The settings layout is read by position: the first child of the content root's first
		// view is expected to be the title text.
		ViewGroup root = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Settings", ((TextView) root.getChildAt(0)).getText().toString());
	}

	@Test
	public void firstPageShowsTheStagesByTheStoredCounter() {
		GamesActivity page = open(GamesActivity.class);
		// With no counter stored, the first stage shows as new, the second shows its unlock image
		// and is disabled, and later ones show as locked.
		assertEquals(R.drawable.stages_new_foot, imageOf(page, R.id.footGameBtn));
		assertEquals(R.drawable.rsp_unlock_me, imageOf(page, R.id.rspGameBtn));
		assertFalse(page.findViewById(R.id.rspGameBtn).isEnabled());
		assertEquals(R.drawable.slap_locked, imageOf(page, R.id.slapGameBtn));

		// With a counter of 2, the first three buttons are enabled and the fourth shows its unlock
		// image.
		setCounter(2);
		page = open(GamesActivity.class);
		int[] expected = {R.drawable.stages_numbered_foot, R.drawable.stages_numbered_rsp, R.drawable.insect_new_insect_2,
				R.drawable.male_fem_unlock_me_2, R.drawable.scoop_locked, R.drawable.slap_locked};
		// imagesIds lists the page's stage buttons in order, so index i pairs with expected[i].
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], imageOf(page, page.imagesIds[i]));
			assertEquals(i < 3, page.findViewById(page.imagesIds[i]).isEnabled());
		}
	}

	@Test
	public void anOpenStageOpensItsInstructionsAndALockedOneNothing() {
		setCounter(2);
		GamesActivity page = open(GamesActivity.class);
		page.findViewById(R.id.insectMovementBtn).performClick();
		Intent intent = nextStarted();
		assertEquals(IntroductionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("insect_game", intent.getStringExtra("activity_name"));

		// performClick would run a listener even on a disabled view, but a dispatched touch does
		// not click a disabled view, so these touches must start nothing.
		touch(page.findViewById(R.id.maleFemBtn));
		touch(page.findViewById(R.id.scoopItBtn));
		assertNull(nextStarted());
	}

	@Test
	public void swipesAndButtonsMoveBetweenThePages() {
		GamesActivity first = open(GamesActivity.class);
		// A fling from x 300 to x 20, right to left, opens the second page; the opposite fling on
		// the first page opens nothing.
		swipe(first, 300, 20);
		assertStarted(SecondGamesActivity.class);
		swipe(first, 20, 300);
		assertNull(nextStarted());
		// The on-screen back button also opens the second page, while the system back key returns
		// to the menu.
		first.findViewById(R.id.stagesBackBtn).performClick();
		assertStarted(SecondGamesActivity.class);
		first.onBackPressed();
		assertStarted(SelectionScreenActivity.class);

		SecondGamesActivity second = open(SecondGamesActivity.class);
		swipe(second, 300, 20);
		// On the second page the directions are reversed: a right-to-left fling does nothing and a
		// left-to-right one finishes the page.
		assertFalse(second.isFinishing());
		swipe(second, 20, 300);
		assertTrue(second.isFinishing());
		// Each check gets a fresh page because the previous one has already finished.
		second = open(SecondGamesActivity.class);
		second.findViewById(R.id.stagesBackBtn).performClick();
		assertTrue(second.isFinishing());
		second = open(SecondGamesActivity.class);
		// The system back key starts the first page, where the on-screen back button only
		// finished.
		second.onBackPressed();
		assertStarted(GamesActivity.class);
	}

	@Test
	public void secondPageOpensOnceStagesArePassed() {
		// Every counter from 1 to 5 gives the same open stairs image and an enabled button.
		for (int passed = 1; passed <= 5; passed++) {
			setCounter(passed);
			SecondGamesActivity page = open(SecondGamesActivity.class);
			assertEquals(R.drawable.stages_numbered_toilet_2, imageOf(page, R.id.stairsBtn));
			assertTrue(page.findViewById(R.id.stairsBtn).isEnabled());
		}
		// A counter of 5 is still stored from the loop's last pass, so the fresh page has the
		// stairs open.
		page().findViewById(R.id.stairsBtn).performClick();
		Intent intent = nextStarted();
		assertEquals(IntroductionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("stairs_game", intent.getStringExtra("activity_name"));
	}

	@Test
	public void secondPageWithNoPassedStageFollowsTheGameStatus() {
		// With no counter, the stairs image follows the slap game's status: locked while it is
		// unset, new once it is 1.
		SecondGamesActivity page = page();
		assertEquals(R.drawable.stages_locked_toilet_2, imageOf(page, R.id.stairsBtn));
		// commit writes synchronously, so the page opened next already reads the new status.
		app().getSharedPreferences("hardest_game_status", 0).edit().putInt("slap_game", 1).commit();
		assertEquals(R.drawable.stages_new_toilet_2, imageOf(page(), R.id.stairsBtn));
	}

	@Test
	public void instructionsShowTheStageAndPlayStartsTheGame() {
		// The extra names the game whose stage number, instruction text and picture are shown.
		IntroductionActivity intro = openFor(IntroductionActivity.class, "foot_game");
		assertEquals("Stage 1", textOf(intro, R.id.textView1));
		assertTrue(textOf(intro, R.id.instructions).endsWith("60 is the winning score."));
		assertEquals(R.drawable.instruction_foot, imageOf(intro, R.id.stageInstImageView));
		intro.findViewById(R.id.playProceed).performClick();
		assertStarted(FootGameActivity.class);
		assertTrue(intro.isFinishing());
	}

	@Test
	public void everyShippedResourceHasTheIdOfRJava() throws Exception {
		Resources resources = app().getResources();
		int checked = 0;
		// Each nested class of R, such as drawable or id, is taken as a resource type, and each of
		// its public fields as a name of that type.
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// getIdentifier returns 0 for a name that the packaged resources do not hold, so
				// such fields are skipped rather than failed.
				int id = resources.getIdentifier(field.getName(), type.getSimpleName(), app().getPackageName());
				if (id != 0) {
					// The message names the type and field, for example drawable/zero, so a
					// mismatch points straight at the resource.
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					checked++;
				}
			}
		}
		// The count keeps the test from passing when the loop matched almost nothing.
		assertTrue(checked > 250);
	}

	/**
	 * Opens a fresh second page that reads whatever counter and status are stored at that moment.
	 */
	private SecondGamesActivity page() {
		return open(SecondGamesActivity.class);
	}

	/** A quick horizontal fling across the middle of the screen. */
	private void swipe(Activity activity, float fromX, float toX) {
		// Every event shares this down time, so together they form one gesture.
		long start = SystemClock.uptimeMillis();
		// The distance is split into four moves 10 ms apart: from 300 to 20 the step is -70,
		// giving x 230, 160, 90 and 20.
		float step = (toX - fromX) / 4;
		activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		for (int i = 1; i <= 4; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, fromX + step * i, 200, 0));
		}
		// The lift comes 50 ms after the press, 10 ms after the last move, at the end point; y
		// stays at 200 throughout.
		activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, toX, 200, 0));
	}
}
