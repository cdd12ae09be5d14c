// Stand-in for the Facebook Android SDK 3.x: the error a request answers with.
package com.facebook;

public final class FacebookRequestError {
    public enum Category {
        AUTHENTICATION_RETRY, AUTHENTICATION_REOPEN_SESSION, SERVER, CLIENT, OTHER
    }

    private final Category category;
    private final String message;

    FacebookRequestError(Category category, String message) {
        this.category = category;
        this.message = message;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: category: " + category + ", message: " + message + "}";
    }
}
