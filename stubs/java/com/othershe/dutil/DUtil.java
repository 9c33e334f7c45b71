// Stand-in for the othershe DUtil downloader (not served): downloads a URL to a file over okhttp, in parallel ranges when the server allows, reporting on the main thread.
package com.othershe.dutil;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.othershe.dutil.callback.SimpleDownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DUtil {
    private static final int MAX_TASKS = 3;
    private static final ExecutorService TASKS = Executors.newFixedThreadPool(MAX_TASKS);
    private static final AtomicInteger RUNNING = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    public static Builder init(Context context) {
        return new Builder();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static class Builder {
        private String url, path, name;
        private int childTaskCount = 1;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** The folder the file is written to (created if missing). */
        public Builder path(String path) {
            this.path = path;
            return this;
        }

        /** The file name (default: the last segment of the URL). */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** How many parallel range requests to split the download into, when the server supports ranges. */
        public Builder childTaskCount(int count) {
            this.childTaskCount = Math.max(1, count);
            return this;
        }

        public Task build() {
            return new Task(url, path, name, childTaskCount);
        }
    }

    public static class Task {
        private final String url, path, name;
        private final int parts;
        private SimpleDownloadCallback callback;
        private final AtomicLong done = new AtomicLong();
        private volatile long total = -1;
        private volatile float lastPosted = -1;
        private volatile long lastPostTime;

        Task(String url, String path, String name, int parts) {
            this.url = url;
            this.path = path;
            this.name = name;
            this.parts = parts;
        }

        public void start(SimpleDownloadCallback callback) {
            this.callback = callback != null ? callback : new SimpleDownloadCallback() {
            };
            if (url == null || path == null) {
                MAIN.post(() -> this.callback.onError("url and path are required"));
                return;
            }
            if (RUNNING.get() >= MAX_TASKS) MAIN.post(this.callback::onWait);
            TASKS.execute(() -> {
                RUNNING.incrementAndGet();
                try {
                    run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        }

        private void run() {
            File dir = new File(path);
            String fileName = name != null && !name.isEmpty() ? name : Uri.parse(url).getLastPathSegment();
            File file = new File(dir, fileName != null && !fileName.isEmpty() ? fileName : "download");
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                long size = parts > 1 ? rangeSize() : -1;
                if (size > parts * 65536L) downloadParts(file, size);
                else downloadWhole(file);
                report(true);
                MAIN.post(() -> callback.onFinish(file));
            } catch (Exception e) {
                file.delete();
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                MAIN.post(() -> callback.onError(msg));
            }
        }

        /** The file size if the server answers a range request, else -1. */
        private long rangeSize() {
            Request probe = new Request.Builder().url(url).header("Range", "bytes=0-0").build();
            try (Response r = client().newCall(probe).execute()) {
                String range = r.header("Content-Range");
                if (r.code() != 206 || range == null || range.indexOf('/') < 0) return -1;
                return Long.parseLong(range.substring(range.indexOf('/') + 1).trim());
            } catch (IOException | NumberFormatException e) {
                return -1;
            }
        }

        private void downloadWhole(File file) throws IOException {
            try (Response r = client().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = r.body();
                if (!r.isSuccessful() || body == null) throw new IOException("HTTP " + r.code());
                begin(body.contentLength());
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[16384];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        add(n);
                    }
                }
            }
        }

        private void downloadParts(File file, long size) throws Exception {
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.setLength(size);
            }
            begin(size);
            ExecutorService pool = Executors.newFixedThreadPool(parts);
            try {
                List<Future<?>> futures = new ArrayList<>();
                long step = size / parts;
                for (int i = 0; i < parts; i++) {
                    long from = i * step, to = i == parts - 1 ? size - 1 : from + step - 1;
                    futures.add(pool.submit(() -> {
                        downloadRange(file, from, to);
                        return null;
                    }));
                }
                for (Future<?> f : futures) {
                    try {
                        f.get();
                    } catch (ExecutionException e) {
                        throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                    }
                }
            } finally {
                pool.shutdownNow();
            }
        }

        private void downloadRange(File file, long from, long to) throws IOException {
            Request request = new Request.Builder().url(url).header("Range", "bytes=" + from + "-" + to).build();
            try (Response r = client().newCall(request).execute(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                ResponseBody body = r.body();
                if (r.code() != 206 || body == null) throw new IOException("HTTP " + r.code() + " for a range request");
                out.seek(from);
                long left = to - from + 1;
                byte[] buf = new byte[16384];
                try (InputStream in = body.byteStream()) {
                    for (int n; left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1; ) {
                        if (Thread.currentThread().isInterrupted()) throw new IOException("cancelled");
                        out.write(buf, 0, n);
                        left -= n;
                        add(n);
                    }
                }
                if (left > 0) throw new IOException("connection closed before the range ended");
            }
        }

        private void begin(long size) {
            total = size;
            MAIN.post(() -> callback.onStart(0, size, 0));
        }

        private void add(int n) {
            done.addAndGet(n);
            report(false);
        }

        /** Posts progress when it moved by half a percent or 200 ms passed (always when last). */
        private synchronized void report(boolean last) {
            long current = done.get(), size = total;
            float percent = size > 0 ? Math.round(current * 1000f / size) / 10f : 0;
            long now = System.currentTimeMillis();
            if (!last && percent - lastPosted < 0.5f && now - lastPostTime < 200) return;
            lastPosted = percent;
            lastPostTime = now;
            MAIN.post(() -> callback.onProgress(current, size, percent));
        }
    }
}
