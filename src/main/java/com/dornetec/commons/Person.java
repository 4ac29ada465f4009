package com.dornetec.commons;

/**
 * Element type of RecentSearchAddressController's address suggestions.
 */
public class Person {
}
