/*
 * Shared string keys, asset and resource names, error codes and process-wide flags for the Google
 * payment code. Most entries are final, but VERSIONCODE and the two isOpen flags are plain static
 * fields that any caller can change at run time.
 */
package com.mellerel.forgoogle.constant;

import com.mellerel.forgoogle.GooglePayMellerelImpl;

/**
 * 常量参数
 */

public class Constants {

    /**
     * Not final, so any code can overwrite it at run time and every later reader sees the new
     * value.
     */
    public static String VERSIONCODE = "1.2.2";
    public static final String CUSTOM_DATA = "custom_data";
    public static final String DATA = "data";
    /**
     * Computed once at class initialisation from the class object, so it follows a rename of
     * GooglePayMellerelImpl, unlike JAR_NAME below.
     */
    public static final String TAG = GooglePayMellerelImpl.class.getSimpleName();
    public static final String VERSION = "version";
    public static final String GOOGLE_OOAP_ORDER = "google_ooap_order";
    public static final String KEY_LANGUAGE_DIR = "language_dir";

    /**
     * Numeric result codes kept beside the string keys; the two values are distinct (50013 and
     * 50012).
     */
    public static final int CHANNEL_RESULT_ERROR = 50013;
    public static final int  USER_INFO_IS_NULL = 50012;

    public static final String SIGN = "sign";
    public static final String AMOUNT = "amount";
    public static final String PRODUCT_NAME = "product_name";
    /**
     * These two values match the literal preferences file name and key that HookUtil writes to,
     * although HookUtil spells the strings out instead of referring to these constants.
     */
    public static final String DEVELOPER_PAYLOAD = "developerPayload";
    public static final String PAYLOAD = "payload";
    public static final String ORDER_ID = "order_id";
    public static final String RECEIPT = "receipt";
    public static final String USER_ID = "user_id";
    public static final String OSDK_CONF_ID = "osdk_conf_id";

    public static final String PRODUCT_TYPE = "product_type";
    public static final String PRODUCT_ID = "product_id";
    public static final String SERVER_ID = "server_id";
    public static final String GAME_ROLE_ID = "game_role_id";
    public static final String PAYMENT_SDK_ID = "payment_sdk_id";
    public static final String CHANNEL_ID = "channel_id";
    public static final String TEANSACTION_ID = "transaction_id";
    public static final String IS_SANDBOX = "is_sandbox";
    public static final String IS_LOSE = "is_lose";
    public static final String CALL_CHANNEL_PAY = "call_channel_pay";
    public static final String CALL_CHANNEL_PRODUCTID_INFO = "call_channel_productid_info";
    public static final String CALL_CHANNEL_CONSUME_PURCHASES = "call_channel_consume_purchases";
    public static final String CREATE_MELLEREL_ORDER = "create_mellerel_order";
    public static final String CHANNEL_PAY_RESULT = "channel_pay_result";
    public static final String CHANNEL_PRODUCTID_INFO_RESULT = "channel_productid_info_result";
    public static final String CHANNEL_CONSUME_PURCHASES_RESULT = "channel_consume_purchases_result";
    public static final String MELLEREL_ORDER_RESULT = "mellerel_order_result";
    public static final String CALL_MELLEREL_ORDER_CONSUME = "call_mellerel_order_consume";
    public static final String MELLEREL_ORDER_CONSUME_RESULT = "mellerel_order_consume_result";
    public static final String CONFIRM_CONSUMPTION = "google_confirm_consumption";
    public static final String GOOGLE_OOAP_ORDER_HISTORY = "google_ooap_order_history";
    public static final String GOOGLE_OOAP_ORDER_WORDS = "google_ooap_order_words";
    public static final String YZ_ICON_TITLE_BACK = "yz_ic_title_back";
    public static final String YZ_ICON_TITLE_CLOSE = "yz_ic_title_close";
    public static final String CLOSE = "google_close";
    public static final String PAY_ERROR_HINT = "google_pay_error_hint";
    public static final String CHANNEL_QUERY_PURCHASES_RETURN = "channel_query_purchases_return";
    public static final String DEVICE_ID = "device_id";
    public static final String KEY_LIST_PARAMETER = "list_parameter";
    public static final String KEY_RISK_CONTROL = "risk_control_hint";
    public static final String JA_PAY_RESTRAIN = "ja_pay_restrain";
    /**
     * The stored key is "get_currency_type", whatever the field name suggests, so lookups using
     * this constant read or write that key.
     */
    public static final String SKUS_NAME = "get_currency_type";
    public static final String CALL_MELLEREL_PAY = "call_mellerel_pay";
    /**
     * The fully qualified class name is held as a literal string, so renaming or moving that class
     * does not update this value, whereas TAG does follow it.
     */
    public static final String JAR_NAME = "com.mellerel.forgoogle.GooglePayMellerelImpl";
    public static final String CALLBACK_TYPE_GETPRODUCTSINFO = "getProductsInfo";
    public static final String CALLBACK_TYPE_GETPRODUCTSINFOJSON = "getProductsInfoJson";
    public static final String CALLBACK_TYPE_GETPRODUCTSINFOS = "getProductsInfos";
    public static final String ALL_CONFIRM = "google_all_confirm";

    /**
     * These are mutable static flags shared by the whole process, and they are neither volatile
     * nor guarded. Writes from one thread are therefore not guaranteed to become visible to
     * another.
     */
    public static boolean isOpenMainPage = false;
    public static boolean isOpenOoapOrders = false;
    public static final String CUSTOMER_SERVICE = "contact_customer_service";
    /**
     * Name used for a SharedPreferences file, as opposed to a single key inside one.
     */
    public static final String PREFERENCE_NORMAL = "yz_grarcade_normal";
}
