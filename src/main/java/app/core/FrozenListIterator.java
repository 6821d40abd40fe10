/*
 * Walks an array with a cursor that sits between elements and runs from 0 to the array's length.
 * next moves it forward and previous moves it back; remove, set and add always throw.
 */
package app.core;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator over an array that cannot change its list.
 */
public final class FrozenListIterator<E> implements ListIterator<E> {
    public final Object[] elements;
    /**
     * Example: at 3 in a three-element array, hasNext is false and previous returns element 2,
     * leaving the cursor at 2.
     */
    public int position;

    public FrozenListIterator(Object[] elements, int position) {
        // A position equal to the length is allowed and starts the iterator past the last element.
        if (position < 0 || position > elements.length) throw new IndexOutOfBoundsException("position " + position);
        this.elements = elements;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < elements.length;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E next() {
        if (!hasNext()) throw new NoSuchElementException();
        return (E) elements[position++];
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        return (E) elements[--position];
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        // At the start this is -1, as ListIterator requires.
        return position - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(E element) {
        throw new UnsupportedOperationException();
    }
}
