/*
 * Runs the guest-account upgrade and linking flows. It asks the server which account types are
 * already linked, opens SdkActivity screens chosen by the "model" extra, and posts the upgrade,
 * bind-check and bind requests. On success it rewrites the stored Account, saves it to the
 * database and stores the new request sequence. The single shared instance holds the state that
 * ties these asynchronous steps together: mContext, the pending AccountLinkCallback, isCallback
 * and canBack. Binding to an existing account runs in a fixed order: checkAccountBind saves the
 * target account, its type and a check token in preferences, and BindOldAccount reads them back
 * later.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.OtherActivity;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.BindThirdCallback;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.account.bind.BindManager;
import com.elvano.sdk.gtarcade.module.account.bind.XReflectUtil;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.AccountUpgradeResponse;
import com.elvano.sdk.gtarcade.module.base.response.BindOldAccountCheckResponse;
import com.elvano.sdk.gtarcade.module.base.response.BindOldAccountResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UpgradeManager {
	/**
	 * Created lazily by getInstance. Only getInstance is synchronized; every other field is read
	 * and written without locking.
	 */
	private static UpgradeManager mGuestUpdataManager;
	/**
	 * Holds the last context passed to accountLink, gtarcadeRequest or checkAccountBind. The login
	 * callback, the confirm screen and the failure notices use it later, so it stays null until
	 * one of those methods has run.
	 */
	private Context mContext;
	private AccountLinkCallback mLinkCallback;
	/**
	 * True while an accountLink caller is waiting for a result. When true, guestUpgradeSuccess
	 * does not fire the game's GuestUpgradeCallback and onActivityResult forwards results to the
	 * provider managers. It is cleared once notifyLinkSuccess or notifyLinkFailure delivers a
	 * result.
	 */
	private boolean isCallback = false;
	/**
	 * Receives the results of the third-party logins started by accountLink. On success it
	 * continues with oAuthUpgrade; on failure it reports through notifyLinkFailure.
	 */
	private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
		@Override
		public void onSuccess(OAuthUser user) {
			GtaLog.d("第三方授权成功");
			if (mContext != null) {
				UpgradeManager.getInstance().oAuthUpgrade(mContext, user);
			} else {
				// mContext is null on this branch, so notifyLinkFailure falls back to its fixed
				// "bind failure" text.
				notifyLinkFailure(mContext);
			}
		}

		@Override
		public void onFilure(String message) {
			GtaLog.d(message);
			notifyLinkFailure(mContext);
		}
	};
	/**
	 * Gates notifyLinkSuccess and notifyLinkFailure. accountLink sets it back to true, and the
	 * success paths set it to false when no link caller is waiting, which silences both notices.
	 */
	private boolean canBack=true;
	private GtarcadeHttp mHttpUtils;
	private UpgradeManager(){
		mHttpUtils=new GtarcadeHttp();
	}

	public synchronized static UpgradeManager getInstance() {
		if (mGuestUpdataManager == null) {
			mGuestUpdataManager = new UpgradeManager();
		}
		return mGuestUpdataManager;
	}
	/**
	 * Queries the link status, turns it into the list of upgrade buttons and opens the upgrade-tip
	 * screen. If no button remains, it reports completion to the game and opens no screen.
	 */
	public void guestUpgrade(final Context ctx) {
		((UpgradeManager) getInstance()).queryLinkStatus(ctx, new LinkStatusCallback() {
			@Override
			public void onSuccess(String result) {
				GtaLog.debugLog("游客升级接口中的账号绑定状态查询成功,result: "+result);
				boolean showDmm=false;
				ArrayList<String> upgradeTypes = null;
				String gta="";
				String facebook="";
				String twitter="";
				String google="";
				// If a key is missing, getString throws. Any value not yet read stays empty, which
				// guestIsLink treats as true, so the list is then built from those defaults.
				try {
					JSONObject jsonObject = new JSONObject(result);
					gta = jsonObject.getString("gta");
					facebook = jsonObject.getString("facebook");
					twitter = jsonObject.getString("twitter");
					google = jsonObject.getString("google");
					String dmm=jsonObject.getString("dmm");
					// The dmm entry is offered only when Tools.isShowDmmLogin is true and
					// guestIsLink returns true for the dmm status.
					if (Tools.isShowDmmLogin() && guestIsLink(dmm)) {
						showDmm=true;
					}
					upgradeTypes = Tools.getShowUpgradeBtnList(guestIsLink(facebook), guestIsLink(google), guestIsLink(gta), guestIsLink(twitter),showDmm);
					// An empty list means there is no button to show, so the game's upgrade
					// callback fires at once and no screen opens.
					if (upgradeTypes.size() == 0) {
						GtaLog.debugLog("该游客账号已经绑定了所有第三方账号");
						getInstance().guestUpgradeSuccessCallback();
						return;
					}
				} catch (Exception e) {
					// After a parse failure the dmm status was never checked, so the dmm entry
					// depends only on the login switch.
					if (Tools.isShowDmmLogin()) {
						showDmm=true;
					}
					GtaLog.debugLog("账号绑定状态查询结果解析失败");
					e.printStackTrace();
				}
				// The list is rebuilt here from the same statuses. It therefore matches the one
				// checked above, or the defaults after a parse failure.
				startGuestUpgradeModel(ctx,Tools.getShowUpgradeBtnList(guestIsLink(facebook), guestIsLink(google), guestIsLink(gta), guestIsLink(twitter),showDmm));
			}
			
			@Override
			public void onFailed(int status, String msg) {
				GtaLog.debugLog("游客升级接口中的账号绑定状态查询失败,status: "+status+" ,msg: "+msg);
				// When the query fails, the screen opens with a null list.
				startGuestUpgradeModel(ctx,null);
			}
		});
		
	}
	/**
	 * Returns false only for exactly "1", and true for an empty status or any other value. For
	 * example, "0" gives true and "1" gives false. These per-type flags feed
	 * Tools.getShowUpgradeBtnList.
	 */
	private boolean guestIsLink(String status){
		if (TextUtils.isEmpty(status)||!"1".equals(status)) {
			
			return true;
		}
		return false;
		
	}
	
	/** 查询账号绑定状态结果传递过去*/
	public void startGuestUpgradeModel(Context ctx,ArrayList<String> upgradeTypes) {
		// Opening the tip screen this way clears isCallback, so a later upgrade success goes to
		// the game's GuestUpgradeCallback.
		isCallback = false;
		Intent intent = new Intent(ctx, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		// With CLEAR_TOP, if an SdkActivity is already in the task, the activities above it are
		// closed and it receives this intent instead of a new one being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("linkStatusResult",upgradeTypes);
		ctx.startActivity(intent);
	}
	
	/** 查询账号绑定状态结果传递过去*/
	public void guestBindUpgrade(Context ctx,ArrayList<String> upgradeTypes) {
		isCallback = false;
		Intent intent = new Intent(ctx, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("linkStatusResult",upgradeTypes);
		// Identical to startGuestUpgradeModel except for the added bind_type flag.
		intent.putExtra("bind_type", true);
		ctx.startActivity(intent);
	}
	
	/** 账号升级入口*/
	void gtarcadeUpgradeUi(Context ctx,boolean showBack,String goToPage,boolean isCallback) {
		// Stores the caller's flag for the whole flow. It later decides whether
		// guestUpgradeSuccess fires the game callback and whether gtarcadeRequest clears canBack.
		this.isCallback = isCallback;
		Intent intent = new Intent(ctx, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModelNew");
		intent.putExtra("show_back", showBack);
		intent.putExtra("go_to_page", goToPage);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
	}
	public void guestBindFirstConfirmUi(){
		GtaLog.d("showFirstConfirmView");
		// Depends on mContext, so this does nothing until some flow has stored a context.
		if (mContext == null) {
			return;
		}
		Intent intent = new Intent(mContext, SdkActivity.class);
		intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModelNew");
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindFirstConfirmModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

	public void showRoleExistedView() {
		if (mContext == null) {
			return;
		}
		// Shows the bind-check failure screen with a localized message.
		String message=Tools.getString(mContext,"guest_bind_target_account_abnormal");
		BindManager.getInstance().guestBindCheckFailUI(mContext,message);
	}
	public void bindAccountAgreement(Context ctx){
		GtaLog.d("bindAccountAgreement");
		Intent intent = new Intent(ctx, SdkActivity.class);
		// Each bind screen is opened with go_to_page naming another screen in the chain. The
		// confirm-again screen points to the agreement, the agreement to the first confirm, and
		// the first confirm to the upgrade account screen.
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindAgreementModel");
		intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindFirstConfirmModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
		
	}
	public void bindConfirmAgain(Context ctx){
		GtaLog.d("bindAccountAgreement");
		Intent intent = new Intent(ctx, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindConfirmAgainModel");
		intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindAgreementModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
		
	}

	
	/** 游客绑定账号成功*/
	public void guestUpgradeSuccess(Context ctx,String type,String account) {
		// Shows the success screen, then tells the game the upgrade is done. The game callback is
		// skipped when an accountLink caller is waiting (isCallback).
		Intent intent = new Intent(ctx, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeSuccessModel");
		intent.putExtra("account_type_name", type);
		intent.putExtra("account", account);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
		GameConfig gameConfig = SdkManager.getInstance().getConfig();
		if (gameConfig != null && !isCallback) {
			GuestUpgradeCallback guestUpgradeCallback = gameConfig.getGuestUpgradeCallback();
			if (guestUpgradeCallback != null) {
				guestUpgradeCallback.onCompleted();
			}
		}
	}
	/**
	 * Fires the game's callback regardless of isCallback. It is used when every account type is
	 * already linked.
	 */
	public void guestUpgradeSuccessCallback() {
		GameConfig gameConfig = SdkManager.getInstance().getConfig();
		if (gameConfig != null) {
			GuestUpgradeCallback guestUpgradeCallback = gameConfig.getGuestUpgradeCallback();
			if (guestUpgradeCallback != null) {
				guestUpgradeCallback.onCompleted();
			}
		}
	}
	
	private void guestUpgradeBinded(Context ctx,String accountTypeName) {
		Intent intent = new Intent(ctx, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeBindedModel");
		intent.putExtra("account_type_name", accountTypeName);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
	}

	/**
	 * Upgrades the current guest to a username and password account. The request sends the saved
	 * sequence plus one, and updateGtarcadeAccount stores that number only on success. For
	 * example, a saved 5 sends 6, and only a success saves 6; a failed request leaves 5 in place.
	 */
	void gtarcadeRequest(final Context ctx, final String username, final String pwd, String type) {
		mContext=ctx;
		String uuid = Tools.getUuid(ctx);
		String sessionId = PreferenceTools.getString(ctx, "sessionId");
		final int sequence = PreferenceTools.getInt(ctx, "sequence")+1;
		String sessionKey = PreferenceTools.getString(ctx, "sessionKey");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uuid", uuid);
		params.addBodyParameter("username", username);
		// The password passes through CryptUtils.getMD5 before it is sent, and
		// updateGtarcadeAccount stores the account password with the same transform.
		params.addBodyParameter("password", CryptUtils.getMD5(pwd));
		params.addBodyParameter("type", type);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("sequence", String.valueOf(sequence));
		Tools.completeRequest(params,sessionKey);
		// Each request method repeats this null check, so the client is recreated if it was ever
		// cleared.
		if (mHttpUtils==null) {
			mHttpUtils=new GtarcadeHttp();
		}
		mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://api.gamesdk.example/sdk/v5/changeAccount", params,
				new ProgressRequestCallback<AccountUpgradeResponse>(ctx, Tools.getString(ctx,"gta_linking")) {

					@Override
					public void onSuccess(AccountUpgradeResponse arg0) {
						super.onSuccess(arg0);
						if (arg0==null) {
							ToastUtils.show(ctx, Tools.getString(ctx, "gta_data_exception"));
						}else{
							GtaLog.d("status:" + arg0.getStatus() + "  desc:" + arg0.getDesc());
							if (arg0.isSuccess()) {
								GtaAnalysisUtils.getInstance().reportSecond("AccountUpgradesuccess", "账号升级成功", "10.3");
								GtaAnalysisUtils.getInstance().reportThird("SuccessGta", "成功升级为GTA账号","10.3.1");
								updateGtarcadeAccount(ctx, username, pwd, sequence);
								String gtaAccount=Tools.getString(ctx, "gta_gtarcade");
								// The label comes from a localized string. When
								// Tools.isSawaLoginModel is true, a word in it is replaced before
								// it is shown.
								String type=gtaAccount;
								if (Tools.isSawaLoginModel()) {
									type=gtaAccount.replace("GTarcade", "Sawa");
								}
								guestUpgradeSuccess(ctx,type,username);
								// Only an Activity context is finished. The shared exit flag is
								// set to 1 first. canBack is cleared when no link caller is
								// waiting, which mutes later link notices until accountLink runs
								// again.
								if (ctx instanceof Activity) {
									if (!isCallback) {
										((UpgradeManager) UpgradeManager.getInstance()).setCanBack(false);
									}
									Constants.GUEST_UPGRADE_MODEL_NEW_EXIT=1;
									((Activity) ctx).finish();
									
								}
							} else {
								// Status 111 with the bind-registered switch on leads to the
								// old-account bind check instead of a failure message. Any other
								// failure is reported to analytics and monitoring, and its
								// description is shown as a toast.
								if (isBindRegisteredAccount()&& 111==arg0.getStatus()) {
									Constants.GUEST_UPGRADE_MODEL_NEW_EXIT=1;
									checkAccountBind(ctx,"gta",arg0);
								}else{
									GtaAnalysisUtils.getInstance().reportSecond("AccountUpgradeFailture", "账号升级失败", "10.7");
									GtaAnalysisUtils.getInstance().reportThird("UpToGtaFailture", "游客升级GTA账号失败",
											"10.7.1");
									GtaMonitorUtils.getInstance().reportMonitor("GuestUpgradeToAccountFailed", "游客升级GTA账号失败", arg0.getStatus(), arg0.getDesc());
									ToastUtils.show(ctx, arg0.getDesc());
								}
							}
						}
					}

				});
	}

	/**
	 * Makes the in-memory account type 1 with the new username and hashed password, then saves it
	 * to the database and stores the new sequence. Returns the previous username. A database error
	 * is only printed, so the in-memory and preference changes stay in place even when the update
	 * fails.
	 */
	private String updateGtarcadeAccount(Context ctx, String username, String password, int sequence) {
		Account account = SdkConfig.getInstance().getAccount();
		String oldAcc = account.getUsername();
		int type = account.getType();
		account.setUsername(username);
		account.setPassword(CryptUtils.getMD5(password));
		account.setType(1);
		if (Tools.checkPermission(ctx)) {
			SDCardUtils.saveGtaAccount(ctx,username);
		}

		try {
			DbHelper.getInstance().getDbUtils(ctx.getApplicationContext()).update(account);
		} catch (DbException e) {
			e.printStackTrace();
		}
		PreferenceTools.saveInt(ctx, "sequence", sequence);
		// If the guest record in external storage has the same uuid, it keeps its username and
		// gets the new password. If there is no record and the account was type 0 before this
		// change, a record is written under the old username.
		Account guestAccount = Tools.getSDGuestAccount(ctx);
		GtaLog.d("SD guestAccount:" + guestAccount);
		if (guestAccount != null && account.getUuid().equals(guestAccount.getUuid())) {
			Tools.setUpdateSDGuestAccount(ctx,
					new User(guestAccount.getUsername(), account.getPassword(), guestAccount.getUuid()));
		} else if (guestAccount == null && type == 0) {
			Tools.setUpdateSDGuestAccount(ctx,
					new User(oldAcc, account.getPassword(), account.getUuid()));
		}

		GameConfig gameConfig = SdkManager.getInstance().getConfig();
		// The old guest entry is deleted only when the game config asks for it and the account was
		// type 0 before the change.
		if (gameConfig != null && gameConfig.isIsdeleteGuest() && type == 0) {
			Tools.deleteGuest(ctx, oldAcc);
		}
		return oldAcc;
	}

	/**
	 * Same update for a third-party link: the username becomes the display name and the type
	 * becomes the provider type, and the token and user id are stored. Nothing is written to
	 * external storage.
	 */
	private void updateOAuthAccount(Context ctx, OAuthUser user, int sequence) {
		Account account = SdkConfig.getInstance().getAccount();
		String oldAcc = account.getUsername();
		int type = account.getType();
		account.setUsername(user.getShowName());
		account.setType(user.getType());
		account.setAuthToken(user.getToken());
		account.setAuthUser(user.getUserId());

		try {
			DbHelper.getInstance().getDbUtils(ctx.getApplicationContext()).update(account);
		} catch (DbException e) {
			e.printStackTrace();
		}
		PreferenceTools.saveInt(ctx, "sequence", sequence);

		GameConfig gameConfig = SdkManager.getInstance().getConfig();
		if (gameConfig != null && gameConfig.isIsdeleteGuest() && type == 0) {
			Tools.deleteGuest(ctx, oldAcc);
		}
	}

	/**
	 * Used after an old-account bind. It replaces the uuid and the children account, leaves the
	 * username and type, and applies the same type-0 delete rule with the unchanged username.
	 */
	private void updateGuestAccount(Context ctx, String uuid, String childrenAccount) {
		Account account = SdkConfig.getInstance().getAccount();
		String oldAcc = account.getUsername();
		int type = account.getType();
		account.setUuid(uuid);
		account.setChildrenAccount(childrenAccount);

		try {
			DbHelper.getInstance().getDbUtils(ctx.getApplicationContext()).update(account);
		} catch (DbException e) {
			e.printStackTrace();
		}

		GameConfig gameConfig = SdkManager.getInstance().getConfig();
		if (gameConfig != null && gameConfig.isIsdeleteGuest() && type == 0) {
			Tools.deleteGuest(ctx, oldAcc);
		}
	}

	public void oAuthUpgrade(final Context ctx, final OAuthUser user) {
		oAuthUpgrade(ctx, user, null);
	}

	/**
	 * Links a third-party identity to the current guest uuid, sending the saved sequence plus one.
	 * When mBindCallback is given, a success goes to it and no screen opens; otherwise the success
	 * screen is shown. Most failure paths finish an OtherActivity context and, when isCallback is
	 * set, call notifyLinkFailure.
	 */
	public void oAuthUpgrade(final Context ctx, final OAuthUser user, final BindThirdCallback mBindCallback) {
		GtaLog.d("oAuthUpgrade");
		try {
			Account account = SdkConfig.getInstance().getAccount();
			// Without a logged-in account there is no uuid to send, so the flow ends as a failure.
			if (account == null) {
				Log.d("oAuthUpgrade", "用户登录信息为空");
				GtaLog.d("oAuthUpgrade失败，用户登录信息为空");
				ToastUtils.show(ctx, Tools.getString(ctx, "gta_data_exception"));
				if (isCallback) {
					notifyLinkFailure(mContext);
				}
				if (ctx instanceof OtherActivity) {
					((Activity) ctx).finish();
				}
				return;
			}
			String sessionId = PreferenceTools.getString(ctx, "sessionId");
			final int sequence = PreferenceTools.getInt(ctx, "sequence")+1;
			String sessionKey = PreferenceTools.getString(ctx, "sessionKey");
			RequestParams params = new RequestParams();
			params.addBodyParameter("uuid", account.getUuid());
			params.addBodyParameter("open_id", user.getUserId());
			params.addBodyParameter("open_name", user.getOAuthTypeName());
			// This request always sends type "4"; the provider is identified by open_name.
			params.addBodyParameter("type", "4");
			params.addBodyParameter("other_ext", user.getToken());
			params.addBodyParameter("sessionId", sessionId);
			params.addBodyParameter("sequence", String.valueOf(sequence));
			Tools.completeRequest(params,sessionKey);
			
			if (mHttpUtils==null) {
				mHttpUtils=new GtarcadeHttp();
			}
			mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://api.gamesdk.example/sdk/v4/otherAccountUpgrade", params,
					new ProgressRequestCallback<AccountUpgradeResponse>(ctx, Tools.getString(ctx,"gta_linking")) {

						@Override
						public void onSuccess(AccountUpgradeResponse arg0) {
							super.onSuccess(arg0);
							if (arg0 == null) {
								ToastUtils.show(ctx, Tools.getString(ctx, "gta_data_exception"));
								updateThirdFailure(user.getType(), "服务端返回数据为空", -1);
								if (isCallback) {
									notifyLinkFailure(mContext);
								}
								if (ctx instanceof OtherActivity) {
									((Activity) ctx).finish();
								}
								return;
							} else {
								GtaLog.d("H.OAUTH_UPGRADE  status：" + arg0.getStatus() + "    " + arg0.getDesc());
								// 判断第三方返回的状态
								if (arg0.isSuccess()) {
									GtaAnalysisUtils.getInstance().reportSecond("AccountUpgradesuccess", "账号升级成功", "10.3");
									// Provider type codes here are 2 Facebook, 3 Twitter and 4
									// Google. Any other type gets a login-style analytics report
									// instead.
									if (user.getType()==2) {
										GtaAnalysisUtils.getInstance().reportThird("SuccessFB", "成功升级为FB账号","10.3.2");
									}else if (user.getType()==4) {
										GtaAnalysisUtils.getInstance().reportThird("SuccessGoogle", "成功升级为Google账号","10.3.3");
									}else if (user.getType()==3) {
										GtaAnalysisUtils.getInstance().reportThird("SuccessTwitter", "成功升级为Twitter账号","10.3.4");
									}else {
										GtaAnalysisUtils.getInstance().reportLogin(ctx,"到达第三方升级成功页","guest","others","2", arg0.getStatus()+"",arg0.getDesc(),account.getUuid());
									}
									updateOAuthAccount(ctx, user, sequence);
									if (mBindCallback != null) {
										mBindCallback.onSuccess(0, arg0.getDesc(), user);
									} else {
										guestUpgradeSuccess(ctx, user.getOAuthTypeName(), user.getShowName());
										if (!isCallback) {
											((UpgradeManager) UpgradeManager.getInstance()).setCanBack(false);
										}
										// This branch finishes only an SdkActivity and sets the
										// tips-screen exit flag, while the shared tail below
										// finishes an OtherActivity.
										if (ctx instanceof SdkActivity) {
											Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT=1;
											((Activity) ctx).finish();
										}
									}
								} else {
									// For status 111 the provider type is mapped to an open name,
									// and a type other than 2, 3 or 4 sends an empty name. The
									// return skips the finish below, so the context stays open
									// while the check runs.
									if (isBindRegisteredAccount() && 111 == arg0.getStatus()) {
										int type = user.getType();
										String accountType="";
										if (type==4) {
											accountType="google";
										}else if (type==2) {
											accountType="facebook";
										}else if (type==3) {
											accountType="twitter";
										}
										checkAccountBind(ctx,accountType,arg0);
										return;
									} else {
										ToastUtils.show(ctx, arg0.getDesc());
										updateThirdFailure(user.getType(), arg0.getDesc(), arg0.getStatus());
										if (isCallback) {
											notifyLinkFailure(mContext);
										}
									}
								}
							}
							// Reached after a success or an ordinary failure, but not after the
							// 111 branch.
							if (ctx instanceof OtherActivity) {
								((Activity) ctx).finish();
							}
						}
						
						@Override
						public void onCancelled() {
							super.onCancelled();
							// A cancelled request is reported to the link caller as a failure.
							if (isCallback) {
								notifyLinkFailure(mContext);
							}
							if (ctx instanceof OtherActivity) {
								((Activity) ctx).finish();
							}
							
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							super.onFailure(e, msg);
							GtaLog.d("第三方账号升级失败,msg:" + msg);
							// The HTTP exception code is reported as the failure status.
							updateThirdFailure(user.getType(), msg, e.getExceptionCode());
							if (isCallback) {
								notifyLinkFailure(mContext);
							}
							if (ctx instanceof OtherActivity) {
								((Activity) ctx).finish();
							}
						}
					});
		} catch (Exception e) {
			// Any exception while building or sending the request is handled like a failed link.
			GtaLog.d("oAuthUpgrade失败 : "+e.getLocalizedMessage());
			if (isCallback) {
				notifyLinkFailure(mContext);
			}
			if (ctx instanceof OtherActivity) {
				((Activity) ctx).finish();
			}
		}
		 

	}

	/**
	 * Reads a switch value from the server config. Only the exact value "1" turns it on; a null
	 * config or any other value leaves it off.
	 */
	public boolean isBindRegisteredAccount(){
		boolean isBindRegisteredAccount=false;
		InitConfig config=SdkConfig.getInstance().getBindRegisteredAccountSwitch();
		if (config==null) {
			return false;
		}
		//1打开开关 0关闭开关
		String value=config.getValue();
		if ("1".equals(value)) {
			isBindRegisteredAccount=true;
		}
		GtaLog.d("isBindRegisteredAccount:"+isBindRegisteredAccount);
		return isBindRegisteredAccount;
	}
	/**
	 * First step of binding the guest to an existing account. It saves the target account and type
	 * from the upgrade response, then sends them with the upgrade token for checking. If the
	 * response has no data, empty strings are sent and nothing is saved.
	 */
	private void checkAccountBind(Context ctx, String openName, AccountUpgradeResponse accountUpgradeResponse) {
		mContext=ctx;
		String bindAccount="";
		String upgradeToken="";
		GtaLog.i("checkAccountBind:");
		AccountUpgradeResponse.DataBean dataBean = accountUpgradeResponse.getData();
		if (dataBean!=null) {
			bindAccount=dataBean.getBindAccount();
			upgradeToken=dataBean.getUpgradeToken();
			GtaLog.d("bindAccount=="+bindAccount);
			PreferenceTools.saveString(ctx, "key_target_account",bindAccount);
			PreferenceTools.saveString(ctx, "key_target_type",openName);
		}
		String sessionId = PreferenceTools.getString(ctx, "sessionId");
		String sessionKey = PreferenceTools.getString(ctx, "sessionKey");
		String deviceInfo = Tools.getDeviceInfo(ctx);
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("bindAccount", bindAccount);
		params.addBodyParameter("openName", openName);
		params.addBodyParameter("upgradeToken", upgradeToken);
		params.addBodyParameter("deviceInfo", deviceInfo);
		Tools.completeRequest(params,sessionKey);
		GtaLog.d("request H.CHECK_ACCOUNT_BIND");
		if (mHttpUtils == null) {
			mHttpUtils = new GtarcadeHttp();
		}
		final String finalBindAccount = bindAccount;
		mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://api.gamesdk.example/sdk/v6/checkAccountBind", params,
				new ProgressRequestCallback<BindOldAccountCheckResponse>(ctx) {
					@Override
					public void onSuccess(BindOldAccountCheckResponse response) {
						super.onSuccess(response);
						if (response == null) {
							ToastUtils.show(ctx, Tools.getString(ctx, "gta_data_exception"));
							if (ctx instanceof OtherActivity) {
								((Activity) ctx).finish();
							}
						} else {
							GtaLog.d("H.CHECK_ACCOUNT_BIND response:  status：" + response.getStatus() + "    " + response.getDesc());
							// Status 0 stores the check token that BindOldAccount later sends,
							// then queries the roles for the target account.
							if (response.getStatus()==0) {
								String checkToken=response.getData().getCheckToken();
								PreferenceTools.saveString(ctx,"key_check_token",checkToken);
								// The uid passed to the role query is the bind account joined to a
								// fixed prefix.
								XReflectUtil.queryRolesForUid("YOUR_CP_ID_"+finalBindAccount);
								if (ctx instanceof OtherActivity) {
									((Activity) ctx).finish();
								}
							}else if (114==response.getStatus()||113==response.getStatus()) {
								String errorMsg=response.getDesc();
								GtaLog.d("checkAccountBind："+errorMsg);
								BindManager.getInstance().guestBindCheckFailUI(ctx,errorMsg);
								if (ctx instanceof OtherActivity) {
									((Activity) ctx).finish();
								}
							}else{
								ToastUtils.show(
										ctx,
										response.getDesc());
							}
						}
					}

				});
	}
	/** 游客账号绑定 */
	public void BindOldAccount(final Context ctx) {
		String sessionId = PreferenceTools.getString(ctx, "sessionId");
		String sessionKey = PreferenceTools.getString(ctx, "sessionKey");
		String bindAccount = PreferenceTools.getString(ctx, "key_target_account");
		String openName = PreferenceTools.getString(ctx, "key_target_type");
		String checkToken = PreferenceTools.getString(ctx, "key_check_token");
		String deviceInfo = Tools.getDeviceInfo(ctx);
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("bindAccount", bindAccount);
		params.addBodyParameter("openName", openName);
		params.addBodyParameter("checkToken", checkToken);
		params.addBodyParameter("deviceInfo", deviceInfo);
		Tools.completeRequest(params,sessionKey);
		GtaLog.d("request H.ACCOUNT_BIND");
		if (mHttpUtils == null) {
			mHttpUtils = new GtarcadeHttp();
		}
		mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://api.gamesdk.example/sdk/v6/accountBind", params,
				new ProgressRequestCallback<BindOldAccountResponse>(ctx,Tools.getString(ctx,"gta_linking")) {

					@Override
					public void onSuccess(BindOldAccountResponse response) {
						super.onSuccess(response);
						if (response == null) {
							ToastUtils.show(ctx, Tools.getString(ctx, "gta_data_exception"));
							if (ctx instanceof OtherActivity) {
								((Activity) ctx).finish();
							}
						} else {
							GtaLog.d("H.ACCOUNT_BIND response:  status：" + response.getStatus() + "    " + response.getDesc());
							// Success needs both isSuccess and status 0. Only then are the
							// returned uuid and children account written to the account.
							if(response.isSuccess()&&response.getStatus()==0) {
								BindOldAccountResponse.DataBean data=response.getData();
								String uuid=data.getUuid();
								String childrenAccount=data.getChildrenAccount();
								GtaLog.d("H.ACCOUNT_BIND response:  uuid："+uuid+"，childrenAccount:"+childrenAccount);
								updateGuestAccount(ctx,uuid,childrenAccount);
								BindManager instance = BindManager.getInstance();
								instance.guestBindResultUI(ctx,true,Tools.getString(ctx,"guest_bind_success") );
							}else{
								// An empty server description is replaced by the localized failure
								// text.
								String msg=response.getDesc().isEmpty()? Tools.getString(ctx,"guest_bind_fail"):response.getDesc();
								BindManager instance = BindManager.getInstance();
								instance.guestBindResultUI(ctx,false,msg );
							}
						}
					}
				});
	}
	/**
	 * Always sends the general failure reports, then a provider-specific one for types 2, 4 and 3.
	 * Other types get only the general reports.
	 */
	private void updateThirdFailure(int type, String desc, int status) {
		GtaAnalysisUtils.getInstance().reportSecond("AccountUpgradeFailture","账号升级失败","10.7");
		GtaMonitorUtils.getInstance().reportMonitor("GuestUpgradeToThirdFailed","游客升级到第三方账号失败",status,desc);
		if (type==2) {
			GtaAnalysisUtils.getInstance().reportThird("UpToFBFailture","游客升级FB账号失败","10.7.2",desc);
		}else if (type==4) {
			GtaAnalysisUtils.getInstance().reportThird("UpToGoogleFailture","游客升级Google账号失败","10.7.3",desc);
		}else if (type==3) {
			GtaAnalysisUtils.getInstance().reportThird("UpToTwitterFailture","游客升级Twitter账号失败","10.7.4",desc);
		}
	}

	/**
	 * Sends the session id and passes a non-empty result string to callback.onSuccess. A null
	 * response or an empty result reaches onFailed with -2; an unsuccessful response reaches it
	 * with the server status. callback may be null.
	 */
	public void queryLinkStatus(final Context ctx,final LinkStatusCallback callback) {
		
		String sessionId = PreferenceTools.getString(ctx, "sessionId");
		RequestParams params = new RequestParams();
		params.addBodyParameter("session_id", sessionId);
		Tools.completeRequest(params);
		if (mHttpUtils == null) {
			mHttpUtils = new GtarcadeHttp();
		}
		mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://api.gamesdk.example/sdk/v4/getAllUserType", params,
				new ProgressRequestCallback<LinkStatusResponse>(ctx) {
					@Override
					public void onSuccess(LinkStatusResponse arg0) {
						super.onSuccess(arg0);
						if (arg0==null) {
							if (callback!=null) {
								callback.onFailed(-2, Tools.getString(ctx, "gta_data_exception"));
							}
						}else{
							if (!arg0.isSuccess()) {
								if (callback!=null) {
									callback.onFailed(arg0.getStatus(), arg0.getDesc());
								}
							} else {
								LinkStatus linkStatus = arg0.getLinkStatus();
								if (linkStatus==null||TextUtils.isEmpty(linkStatus.getResult())) {
									if (callback!=null) {
										callback.onFailed(-2, Tools.getString(ctx, "gta_data_exception"));
									}
								}else{
									if (callback!=null) {
										callback.onSuccess(linkStatus.getResult());
									}
								}
							}
						}						
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// This handler closes the progress dialog itself and forwards the failure
						// only when an exception object is present.
						dissmissDialog();
						if (callback!=null) {
							if (e!=null) {
								callback.onFailed(e.getExceptionCode(),msg);
							}
						}
					}

					@Override
					public void onCancelled() {
						super.onCancelled();
						if (callback!=null) {
							// A cancelled request is reported as -2 with a fixed text.
							callback.onFailed(-2,"Cancell");
						}
					}
				});
	}

	/**
	 * 按绑定类型发起账号绑定：1 GTA账号，2 Facebook，3 Twitter，4 和 7 通过 OtherActivity
	 */
	public void accountLink(Context context, int linkType, AccountLinkCallback callback, boolean isCallback) {
		// Replaces any pending callback and context, reopens the canBack gate and records
		// isCallback. Type 1 opens the account screen. Types 2 and 3 start provider logins that
		// return through mLoginCallback. Types 4 and 7 open OtherActivity with the type as a
		// string extra. Any other value does nothing, and the callback is never called.
		mLinkCallback = callback;
		mContext = context;
		setCanBack(true);
		this.isCallback = isCallback;
		switch (linkType) {
		case 1:
			UpgradeManager.getInstance().gtarcadeUpgradeUi(context, false, "",isCallback);
			break;
		case 2:
			FacebookManager.getInstance().login(mContext, mLoginCallback);
			break;
		case 3:
			// The cast requires an Activity; any other context throws ClassCastException here.
			TwitterManager.getInstance().login((Activity) context, mLoginCallback);
			break;
		// The braces limit the scope of guestLink, because case 4 declares a variable of the same
		// name in the same switch.
		case 7: {
			Intent guestLink = new Intent();
			guestLink.putExtra("linkType", String.valueOf(7));
			guestLink.setClass(mContext, OtherActivity.class);
			mContext.startActivity(guestLink);
		}
			break;
		case 4:
			Intent guestLink = new Intent();
			guestLink.putExtra("linkType", String.valueOf(4));
			guestLink.setClass(mContext, OtherActivity.class);
			mContext.startActivity(guestLink);
			break;
		}
	}

	/**
	 * Forwards results to both provider managers only while a link caller waits; otherwise the
	 * results are dropped here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		GtaLog.d("onActivityResult, isCallback: " + isCallback);
		if (isCallback) {
			FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
			TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	public void setCanBack(boolean flag) {
		canBack=flag;
	}
	
	/**
	 * Delivers at most once, because the callback is cleared and isCallback reset after it fires.
	 * It does nothing when canBack is false or no callback is pending.
	 */
	public void notifyLinkSuccess() {
		GtaLog.debugLog("canBack = "+canBack);
		if (mLinkCallback != null&&canBack) {
			mLinkCallback.onSuccess();
			mLinkCallback = null;
			isCallback = false;
		}
	}
	/**
	 * Follows the same once-only rule and always sends -1. The message is the localized error
	 * text, or fixed English text when ctx is null.
	 */
	public void notifyLinkFailure(Context ctx) {
		if (mLinkCallback != null&&canBack) {
			if (ctx!=null) {
				mLinkCallback.onFailed(-1, Tools.getString(ctx,"gta_error"));
			}else{
				mLinkCallback.onFailed(-1, "bind failure");
			}
			mLinkCallback = null;
			isCallback = false;
		}
	}
}
