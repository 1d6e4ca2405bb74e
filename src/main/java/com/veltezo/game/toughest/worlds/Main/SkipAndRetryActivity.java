/*
 * Shown after a failed round, this screen plays a cage-drop sound and then a fail shout, reads the
 * failed game's key, score and pass threshold from the launching intent's extras, and displays the
 * score and threshold. Four buttons leave the screen: two return to the selection screen or the
 * stage list with a click sound, one goes to the stage list silently, and the last relaunches the
 * failed game by passing its key to activityChangerFunc. Every exit path calls finish, so this
 * screen does not stay on the back stack.
 */
package com.veltezo.game.toughest.worlds.Main;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnono.game.toughest.worlds.ElectricTeaserGame.ElectricTeaserGameActivity;
import com.galnono.game.toughest.worlds.FootGame.FootGameActivity;
import com.galnono.game.toughest.worlds.InsectMovementGame.InsectMovementGameActivity;
import com.galnono.game.toughest.worlds.MaleFemGame.MaleFemaleGameActivity;
import com.galnono.game.toughest.worlds.NoseRotationGame.NoseRotationGameActivity;
import com.galnono.game.toughest.worlds.RSPGame.RSPGameActivity;
import com.galnono.game.toughest.worlds.ScoopitGame.ScoopGameActivity;
import com.galnono.game.toughest.worlds.SlapGame.SlapGameActivity;
import com.galnono.game.toughest.worlds.StairRidingGame.StairsRidingGameActivity;
import com.galnono.game.toughest.worlds.TennisGame.TennisGameActivity;

public class SkipAndRetryActivity extends Activity {

    /**
     * Extras of the launching intent, read once in onCreate; the launching intent must carry
     * extras, because getExtras returns null otherwise and the reads that follow would throw.
     */
    Bundle bundle;

    /**
     * Key of the failed game, matched case-insensitively in activityChangerFunc to choose which
     * game activity to relaunch.
     */
    String gameName;
    int gameScore;
    int scoreToPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retry_skip_game);
        final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.cage_drop);
        // The fail shout is chained to start only after the cage drop finishes, so the two sounds
        // never overlap. Each player is released once it has played.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                final MediaPlayer mp2 = MediaPlayer.create(getApplicationContext(), R.raw.fail_shout);
                mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp2.stop();
                        mp2.release();
                    }
                });
                mp2.start();
            }
        });
        mp.start();
        bundle = getIntent().getExtras();
        gameName = bundle.getString("activity_name");
        // getInt returns 0 for a missing key, so an absent score or threshold shows as 0 instead
        // of failing.
        gameScore = bundle.getInt("game_score");
        scoreToPass = bundle.getInt("score_to_pass");
        // The click player releases itself on completion; because the next screen starts and
        // finish runs right away, the click keeps playing across the transition.
        findViewById(R.id.menu_btn_skip_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer mp = MediaPlayer.create(SkipAndRetryActivity.this, R.raw.click);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.release();
                    }
                });
                mp.start();
                startActivity(new Intent(SkipAndRetryActivity.this, SelectionScreenActivity.class));
                finish();
            }
        });
        findViewById(R.id.stages_btn_skip_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer mp = MediaPlayer.create(SkipAndRetryActivity.this, R.raw.click);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.release();
                    }
                });
                mp.start();
                startActivity(new Intent(SkipAndRetryActivity.this, GamesActivity.class));
                finish();
            }
        });
        // Same destination as the stages button, but without the click sound.
        findViewById(R.id.skipRetryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SkipAndRetryActivity.this, GamesActivity.class));
                finish();
            }
        });
        findViewById(R.id.retrySkipBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activityChangerFunc also calls finish in its finally block, so the screen closes
                // whether or not a game matched.
                activityChangerFunc(gameName);
                finish();
            }
        });
        ((TextView)findViewById(R.id.scoreTv)).setText("Your score is : "+gameScore);
        ((TextView)findViewById(R.id.scoreToPassTv)).setText("Score must be > "+scoreToPass);
    }

    /**
     * Each if is tested separately rather than as an else-if chain, and because the keys are
     * distinct, at most one activity starts. equalsIgnoreCase lets "Tennis_Game" match tennis_game
     * and start TennisGameActivity. A key that matches nothing starts no activity, but the finally
     * block still closes this screen. A null key throws a NullPointerException on the first
     * comparison, which the catch absorbs.
     */
    public void activityChangerFunc(String activity_name) {
        try {
            if (activity_name.equalsIgnoreCase("foot_game")) {
                startActivity(new Intent(this, FootGameActivity.class)); // Start Foot Game
            }
            if (activity_name.equalsIgnoreCase("rsp_game")) {
                startActivity(new Intent(this, RSPGameActivity.class));
            }
            if (activity_name.equalsIgnoreCase("nose_game")) {
                startActivity(new Intent(this, NoseRotationGameActivity.class)); // Start Rotation Nose Game
            }
            if (activity_name.equalsIgnoreCase("stairs_game")) {
                startActivity(new Intent(this, StairsRidingGameActivity.class)); // Start Stair Riding Game
            }
            if (activity_name.equalsIgnoreCase("scoop_game")) {
                startActivity(new Intent(this, ScoopGameActivity.class)); // Start Scoop Game
            }
            if (activity_name.equalsIgnoreCase("slap_game")) {
                startActivity(new Intent(this, SlapGameActivity.class)); // Start Slap Game
            }
            if (activity_name.equalsIgnoreCase("insect_game")) {
                startActivity(new Intent(this, InsectMovementGameActivity.class)); // Start Insect Movement Game
            }
            if (activity_name.equalsIgnoreCase("electric_game")) {
                startActivity(new Intent(this, ElectricTeaserGameActivity.class)); // Start Electric Game
            }
            if (activity_name.equalsIgnoreCase("male_fem_game")) {
                startActivity(new Intent(this, MaleFemaleGameActivity.class)); // Start Male Female Game
            }
            if (activity_name.equalsIgnoreCase("tennis_game")) {
                startActivity(new Intent(this, TennisGameActivity.class)); // Start Tennis Game
            }
        } catch (Exception e) {
            // The finally block runs before this return, so the screen is finished even when
            // starting the activity throws.
            return;
        }
        finally {
            finish();
        }
    }
}
