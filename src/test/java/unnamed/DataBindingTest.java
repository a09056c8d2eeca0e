/*
 * Checks that DataBindingUtil resolves a layout to its generated binding through the module
 * mappers. It does so both when inflating the layout and when binding a view already inflated by a
 * plain LayoutInflater, the way list cells are. Both paths must give SelectableItemBinding, with
 * fields pointing at the layout's own views.
 */
package unnamed;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The data binding library finds the app's bindings through the modules' mappers: inflating a
 * binding layout gives its generated binding class with the views of the layout in its fields,
 * and binding an already inflated cell view (as the list cells do) gives the same class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingTest {

    @Test
    public void inflateAndBindReachTheModuleMappers() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        CellChooseGroupBinding binding = DataBindingUtil.inflate(inflater, R.layout.txc_cell_choose_group, null, false);
        // The variable is typed CellChooseGroupBinding, but the mapper hands back
        // SelectableItemBinding, which must be assignable to it.
        assertTrue(binding instanceof SelectableItemBinding);
        View root = binding.getRoot();
        // assertSame proves that the fields are the very views found by id in the inflated tree.
        assertSame(root.findViewById(R.id.iv_select), binding.iconView);
        assertSame(root.findViewById(R.id.tv_name), binding.titleText);
        assertTrue(binding.iconView instanceof ImageView);
        assertTrue(binding.titleText instanceof TextView);
        // The layout tag is consumed by the binding, and the root leads back to it.
        assertNull(root.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));

        // This view comes from a plain inflate, so the binding is created afterwards from the
        // existing view.
        View cell = inflater.inflate(R.layout.txc_cell_choose_group, null, false);
        CellChooseGroupBinding bound = DataBindingUtil.bind(cell);
        // The exact class check, rather than instanceof, rules out any other subclass for the bind
        // path.
        assertEquals(SelectableItemBinding.class, bound.getClass());
        assertSame(cell.findViewById(R.id.tv_name), bound.titleText);
    }
}
