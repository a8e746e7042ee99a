/*
 * Locates skin images on external storage and builds state-dependent drawables from them. Theme
 * packs unpacked by FileTool live under /vcall/skin/, and dialpad backgrounds live under two
 * separate folders, /vcall/dialpadbag/ and /vcall/dialpadbg/. The loaders decode a file into a
 * Bitmap and wrap it in a BitmapDrawable, and the newSelector variants map view states to those
 * drawables. The string constants at the end name the skins, with "jybs" as the default that
 * ConfigData also falls back to.
 */
package com.jalbenix.vcall.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;

public class SkinPeelerManager {

	public static String getSDCardPath() {
		// The path ends in "/", so callers append names directly, e.g. getSDCardPath() + "skin1" +
		// ".zip".
		return Environment.getExternalStorageDirectory().getPath() + "/vcall/skin/";
	}

	// 内置拨号皮肤路径
	public static String getSDCarddialpadPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/vcall/dialpadbag/";
	}

	// 自定义拨号皮肤路径
	public static String getSDCardZdydialpadPath() {
		// Differs from getSDCarddialpadPath only by "bg" versus "bag", so the two folders are
		// distinct and easy to confuse.
		return Environment.getExternalStorageDirectory().getPath() + "/vcall/dialpadbg/";
	}

	/**
	 * 读取皮肤图片
	 * 
	 * @param path
	 *            皮肤目录名
	 * @param png
	 *            图片的名称
	 * @return 读取的图片
	 */
	public static BitmapDrawable biaozhun(String path, String png) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDensity = 2;
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
		// the wrapper can hold no bitmap.
		Bitmap bitmap = BitmapFactory.decodeFile(SkinPeelerManager.getSDCardPath()
				+ path + "/" + png);
		BitmapDrawable newbitmap = new BitmapDrawable(null, bitmap);
		return newbitmap;
	}

	/**
	 * 输出指定路径
	 * 
	 * @param path
	 *            路径
	 * @return drawable
	 */
	public static Drawable pathDrawable(String path, String png) {
		// Drawable.createFromPath returns null when the file cannot be decoded, so callers must
		// handle a null result.
		Drawable d = Drawable.createFromPath(SkinPeelerManager.getSDCardPath()
				+ path + "/" + png);

		return d;
	}

	/**
	 * 从内置拨号皮肤目录中读取
	 * 
	 * @param png
	 *            存时名
	 * @return
	 */
	public static BitmapDrawable dialpadbag(String png) {

		// No separator is added because the root path already ends in "/".
		StringBuffer sb = new StringBuffer();
		sb.append(SkinPeelerManager.getSDCarddialpadPath());
		sb.append(png);

		Bitmap bitmap = BitmapFactory.decodeFile(sb.toString());

		BitmapDrawable drawAlbum = new BitmapDrawable(null, bitmap);
		return drawAlbum;
	}

	/**
	 * 从自定义拨号皮肤目录中读取
	 * 
	 * @param png
	 *            存时名
	 * @return
	 */
	public static BitmapDrawable zdydialpadbg(String png) {

		StringBuffer sb = new StringBuffer();
		sb.append(SkinPeelerManager.getSDCardZdydialpadPath());
		sb.append(png);

		Bitmap bitmap = BitmapFactory.decodeFile(sb.toString());

		BitmapDrawable drawAlbum = new BitmapDrawable(null, bitmap);
		return drawAlbum;
	}

	public static StateListDrawable newSelector2(Context context, Drawable idNormal, Drawable idPressed) {
		StateListDrawable bg = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches, so pressed+enabled must come
		// before enabled-only, and the empty set, which matches anything, must come last.
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, idPressed); // 处于两者之下的状态
		bg.addState(new int[] { android.R.attr.state_enabled }, idNormal); // 响应enabled状态的内容
		bg.addState(new int[] {}, idNormal); // 默认时的效果
		return bg;
	}

	/**
	 * 本方法用于设置当界面控件为普通状态时的效果
	 * 
	 * @param context
	 *            软件界面上下文相关
	 * @param idNormal
	 *            没有点击时的图片idNormal
	 * @return 响应selector
	 */
	public static StateListDrawable newSelector(Context context, Drawable idNormal) {
		StateListDrawable bg = new StateListDrawable();
		// Both entries hold idNormal, so the result looks the same in every state.
		bg.addState(new int[] { android.R.attr.state_enabled }, idNormal);
		bg.addState(new int[] {}, idNormal);
		return bg;
	}

	/**
	 * 本方法用于设置当界面控件为多种状态时的效果(焦点，选中)
	 * 
	 * @param context
	 *            软件界面上下文相关
	 * @param idNormal
	 *            没有点击时的显示图片
	 * @param idPressed
	 *            点中时的显示图片
	 * @param idFocused
	 *            该控件是焦点时的状态图片
	 * @param idUnable
	 *            该控件是disable时的状态图片(未使用)
	 * @return 响应selector
	 */
	public static StateListDrawable newSelector4(Context context, Drawable idNormal, Drawable idPressed,
			Drawable idFocused, Drawable idUnable) {
		// Because sets are matched in order, an enabled view that is not pressed, focused or
		// checked but sits in a focused window reaches the state_window_focused entry and shows
		// idPressed; idNormal appears only when none of the earlier sets match.
		StateListDrawable bg = new StateListDrawable();
		// 按下状态
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, idPressed);
		// View获得焦点状态即 View.FOCUSED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, idFocused);
		// 选中状态
		bg.addState(new int[] { android.R.attr.state_checked }, idFocused);
		// 焦点状态
		bg.addState(new int[] { android.R.attr.state_focused }, idFocused);
		// 窗口是否处于前台状态，即 View.WINDOW_FOCUSED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_window_focused }, idPressed);
		// 默认状态
		bg.addState(new int[] {}, idNormal);

		return bg;
	}

	/**
	 * 本方法用于设置View被选中或被触摸效果的背景图片
	 * 
	 * @param context
	 *            上下文相关
	 * @param idNormal
	 *            未触摸或者未选中时的背景图片
	 * @param idPressed
	 *            触摸或者选中时的背景图片
	 * @return 响应selector
	 */
	public static StateListDrawable newSelector22(Context context, Drawable idNormal, Drawable idPressed) {
		StateListDrawable bg = new StateListDrawable();
		// Checked or pressed both show idPressed, so a checkable view keeps that image after
		// release while it stays checked.
		bg.addState(new int[] { android.R.attr.state_checked }, idPressed); // view被选中状态
		bg.addState(new int[] { android.R.attr.state_pressed }, idPressed); // 点中时的状态
		bg.addState(new int[] {}, idNormal); // 默认时的效果
		return bg;
	}

	public static final String nyhx = "nyhx";
	public static final String Skin1 = "skin1"; //皮肤1
	public static final String Skin2 = "skin2"; //皮肤2
	public static final String Skin3 = "skin3"; //皮肤3
	public static final String Skin4 = "skin4"; //皮肤4
	public static final String Skin5 = "skin5"; //皮肤5
	public static final String Doraemon = "dlam";//多啦A梦
	/**
	 * ConfigData.readSkin returns this value when no skin is saved, so this is the skin a fresh
	 * install starts with.
	 */
	public static final String defaults = "jybs";//默认
	public static final String other = "other"; //自定义皮肤


}
