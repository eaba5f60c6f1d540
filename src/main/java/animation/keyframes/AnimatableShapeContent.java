/*
 * Holds the animatable properties of one shape as a value object. These are a path, a position,
 * and factories for opacity, rotation, scale, start and end opacity and the trim range, all fixed
 * at construction. A mutable visibility flag sits beside them.
 */
package animation.keyframes;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

import composition.Composition;
import content.Content;
import content.PathValue;
import model.ContentModel;

public final class AnimatableShapeContent implements ContentModel
{
    public final PathValue path;
    public final PointAnimatableFactory opacity;
    public final FloatAnimatableFactory endOpacity;
    public final FloatAnimatableFactory rotation;
    public final AnimatableValue<PointF, PointF> position;
    public final PointAnimatableFactory scale;
    public final FloatAnimatableFactory startOpacity;
    public final FloatAnimatableFactory trimStart;
    public final FloatAnimatableFactory trimEnd;
    /**
     * The only field that can change after construction; both constructors start it at false, so a
     * caller must set it afterwards.
     */
    public boolean isVisible;

    /**
     * Builds an instance whose nine property references are all null, so any reader of those
     * fields must allow for null.
     */
    public AnimatableShapeContent() {
        this(null, null, null, null, null, null, null, null, null);
    }

    @Override
    public final Content createContent(final LottieDrawable lottieDrawable, final Composition composition, final com.airbnb.lottie.model.layer.a_2 layer) {
        return null;
    }

    /**
     * The argument order differs from the field order: position comes second, ahead of opacity,
     * rotation and scale.
     */
    public AnimatableShapeContent(final PathValue path, final AnimatableValue<PointF, PointF> position, final PointAnimatableFactory opacity, final FloatAnimatableFactory rotation, final PointAnimatableFactory scale, final FloatAnimatableFactory startOpacity, final FloatAnimatableFactory endOpacity, final FloatAnimatableFactory trimStart, final FloatAnimatableFactory trimEnd) {
        this.isVisible = false;
        this.path = path;
        this.position = position;
        this.opacity = opacity;
        this.rotation = rotation;
        this.scale = scale;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
    }
}
