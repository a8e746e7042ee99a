package com.jalbenix.vcall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalbenix.vcall.bean.TicketBean;
import com.valnebex.vcall2017.R;

import java.util.List;

/**
 * 话单列表，每条通话一行
 */
public class TicketAdapter extends ArrayAdapter<TicketBean> {
	private final int layout;

	public TicketAdapter(Context context, int layout, List<TicketBean> list) {
		super(context, layout, list);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		TicketBean bean = getItem(position);
		((TextView) view.findViewById(R.id.ticket_item_callee)).setText("被叫：" + bean.getCalleee164());
		((TextView) view.findViewById(R.id.ticket_item_detail)).setText(bean.getStarttime() + " 至 "
				+ bean.getEndtime() + "  时长" + bean.getFeetime() + "秒  费用" + bean.getFee() + "元");
		return view;
	}
}
