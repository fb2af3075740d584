package com.testin.agent.protocol;

import org.json.JSONObject;

/**
 * Stand-in for the Testin crash reporter SDK (com.testin.agent.protocol): one entry of a report
 * batch, {"type": ..., "data": ...}.
 */
public class Payload {
	private String type;
	private Object data;

	public void setType(String type) {
		this.type = type;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			json.put("data", data);
		} catch (Exception e) {
		}
		return json;
	}
}
