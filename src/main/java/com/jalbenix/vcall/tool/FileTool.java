/*
 * Static helpers for skin archives kept under SkinPeelerManager.getSDCardPath(): checking whether
 * name.zip exists, unzipping it on a background thread into name/, deleting files recursively and
 * swapping two views' visibility. The shared Handler dismisses the static dialog when it receives
 * OVER, so dialog must be assigned before that message is sent.
 */
package com.jalbenix.vcall.tool;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalbenix.vcall.util.ZipUtil;

import java.io.File;

public class FileTool {

	static ProgressDialog dialog;
	private static final int OVER = 100;
	/**
	 * Created when the class initializes, so it binds to the Looper of whichever thread first
	 * touches FileTool.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OVER:
				dialog.dismiss();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 隐藏view，显示rb_down
	 * 
	 * @param view
	 * @param rb_down
	 */
	public static void downThemeZip2(View view, View rb_down) {
		view.setVisibility(View.GONE);
		rb_down.setVisibility(View.VISIBLE);
	}

	/**
	 * 在后台线程中解压皮肤压缩包
	 * 
	 * @param name
	 */

	public static void initZip(final String name) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ZipUtil zipp = new ZipUtil(2049);
				// Unzips skin1.zip into skin1/ for name "skin1". The method returns before
				// extraction ends and gives the caller no signal when it is done.
				zipp.unZip(SkinPeelerManager.getSDCardPath() + name + ".zip", SkinPeelerManager.getSDCardPath() + name + "/");
			}
		}).start();
	}

	/**
	 * 判断皮肤压缩包是否存在
	 * 
	 * @param name
	 */
	public static boolean fileIsExists(String name) {
		try {
			File f = new File(SkinPeelerManager.getSDCardPath() + name + ".zip");
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {

			return false;
		}
		return true;
	}

	/**
	 * 递归删除文件或文件夹
	 * 
	 * @param file
	 */

	public static void DeleteFile(File file) {

		if (file.exists()) {// 判断文件是否存在
			if (file.isFile()) {// 判断是否是文件
				file.delete();// 删除文件
			} else if (file.isDirectory()) {// 否则如果它是一个目录
				File[] childFile = file.listFiles();// 声明目录下所有的文件 files[];
				// listFiles returns null when the directory cannot be read; that case and an empty
				// directory both go straight to deleting the directory.
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return;
				}
				// Children are removed first because File.delete fails on a directory that still
				// has entries.
				for (File f : childFile) {
					DeleteFile(f);// 把每个文件 用这个方法进行迭代
				}
				file.delete();
			}
		}
	}
}
