/*
 * Creates MusicService by hand with the theme track, checks that its player starts playing, then
 * lets the track end and checks that the player has been dropped.
 */
package com.galnono.game.toughest.worlds.Utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltezo.game.toughest.worlds.Main.PhoneTest;
import com.veltezo.game.toughest.worlds.Main.R;

import org.junit.Test;

/** MusicService, made by code with its track: no screen starts it. */
public class MusicServiceTest extends PhoneTest {

	@Test
	public void itPlaysItsTrackAndIsDestroyedOnceTheTrackHasEnded() throws Exception {
		MusicService music = new MusicService(app(), R.raw.theme_music);
		music.onCreate();
		waitRealWhile(() -> music.mMediaPlayer == null);
		assertTrue(music.mMediaPlayer.isPlaying());
		// The base class gives every sound 200 ms, so 300 ms of looper clock runs past the track's
		// end.
		idle(300);
		assertNull(music.mMediaPlayer);
		music.onDestroy();
	}
}
