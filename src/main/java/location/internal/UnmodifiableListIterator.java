/*
 * ListIterator base whose add and set throw UnsupportedOperationException, like the inherited
 * remove, so subclasses supply only navigation and element reads.
 */
package location.internal;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator {
    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    protected UnmodifiableListIterator() {
    }
}
