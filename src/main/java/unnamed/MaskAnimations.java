/*
 * Holds a layer's masks along with an animation built for each mask's path and opacity. The three
 * lists share indexes, so maskPaths.get(i) and opacities.get(i) belong to masks.get(i). Every
 * animation is created once, in the constructor.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.Mask;

import java.util.ArrayList;
import java.util.List;

public class MaskAnimations {
    public final List<Mask> masks;
    public final List<AnimatableValue<ShapeData, Path>> maskPaths;
    public final List<AnimatableValue<Integer, Integer>> opacities;

    public MaskAnimations(List<Mask> masks) {
        this.masks = masks;
        maskPaths = new ArrayList<>(masks.size());
        opacities = new ArrayList<>(masks.size());
        // Each mask adds exactly one path and one opacity animation, which keeps the lists the
        // same length as masks.
        for (int i = 0; i < masks.size(); i++) {
            maskPaths.add(masks.get(i).getMaskPath().createAnimation());
            opacities.add(masks.get(i).getOpacity().createAnimation());
        }
    }

    public List<AnimatableValue<ShapeData, Path>> getMaskPaths() {
        return maskPaths;
    }

    public List<Mask> getMasks() {
        return masks;
    }

    public List<AnimatableValue<Integer, Integer>> getOpacities() {
        return opacities;
    }
}
