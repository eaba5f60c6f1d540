/*
 * Routes three kinds of callback into the one coroutine SendChannel given at construction: an
 * activity result, a JalsaVio event and a boolean value. The result and the event go to static
 * helpers that take the channel. The boolean is boxed and passed to the channel directly.
 */
package com.talvario.realtimealert.core.alert.impl;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.talvario.realtimealert.cvariant.alert.util.JalsaVioDetectorExtKt$JalsaVioEventForwarder;
import com.talvario.sdk.jalsavio.JalsaVioEvent;
import com.talvario.sdk.jalsavio.JalsaVioEventListener;
import com.urbanairship.android.layout.widget.a_2;

import kotlinx.coroutines.channels.SendChannel;

public final class JalsaVioAlertHandler implements ActivityResultCallback, a_2.b, JalsaVioEventListener {

    public final SendChannel channel;

    public JalsaVioAlertHandler(SendChannel channel) {
        this.channel = channel;
    }

    /**
     * Boxes the flag and passes it to the channel; no other state is touched.
     */
    public void a(boolean value) {
        Boolean boxed = value;
        this.channel.b(boxed);
    }

    @Override
    public void onActivityResult(Object result) {
        // The result is cast to ActivityResult without a check, so any other type throws
        // ClassCastException.
        AnnouncementManagerImpl$AnnouncementResultHandler.handleResult(this.channel, (ActivityResult) result);
    }

    @Override
    public void onJalsaVio(JalsaVioEvent jalsaVioEvent) {
        JalsaVioDetectorExtKt$JalsaVioEventForwarder.forwardToChannel(this.channel, jalsaVioEvent);
    }
}
