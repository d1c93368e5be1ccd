package com.bridanex.forum.entity;

/**
 * The server's answer to a call on a reply: ret 0 means done, text is the server's message.
 */
public class SimpleReplyEntity {
    private final int ret;
    /**
     * Empty, not null, when ReplyRepository builds it from an answer without text.
     */
    private final String text;

    public SimpleReplyEntity(int ret, String text) {
        this.ret = ret;
        this.text = text;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }
}
