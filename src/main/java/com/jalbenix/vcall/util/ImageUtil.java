/*
 * Downloads ad pictures into the directory AdvCarCommon.SAVEPCPATH and names each file after the
 * last path segment of its URL. getPics fetches a list and returns the paths of the files that
 * were written. savePicturetoDeviceAndReturnFixedUrl downloads only when the file is not yet on
 * disk and returns the bare name. Both read the whole response into memory through download before
 * writing it.
 */
package com.jalbenix.vcall.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告图片的下载与保存
 */
public class ImageUtil {

	/**
	 * 下载图片到AdvCarCommon.SAVEPCPATH，返回保存成功的文件路径
	 */
	public static List<String> getPics(List<String> urls) {
		List<String> paths = new ArrayList<String>();
		for (String url : urls) {
			String name = fileName(url);
			if (download(url, name)) {
				paths.add(AdvCarCommon.SAVEPCPATH + name);
			}
		}
		return paths;
	}

	/**
	 * 图片不在本地时先下载，返回它在AdvCarCommon.SAVEPCPATH下的文件名
	 */
	public static String savePicturetoDeviceAndReturnFixedUrl(String url) {
		String name = fileName(url);
		if (!new File(AdvCarCommon.SAVEPCPATH + name).exists()) {
			download(url, name);
		}
		return name;
	}

	private static String fileName(String url) {
		// Takes the text after the last slash, so "a/b.png" gives "b.png"; with no slash,
		// lastIndexOf returns -1 and the whole URL is used.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	private static boolean download(String url, String name) {
		try {
			byte[] data = HttpUtil.readAll(new URL(url).openStream());
			new File(AdvCarCommon.SAVEPCPATH).mkdirs();
			FileOutputStream out = new FileOutputStream(AdvCarCommon.SAVEPCPATH + name);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
