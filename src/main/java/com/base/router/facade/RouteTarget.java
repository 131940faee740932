/*
 * Callback the Router invokes on each object it creates for a route.
 */
package com.base.router.facade;

import android.os.Bundle;

/**
 * A routed object that runs when it is reached, with the postcard's extras.
 */
public interface RouteTarget {
    void onArrive(Bundle extras);
}
