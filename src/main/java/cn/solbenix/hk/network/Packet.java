/*
 * Carries one message as JSON text and a byte array, filled by OutgoingRequest.toPacket and read
 * by ResultEntity.fromPacket.
 */
package cn.solbenix.hk.network;

public  class Packet  {
	private byte[] data;
	private String json;

	public void setJson(String json) {
		this.json = json;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public String getJson() {
		return json;
	}

	

	
}
