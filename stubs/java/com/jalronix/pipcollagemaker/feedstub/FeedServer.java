// Stand-in for the maker's feed server, which can't be had: serves the files of a data folder
// (default stubs/feed, relative to the project root) over HTTP on 127.0.0.1. The folder holds
// apps.txt and backgrounds.txt, one item a line as "name|image|link" (a background's link may be
// left off), image paths relative to the folder, and the images.
package com.jalronix.pipcollagemaker.feedstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FeedServer {
    private static HttpServer server;

    public static void start(int port) throws IOException {
        start(port, new File("stubs/feed"));
    }

    public static void start(int port, final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(folder, path);
                if (path.contains("..") || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public static void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }
}
