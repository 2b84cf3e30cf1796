package app.callbacks;

import network.RequestError;
import network.ServerResponse;

/**
 * Only prints the error. The caller gets no other signal of the failure.
 */
public final class ErrorPrintListener2 implements ServerResponse.FailureListener {
    @Override
    public final void onFailure(RequestError volleyError) {
        volleyError.printStackTrace();
    }
}
