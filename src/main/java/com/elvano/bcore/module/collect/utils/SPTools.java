/*
 * Static helpers over the private SharedPreferences file collect_sp_name, plus one getString
 * overload that reads any named file. Missing strings read as an empty string and missing longs as
 * -1. Saves use commit, which is synchronous and returns success. Clear uses apply, which is
 * asynchronous and returns nothing.
 */
package com.elvano.bcore.module.collect.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPTools {

     public static final String getString(Context context,String key){
            SharedPreferences sharedPreferences = context.getSharedPreferences("collect_sp_name",Context.MODE_PRIVATE);
            String result = sharedPreferences.getString(key,"");
            return result;
        }


     public static boolean saveString(Context context,String key, String content){

            SharedPreferences sharedPreferences = context.getSharedPreferences("collect_sp_name",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit().putString(key,content);
            // commit blocks until written and returns false if the write fails.
            return editor.commit();

        }


     /**
      * Reads from the file named by sp_name rather than collect_sp_name.
      */
     public static final String getString(Context context,String sp_name,String key){
            SharedPreferences sharedPreferences = context.getSharedPreferences(sp_name,Context.MODE_PRIVATE);
            String result = sharedPreferences.getString(key,"");
            return result;
        }


     public static final long getLong(Context context,String key){
            SharedPreferences sharedPreferences = context.getSharedPreferences("collect_sp_name",Context.MODE_PRIVATE);
            // A stored value of -1 cannot be told apart from an absent key.
            long result = sharedPreferences.getLong(key,-1L);
            return result;
        }


     public static boolean saveLong(Context context,String key, long content){

            SharedPreferences sharedPreferences = context.getSharedPreferences("collect_sp_name",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit().putLong(key,content);
            return editor.commit();

        }


     public static void clear(Context context){
            SharedPreferences sharedPreferences = context.getSharedPreferences("collect_sp_name",Context.MODE_PRIVATE);
            // apply returns immediately; the wipe reaches disk later.
            sharedPreferences.edit().clear().apply();
        }
}
