package com.dornetec.commons;

/**
 * Lets a list be scrolled by position or by stable id.
 */
public interface ScrollHandler {

  /** Scrolls to the given position. */
  void scrollToPosition(final int position);

  /** Scrolls to the adapter item with the given stable id. */
  void setScrollToStableId(final long stableId);

}
