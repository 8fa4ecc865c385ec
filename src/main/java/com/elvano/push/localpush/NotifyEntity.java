/*
 * Holds one scheduled local push, passed inside intents as a Serializable and stored as a row of
 * the push_info table. Times come in as seconds and are kept in milliseconds. toJson converts back
 * to seconds and renames the fields for the report sent to the game. getColumn gives each column
 * name with a TYPE_ code for reading rows back.
 */
package com.elvano.push.localpush;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.prinodor.gnms.fuction.utils.GsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Table(name = "push_info")
public class NotifyEntity implements Serializable {

    private static final long serialVersionUID = 1733168890184640668L;
    /**
     * Codes used by getColumn to say how each column value is stored.
     */
    public static final int TYPE_INT = 0;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_BOOLEAN = 3;

    /**
     * Primary key; NotifyService uses it as the pending-intent request code and LocalUtils as the
     * channel-id suffix.
     */
    @Id
    private int id;

    /**
     * Used as the notification id, as the key when deleting the row after a one-time push, and as
     * "identifier" in toJson.
     */
    @Column( column = "game_id")
    private int gameId;

    private String title;

    private String content;

    /**
     * NotifyService plays a sound only when this equals 1.
     */
    @Column( column = "is_sound")
    private int isSound;

    @Column( column = "user_info")
    private String userInfo;

    @Column( column = "fire_date")
    private long fireDate;

    /**
     * 0 means fire once and delete the row; any other value schedules the alarm again after
     * firing.
     */
    @Column( column = "is_repeat")
    private int repeat ;


    /**
     * 0 shows the notification even while the app is in the foreground; any other value suppresses
     * it there.
     */
    @Column( column = "show_type")
    private int showType ;


    @Column( column = "sound_name")
    private String soundName;

    @Column( column = "icon_name")
    private String iconName;

    /**
     * 1 or 2 enable vibration in LocalUtils; other values disable it.
     */
    private int vibrate;

    public NotifyEntity(){
    }

    public void setId(int id) {
        this.id = id;
    }

    public NotifyEntity(int gameId,String title,String content,int isSound,String userInfo,long fireDate ,int repeat){
        super();
        this.gameId = gameId;

        // Null strings become empty ones, so an entity built here is never isEmpty.
        this.title = title == null?"":title;
        this.content = content == null?"":content;
        this.isSound  = isSound;
        this.userInfo =  userInfo == null?"":userInfo;
        // Seconds to milliseconds, e.g. 90 becomes 90,000; toJson divides by 1000 again.
        this.fireDate = fireDate*1000;
        this.repeat = repeat;
    }

    public int getId() {
        return id;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int isSound() {
        return isSound;
    }

    public long getFireDate() {
        return fireDate;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getGameId() {
        return gameId;
    }


    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getVibrate() {
        return vibrate;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

    @Override
    public String toString() {
        return "NotifyEntity{" +
                "id=" + id +
                ", gameId=" + gameId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", isSound=" + isSound +
                ", userInfo='" + userInfo + '\'' +
                ", fireDate=" + fireDate +
                ", repeat=" + repeat +
                ", showType=" + showType +
                ", soundName='" + soundName + '\'' +
                ", iconName='" + iconName + '\'' +
                '}';
    }

    public Map<String,Object> toJson(){
        Map<String,Object> map = new HashMap<>();
        map.put("identifier",gameId);
        map.put("alertTitle",title);
        map.put("alertBody",content);
        map.put("isSound",isSound);
        // userInfo is kept as a string and expanded into a map with GsonUtils.toMaps for the
        // report.
        map.put("userInfo", GsonUtils.toMaps(userInfo));
        map.put("fireDate",fireDate/1000);
        map.put("repeat",repeat);
        map.put("showType",showType);
        map.put("soundName",soundName);
        map.put("iconName",iconName);
        map.put("vibrate",vibrate);
        return map;

    }

    /**
     * True when any of the three strings is null, as for an entity made with the no-argument
     * constructor and not filled in.
     */
    public boolean isEmpty(){
        if(title == null || content == null || userInfo==null){
            return true;
        }
        return false;
    }

    public boolean showInForeground(){
        if(showType == 0){
            return true;
        }else{
            return false;
        }
    }

    public static  Map<String,Integer> getColumn(){
        Map<String,Integer> map = new HashMap<>();
        map.put("id",TYPE_INT);
        map.put("game_id",TYPE_INT);
        map.put("title",TYPE_STRING);
        map.put("content",TYPE_STRING);
        map.put("is_sound",TYPE_INT);
        map.put("user_info",TYPE_STRING);
        map.put("fire_date",TYPE_LONG);
        map.put("is_repeat",TYPE_INT);
        map.put("show_type",TYPE_INT);
        map.put("sound_name",TYPE_STRING);
        map.put("icon_name",TYPE_STRING);
        map.put("vibrate",TYPE_INT);
        return map;
    }


}
