/*
 * Plain holder whose fields are package-visible and not final, so code in the same package can
 * read or change them directly.
 */
package cn.solbenix.hk.activity.account;

/**
 * One relationship page of the bind screen: its title, its picture and its default name.
 */
class PageItem {
	String title;
	int iconRes;
	String defaultName;

	PageItem(String title, int iconRes, String defaultName) {
		this.title = title;
		this.iconRes = iconRes;
		this.defaultName = defaultName;
	}
}
