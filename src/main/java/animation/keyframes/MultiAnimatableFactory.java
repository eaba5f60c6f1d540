/*
 * Builds one of three runtime animation types over an inherited keyframe list. The kind code,
 * fixed at construction, picks which one createAnimation returns.
 */
package animation.keyframes;

import java.util.List;

import animation.runtime.KeyframeAnimation;
import animation.runtime.ModalKeyframeAnimation;
import animation.runtime.MultiValueKeyframeAnimation;
import animation.runtime.SequenceKeyframeAnimation;
import serialization.MessagePackSerializer;

public final class MultiAnimatableFactory extends MessagePackSerializer
{
    // Selects which animation type createAnimation builds.
    public final int kind;

    public MultiAnimatableFactory(List keyframes, int kind) {
        super(keyframes);
        this.kind = kind;
    }

    @Override
    public final KeyframeAnimation createAnimation() {
        // For example, kind 0 gives MultiValueKeyframeAnimation and 1 gives
        // SequenceKeyframeAnimation. Any other value, such as 2 or -1, falls through to
        // ModalKeyframeAnimation with a second argument of 1, unlike PointAnimatableFactory, which
        // passes 0.
        switch (this.kind) {
            case 0: {
                return new MultiValueKeyframeAnimation((List) this.keyframes);
            }
            case 1: {
                return new SequenceKeyframeAnimation((List) this.keyframes);
            }
            default: {
                return new ModalKeyframeAnimation((List) this.keyframes, 1);
            }
        }
    }
}
