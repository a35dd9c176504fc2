// Stand-in for the rewards API server (https://rewards-app.example/API/home.php), which can't be had here.
// It answers from state kept in memory, loaded from a JSON data file, behind a tunnel that is this JVM's
// https proxy, under a certificate that this JVM trusts (rewards-app.p12), so the app's URLs stay as they are.
package com.sk.zapak.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each HTTPS call reaches the tunnel, whose accept loop reads the CONNECT header up to four CR or
 * LF bytes in a row, answers 200 and then copies bytes both ways between the client and the
 * loopback server on two threads per connection. The handler passes the query and body to
 * answer(), which is synchronized because it changes the shared data object: an unknown fb_id gets
 * an empty history, and a withdrawal stores its amount as point times amount divided by point from
 * the data file, so with 100 and 10 a request for 250 points stores 25. Success wraps the message
 * in a one-element array under code "200"; any failure gives code "400" with a text message.
 * serveAsProxy must run before the app opens its first connection.
 */
public class RewardsApiServer {

    public static final String DEFAULT_DATA = "stubs/server/rewards-data.json";
    private static final String[] WITHDRAW_FIELDS = {"user_name", "phone_no", "point", "type", "type_details"};

    private final JSONObject data;
    private final HttpsServer server;
    private final ServerSocket tunnel;
    private final SSLContext tls;

    public RewardsApiServer(String dataFile) throws IOException, JSONException, GeneralSecurityException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        char[] password = "rewards".toCharArray();
        KeyStore keys = KeyStore.getInstance(new File("stubs/server/rewards-app.p12"), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
        trustManagers.init(keys);
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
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
        tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket client = tunnel.accept();
                        InputStream in = client.getInputStream();
                        //skips the CONNECT request
                        for (int c, ends = 0; ends < 4 && (c = in.read()) != -1; ends = c == '\r' || c == '\n' ? ends + 1 : 0) {
                        }
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        Socket target = new Socket(server.getAddress().getAddress(), server.getAddress().getPort());
                        pipe(in, target.getOutputStream());
                        pipe(target.getInputStream(), client.getOutputStream());
                    }
                } catch (IOException e) {
                    //the tunnel is closed
                }
            }
        }).start();
    }

    private static void pipe(final InputStream in, final OutputStream out) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    in.transferTo(out);
                    out.close();
                } catch (IOException e) {
                    //the other side is closed
                }
            }
        }).start();
    }

    //points this JVM's https proxy at the tunnel and has it trust the server
    public void serveAsProxy() {
        System.setProperty("https.proxyHost", tunnel.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public void stop() throws IOException {
        server.stop(0);
        tunnel.close();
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
