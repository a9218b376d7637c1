/*
 * A map that remembers key insertion order, pairing a HashMap for lookup with a Vector of keys in
 * first-insertion order. Both are created by the first put; until then readers return null, 0 or
 * true. Putting an existing key replaces its value without moving its position. Only getByOrder,
 * getLast and removeLast are synchronized; put and clear are not.
 */
package prirevia.android.product.router.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class XHashMap<K, V> implements Serializable {
	public static final long serialVersionUID = 20101025L;
	private HashMap<K, V> map;
	private Vector<K> orderedKeys;

	public XHashMap() {

	}

	public synchronized V getByOrder(int index) {
		V result = null;
		if (orderedKeys != null && !orderedKeys.isEmpty()) {
			// The index must be within the key list, otherwise Vector.get throws.
			K key = orderedKeys.get(index);
			result = map.get(key);
		}

		return result;
	}

	public V get(Object key) {
		return map == null ? null : map.get(key);
	}

	public synchronized V getLast() {
		V result = null;
		if (orderedKeys != null && !orderedKeys.isEmpty()) {
			K lastKey = orderedKeys.get(orderedKeys.size() - 1);
			result = map.get(lastKey);
		}
		return result;

	}

	public synchronized boolean removeLast() {
		boolean result = false;
		if (orderedKeys != null && !orderedKeys.isEmpty()) {
			K lastKey = orderedKeys.remove(orderedKeys.size() - 1);
			map.remove(lastKey);
			result = true;
		}
		return result;
	}

	public V put(K key, V value) {
		V oldV = null;
		// The first put creates both structures; after that containsKey keeps each key in the
		// order list only once.
		if (orderedKeys == null) {

			orderedKeys = new Vector<K>();
			orderedKeys.add(key);
			map = new HashMap<K, V>();

		} else if (!map.containsKey(key)) {

			orderedKeys.add(key);
		}

		oldV = map.put(key, value);
		return oldV;
	}

	public void clear() {
		// The map object is kept but orderedKeys becomes null, so the next put takes the first
		// branch and replaces the map with a new one.
		orderedKeys = null;
		if (map != null) {
			map.clear();
		}

	}

	public int size() {
		return map != null ? map.size() : 0;
	}

	public boolean isEmpty() {
		return map != null ? map.isEmpty() : true;
	}

	public Set<K> keySet() {
		return map != null ? map.keySet() : null;
	}

	/**
	 * Returns the internal Vector itself, which is null before the first put and after clear.
	 */
	public Vector<K> getOrderedKeys() {
		return orderedKeys;
	}

	public Collection<V> values() {
		return map != null ? map.values() : null;
	}

	public void show() {
		if (isEmpty()) {
			System.out.println("empty");
		} else {
			// Prints entries in insertion order rather than hash order.
			Iterator<K> iterator = orderedKeys.iterator();
			K key;
			while (iterator.hasNext()) {
				key = iterator.next();
				System.out.println("  " + key + "->" + map.get(key));

			}
		}
	}
}
