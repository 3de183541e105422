package org.zalsavan.reporting.util;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * The <code>FailSafeIterator</code> object represents an <tt>Iterator</tt> object that has error handling for
 * collections that has changed right from under the object.
 * 
 * @param <E>
 *            object type in collection
 */
public class FailSafeIterator<E> implements Iterator<E> {

	/**
	 * Constructs an instance of an <tt>Iterator</tt> object using <tt>Collection</tt> object as a source iterator.
	 */
	public FailSafeIterator(Collection<E> collection, boolean removable) {
		this.collection = collection;
		index = 0;
		this.removable = removable;
		// index counts the elements already returned, so failSafe can skip that many on a fresh
		// iterator.
		iterator = collection.iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public void remove() {
		if (removable) {
			try {
				iterator.remove();
			}
			catch (ConcurrentModificationException cme) {
				// After a concurrent change, a fresh iterator positioned at index is used and the
				// removal is retried once.
				iterator = failSafe();
				iterator.remove();
			}
		}
		else {
			// Iterators built with removable false never remove.
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasNext() {
		boolean answer = false;

		try {
			answer = iterator.hasNext();
		}
		catch (ConcurrentModificationException cme) {
			iterator = failSafe();
			answer = iterator.hasNext();
		}

		return answer;
	}

	/**
	 * {@inheritDoc}
	 */
	public E next() {
		E object = null;

		try {
			object = iterator.next();
		}
		catch (ConcurrentModificationException cme) {
			iterator = failSafe();
			object = iterator.next();
		}

		// index counts every element returned, the last one included; for three elements it goes
		// 1, 2, 3.
		index++;

		return object;
	}

	/*
	 * Creates a new iterator over the collection, positioned at the remembered index.
	 */
	private Iterator<E> failSafe() {
		// The index variable keeps track of where we were with the current
		// iteration in the event of a ConcurrentModificationException.
		Iterator<E> iterator = collection.iterator();
		// If the collection has shrunk below index, next throws NoSuchElementException here.
		for (int i = 0; i < index; i++) {
			iterator.next();
		}

		return iterator;
	}
	private Collection<E> collection;
	private int index;
	private boolean removable;
	private Iterator<E> iterator;
}
