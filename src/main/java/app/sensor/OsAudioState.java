/*
 * Immutable snapshot of seven audio-output values: five boolean flags, plus two ints for output
 * volume and audio mode. Equality compares every field, hashCode folds the same fields in
 * declaration order, and toString lists them in that order. Two snapshots built from the same
 * arguments are therefore equal and hash alike.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class OsAudioState {
    public final boolean headphonesConnected;

    public final boolean speakerphoneOn;

    public final boolean bluetoothA2dpOn;

    public final boolean bluetoothHeadsetConnected;

    public final boolean musicPlaying;
    public final int outputVolume;
    public final int audioMode;

    /**
     * Arguments map by position in field order: z through z5 set headphonesConnected to
     * musicPlaying, i sets outputVolume and i2 sets audioMode. Neither int is range-checked.
     */
    public OsAudioState(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, int i, int i2) {
        this.headphonesConnected = z;
        this.speakerphoneOn = z2;
        this.bluetoothA2dpOn = z3;
        this.bluetoothHeadsetConnected = z4;
        this.musicPlaying = z5;
        this.outputVolume = i;
        this.audioMode = i2;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OsAudioState)) {
            return false;
        }

        // Fields are compared in declaration order, and the first mismatch returns false.
        OsAudioState osAudioState =  (OsAudioState) object;
        if (this.headphonesConnected != osAudioState.headphonesConnected) {
            return false;
        }
        if (this.speakerphoneOn != osAudioState.speakerphoneOn) {
            return false;
        }
        if (this.bluetoothA2dpOn != osAudioState.bluetoothA2dpOn) {
            return false;
        }
        if (this.bluetoothHeadsetConnected != osAudioState.bluetoothHeadsetConnected) {
            return false;
        }
        if (this.musicPlaying != osAudioState.musicPlaying) {
            return false;
        }
        if (this.outputVolume != osAudioState.outputVolume) {

            return false;
        }

        return this.audioMode == osAudioState.audioMode;
    }

    @Override
    public int hashCode() {
        // The hash starts from headphonesConnected times 31 and folds in each remaining boolean
        // and then outputVolume, in field order. audioMode's hash is added last without a
        // multiplier.
        int result = SensorUtilsKt.combineBooleanHash(Boolean.hashCode(headphonesConnected) * 31,
                speakerphoneOn);
        result = SensorUtilsKt.combineBooleanHash(result, bluetoothA2dpOn);
        result = SensorUtilsKt.combineBooleanHash(result, bluetoothHeadsetConnected);
        result = SensorUtilsKt.combineBooleanHash(result, musicPlaying);
        result = MetadataDecoder.hashInt(outputVolume, result);

        return Integer.hashCode(audioMode) + result;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("OsAudioState(headphonesConnected=");
        sb.append(headphonesConnected).append(", speakerphoneOn=").append(speakerphoneOn).append(", bluetoothA2dpOn=")
                .append(bluetoothA2dpOn).append(", bluetoothHeadsetConnected=").append(bluetoothHeadsetConnected)
                .append(", musicPlaying=").append(musicPlaying).append(", outputVolume=").append(outputVolume)
                .append(", audioMode=");
        return StringBuilderUtils.appendIntAndClose(sb, audioMode, ')');
    }
}
