/*
 * Stand-in for the forum server (none can be had here): a small HTTP server on a free loopback
 * port that holds reply ids and answers the delete-reply call from them.
 */
package com.bridanex.forum.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class ForumServer {
    private final Set<Integer> replies = new HashSet<>();
    private final HttpServer server;

    public ForumServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/reply/delete", this::deleteReply);
        server.start();
    }

    /**
     * The address to put in AppConstants.SERVER_URL.
     */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public synchronized void addReply(int replyId) {
        replies.add(replyId);
    }

    public synchronized boolean holds(int replyId) {
        return replies.contains(replyId);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Form body replyId=N: removes a held reply and answers ret 0, else ret 1 and why.
     */
    private void deleteReply(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String replyId = "";
        for (String pair : body.split("&")) {
            if (pair.startsWith("replyId=")) {
                replyId = URLDecoder.decode(pair.substring("replyId=".length()), StandardCharsets.UTF_8);
            }
        }
        String answer;
        synchronized (this) {
            if (replyId.matches("-?\\d+") && replies.remove(Integer.valueOf(replyId))) {
                answer = "{\"ret\":0,\"text\":\"deleted\"}";
            } else {
                answer = "{\"ret\":1,\"text\":\"reply " + replyId + " does not exist\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
