/*
 * Serves a game's server list and a user's game roles to callers, putting a local cache and role
 * database in front of HTTPS calls made through GSHttpsUtil. Server queries try CacheUtils first,
 * then the network, and keep the cached page in step with what the server returns;
 * recommended-server styles can be merged into the list's JSON entries. Role queries read legal
 * roles from GSDBUtil, refresh them from the network, rewrite the stored rows, mark servers legal
 * through queryAppointServers and upload pending role changes. One instance holds timeStampCache,
 * keyed by pname, to throttle repeated role requests, and the static TAKT_TIME governs both upload
 * spacing and the queryLastLogin throttle. Server retCodes map to callback codes the same way
 * across methods: 401 to 0, 402 to -616, 300 to -611, 200 to -610, 900 to -613, 901 to -614,
 * anything else to -602, and transport failures to -601.
 */
package com.elvano.gserver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.gserver.entity.GSDBRole;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.entity.GSRespRoleResult;
import com.elvano.gserver.entity.GSRespServerAppointResult;
import com.elvano.gserver.entity.GSRespServerItem;
import com.elvano.gserver.entity.GSRespServerRecoResult;
import com.elvano.gserver.entity.GSRespServerResult;
import com.elvano.gserver.entity.GSResqRole;
import com.elvano.gserver.utils.CacheUtils;
import com.elvano.gserver.utils.GSConvert;
import com.elvano.gserver.utils.GSDBUtil;
import com.elvano.gserver.utils.GSHttpsUtil;
import com.elvano.gserver.utils.GSHttpsUtil.HRoleBack;
import com.elvano.gserver.utils.GSHttpsUtil.HServerAppointBack;
import com.elvano.gserver.utils.GSHttpsUtil.HServerBack;
import com.elvano.gserver.utils.GSHttpsUtil.HServerRecoBack;
import com.elvano.gserver.utils.GSTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, reachable only through getInstance; every public method reports through the
 * callback it is given, not through return values.
 */
public class GSController {

	// Fields

	private static GSController instance = null;

	/**
	 * Minimum spacing in seconds, 60 by default, kept within 0..600 by setUpdateInterval. It is
	 * static, so a change affects every caller. updateRole compares it with seconds, while
	 * queryLastLogin multiplies it by 1000 to compare with milliseconds.
	 */
	private static int TAKT_TIME = 60;
	/**
	 * Maps pname to the System.currentTimeMillis() of the last network role query made for it.
	 * Entries are only added or overwritten, never removed. An empty or null pname is still
	 * stored, but lookups skip empty names, so such entries never throttle anything.
	 */
	private Map<String, Long> timeStampCache;

	// Methods

	private GSController() {
		timeStampCache = new HashMap<String, Long>();
	}

	/**
	 * Creates the instance lazily under the class lock, so concurrent first calls still share one
	 * object.
	 */
	public synchronized static GSController getInstance() {
		if (instance == null) {
			instance = new GSController();
		}
		return instance;
	}

	/**
	 * Delivers one page of servers plus the total count. Cached data wins before any request is
	 * made. After a request, successful pages are cached, a 401 clears the cached page, and empty
	 * data or transport errors fall back to the cache. The last isCallBackData argument is false
	 * before the request and true in both fallbacks.
	 */
	public void queryGameServers(final Context context, final String gameId,
			final String opId, final String opGameId, final int pagesize,
			final int page, final String sign,
			final GServerCallBack callback, final String pname) {

		// isCallBackData hands cached data to the callback itself and returns true when it did; in
		// that case no request is sent at all.
		boolean isCache = CacheUtils.isCallBackData(context, gameId, opId, opGameId, pagesize, page, pname, callback, false);
		if (isCache) {
			LogUtils.d("queryGameServers,发起请求前使用缓存返回了数据");
			return;
		}

		GSHttpsUtil.getInstance().queryServers(gameId, opId, opGameId, pagesize, page, sign, pname,
				new HServerBack() {
					@Override
					public void onSuccess(GSRespServerResult resp) {
						// A null response is treated like an unreachable server and becomes -611
						// with no cache fallback.
						if (resp == null) {
							callback.onFailure(-611, "访问服务器出错");
						} else {
							if (resp.getRetCode() == 0) {
								// retCode 0 without a data object is not reported as a failure
								// straight away; the cache gets a second chance first, and -611 is
								// sent only when it has nothing.
								if (resp.getData() == null) {
									Log.e("onSuccess", "resp.getData()==null");
									boolean isCach = CacheUtils.isCallBackData(context, gameId, opId, opGameId, pagesize, page, pname, callback, true);
									if (isCach) {
										LogUtils.d("queryGameServers,resp.getData()==null使用缓存返回了数据");
									} else {
										callback.onFailure(-611, "访问服务器出错");
									}
								} else {
									// The page is saved before the callback runs, so an identical
									// later call (same ids, pagesize, page and pname) can be
									// answered from the cache.
									List<String> server_list = resp.getData()
											.getList();
									//存储到本地
									CacheUtils.saveGSRespServerResult(context, gameId, opId, opGameId, pagesize, page, pname, resp);
									int total = resp.getData().getTotalCount();
									callback.onSuccess(total, server_list);
								}
							} else if (401 == resp.getRetCode()) {
								// The failure is reported with code 0 first, and only then is the
								// cached copy of this page deleted, so later calls cannot serve
								// stale servers for it.
								callback.onFailure(0, "无数据");

								//服务器返回无数据时清除缓存数据
								CacheUtils.deleteCache(context, gameId, opId, opGameId, pagesize, page, pname);
							} else if (402 == resp.getRetCode()) {
								callback.onFailure(-616, "风控拒绝");
							} else if (300 == resp.getRetCode()) {
								callback.onFailure(-611, "内部服务错误");
							} else if (200 == resp.getRetCode()) {
								callback.onFailure(-610, "请求参数错误");
							} else if (900 == resp.getRetCode()) {
								callback.onFailure(-613, "签名错误");
							} else if (901 == resp.getRetCode()) {
								callback.onFailure(-614, "签名超时");
							} else {
								// Any retCode not listed above, for example 500, becomes -602.
								callback.onFailure(-602, "请求返回错误");
							}
						}
					}

					@Override
					public void onFailure(Exception e, String errorInfo) {
						// A transport failure gets the same cache fallback; without cached data,
						// the callback receives -601 with the transport's error text.
						boolean isCach = CacheUtils.isCallBackData(context, gameId, opId, opGameId, pagesize, page, pname, callback, true);
						if (isCach) {
							LogUtils.d("queryGameServers,请求异常网络问题？使用缓存返回了数据");
						} else {
							LogUtils.w("queryGameServers failed: " + errorInfo + "\n"
									+ Log.getStackTraceString(e));
							callback.onFailure(-601, errorInfo);
						}
					}
				});
	}

	/**
	 * Works like queryGameServers, but a successful page is passed to queryReco, which delivers
	 * the result after merging recommendation styles. A recoflag of "0" skips the pre-request
	 * cache check and forces a fetch; any other value, null included, tries the cache first.
	 */
	public void queryRecoServers(final Context context, final String gameId,
			final String opId, final String opGameId, final int pagesize,
			final int page, final String recoflag, final String sign,
			final GServerCallBack callback, final String pname) {

		if(!"0".equals(recoflag)) {

			boolean isCache = CacheUtils.isCallBackData(context, gameId, opId, opGameId, pagesize, page, pname, callback, false);
			if (isCache) {
				LogUtils.d("queryGameServers,发起请求前使用缓存返回了数据");
				return;
			}

		}
		
		GSHttpsUtil.getInstance().queryServers(gameId, opId, opGameId, pagesize, page, sign, pname,
				new HServerBack() {
					@Override
					public void onSuccess(GSRespServerResult resp) {

						if (resp == null) {
							callback.onFailure(-611, "访问服务器出错");
						} else {
							
							if (resp.getRetCode() == 0) {
								// Here, unlike queryGameServers, missing data fails with -611 and
								// does not fall back to the cache.
								if (resp.getData() == null) {
									Log.e("onSuccess", "resp.getData()==null");
									callback.onFailure(-611, "访问服务器出错");
								} else {

									Log.e("onSuccess", "queryReco");
									// The raw page is cached before merging; queryReco saves it
									// again if a merge takes place.
									CacheUtils.saveGSRespServerResult(context, gameId, 
											opId, opGameId, pagesize, page, pname, resp);
									// No callback is sent here; queryReco reports success on every
									// one of its paths.
									queryReco(context, gameId, opId, opGameId, pagesize, 
											page, resp, callback, pname);

								}
							} else if (401 == resp.getRetCode()) {
								callback.onFailure(0, "无数据");
								CacheUtils.deleteCache(context, gameId, opId, opGameId, pagesize, page, pname);
							} else if (402 == resp.getRetCode()) {
								callback.onFailure(-616, "风控拒绝");
							} else if (300 == resp.getRetCode()) {
								callback.onFailure(-611, "内部服务错误");
							} else if (200 == resp.getRetCode()) {
								callback.onFailure(-610, "请求参数错误");
							} else if (900 == resp.getRetCode()) {
								callback.onFailure(-613, "签名错误");
							} else if (901 == resp.getRetCode()) {
								callback.onFailure(-614, "签名超时");
							} else {
								callback.onFailure(-602, "请求返回错误");
							}
						}
					}

					@Override
					public void onFailure(Exception e, String errorInfo) {
						boolean isCach = CacheUtils.isCallBackData(context, gameId, opId, opGameId, pagesize, page, pname, callback, true);
						if (isCach) {
							LogUtils.d("queryGameServers,请求异常网络问题？使用缓存返回了数据");
						} else {
							LogUtils.w("queryGameServers failed: " + errorInfo + "\n"
									+ Log.getStackTraceString(e));
							callback.onFailure(-601, errorInfo);
						}
					}
				});
	}

	/**
	 * Fetches recommendations for gameId and opGameId and copies each matching entry's new_style
	 * into the server entries held by resp. Every path, reco failures included, ends in
	 * callback.onSuccess with resp's total count, so a broken recommendation call only loses the
	 * styling. The caller must pass a resp with non-null data.
	 */
	public void queryReco(final Context context, final String gameId,
			final String opId, final String opGameId, final int pagesize,
			final int page, final GSRespServerResult resp,
			final GServerCallBack callback, final String pname) {

		GSHttpsUtil.getInstance().queryRecoServers(gameId, opGameId,
				new HServerRecoBack() {
					@Override
					public void onSuccess(GSRespServerRecoResult resp_) {
						// This is the list object stored in resp, so later set calls change resp's
						// data in place.
						List<String> server_list = resp.getData().getList();
						if (resp_ == null) {
							
							callback.onSuccess(resp.getData().getTotalCount(), server_list);
							
						} else {

							if (resp_.getRetCode() == 0) {
								// The do-while(false) body runs exactly once.
								do { 
									if (resp_.getData() != null && resp_.getData().size() > 0) {

										List<String> reco_list = resp_.getData();
										// Compares every server entry with every reco entry and
										// re-parses both strings for each pair, so n servers and m
										// recos cost n*m parses. Example:
										// {"server_id":"7","cover_style":"1"} matched with
										// {"serverId":"7","new_style":"2"} gains "new_style":"2".
										// An entry whose cover_style is not "1" is never changed.
										for (int i = 0; i < server_list.size(); i++) {
											for (int j = 0; j < reco_list.size(); j++) {
												JSONObject server_obj = null;
												JSONObject reco_obj = null;
												try {
													server_obj = new JSONObject(server_list.get(i));
													reco_obj = new JSONObject(reco_list.get(j));
													String cover_style = server_obj.optString("cover_style");
													String server_id = server_obj.optString("server_id");
													String server_id2 = reco_obj.optString("serverId");
													String new_style = reco_obj.optString("new_style");
													if (cover_style.equals("1") && server_id.equals(server_id2)) {
														server_obj.put("new_style", new_style);
														// The entry is replaced with its re-serialized JSON.
														// Later j iterations parse this updated string, so
														// an earlier merge into the same entry is kept.
														server_list.set(i, server_obj.toString());
													}

												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}

										// The merged list is written back and cached, so cache
										// hits in later calls return the styled entries.
										GSRespServerItem data = resp.getData();
										data.setList(server_list);
										resp.setData(data);

										// 存储到本地
										CacheUtils.saveGSRespServerResult(context, gameId, 
												opId, opGameId, pagesize, page, pname, resp);

										callback.onSuccess(resp.getData()
												.getTotalCount(), server_list);

									} else {
										// An empty or missing reco list still reports success,
										// using the unmerged servers.
										Log.e("queryReco onSuccess", "resp.getData()==null");
										callback.onSuccess(resp.getData()
												.getTotalCount(), server_list);
									}
								} while (false);

							} else {
								// A non-zero reco retCode also reports the unmerged list as
								// success.
								callback.onSuccess(resp.getData()
										.getTotalCount(), server_list);
							}
						}
					}

					@Override
					public void onFailure(Exception e, String errorInfo) {
						// A transport failure of the reco request is logged and still answered
						// with the unmerged list.
						LogUtils.w("queryRecoServers failed: " + errorInfo
								+ "\n" + Log.getStackTraceString(e));
						List<String> server_list = resp.getData()
								.getList();
						callback.onSuccess(resp.getData().getTotalCount(), server_list);
					}
				});
	}

	/**
	 * Legal roles already stored are delivered at once. After that, the callback hears a failure
	 * only when nothing was delivered, though a few paths below fail regardless. The network
	 * refresh is skipped when local roles exist and the same pname queried within the last 10 s.
	 * On retCode 0 the stored roles are rewritten, queryAppointServers checks their server ids,
	 * and the legal roles go to the callback only if no local roles were sent. Pending local
	 * updates are uploaded alongside.
	 */
	public void queryGameRoles(final Context context, final String gameId, final String opId,
			final String userId, final String opGameId, final boolean isMix, final String pname,
			final String appid_, final String sign, final GSRolesCallBack callback
			) {
		
		boolean isNet = false;
		
		// Captured as final so the async callbacks can tell whether the caller already received
		// local roles.
		final List<GSDBRole> roles = GSDBUtil.getInstance(context).queryLegalData(gameId, opId, userId, isMix);
		if(roles != null && roles.size() > 0){
			int size = roles.size();
			List<GSGameRole> datas = new ArrayList<GSGameRole>();
			for (int i = 0; i < size; i++){
				datas.add(GSConvert.data2GameRole(roles.get(i)));
			}
			callback.onSuccess(datas);
			// The window is a fixed 10 s here, not TAKT_TIME. Example: a request at t=0 ms, then a
			// call at t=8000 with local roles gives a delta of 8000 <= 10000, so no request. A
			// call at t=12000 does send one. Without local roles the request is always sent.
			if(!TextUtils.isEmpty(pname) && timeStampCache.containsKey(pname))
			{
				long sCurrentTime = System.currentTimeMillis();
				long sCachedTime = timeStampCache.get(pname);
				long sDelta = sCurrentTime - sCachedTime;
				if(sDelta <= 10 * 1000){
					//10s内的再次点击不发起网络请求
					LogUtils.d("queryGameServers,10s内的再次点击不发起网络请求");
					isNet = false;
				}else{
					isNet = true;
				}
			}else{
				isNet = true;
			}
		}else{
			isNet = true;
		}
		
		if(isNet){
			// The timestamp is recorded before the request, so the throttle applies even when the
			// request then fails.
			timeStampCache.put(pname, System.currentTimeMillis());
			GSHttpsUtil.getInstance().queryRolesForUid(gameId, userId, opId, isMix, new HRoleBack() {
				
				@Override
				public void onSuccess(GSRespRoleResult resp) {
					// A 401 clears every stored role for this user (a null list is passed) and
					// reports code 0 only if nothing local was delivered. A null response reports
					// -611 unless local roles were already sent.
					if(resp == null || resp.getRetCode() == 401){
						if(resp != null && 401 == resp.getRetCode()){
							GSDBUtil.getInstance(context).clearRoles(gameId, opId, userId, isMix, null);//服务器返回无角色时清空角色
							if(roles == null || roles.size() <= 0){
								callback.onFailure(0, "角色数据为空");
							}
						} else if (roles != null && roles.size() > 0) {
						} else if(resp == null || 300 == resp.getRetCode()){
							callback.onFailure(-611, "内部服务错误");
						}else if(200 == resp.getRetCode()){
							callback.onFailure(-610, "请求参数错误");
						}else if(900 == resp.getRetCode()){
							callback.onFailure(-613, "签名错误");
						}else if(901 == resp.getRetCode()){
							callback.onFailure(-614, "签名超时");
						} else {
							callback.onFailure(-602, "请求返回错误");
						}
					}else if(resp.getRetCode() == 0){
						LogUtils.d("queryGameRoles|获取数据成功");
						List<GSResqRole> roles_ = resp.getData();
						if(roles_ != null && roles_.size() > 0){
							int size = roles_.size();
							List<GSDBRole> backRoles = new ArrayList<GSDBRole>();
							JSONArray jsonArray = new JSONArray();
							for (int i = 0; i < size; i++) {
								// Each remote role is converted with this device's id and the flag
								// true, and its server id goes into a JSON array string for the
								// legality check.
								GSDBRole role_ = GSConvert.reqRole2Data(gameId, opId, userId, GSTools.getDeviceId(context), isMix,
										roles_.get(i), true);
								backRoles.add(role_);
								jsonArray.put(roles_.get(i).getServerId());
							}
							// clearRoles receives the fresh list and runs before saveOrUpdate
							// stores it.
							GSDBUtil.getInstance(context).clearRoles(gameId, opId, userId, isMix, backRoles);
							// queryAppointServers and the pending-update upload below both start
							// here without waiting on each other, so their callbacks can arrive in
							// either order.
							GSDBUtil.getInstance(context).saveOrUpdate(backRoles);
							
							//check
							GSHttpsUtil.getInstance().queryAppointServers(gameId, opId, jsonArray.toString(), opGameId, 
									appid_, sign,
										new HServerAppointBack() {
											
											@Override
											public void onSuccess(GSRespServerAppointResult resp) {
												// Failures of the legality check stay silent when
												// local roles were delivered. Otherwise they follow
												// the shared code mapping, with 402 giving -616 and
												// 401 giving code 0.
												if(resp == null || resp.getRetCode() != 0){
													if (roles != null && roles.size() > 0) {
													} else if(resp == null || 300 == resp.getRetCode()){
														callback.onFailure(-611, "内部服务错误");
													}else if(200 == resp.getRetCode()){
														callback.onFailure(-610, "请求参数错误");
													}else if(900 == resp.getRetCode()){
														callback.onFailure(-613, "签名错误");
													}else if(901 == resp.getRetCode()){
														callback.onFailure(-614, "签名超时");
													}else if(402 == resp.getRetCode()){
														callback.onFailure(-616, "风控拒绝");
													} else if(401 == resp.getRetCode()){
														callback.onFailure(0, "角色数据为空");
													} else {
														callback.onFailure(-602, "请求返回错误");
													}
												} else {
													// updateLegal runs once for each legal server id and
													// returns the stored roles on that server, which are
													// gathered into backRoles.
													List<String> legals = resp.getData();
													if (legals != null && !legals.isEmpty()) {
														List<GSDBRole> backRoles = new ArrayList<GSDBRole>();
														for (String item:legals) {
															Log.d("ddd", "server:"+item);
															List<GSDBRole> datas = GSDBUtil.getInstance(context)
																	.updateLegal(gameId, opId, userId, item);
															if(datas != null && !datas.isEmpty())
															{
																backRoles.addAll(datas);
															}
														}
														// If no stored role matched any legal server, -602
														// is reported even when local roles were delivered
														// earlier.
														if(backRoles.size() <= 0){
															callback.onFailure(-602, "请求返回错误");
															LogUtils.d("backRoles" + resp.toString());
														}else{
															// Success goes out only when nothing local was
															// delivered, so a caller that already had local
															// roles gets no second success here.
															if(roles == null || roles.size() <= 0){
																List<GSGameRole> datas = new ArrayList<GSGameRole>();
																for(GSDBRole role:backRoles){
																	datas.add(GSConvert.data2GameRole(role));
																}
																callback.onSuccess(datas);
															}
														}
													}else{
														//data 为空
														if (roles != null && roles.size() > 0) {
															
														} else {
															callback.onFailure(-602, "请求返回错误");
														}
													}
												}
											}
											
											// A transport failure of the legality check reports
											// -601 only when nothing local was delivered.
											@Override
											public void onFailure(Exception e, String errorInfo) {
												if(roles == null || roles.size() <= 0){
													callback.onFailure(-601, "网络出错啦");
												}
											}
										});
							
							// Uploads every row that queryUpdateData returns for this game and op.
							// On retCode 0 they are marked sent with saveUpdated(..., true); other
							// codes are only logged. A null response reports -611 through the role
							// callback whatever was delivered before.
							List<GSDBRole> updateDatas = GSDBUtil.getInstance(context).queryUpdateData(gameId, opId);
							if(updateDatas != null && updateDatas.size() > 0){
								GSHttpsUtil.getInstance().updateRoles(gameId, opId, isMix, updateDatas, new HRoleBack() {

									@Override
									public void onSuccess(GSRespRoleResult response) {
										if(response != null){
											if(response.getRetCode() == 0) {
												GSDBUtil.getInstance(context).saveUpdated(updateDatas, true);
											}else{
												LogUtils.e("更新失败:" + response.getRetCode() + "," + response.getRetMsg());
											}
										}else{
											callback.onFailure(-611, "更新失败，返回的对象为空");
										}
									}

									@Override
									public void onFailure(Exception e, String errorInfo) {
										LogUtils.e("访问失败:" + errorInfo);
									}
								});
							}else{
								LogUtils.e("没有需要上传的数据");
							}
	
						}else{
							// Success with an empty role list counts as failure (-602) only when
							// nothing local was delivered.
							if(roles == null || roles.size() <= 0){
								callback.onFailure(-602, "后端返回成功，但是没数据，异常");
							}
						}
					}else{
						// Other retCodes stay silent when local roles exist; otherwise they follow
						// the shared mapping.
						if (roles != null && roles.size() > 0) {
						} else if(resp == null || 300 == resp.getRetCode()){
							callback.onFailure(-611, "内部服务错误");
						}else if(200 == resp.getRetCode()){
							callback.onFailure(-610, "请求参数错误");
						}else if(900 == resp.getRetCode()){
							callback.onFailure(-613, "签名错误");
						}else if(901 == resp.getRetCode()){
							callback.onFailure(-614, "签名超时");
						} else {
							callback.onFailure(-602, "请求返回错误");
						}
					}
				}
	
				@Override
				public void onFailure(Exception e, String errorInfo) {
					// A transport failure is always logged and reported as -601 only when the
					// caller got no local roles.
					LogUtils.d("queryGameRoles|query roles failure:" + errorInfo);
					if((roles == null || roles.size() <= 0)){
						callback.onFailure(-601, "网络出错啦");
					}
				}
			});
		}
	}
	

	/**
	 * Delivers stored legal roles at once, then always asks the server, with no throttle and no
	 * timestamp. On retCode 0 the remote roles are converted and delivered directly, without
	 * writing the database or checking legality, so a caller with local roles can get onSuccess
	 * twice. Unlike queryGameRoles, a 401 here does not clear stored roles.
	 */
	public void checkRoleWithUserId(final Context context,final String gameId, final String opId,
			final String userId, final String opGameId, final boolean isMix, final String pname,
			final String appid_, final String sign, final GSRolesCallBack callback) {
		
		final List<GSDBRole> roles = GSDBUtil.getInstance(context).queryLegalData(gameId, opId, userId, isMix);
		if(roles != null && roles.size() > 0){
			int size = roles.size();
			List<GSGameRole> datas = new ArrayList<GSGameRole>();
			for (int i = 0; i < size; i++){
				datas.add(GSConvert.data2GameRole(roles.get(i)));
			}
			callback.onSuccess(datas);
		}
		
			GSHttpsUtil.getInstance().queryRolesForUid(gameId, userId, opId, isMix, new HRoleBack() {
				
				@Override
				public void onSuccess(GSRespRoleResult resp) {
					// 401 reports code 0 only without local roles; a null response reports -611
					// unless local roles were delivered.
					if(resp == null || resp.getRetCode() == 401){
						if(resp != null && 401 == resp.getRetCode()){
							if(roles == null || roles.size() <= 0){
								callback.onFailure(0, "角色数据为空");
							}
						} else if (roles != null && roles.size() > 0) {
						} else if(resp == null || 300 == resp.getRetCode()){
							callback.onFailure(-611, "内部服务错误");
						}else if(200 == resp.getRetCode()){
							callback.onFailure(-610, "请求参数错误");
						}else if(900 == resp.getRetCode()){
							callback.onFailure(-613, "签名错误");
						}else if(901 == resp.getRetCode()){
							callback.onFailure(-614, "签名超时");
						} else {
							callback.onFailure(-602, "请求返回错误");
						}
					}else if(resp.getRetCode() == 0){
						LogUtils.d("queryGameRoles|获取数据成功");
						List<GSResqRole> roles_ = resp.getData();
						if(roles_ != null && roles_.size() > 0){
							int size = roles_.size();
							List<GSDBRole> backRoles = new ArrayList<GSDBRole>();
							List<GSGameRole> backDatas = new ArrayList<GSGameRole>();
							// The rows go through the same reqRole2Data and data2GameRole
							// conversions the stored path uses, so both deliveries come in one
							// shape.
							for (int i = 0; i < size; i++) {
								GSDBRole role_ = GSConvert.reqRole2Data(gameId, opId, userId, GSTools.getDeviceId(context), isMix,
										roles_.get(i), true);
								backRoles.add(role_);
								backDatas.add(GSConvert.data2GameRole(role_));
							}
							
							callback.onSuccess(backDatas);							
					
	
						}else{
							// An empty successful response fails with -602 only when nothing local
							// was sent.
							if(roles == null || roles.size() <= 0){
								callback.onFailure(-602, "后端返回成功，但是没数据，异常");
							}
						}
					}else{
						// Other retCodes are silent when local roles exist and otherwise follow
						// the shared mapping.
						if (roles != null && roles.size() > 0) {
						} else if(resp == null || 300 == resp.getRetCode()){
							callback.onFailure(-611, "内部服务错误");
						}else if(200 == resp.getRetCode()){
							callback.onFailure(-610, "请求参数错误");
						}else if(900 == resp.getRetCode()){
							callback.onFailure(-613, "签名错误");
						}else if(901 == resp.getRetCode()){
							callback.onFailure(-614, "签名超时");
						} else {
							callback.onFailure(-602, "请求返回错误");
						}
					}
				}
	
				@Override
				public void onFailure(Exception e, String errorInfo) {
					LogUtils.d("queryGameRoles|query roles failure:" + errorInfo);
					// A transport failure reaches the caller as -601 only when no local roles were
					// delivered.
					if((roles == null || roles.size() <= 0)){
						callback.onFailure(-601, "网络出错啦");
					}
				}
			});
	}	

	
	
	/**
	 * Stores the new role marked as created, then uploads every pending row for its game and op
	 * straight away, ignoring TAKT_TIME and leaving the saved update time unchanged. Rows are
	 * marked sent only when the upload returns 0.
	 */
	public void createRole(Context context ,GSGameRole role_ , 
			long timestamp, boolean isDebug) {
		GSDBRole role = GSConvert.gameRole2Data(role_, timestamp, GSTools.getDeviceId(context), isDebug, false);
		role.setCreated(true);
		GSDBUtil.getInstance(context).saveOrUpdate(role, true);

		final List<GSDBRole> datas = GSDBUtil.getInstance(context).queryUpdateData(role_.getGameId(), role_.getOpId());
		if (datas != null && datas.size() > 0) {
			GSHttpsUtil.getInstance().updateRoles(role_.getGameId(), role_.getOpId(), isDebug, datas, new HRoleBack() {

				@Override
				public void onSuccess(GSRespRoleResult response) {
					if (response != null) {
						if (response.getRetCode() == 0) {
							GSDBUtil.getInstance(context).saveUpdated(datas, true);
						} else {
							LogUtils.e("更新失败:" + response.getRetCode() + "," + response.getRetMsg());
						}
					} else {
						LogUtils.e("更新失败，返回的对象为空");
					}
				}

				@Override
				public void onFailure(Exception e, String errorInfo) {
					LogUtils.e("访问失败:" + errorInfo);
				}
			});
		} else {
			// An empty pending list only gets logged here, since the role was just saved.
			LogUtils.e("出错了，肯定至少有一条数据的");
		}
	}
	
	/**
	 * Clamps to 0..600 before storing, so -5 becomes 0, 900 becomes 600 and 120 stays 120. With 0,
	 * updateRole uploads on every call, and queryLastLogin skips the network only within the same
	 * millisecond.
	 */
	public void setUpdateInterval(int seconds) {
		if (seconds < 0) {
			LogUtils.d("传入上报时间间隔太小： " + seconds);
			seconds = 0;
		}
		
		if (seconds > 600) {
			LogUtils.d("传入上报时间间隔太大： " + seconds);
			seconds = 600;
		}
		
		TAKT_TIME = seconds;
	}

	/**
	 * Saves the role and marks it pending before the throttle check, so rate-limited changes are
	 * kept and go out with the next upload. Times are in seconds. Example with TAKT_TIME 60 and a
	 * last send at 1000: now=1030 gives 30 < 60, so nothing is sent; now=1060 uploads.
	 */
	public void updateRole(Context context, GSGameRole role_, boolean isDebug) {
		//这里需要查询
		long lastSendTime = GSTools.getUpdateTime(context);
		final long now = System.currentTimeMillis() / 1000;

		GSDBRole role = GSConvert.gameRole2Data(role_, now, GSTools.getDeviceId(context), isDebug, false);
		GSDBUtil.getInstance(context).saveOrUpdate(role, true);
		// Marks the row as not yet sent, which makes queryUpdateData return it until an upload
		// succeeds.
		GSDBUtil.getInstance(context).saveUpdated(role, false);
		

		if (now - lastSendTime < TAKT_TIME) {
			LogUtils.e("暂时不上传");
			return;
		}

		final List<GSDBRole> datas = GSDBUtil.getInstance(context).queryUpdateData(role_.getGameId(), role_.getOpId());
		if (datas != null && datas.size() > 0) {
			GSHttpsUtil.getInstance().updateRoles(role_.getGameId(), role_.getOpId(), isDebug, datas, new HRoleBack() {

				@Override
				public void onSuccess(GSRespRoleResult response) {
					if (response != null) {
						if (response.getRetCode() == 0) {
							GSDBUtil.getInstance(context).saveUpdated(datas, true);
							// The send time is saved only after a successful upload, so failed or
							// rejected uploads are retried on the next updateRole call.
							GSTools.saveUpdateTime(context, now);//防止刷新过快，需要告诉下一次多久后刷新
							LogUtils.e("updateRoles 更新成功");
						} else {
							LogUtils.e("更新失败:" + response.getRetCode() + "," + response.getRetMsg());
						}
					} else {
						LogUtils.e("更新失败，返回的对象为空");
					}
				}

				@Override
				public void onFailure(Exception e, String errorInfo) {
					LogUtils.e("访问失败:" + errorInfo);
				}
			});
		} else {
			LogUtils.e("出错了，肯定至少有一条数据的");
		}
	}

	/**
	 * Asks the server to delete the role; the local row is removed only on retCode 0 or 401. On 0,
	 * the remaining roles the server returns are stored, the callback reports success, and then a
	 * legality check updates legal flags without reporting anything. The callback may be null.
	 */
	public void deleteRole(final Context context, final GSGameRole role,
			final boolean isDebug, final GSDeleteCallBack callback) {
		GSHttpsUtil.getInstance().deleteRole(role, isDebug,
				new HRoleBack() {

					@Override
					public void onSuccess(GSRespRoleResult resp) {
						if (resp != null && resp.getRetCode() == 0) {
							// The row to delete is rebuilt from the game role with the current
							// time in seconds and the last flag set to true.
							GSDBUtil.getInstance(context).deleteRole(
									GSConvert.gameRole2Data(role, System
											.currentTimeMillis() / 1000,
											GSTools.getDeviceId(context),
											isDebug, true));
							List<GSResqRole> roles_ = resp.getData();
							// The array stays empty when the server returns no roles, and the
							// legality check is still sent with it.
							JSONArray jsonArray = new JSONArray();
							if(roles_ != null && roles_.size() > 0){
								int size = roles_.size();
								List<GSDBRole> backRoles = new ArrayList<GSDBRole>();
								for (int i = 0; i < size; i++) {
									GSDBRole role_ = GSConvert.reqRole2Data(role.getGameId(), role.getOpId(), role.getUserId(), GSTools.getDeviceId(context), isDebug,
											roles_.get(i), true);
									backRoles.add(role_);
									jsonArray.put(roles_.get(i).getServerId());
								}
								GSDBUtil.getInstance(context).saveOrUpdate(backRoles);
							}
							
							
							// Success is reported before the legality check, so the caller never
							// learns whether that check worked.
							if (callback != null) {
								callback.onComplete(true, 1, "success");
							}
							
							//check
							GSHttpsUtil.getInstance().queryAppointServers(role.getGameId(), role.getOpId(), jsonArray.toString(),
									new HServerAppointBack() {
										
										@Override
										public void onSuccess(GSRespServerAppointResult resp) {
											if(resp == null || resp.getRetCode() != 0){
												
											}else {
												List<String> legals = resp.getData();
												if (legals != null && !legals.isEmpty()) {
													for (String item:legals) {
														GSDBUtil.getInstance(context)
														.updateLegal(role.getGameId(), role.getOpId(), role.getUserId(), item);
														//只要合法的，存起来就可以了
													}
												}
											}
										}
										
										@Override
										public void onFailure(Exception e, String errorInfo) {

										}
									});
							
						} else if (resp != null && 401 == resp.getRetCode()) {
							GSDBUtil.getInstance(context).deleteRole(
									GSConvert.gameRole2Data(role, System.currentTimeMillis() / 1000, GSTools.getDeviceId(context), isDebug, true));
							if (callback != null) {
								callback.onComplete(true, 1, "无数据");
							}
						} else {
							// With no callback there is nothing more to do; the failure is not
							// even logged.
							if(callback == null){
								return;
							}

							// A null response keeps -1, which falls through to -602.
							int retcode = -1;
							if (resp != null) {
								retcode = resp.getRetCode();
							} 
							LogUtils.e("删除失败" + retcode + "," + (resp != null ? resp.getRetMsg() : null));
							if (300 == retcode) {
								callback.onComplete(false, -611, "内部服务错误");
							} else if(200 == retcode){
								callback.onComplete(false, -610, "请求参数错误");
							}else if(900 == retcode){
								callback.onComplete(false, -613, "签名错误");
							}else if(901 == retcode){
								callback.onComplete(false, -614, "签名超时");
							} else {
								callback.onComplete(false, -602, "请求返回错误");
							}
						}
					}

					@Override
					public void onFailure(Exception e, String errorInfo) {
						LogUtils.e("删除失败" + errorInfo);
						if (callback != null) {
							callback.onComplete(false, -601, errorInfo);
						}
					}

				});
	}
	
	/**
	 * After a successful server delete, removes the local row and re-fetches the user's roles to
	 * refresh the database. The outcome reported is the refetch's, not the delete's: a failing
	 * refetch reports failure though the role is already gone, and a refetch 401 reports success
	 * with "no data". A legality check then follows.
	 */
	public void deleteRoleNew(final Context context, final GSGameRole role,
			final boolean isDebug, final GSDeleteCallBack callback) {
		GSHttpsUtil.getInstance().deleteRoleNew(role, isDebug,
				new HRoleBack() {

					@Override
					public void onSuccess(GSRespRoleResult resp) {
						if (resp != null && resp.getRetCode() == 0) {
							GSDBUtil.getInstance(context).deleteRole(
									GSConvert.gameRole2Data(role, System
											.currentTimeMillis() / 1000,
											GSTools.getDeviceId(context),
											isDebug, true));
							
							GSHttpsUtil.getInstance().queryRolesForUid(role.getGameId(), role.getUserId(), role.getOpId(), isDebug, new HRoleBack() {
								
								@Override
								public void onSuccess(GSRespRoleResult resp) {
									// A refetch 401 deletes the same local row again and reports
									// it as success.
									if(resp == null || resp.getRetCode() == 401){
										if(resp != null && 401 == resp.getRetCode()){
											GSDBUtil.getInstance(context).deleteRole(
													GSConvert.gameRole2Data(role, System.currentTimeMillis() / 1000, GSTools.getDeviceId(context), isDebug, true));
											if (callback != null) {
												callback.onComplete(true, 1, "无数据");
											}
										} else if(callback == null){
										} else if(resp == null || 300 == resp.getRetCode()){
											callback.onComplete(false, -611, "内部服务错误");
										}else if(200 == resp.getRetCode()){
											callback.onComplete(false, -610, "请求参数错误");
										}else if(900 == resp.getRetCode()){
											callback.onComplete(false, -613, "签名错误");
										}else if(901 == resp.getRetCode()){
											callback.onComplete(false, -614, "签名超时");
										} else {
											callback.onComplete(false, -602, "请求返回错误");
										}
									}else if(resp.getRetCode() == 0){
										LogUtils.d("queryGameRoles|获取数据成功");
										List<GSResqRole> roles_ = resp.getData();
										// The array stays empty when no roles come back, and the
										// legality check is still sent.
										JSONArray jsonArray = new JSONArray();
										if(roles_ != null && roles_.size() > 0){
											int size = roles_.size();
											List<GSDBRole> backRoles = new ArrayList<GSDBRole>();
											for (int i = 0; i < size; i++) {
												GSDBRole role_ = GSConvert.reqRole2Data(role.getGameId(), role.getOpId
														(), role.getUserId(), GSTools.getDeviceId(context), isDebug,
														roles_.get(i), true);
												
												backRoles.add(role_);
												jsonArray.put(roles_.get(i).getServerId());
											}
											
											//私数据库更新
											GSDBUtil.getInstance(context).saveOrUpdate(backRoles);
										}

										// Success is reported before the legality check runs.
										if (callback != null) {
											callback.onComplete(true, 1, "success");
											LogUtils.d("deleteRoleNew 成功");
										}
										
										//check
										GSHttpsUtil.getInstance().queryAppointServers(role.getGameId(), role.getOpId(), jsonArray.toString(),
												new HServerAppointBack() {
													
													@Override
													public void onSuccess(GSRespServerAppointResult resp) {
														if(resp == null || resp.getRetCode() != 0){
															
														}else {
															List<String> legals = resp.getData();
															if (legals != null && !legals.isEmpty()) {
																for (String item:legals) {
																	GSDBUtil.getInstance(context)
																	.updateLegal(role.getGameId(), role.getOpId(), role.getUserId(), item);
																	//只要合法的，存起来就可以了
																}
																LogUtils.d("deleteRoleNew queryAppointServers 成功");
															}
														}
													}
													
													// This failure arrives after success was already
													// reported, so a caller can get two onComplete
													// calls.
													@Override
													public void onFailure(Exception e, String errorInfo) {
														LogUtils.d("queryAppointServers| failure:" + errorInfo);
														if (callback != null) {
															callback.onComplete(false, -601, errorInfo);
														}

													}
												});
							
									}else if(callback == null){
									}else{
										// A null refetch response or retCode 300 gives -611; the
										// rest follow the shared mapping.
										if(resp == null || 300 == resp.getRetCode()){
											callback.onComplete(false, -611, "内部服务错误");
										}else if(200 == resp.getRetCode()){
											callback.onComplete(false, -610, "请求参数错误");
										}else if(900 == resp.getRetCode()){
											callback.onComplete(false, -613, "签名错误");
										}else if(901 == resp.getRetCode()){
											callback.onComplete(false, -614, "签名超时");
										} else {
											callback.onComplete(false, -602, "请求返回错误");
										}
									}
								}
					
								@Override
								public void onFailure(Exception e, String errorInfo) {
									// A refetch transport failure reports -601 though the delete
									// itself succeeded.
									LogUtils.d("queryGameRoles|query roles failure:" + errorInfo);
									LogUtils.e("删除失败" + errorInfo);
									if (callback != null) {
										callback.onComplete(false, -601, errorInfo);

									}
								}
							});

							
						} else if (resp != null && 401 == resp.getRetCode()) {
							// A 401 on the delete removes the local row and is reported as
							// success.
							GSDBUtil.getInstance(context).deleteRole(
									GSConvert.gameRole2Data(role, System.currentTimeMillis() / 1000, GSTools.getDeviceId(context), isDebug, true));
							if (callback != null) {
								callback.onComplete(true, 1, "无数据");
							}
						} else {
							if(callback == null){
								return;
							}

							// A null response keeps -1, which maps to -602.
							int retcode = -1;
							if (resp != null) {
								retcode = resp.getRetCode();
							} 
							LogUtils.e("删除失败" + retcode + "," + (resp != null ? resp.getRetMsg() : null));
							if (300 == retcode) {
								callback.onComplete(false, -611, "内部服务错误");
							} else if(200 == retcode){
								callback.onComplete(false, -610, "请求参数错误");
							}else if(900 == retcode){
								callback.onComplete(false, -613, "签名错误");
							}else if(901 == retcode){
								callback.onComplete(false, -614, "签名超时");
							} else {
								callback.onComplete(false, -602, "请求返回错误");
							}
						}
					}

		
					@Override
					public void onFailure(Exception e, String errorInfo) {
						LogUtils.e("删除失败" + errorInfo);
						if (callback != null) {
							callback.onComplete(false, -601, errorInfo);
						}
					}

				});
	}

	/**
	 * Stores the login time (seconds) locally first, so it survives a failed request, then sends
	 * it. The server's answer is only logged.
	 */
	public void enterGame(Context context, GSGameRole role, boolean isDebug) {

		final long loginTime = System.currentTimeMillis() / 1000;
		GSDBUtil.getInstance(context).saveLoginTime(role.getGameId(), role.getOpId(), role.getUserId(), role.getServerId(), role.getRoleId(), loginTime);

		GSHttpsUtil.getInstance().updateLoginTime(role, isDebug, loginTime, new HRoleBack() {

			@Override
			public void onSuccess(GSRespRoleResult resp) {
				if (resp != null) {
					LogUtils.e("enterGame success" + resp.getRetCode());
				} else {
					LogUtils.e("进入游戏返回的对象为空");
				}
			}

			@Override
			public void onFailure(Exception e, String errorInfo) {
				LogUtils.e("enterGame failed" + errorInfo);
			}
		});
	}

	/**
	 * Reports a single role, the latest login. If pname was queried within TAKT_TIME and local
	 * roles exist, the first stored role is returned with no request. Example with TAKT_TIME 60: a
	 * query at 0 ms and another at 45000 ms gives 45000 <= 60000, so local. Nothing is delivered
	 * up front; many failure paths fall back to deliverLocalLastLogin.
	 */
	public void queryLastLogin(Context context, final String gameId, final String opId,
			final String userId, final String opGameId, final boolean isMix, final String pname,
			final String appid_, final String sign, final GSRolesCallBack callback) {

		List<GSDBRole> roles = GSDBUtil.getInstance(context)
				.queryLegalData(gameId, opId, userId, isMix);
		
		
		if(!TextUtils.isEmpty(pname) && timeStampCache.containsKey(pname))
		{
			long sCurrentTime = System.currentTimeMillis();
			long sCachedTime = timeStampCache.get(pname);
			long sDelta = sCurrentTime - sCachedTime;
			if(sDelta <= TAKT_TIME * 1000){
				LogUtils.d("queryLastLogin,60s内的再次点击不发起网络请求");
				if(roles != null && roles.size() > 0){
					List<GSGameRole> datas = new ArrayList<GSGameRole>();	
					// Takes element 0 in the order queryLegalData returns, not a sort by login
					// time.
					datas.add(GSConvert.data2GameRole(roles.get(0)));	
					LogUtils.d("本地缓存的数据");
					callback.onSuccess(datas);
					return;
				}

			}
		}
		
		LogUtils.d("queryLastLogin:本地缓存时间");
		// The timestamp is reset here even when the window was still open but no local roles
		// existed.
		timeStampCache.put(pname, System.currentTimeMillis());
		
		GSHttpsUtil.getInstance().queryRolesForUid(gameId, userId,
				opId, isMix, new HRoleBack() {

					@Override
					public void onSuccess(GSRespRoleResult resp) {

						// A 401 clears the stored roles and reports code 0 even when local roles
						// exist. A null response uses the local role if there is one, else -611.
						if (resp == null || resp.getRetCode() == 401) {
							if (resp != null && 401 == resp.getRetCode()) {
								GSDBUtil.getInstance(context).clearRoles(gameId, opId, userId, isMix, null);
								callback.onFailure(0, "角色数据为空");
							} else if (roles != null && roles.size() > 0) {
								deliverLocalLastLogin(roles, callback);
							} else if (resp == null || 300 == resp.getRetCode()) {
								callback.onFailure(-611, "内部服务错误");
							} else if (200 == resp.getRetCode()) {
								callback.onFailure(-610, "请求参数错误");
							} else if (900 == resp.getRetCode()) {
								callback.onFailure(-613, "签名错误");
							} else if (901 == resp.getRetCode()) {
								callback.onFailure(-614, "签名超时");
							} else {
								callback.onFailure(-602, "请求返回错误");
							}
						} else if (resp.getRetCode() == 0) {
							LogUtils.d("queryGameRoles|获取数据成功");
							List<GSResqRole> roles_ = resp.getData();
							if (roles_ != null && roles_.size() > 0) {

								int size = roles_.size();
								List<GSDBRole> backRoles = new ArrayList<GSDBRole>();
								JSONArray jsonArray = new JSONArray();
								for (int i = 0; i < size; i++) {
									GSDBRole role_ = GSConvert.reqRole2Data(gameId, opId, userId, GSTools.getDeviceId(context), isMix, roles_.get(i), true);
									backRoles.add(role_);
									jsonArray.put(roles_.get(i).getServerId());
								}

								// The stored roles are replaced with the fresh list before the
								// legality check, so updateLegal below finds these rows.
								GSDBUtil.getInstance(context).clearRoles(gameId, opId, userId, isMix, backRoles);
								GSDBUtil.getInstance(context).saveOrUpdate(backRoles);

								// check
								GSHttpsUtil.getInstance().queryAppointServers(gameId, opId, jsonArray.toString(), opGameId, appid_, sign,
														new HServerAppointBack() {

															@Override
															public void onSuccess(GSRespServerAppointResult resp) {

																// Legality-check errors always report failure;
																// unlike the transport failure below, they do not
																// fall back to local roles.
																if (resp == null || resp.getRetCode() != 0) {
																	if (resp == null || 300 == resp.getRetCode()) {
																		callback.onFailure(-611, "内部服务错误");
																	} else if (200 == resp.getRetCode()) {
																		callback.onFailure(-610, "请求参数错误");
																	} else if (900 == resp.getRetCode()) {
																		callback.onFailure(-613, "签名错误");
																	} else if (901 == resp.getRetCode()) {
																		callback.onFailure(-614, "签名超时");
																	} else if (402 == resp.getRetCode()) {
																		callback.onFailure(-616, "风控拒绝");
																	} else if (401 == resp.getRetCode()) {
																		callback.onFailure(0, "角色数据为空");
																	} else {
																		callback.onFailure(-602, "请求返回错误");
																	}
																} else {
																	List<String> legals = resp.getData();
																	if (legals != null && !legals.isEmpty()) {
																		List<GSDBRole> backRoles = new ArrayList<GSDBRole>();
																		for (String item : legals) {
																			List<GSDBRole> datas = GSDBUtil.getInstance(context).updateLegal(gameId, opId, userId, item);
																			if (datas != null && !datas.isEmpty()) {
																				backRoles.addAll(datas);
																			}else{
																				LogUtils.d("queryLastLogin updateLegal backRoles可能为空");
																			}
																		}
																		// No stored role on any legal server gives -602.
																		if(backRoles.size() <= 0){
																			callback.onFailure(-602, "请求返回错误");
																			LogUtils.d("backRoles == null " + resp.toString());
																		}else{
																			// 按登录时间从新到旧排序
																			Collections.sort(backRoles, new Comparator<GSDBRole>() {
																				// Sorts by loginTime, newest first, using
																				// comparisons rather than subtraction so long values
																				// cannot overflow. Example: login times 200, 500 and
																				// 300 sort to 500, 300, 200, and the role with 500
																				// is delivered.
																				@Override
																				public int compare(GSDBRole object1, GSDBRole object2) {
																					if (object1.getLoginTime() > object2.getLoginTime()) {
																						return -1;
																					} else if (object1.getLoginTime() == object2.getLoginTime()) {
																						return 0;
																					} else {
																						return 1;
																					}
																				}
																			});
																			
																			List<GSGameRole> datas = new ArrayList<GSGameRole>();
																			datas.add(GSConvert.data2GameRole(backRoles.get(0)));
																			callback.onSuccess(datas);
																		}
																	} else {
																		callback.onFailure(-602, "请求返回错误");
																	}
					
																}
					
															}
					
															@Override
															public void onFailure(Exception e, String errorInfo) {
																// A transport failure falls back to the first local
																// role, or to -601 when none exist.
																if ((roles == null || roles.size() <= 0)) {
																	LogUtils.d("queryGameRoles|query roles failure:queryAppointServers" + errorInfo);
																	callback.onFailure(-601, "网络出错啦");
																} else {
																	deliverLocalLastLogin(roles, callback);
																}
															}
														});

								// Pending local changes are uploaded while the legality check is
								// in flight; the result is only logged or marked sent.
								List<GSDBRole> updateDatas = GSDBUtil.getInstance(context).queryUpdateData(gameId, opId);
								if (updateDatas != null && updateDatas.size() > 0) {
									GSHttpsUtil.getInstance().updateRoles(gameId, opId, isMix, updateDatas, new HRoleBack() {

										@Override
										public void onSuccess(GSRespRoleResult response) {
											if (response != null) {
												if (response.getRetCode() == 0) {
													GSDBUtil.getInstance(context).saveUpdated(updateDatas, true);
												} else {
													LogUtils.e("更新失败:" + response.getRetCode() + "," + response.getRetMsg());
												}
											} else {
												LogUtils.e("更新失败，返回的对象为空");
											}
										}

										@Override
										public void onFailure(Exception e, String errorInfo) {
											LogUtils.e("访问失败:" + errorInfo);
										}
									});
								} else {
									LogUtils.e("没有需要上传的数据");
								}

							} else {
								// Success with no roles falls back to local data, or -602 when
								// nothing is stored.
								if (roles == null || roles.size() <= 0) {
									callback.onFailure(-602, "后端返回成功，但是没数据，异常");
								} else {
									deliverLocalLastLogin(roles, callback);
								}
							}
						} else {
							// Other retCodes prefer the local fallback and only otherwise follow
							// the shared mapping.
							if (roles != null && roles.size() > 0) {
								deliverLocalLastLogin(roles, callback);
							} else if (resp == null || 300 == resp.getRetCode()) {
								callback.onFailure(-611, "内部服务错误");
							} else if (200 == resp.getRetCode()) {
								callback.onFailure(-610, "请求参数错误");
							} else if (900 == resp.getRetCode()) {
								callback.onFailure(-613, "签名错误");
							} else if (901 == resp.getRetCode()) {
								callback.onFailure(-614, "签名超时");
							} else {
								callback.onFailure(-602, "请求返回错误");
							}
						}
					}

					@Override
					public void onFailure(Exception e, String errorInfo) {
						LogUtils.d("queryGameRoles|query roles failure:"
								+ errorInfo);
						// A network failure is answered from the first stored role when one
						// exists.
						if ((roles == null || roles.size() <= 0)) {
							callback.onFailure(-601, "网络出错啦");
						} else {
							deliverLocalLastLogin(roles, callback);
						}
					}
				});
	}

	/**
	 * Wraps the first stored role in a one-element list. Callers must pass a non-empty list, since
	 * get(0) is taken without a check.
	 */
	private void deliverLocalLastLogin(List<GSDBRole> roles, GSRolesCallBack callback) {
		List<GSGameRole> datas = new ArrayList<GSGameRole>();
		datas.add(GSConvert.data2GameRole(roles.get(0)));
		callback.onSuccess(datas);
	}

}
