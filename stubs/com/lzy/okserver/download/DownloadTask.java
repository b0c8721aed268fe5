// Stands in for OkServer's download task, which no registry serves.
package com.lzy.okserver.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download: its record (field progress) and a resumable transfer; records are saved.
 */
public class DownloadTask {
    private static final Map<String, DownloadTask> TASKS = new LinkedHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "download");
        thread.setDaemon(true);
        return thread;
    });
    private static File store;

    public final Progress progress;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Call call;

    private DownloadTask(Progress record) {
        progress = record;
    }

    /** The task with the tag; a new one for the URL, into the app's download folder, when there is none. */
    public static synchronized DownloadTask request(Context context, String tag, String url) {
        load(context);
        DownloadTask task = TASKS.get(tag);
        if (task == null) {
            Progress record = new Progress();
            record.tag = tag;
            record.url = url;
            record.date = System.currentTimeMillis();
            record.folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
            task = new DownloadTask(record);
            String name = Uri.parse(url).getLastPathSegment();
            task.fileName(name == null ? "download" : name);
            TASKS.put(tag, task);
        }
        return task;
    }

    /** Every task, oldest first. */
    public static synchronized List<DownloadTask> getAll(Context context) {
        load(context);
        return new ArrayList<>(TASKS.values());
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        progress.filePath = new File(progress.folder, fileName).getPath();
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** Saves the records of all tasks (after a change to this one). */
    public DownloadTask save() {
        saveAll();
        return this;
    }

    /** Starts or resumes the transfer on a background thread; a finished task whose file is there just reports it. */
    public synchronized void start() {
        // This stub starts a task that was never saved and saves the record itself, unlike
        // OkServer, whose start throws IllegalStateException when save() was not called first.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        if (progress.status != Progress.FINISH || !new File(progress.filePath).exists()) {
            progress.status = Progress.WAITING;
            saveAll();
            EXECUTOR.execute(this::run);
        }
        report();
    }

    /** Stops the transfer, keeping the bytes so far. */
    public synchronized void pause() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            Call running = call;
            if (running != null) running.cancel();
            saveAll();
            report();
        }
    }

    /** Downloads the file again from its first byte. */
    public void restart() {
        pause();
        new File(progress.filePath).delete();
        progress.currentSize = 0;
        progress.totalSize = -1;
        progress.status = Progress.NONE;
        start();
    }

    /** Stops the transfer and forgets the task, deleting its file when asked. */
    public void remove(boolean deleteFile) {
        pause();
        synchronized (DownloadTask.class) {
            TASKS.remove(progress.tag);
        }
        if (deleteFile) new File(progress.filePath).delete();
        saveAll();
    }

    private void run() {
        synchronized (this) {
            if (progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
        }
        for (int attempt = 0; ; attempt++) {
            try {
                transfer(new File(progress.filePath));
                progress.status = Progress.FINISH;
                break;
            } catch (IOException | IllegalArgumentException e) {
                if (progress.status != Progress.LOADING) break;
                if (attempt >= OkGo.getInstance().getRetryCount()) {
                    progress.status = Progress.ERROR;
                    break;
                }
            }
        }
        saveAll();
        report();
    }

    private void transfer(File file) throws IOException {
        progress.currentSize = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(progress.url);
        if (progress.currentSize > 0) request.header("Range", "bytes=" + progress.currentSize + "-");
        call = OkGo.getInstance().getOkHttpClient().newCall(request.build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            boolean resumed = response.code() == 206;
            if (!resumed) progress.currentSize = 0;
            long length = response.body().contentLength();
            progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file, resumed)) {
                byte[] buffer = new byte[8192];
                long reported = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    if (System.currentTimeMillis() - reported > 300) {
                        reported = System.currentTimeMillis();
                        report();
                    }
                }
            }
            progress.totalSize = progress.currentSize;
        }
    }

    /** Tells the listeners, on the main thread, of the record as it is now. */
    private void report() {
        // Only onProgress and onFinish are called in this stub; OkServer's listener also has
        // onStart, onError and onRemove, so here a failed transfer shows only as status ERROR in
        // onProgress.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener listener : listeners) {
                listener.onProgress(progress);
                if (progress.status == Progress.FINISH) listener.onFinish(new File(progress.filePath), progress);
            }
        });
    }

    /** Reads the saved records when the store is not the one read last (another app dir). */
    @SuppressWarnings("unchecked")
    private static void load(Context context) {
        // This stub keeps the records in one serialized file, not in the SQLite database that
        // OkServer uses.
        File file = new File(context.getFilesDir(), "downloads.dat");
        if (file.equals(store)) return;
        store = file;
        TASKS.clear();
        if (!file.exists()) return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            for (Progress record : (List<Progress>) in.readObject()) {
                // a transfer cut off with the process goes on only when started again
                if (record.status == Progress.WAITING || record.status == Progress.LOADING) record.status = Progress.PAUSE;
                TASKS.put(record.tag, new DownloadTask(record));
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static synchronized void saveAll() {
        ArrayList<Progress> records = new ArrayList<>();
        for (DownloadTask task : TASKS.values()) records.add(task.progress);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store))) {
            out.writeObject(records);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
