/*
 * Holds the start, end and offset animated values of a shape trim path. The constructor creates
 * all three from the ShapeTrimPath, registers each with the layer, and subscribes to each one.
 * From then on, a change in any of the three values is passed on to every listener registered
 * through addUpdateListener.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements TreeNode, AnimatableValue.Listener {

  public final String name;
  public final ShapeTrimPath.Type type;
  public final AnimatableValue<?, Float> start;
  public final AnimatableValue<?, Float> end;
  public final AnimatableValue<?, Float> offset;

  public final List<AnimatableValue.Listener> listeners = new ArrayList<>();

  public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
    this.name = trimPath.getName();
    this.type = trimPath.getType();
    this.start = trimPath.getStart().createValue();
    this.end = trimPath.getEnd().createValue();
    this.offset = trimPath.getOffset().createValue();

    // Registering the values with the layer is what lets the layer drive them. Without this, the
    // values would never change and onValueChanged would never fire.
    layer.addAnimation(start);
    layer.addAnimation(end);
    layer.addAnimation(offset);

    start.addListener(this);
    end.addListener(this);
    offset.addListener(this);
  }

  @Override public void onValueChanged() {
    // Listeners are notified in the order they were added. A listener added twice is called twice.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  /**
   * Left empty, so this node takes no part in relating nodes to one another.
   */
  @Override public void setRelations(List<TreeNode> nodes, List<TreeNode> relatedTo) {

  }

  public void addUpdateListener(AnimatableValue.Listener listener) {
    listeners.add(listener);
  }

  public AnimatableValue<?, Float> getEnd() {
    return end;
  }

  public AnimatableValue<?, Float> getOffset() {
    return offset;
  }

  @Override public String getName() {
    return name;
  }

  public AnimatableValue<?, Float> getStart() {
    return start;
  }

  public ShapeTrimPath.Type getType() {
    return type;
  }
}
