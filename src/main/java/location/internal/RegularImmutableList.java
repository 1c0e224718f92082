/*
 * ImmutableList over a plain array whose first size slots hold the elements. Its backing range
 * runs from 0 to size, so toArray and sub lists copy straight from array.
 */
package location.internal;

final class RegularImmutableList extends ImmutableList {
    static final ImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);
    final transient Object[] array;
    private final transient int size;

    RegularImmutableList(Object[] objArr, int i) {
        this.array = objArr;
        this.size = i;
    }

    @Override
    final int copyIntoArray(Object[] objArr, int i) {
        // Copies the first size slots to the start of objArr whatever offset i is given.
        System.arraycopy(array, 0, objArr, 0, size);
        return size;
    }

    @Override
    final int endIndex() {
        return size;
    }

    @Override
    final int startIndex() {
        return 0;
    }

    @Override
    final Object[] internalArray() {
        return array;
    }

    @Override
    public final Object get(int i) {
        Checks.checkElementIndex(i, size, "index");
        Object obj = array[i];
        // Throws NullPointerException for a null slot, so a null element fails when it is read.
        obj.getClass();
        return obj;
    }

    @Override
    public final int size() {
        return size;
    }
}
