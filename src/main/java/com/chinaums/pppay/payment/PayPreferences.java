/*
 * Persists payment settings in the default SharedPreferences under fixed keys, with every accessor
 * holding one static lock. Service state, view state, POS info and the coupon hex number are also
 * cached in static fields. A getter reads preferences only while its cache holds the sentinel (-1
 * or null), and each setter commits to disk before it updates the cache. Amounts and bind-card
 * info are stored through Platform.encrypt/decrypt, and card and coupon JSON through PayCodec, so
 * each save method must be paired with its matching get method.
 */
package com.chinaums.pppay.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.chinaums.pppay.keys.Keys;
import com.chinaums.pppay.keys.PayCodec;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.util.Platform;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayPreferences {
	/**
	 * The single monitor for every accessor, including the caches below.
	 */
	private static final Object lock = new Object();
	/**
	 * -1 means not yet loaded; if -1 were ever stored, it would be reread from preferences on
	 * every call.
	 */
	private static int serviceState = -1;
	private static int pospassportViewState = -1;
	private static String posInfo = null;
	private static String couponHexNo = null;

	/**
	 * A missing key or malformed JSON is caught and makes the result null, never a partly filled
	 * PosInfo. The input is the text that setPosInfo stored.
	 */
	public static PosInfo parsePosInfo(String posInfo) {
		PosInfo pos = null;
		try {
			pos = new PosInfo();
			JSONObject obj = new JSONObject(posInfo);
			pos.payAmount = obj.getString("payAmount");
			pos.posCurrentTime = obj.getString("posCurrentTime");
			pos.securityModuleNum = obj.getString("securityModuleNum");
			pos.posVersionNum = obj.getString("posVersionNum");
		} catch (Exception e) {
			pos = null;
		}
		return pos;
	}

	public static int getServiceState(Context context) {
		synchronized (lock) {
			if (serviceState == -1) {
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(context);
				// Defaults to 1 when nothing has been saved.
				serviceState = pref.getInt("service_state", 1);
			}
			return serviceState;
		}
	}

	public static void setServiceState(Context context, int state) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			// commit() writes synchronously, so the cache is updated only after the write returns.
			pref.edit().putInt("service_state", state).commit();
			serviceState = state;
		}
	}

	public static int getPospassportViewState(Context context) {
		synchronized (lock) {
			if (pospassportViewState == -1) {
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(context);
				// Defaults to 16; PayDataBuilder reuses a stored pay code only when this value
				// equals 0x13.
				pospassportViewState = pref.getInt("pospassport_view_state", 16);
			}
			return pospassportViewState;
		}
	}

	public static void setPospassportViewState(Context context, int state) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			pref.edit().putInt("pospassport_view_state", state).commit();
			pospassportViewState = state;
		}
	}

	public static String getBindcardInfo(Context context) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			return Platform.decrypt(pref.getString("all_user_bindcard_info", ""));
		}
	}

	public static void saveBindcardInfo(Context context, String Info) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			pref.edit()
					.putString("all_user_bindcard_info", Platform.encrypt(Info))
					.commit();
		}
	}

	public static String getPasswordLessAmt(Context context) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			// The default "0" is passed through Platform.decrypt in the same way as a stored
			// value.
			return Platform.decrypt(pref.getString("passwordLessAmt", "0"));
		}
	}

	public static void savePasswordLessAmt(Context context, String Amt) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			pref.edit().putString("passwordLessAmt", Platform.encrypt(Amt)).commit();
		}
	}

	public static String getWithoutPinAmt(Context context) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			return Platform.decrypt(pref.getString("withoutPinAmt", ""));
		}
	}

	public static void saveWithoutPinAmt(Context context, String Amt) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			pref.edit().putString("withoutPinAmt", Platform.encrypt(Amt)).commit();
		}
	}

	/**
	 * Returns "" when nothing is stored or the JSON text lacks "seed". Otherwise it returns the
	 * same JSON with the seed replaced by Platform.decrypt of the stored seed, so the seed stays
	 * encrypted inside the PayCodec-encoded text.
	 */
	public static String getDefaultPaycardInfo(Context context) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			String info = "";

			try {
				info = pref.getString("default_user_paycard_info", "");
				// The decoded bytes become text using the charset named by Keys.secretString.
				info = new String(PayCodec.decode(info), Keys.secretString);
				JSONObject obj = null;
				obj = new JSONObject(info);
				// This is a substring test over the whole text, not a key lookup.
				if (TextUtils.isEmpty(info) || !info.contains("seed"))
					info = "";
				else {
					obj.put("seed",
							Platform.decrypt(obj.getString("seed")));
					info = obj.toString();
				}
			} catch (UnsupportedEncodingException e) {
			} catch (JSONException e) {
			}

			return info;
		}
	}

	/**
	 * Stores paycardInfo.getBytes(), in the platform default charset, through PayCodec.encode; a
	 * null argument throws before anything is written.
	 */
	public static void savePaycardInfo(Context context, String paycardInfo) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			pref.edit()
					.putString("default_user_paycard_info",
							PayCodec.encode(paycardInfo.getBytes()))
					.commit();
		}
	}

	/**
	 * Uses the same decode and seed handling as getDefaultPaycardInfo, under the
	 * "select_parkcard_pay_info" key.
	 */
	public static String getParkcardPayInfo(Context context) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			String info = "";

			try {
				info = pref.getString("select_parkcard_pay_info", "");
				info = new String(PayCodec.decode(info), Keys.secretString);
				JSONObject obj = null;
				obj = new JSONObject(info);
				if (TextUtils.isEmpty(info) || !info.contains("seed"))
					info = "";
				else {
					obj.put("seed",
							Platform.decrypt(obj.getString("seed")));
					info = obj.toString();
				}
			} catch (UnsupportedEncodingException e) {
			} catch (JSONException e) {
			}

			return info;
		}
	}

	public static void saveParkcardPayInfo(Context context,
			String parkcardPayInfo) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			pref.edit()
					.putString("select_parkcard_pay_info",
							PayCodec.encode(parkcardPayInfo.getBytes()))
					.commit();
		}
	}

	/**
	 * Returns "" unless the decoded JSON text contains couponHexNo. Otherwise it makes sure a
	 * couponNo entry exists, set to "" when absent, and returns the JSON again.
	 */
	public static String getCouponInfo(Context context) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			String info = "";

			try {
				info = pref.getString("select_coupon_info", "");
				info = new String(PayCodec.decode(info), Keys.secretString);
				JSONObject obj = new JSONObject(info);
				if (TextUtils.isEmpty(info) || !info.contains("couponHexNo")) {
					info = "";
				} else {
					obj.put("couponNo", obj.optString("couponNo", ""));
					obj.put("couponHexNo", obj.getString("couponHexNo"));
					info = obj.toString();
				}
			} catch (UnsupportedEncodingException e) {
			} catch (JSONException e) {
			}

			return info;
		}
	}

	public static void saveCouponInfo(Context context, String couponInfo) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			pref.edit()
					.putString("select_coupon_info",
							PayCodec.encode(couponInfo.getBytes()))
					.commit();
		}
	}

	/**
	 * Stores the raw JSON text that parsePosInfo later reads. The parameter shadows the cache
	 * field, which is why the assignment names the class.
	 */
	public static void setPosInfo(Context context, String posInfo) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			pref.edit().putString("pos_info", posInfo).commit();
			PayPreferences.posInfo = posInfo;
		}
	}

	/**
	 * The first call loads "" if nothing is stored. After that the cache is no longer null, so
	 * preferences are not read again until setPosInfo replaces it.
	 */
	public static String getPosInfo(Context context) {
		synchronized (lock) {
			if (posInfo == null) {
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(context);
				posInfo = pref.getString("pos_info", "");
			}
		}
		return posInfo;
	}

	public static void setCouponHexNo(Context context, String hexNo) {
		synchronized (lock) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			pref.edit().putString("coupon_hex_no", hexNo).commit();
			couponHexNo = hexNo;
		}
	}

	/**
	 * Uses the same lazy load as getPosInfo, defaulting to "".
	 */
	public static String getCouponHexNo(Context context) {
		synchronized (lock) {
			if (couponHexNo == null) {
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(context);
				couponHexNo = pref.getString("coupon_hex_no", "");
			}
		}
		return couponHexNo;
	}
}
