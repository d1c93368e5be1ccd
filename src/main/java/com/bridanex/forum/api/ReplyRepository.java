/*
 * Sends a delete-reply form POST to the forum server and turns the JSON answer into a
 * SimpleReplyEntity. onBefore runs on the caller's thread before the call is queued. The answer,
 * or any failure, is posted to the main looper, where onResponse or onError is followed by
 * onAfter.
 */
package com.bridanex.forum.api;

import android.os.Handler;
import android.os.Looper;

import com.bridanex.forum.base.AppConstants;
import com.bridanex.forum.base.ResponseCallback;
import com.bridanex.forum.entity.SimpleReplyEntity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Calls the forum server for replies. The request runs in the background; the callback hears
 * everything on the main thread, onAfter last.
 */
public class ReplyRepository<T> {
    /**
     * One client for every instance, so repositories share its connections.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp runs the enqueued callbacks on its own threads; this handler moves results to the
     * main thread, where views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void deleteReply(int replyId, final ResponseCallback callback) {
        final Request request = new Request.Builder()
                .url(AppConstants.SERVER_URL + "/reply/delete")
                .post(new FormEncodingBuilder().add("replyId", String.valueOf(replyId)).build())
                .build();
        callback.onBefore(request);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                deliverError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A body that is not JSON, or lacks an integer ret, throws here and goes to
                    // onError. A missing text becomes an empty string through optString.
                    JSONObject json = new JSONObject(response.body().string());
                    final SimpleReplyEntity entity =
                            new SimpleReplyEntity(json.getInt("ret"), json.optString("text"));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(entity);
                            callback.onAfter();
                        }
                    });
                } catch (Exception e) {
                    deliverError(request, e, callback);
                }
            }
        });
    }

    /**
     * Network failures and unparsable answers both end this way: onError, then onAfter, on the
     * main thread.
     */
    private void deliverError(final Request request, final Exception e, final ResponseCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }
}
