/*
 * Plain holder with one public field, which is null until assigned.
 */
package com.dornetec.commons;

/**
 * A role row shown by MobileAdapter; type is the role name ("Teacher", "Principal", ...).
 */
public class Mobile {

    public String type;
}
