package com.jalbenix.vcall.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.SkinPeelerManager;
import com.jalbenix.vcall.util.MessagerUtil;
import com.valnebex.vcall2017.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 拨号盘背景：内置背景（dlam为""）或自选图片（存为dialpadbg/temp.jpg，dlam为"temp"）
 */
public class SkinDialbagActivity extends TitleBarActivity implements View.OnClickListener {
	private static final int PICK_IMAGE = 1;
	private ConfigData cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_more_dialbag);
		title("拨号盘背景");
		cd = new ConfigData(this);
		findViewById(R.id.dialbag_default).setOnClickListener(this);
		findViewById(R.id.dialbag_custom).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialbag_default:
			cd.saveDialSkin("dlam", "");
			MessagerUtil.showToast(this, "已恢复默认背景");
			break;
		case R.id.dialbag_custom:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			File dir = new File(SkinPeelerManager.getSDCardZdydialpadPath());
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, "temp.jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			cd.saveDialSkin("dlam", "temp");
			MessagerUtil.showToast(this, "拨号盘背景已更换");
		} catch (Exception e) {
			e.printStackTrace();
			MessagerUtil.showToast(this, "无法读取这张图片");
		}
	}
}
