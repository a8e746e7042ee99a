package com.jalbenix.vcall.custom;

/**
 * 分组列表的一项：数据与它所在的分组
 */
public class SectionListItem {
	public Object item;
	public String section;

	public SectionListItem(Object item, String section) {
		this.item = item;
		this.section = section;
	}
}
