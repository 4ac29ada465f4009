// Stand-in for play-services-ads (InitializationStatus): what initialising reports; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the library's declares getAdapterStatusMap.
 */
public interface InitializationStatus {
}
