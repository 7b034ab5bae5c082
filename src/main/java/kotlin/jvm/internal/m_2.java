/*
 * Base for callable references that take their identity from owner, name and signature.
 * getReflected and toString both call compute and treat a result identical to this object as
 * having no separate reflected form. Equality among these references also needs equal bound
 * receivers.
 */
package kotlin.jvm.internal;

import errors.NotReflectable;
import app.reflect2.ReflectCallable;
import app.reflect2.ReflectCallableBase;
import support.Preconditions;

public abstract class m_2 extends CallableReference implements ReflectCallableBase {
    public m_2(Object obj, Class cls, String str, String str2, int i) {
        // Only the lowest bit of i counts: 1 or 3 pass true, while 0 or 2 pass false.
        super(obj, cls, str, str2, (i & 1) == 1);
    }

    @Override
    public final ReflectCallableBase getReflected() {
        ReflectCallable compute = compute();
        if (compute != this) {
            return (ReflectCallableBase) compute;
        }
        // When compute yields this same object there is nothing else to return, so NotReflectable
        // is thrown.
        throw new NotReflectable();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof m_2) {
            m_2 other = (m_2) obj;
            // Two references are equal only when owner, name, signature and bound receiver all
            // match. Receivers are compared with a null-tolerant check.
            if (!getOwner().equals(other.getOwner()) || !getName().equals(other.getName()) || !getSignature().equals(other.getSignature()) || !Preconditions.areEqual(getBoundReceiver(), other.getBoundReceiver())) {
                z = false;
            }
            return z;
        } else if (obj instanceof ReflectCallableBase) {
            // Any other reflected callable is compared against the result of compute, so the
            // outcome rests on that object's equals.
            return obj.equals(compute());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the parts as (owner*31 + name)*31 + signature. The bound receiver is left out,
        // which still agrees with equals because equal references share all three parts.
        return getSignature().hashCode() + ((getName().hashCode() + (getOwner().hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        ReflectCallable compute = compute();
        if (compute != this) {
            return compute.toString();
        }
        return "property " + getName() + " (Kotlin reflection is not available)";
    }
}
