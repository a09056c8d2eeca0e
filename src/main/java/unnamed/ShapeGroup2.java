/*
 * Groups child drawing nodes under one optional animated transform. It composes that transform
 * with a parent matrix when measuring bounds, drawing or building a combined path. The constructor
 * turns the first transform shape into a node and registers it on the layer, with this group as
 * listener. Animation updates then reach invalidate, which asks the drawable to redraw. After
 * construction, any item filters among the children may rewrite the children list. The
 * transformMatrix, path and bounds fields are shared scratch state, so each call overwrites what
 * the last one left there.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ShapeGroup2 implements ContentLayer, PathHolder, AnimatableValue.AnimationListener, ViewTransitionCallback {
    /**
     * Scratch matrix overwritten by mapBounds, drawContent, getPath and, when there is no
     * transform, getTransformMatrix; a reference returned from the last one changes on the next of
     * these calls.
     */
    public final Matrix transformMatrix = new Matrix();
    /**
     * Rebuilt on every getPath call; the same instance is returned each time.
     */
    public final Path path = new Path();
    public final RectF bounds = new RectF();
    public final String name;
    public final LottieDrawable drawable;
    public final List<TreeNode> contents;
    @Nullable
    public TransformAnimation transform;
    @Nullable
    public List<PathHolder> pathContents;

    /**
     * The shape list is read twice: once to build child nodes, and once to pick the first
     * ContentShape as the group transform.
     */
    public ShapeGroup2(LottieDrawable drawable, BaseLayer layer, ShapeGroup shapeGroup) {
        this(drawable, layer, shapeGroup.getName(), createContents(drawable, layer, shapeGroup.getShapes()),
                findTransform(shapeGroup.getShapes()));
    }

    /**
     * Items whose createContent returns null are dropped, so the result keeps input order but can
     * be shorter.
     */
    public static List<TreeNode> createContents(LottieDrawable drawable, BaseLayer layer, List<ShapeItem> groupShapes) {
        List<TreeNode> contents = new ArrayList<>(groupShapes.size());
        for (int i = 0; i < groupShapes.size(); i++) {
            TreeNode content = groupShapes.get(i).createContent(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    /**
     * Only the first ContentShape is used; later ones are ignored, and null means the group has no
     * transform.
     */
    @Nullable
    public static ContentShape findTransform(List<ShapeItem> shapes) {
        for (int i = 0; i < shapes.size(); i++) {
            ShapeItem content = shapes.get(i);
            if (content instanceof ContentShape) {
                return (ContentShape) content;
            }
        }
        return null;
    }

    @Override
    public void invalidate() {

        drawable.invalidateSelf();
    }

    /**
     * The same list object grows as the loop runs backwards. With three children, child 2 sees the
     * outer nodes plus children 0 and 1 after it. Child 1 sees the outer nodes and child 2 before
     * it, with child 0 after. Child 0 sees the outer nodes and children 2 and 1 before it, with an
     * empty list after.
     */
    @Override public void setContents(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        List<TreeNode> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            content.setRelations(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    @Override
    public void onChainUpdated(KeyPath keysToMatch, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // A name that fails to match at this depth returns without touching the accumulator or the
        // children.
        if (!keysToMatch.matches(getName(), depth)) {
            return;
        }
        // A group named "__container" adds no key and is never resolved itself, but its children
        // are still searched with the unchanged partial path.
        if (!"__container".equals(getName())) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(getName());

            if (keysToMatch.fullyResolvesTo(getName(), depth)) {
                accumulator.add(currentPartialKeyPath.resolve(this));
            }
        }
        if (keysToMatch.propagateToChildren(getName(), depth)) {
            // The depth grows by whatever keysToMatch reports, and only children that implement
            // ViewTransitionCallback are searched.
            int newDepth = depth + keysToMatch.incrementDepthBy(getName(), depth);
            for (int i = 0; i < contents.size(); i++) {
                TreeNode contentChild = contents.get(i);
                if (contentChild instanceof ViewTransitionCallback) {
                    ((ViewTransitionCallback) contentChild)
                            .onChainUpdated(keysToMatch, newDepth, accumulator, currentPartialKeyPath);
                }
            }
        }
    }

    @Override public void mapBounds(RectF rect, Matrix parentMatrix) {
        // preConcat puts the group transform before the parent matrix, so points pass through the
        // group transform first.
        transformMatrix.set(parentMatrix);
        if (transform != null) {
            transformMatrix.preConcat(transform.getMatrix());
        }
        bounds.set(0f, 0f, 0f, 0f);
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            if (content instanceof ContentLayer) {
                ((ContentLayer) content).mapBounds(bounds, transformMatrix);
                // Union step: with rect empty and a child giving (0,0,10,10), rect becomes
                // (0,0,10,10); a next child giving (5,5,20,8) widens it to (0,0,20,10).
                // RectF.isEmpty is also true for a zero-area rect, which is then replaced rather
                // than joined.
                if (rect.isEmpty()) {
                    rect.set(bounds);
                } else {
                    rect.set(Math.min(rect.left, bounds.left), Math.min(rect.top, bounds.top),
                            Math.max(rect.right, bounds.right), Math.max(rect.bottom, bounds.bottom));
                }
            }
        }
    }

    @Override public void drawContent(Canvas canvas, Matrix parentMatrix, int alpha) {
        transformMatrix.set(parentMatrix);
        if (transform != null) {
            transformMatrix.preConcat(transform.getMatrix());
            // The current opacity is a percentage and must be an Integer. Opacity 50 with alpha 200
            // gives (0.5 * 200 / 255) * 255 = 100, truncated by the int cast.
            alpha = (int) (((((Integer) transform.getOpacity().getValue()).intValue() / 100f) * alpha / 255f) * 255);
        }
        // Children are drawn from last to first, so index 0 is painted last and ends up on top.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Object content = contents.get(i);
            if (content instanceof ContentLayer) {
                ((ContentLayer) content).drawContent(canvas, transformMatrix, alpha);
            }
        }
    }

    /**
     * Only the group transform takes value callbacks; without a transform the call does nothing.
     */
    @Override public <T> void addValueCallback(T property, @Nullable ValueHolder4<T> callback) {
        if (transform != null) {
            transform.applyValueCallback(property, callback);
        }
    }

    @Override public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // The path uses only the group transform, not a parent matrix; the reset clears what
        // drawing or bounds left behind.
        transformMatrix.reset();
        if (transform != null) {
            transformMatrix.set(transform.getMatrix());
        }
        path.reset();
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            if (content instanceof PathHolder) {
                path.addPath(((PathHolder) content).getPath(), transformMatrix);
            }
        }
        return path;
    }

    /**
     * The contents list is kept as passed in, not copied, so the filters below work on the
     * caller's list.
     */
    public ShapeGroup2(LottieDrawable drawable, BaseLayer layer, String name, List<TreeNode> contents,
                        @Nullable ContentShape transform) {
        this.name = name;
        this.drawable = drawable;
        this.contents = contents;
        if (transform != null) {
            this.transform = transform.createNode();
            this.transform.addAnimationsToLayer(layer);
            this.transform.addListener(this);
        }

        // The filters are gathered back to front and then applied back to front, so they run in
        // their original order; each gets a list iterator placed at the end of contents.
        List<ItemFilter> itemFilters = new ArrayList<>();
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            if (content instanceof ItemFilter) {
                itemFilters.add((ItemFilter) content);
            }
        }
        for (int i = itemFilters.size() - 1; i >= 0; i--) {
            ItemFilter filter = itemFilters.get(i);
            filter.filter(contents.listIterator(contents.size()));
        }
    }

    public List<PathHolder> getPathContents() {
        // Built once and cached, so later changes to contents do not show up in it.
        if (pathContents == null) {
            pathContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                TreeNode content = contents.get(i);
                if (content instanceof PathHolder) {
                    pathContents.add((PathHolder) content);
                }
            }
        }
        return pathContents;
    }

    public Matrix getTransformMatrix() {
        // With a transform, the animated matrix itself is returned; otherwise the shared scratch
        // matrix is reset to identity and returned.
        if (transform != null) {
            return transform.getMatrix();
        }
        transformMatrix.reset();
        return transformMatrix;
    }
}
