/*
 * Sets up one station for playback tests. The constructor clears the repository and database
 * singletons and the static countdown end, then starts a local HTTP server that streams an endless
 * WAV. It fetches the first France result through RadioRepository and points that station's link
 * at the server. await drives the main looper while waiting for asynchronous results, and tests
 * must call close to stop the server.
 */
package com.welrilia.radio.listenradio.ui.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welrilia.radio.listenradio.db.RadioDatabase;
import com.welrilia.radio.listenradio.model.Radio;

import app.data.query.RadioRepository;
import app.data.query.SearchRecentRadiosTask;
import app.radio.core.main.util.CountDownStore;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/** A station from the bundled catalogue whose link is a WAV served on 127.0.0.1. */
public class PlaybackFixture {
    public HttpServer server;
    public Radio radio;

    public PlaybackFixture() throws Exception {
        // Cleared so that instances held from an earlier test are not reused here.
        RadioRepository.instance = null;
        RadioDatabase.instance = null;
        CountDownStore.endTimeMillis = -1;
        final byte[] header = header(22050);
        // 4410 bytes hold 2205 16-bit samples, which is 0.1 s at 22050 Hz. Sample i is a 441 Hz
        // sine of amplitude 8000, written low byte first as WAV requires.
        final byte[] tenth = new byte[4410];
        for (int i = 0; i < 2205; i++) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 441 * i / 22050));
            tenth[2 * i] = (byte) sample;
            tenth[2 * i + 1] = (byte) (sample >> 8);
        }
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request gets its own pooled thread, because the handler below never returns while
        // the player stays connected.
        server.setExecutor(Executors.newCachedThreadPool());
        // A live stream: chunked, paced (0.1 s of sound every 50 ms), on until the player hangs up.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(header);
                while (true) {
                    out.write(tenth);
                    out.flush();
                    // Writing 0.1 s of sound every 50 ms feeds data at twice the playback rate, so
                    // the player's buffer does not run dry.
                    Thread.sleep(50);
                }
            } catch (IOException | InterruptedException closedByPlayer) {
            }
        });
        server.start();
        AtomicReference<List<Radio>> page = new AtomicReference<>();
        RadioRepository.getInstance().searchByCountry(page::set, "France", 1, 0, "");
        // The callback fills page asynchronously. await polls until it holds a list and then takes
        // its first entry; an empty list would throw here.
        radio = await(() -> page.get() == null ? null : page.get().get(0));
        // Any path works, since the context at "/" matches every request path.
        radio.link = "http://127.0.0.1:" + server.getAddress().getPort() + "/station.wav";
        radio.pic = null;
    }

    /** The newest entry of the Recent page. */
    public Radio topRecent() {
        return Single.create(new SearchRecentRadiosTask(RadioRepository.getInstance(), "", 1, 0))
                .subscribeOn(Schedulers.io()).blockingGet().get(0);
    }

    public void close() {
        server.stop(0);
    }

    /** Runs the main looper (and lets the player's threads work) until the value is there. */
    public static <T> T await(Callable<T> value) throws Exception {
        // The 60 s deadline is in wall-clock time, independent of the looper clock that idleFor
        // moves on.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            T result = value.call();
            // Both null and Boolean.FALSE count as not ready, so a boolean predicate can be passed
            // in directly.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            // Advances the main looper's clock by 50 ms, running whatever falls due, then sleeps
            // 10 ms of real time so the server and player threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", false);
        return null;
    }

    /** A 16-bit mono PCM WAV header whose data runs on for hours. */
    static byte[] header(int rate) throws IOException {
        // WAV stores sizes little-endian while DataOutputStream writes big-endian, hence every
        // reverseBytes call. size is kept 64 below Integer.MAX_VALUE so that the RIFF size, 36 +
        // size, still fits in an int. At 44100 bytes per second it lasts about 13.5 hours.
        int size = Integer.MAX_VALUE - 64;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("RIFF");
        // The 36 counts "WAVE", the 8-byte fmt chunk header with its 16 bytes of fields, and the
        // 8-byte data header.
        out.writeInt(Integer.reverseBytes(36 + size));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(rate));
        // Byte rate is rate * 2 and block align is 2, because each mono frame is one 16-bit
        // sample.
        out.writeInt(Integer.reverseBytes(rate * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(size));
        return bytes.toByteArray();
    }
}
