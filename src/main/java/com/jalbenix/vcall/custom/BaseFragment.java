package com.jalbenix.vcall.custom;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.jalbenix.vcall.bean.LocalContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号页与联系人页的基类。本地联系人由拨号页读取，两页共用。
 */
public class BaseFragment extends Fragment {
	protected static List<LocalContact> mLocalContacts = new ArrayList<LocalContact>();
	protected static List<LocalContact> mLocalContactsTemp = new ArrayList<LocalContact>();
	private ProgressDialog mProgressDialog;

	public void showProgressDialog(String message, boolean cancelable) {
		hideProgressDialog();
		mProgressDialog = ProgressDialog.show(getActivity(), "", message, true, cancelable);
	}

	public void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}

	/**
	 * 由联系人的sort_key得出分组字母，例如"ZHANG 张 SAN 三"得"Z"，不以字母开头时得"#"
	 */
	public String getSortKey(String sortKeyString) {
		if (sortKeyString == null || sortKeyString.length() == 0) {
			return "#";
		}
		String key = sortKeyString.substring(0, 1).toUpperCase();
		return key.matches("[A-Z]") ? key : "#";
	}
}
