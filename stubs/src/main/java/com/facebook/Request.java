// Stand-in for the Facebook Android SDK 3.x: a Graph API request; Facebook can't be reached from here, so each answers with an error.
package com.facebook;

import android.os.Bundle;
import com.facebook.model.GraphUser;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private Bundle parameters = new Bundle();
    private Callback callback;
    private GraphUserCallback userCallback;

    private Request(Session session) {
        this.session = session;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        Request request = new Request(session);
        request.userCallback = callback;
        return request;
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
        Request request = new Request(session);
        request.callback = callback;
        return request;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        // Answers at once, on the calling thread, with a CLIENT error and no data; the real
        // request goes to the Graph API and calls back later.
        String message = session != null && session.isOpened() ? "Facebook is not reachable" : "Session is not open";
        Response response = new Response(null, new FacebookRequestError(FacebookRequestError.Category.CLIENT, message));
        if (userCallback != null) {
            userCallback.onCompleted(null, response);
        }
        if (callback != null) {
            callback.onCompleted(response);
        }
    }
}
