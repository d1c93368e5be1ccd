/*
 * Sends a reply-deletion request through ReplyRepository and reflects it in the UI. A spinner
 * dialog shows while the request runs, and the outcome goes either to the registered
 * DeleteCallback or to a toast. Register the listener with setListener before the response
 * arrives, because it is read only when the response is handled.
 */
package com.bridanex.forum.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.bridanex.forum.base.ResponseCallback;
import com.bridanex.forum.api.ReplyRepository;
import com.bridanex.forum.entity.SimpleReplyEntity;
import com.squareup.okhttp.Request;

/**
 * 删除回复用这个方法
 */
public class ReplyDeleter {
    private ReplyRepository<SimpleReplyEntity> replyRepository;
    private Context context;
    private DeleteCallback listener;
    private ProgressDialog progressDialog;

    /**
     * The dialog is built once and reused for every deletion made through this instance; touches
     * outside it do not dismiss it.
     */
    public ReplyDeleter(Context context) {
        replyRepository = new ReplyRepository<>();
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在删除");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * position is not sent to the server; it is handed back unchanged through onDeleted so the
     * caller can remove that row.
     */
    public void deleteReply(int replyId, final int position){
        replyRepository.deleteReply(replyId, new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                // The response must be a SimpleReplyEntity; any other type throws
                // ClassCastException here.
                SimpleReplyEntity entity= (SimpleReplyEntity) response;
                handleReply(entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs once the request finishes and dismisses the dialog only if it is still
                // showing.
                if (progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            public void handleReply(SimpleReplyEntity entity){
                super.onResponse(entity);
                // ret 0 means success. Any other value shows the server's text and skips the
                // listener.
                if (entity.getRet()==0){
                    if (listener!=null){
                        listener.onDeleted(position);
                    }
                }else {
                    String text=entity.getText();
                    Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    public void setListener(DeleteCallback listener) {
        this.listener = listener;
    }

    public interface DeleteCallback {
        void onDeleted(int position);
    }
}
