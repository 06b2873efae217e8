/*
 * Stand-in for the ads SDK's initialization status (no ad service is reached here). The app reads
 * none of it.
 */
package com.google.android.gms.ads.initialization;

/**
 * Declares no getAdapterStatusMap, unlike the SDK.
 */
public interface InitializationStatus {
}
