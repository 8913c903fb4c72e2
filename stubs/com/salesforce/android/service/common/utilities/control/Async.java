/*
 * Stand-in for the Salesforce Service SDK's Async (the SDK is not served): a result that is set once
 * and handed to every result handler, also to those added after it arrived. The stand-in's
 * results never fail, so an error handler is accepted but never called.
 */
package com.salesforce.android.service.common.utilities.control;

import java.util.ArrayList;
import java.util.List;

public class Async<T> {

    public interface ResultHandler<T> {
        void handleResult(Async<?> async, T result);
    }

    public interface ErrorHandler {
        void handleError(Async<?> async, Throwable throwable);
    }

    private final List<ResultHandler<T>> handlers = new ArrayList<>();
    private T result;
    private boolean done;

    public void setResult(T value) {
        result = value;
        done = true;
        for (ResultHandler<T> handler : new ArrayList<>(handlers)) handler.handleResult(this, value);
    }

    public Async<T> onResult(ResultHandler<T> handler) {
        handlers.add(handler);
        if (done) handler.handleResult(this, result);
        return this;
    }

    public Async<T> onError(ErrorHandler handler) {
        return this;
    }
}
