/*
 * Tests MoaiAndroidSound against Robolectric's asset manager and shadow media player. Each test
 * first sets the static assetManager that playSound reads its files from. In the playSound calls,
 * the third argument sets looping and the fourth picks a one-shot effect (true) or a music stream
 * (false).
 */
package ca.garlatix.years1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith ( RobolectricTestRunner.class )
public class MoaiAndroidSoundTest {

	//----------------------------------------------------------------//
	@Test
	public void playsAnEffect () {
		MoaiAndroidSound.assetManager = RuntimeEnvironment.getApplication ().getAssets ();
		// A found effect must return anything but -998, and a missing one exactly -998.
		assertNotEquals ( -998, MoaiAndroidSound.playSound ( "beep.wav", 0.5f, false, true ));
		assertEquals ( -998, MoaiAndroidSound.playSound ( "none.wav", 0.5f, false, true ));
	}

	//----------------------------------------------------------------//
	@Test
	public void playsAndStopsMusic () {
		MoaiAndroidSound.assetManager = RuntimeEnvironment.getApplication ().getAssets ();
		// An empty MediaInfo lets the shadow player prepare any data source, which it otherwise
		// rejects.
		ShadowMediaPlayer.setMediaInfoProvider ( source -> new MediaInfo ());
		assertEquals ( -1, MoaiAndroidSound.playSound ( "beep.wav", 0.5f, false, false ));
		MediaPlayer first = MoaiAndroidSound.mediaPlayer;
		assertEquals ( -1, MoaiAndroidSound.playSound ( "beep.wav", 0.5f, true, false ));
		MediaPlayer second = MoaiAndroidSound.mediaPlayer;
		// Playing a second stream must release the first player, which leaves it in END.
		assertEquals ( State.END, shadowOf ( first ).getState ());
		assertTrue ( second.isPlaying () && second.isLooping ());
		// -1 is the id that every music call here returns.
		MoaiAndroidSound.stopStream ( -1 );
		assertEquals ( State.END, shadowOf ( second ).getState ());
		// A missing music file gives -999, unlike -998 for a missing effect.
		assertEquals ( -999, MoaiAndroidSound.playSound ( "none.wav", 0.5f, false, false ));
	}
}
