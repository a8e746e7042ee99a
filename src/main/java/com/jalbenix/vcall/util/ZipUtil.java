/*
 * Extracts a zip archive into a target directory, creating directories as the entries need them.
 * Each file is streamed through one buffer of the size given at construction. An IOException is
 * printed and ends the extraction, and files already written stay in place.
 */
package com.jalbenix.vcall.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压皮肤压缩包
 */
public class ZipUtil {
	private final int bufferSize;

	public ZipUtil(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	/**
	 * 把zipFile解压到targetDir
	 */
	public void unZip(String zipFile, String targetDir) {
		byte[] buf = new byte[bufferSize];
		try {
			ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
			try {
				ZipEntry entry;
				while ((entry = zin.getNextEntry()) != null) {
					File f = new File(targetDir, entry.getName());
					if (entry.isDirectory()) {
						f.mkdirs();
						continue;
					}
					f.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(f);
					try {
						int n;
						// read returns -1 at the end of the current entry, not of the archive, so
						// this loop copies exactly one entry.
						while ((n = zin.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
					} finally {
						out.close();
					}
				}
			} finally {
				zin.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
