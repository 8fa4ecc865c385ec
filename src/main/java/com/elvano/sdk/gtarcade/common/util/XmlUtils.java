package com.elvano.sdk.gtarcade.common.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 读取 &lt;map&gt;&lt;string name="key"&gt;value&lt;/string&gt;&lt;/map&gt; 格式的多语言文件
 */
public class XmlUtils {

    public static ConcurrentHashMap<String, ?> readMapXml(InputStream in) throws XmlPullParserException, IOException {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "name");
                String value = parser.nextText();
                if (name != null) {
                    map.put(name, value);
                }
            }
        }
        return map;
    }
}
