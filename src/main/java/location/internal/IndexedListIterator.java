/*
 * Iterator over an ImmutableList that fetches elements by index through list.get, bounded by the
 * list's size and starting at position i.
 */
package location.internal;

final class IndexedListIterator extends AbstractIndexedListIterator {
    private final ImmutableList list;

    IndexedListIterator(ImmutableList immutableList, int i) {
        super(immutableList.size(), i);
        this.list = immutableList;
    }

    @Override
    protected final Object get(int i) {
        return list.get(i);
    }
}
