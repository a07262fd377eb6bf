/*
 * Checks two pieces of wiring. One is that InterstitialHelperBase.AudioServiceReceiver ignores
 * broadcasts with other actions but clears the static audio state on its own. The other is that
 * Glide's manifest parser finds GlideConfiguration among the declared modules.
 */
package com.mivorio.dev337735.app1070149;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiringTest {
    @Test
    public void audioReceiverActsOnlyOnItsAction() {
        Context context = RuntimeEnvironment.getApplication();
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem item = new AudioItem((byte) 0);
        // Seeds the shared static state, so each broadcast's effect or lack of one can be seen.
        InterstitialHelperBase.currentAudioItem = item;
        InterstitialHelperBase.audioPending = true;

        // An intent with any other action must leave both the pending flag and the current item
        // untouched.
        receiver.onReceive(context, new Intent("other").putExtra("", AudioPlayback.State.Paused.name()));
        assertTrue(InterstitialHelperBase.audioPending);
        assertSame(item, InterstitialHelperBase.currentAudioItem);

        // The state and the item share one extra: the state string yields no Parcelable.
        receiver.onReceive(context, new Intent("").putExtra("", AudioPlayback.State.Paused.name()));
        // The handled broadcast clears the pending flag and, finding no item in the extra, sets
        // the current item to null.
        assertFalse(InterstitialHelperBase.audioPending);
        assertNull(InterstitialHelperBase.currentAudioItem);
    }

    @Test
    public void glideFindsGlideConfigurationInTheManifest() {
        boolean found = false;
        for (GlideModule module : new ManifestParser(RuntimeEnvironment.getApplication()).parse()) {
            // ORs across every parsed module, so the check holds wherever GlideConfiguration falls
            // in the list.
            found |= module instanceof GlideConfiguration;
        }
        assertTrue(found);
    }
}
