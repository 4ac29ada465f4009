/*
 * Public mutable fields with no logic; each Page pairs a start string with an integer label.
 */
package com.dornetec.commons;

/**
 * Model: paged search response.
 */

public class SearchCursor {
  public long estimatedResultCount;

  public long currentPageIndex;

  public String moreResultsUrl;
  public Page[] pages;

  public static class Page {
    public String start;
    public int label;
  }
}
