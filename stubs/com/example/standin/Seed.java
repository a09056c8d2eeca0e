/*
 * Stand-in for the back-end's stored data: reads stubs/standin-seed.json (from the class path as
 * /standin-seed.json, else from stubs/ under the working directory or a parent of it) with gson.
 */
package com.example.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

final class Seed {
    static final String FILE = "standin-seed.json";

    private Seed() {
    }

    static JsonObject load() throws IOException {
        InputStream in = Seed.class.getResourceAsStream("/" + FILE);
        if (in == null) {
            String path = System.getProperty("standin.seed");
            File file = path != null ? new File(path) : find();
            if (file == null) {
                throw new IOException("stubs/" + FILE + " not found from " + System.getProperty("user.dir"));
            }
            in = new FileInputStream(file);
        }
        try (Reader r = new InputStreamReader(in, Charset.forName("UTF-8"))) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private static File find() {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/" + FILE);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }
}
