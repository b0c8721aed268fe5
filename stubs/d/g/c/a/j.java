// Stands in for OkServer's download task (seen here as d.g.c.a.j), which no registry serves.
package d.g.c.a;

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

import d.g.a.c_2;
import d.g.a.j.f;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download: its record (field b) and a resumable transfer; records are saved.
 */
public class j {
    private static final Map<String, j> TASKS = new LinkedHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "download");
        thread.setDaemon(true);
        return thread;
    });
    private static File store;

    public final f b;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Call call;

    private j(f record) {
        b = record;
    }

    /** The task with the tag; a new one for the URL, into the app's download folder, when there is none. */
    public static synchronized j request(Context context, String tag, String url) {
        load(context);
        j task = TASKS.get(tag);
        if (task == null) {
            f record = new f();
            record.tag = tag;
            record.url = url;
            record.date = System.currentTimeMillis();
            record.folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
            task = new j(record);
            String name = Uri.parse(url).getLastPathSegment();
            task.fileName(name == null ? "download" : name);
            TASKS.put(tag, task);
        }
        return task;
    }

    /** Every task, oldest first. */
    public static synchronized List<j> getAll(Context context) {
        load(context);
        return new ArrayList<>(TASKS.values());
    }

    public j fileName(String fileName) {
        b.fileName = fileName;
        b.filePath = new File(b.folder, fileName).getPath();
        return this;
    }

    public j extra1(Serializable extra1) {
        b.extra1 = extra1;
        return this;
    }

    public j register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** Saves the records of all tasks (after a change to this one). */
    public j save() {
        saveAll();
        return this;
    }

    /** Starts or resumes the transfer on a background thread; a finished task whose file is there just reports it. */
    public synchronized void start() {
        if (b.status == f.WAITING || b.status == f.LOADING) return;
        if (b.status != f.FINISH || !new File(b.filePath).exists()) {
            b.status = f.WAITING;
            saveAll();
            EXECUTOR.execute(this::run);
        }
        report();
    }

    /** Stops the transfer, keeping the bytes so far. */
    public synchronized void pause() {
        if (b.status == f.WAITING || b.status == f.LOADING) {
            b.status = f.PAUSE;
            Call running = call;
            if (running != null) running.cancel();
            saveAll();
            report();
        }
    }

    /** Downloads the file again from its first byte. */
    public void restart() {
        pause();
        new File(b.filePath).delete();
        b.currentSize = 0;
        b.totalSize = -1;
        b.status = f.NONE;
        start();
    }

    /** Stops the transfer and forgets the task, deleting its file when asked. */
    public void remove(boolean deleteFile) {
        pause();
        synchronized (j.class) {
            TASKS.remove(b.tag);
        }
        if (deleteFile) new File(b.filePath).delete();
        saveAll();
    }

    private void run() {
        synchronized (this) {
            if (b.status != f.WAITING) return;
            b.status = f.LOADING;
        }
        for (int attempt = 0; ; attempt++) {
            try {
                transfer(new File(b.filePath));
                b.status = f.FINISH;
                break;
            } catch (IOException | IllegalArgumentException e) {
                if (b.status != f.LOADING) break;
                if (attempt >= c_2.i().getRetryCount()) {
                    b.status = f.ERROR;
                    break;
                }
            }
        }
        saveAll();
        report();
    }

    private void transfer(File file) throws IOException {
        b.currentSize = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(b.url);
        if (b.currentSize > 0) request.header("Range", "bytes=" + b.currentSize + "-");
        call = c_2.i().getOkHttpClient().newCall(request.build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            boolean resumed = response.code() == 206;
            if (!resumed) b.currentSize = 0;
            long length = response.body().contentLength();
            b.totalSize = length < 0 ? -1 : b.currentSize + length;
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file, resumed)) {
                byte[] buffer = new byte[8192];
                long reported = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    b.currentSize += n;
                    if (System.currentTimeMillis() - reported > 300) {
                        reported = System.currentTimeMillis();
                        report();
                    }
                }
            }
            b.totalSize = b.currentSize;
        }
    }

    /** Tells the listeners, on the main thread, of the record as it is now. */
    private void report() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener listener : listeners) {
                listener.onProgress(b);
                if (b.status == f.FINISH) listener.onFinish(new File(b.filePath), b);
            }
        });
    }

    /** Reads the saved records when the store is not the one read last (another app dir). */
    @SuppressWarnings("unchecked")
    private static void load(Context context) {
        File file = new File(context.getFilesDir(), "downloads.dat");
        if (file.equals(store)) return;
        store = file;
        TASKS.clear();
        if (!file.exists()) return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            for (f record : (List<f>) in.readObject()) {
                // a transfer cut off with the process goes on only when started again
                if (record.status == f.WAITING || record.status == f.LOADING) record.status = f.PAUSE;
                TASKS.put(record.tag, new j(record));
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static synchronized void saveAll() {
        ArrayList<f> records = new ArrayList<>();
        for (j task : TASKS.values()) records.add(task.b);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store))) {
            out.writeObject(records);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
