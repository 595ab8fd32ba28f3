package com.pelmeria.android.component.scanner;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.pelmeria.ifxshop.R;

/**
 * Plays a 'beep' sound if the device's ringer mode is set to 'normal'.
 * If the ringer mode is set to 'vibrate', the device vibrates.
 */
public class BeepManager {
    private final Activity _activity;

    private SoundPool _soundPool;
    private int _beepId;
    // set once the sound has been loaded; playing before that is skipped
    private boolean _beepLoaded;

    /**
     * Instantiates a new beep manager.
     *
     * @param activity the activity
     */
    public BeepManager(Activity activity) {
        _activity = activity;
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        _soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build();

        // Set from the load callback, so beep() stays silent until the one sample has finished
        // loading; the load status is not checked.
        _soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> _beepLoaded = true);

        // Priority 1 is passed to SoundPool.load; the returned id is what play() needs later.
        _beepId = _soundPool.load(activity.getApplicationContext(), R.raw.beep, 1);
    }

    /**
     * Plays a beep sound. May also activate the device's vibrator.
     */
    public void beep() {
        AudioManager audioService = (AudioManager) _activity.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioService.getRingerMode();
        // Silent mode and any other ringer mode do nothing.
        switch (mode) {
            case AudioManager.RINGER_MODE_VIBRATE:
                Vibrator vibrator = (Vibrator) _activity.getSystemService(Context.VIBRATOR_SERVICE);
                final long VIBRATE_DURATION = 20L;
                vibrator.vibrate(VIBRATE_DURATION);
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                // The activity's volume stream is switched to ring only for the play call and
                // restored after it.
                int originalStream = _activity.getVolumeControlStream();
                _activity.setVolumeControlStream(AudioManager.STREAM_RING);
                // Ring volume as a fraction, e.g. level 5 of max 7 gives about 0.71, used for both
                // channels.
                float volume = (float) audioService.getStreamVolume(AudioManager.STREAM_RING) /
                        audioService.getStreamMaxVolume(AudioManager.STREAM_RING);
                if (_beepLoaded) {
                    _soundPool.play(_beepId, volume, volume, 1, 0, 1.0f);
                }
                _activity.setVolumeControlStream(originalStream);
                break;
        }
    }
}
