package com.ibm.license.mgmt.util;

/**
 * A key and its value, as CollectionUtils.entry makes them for CollectionUtils.toMap.
 */
public class CustomEntry<K, V> {

  private final K key;
  private final V value;

  public CustomEntry(K key, V value) {
    this.key = key;
    this.value = value;
  }

  public K getKey() {
    return key;
  }

  public V getValue() {
    return value;
  }
}
