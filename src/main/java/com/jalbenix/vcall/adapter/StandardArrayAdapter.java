package com.jalbenix.vcall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalbenix.vcall.bean.LocalContact;
import com.jalbenix.vcall.custom.SectionListItem;
import com.valnebex.vcall2017.R;

/**
 * 联系人行：姓名显示在textViewId，下面是第一个号码
 */
public class StandardArrayAdapter extends ArrayAdapter<SectionListItem> {
	private final Activity activity;
	private final int textViewId;

	public StandardArrayAdapter(Activity activity, int textViewId, SectionListItem[] items) {
		super(activity, R.layout.vcall_contact_list_item, textViewId, items);
		this.activity = activity;
		this.textViewId = textViewId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.vcall_contact_list_item, parent, false);
		LocalContact contact = (LocalContact) getItem(position).item;
		((TextView) view.findViewById(textViewId)).setText(contact.name);
		((TextView) view.findViewById(R.id.cx_example_number))
				.setText(contact.phoneGroup.isEmpty() ? "" : contact.phoneGroup.get(0));
		return view;
	}
}
