package com.galbetra.app.bus.net.connection.galbetraApi;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.net.dataParser.BaseParser;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the old-style API calls. A subclass appends its path and query to url, fetches it with
 * getWebContent and hands the reply ({success, message, result}) to a parser; getSuccess and
 * getInfo then report the reply's success and message, getData its result.
 */
public abstract class BaseNetwork {

	private static final String TAG = "BaseNetwork";

	/** Base address of the old start/notice/feedback API; subclasses append "Xxx.ashx?...". */
	public static final String BASE_URL = "http://start-api.example/api/";

	protected static final String params_MID = "mid=";
	protected static final String params_APP = "app=";
	protected static final String params_VER = "ver=";
	protected static final String params_APIVER = "apiver=";
	protected static final String params_PNO = "pno=";
	protected static final String params_CITYMD5 = "citymd5=";
	protected static final String params_Area = "area=";
	protected static final String params_Noticeid = "noticeid=";
	protected static final String params_Sign = "sign=";

	protected Context context;
	protected String url = BASE_URL;
	protected BaseParser parser;
	protected boolean showToast;

	/** The user id the first start handed out. */
	protected String MID;
	protected String APP = "doudou";
	protected String VER;
	/** The SIM serial the first start sent as Pno. */
	protected String PNO;
	/** The md5 of the city list the app holds, so the server sends the list only when it changed. */
	protected String CITY_MD5;
	/** The newest notice the app has, so the server sends only newer ones. */
	protected int Noticeid;

	public BaseNetwork(Context context, boolean showToast) {
		this.context = context;
		this.showToast = showToast;
		MID = SharedPreUtil.getStringValue(context, "sha_mid", "");
		VER = SharedPreUtil.getStringValue(context, "sha_version_name", "0");
		PNO = SharedPreUtil.getStringValue(context, "sha_sim", "");
		CITY_MD5 = SharedPreUtil.getStringValue(context, "sha_md5", "");
		Noticeid = Math.max(0, SharedPreUtil.getIntValue(context, "latest_noticeid", 0));
	}

	/**
	 * GETs url and returns the whole reply as a UTF-8 stream (encoding is the charset the reply is
	 * written in), or null when the request fails or the status is not 200.
	 */
	protected InputStream getWebContent(String encoding) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "HTTP " + conn.getResponseCode() + " " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] body = out.toByteArray();
			if (!"UTF-8".equalsIgnoreCase(encoding)) {
				body = new String(body, encoding).getBytes("UTF-8");
			}
			return new ByteArrayInputStream(body);
		} catch (Exception e) {
			Log.w(TAG, "request failed: " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** The reply's success (1 = ok), 0 when there was no reply. */
	public int getSuccess() {
		return parser != null ? parser.getSuccess() : 0;
	}

	/** The reply's message, null when there was no reply. */
	public String getInfo() {
		return parser != null ? parser.getMessage() : null;
	}

	public abstract Object getData();

	/**
	 * Parses the reply's "result" into the given type with Gson; null when it is missing.
	 */
	protected static class ResultParser extends BaseParser {
		private Type type;

		public ResultParser(Context context, InputStream inputStream, boolean showToast, Type type) {
			super(context, inputStream, showToast);
			this.type = type;
		}

		@Override
		protected Object parseData() {
			try {
				Object result = new JSONObject(data).opt(RESULT);
				if (result == null || result == JSONObject.NULL) {
					return null;
				}
				return new Gson().fromJson(result.toString(), type);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}
