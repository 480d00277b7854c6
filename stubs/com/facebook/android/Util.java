/*
 * Stand-in for the Facebook Android SDK's Util: only parseJson, which reads a server answer.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	/**
	 * Parses an answer as a JSON object; an answer carrying an "error" object becomes a
	 * FacebookError with its message.
	 */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		// Only an "error" object is checked here; the SDK also maps "true", "false" and error_code
		// answers.
		if (json.has("error")) {
			JSONObject error = json.getJSONObject("error");
			throw new FacebookError(error.getString("message"));
		}
		return json;
	}
}
