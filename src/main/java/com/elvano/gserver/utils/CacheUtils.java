/*
 * Caches server-list responses in a local database, keyed by an MD5 of the request parameters. The
 * save methods turn a response into JSON, Base64-encode it and store it with the current time
 * under that key. isCallBackData rebuilds the same key, and if a fresh entry exists it decodes and
 * parses it and passes the list to the callback. deleteCache removes the row for a key built the
 * same way. Saving, reading and deleting match up only when each builds its key object with the
 * same fields and values in the same insertion order, because the hash is taken over the JSON
 * text.
 */
package com.elvano.gserver.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.crypt.Md5;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.gserver.GServerCallBack;
import com.elvano.gserver.entity.GSDBServerResult;
import com.elvano.gserver.entity.GSRespServerRecoResult;
import com.elvano.gserver.entity.GSRespServerResult;

import java.util.List;

import org.json.JSONObject;

public class CacheUtils {

	/**
	 * 保存请求server服务端的资源，将其转化成为缓存对象
	 * 
	 * @param context
	 * @param gameId
	 *            游戏编号
	 * @param opId
	 *            运营官编号
	 * @param opGameId
	 *            运营商游戏编号
	 * @param pageSize
	 *            返回结果每页大小
	 * @param pageNo
	 *            页数
	 * @param callBackUrl
	 *            回调地址
	 * @param bCoreRespServerResult
	 *            GSRespServerResult对象到字符串
	 */
	public static void saveGSRespServerResult(Context context, String gameId, String opId, String opGameId,
			int pageSize, int pageNo, String callBackUrl, GSRespServerResult bCoreRespServerResult) {
		// getBytes() uses the default charset, and isCallBackData decodes with new String(...) in
		// that same default, so the round trip matches.
		String jsonString = JsonUtils.toJSONString(bCoreRespServerResult);
		String encodeResult = Base64.encodeToString(jsonString.getBytes(), Base64.DEFAULT);
		if (TextUtils.isEmpty(encodeResult)) {
			LogUtils.w("saveGSRespServerResult,保存数据的时候转化出错，获取的为空");
			return;
		}
		String md5 = "";
		try {
			JSONObject jsonObject = new JSONObject();
			// org.json's put drops a key whose value is null, so a null id and an absent id give
			// the same hash.
			jsonObject.put("gameId", gameId);
			jsonObject.put("opId", opId);
			jsonObject.put("opGameId", opGameId);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageNo", pageNo);
			jsonObject.put("backJson", callBackUrl);
			// Example: gameId 1, opId 2, opGameId 3, pageSize 20, pageNo 1 and a callback URL hash
			// to one tag. Changing pageNo to 2 changes the JSON text and so gives a separate cache
			// row.
			md5 = Md5.getMD5(jsonObject.toString());
			if (TextUtils.isEmpty(md5)) {
				LogUtils.w("saveGSRespServerResult,获取md5的为空");
				return;
			}
		} catch (Exception e) {
			LogUtils.w("saveGSRespServerResult,获取MD5值出错\n" + Log.getStackTraceString(e));
			return;
		}
		GSDBServerResult gsDbServerResult = new GSDBServerResult();
		gsDbServerResult.setResult(encodeResult);
		gsDbServerResult.setResultTime(System.currentTimeMillis());
		gsDbServerResult.setTag(md5);
		GSDBUtil.getInstance(context).saveOrUpdateServerResult(gsDbServerResult, context);

	}

	/**
	 * 保存游戏部分区服信息，将其转化成为缓存对象
	 * 
	 * @param context
	 * @param gameId
	 *            游戏编号
	 * @param opId
	 *            运营官编号
	 * @param opGameId
	 *            运营商游戏编号
	 * @param bCoreRespServerResult
	 *            GSRespServerRecoResult对象到字符串
	 */
	public static void saveGSRespServerResult(Context context, String gameId, String opId, String opGameId,
			GSRespServerRecoResult bCoreRespServerResult) {
		String jsonString = JsonUtils.toJSONString(bCoreRespServerResult);
		String encodeResult = Base64.encodeToString(jsonString.getBytes(), Base64.DEFAULT);
		if (TextUtils.isEmpty(encodeResult)) {
			LogUtils.w("saveRecoServers,保存数据的时候转化出错，获取的为空");
			return;
		}
		String md5 = "";
		try {
			// This key object lacks pageSize and pageNo, which the paged methods always add as
			// ints, so recommended-server entries get a tag different from any paged entry with
			// the same ids.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gameId", gameId);
			jsonObject.put("opId", opId);
			jsonObject.put("opGameId", opGameId);
			md5 = Md5.getMD5(jsonObject.toString());
			if (TextUtils.isEmpty(md5)) {
				LogUtils.w("saveRecoServers,获取md5的为空");
				return;
			}
		} catch (Exception e) {
			LogUtils.w("saveRecoServers,获取MD5值出错\n" + Log.getStackTraceString(e));
			return;
		}
		GSDBServerResult gsDbServerResult = new GSDBServerResult();
		gsDbServerResult.setResult(encodeResult);
		gsDbServerResult.setResultTime(System.currentTimeMillis());
		gsDbServerResult.setTag(md5);
		GSDBUtil.getInstance(context).saveOrUpdateServerResult(gsDbServerResult, context);
		LogUtils.w("saveRecoServers,保存数据成功");
	}

	/**
	 * 查询数据库中 有没有缓存结果，有缓存结果，查询是否过期，如果小于10S,就回调数据，否则返回false isForceLoad
	 * 是否是强制刷新 true：是 false：不是
	 */
	public static boolean isCallBackData(Context context, String gameId, String opId, String opGameId, int pageSize,
			int pageNo, String callBackUrl, GServerCallBack serverCallBack, boolean isForceLoad) {
		String md5 = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gameId", gameId);
			jsonObject.put("opId", opId);
			jsonObject.put("opGameId", opGameId);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageNo", pageNo);
			jsonObject.put("backJson", callBackUrl);
			md5 = Md5.getMD5(jsonObject.toString());
			if (TextUtils.isEmpty(md5)) {
				LogUtils.w("isCallBackData,获取md5的为空");
				return false;
			}
		} catch (Exception e) {
			LogUtils.w("isCallBackData,获取MD5值出错\n" + Log.getStackTraceString(e));
			return false;
		}

		GSDBServerResult gsDbServerResult = GSDBUtil.getInstance(context).queryServerResult(md5);
		if (gsDbServerResult == null) {
			LogUtils.w("isCallBackData,查询数据库获取的对象为空");
			return false;
		}
		// Fresh means under 10000 ms old. Saved at t=1000 and read at t=9000, the age is 8000 and
		// the data is used; read at t=12000, the age is 11000 and the method returns false. With
		// isForceLoad, an entry of any age is used.
		if ((System.currentTimeMillis() - gsDbServerResult.getResultTime()) >= 10000 && !isForceLoad) {
			LogUtils.w("isCallBackData,查询数据库获取的对象缓存对象大于10s");
			return false;
		}
		// Reverses the save path: Base64 text to bytes, bytes to text in the default charset, then
		// JSON to object.
		GSRespServerResult bCoreRespServerResult = CacheUtils.string2GSRespServerResult(new String(Base64.decode(
				gsDbServerResult.getResult(), Base64.DEFAULT)));
		if (bCoreRespServerResult == null) {
			LogUtils.w("isCallBackData,数据库对象转化为请求返回对象异常，返回为空");
			return false;
		}
		final List<String> bCoreRespServers = bCoreRespServerResult.getData().getList();
		int totalCount = bCoreRespServerResult.getData().getTotalCount();
		// A true result means the callback has already been given the cached list and total count.
		serverCallBack.onSuccess(totalCount, bCoreRespServers);
		return true;
	}

	/**
	 * 将字符串的区服列表转化为对象
	 */
	public static GSRespServerResult string2GSRespServerResult(String result) {
		GSRespServerResult bCoreRespServerResult;
		try {
			// Parse exceptions are caught, logged and reported as null, so callers only need a
			// null check.
			bCoreRespServerResult = JsonUtils.parseObject(result, GSRespServerResult.class);
		} catch (Exception e) {
			LogUtils.w("string2GSRespServerResult,转换出错\n" + Log.getStackTraceString(e));
			return null;
		}
		if (bCoreRespServerResult != null) {
			return bCoreRespServerResult;
		}
		return null;
	}

	/**
	 * 将字符串的区服列表转化为对象
	 */
	public static GSRespServerRecoResult string2GSRespServerReco(String result) {
		GSRespServerRecoResult bCoreRespServerResult;
		try {
			bCoreRespServerResult = JsonUtils.parseObject(result, GSRespServerRecoResult.class);
		} catch (Exception e) {
			LogUtils.w("string2GSRespServerReco,转换出错\n" + Log.getStackTraceString(e));
			return null;
		}
		if (bCoreRespServerResult != null) {
			return bCoreRespServerResult;
		}
		return null;
	}

	/**
	 * 删除本地缓存数据
	 */
	public static void deleteCache(Context context, String gameId, String opId, String opGameId, int pageSize,
			int pageNo, String callBackUrl) {
		String md5 = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gameId", gameId);
			jsonObject.put("opId", opId);
			jsonObject.put("opGameId", opGameId);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageNo", pageNo);
			jsonObject.put("backJson", callBackUrl);
			md5 = Md5.getMD5(jsonObject.toString());
			if (TextUtils.isEmpty(md5)) {
				// An empty hash is only logged; unlike the other methods, the lookup below still
				// runs with it.
				LogUtils.w("deleteCache,获取md5的为空");
			}
		} catch (Exception e) {
			LogUtils.w("deleteCache,获取MD5值出错\n" + Log.getStackTraceString(e));
		}
		// Deletes only when a row with this tag exists, handing the fetched row rather than the
		// tag to deleteServerResult.
		GSDBServerResult gsDbServerResult = GSDBUtil.getInstance(context).queryServerResult(md5);
		if (gsDbServerResult == null) {
			LogUtils.w("deleteCache,删除数据库获取的对象为空");
			return;
		}
		GSDBUtil.getInstance(context).deleteServerResult(gsDbServerResult);
		LogUtils.w("deleteCache,删除区服数据成功");
	}

}
