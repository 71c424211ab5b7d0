/*
 * Pairs a relation name with the picture id that is sent as picID when a contact is added.
 */
package cn.solbenix.hk.activity;

class ContactPicItem {
	public String name;
	public String picId;

	public ContactPicItem(String name, String picId) {
		this.name = name;
		this.picId = picId;
	}
}
