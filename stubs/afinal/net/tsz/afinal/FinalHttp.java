/*
 * Stand-in for the afinal library's FinalHttp, which no package registry serves: only download,
 * which really downloads to a file on a background thread and reports on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
	private final Handler main = new Handler(Looper.getMainLooper());

	/**
	 * Downloads url into target. With resume, an existing partial file is continued when the
	 * server answers a range request with 206.
	 */
	public void download(final String url, final String target, final boolean resume,
			final AjaxCallBack<File> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				int code = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					long have = resume && file.exists() ? file.length() : 0;
					if (have > 0) {
						conn.setRequestProperty("Range", "bytes=" + have + "-");
					}
					code = conn.getResponseCode();
					if (code != 200 && code != 206) {
						throw new IOException("HTTP " + code);
					}
					boolean append = code == 206;
					final long count = conn.getContentLengthLong() + (append ? have : 0);
					long current = append ? have : 0;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, append);
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						current += n;
						final long done = current;
						if (count > 0) {
							main.post(new Runnable() {
								public void run() {
									callBack.onLoading(count, done);
								}
							});
						}
					}
					out.close();
					in.close();
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					final int errorNo = code;
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
