package com.jalbenix.vcall.bean;

import java.util.Comparator;
import java.util.List;

//本地联系人或通话记录
public class LocalContact {
	public String name;
	// 分组字母，"#"表示不是字母
	public String sortKey;
	public String pinyin;
	public List<String> phoneGroup;
	public List<String> emailGroup;
	// 通话类型图标，0表示没有
	public int callTypeImgId;
	public String callTime;

	public List<String> getPhoneGroup() {
		return phoneGroup;
	}

	/**
	 * 按分组字母排序，"#"排在最后；同组按拼音排序
	 */
	public static class LocalContactComparator implements Comparator<LocalContact> {
		@Override
		public int compare(LocalContact a, LocalContact b) {
			int c = key(a.sortKey).compareTo(key(b.sortKey));
			if (c != 0) {
				return c;
			}
			return String.valueOf(a.pinyin).compareTo(String.valueOf(b.pinyin));
		}

		private static String key(String sortKey) {
			return sortKey == null || "#".equals(sortKey) ? "\uffff" : sortKey;
		}
	}
}
