/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package com.dornetec.gettersetter;

public class MyModel {
}
