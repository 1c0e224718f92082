/*
 * Read-only random-access list built on get(int) and size(), which subclasses supply. Queries,
 * equality, hashing, iteration and sub-list views are all derived from those two methods. Every
 * List mutator throws UnsupportedOperationException. RegularImmutableList.EMPTY is the shared
 * empty instance.
 */
package location.internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * Shared iterator for empty lists: it has no elements to move over, so one instance serves
     * every caller.
     */
    private static final UnmodifiableListIterator EMPTY_ITERATOR = new IndexedListIterator(RegularImmutableList.EMPTY, 0);

    ImmutableList() {
    }

    public static ImmutableList empty() {
        return RegularImmutableList.EMPTY;
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    int copyIntoArray(Object[] dst, int i) {
        int size = size();
        for (int i2 = 0; i2 < size; i2++) {
            dst[i2] = get(i2);
        }
        return size;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj != this) {
            // Labeled block: any mismatch breaks out to the false assignment below, while a full
            // match returns true from inside the block.
            compare:
            {
                if (obj instanceof List) {
                    List list = (List) obj;
                    int size = size();
                    if (size == list.size()) {
                        // RandomAccess lists are compared by index. Other lists are walked with
                        // two iterators, and a match also requires the other iterator to be
                        // exhausted.
                        if (list instanceof RandomAccess) {
                            for (int i = 0; i < size; i++) {
                                if (!Equality.equal(get(i), list.get(i))) {
                                    break compare;
                                }
                            }
                            return z;
                        }
                        Iterator it = iterator();
                        Iterator it2 = list.iterator();
                        while (it.hasNext()) {
                            if (!it2.hasNext() || !Equality.equal(it.next(), it2.next())) {
                                break compare;
                            }
                        }
                        if (!it2.hasNext()) {
                            return z;
                        }
                    }
                }
            }
            z = false;
        }
        return z;
    }

    @Override
    public ImmutableList subList(int i, int i2) {
        // Rejects bounds outside 0..size, or a start greater than the end. A full range returns
        // this list, and an empty range returns the shared EMPTY. For example, subList(1, 4) on
        // six elements gives a SubList with offset 1 and length 3.
        Checks.checkPositionIndexes(i, i2, size());
        int i3 = i2 - i;
        if (i3 == size()) {
            return this;
        }
        if (i3 == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new SubList(this, i, i3);
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-based formula as List.hashCode, so an equal list of another type hashes
        // alike. A null element would throw here.
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        int i = -1;
        // A null argument yields -1 without scanning, and lastIndexOf does the same.
        if (obj == null) {
            return -1;
        }
        int size = size();
        int i2 = 0;
        while (i2 < size) {
            if (obj.equals(get(i2))) {
                i = i2;
                break;
            }
            i2++;
        }
        return i;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final UnmodifiableListIterator listIterator(int i) {
        // The position may equal size, which places the iterator after the last element.
        Checks.checkPositionIndex(i, size(), "index");
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new IndexedListIterator(this, i);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int i = -1;
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                i = size;
                break;
            }
        }
        return i;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }
}
