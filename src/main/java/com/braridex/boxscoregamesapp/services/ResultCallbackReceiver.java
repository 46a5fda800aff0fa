/*
 * Relays each result a ResultReceiver gets to the Context passed in, which must implement
 * ResultListener. Results arrive on the thread of the given Handler.
 */
package com.braridex.boxscoregamesapp.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class ResultCallbackReceiver extends ResultReceiver {

    private ResultListener listener;

    public ResultCallbackReceiver(Handler handler, Context context) {
        super(handler);

        try {
            // The cast is checked here, so a Context that does not implement ResultListener fails
            // at construction rather than when the first result arrives.
            listener = (ResultListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ResultListener");
        }
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        listener.onResult(resultCode, resultData);
    }

    public interface ResultListener {
        void onResult(int resultCode, Bundle resultData);
    }
}
