/*
 * Collects BaseData values from a flow, feeds each recognised kind to a Pablo instance and
 * forwards it to a send channel. Activity-recognition data is reduced to one confidence per
 * category before processing, and downsampled data is handed the Pablo instance itself. Location,
 * state and infraction data pass their f() value divided by 1000. For state, state-timeout and
 * geofence data a failed immediate send falls back to a suspending send, while the other kinds
 * only check the immediate send's result. Values of any other type are only forwarded.
 */
package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.DownSampled;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateTimeoutData;
import com.dratetec.recording.pablo.Pablo;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class PabloEventSink implements FlowCollector {
    public final SensorFlowController processor;
    public final kotlinx.coroutines.channels.SendChannel channel;
    public final Pablo pablo;

    public PabloEventSink(SensorFlowController processor, kotlinx.coroutines.channels.SendChannel channel, Pablo pablo) {
        this.processor = processor;
        this.channel = channel;
        this.pablo = pablo;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        BaseData baseData = (BaseData)value;
        if (baseData instanceof ActivityRecognitionData) {
            ActivityRecognitionData data = (ActivityRecognitionData)baseData;
            // Each confidence starts as NaN, so a category with no prediction reaches Pablo as NaN
            // rather than zero.
            double otherConf = Double.NaN;
            double autoConf = Double.NaN;
            double bikConf = Double.NaN;
            double footConf = Double.NaN;
            double statConf = Double.NaN;
            Iterator predictions = data.h().iterator();

            while(predictions.hasNext()) {
                ActivityRecognitionData.Predictions prediction = (ActivityRecognitionData.Predictions)predictions.next();
                double confidence = prediction.a();
                // Repeated AUTOMOTIVE, STATIONARY or BIKING labels overwrite one another, so the
                // last one wins; foot and unmatched labels keep the maximum instead.
                switch(prediction.b()) {
                    case "AUTOMOTIVE":
                        autoConf = confidence;
                        break;
                    case "STATIONARY":
                        statConf = confidence;
                        break;
                    case "BIKING":
                        bikConf = confidence;
                        break;
                    case "WALKING":
                    case "RUNNING":
                    case "ON_FOOT":
                        // walking, running and on-foot share the highest confidence
                        if (Double.isNaN(footConf)) {
                            footConf = confidence;
                        } else {
                            footConf = Math.max(footConf, confidence);
                        }
                        break;
                    // Any label not matched above is pooled into otherConf by maximum.
                    default:
                        if (Double.isNaN(otherConf)) {
                            otherConf = confidence;
                        } else {
                            otherConf = Math.max(otherConf, confidence);
                        }
                }
            }

            // After the i() value the confidences go in the order automotive, biking, foot,
            // stationary, other.
            this.pablo.processActivity(data.i(), autoConf, bikConf, footConf, statConf, otherConf);
            // Forwarding happens only after Pablo has processed the data. The immediate send's
            // result goes to a checker and is not retried with the suspending send.
            SensorHelpers.checkTrySendResult("PabloProcessor.processActivityRecognition", SensorHelpers.trySend(this.channel, data));
        } else if (baseData instanceof DownSampled) {
            ((DownSampled)baseData).c(this.pablo);
        } else if (baseData instanceof LocationData) {
            LocationData data = (LocationData)baseData;
            // The f() value is divided by 1000.0; the other six values pass through unchanged.
            this.pablo.processGps(data.f() / 1000.0, data.r(), data.l(), data.m(), data.j(), data.g(), data.i());
            SensorHelpers.checkSendResult("PabloProcessor.processLocation", SensorHelpers.trySend(this.channel, data));
        } else if (baseData instanceof StateData) {
            StateData data = (StateData)baseData;
            this.pablo.processTrackingState(data.f() / 1000.0, data.d());
            // Tries a non-suspending send first. Only when it fails is the result checked and the
            // suspending send awaited, so this branch waits rather than giving up.
            Object sendResult = SensorHelpers.trySend(this.channel, data);
            Object result;
            if (!SensorHelpers.isSuccess(sendResult)) {
                SensorHelpers.checkTrySendResult("PabloProcessor.processStateData", sendResult);
                result = this.channel.send(data, continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
            } else {
                result = Unit.INSTANCE;
            }

            // When the send suspended, the marker must be returned so the coroutine resumes this
            // call later; returning Unit here would report completion too early.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else if (baseData instanceof InfractionData) {
            InfractionData data = (InfractionData)baseData;
            this.pablo.processInfraction(data.f() / 1000.0, data.i(), data.j());
            SensorHelpers.checkSendResult("PabloProcessor.processInfractionData", SensorHelpers.trySend(this.channel, data));
        } else if (baseData instanceof StateTimeoutData) {
            StateTimeoutData data = (StateTimeoutData)baseData;
            // Uses the same try-then-suspend pattern as state data, but nothing is passed to Pablo
            // first.
            Object sendResult = SensorHelpers.trySend(this.channel, data);
            Object result;
            if (!SensorHelpers.isSuccess(sendResult)) {
                SensorHelpers.checkTrySendResult("PabloProcessor.processStateTimeoutData", sendResult);
                result = this.channel.send(data, continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
            } else {
                result = Unit.INSTANCE;
            }

            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else if (baseData instanceof GeofenceData) {
            GeofenceData data = (GeofenceData)baseData;
            // Geofence data also skips Pablo and uses the same try-then-suspend send.
            Object sendResult = SensorHelpers.trySend(this.channel, data);
            Object result;
            if (!SensorHelpers.isSuccess(sendResult)) {
                SensorHelpers.checkTrySendResult("PabloProcessor.processGeofenceData", sendResult);
                result = this.channel.send(data, continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
            } else {
                result = Unit.INSTANCE;
            }

            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else {
            // Values of any other BaseData type skip Pablo and are offered to the channel once,
            // with no suspending fallback.
            SensorHelpers.checkSendResult("PabloProcessor.runPablo", SensorHelpers.trySend(this.channel, baseData));
        }

        return Unit.INSTANCE;
    }
}
