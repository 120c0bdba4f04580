// Stand-in for the Audio library's Beeper: a sine tone of the given length and pitch through an AudioTrack.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class Beeper {
    private static final int RATE = 8000;
    private AudioTrack at;
    private short[] samples;

    public void Initialize(int duration, int frequency) {
        samples = new short[Math.max(1, RATE * duration / 1000)];
        for (int i = 0; i < samples.length; i++)
            samples[i] = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * Short.MAX_VALUE);
        at = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(samples.length * 2, AudioTrack.getMinBufferSize(RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)), AudioTrack.MODE_STREAM);
    }

    public void Beep() {
        at.play();
        at.write(samples, 0, samples.length);
    }
}
