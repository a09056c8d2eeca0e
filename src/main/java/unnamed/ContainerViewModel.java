/*
 * Four observable fields a data-binding layout can read. Calling set() on any of them notifies
 * bound views; the strings start null and count starts at zero.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

/**
 * What the container layout's top panel shows: title, subtitle, tip and how many people used it.
 */
public class ContainerViewModel {
    public final ObservableField<String> titleText = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> tip = new ObservableField<>();
    public final ObservableInt count = new ObservableInt();
}
