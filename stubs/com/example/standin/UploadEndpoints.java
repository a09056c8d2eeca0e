/*
 * Stand-in for the file storage back-end of the upload chain (MediaUploader -> OssRequestApi,
 * under /common on the school-service test host) and for the OSS bucket the OSS SDK puts files to:
 * /common/oss/getUploadToken hands out a token (STS keys, bucket, endpoint, a new object name under
 * a folder of the file type); the SDK's PUT of an object to the bucket's host (test-oss.example),
 * signed with a token handed out here, stores the bytes, and a GET of the same URL serves them back;
 * /common/oss/exchangeStorageIdByUrl records a stored object as a file of the "uploadedFiles" collection
 * (storage type, size, width, height, duration, cover) and answers its id and URL. An object nobody
 * put that a record names as a picture (a seeded photo) or a video (a seeded clip) is served as
 * PictureEndpoints writes it.
 */
package com.example.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps tokens and objects in static maps shared by all routes, so a PUT needs a token from
 * getUploadToken first, and exchangeStorageIdByUrl answers 404 unless the object was put
 * beforehand.
 */
public final class UploadEndpoints implements StandInServer.Endpoints {
    public static final String OSS_HOST = "test-oss.example";
    static final String BUCKET = "tx-media";

    /** The bucket: object key -> bytes. */
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();

    private final Store store = Store.get();

    @Override
    public void register(StandInServer server) {
        server.route(MeEndpoints.SCHOOL, "/common/oss/getUploadToken", call -> {
            String token = UUID.randomUUID().toString();
            long expires = System.currentTimeMillis() + 3600_000L;
            TOKENS.put(token, expires);
            JsonObject data = new JsonObject();
            data.addProperty("accessKeyId", "standin-key");
            data.addProperty("accessKeySecret", "standin-secret");
            data.addProperty("secretToken", token);
            data.addProperty("bucket", BUCKET);
            data.addProperty("endpoint", "http://" + OSS_HOST);
            data.addProperty("expireTime", String.valueOf(expires));
            data.addProperty("prePath", "upload/" + call.param("fileType", "0") + "/");
            data.addProperty("fileName", UUID.randomUUID().toString().replace("-", ""));
            return Reply.ok(data);
        });
        server.route(OSS_HOST, "/*", call -> {
            String key = call.path.substring(1);
            if ("PUT".equals(call.method)) {
                // Only checks that the x-oss-security-token header was issued here and has not
                // expired; the request signature is never verified, unlike OSS, which rejects a
                // mismatched signature.
                Long expires = TOKENS.get(call.header("x-oss-security-token") == null ? "" : call.header("x-oss-security-token"));
                if (expires == null || expires < System.currentTimeMillis()) {
                    return Reply.error(403, "InvalidAccessKeyId");
                }
                OBJECTS.put(key, call.bytes);
                return Reply.file(new byte[0], "text/plain");
            }
            byte[] bytes = OBJECTS.get(key);
            String type = URLConnection.guessContentTypeFromName(key);
            // A key nobody put gives a generated picture or video here, unlike OSS, which answers
            // 404 NoSuchKey.
            return bytes == null ? key.endsWith(".mp4") ? PictureEndpoints.video(call) : PictureEndpoints.picture(call) : Reply.file(bytes, type == null ? "application/octet-stream" : type);
        });
        server.route(MeEndpoints.SCHOOL, "/common/oss/exchangeStorageIdByUrl", call -> {
            String key = call.param("objectKey", "");
            byte[] bytes = OBJECTS.get(key);
            if (bytes == null) {
                return Reply.error(404, "No such object: " + key);
            }
            JsonObject file = new JsonObject();
            String property = call.param("filePropertyDTO", "{}");
            if (property.trim().startsWith("{")) {
                file = new JsonParser().parse(property).getAsJsonObject();
            }
            file.addProperty("objectKey", key);
            file.addProperty("url", url(key));
            file.addProperty("storageType", call.intParam("storageType", 0));
            file.addProperty("size", bytes.length);
            file.addProperty("name", key.substring(key.lastIndexOf('/') + 1));
            store.add("uploadedFiles", file);
            file.add("unifiedId", file.get("id"));
            JsonObject data = new JsonObject();
            data.add("id", file.get("id"));
            data.add("unifiedId", file.get("unifiedId"));
            data.add("url", file.get("url"));
            return Reply.ok(data);
        });
    }

    /** Where the stored object is served. */
    public static String url(String objectKey) {
        return "http://" + OSS_HOST + "/" + objectKey;
    }
}
