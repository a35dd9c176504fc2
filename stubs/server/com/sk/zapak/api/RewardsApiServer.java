// Stand-in for the rewards API server (http://rewards-app.example/API/home.php), which can't be had here.
// It answers get_withdraw_history and requestWithdraw from state kept in memory, loaded at its start from a
// JSON data file (stubs/server/rewards-data.json, unless another is named), and is reached as this JVM's
// http proxy, so that the app's own URLs stay as they are.
package com.sk.zapak.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardsApiServer {

    public static final String DEFAULT_DATA = "stubs/server/rewards-data.json";
    private static final String[] WITHDRAW_FIELDS = {"user_name", "phone_no", "point", "type", "type_details"};

    private final JSONObject data;
    private final HttpServer server;

    public RewardsApiServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/API/home.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                byte[] answer = answer(exchange.getRequestURI().getQuery(), body).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
    }

    //points this JVM's http proxy at the server
    public void serveAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JSONObject answer(String query, String body) {
        try {
            JSONObject request = new JSONObject(body);
            String fbId = request.optString("fb_id");
            if (fbId.isEmpty()) {
                return error("fb_id is missing");
            }
            JSONObject users = data.getJSONObject("users");
            if (!users.has(fbId)) {
                users.put(fbId, new JSONArray());
            }
            JSONArray history = users.getJSONArray(fbId);
            if ("p=get_withdraw_history".equals(query)) {
                JSONObject msg = new JSONObject();
                msg.put("minimum_earning_point", data.getString("minimum_earning_point"));
                msg.put("point", data.getString("point"));
                msg.put("amount", data.getString("amount"));
                msg.put("withdraw_history", history);
                return success(msg);
            }
            if ("p=requestWithdraw".equals(query)) {
                JSONObject stored = new JSONObject();
                for (String field : WITHDRAW_FIELDS) {
                    if (request.optString(field).isEmpty()) {
                        return error(field + " is missing");
                    }
                    stored.put(field, request.getString(field));
                }
                long amount = Long.parseLong(stored.getString("point")) * Long.parseLong(data.getString("amount"))
                        / Long.parseLong(data.getString("point"));
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                stored.put("amount", String.valueOf(amount));
                stored.put("request_date", now);
                stored.put("status", "0");
                stored.put("status_update_time", now);
                history.put(stored);
                return success(stored);
            }
            return error("unknown request " + query);
        } catch (JSONException | NumberFormatException e) {
            return error(e.getMessage());
        }
    }

    private static JSONObject success(JSONObject msg) throws JSONException {
        return new JSONObject().put("code", "200").put("msg", new JSONArray().put(msg));
    }

    private static JSONObject error(String reason) {
        try {
            return new JSONObject().put("code", "400").put("msg", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
