/*
 * Builds, copies and inspects collections. It joins items into a string, copies an ArrayList or
 * LinkedList while keeping the concrete type, picks the n-th element of a set in iteration order,
 * and builds lists, sets and maps from varargs. The generic toList and toSet overloads all go
 * through appendToCollection, which rejects a null source with IllegalArgumentException. The long
 * overloads box each value themselves.
 */
package com.ibm.license.mgmt.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {

  static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001, 2013. All rights reserved.";

  /**
   * Returns a String from collection objects in the form:
   * <br>  
   * <br>     &lt;item&gt;&lt;separator&gt;&lt;item&gt;&lt;separator&gt;...&lt;separator&gt;&lt;item&gt;
   * <br>  
   * <br> For example, for the ArrayList containing ("item1", "item2", "item3") 
   * <br> and separator ":" the method will return the String
   * <br> "item1:item2:item3".
   */
  public static String toString(Collection collection, String separator) {
    StringBuffer builder = new StringBuffer();
    Iterator iter = collection.iterator();
    boolean first = true;

    // StringBuffer.append(Object) writes String.valueOf of each item, so a null item appears as
    // "null". An empty collection yields an empty string, and a null collection throws
    // NullPointerException at iterator().
    while (iter.hasNext()) {
      if (!first) {
        builder.append(separator);
      }

      builder.append(iter.next());

      if (first) {
        first = false;
      }
    }
    return builder.toString();
  }

  /**
   * The method returns a copy of the input list with the same type as the input
   * list. The input list must not be null. 
   * Only ArrayList and LinkedList are supported. IllegalArgumentException is thrown
   * if an unsupported input list type is given.
   */
  public static List copyOf(List input) {
    if (input == null) {
      throw new IllegalArgumentException("The input list is null");
    }

    // The class check is exact, so a subclass of ArrayList, or the list returned by Arrays.asList,
    // is rejected with IllegalArgumentException rather than copied.
    List output = newListInstance(input.getClass());

    Iterator iterator = input.iterator();
    while (iterator.hasNext()) {
      output.add(iterator.next());
    }

    return output;
  }

  private static List newListInstance(Class cls) {
    if (cls.equals(ArrayList.class)) {
      return new ArrayList();
    }
    if (cls.equals(LinkedList.class)) {
      return new LinkedList();
    }

    throw new IllegalArgumentException("The list type is not supported: " + cls.getName());
  }

  public static <T> T itemAt(Set<T> items, int index) {
    // Sets have no index, so the position follows the set's iteration order. For a HashSet that
    // order is unspecified, so index 0 is not necessarily the first item inserted.
    if (index < 0 || index >= items.size()) {
      throw new IllegalArgumentException("Set item's index out of bound");
    }

    Iterator<T> iterator = items.iterator();

    while (iterator.hasNext()) {
      T item = iterator.next();

      // The decrement happens after the comparison, so index 2 is compared as 2, 1, then 0, and
      // the third iterated item is returned.
      if (index-- == 0) {
        return item;
      }
    }
    return null;
  }

  public static <T> List<T> toList(T... items) {
    // Arrays.asList wraps the varargs, and the result is copied into an ArrayList, so the returned
    // list can grow or shrink.
    return toList(Arrays.asList(items));
  }

  public static <T> List<T> toList(Collection<T> collection) {
    // The null check here only sizes the new list; appendToCollection then rejects a null
    // collection.
    ArrayList<T> result = new ArrayList<T>(collection != null ? collection.size() : 0);
    appendToCollection(collection, result);
    return result;
  }

  public static List<Long> toList(long... items) {
    ArrayList<Long> result = new ArrayList<Long>(items.length);

    for (long item : items) {
      result.add(item);
    }
    return result;
  }

  public static <T> Set<T> toSet(T... items) {
    return toSet(Arrays.asList(items));
  }

  public static <T> Set<T> toSet(Collection<T> collection) {
    // Duplicates collapse, so toSet("a", "a", "b") has two elements.
    Set<T> result = new HashSet<T>();
    appendToCollection(collection, result);
    return result;
  }

  public static Set<Long> toSet(long... items) {
    Set<Long> result = new HashSet<Long>(items.length);

    for (long item : items) {
      result.add(item);
    }
    return result;
  }

  private static <T> void appendToCollection(Collection<T> input, Collection<T> output) {
    if (input == null) {
      throw new IllegalArgumentException("The input collection is null");
    }

    Iterator<T> iterator = input.iterator();
    while (iterator.hasNext()) {
      output.add(iterator.next());
    }
  }

  public static boolean isEmpty(Collection<?> collection) {
    // Null is treated the same as an empty collection.
    return collection == null || collection.isEmpty();
  }

  public static <K, V> CustomEntry<K, V> entry(K key, V value) {
    return new CustomEntry<K, V>(key, value);
  }

  /**
   * Later entries with an equal key replace earlier ones, so the map keeps the last value for each
   * key.
   */
  public static <K, V> Map<K, V> toMap(CustomEntry<K, V>... entries) {

    Map<K, V> result = new HashMap<K, V>();

    for (CustomEntry<K, V> entry : entries) {
      result.put(entry.getKey(), entry.getValue());
    }

    return result;
  }

}
