package com.velbenor.sports.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP API server (which can't be had): the endpoints the app calls under /app/,
 * backed by an in-memory store, plus the uploaded images under /img/ and the web pages (WebPages).
 * The app reaches it through the system property velbenor.api.url, e.g. http://localhost:8080/
 *
 * Run alone: java -cp gson-2.3.1.jar:classes com.velbenor.sports.server.ApiServer 8080
 * In a test: int port = ApiServer.start(0); then read the SMS codes it made with ApiServer.lastCode(mobile).
 */
public class ApiServer {

    private static final Store store = new Store();
    // the shop, wallet, yue and campaign areas first: they answer the payment calls (order/alipayParams, alipayNotify...) of
    // their own orders only; the invite activity's detail (MeApi) before the campaigns'; the yue pao's points
    // (indiana/addIndianaGps) before the runs'
    private static final List<Area> areas = Arrays.asList(new ShopApi(store), new WalletApi(store),
            new YueApi(store), new ShanYueApi(store), new IndianaApi(store), new TopicApi(store),
            new MeApi(store), new CampaignApi(store), new AccountApi(store), new ActivityApi(store),
            new ShowApi(store), new ClubApi(store), new FriendApi(store), new MineApi(store), new SportApi(store),
            new SysApi(store), new MessageApi(store), new StepApi(store),
            new CircleApi(store));
    private static final Gson gson = new Gson();

    /** One area's endpoints (app/<path>): the answer, or null when the path is not one of them. */
    interface Area {
        Map<String, Object> handle(String path, Request r);
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on http://localhost:" + port + "/");
    }

    /** Starts a server on the port (0 = a free one) and returns the port it is bound to. */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", ApiServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    /** The last SMS code the server made for this mobile (the SMS a real server would send), or null. */
    public static String lastCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] page = WebPages.page(store, path, exchange.getRequestURI().getQuery());
            if (page != null) {
                send(exchange, 200, "text/html; charset=UTF-8", page);
                return;
            }
            if (path.startsWith("/img/")) {
                byte[] data;
                synchronized (store) {
                    data = store.files.get(path.substring(5));
                }
                send(exchange, data == null ? 404 : 200, "image/jpeg", data == null ? new byte[0] : data);
                return;
            }
            Map<String, Object> answer = null;
            if (path.startsWith("/app/")) {
                Request request = new Request(exchange);
                synchronized (store) {
                    for (int i = 0; answer == null && i < areas.size(); i++) {
                        answer = areas.get(i).handle(path.substring(5), request);
                    }
                }
            }
            if (answer == null) {
                send(exchange, 404, "application/json; charset=UTF-8",
                        gson.toJson(AccountApi.fail("接口不存在")).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=UTF-8",
                    gson.toJson(AccountApi.fail("服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
