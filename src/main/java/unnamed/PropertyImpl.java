/*
 * Gives a property reference value semantics. Two references are equal when their owner, name,
 * signature and bound receiver match. toString uses the computed reflected property when there is
 * one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyImpl
extends KPropertyBase
implements KProperty {
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PropertyImpl) {
            PropertyImpl propertyImpl = (PropertyImpl)other;
            if (!this.getOwner().equals(propertyImpl.getOwner())) return false;
            if (!this.getName().equals(propertyImpl.getName())) return false;
            if (!this.getSignature().equals(propertyImpl.getSignature())) return false;
            // Intrinsics.areEqual is null-safe, so a null bound receiver on either side compares
            // without error.
            if (!Intrinsics.areEqual(this.getBoundReceiver(), propertyImpl.getBoundReceiver())) return false;
            return true;
        }
        if (other instanceof KProperty) {
            // Any other KProperty is compared with the computed reflected property instead.
            return other.equals(this.compute());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The bound receiver is left out of the hash. Equal objects still hash the same, because
        // they share owner, name and signature.
        int ownerHash = this.getOwner().hashCode();
        return (ownerHash * 31 + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
    }

    @Override
    public KProperty getReflected() {
        return (KProperty)super.getReflected();
    }

    public String toString() {
        Object object = this.compute();
        if (object != this) return object.toString();
        return "property " + this.getName() + " (Kotlin reflection is not available)";
    }
}
