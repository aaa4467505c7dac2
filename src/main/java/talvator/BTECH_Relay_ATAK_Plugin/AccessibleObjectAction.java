/*
 * Wraps a reflective member so that running it, for example through a privileged-action mechanism,
 * makes the member accessible and returns it. Equality and hashing use the concrete class and the
 * wrapped element, so two actions on the same member compare equal and share a hash.
 */
package talvator.BTECH_Relay_ATAK_Plugin;

import net.bytebuddy.build.HashCodeAndEqualsPlugin;
import net.bytebuddy.utility.nullability.MaybeNull;

import java.lang.reflect.AccessibleObject;
import java.security.PrivilegedAction;

@HashCodeAndEqualsPlugin.Enhance
public class AccessibleObjectAction<T extends AccessibleObject> implements PrivilegedAction<T> {

    private final T element;

    public AccessibleObjectAction(T elem) {
        element = elem;
    }

    @Override
    public T run() {
        element.setAccessible(true);
        return element;
    }

    @Override
    public boolean equals(@MaybeNull Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        if (!element.equals(((AccessibleObjectAction<?>)obj).element)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + element.hashCode();
    }
}
