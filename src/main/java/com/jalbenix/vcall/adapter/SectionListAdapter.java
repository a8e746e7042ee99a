package com.jalbenix.vcall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbenix.vcall.custom.PinnedHeaderListView;
import com.valnebex.vcall2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在linkedAdapter的各组前插入分组标题行
 */
public class SectionListAdapter extends BaseAdapter {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SECTION = 1;
	private final LayoutInflater inflater;
	private final StandardArrayAdapter linkedAdapter;
	// 每一行：分组标题为String，联系人为它在linkedAdapter中的位置
	private final List<Object> rows = new ArrayList<Object>();

	public SectionListAdapter(LayoutInflater inflater, StandardArrayAdapter linkedAdapter,
			PinnedHeaderListView listView) {
		this.inflater = inflater;
		this.linkedAdapter = linkedAdapter;
		String last = null;
		for (int i = 0; i < linkedAdapter.getCount(); i++) {
			String section = linkedAdapter.getItem(i).section;
			if (!section.equals(last)) {
				rows.add(section);
				last = section;
			}
			rows.add(i);
		}
	}

	public boolean isSection(int position) {
		return position >= 0 && position < rows.size() && rows.get(position) instanceof String;
	}

	/**
	 * position所在的分组，列表为空时为null
	 */
	public String getSectionAt(int position) {
		if (position < 0 || position >= rows.size()) {
			return null;
		}
		Object row = rows.get(position);
		return row instanceof String ? (String) row : linkedAdapter.getItem((Integer) row).section;
	}

	public void bindSection(View view, String section) {
		((TextView) view.findViewById(R.id.cx_section_text_view)).setText(section);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		Object row = rows.get(position);
		return row instanceof String ? row : linkedAdapter.getItem((Integer) row);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSection(position) ? TYPE_SECTION : TYPE_ITEM;
	}

	// 分组标题行不能点击
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isSection(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		if (row instanceof String) {
			View view = convertView != null ? convertView
					: inflater.inflate(R.layout.vcall_contact_list_section, parent, false);
			bindSection(view, (String) row);
			return view;
		}
		return linkedAdapter.getView((Integer) row, convertView, parent);
	}
}
