// Stand-in for Play services' PendingResult (the device has no Play services app): a result that
// its callback hears later, on the main thread.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
