/*
 * A small replacement written for this project for the xUtils 2 library, which no registry
 * serves: one download under way. It fetches the file through okhttp3 on its own thread and
 * reports start, progress, success, failure or cancel on the main thread.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHandler<T> {

    /**
     * Progress is reported at most every 200 ms, a fixed interval. In xUtils each callback can set
     * its own rate, which defaults to 1000 ms.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final Pattern FILE_NAME = Pattern.compile("filename\\*?=\"?(?:UTF-8'')?([^\";]+)\"?",
            Pattern.CASE_INSENSITIVE);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RequestCallBack<File> callBack;
    private volatile boolean cancelled;
    private volatile Call call;
    private boolean cancelReported;

    public HttpHandler(RequestCallBack<File> callBack) {
        this.callBack = callBack;
    }

    /**
     * Starts the download of url into target. With autoResume a partly written target is
     * continued (if the server accepts a range); with autoRename the file takes the name the
     * server gives it, in the same folder.
     */
    public void start(final OkHttpClient client, final String url, final String target,
                      final boolean autoResume, final boolean autoRename) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callBack.onStart();
                }
            }
        });
        // Each download starts its own new thread. xUtils instead runs downloads on a shared
        // thread pool of limited size, so extra downloads wait there but run at once here.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download(client, url, new File(target), autoResume, autoRename);
                    if (file != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!cancelled) {
                                    callBack.onSuccess(new ResponseInfo<File>(file));
                                }
                            }
                        });
                    }
                } catch (final HttpException e) {
                    if (!cancelled) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!cancelled) {
                                    callBack.onFailure(e, e.getMessage());
                                }
                            }
                        });
                    }
                }
            }
        }, "xutils-download");
        worker.start();
    }

    /** Returns the file written, or null when the download was cancelled. */
    private File download(OkHttpClient client, String url, File target, boolean autoResume,
                          boolean autoRename) throws HttpException {
        long existing = autoResume && target.isFile() ? target.length() : 0;
        Request.Builder request;
        try {
            request = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            throw new HttpException(0, "bad url: " + url, e);
        }
        if (existing > 0) {
            request.header("Range", "bytes=" + existing + "-");
        }
        Call newCall = client.newCall(request.build());
        call = newCall;
        if (cancelled) {
            return null;
        }
        Response response = null;
        try {
            response = newCall.execute();
            if (response.code() == 416 && existing > 0) {
                // The range starts at the end: the file is already complete.
                return autoRename ? rename(target, response) : target;
            }
            if (!response.isSuccessful() || response.body() == null) {
                throw new HttpException(response.code(), response.code() + " " + response.message(), null);
            }
            boolean append = existing > 0 && response.code() == 206;
            long done = append ? existing : 0;
            long length = response.body().contentLength();
            long total = length < 0 ? -1 : done + length;
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new HttpException(0, "cannot create " + parent, null);
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(target, append);
            try {
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return null;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        reportLoading(total, done);
                    }
                }
            } finally {
                out.close();
            }
            reportLoading(total < 0 ? done : total, done);
            return autoRename ? rename(target, response) : target;
        } catch (IOException e) {
            if (cancelled) {
                return null;
            }
            throw new HttpException(0, e.getMessage(), e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /** Renames target to the file name in the server's Content-Disposition, if it gives one. */
    private static File rename(File target, Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition == null) {
            return target;
        }
        Matcher matcher = FILE_NAME.matcher(disposition);
        if (!matcher.find()) {
            return target;
        }
        String name = new File(matcher.group(1).trim()).getName();
        if (name.isEmpty() || name.equals(target.getName())) {
            return target;
        }
        File renamed = new File(target.getAbsoluteFile().getParentFile(), name);
        return target.renameTo(renamed) ? renamed : target;
    }

    private void reportLoading(final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    /** Stops the download; the callback hears onCancelled once and nothing after it. */
    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (!cancelReported) {
                    cancelReported = true;
                    callBack.onCancelled();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            mainHandler.post(report);
        }
    }
}
