/*
 * Binder callback that passes each CallbackResult unchanged to a ResultListener, which the
 * constructor requires to be non-null.
 */
package location.internal;

import api.ResultListener;

import common.Validation;

import location.CallbackResult;

final class ResultForwarder extends CallbackStub {
    private final ResultListener listener;

    public ResultForwarder(ResultListener resultListener) {
        Validation.require(resultListener != null, "listener can't be null.");
        listener = resultListener;
    }

    @Override
    public final void onResult(CallbackResult result) {
        listener.onResult(result);
    }
}
