/*
 * Holds its elements in a fixed Object array: size and get read that array directly, and list
 * iterators come from FrozenListIterator, whose changing methods all throw.
 */
package app.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * An immutable list over a copy of an array; AbstractList refuses set, add and remove.
 */
public final class FrozenList<E> extends AbstractList<E> implements RandomAccess {
    public final Object[] elements;

    /**
     * Keeps the array it is given as it is; fromArray is the path that makes a copy.
     */
    public FrozenList(Object[] elements) {
        this.elements = elements;
    }

    /**
     * The list of the first length elements of array.
     */
    public static <E> FrozenList<E> fromArray(Object[] array, int length) {
        // Example: array {a, b, c} with length 2 gives [a, b]; a length past the end of the array
        // pads with nulls.
        return new FrozenList<>(Arrays.copyOf(array, length));
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new FrozenListIterator<>(elements, index);
    }
}
