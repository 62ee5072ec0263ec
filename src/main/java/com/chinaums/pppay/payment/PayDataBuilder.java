/*
 * Builds a payment code string from a PosInfo and a DefaultPayInfo. buildPayMessage either reuses
 * a stored pay code value or derives a new one. To derive one, buildPayData joins the seed, the
 * POS amount, module and version numbers, the account fields and the device code, and passes that
 * text with the current Unix second to MposLib.a. When debugMode is set, fixed test strings
 * replace the account data. The static debugMode and keyIndex fields are read by both methods, so
 * they must be set before any call. CardService.serviceMode decides whether the result is wrapped
 * by PayCodeEncoder or joined by hand.
 */
package com.chinaums.pppay.payment;

import android.content.Context;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.util.PadUtils;
import com.chinaums.pppay.util.PayCodeEncoder;
import com.chinaums.pppay.util.Platform;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class PayDataBuilder {

	/**
	 * The result is "11" followed by the output of MposLib.a. When tagEnabled is false, that text
	 * also goes through PadUtils.pad(..., 15, 1, ' '). If MposLib.a throws, the trace is printed
	 * and the result is just the "11" prefix, padded in the same way.
	 */
	private static String buildPayData(Context context, PosInfo pos,
			DefaultPayInfo defaultPayInfo, Boolean tagEnabled) {
		String amount = PadUtils
				.pad(pos.payAmount, 10);
		String moduleNum = PadUtils
				.pad(pos.securityModuleNum, 16);
		String versionNum = PadUtils
				.pad(pos.posVersionNum, 8);
		String encryptKey = "";
		
		// In debug mode only keyIndex 0, 1 or 2 sets a key; any other index leaves encryptKey
		// empty.
		if (debugMode) {
			if (keyIndex == 0) {
				encryptKey = "YOUR_TEST_SEED_0" + amount
						+ moduleNum + versionNum
						+ "000020009601101000000004435000359786053742145460011710308507FF";
			} else if (keyIndex == 1) {
				encryptKey = "YOUR_TEST_SEED_1" + amount
						+ moduleNum + versionNum
						+ "000070001422101000000002705800359786053742145460011710308507FF";
			} else if (keyIndex == 2) {
				encryptKey = "YOUR_TEST_SEED_2" + amount
						+ moduleNum + versionNum
						+ "000070001422101000000002705800359786053742145460011710308507FF";
			}
		} else {
			encryptKey = defaultPayInfo.seed + amount + moduleNum + versionNum
					+ defaultPayInfo.usrsysid + defaultPayInfo.accountNo + Platform.getDeviceCode(context)+ "FF";
		}
		// Whole seconds, truncated by integer division; for example 1700000000123 ms gives
		// 1700000000.
		long time = System.currentTimeMillis() / 1000;
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		formatter.format(new Date(time * 1000));

		String encrypedPayData = "";
		try {
			encrypedPayData = MposLib.a(encryptKey,
					time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		encrypedPayData = "11" + encrypedPayData;

		if (!tagEnabled) {
			encrypedPayData = PadUtils.pad(encrypedPayData,
					15, 1, ' ');
		}
		return encrypedPayData;
	}
	
	public static String buildPayMessage(PosInfo pos,
			DefaultPayInfo defaultPayInfo, Context context) {
		String payCode = null;
		if (CardService.serviceMode == 0) {
			int state = PayPreferences.getPospassportViewState(context);
			// View state 0x13 (19) together with a stored payCodeValue takes priority over
			// deriving a code; the stored value is prefixed with "00".
			if (!Platform.isEmpty(DisplayViewPayActivity.payCodeValue) && state == 0x13) {
				payCode = PayCodeEncoder.encode("1", "00" + DisplayViewPayActivity.payCodeValue, true, "",
						"");
			} else if (!Platform.isEmpty(defaultPayInfo.seed)
					&& !Platform.isEmpty(pos.securityModuleNum)
					&& !Platform.isEmpty(pos.posVersionNum)
					&& !Platform.isEmpty(defaultPayInfo.usrsysid)
					&& !Platform.isEmpty(defaultPayInfo.obfuscatedId)) {
				payCode = PayCodeEncoder.encode("1",
						PayDataBuilder.buildPayData(context, pos, defaultPayInfo,
								true), false, defaultPayInfo.usrsysid,
						defaultPayInfo.obfuscatedId);
			}
		} else {
			int state = PayPreferences.getPospassportViewState(context);
			if (!Platform.isEmpty(DisplayViewPayActivity.payCodeValue) && state == 0x13) {
				payCode = "1"
						+ PadUtils.pad("00"
								+ DisplayViewPayActivity.payCodeValue, 15, 1, ' ');
			} else if (!Platform.isEmpty(defaultPayInfo.seed)
					&& !Platform.isEmpty(pos.securityModuleNum)
					&& !Platform.isEmpty(pos.posVersionNum)
					&& !Platform.isEmpty(defaultPayInfo.usrsysid)
					&& !Platform.isEmpty(defaultPayInfo.obfuscatedId)) {
				// tagEnabled is false, so the derived data is padded with PadUtils.pad(..., 15, 1,
				// ' '), the same padding the stored-value branch above uses.
				String payCodeInfo = PayDataBuilder.buildPayData(context, pos, defaultPayInfo,
						false);
				payCode = "";
				// In debug mode a keyIndex outside 0 to 2 returns "" rather than null.
				if (debugMode) {
					if (keyIndex == 0) {
						payCode = "1"
								+ payCodeInfo
								+ "000020009601"
								+ "y"
								+ "1"
								+ "8"
								+ "E";
					} else if (keyIndex == 1) {
						payCode = "1"
								+ payCodeInfo
								+ "000070001422"
								+ "QSs"
								+ "+";
					} else if (keyIndex == 2) {
						payCode = "1"
								+ payCodeInfo
								+ "000070001422"
								+ "IXs"
								+ "g";
					}
				} else {
					payCode = "1" + payCodeInfo + defaultPayInfo.usrsysid
							+ defaultPayInfo.obfuscatedId;
				}
			}
		}
		return payCode;
	}

	/**
	 * While true, buildPayData ignores seed, usrsysid, accountNo and the device code.
	 * buildPayMessage still requires those fields to be non-empty before it gets there.
	 */
	public static boolean debugMode = false;
	/**
	 * Picks one of the three fixed test inputs (0 to 2), and only while debugMode is true.
	 */
	public static int keyIndex = 0;
}
