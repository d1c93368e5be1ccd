package com.bridanex.forum.base;

import com.squareup.okhttp.Request;

/**
 * Hears one request of a repository; every method runs on the main thread.
 */
public class ResponseCallback {

    /**
     * Every method is empty, so a subclass overrides only what it needs.
     */
    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public void onError(Request request, Exception e) {
    }

    public void onResponse(Object response) {
    }
}
