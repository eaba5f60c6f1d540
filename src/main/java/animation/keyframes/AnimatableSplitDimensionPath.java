/*
 * Animates a 2D point whose x and y come from two separate float factories. It has no single
 * keyframe list of its own. Instead it builds one float animation per axis and joins them in a
 * SplitDimensionPathAnimation.
 */
package animation.keyframes;

import android.graphics.PointF;

import java.util.List;

import animation.runtime.FloatKeyframeAnimation;
import animation.runtime.KeyframeAnimation;
import animation.runtime.SplitDimensionPathAnimation;
import animation.value.Keyframe;

public final class AnimatableSplitDimensionPath implements AnimatableValue<PointF, PointF>
{
    public final FloatAnimatableFactory xDimension;
    public final FloatAnimatableFactory yDimension;

    public AnimatableSplitDimensionPath(FloatAnimatableFactory xDimension, FloatAnimatableFactory yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public final List<Keyframe<PointF>> getKeyframes() {
        // There is no combined keyframe list to return, so callers needing keyframes must read
        // xDimension and yDimension instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final KeyframeAnimation<PointF, PointF> createAnimation() {
        // The casts rely on each factory's createAnimation yielding a FloatKeyframeAnimation,
        // which FloatAnimatableFactory's override does.
        return new SplitDimensionPathAnimation((FloatKeyframeAnimation) this.xDimension.createAnimation(), (FloatKeyframeAnimation) this.yDimension.createAnimation());
    }

    @Override
    public final boolean isStatic() {
        // Static only when both axes are static; one moving axis makes the whole point animate.
        return this.xDimension.isStatic() && this.yDimension.isStatic();
    }
}
