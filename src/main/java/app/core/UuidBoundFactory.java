/*
 * Declares a single call that builds a ResultFuture from a context, UUID and ForegroundSpec.
 */
package app.core;

import android.content.Context;

import java.util.UUID;

public interface UuidBoundFactory {
    ResultFuture create(Context context, UUID id, ForegroundSpec spec);
}
