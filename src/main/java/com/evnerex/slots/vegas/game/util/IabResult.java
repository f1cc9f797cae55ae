/*
 * Pairs one response code with a label. Only IabHelper.OK is success; every other code, including
 * USER_CANCELED, is a failure.
 */
package com.evnerex.slots.vegas.game.util;

/**
 * The outcome of a billing operation: the store's response code and what was tried.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        // Example: new IabResult(1, "Purchase") prints "IabResult: Purchase failed (response: 1)".
        return "IabResult: " + mMessage + (isSuccess() ? " succeeded" : " failed") + " (response: " + mResponse + ")";
    }
}
