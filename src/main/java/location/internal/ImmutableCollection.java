/*
 * Base for read-only collections: every mutator throws UnsupportedOperationException. toArray is
 * built on four hooks the subclass supplies: copyIntoArray, and internalArray with startIndex and
 * endIndex, which describe a range of a backing array. toArray() passes an empty array, so the
 * typed overload allocates a new one of exactly the right size.
 */
package location.internal;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    private static final Object[] EMPTY_ARRAY = new Object[0];

    ImmutableCollection() {
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] destination) {
        // Throws NullPointerException for a null destination before any length is read.
        destination.getClass();
        int i = size();
        int destinationLength = destination.length;
        if (destinationLength < i) {
            // When a backing array exists, the range from startIndex to endIndex is copied
            // straight from it using the destination's array type. For example, a view with start
            // 2 and end 5 yields a new three-element array.
            Object[] internal = internalArray();
            if (internal != null) {
                return Arrays.copyOfRange(internal, startIndex(), endIndex(), destination.getClass());
            }
            // Without a backing array, a new array of the destination's component type and exact
            // size is created and then filled below.
            destination = (Object[]) Array.newInstance(destination.getClass().getComponentType(), i);
        } else if (destinationLength > i) {
            // A larger destination gets null just after the last element, as Collection.toArray
            // specifies, and the slots beyond it are left untouched.
            destination[i] = null;
        }
        copyIntoArray(destination, 0);
        return destination;
    }

    /**
     * Writes the elements into the array starting at the given offset and returns a count. The
     * callers shown always pass 0.
     */
    abstract int copyIntoArray(Object[] obj, int i);

    abstract int endIndex();

    abstract int startIndex();

    abstract Object[] internalArray();
}
