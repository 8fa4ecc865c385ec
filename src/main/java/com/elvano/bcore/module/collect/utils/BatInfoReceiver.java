/*
 * Turns each battery-changed broadcast into a small JSON summary and passes it to
 * DeviceInfoUtil.setBattery. Level, scale, voltage and temperature are copied as the raw integers
 * from the intent. Status and health codes become lowercase words. If building the JSON fails, an
 * empty string is stored instead. Intents with any other action are ignored.
 */
package com.elvano.bcore.module.collect.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.elvano.bcore.base.BCoreLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BatInfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action carries the battery extras read below; any other intent leaves the
        // stored battery value untouched.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
        {
            //判断它是否是为电池当前的充电状态
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            //电池健康状态
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            //电池剩余电量
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            //获得电池的最大值
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            //获得电池的电压值
            int vol = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            //获得电池的温度
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            // A missing status extra defaults to 0, which matches no case, so the word stays
            // unknown. The same holds for any code not listed.
            String strStatus = "unknown";
            switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    strStatus = "unknown";
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    strStatus = "charging";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    strStatus = "discharging";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    strStatus = "not charging";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    strStatus = "full";
                    break;
            }

            // Health codes not listed here keep the default word unknown.
            String strHealth = "unknown";
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    strHealth = "unknown";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    strHealth = "good";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    strHealth = "overheat";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    strHealth = "dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    // An over-voltage reading is reported as the single word voltage.
                    strHealth = "voltage";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    strHealth = "unspecified failure";
                    break;
            }

            try {
                // Consumers must derive the percentage themselves. For example, level 45 with
                // scale 100 means 45 percent. Per the platform's BatteryManager conventions, temp
                // is in tenths of a degree Celsius (312 means 31.2) and vol is in millivolts.
                JSONObject batteryJson = new JSONObject();
                batteryJson.put("temp", temp);
                batteryJson.put("vol", vol);
                batteryJson.put("level", level);
                batteryJson.put("scale", scale);
                batteryJson.put("status", strStatus);
                batteryJson.put("health", strHealth);

                DeviceInfoUtil.setBattery(batteryJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                BCoreLog.d("DeviceInfo 获取电池信息报错");
                DeviceInfoUtil.setBattery("");
            }

        }
    }
}
