package com.dornetec.commons;

/** A chip suggestion of the recent-address search; the app only declares a list of them. */
public class ChipAutoFill {
}
