// Stand-in for the UserVoice Android SDK: receives the model a request loaded, or its error.
package com.uservoice.uservoicesdk.rest;

public abstract class Callback<T> {
    public abstract void onModel(T model);

    public abstract void onError(String error);
}
