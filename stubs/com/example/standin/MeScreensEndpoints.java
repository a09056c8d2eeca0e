/*
 * Stand-in for the back-ends of the "Me" tab's shared screens:
 * - SkyEye's open API (AnalyticsSender, https://openapi.example through the https tunnel):
 *   /openx-auth/oauth/token gives a client of the seed's "openxClients" (client id and secret) a
 *   bearer token that carries its client and expiry, signed by the server (so it stays good while
 *   the records are seeded again, as a real token outlives the server's data);
 *   /openx-develop/appVersion/lastest answers a caller with such a token the newest release of the app named by "app" (seed "appVersions": newVersion,
 *   minVersion, remark, appUrl; the highest newVersion wins);
 * - a release's package at its appUrl (www.vendor.example/apk/..., Hubble's download);
 * - the pictures of the org QR code (/qrcode/ORG.png: the org's site) and the campus's
 *   mini-program code (/mpcode/CAMPUS.png: the campus's mini-program page) on the service test
 *   host, drawn as QR codes with the served zxing.
 */
package com.example.standin;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * A token reads clientId.expiryMillis.signature, and signed() rebuilds the signature to check it,
 * so no token is kept in the Store; a token also fails once its client leaves the seed. The newest
 * release is chosen with compare(), where missing parts count as zero, so 1.2 and 1.2.0 tie and
 * the first one listed stays. A package path, org or campus that matches nothing gives a null
 * reply.
 */
public final class MeScreensEndpoints implements StandInServer.Endpoints {
    static final String OPENX = "openapi.example";
    static final String VENDOR = "www.vendor.example";
    /** Lifetime of a token, in seconds. */
    static final long TOKEN_SECONDS = 7200;
    /** The key the server signs its tokens with. */
    private static final byte[] SIGNING_KEY = "stand-in openx signing key".getBytes(StandardCharsets.UTF_8);

    private final Store store = Store.get();

    @Override
    public void register(StandInServer server) {
        server.route(OPENX, "/openx-auth/oauth/token", call -> {
            for (JsonObject client : store.where("openxClients", "clientId", call.param("client_id", ""))) {
                if (client.get("secret").getAsString().equals(call.param("client_secret"))) {
                    long expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
                    String clientId = client.get("clientId").getAsString();
                    JsonObject token = new JsonObject();
                    token.addProperty("access_token", clientId + "." + expiresAt + "." + signature(clientId + "." + expiresAt));
                    token.addProperty("token_type", "bearer");
                    token.addProperty("expires_in", TOKEN_SECONDS);
                    token.addProperty("scope", call.param("scope", "all"));
                    token.addProperty("jti", UUID.randomUUID().toString());
                    token.addProperty("clientId", clientId);
                    return json(token);
                }
            }
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_client");
            error.addProperty("error_description", "Bad client credentials");
            return json(error);
        });
        server.route(OPENX, "/openx-develop/appVersion/lastest", call -> {
            if (!signed(call.header("OpenX-Auth"))) {
                return Reply.error(401, "unauthorized");
            }
            JsonObject newest = null;
            for (JsonObject release : store.where("appVersions", "app", call.param("app", ""))) {
                if (newest == null || compare(release.get("newVersion").getAsString(), newest.get("newVersion").getAsString()) > 0) {
                    newest = release;
                }
            }
            return newest == null ? Reply.error(404, "No release of " + call.param("app")) : Reply.ok(newest);
        });
        server.route(VENDOR, "/apk/*", call -> {
            for (JsonObject release : store.list("appVersions")) {
                if (release.get("appUrl").getAsString().endsWith(call.path)) {
                    String body = "Tianxiao " + release.get("newVersion").getAsString() + " for " + release.get("app").getAsString();
                    return Reply.file(body.getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
                }
            }
            return null;
        });
        server.route(AccountEndpoints.SERVICE, "/qrcode/*", call -> {
            JsonObject org = store.get("orgs", idOf(call.path));
            return org == null ? null : qrPicture(org.get("murl").getAsString());
        });
        server.route(AccountEndpoints.SERVICE, "/mpcode/*", call -> {
            JsonObject campus = store.get("campuses", idOf(call.path));
            return campus == null ? null : qrPicture("pages/campus/index?campusId=" + campus.get("id").getAsLong());
        });
    }

    private static Reply json(JsonObject body) {
        return Reply.file(body.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    /** Whether an OpenX-Auth header carries a token this open API gave (signed, unexpired, of a known client). */
    static boolean signed(String auth) {
        String[] parts = String.valueOf(auth).replaceFirst("^bearer ", "").split("\\.");
        return String.valueOf(auth).startsWith("bearer ") && parts.length == 3 && parts[1].matches("\\d+")
                && signature(parts[0] + "." + parts[1]).equals(parts[2])
                && Long.parseLong(parts[1]) > System.currentTimeMillis()
                && !Store.get().where("openxClients", "clientId", parts[0]).isEmpty();
    }

    /** The server's signature of a token's client and expiry (HMAC-SHA256 with its own key). */
    private static String signature(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The number in a path's last part (/qrcode/1001.png: 1001), -1 for none. */
    private static long idOf(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\..*", "");
        return name.matches("\\d+") ? Long.parseLong(name) : -1;
    }

    /** Dotted version names compared part by part (1.10.0 after 1.9.2). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** A PNG of the QR code of text: four pixels a module, with a quiet zone. */
    static Reply qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        int scale = 4;
        int quiet = 4;
        int size = (matrix.getWidth() + 2 * quiet) * scale;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int mx = x / scale - quiet;
                int my = y / scale - quiet;
                boolean dark = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.file(out.toByteArray(), "image/png");
    }
}
