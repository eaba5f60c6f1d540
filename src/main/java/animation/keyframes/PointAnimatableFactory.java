/*
 * Builds either a modal or a point animation from an inherited keyframe list. The kind code set at
 * construction makes the choice.
 */
package animation.keyframes;

import java.util.List;

import animation.runtime.KeyframeAnimation;
import animation.runtime.ModalKeyframeAnimation;
import animation.runtime.PointKeyframeAnimation;
import serialization.MessagePackSerializer;

public final class PointAnimatableFactory extends MessagePackSerializer
{
    // Selects which animation type createAnimation builds.
    public final int kind;

    public PointAnimatableFactory(List keyframes, int kind) {
        super(keyframes);
        this.kind = kind;
    }

    @Override
    public final KeyframeAnimation createAnimation() {
        // Only kind 0 picks ModalKeyframeAnimation, here with a second argument of 0. Every other
        // value, for example 1, 2 or -1, gives PointKeyframeAnimation, so out-of-range codes never
        // fail.
        switch (this.kind) {
            case 0: {
                return new ModalKeyframeAnimation((List) this.keyframes, 0);
            }
            default: {
                return new PointKeyframeAnimation((List) this.keyframes);
            }
        }
    }
}
