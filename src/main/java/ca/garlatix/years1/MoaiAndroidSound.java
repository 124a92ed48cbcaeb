/*
 * Plays audio from the app's "lua/" assets. Short effects go through one shared SoundPool whose
 * sample ids are cached by file name, while music uses a single MediaPlayer that each music call
 * replaces. playSound returns a pool stream id for effects, -1 for music, or a negative error
 * code, and stopStream takes that value back. The static block creates the pool, map and player,
 * but assetManager must be assigned before any call.
 */
package ca.garlatix.years1;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

import com.ziplinegames.moai.MoaiLog;

import java.io.IOException;
import java.util.HashMap;

public class MoaiAndroidSound {
	
	public static AssetManager assetManager;
	
	private static SoundPool soundPool;
	private static HashMap<String, Integer> soundMap;
	public static MediaPlayer mediaPlayer;
	
	public static native void initMoaiSoundPool ();
	
	//----------------------------------------------------------------//
	public static int playSound ( String soundFileName, float volume, boolean loop, boolean isEffect) {
		int result;
		if (isEffect) {
			try {
				Integer soundId = soundMap.get (soundFileName);
				int waits = 0;
				if (soundId == null) {
					AssetFileDescriptor afd = assetManager.openFd("lua/" + soundFileName);
					soundId = soundPool.load(afd, 1);
					afd.close ();
					soundMap.put (soundFileName, soundId);
					// A new sample is still loading, so play gives 0 until it is ready.
					waits = 100;
				}
				// Loop -1 repeats forever. After a fresh load, play is retried up to 100 times 10
				// ms apart, about one second, and may still return 0.
				while ((result = soundPool.play (soundId, volume, volume, 1, loop ? -1 : 0, 1.0f)) == 0 && waits-- > 0) {
					SystemClock.sleep (10);
				}
			}
			catch ( IOException e) {
				MoaiLog.e ("MoaiAndroidSound - could not load sound " + e.getMessage());
				result = -998;
			}
		} else {
			//Attempt to stop any running sound first
			try {
				if(mediaPlayer.isPlaying()) {
					mediaPlayer.stop ();
				}
				// The old player is released whether or not it was playing. Errors, such as a
				// player already released, are ignored.
				mediaPlayer.release ();
			} catch ( Exception e ) { }
			
			//Create a new sound and play it
			try {
				mediaPlayer = new MediaPlayer();
				
				AssetFileDescriptor  sfd = assetManager.openFd("lua/" + soundFileName);
				
				mediaPlayer.setDataSource(sfd.getFileDescriptor(), sfd.getStartOffset(), sfd.getLength());
				sfd.close ();
				mediaPlayer.setLooping(loop);
				mediaPlayer.setVolume(volume, volume);
				mediaPlayer.prepare();
				mediaPlayer.start();
				
				// -1 marks the music player, so stopStream stops it instead of a pool stream.
				result = -1;
			} catch ( Exception e ) {
				MoaiLog.e ("MoaiAndroidSound - could not load music " + e.getMessage());
				mediaPlayer.release ();
				result = -999;
			}
		}
		
		return result;
	}
	
	//----------------------------------------------------------------//
	public static void stopStream ( int streamId ) {
		if (streamId == -1) {
			try {
				mediaPlayer.stop ();
				mediaPlayer.release ();
			} catch ( Exception e ) { }
		} else {
			soundPool.stop( streamId );
		}
	}

	static {
		// At most 30 effect streams can play at once.
		soundPool = new SoundPool (30, AudioManager.STREAM_MUSIC, 0);
		
		soundMap = new HashMap<String, Integer> ();
		
		mediaPlayer = new MediaPlayer();
	}
}
