/*
 * Decodes an incoming SMS broadcast into SmsMessage objects and passes the body of each message
 * that contains both "登录" and "咕咕" to a single listener. onReceive calls getSmsMessage, which
 * decodes each PDU with the public SmsMessage.createFromPdu or, depending on the intent's "from"
 * extra, with reflective calls into the GSM or CDMA internal classes through createFromPdu. On any
 * exception or error it throws away what it has and decodes again with getSmsMessageByReflect. The
 * listener sits in a static field, so every receiver instance shares it, and it must be set
 * through setOnReceivedMessageListener before a matching message arrives.
 */
package com.valmezo.nncc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.valmezo.nncc.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SMSBroadcastReceiver extends BroadcastReceiver {
	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Static, so a listener set on one instance also serves the instances the system creates for
	 * later broadcasts; it stays referenced until it is replaced.
	 */
	private static MessageListener mMessageListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the SMS_RECEIVED action is handled; any other action is ignored.
		if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
			SmsMessage[] messages = getSmsMessage(intent);
			// Array slots stay null for PDUs that no decoder could turn into a message, hence the
			// null check below.
			for (SmsMessage message : messages) {
				if (message == null) {
					continue;
				}
				String content = message.getDisplayMessageBody();// 获取短信的内容
				LogUtils.d("验证码", "收到短信");
				// Only a body holding both keywords reaches the listener, and only when one is
				// set; every other message is just logged.
				if (content != null && content.contains("登录")&& content.contains("咕咕") && mMessageListener != null) {
					mMessageListener.onReceived(content);
				}
			}
		}
	}

	/**
	 * 从intent中获取短信的封装的对象
	 * 
	 * @param intent
	 * @return
	 */
	public static SmsMessage[] getSmsMessage(Intent intent) {
		// Stays null when the "pdus" extra is missing or empty, so callers get null rather than an
		// empty array.
		SmsMessage[] msgs = null;
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		if (pdus != null) {
			int nPduLength = pdus.length;
			if (nPduLength > 0) {
				msgs = new SmsMessage[nPduLength];
				for (int i = 0; i < nPduLength; i++) {
					try {
						SmsMessage smsMessage = null;
						// The "from" extra picks the decoder: "GSM" uses the GSM internal class,
						// "CDMA" uses the CDMA one, and any other value, or no value, uses the
						// public createFromPdu.
						if ("GSM".equals(intent.getStringExtra("from"))) {
							smsMessage = createFromPduGsm((byte[]) pdus[i]);
						}
						else if ("CDMA".equals(intent.getStringExtra("from"))) {
							smsMessage = createFromPduCdma((byte[]) pdus[i]);
						}
						else {
							smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
						}
						// If the chosen decoder returned null, the GSM and then the CDMA
						// reflective decoders are tried, so a slot stays null only when every
						// attempt returned null.
						if (smsMessage == null) {
							smsMessage = createFromPduGsm((byte[]) pdus[i]);
							if (smsMessage == null) {
								smsMessage = createFromPduCdma((byte[]) pdus[i]);
							}
						}

						if (smsMessage != null) {
							msgs[i] = smsMessage;
						}
					}
					catch (Exception e) {
						// Any exception, including the checked reflective ones, drops the partial
						// result and decodes all PDUs again from the first one; break ends this
						// loop because msgs has been replaced.
						e.printStackTrace();
						msgs = getSmsMessageByReflect(intent);
						break;
					}
					catch (Error error) {
						// Error is caught on its own because catch Exception does not cover errors
						// such as NoSuchMethodError or linkage errors; the same fallback follows.
						error.printStackTrace();
						msgs = getSmsMessageByReflect(intent);
						break;
					}
				}
			}
		}
		return msgs;
	}

	/**
	 * 反射获取Smsg
	 * 
	 * @param intent
	 * @return
	 */
	private static SmsMessage[] getSmsMessageByReflect(Intent intent) {
		// Same shape as getSmsMessage, but each PDU goes only through the GSM reflective decoder
		// and then the CDMA one.
		SmsMessage[] msgs = null;
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		if (pdus != null) {
			int nPduLength = pdus.length;
			if (nPduLength > 0) {
				msgs = new SmsMessage[nPduLength];
				for (int i = 0; i < nPduLength; i++) {
					try {
						SmsMessage smsMessage = createFromPduGsm((byte[]) pdus[i]);
						if (smsMessage == null) {
							smsMessage = createFromPduCdma((byte[]) pdus[i]);
						}

						if (smsMessage != null) {
							msgs[i] = smsMessage;
						}
					}
					catch (SecurityException e) {
						// Each listed failure stops the loop, so the returned array holds the
						// messages decoded before the failure and null in every later slot.
						e.printStackTrace();
						break;
					}
					catch (IllegalArgumentException e) {
						e.printStackTrace();
						break;
					}
					catch (ClassNotFoundException e) {
						e.printStackTrace();
						break;
					}
					catch (NoSuchMethodException e) {
						e.printStackTrace();
						break;
					}
					catch (IllegalAccessException e) {
						e.printStackTrace();
						break;
					}
					catch (InvocationTargetException e) {
						e.printStackTrace();
						break;
					}
					catch (InstantiationException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}
		return msgs;
	}

	/**
	 * 反射调SmsMesssage 的createFromPdu()方法 GSM
	 * 
	 * @param pdu
	 * @return
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws InstantiationException
	 */
	private static SmsMessage createFromPduGsm(byte[] pdu) throws SecurityException, IllegalArgumentException,
		ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
		InstantiationException {
		return createFromPdu(pdu, "com.android.internal.telephony.gsm.SmsMessage");
	}

	/**
	 * 反射调SmsMesssage 的createFromPdu()方法 CDMA
	 * 
	 * @param pdu
	 * @return
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws InstantiationException
	 */
	private static SmsMessage createFromPduCdma(byte[] pdu) throws SecurityException, IllegalArgumentException,
		ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
		InstantiationException {
		return createFromPdu(pdu, "com.android.internal.telephony.cdma.SmsMessage");
	}

	/**
	 * 反射调SmsMesssage 的createFromPdu()方法
	 * 
	 * @param pdu
	 * @param className
	 *            GSM/CDMA SmsMessage
	 * @return
	 * @throws ClassNotFoundException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws InstantiationException
	 */
	private static SmsMessage createFromPdu(byte[] pdu, String className) throws ClassNotFoundException,
		SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
		InvocationTargetException, InstantiationException {
		SmsMessage smsMessage = null;
		// Loads the named internal class, looks up its public createFromPdu(byte[]) and calls it
		// on an instance from newInstance, which needs an accessible no-argument constructor;
		// invoke ignores that instance if the method is static.
		Class<?> clazz = Class.forName(className);
		Method method = clazz.getMethod("createFromPdu", byte[].class);
		Object objSubClass = clazz.newInstance();
		objSubClass = method.invoke(objSubClass, pdu);
		if (objSubClass != null) {
			// The decoded internal object is wrapped in a public SmsMessage through its non-public
			// constructor that takes SmsMessageBase; setAccessible lifts the access check. A null
			// decode result returns null, which callers read as "try the next decoder".
			Class<?> smsMsgClass = Class.forName("com.android.internal.telephony.SmsMessageBase");
			Constructor<?> smsMessageCons = SmsMessage.class.getDeclaredConstructor(smsMsgClass);
			smsMessageCons.setAccessible(true);
			smsMessage = (SmsMessage) smsMessageCons.newInstance(objSubClass);
		}
		return smsMessage;

	}

	/**
	 * Writes the shared static field, so it replaces the listener for every instance.
	 */
	public void setOnReceivedMessageListener(MessageListener messageListener) {
		mMessageListener = messageListener;
	}

	public interface MessageListener {
		public void onReceived(String message);
	}

}
