/*
 * Property reference that stores its owner, name and signature as given and reads a value by
 * handing the receiver to call on the object from getState; getName returns kv.
 */
package unnamed;

public class PropertyRefAdapter extends BaseMapEntryHolder {

    public final DeclarationContainer owner;
    public final String kv;
    public final String signature;

    @Override
    public Object get(Object receiver) {
        return getState().call(receiver);
    }

    @Override
    public DeclarationContainer getOwner() {
        return this.owner;
    }

    public PropertyRefAdapter(DeclarationContainer owner, String kv, String signature) {
        this.owner = owner;
        this.kv = kv;
        this.signature = signature;
    }

    @Override
    public String getName() {
        return this.kv;
    }

    @Override
    public String getSignature() {
        return this.signature;
    }
}
