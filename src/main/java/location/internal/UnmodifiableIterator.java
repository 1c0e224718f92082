/*
 * Iterator base whose remove always throws UnsupportedOperationException, so subclasses supply
 * only traversal.
 */
package location.internal;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    protected UnmodifiableIterator() {
    }
}
