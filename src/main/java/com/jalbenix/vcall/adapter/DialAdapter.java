package com.jalbenix.vcall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenix.vcall.bean.LocalContact;
import com.valnebex.vcall2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号页的列表。mode 1：通话记录（类型图标和日期），mode 0：联系人
 */
public class DialAdapter extends BaseAdapter implements Filterable {
	private final Context context;
	private final int mode;
	private List<LocalContact> all = new ArrayList<LocalContact>();
	private List<LocalContact> shown = all;

	public DialAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	public void assignment(List<LocalContact> list) {
		all = new ArrayList<LocalContact>(list);
		shown = all;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.vcall_dial_list_item, parent, false);
		LocalContact contact = shown.get(position);
		((TextView) view.findViewById(R.id.dial_item_name)).setText(contact.name);
		((TextView) view.findViewById(R.id.dial_item_number))
				.setText(contact.phoneGroup.isEmpty() ? "" : contact.phoneGroup.get(0));
		ImageView type = (ImageView) view.findViewById(R.id.dial_item_type);
		TextView time = (TextView) view.findViewById(R.id.dial_item_time);
		boolean callLog = mode == 1 && contact.callTypeImgId != 0;
		type.setVisibility(callLog ? View.VISIBLE : View.GONE);
		if (callLog) {
			type.setImageResource(contact.callTypeImgId);
		}
		time.setText(mode == 1 && contact.callTime != null ? contact.callTime : "");
		return view;
	}

	/**
	 * 按号码、姓名或拼音包含输入的文字过滤
	 */
	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String key = constraint.toString().toUpperCase();
				List<LocalContact> result = new ArrayList<LocalContact>();
				for (LocalContact contact : all) {
					if (matches(contact, key)) {
						result.add(contact);
					}
				}
				FilterResults results = new FilterResults();
				results.values = result;
				results.count = result.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				shown = (List<LocalContact>) results.values;
				notifyDataSetChanged();
			}
		};
	}

	private static boolean matches(LocalContact contact, String key) {
		if (contact.name != null && contact.name.toUpperCase().contains(key)
				|| contact.pinyin != null && contact.pinyin.toUpperCase().contains(key)) {
			return true;
		}
		for (String phone : contact.phoneGroup) {
			if (phone.contains(key)) {
				return true;
			}
		}
		return false;
	}
}
