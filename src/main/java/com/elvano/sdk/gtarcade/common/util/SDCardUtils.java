/*
 * Persists guest credentials and a list of account usernames as Base64-encoded JSON text in files
 * under a cache directory on external storage, and reads them back into User and Account objects.
 * Every public entry point first passes init, which checks the context and the storage permission
 * that the platform version needs. Savers rebuild the target file and write one encoded line, and
 * readers go through getData, which decodes that line. The static file and dir fields are shared
 * by all methods and reassigned on each call, and deleteGtaAccount relies on the file an earlier
 * call leaves behind.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDCardUtils {
	
	/**
	 * JSON keys shared by the writers (toJson, toJSONArray) and the readers (toUser,
	 * toGuestAccount, toAccountList); changing one breaks reading files already on disk.
	 */
	private static final String USERNAME = "userName";
	private static final String PASSWORD = "password";
	private static final String USERUUID = "userUuid";
	private static final String USERTYPE = "userType";
	/**
	 * Relative path appended to the external root or to the app-specific external files directory
	 * chosen by getDirPath.
	 */
	private static String DIR = "/gta/cache/temporary";
	private static String FILE_NAME = "/guest";
	private static String GTA_FILE_NAME = "/temporary";
	/**
	 * Last file and directory touched, reassigned by getData, the delete methods and the savers;
	 * deleteGtaAccount reuses the value getGtaAccount leaves here.
	 */
	private static File file, dir;
	
	/**
	 * Reads the guest file in the package-named subdirectory, since getData defaults to fileType 0
	 * and isNew true; null when init fails, the file is absent, or its content is empty.
	 */
	public static User getUser(Context context) {
		if (!init(context)) {
			return null;
		}
		return toUser(getData(context));
	}
	
	/*新的游客账号*/
	public static Account getNewGuestAccount(Context context) {
		if (!init(context)) {
			return null;
		}
		return toGuestAccount(getData(context));
	}
	
	/**
	 * Same as getNewGuestAccount but reads the guest file directly in the shared cache directory
	 * rather than the package-named subdirectory.
	 */
	public static Account getGuestAccount(Context context) {
		if (!init(context)) {
			return null;
		}
		return toGuestAccount(getData(context,false));
	}
	
	/**
	 * Returns true whenever the older guest file existed, whatever delete reports; false if it was
	 * absent or init failed.
	 */
	public static boolean deleteGuest(Context context) {
		if (!init(context)) {
			return false;
		}
		if (context == null) {
			return false;
		}
		
		file = new File(getFilePath(context));
		
		if (file.exists()) {
			file.delete();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Counterpart of deleteGuest for the package-named guest file written by guestSave with isNew
	 * true.
	 */
	public static boolean deleteGuestNew(Context context) {
		if (!init(context)) {
			return false;
		}
		if (context == null) {
			return false;
		}
		
		file = new File(getNewGuestFilePath(context));
		
		if (file.exists()) {
			file.delete();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Adds username to the encoded account list unless an entry with that name is already there,
	 * then rewrites the whole file; only usernames are kept, each with type 1.
	 */
	public static boolean saveGtaAccount(Context context, String username) {
		if (!init(context)) {
			return false;
		}
		if (username == null) {
			return false;
		}
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		
		dir = new File(getDirPath(context));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		file = new File(getGtaFilePath(context));
		
		// The existing list must be read before the file is deleted below, or earlier entries
		// would be lost; this call also points file at the list file again.
		List<Account> accOutList = getGtaAccount(context);
		
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		boolean flag = false;
		if(accOutList != null && accOutList.size() > 0 ){
			for(int i = 0;i < accOutList.size();i++){
				if (accOutList.get(i).getUsername().equals(username)) {
					flag = true;
				}
			}
		}

		// Example: stored [a, b] with username b writes [a, b] back unchanged, while username c
		// writes [a, b, c].
		if (accOutList !=null && !flag) {
			Account account = new Account();
			account.setUsername(username);
			accOutList.add(account);
			
		}

		String content = toJSONArray(accOutList);
		
		content = encode(content);
		// Returns false without writing if encoding produced nothing, leaving the freshly
		// recreated file empty.
		if (TextUtils.isEmpty(content))
			return false;
		try {
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write(content);
			fileWriter.flush();
			fileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Reads the list file (fileType 1); a missing or empty file gives an empty list, and null
	 * comes back only when init fails.
	 */
	public static List<Account> getGtaAccount(Context context) {
		
		if (!init(context)) {
			return null;
		}
		
		return toAccountList(getData(context, 1));
	}
	
	public static boolean deleteGtaAccount(Context context, String username) {
		
		if (!init(context)) {
			return false;
		}
		
		// Relies on getGtaAccount having pointed the shared file field at the list file, since
		// file is used below without being reassigned.
		List<Account> accOutList = getGtaAccount(context);
		
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (accOutList != null && accOutList.size() > 0) {
			for (int i = 0; i < accOutList.size(); i++) {
				if (accOutList.get(i).getUsername().equals(username)) {
					// Only the first entry with a matching name is removed; the list is written
					// back even if nothing matched.
					accOutList.remove(i);
					break;
				}
			}
		}
		
		String content = toJSONArray(accOutList);
		
		content = encode(content);
		if (TextUtils.isEmpty(content))
			return false;
		try {
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write(content);
			fileWriter.flush();
			fileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Writes to the package-named guest file (isNew true) and logs the username through the debug
	 * log.
	 */
	public static boolean saveGuestUser(Context context, User user) {
		GtaLog.debugLog("guestSave guestUsername:" + user.getUsername());
		if (context != null) {
			return guestSave(context, user.getUsername(), user.getPassword(), user.getUuid(),true);
		}
		return false;
	}
	
	public static boolean saveGuestUser(Context context, User user,boolean isNew) {
		GtaLog.d("guestSave guestUsername:" + user.getUsername());
		if (context != null) {
			return guestSave(context, user.getUsername(), user.getPassword(), user.getUuid(),isNew);
		}
		return false;
	}
	
	/**
	 * Stores no uuid, so the written JSON has no userUuid key and the readers leave the uuid
	 * unset.
	 */
	public static boolean saveGuestAccount(Context context,Account account) {
		if (context != null) {
			return guestSave(context, account.getUsername(), account.getPassword(), null, true);
		}
		return false;
	}
	
	/**
	 * Overwrites the guest file with one Base64 line of JSON holding username, password and uuid;
	 * isNew picks the package-named subdirectory over the shared cache directory. A null username
	 * or password, or unmounted external storage, returns false before any file is touched.
	 */
	public static boolean guestSave(Context context, String username, String password, String uuid, boolean isNew) {
		if (!init(context)) {
			return false;
		}
		if (username == null || password == null) {
			return false;
		}
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		
		/*目录*/
		if(isNew){
			dir = new File(getNewDirPath(context));
		}else{
			dir = new File(getDirPath(context));
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		/*文件*/
		if(isNew){
			file = new File(getNewGuestFilePath(context));
		}else{
			file = new File(getFilePath(context));
		}
		
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		String content = toJson(username, password, uuid);
		content = encode(content);
		if (TextUtils.isEmpty(content))
			return false;
		
		try {
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write(content);
			fileWriter.flush();
			fileWriter.close();
			
			GtaLog.debugLog("guestSave file: " + file );
		} catch (IOException e) {
			e.printStackTrace();
			return false;
			
		}
		return true;
	}
	
	/**
	 * API 23 to 28 require WRITE_EXTERNAL_STORAGE to be granted and below 23 always pass. API 30
	 * and up pass when the app also targets 30 or higher, because getDirPath then uses the
	 * app-specific directory. Every other case (API 29, or 30+ with a lower target) again requires
	 * the permission.
	 */
	private static boolean init(Context context) {
		if (context == null) {
			return false;
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 29) {
			/*6.0以上和28以下需要动态询问是否允许读写权限*/
			int checkPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			
			return checkPermission == PackageManager.PERMISSION_GRANTED;
		}else if(Build.VERSION.SDK_INT < 29){
			/*6.0以下没有动态权限设置*/
			return true;
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R){
			/*应用专属目录无需读写权限*/
			return true;
		}else if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Removing line breaks keeps the whole payload on one line, which getData needs because it
	 * reads only the first line; bytes use the platform default charset, as decode does.
	 */
	private static String encode(String content) {
		content = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
		content = content.replace("\n", "");
		content = content.replace(" ", "");
		return content;
	}
	
	/**
	 * If decoding throws, the input is returned unchanged, so a file that is not Base64 passes its
	 * raw text on to the JSON parsers.
	 */
	private static String decode(String content) {
		try {
			content = new String(Base64.decode(content, Base64.DEFAULT));
		}
		catch (Exception e) {}
		return content;
	}
	
	private static String getData(Context context) {
		return getData(context, 0);
	}
	
	private static String getData(Context context, int fileType) {
		return getData(context, fileType,true);
	}
	
	private static String getData(Context context, boolean isNew) {
		return getData(context, 0,isNew);
	}
	
	/**
	 * fileType 1 selects the account list file and ignores isNew; any other value selects a guest
	 * file. Returns null when the file is missing or is a directory; read errors are printed and
	 * the unread null content still goes to decode.
	 */
	private static String getData(Context context, int fileType,boolean isNew) {
		if (context == null) {
			return null;
		}
		String content = null;
		
		if (fileType == 1) {
			file = new File(getGtaFilePath(context));
		}else{
			/*游客账号获取*/
			if(isNew){
				file = new File(getNewGuestFilePath(context));
			} else {
				file = new File(getFilePath(context));
			}
		}
		
		if (file.exists() && !file.isDirectory()) {
			BufferedReader reader;
			try {
				reader = new BufferedReader(new FileReader(file));
				// Only the first line is read; encode makes sure the payload holds no line breaks.
				content = reader.readLine();
				reader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
			
			content = decode(content);
			
			return content;
		}
		return null;
	}
	
	private static String toJson(String username, String password, String uuid) {
		JSONObject object = new JSONObject();
		try {
			object.put(USERNAME, username);
			object.put(PASSWORD, password);
			object.put(USERUUID, uuid);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return object.toString();
	}
	
	private static String toJSONArray(List<Account> accOutList) {
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < accOutList.size(); i++) {
				JSONObject object = new JSONObject();
				object.put(USERNAME, accOutList.get(i).getUsername());
				object.put(USERTYPE, 1);
				array.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return array.toString();
	}
	
	/**
	 * Username and password are parsed in a separate try from uuid, so a file without userUuid
	 * still yields them; a parse error leaves fields unset but still returns a User rather than
	 * null.
	 */
	private static User toUser(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		User user = new User();
		try {
			JSONObject jsonObj = new JSONObject(json);
			user.setUsername(jsonObj.getString(USERNAME));
			user.setPassword(jsonObj.getString(PASSWORD));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONObject jsonObj = new JSONObject(json);
			user.setUuid(jsonObj.getString(USERUUID));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * Mirrors toUser, filling an Account instead, with the same split parsing so a missing uuid
	 * keeps username and password.
	 */
	private static Account toGuestAccount(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		Account account = new Account();
		try {
			JSONObject jsonObj = new JSONObject(json);
			account.setUsername(jsonObj.getString(USERNAME));
			account.setPassword(jsonObj.getString(PASSWORD));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONObject jsonObj = new JSONObject(json);
			account.setUuid(jsonObj.getString(USERUUID));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return account;
	}
	
	/**
	 * Never returns null; on a JSON error the accounts parsed before it are kept. Type is always
	 * set to 1 to match what toJSONArray writes.
	 */
	private static List<Account> toAccountList(String json) {
		List<Account> accOutList = new ArrayList<Account>();
		if (TextUtils.isEmpty(json)) {
			return accOutList;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				
				JSONObject jsonObject = array.getJSONObject(i);
				Account account = new Account();
				account.setUsername(jsonObject.getString(USERNAME));
				account.setType(1);
				accOutList.add(account);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accOutList;
	}
	
	/**
	 * The list file then resolves to base/gta/cache/temporary/temporary, where base is the
	 * app-specific external files directory or the external storage root.
	 */
	private static String getDirPath(Context context) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R){
			return context.getExternalFilesDir(null) + DIR;
		}else{
			return Environment.getExternalStorageDirectory() + DIR;
		}
	}
	
	private static String getFilePath(Context context) {
		return getDirPath(context) + FILE_NAME;
	}
	
	private static String getGtaFilePath(Context context) {
		return getDirPath(context) + GTA_FILE_NAME;
	}
	
	/**
	 * Appends the package name so each app gets its own guest file, at dir/packageName/guest.
	 */
	private static String getNewDirPath(Context context){
		return getDirPath(context) + File.separator + context.getPackageName();
	}
	
	private static String getNewGuestFilePath(Context context) {
		return getNewDirPath(context) + FILE_NAME;
	}
}
