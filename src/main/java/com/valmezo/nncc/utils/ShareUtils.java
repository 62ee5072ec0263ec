/*
 * Shares a fixed-template message to social platforms, using static state that init must fill
 * first. showShare builds a OnekeyShare menu with a custom Weibo entry, plus either a QR-code
 * entry or hidden QQ and ShortMessage platforms, and a callback that rewrites the text per
 * platform. The Weibo entry downloads the image on a new thread into the shared bitmap field and
 * then calls sendMessage. sendMessage sends through the Weibo client when it is installed, or
 * otherwise through SinaWeiboAPI with a stored or freshly authorized token. Successful web posts
 * broadcast ScanInfoActivity.SHARE_SUCCESS.
 */
package com.valmezo.nncc.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.ScanInfoActivity;
import com.valmezo.nncc.onekeyshare.OnekeyShare;
import com.valmezo.nncc.onekeyshare.ShareContentCustomizeCallback;
import com.google.zxing.WriterException;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareUtils {

	/**
	 * These fields are set only by init and read by the other methods, so init must run before
	 * showShare, and each init call replaces the previous share.
	 */
	private static Activity mContext;
	private static String shareTile;
	private static String shareIntro;
	private static String shareDetail;
	private static String shareImagePath;
	private static String shareUrl;
	private static int shareType;
	private static String shareEntName;

	/** 微博分享接口实例 */
	private static IWeiboShareAPI mWeiboShareAPI = null;

	private static final String TAG = "ShareUtils";

	/** 微博 Web 授权类，提供登陆等功能 */
	private static AuthInfo mAuthInfo;

	/** 注意：SsoHandler 仅当 SDK 支持 SSO 时有效 */
	private static SsoHandler mSsoHandler;

	/** 认证后的信息，如 AccessToken */
	private static Oauth2AccessToken mAccessToken;

	/** 用于发布带图片微博的接口 */
	private static SinaWeiboAPI mSinaWeiboApi;

	/**
	 * Written by returnBitMap and read by getImageObj, so the download must finish before an image
	 * message is built.
	 */
	private static Bitmap bitmap = null;

	/**
	 * Set to "1" when the Weibo entry is clicked and to "2" for Wechat, QQ or WechatMoments.
	 */
	public static String mediaType;

	public static void init(Activity context, String intro, String name,
			String detail, String imagePath, String url, int type,
			IWeiboShareAPI weiboShareAPI) {
		mContext = context;
		// The title is name between two fixed characters followed by intro; the default menu text
		// and the AuthListener post use it, while the other texts use intro alone.
		shareTile = "\u3010" + name + "\u3011" + intro;
		shareIntro = intro;
		shareDetail = detail;
		shareImagePath = imagePath;
		shareUrl = url;
		shareType = type;
		shareEntName = name;
		mWeiboShareAPI = weiboShareAPI;
	}

	public static void showShare(boolean isThree) {
		OnekeyShare oks = new OnekeyShare();

		// 分享到新浪微博
		Bitmap weiboBitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.logo_sinaweibo);
		String sinaweiboName = mContext.getResources().getString(
				R.string.sinaweibo);
		// The click marks mediaType, then fetches the image and sends on a new thread, because
		// returnBitMap does network I/O, which Android rejects on the main thread; it asks for
		// text plus image.
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mediaType = "1";
				new Thread(new Runnable() {
					public void run() {
						bitmap = returnBitMap(shareImagePath);
						sendMessage(true, true, false, false, false, false);
					}
				}).start();
			}
		};

		oks.setCustomerLogo(weiboBitmap, weiboBitmap, sinaweiboName,
				onClickListener);

		// 弹出分享菜单不高于三个
		if (!isThree) {
			// 分享二维码
			Bitmap qrcodeBitmap = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.logo_qrcode);
			String qrcodeName = mContext.getResources()
					.getString(R.string.qrcode);
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showQRCode(mContext, shareUrl);
				}
			};

			oks.setCustomerLogo(qrcodeBitmap, qrcodeBitmap, qrcodeName,
					listener);
		} else {
			// With isThree the QR-code entry is skipped, and QQ and ShortMessage are hidden
			// instead.
			oks.addHiddenPlatform(QQ.NAME);
			oks.addHiddenPlatform(ShortMessage.NAME);
		}

		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(shareTile);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(shareUrl);
		// text是分享文本，所有平台都需要这个字段
		if (shareType == 1) {
			// shareType 1 picks the first fixed template and any other value the second; both
			// embed shareEntName, shareTile and shareUrl. WechatMoments keeps this default text,
			// because the callback below leaves it unchanged there.
			oks.setText("\u6211\u5728\u5495\u5495\u53d1\u73b0" + shareEntName + "\u7684\u4f18\u60e0\u5238\u5f88\u4e0d\u9519\uff0c" + shareTile
					+ "\uff0c\u4f60\u4e5f\u6765\u770b\u770b\u5427~\u8be6\u60c5\u70b9\u51fb " + shareUrl);
		} else {
			oks.setText("\u6211\u5df2\u6210\u529f\u9886\u53d6" + shareEntName + "\u7684\u4e00\u5f20\u4f18\u60e0\u5238\uff0c" + shareTile
					+ "\uff0c\u4f60\u4e5f\u5feb\u6765\u8bd5\u8bd5\u5427\uff0c\u8be6\u60c5\u70b9\u51fb " + shareUrl);
		}

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// Wechat and QQ get shareDetail as their text; every platform other than these and
				// WechatMoments gets the template rebuilt with shareIntro instead of shareTile.
				if ("Wechat".equals(platform.getName())
						|| "QQ".equals(platform.getName())) {
					paramsToShare.setText(shareDetail);
					mediaType = "2";
				} else if ("WechatMoments".equals(platform.getName())) {
					mediaType = "2";
				} else {
					if (shareType == 1) {
						paramsToShare.setText("\u6211\u5728\u5495\u5495\u53d1\u73b0" + shareEntName
								+ "\u7684\u4f18\u60e0\u5238\u5f88\u4e0d\u9519\uff0c" + shareIntro + "\uff0c\u4f60\u4e5f\u6765\u770b\u770b\u5427~\u8be6\u60c5\u70b9\u51fb "
								+ shareUrl);
					} else {
						paramsToShare.setText("\u6211\u5df2\u6210\u529f\u9886\u53d6" + shareEntName
								+ "\u7684\u4e00\u5f20\u4f18\u60e0\u5238\uff0c" + shareIntro + "\uff0c\u4f60\u4e5f\u5feb\u6765\u8bd5\u8bd5\u5427\uff0c\u8be6\u60c5\u70b9\u51fb "
								+ shareUrl);
					}
				}
			}
		});

		// 图片地址中的反斜杠替换为斜杠
		if (shareImagePath != null) {
			// Skipped when shareImagePath is null, so the share then carries no image URL.
			oks.setImageUrl(shareImagePath.replace("\\", "/"));
		}

		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(shareUrl);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite("\u5495\u5495");
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("share-site.example");

		// 启动分享GUI
		oks.setSilent(false);
		oks.show(mContext);
	}

	/** 显示分享链接的二维码对话框 */
	private static void showQRCode(Context context, String param) {
		// Inflated with a null parent, then used as the whole window content below.
		LinearLayout installOpenDialog = (LinearLayout) LayoutInflater.from(
				context).inflate(R.layout.dialog_qrcode, null);
		ImageView qr_code = (ImageView) installOpenDialog
				.findViewById(R.id.qr_code_imageview);
		try {
			// DcodeUtils renders param as a 2D code bitmap; on WriterException the image view
			// stays empty, but the dialog still opens.
			qr_code.setImageBitmap(DcodeUtils.Create2DCode(param));
		} catch (WriterException e1) {
			e1.printStackTrace();
		}
		Dialog dialog = new AlertDialog.Builder(context, R.style.QNDialog)
				.create();
		dialog.show();
		// Set after show because AlertDialog builds its own content when first shown, which would
		// replace a view set earlier.
		dialog.getWindow().setContentView(installOpenDialog);
	}

	/**
	 * Without the Weibo client, it posts the text and image URL over the web API with a valid
	 * saved token, or starts SSO authorization whose AuthListener posts afterwards. With the
	 * client installed, it sends a request that the client app handles. The has* flags pass
	 * through to the request builders.
	 */
	private static void sendMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {
		// 判断是否安装客户端
		boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
		// 如果未安装微博客户端，则提示跳转到新浪sso授权
		if (!isInstalledWeibo) {
			// 读取微博数据
			mAccessToken = AccessTokenKeeper.readAccessToken(mContext);
			// A saved token that is missing or expired falls through to re-authorization.
			if (mAccessToken != null && mAccessToken.isSessionValid()) {
				mSinaWeiboApi = new SinaWeiboAPI(mContext, mAccessToken);

				String content = "";
				if (shareType == 1) {
					content = "\u6211\u5728\u5495\u5495\u53d1\u73b0" + shareEntName + "\u7684\u4f18\u60e0\u5238\u5f88\u4e0d\u9519\uff0c" + shareIntro + "\uff0c\u4f60\u4e5f\u6765\u770b\u770b\u5427~\u8be6\u60c5\u70b9\u51fb "
							+ shareUrl;
				} else {
					content = "\u6211\u5df2\u6210\u529f\u9886\u53d6" + shareEntName + "\u7684\u4e00\u5f20\u4f18\u60e0\u5238\uff0c" + shareIntro + "\uff0c\u4f60\u4e5f\u5feb\u6765\u8bd5\u8bd5\u5427\uff0c\u8be6\u60c5\u70b9\u51fb "
							+ shareUrl;
				}

				// This web path sends shareImagePath as a URL rather than the downloaded bitmap;
				// errors are ignored, and only success broadcasts SHARE_SUCCESS.
				mSinaWeiboApi.updateImgWithURL(content, shareImagePath,
						new RequestListener() {
							@Override
							public void onWeiboException(WeiboException arg0) {
							}

							@Override
							public void onComplete(String result) {
								mContext.sendBroadcast(new Intent(
										ScanInfoActivity.SHARE_SUCCESS));
							}
						});
			} else {
				// 当 Token 失效的时候，重新进行授权
				mAuthInfo = new AuthInfo(mContext, APP_KEY,
						REDIRECT_URL, SCOPE);
				mSsoHandler = new SsoHandler(mContext, mAuthInfo);
				mSsoHandler.authorize(new AuthListener());
			}
		} else {
			// 检查微博客户端支持的 API 版本：支持多条消息时可同时分享文字和图片，否则只能分享单条消息
			if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
				int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
				// Clients reporting API level 10351 or higher accept a multi message carrying text
				// and image together; older clients take a single object.
				if (supportApi >= 10351) {
					sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic,
							hasVideo, hasVoice);
				} else {
					sendSingleMessage(hasText, hasImage, hasWebpage, hasMusic,
							hasVideo);
				}
			} else {
				Toast.makeText(mContext, "\u5fae\u535a\u5ba2\u6237\u7aef\u4e0d\u652f\u6301", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 第三方向SDK发送微博请求时调用此方法，将请求参数封装成Request对象。微博终端会根据Request对象的类型决定响应动作
	 * 
	 * @param hasText
	 *            是否分享文本
	 * @param hasImage
	 *            是否分享图片
	 * @param hasWebpage
	 *            是否分享网页
	 * @param hasMusic
	 *            是否分享音乐
	 * @param hasVideo
	 *            是否分享视频
	 */
	private static void sendMultiMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// Each flag fills its own slot, so text and image travel together; the Weibo entry sets
		// both.
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}
		if (hasImage) {
			weiboMessage.imageObject = getImageObj();
		}
		// 用户可以分享其它媒体资源（网页、音乐、视频、声音中的一种）
		if (hasWebpage) {
			weiboMessage.mediaObject = getWebpageObj();
		}
		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(mContext, request);
	}

	/**
	 * 第三方向SDK发送微博请求时调用此方法，将请求参数封装成Request对象。微博终端会根据Request对象的类型决定响应动作
	 * 
	 * @param hasText
	 *            是否分享文本
	 * @param hasImage
	 *            是否分享图片
	 * @param hasWebpage
	 *            是否分享网页
	 * @param hasMusic
	 *            是否分享音乐
	 * @param hasVideo
	 *            是否分享视频
	 */
	private static void sendSingleMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo) {
		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		// A single message holds one mediaObject, so later flags overwrite earlier ones: webpage
		// beats image, which beats text. The Weibo entry's (true, true, ...) call therefore sends
		// only the image on older clients.
		if (hasText) {
			weiboMessage.mediaObject = getTextObj();
		}
		if (hasImage) {
			weiboMessage.mediaObject = getImageObj();
		}
		if (hasWebpage) {
			weiboMessage.mediaObject = getWebpageObj();
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		// 3. 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(mContext, request);
	}

	/** 创建文本消息对象。 @return 文本消息对象。 */
	private static TextObject getTextObj() {
		TextObject textObject = new TextObject();
		// Same two templates as showShare's default text, but built with shareIntro.
		if (shareType == 1) {
			textObject.text = "\u6211\u5728\u5495\u5495\u53d1\u73b0" + shareEntName + "\u7684\u4f18\u60e0\u5238\u5f88\u4e0d\u9519\uff0c" + shareIntro
					+ "\uff0c\u4f60\u4e5f\u6765\u770b\u770b\u5427~\u8be6\u60c5\u70b9\u51fb " + shareUrl;
		} else {
			textObject.text = "\u6211\u5df2\u6210\u529f\u9886\u53d6" + shareEntName + "\u7684\u4e00\u5f20\u4f18\u60e0\u5238\uff0c" + shareIntro
					+ "\uff0c\u4f60\u4e5f\u5feb\u6765\u8bd5\u8bd5\u5427\uff0c\u8be6\u60c5\u70b9\u51fb " + shareUrl;
		}
		return textObject;
	}

	/** 创建图片消息对象。 @return 图片消息对象。 */
	private static ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		// Uses whatever bitmap returnBitMap left, which is null when the download failed.
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	/** 创建多媒体（网页）消息对象。 @return 多媒体（网页）消息对象。 */
	private static WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		// generateGUID gives each webpage object a fresh identifier; actionUrl is the shared link.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.actionUrl = shareUrl;
		return mediaObject;
	}

	/**
	 * 授权回调
	 */
	static class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// Parses the token from the SSO result bundle; only a valid token is saved and used.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				// 保存 Token 到 SharedPreferences
				AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);

				mSinaWeiboApi = new SinaWeiboAPI(mContext, mAccessToken);

				// The content matches sendMessage's web post except that it embeds shareTile; the
				// result is also reported with toasts.
				String content = "";
				if (shareType == 1) {
					content = "\u6211\u5728\u5495\u5495\u53d1\u73b0" + shareEntName + "\u7684\u4f18\u60e0\u5238\u5f88\u4e0d\u9519\uff0c" + shareTile + "\uff0c\u4f60\u4e5f\u6765\u770b\u770b\u5427~\u8be6\u60c5\u70b9\u51fb "
							+ shareUrl;
				} else {
					content = "\u6211\u5df2\u6210\u529f\u9886\u53d6" + shareEntName + "\u7684\u4e00\u5f20\u4f18\u60e0\u5238\uff0c" + shareTile + "\uff0c\u4f60\u4e5f\u5feb\u6765\u8bd5\u8bd5\u5427\uff0c\u8be6\u60c5\u70b9\u51fb "
							+ shareUrl;
				}

				mSinaWeiboApi.updateImgWithURL(content, shareImagePath,
						new RequestListener() {
							@Override
							public void onWeiboException(WeiboException arg0) {
								Toast.makeText(mContext, "\u5206\u4eab\u5931\u8d25", Toast.LENGTH_LONG)
										.show();
							}

							@Override
							public void onComplete(String result) {
								Toast.makeText(mContext, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_LONG)
										.show();
								mContext.sendBroadcast(new Intent(
										ScanInfoActivity.SHARE_SUCCESS));
							}
						});
			} else {
				// With an invalid token it only prints to stdout, and nothing is shared.
				System.out.println("\u8ba4\u8bc1\u5931\u8d25");
			}
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}
	}

	/**
	 * Fetches and decodes an image from url into the static bitmap and returns it. bitmap is
	 * cleared first, so a failed fetch returns null rather than an earlier image; a malformed URL,
	 * an I/O error or undecodable data all yield null.
	 */
	public static Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl == null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * These three constants configure AuthInfo when sendMessage has to authorize; SCOPE is a
	 * comma-separated list of permissions.
	 */
	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog,invitation_write";
}
