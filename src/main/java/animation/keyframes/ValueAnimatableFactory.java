/*
 * Builds either a value or an object animation from an inherited keyframe list. The kind code set
 * at construction makes the choice.
 */
package animation.keyframes;

import java.util.List;

import animation.runtime.KeyframeAnimation;
import animation.runtime.ObjectKeyframeAnimation;
import animation.runtime.ValueKeyframeAnimation;
import serialization.MessagePackSerializer;

public final class ValueAnimatableFactory extends MessagePackSerializer
{
    // Selects which animation type createAnimation builds.
    public final int kind;

    public ValueAnimatableFactory(List keyframes, int kind) {
        super(keyframes);
        this.kind = kind;
    }

    @Override
    public final KeyframeAnimation createAnimation() {
        // Only kind 0 yields ValueKeyframeAnimation. Every other value, for example 1, 5 or -1,
        // yields ObjectKeyframeAnimation, so unknown codes never throw.
        switch (this.kind) {
            case 0: {
                return new ValueKeyframeAnimation((List) this.keyframes);
            }
            default: {
                return new ObjectKeyframeAnimation((List) this.keyframes);
            }
        }
    }
}
