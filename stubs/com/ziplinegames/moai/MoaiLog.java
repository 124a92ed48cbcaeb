// Stand-in for the Moai engine's log class: only the member the sound class calls, writing to Android's log.
package com.ziplinegames.moai;

import android.util.Log;

public class MoaiLog {

	//----------------------------------------------------------------//
	public static void e ( String message ) {
		Log.e ( "MoaiLog", message );
	}
}
