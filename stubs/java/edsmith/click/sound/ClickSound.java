// Stand-in for the ClickSound library: the system's key click sound.
package edsmith.click.sound;

import android.content.Context;
import android.media.AudioManager;

import anywheresoftware.b4a.BA;

public class ClickSound {
    private AudioManager audioManager;

    public void Initialize(BA ba) {
        audioManager = (AudioManager) ba.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void standardFx(float volume) {
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, volume);
    }
}
