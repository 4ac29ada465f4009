/*
 * Empty class with no fields or methods.
 */
package com.dornetec.location;

public class LocationFinder {
}
