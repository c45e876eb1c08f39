/*
 * Robolectric tests of DownloadAndExtractService, which downloads a zip, deletes listed old files,
 * extracts the zip into a folder and sends a local broadcast for each step. setUp registers one
 * receiver for five actions and records each as "ACTION:id" in received. Each test builds start
 * intents with intent(), starts the service and then calls awaitBroadcasts, which sleeps and
 * drains the main looper so broadcasts from the worker thread get delivered. The second test
 * serves the zip over a loopback HTTP server that holds its answer until a latch opens, keeping
 * one download in progress while a second start arrives.
 */
package com.lorvonix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadAndExtractServiceTest {
    private static final String PREFIX = "com.lorvonix.mirror.intent.action.";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled on the main looper; entries look like "DOWNLOAD_FINISHED:7".
     */
    private final List<String> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Strips the shared action prefix; a broadcast without download_id records 0.
            received.add(intent.getAction().substring(PREFIX.length()) + ":" + intent.getIntExtra("download_id", 0));
        }
    };
    /**
     * Only the second test creates a server, which is why tearDown checks for null.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"DOWNLOAD_STARTED", "DOWNLOAD_FINISHED", "DOWNLOAD_FAILED",
                "EXTRACTION_FINISHED", "EXTRACTION_FAILED"}) {
            filter.addAction(PREFIX + action);
        }
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).unregisterReceiver(receiver);
        if (server != null) server.stop(0);
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * The archive holds a folder entry, a file in it, a file whose folder has no entry, and an
     * entry named "../outside.txt" whose path climbs out of the destination folder.
     */
    private static byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("frames/"));
            zip.putNextEntry(new ZipEntry("frames/a.txt"));
            zip.write("frame".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("frames/sub/b.txt")); // its folder has no entry of its own
            zip.write("b".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("../outside.txt"));
            zip.write("no".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * The download lands in dl/pack.zip inside the temporary folder, and the destination is passed
     * with a trailing slash.
     */
    private Intent intent(String url, int id, File target) {
        return new Intent(ApplicationProvider.getApplicationContext(), DownloadAndExtractService.class)
                .putExtra("download_id", id).putExtra("url", url)
                .putExtra("download_file", new File(folder.getRoot(), "dl/pack.zip").getPath())
                .putExtra("destination_directory", target.getPath() + "/");
    }

    /** Lets the worker thread run until the given broadcast count arrived on the main looper. */
    private void awaitBroadcasts(int count) throws InterruptedException {
        // At most 200 rounds of 10 ms, about 2 seconds; the loop ends quietly on timeout and the
        // following assertions report the failure.
        for (int i = 0; i < 200 && received.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A file: URI lets the service read the zip without a server; the extra names a folder to
     * delete before extracting.
     */
    @Test
    public void downloadsDeletesOldFilesExtractsAndReportsEachStep() throws Exception {
        File source = folder.newFile("pack.zip");
        Files.write(source.toPath(), zip());
        File target = new File(folder.getRoot(), "out/target");
        File old = new File(folder.getRoot(), "old");
        assertTrue(new File(old, "sub").mkdirs());
        Files.write(new File(old, "sub/x.txt").toPath(), new byte[]{1});

        Intent intent = intent(source.toURI().toString(), 7, target).putExtra("file_dir_delete_1", old.getPath());
        Robolectric.buildService(DownloadAndExtractService.class, intent).create().startCommand(0, 1);
        awaitBroadcasts(3);

        assertEquals(List.of("DOWNLOAD_STARTED:7", "DOWNLOAD_FINISHED:7", "EXTRACTION_FINISHED:7"), received);
        assertEquals("frame", new String(Files.readAllBytes(new File(target, "frames/a.txt").toPath())));
        assertEquals("b", new String(Files.readAllBytes(new File(target, "frames/sub/b.txt").toPath())));
        // The entry climbing out of the destination must not be written next to the target folder.
        assertFalse(new File(target.getParentFile(), "outside.txt").exists());
        assertFalse(old.exists());
        // The downloaded zip is deleted once extraction finishes.
        assertFalse(new File(folder.getRoot(), "dl/pack.zip").exists());
    }

    /**
     * A second start with download id 3 arrives while the first download is still blocked on the
     * server and must produce no broadcasts of its own.
     */
    @Test
    public void aStartWithTheIdBeingDownloadedIsSkippedAndAFailedDownloadIsReported() throws Exception {
        byte[] body = zip();
        // Held closed until the second start was sent, so the first request is still in progress
        // at that point.
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 makes the system pick a free port on the loopback address; the real port is read
        // back to build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pack.zip", exchange -> {
            requests.incrementAndGet();
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // Each exchange runs on a pool thread, so the handler waiting on the latch does not block
        // the server itself.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip";
        File target = new File(folder.getRoot(), "target");

        ServiceController<DownloadAndExtractService> service =
                Robolectric.buildService(DownloadAndExtractService.class, intent(url, 3, target)).create();
        service.startCommand(0, 1);
        // Waits up to about 5 seconds until the first request has reached the server, so the
        // second start surely overlaps the download.
        for (int i = 0; i < 500 && requests.get() == 0; i++) Thread.sleep(10);
        service.withIntent(intent(url, 3, target)).startCommand(0, 2);
        release.countDown();
        // Waits for four broadcasts although three are expected, so the loop runs until its
        // timeout and any extra broadcast from the skipped start would show up in the list.
        awaitBroadcasts(4);
        assertEquals(List.of("DOWNLOAD_STARTED:3", "DOWNLOAD_FINISHED:3", "EXTRACTION_FINISHED:3"), received);
        // the skipped start is the newest, so the service stops with its id
        for (int i = 0; i < 200 && shadowOf(service.get()).getStopSelfId() != 2; i++) Thread.sleep(10);
        assertEquals(2, shadowOf(service.get()).getStopSelfId());

        received.clear();
        // A file: URL to a file that does not exist yields only DOWNLOAD_FAILED, with no start or
        // finish broadcast.
        service.withIntent(intent("file:" + new File(folder.getRoot(), "missing.zip").getPath(), 4, target))
                .startCommand(0, 3);
        awaitBroadcasts(1);
        assertEquals(List.of("DOWNLOAD_FAILED:4"), received);
    }
}
