/*
 * Abstract fragment base that joins TxBaseFragment with BackPressHandler; its onActivityCreated
 * only calls through to the superclass.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseFragment extends TxBaseFragment implements BackPressHandler {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
