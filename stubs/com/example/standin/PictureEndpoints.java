/*
 * Stand-in for the file hosts that serve the pictures (and videos) the records name (the
 * school-message banner under /static on test-hd.api.example, the file repository's files under
 * /files on the school-service host, a live lesson's blackboard pictures under /board, and, through
 * UploadEndpoints, the bucket's objects nobody uploaded, such as the seeded album photos). A
 * request for a .png or .jpg that a record names (any record's field, or a setting, holding the
 * address) gets a placeholder picture in that format: one solid disc on white, in a colour taken
 * from the file's name, at the width and height the record gives (320 x 240 when it gives none).
 * A video a record names (an .mp4 in the bucket nobody uploaded, such as the seeded follow-up
 * record's) gets a placeholder clip: an MP4's header boxes for the length and size the record
 * gives. An MP3 a record names (the file repository's audio) gets silence for the seconds the record
 * gives, encoded as the app records (jump3r's LAME, 8 kHz mono at 32 kbit/s). An address no record
 * names is not found.
 */
package com.example.standin;

import com.google.gson.JsonObject;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFormat;

public final class PictureEndpoints implements StandInServer.Endpoints {
    /** Colours that tell pictures apart: blue, green, orange, purple, red, teal. */
    private static final int[] COLOURS = {0x1E6FD9, 0x2E9E44, 0xE8811A, 0x7B3FBF, 0xD93A3A, 0x139C9C};

    @Override
    public void register(StandInServer server) {
        server.route(MarketingEndpoints.HD, "/static/*", PictureEndpoints::picture);
        server.route(MeEndpoints.SCHOOL, "/files/*", PictureEndpoints::picture);
        server.route(WeliveEndpoints.HOST, "/board/*", PictureEndpoints::picture);
    }

    /** The placeholder of the picture at the call's address, or null when no record names it. */
    static Reply picture(StandInServer.Call call) throws Exception {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase();
        if (name.endsWith(".mp3")) {
            return audio(call);
        }
        String format = name.endsWith(".png") ? "png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "jpeg" : null;
        JsonObject record = format == null ? null : Store.get().naming(call.host + call.path);
        if (record == null) {
            return null;
        }
        int width = record.has("width") && record.get("width").getAsInt() > 0 ? record.get("width").getAsInt() : 320;
        int height = record.has("height") && record.get("height").getAsInt() > 0 ? record.get("height").getAsInt() : 240;
        int colour = COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        long r = Math.min(width, height) * 3L / 10;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                long dx = x - width / 2;
                long dy = y - height / 2;
                image.setRGB(x, y, dx * dx + dy * dy <= r * r ? colour : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return Reply.file(out.toByteArray(), "image/" + format);
    }

    /**
     * The placeholder of the video at the call's address, or null when no record names it: an MP4's
     * header boxes, its movie header giving the length the record gives (mills), its track header
     * the width and height (320 x 240 when it gives none).
     */
    static Reply video(StandInServer.Call call) {
        JsonObject record = Store.get().naming(call.host + call.path);
        if (record == null || !record.has("mills")) {
            return null;
        }
        int width = record.has("width") && record.get("width").getAsInt() > 0 ? record.get("width").getAsInt() : 320;
        int height = record.has("height") && record.get("height").getAsInt() > 0 ? record.get("height").getAsInt() : 240;
        ByteBuffer mvhd = ByteBuffer.allocate(108).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(record.get("mills").getAsInt());
        ByteBuffer tkhd = ByteBuffer.allocate(92).putInt(92).put("tkhd".getBytes());
        tkhd.position(84);
        tkhd.putInt(width << 16).putInt(height << 16);
        ByteBuffer mp4 = ByteBuffer.allocate(232).putInt(16).put("ftypisom".getBytes()).putInt(512)
                .putInt(216).put("moov".getBytes()).put(mvhd.array()).putInt(100).put("trak".getBytes()).put(tkhd.array());
        return Reply.file(mp4.array(), "video/mp4");
    }

    /** The placeholder of the MP3 at the call's address, or null when no record names it: silence for its seconds. */
    static Reply audio(StandInServer.Call call) {
        JsonObject record = Store.get().naming(call.host + call.path);
        if (record == null || !record.has("seconds")) {
            return null;
        }
        LameEncoder encoder = new LameEncoder(new AudioFormat(8000, 16, 1, true, false), 32,
                LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_LOW, false);
        byte[] silence = new byte[encoder.getPCMBufferSize()];
        byte[] frames = new byte[encoder.getMP3BufferSize()];
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        for (long left = record.get("seconds").getAsLong() * 8000 * 2; left > 0; left -= silence.length) {
            mp3.write(frames, 0, encoder.encodeBuffer(silence, 0, (int) Math.min(left, silence.length), frames));
        }
        mp3.write(frames, 0, encoder.encodeFinish(frames));
        encoder.close();
        return Reply.file(mp3.toByteArray(), "audio/mpeg");
    }
}
