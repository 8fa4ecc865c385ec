package com.mellerel.forgoogle.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 读取 map 格式(&lt;map&gt;&lt;string name="key"&gt;value&lt;/string&gt;&lt;/map&gt;)的文字文件
 */
public class XmlUtils {

    public static ConcurrentHashMap<String, ?> readMapXml(InputStream in) throws XmlPullParserException, IOException {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "name");
                String text = parser.nextText();
                if (name != null && text != null) {
                    map.put(name, text);
                }
            }
            event = parser.next();
        }
        return map;
    }
}
