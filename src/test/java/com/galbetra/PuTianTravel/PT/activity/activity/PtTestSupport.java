package com.galbetra.PuTianTravel.PT.activity.activity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** What the custom bus, passenger, charter and taxi tests share. */
final class PtTestSupport {

    private PtTestSupport() {
    }

    /**
     * A GET to the PT API at app.example/api/ (through the JVM proxy setting, so to the stand-in):
     * the state a test starts from, or what the server keeps afterwards.
     */
    static String api(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/api/" + pathAndQuery).openConnection();
        InputStream in = c.getInputStream();
        try {
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } finally {
            in.close();
        }
    }
}
