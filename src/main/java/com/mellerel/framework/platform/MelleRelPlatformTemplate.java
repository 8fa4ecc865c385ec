package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.data.GameData;
import com.elvano.bcore.base.BCoreLog;

/**
 * The type Platform template.
 *
 */
public abstract class MelleRelPlatformTemplate {
    /**
     * On module callback.
     *
     * @param key    the key
     * @param result the result
     */
    public void onModuleCallback(String key, String result) {
        // This is the only concrete method, and by default it just writes key and result to the
        // debug log. A subclass that does not override it ignores every module callback. All other
        // methods are abstract, so a concrete platform must implement each one, even for features
        // it lacks.
        BCoreLog.d("onModuleCallback ：" + key + " result:" + result);
    }

    /**
     * Init.
     *
     * @param activity the activity
     */
    public abstract void init(Activity activity);

    /**
     * Check version.
     */
    public abstract void checkVersion();

    /**
     * Fast login.
     *
     * @param loginData the login data
     */
    public abstract void fastLogin(GameData loginData);

    /**
     * Login.
     *
     * @param loginData the login data
     */
    public abstract void login(GameData loginData);

    /**
     * Pay.
     *
     * @param code        the code
     * @param cooOrderSn  the coo order sn
     * @param extra       the extra
     * @param productId   the product id
     * @param productIta  the product ita
     * @param price       the price
     * @param number      the number
     * @param productDesc the product desc
     * @param amount      the amount
     * @param payData     the pay data
     */
    public abstract void pay(int code, String cooOrderSn, String extra, String productId, String productIta,
                             String price, String number, String productDesc, int amount, GameData payData);

    /**
     * Exit.
     *
     * @param roleData the role data
     */
    public abstract void exit(GameData roleData);

    /**
     * Logout.
     *
     * @param roleData the role data
     */
    public abstract void logout(GameData roleData);

    /**
     * Has platform center boolean.
     *
     * @return the boolean
     */
    public abstract boolean hasPlatformCenter();

    /**
     * Enter platform center.
     *
     * @param roleData the role data
     */
    public abstract void enterPlatformCenter(GameData roleData);

    /**
     * Has forum boolean.
     *
     * @return the boolean
     */
    public abstract boolean hasForum();

    /**
     * Open forum.
     *
     * @param roleData the role data
     */
    public abstract void openForum(GameData roleData);

    /**
     * Has fast login boolean.
     *
     * @return the boolean
     */
    public abstract boolean hasFastLogin();

    /**
     * Fast login mode 2.
     */
    public abstract void fastLoginMode2(GameData gameData);

    /**
     * Login mode 2.
     */
    public abstract void loginMode2(GameData gameData);

    /**
     * Has customer service boolean.
     *
     * @return the boolean
     */
    public abstract boolean hasCustomerService();

    /**
     * Enter customer service.
     *
     * @param roleData the role data
     */
    public abstract void enterCustomerService(GameData roleData);

    /**
     * Has float window boolean.
     *
     * @return the boolean
     */
    public abstract boolean hasFloatWindow();

    /**
     * Open float window.
     *
     * @param top      the top
     * @param left     the left
     * @param roleData the role data
     */
    public abstract void openFloatWindow(int top, int left, GameData roleData);

    /**
     * Close float window.
     */
    public abstract void closeFloatWindow();

    /**
     * Attach base context.
     *
     * @param context the context
     */
    public abstract void attachBaseContext(Context context);

    /**
     * Application on create.
     *
     * @param context the context
     */
    public abstract void applicationOnCreate(Context context);

    /**
     * Upgrade guest .
     */
    public abstract void upGradeGuest();

    /**
     * 是否为游客账号
     *
     * @return Boolean
     */
    public abstract Boolean isGuest();


    /**
     * On enter game.
     *
     * @param roleData the role data
     */
    public abstract void onEnterGame(GameData roleData);

    /**
     * On level up.
     *
     * @param roleData the role data
     */
    public abstract void onLevelUp(GameData roleData);

    /**
     * On game check version begin.
     */
    public abstract void onGameCheckVersionBegin();

    /**
     * On game check version end.
     *
     * @param isSucc the is succ
     */
    public abstract void onGameCheckVersionEnd(boolean isSucc);

    /**
     * Gets logout type.
     *
     * @return the logout type
     */
    public abstract int getLogoutType();

    /**
     * Call other function.
     *
     * @param key  the key
     * @param data the value
     */
    public abstract void callOtherFunction(String key, String data);

    /**
     * On creat role.
     *
     * @param roleData the role data
     */
    public abstract void onCreatRole(GameData roleData);

    /**
     * On start game.
     *
     * @param roleData the role data
     */
    public abstract void onStartGame(GameData roleData);

    /**
     * On resume game.
     *
     * @param roleData the role data
     */
    public abstract void onResumeGame(GameData roleData);

    /**
     * On pause game.
     *
     * @param roleData the role data
     */
    public abstract void onPauseGame(GameData roleData);

    /**
     * On stop game.
     *
     * @param roleData the role data
     */
    public abstract void onStopGame(GameData roleData);

    /**
     * On destroy.
     */
    public abstract void onDestroy();

    /**
     * On exit game.
     *
     * @param roleData the role data
     */
    public abstract void onExitGame(GameData roleData);

    /**
     * On enter login view.
     */
    public abstract void onEnterLoginView();

    /**
     * On open main page.
     *
     * @param roleData the role data
     */
    public abstract void onOpenMainPage(GameData roleData);

    /**
     * On game init end.
     */
    public abstract void onGameInitEnd();

    /**
     * On new intent.
     *
     * @param intent the intent
     */
    public abstract void onNewIntent(Intent intent);

    /**
     * On restart game.
     */
    public abstract void onRestartGame();

    /**
     * Set activity.
     *
     * @param activity the Activity
     */
    public abstract void setActivity(Activity activity);

    /**
     * On activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     * @param roleData    the role data
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data, GameData roleData);

    /**
     * On configuration changed.
     *
     * @param newConfig the new config
     */
    public abstract void onConfigurationChanged(Configuration newConfig);

    /**
     * On save instance state.
     *
     * @param outState the out state
     */
    public abstract void onSaveInstanceState(Bundle outState);

}
