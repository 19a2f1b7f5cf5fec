/*
 * Static helpers for notification sound and vibration that share a context and system services
 * stored by initAlarmMng. initAlarmMng must run before playRingtone or viberate, since both read
 * those fields. viberate acts only while the ringer is in vibrate mode.
 */
package com.lannovan.booking.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class AlarmMng {
	private static Context mContext = null;
	private static Vibrator vibe;
	private static AudioManager mAudioManager;
	
	public static void initAlarmMng(Context context) {
		mContext = context;
		
		RingtoneManager rm = new RingtoneManager(context);
		rm.setType(RingtoneManager.TYPE_NOTIFICATION);

		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public static void playRingtone() {
		try {
			Uri notifyRingtone = RingtoneManager.getActualDefaultRingtoneUri(mContext, 
								RingtoneManager.TYPE_NOTIFICATION);		
			
			Ringtone ringTone = RingtoneManager.getRingtone(mContext, notifyRingtone);
			// getRingtone returns null when no ringtone can be resolved; the resulting exception
			// is caught and printed, so a push is never interrupted by sound failures.
			ringTone.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void viberate(long milliseconds) {
		if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			vibe.vibrate(milliseconds);
		}
	}
}
