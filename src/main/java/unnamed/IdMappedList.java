/*
 * Wraps another List and also keeps a map from each element's getID() to that element, so elements
 * can be found by ID through containsId and getById. Read-only calls go straight to the delegate.
 * add, set, remove and clear change the map and the delegate together. Every element must be a
 * ZGUElementType, because each of these paths casts it.
 */
package unnamed;

import com.zerog.zgu.ZGUElementType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/*
 * List that delegates to another list and also indexes its elements by ID.
 */
public class IdMappedList implements List{

  /**
   * Keyed by getID(); with two elements sharing an ID, the map holds the one put last.
   */
  public HashMap idMap = new HashMap();

  /**
   * Indexes the elements already in the delegate, so IDs of prior contents can be looked up at
   * once.
   */
  public IdMappedList(List delegate) {
    this.delegate = delegate;
    if ( ! delegate.isEmpty() ) {
      for (Iterator it = delegate.iterator(); it.hasNext(); ) {
        ZGUElementType t = (ZGUElementType) it.next();
        idMap.put(t.getID(), t);
      }
    }
  }
  public List delegate;
  
  public boolean contains(Object o) {
    return delegate.contains(o);
  }
  public Iterator iterator() {
    return delegate.iterator();
  }
  public Object[] toArray() {
    return delegate.toArray();
  }
  public Object[] toArray(Object array[]) {
    return delegate.toArray(array);
  }
  /**
   * A non-ZGUElementType argument throws ClassCastException before either the map or the delegate
   * changes.
   */
  public boolean add(Object o) {
    ZGUElementType type = (ZGUElementType)o;
    idMap.put(type.getID(), o);
    return delegate.add(o);
  }
  public boolean containsAll(Collection c) {
    return delegate.containsAll(c);
  }
  /**
   * Goes through add so each element is indexed; returns true even for an empty collection.
   */
  public boolean addAll (Collection c) {
    Iterator it = c.iterator();
    while(it.hasNext()) {
      Object o = it.next();
      add(o);
    }
    return true;
  }
  /**
   * index grows per element so order is kept: adding [x, y] at 2 puts x at 2 and y at 3.
   */
  public boolean addAll(int index, Collection c) {
        Iterator it = c.iterator();
        while(it.hasNext()) {
          Object o = it.next();
          add(index++, o);
        }
    return true;
  }
  /**
   * Returns false for null; each element goes through remove(Object) so its ID entry is dropped,
   * and the result is true if any removal succeeded.
   */
  public boolean removeAll(Collection c) {
    if (c == null) {
      return false;
    }
    boolean changed = false;
    for (Iterator it = c.iterator(); it.hasNext(); ) {
      if (remove(it.next())) {
        changed = true;
      }
    }
    return changed;
  }
  public boolean retainAll(Collection c) {
    return delegate.retainAll(c);
  }
  public Object get(int index) {
    return delegate.get(index);
  }
  public Object set(int index, Object element) {
    // The old ID is removed before the new one is put, so when both share an ID the entry ends up
    // pointing at the new element.
    idMap.remove(((ZGUElementType)delegate.get(index)).getID());
    idMap.put(((ZGUElementType)element).getID(), element);
    return delegate.set(index, element);
  }
  public void add(int index, Object element) {
    idMap.put(((ZGUElementType)element).getID(), element);
    delegate.add(index, element);
  }
  public Object remove(int index) {
    idMap.remove(((ZGUElementType)delegate.get(index)).getID());
    return delegate.remove(index);
  }
  public int indexOf(Object o) {
    return delegate.indexOf(o);
  }

  public int lastIndexOf(Object o) {
    return delegate.lastIndexOf(o);
  }

  public ListIterator listIterator() {
    return delegate.listIterator();
  }
  public ListIterator listIterator(int index) {
    return delegate.listIterator(index);
  }
  public List subList(int fromIndex,int toIndex) {
    return delegate.subList(fromIndex,toIndex);
  }
  public int size() {
    return delegate.size();
  }
  public boolean isEmpty() {
    return delegate.isEmpty();
  }
  /**
   * The argument is cast, so a non-ZGUElementType throws ClassCastException.
   */
  public boolean remove(Object o) {
    idMap.remove(((ZGUElementType)o).getID());
    return delegate.remove(o);
  }
  public void clear() {
    idMap.clear();
    delegate.clear();
  }

  public boolean containsId(Object id) {
    return idMap.containsKey(id);
  }
  /**
   * Returns null for an ID not in the map.
   */
  public Object getById(Object id) {
    return idMap.get(id);
  }

}
