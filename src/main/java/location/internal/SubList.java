/*
 * View of length elements starting at offset within a parent ImmutableList. Reads are shifted by
 * offset into the parent. startIndex and endIndex add the offset to the parent's own start, so
 * toArray can copy the range directly from the shared backing array.
 */
package location.internal;

final class SubList extends ImmutableList {
    final ImmutableList parent;
    final transient int offset, length;

    SubList(ImmutableList parent, int i, int i2) {
        this.parent = parent;
        this.offset = i;
        this.length = i2;
    }

    @Override
    final int endIndex() {
        // For example, a view at offset 2 with length 3 over a regular list spans backing indexes
        // 2 to 5.
        return parent.startIndex() + offset + length;
    }

    @Override
    final int startIndex() {
        return parent.startIndex() + offset;
    }

    @Override
    final Object[] internalArray() {
        return parent.internalArray();
    }

    @Override
    public final ImmutableList subList(int i, int i3) {
        Checks.checkPositionIndexes(i, i3, length);
        ImmutableList immutableList = parent;
        int i4 = offset;
        // Nested sub lists are taken from the parent with shifted bounds, so views do not stack.
        // For example, subList(1, 3) of a view at offset 2 asks the parent for 3 to 5.
        return immutableList.subList(i + i4, i3 + i4);
    }

    @Override
    public final Object get(int i) {
        Checks.checkElementIndex(i, length, "index");
        return parent.get(i + offset);
    }

    @Override
    public final int size() {
        return length;
    }
}
