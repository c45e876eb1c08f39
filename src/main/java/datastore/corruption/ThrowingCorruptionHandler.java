/*
 * Handles every CorruptionException by rethrowing that same exception, so this handler never
 * produces replacement data; the continuation argument is never used.
 */
package datastore.corruption;

import Z.d_2;

import a5.e_2;

import androidx.datastore.core.CorruptionException;

public final class ThrowingCorruptionHandler implements d_2 {
    @Override
    public Object a(CorruptionException corruptionException, e_2 continuation) {
        // sneakyThrow always throws, so this throw statement only satisfies the compiler's need
        // for a returned value.
        throw sneakyThrow(corruptionException);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
