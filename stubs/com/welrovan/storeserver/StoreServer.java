package com.welrovan.storeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the store's config hosts (themes, lockers, app picks, wallpapers), which do not
 * exist here: serves GET /<name> from the file <dir>/<name> on 127.0.0.1, 404 when there is none.
 * The config services reach it when the system property "lollilauncher.store.server" is set to
 * its base address (see util.HttpUtils); the JSON files name image URLs on the same server.
 * Run: java com.welrovan.storeserver.StoreServer <dir> [port]
 */
public class StoreServer {
    private final HttpServer server;

    public StoreServer(final File dir, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(dir, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
    }

    /** The base address, e.g. "http://127.0.0.1:41234". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StoreServer s = new StoreServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("store server at " + s.getBaseUrl());
    }
}
