/*
 * Handles a CorruptionException by handing it to the produceNewData function given at construction
 * and returning that function's k result directly; the continuation argument is never used.
 */
package datastore.corruption;

import Z.d_2;

import a5.e_2;

import androidx.datastore.core.CorruptionException;

import j5.l_2;

import k5.n_2;

public final class LambdaCorruptionHandler implements d_2 {
    private final l_2 produceNewData;

    public LambdaCorruptionHandler(l_2 produceNewData) {
        n_2.e(produceNewData, "produceNewData");
        this.produceNewData = produceNewData;
    }

    @Override
    public Object a(CorruptionException corruptionException, e_2 continuation) {
        return this.produceNewData.k(corruptionException);
    }
}
