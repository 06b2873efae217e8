/*
 * A binder that carries a reference to SpyWareRemovalService, so a client that binds can cast it
 * and call the service's methods directly.
 */
package com.obdalix.spywareremoval;

import android.os.Binder;

/**
 * The binder SpyWareRemovalService hands to the screens; they reach the service through it.
 */
class ScanBinder extends Binder {
    final SpyWareRemovalService service;

    ScanBinder(SpyWareRemovalService service) {
        super();
        this.service = service;
    }
}
