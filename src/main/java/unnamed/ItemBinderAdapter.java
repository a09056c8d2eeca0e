/*
 * Binder whose shared BINDER callback forwards each change to a listener by calling onChanged with
 * the ChangeObserver and position, ignoring the Void argument.
 */
package unnamed;

public class ItemBinderAdapter extends BinderBase<ChangeObserver.Listener,ChangeObserver,Void> {

    /**
     * Static and stateless, so every instance reuses this one callback.
     */
    public static final BinderCallback<ChangeObserver.Listener,ChangeObserver,Void> BINDER=
            new BinderCallback<ChangeObserver.Listener,ChangeObserver,Void>(){
                @Override
                public void bind(ChangeObserver.Listener item, ChangeObserver list, int pos,
                                 Void aVoid) {
                    item.onChanged(list,pos);
                }
            };

    public ItemBinderAdapter() {
        super(BINDER);
    }
}
