package com.elvano.android.framework.http;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Query, body and file parameters, headers and the URLs to fall back on of one request.
 */
public class RequestParams {

    public static class HeaderItem {
        public final boolean overwrite;
        public final Header header;

        public HeaderItem(Header header, boolean overwrite) {
            this.header = header;
            this.overwrite = overwrite;
        }
    }

    public static class FileItem {
        public final File file;
        public final String mimeType;

        public FileItem(File file, String mimeType) {
            this.file = file;
            this.mimeType = mimeType;
        }
    }

    private final List<HeaderItem> headers = new ArrayList<HeaderItem>();
    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final Map<String, FileItem> fileParams = new LinkedHashMap<String, FileItem>();
    private final List<String> retryUrls = new ArrayList<String>();

    public RequestParams() {
    }

    public void addHeader(String name, String value) {
        headers.add(new HeaderItem(new BasicHeader(name, value), false));
    }

    public void setHeader(String name, String value) {
        Iterator<HeaderItem> it = headers.iterator();
        while (it.hasNext()) {
            if (it.next().header.getName().equalsIgnoreCase(name)) {
                it.remove();
            }
        }
        headers.add(new HeaderItem(new BasicHeader(name, value), true));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String key, File file) {
        addBodyParameter(key, file, null);
    }

    public void addBodyParameter(String key, File file, String mimeType) {
        fileParams.put(key, new FileItem(file, mimeType));
    }

    public void addRetryUrl(String url) {
        retryUrls.add(url);
    }

    public List<HeaderItem> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    /** The String body pairs in the order added (the list itself, without file parts). */
    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public Map<String, FileItem> getFileParams() {
        return fileParams;
    }

    public List<String> getRetryUrls() {
        return retryUrls;
    }

    /** "?name=value&..." of the query parameters (URL-encoded), "" when there are none. */
    @Override
    public String toString() {
        String query = join(queryStringParams, true);
        return query.length() == 0 ? "" : "?" + query;
    }

    /** prefix + "name=value&..." of the body parameters, as they are. */
    public String toString(String prefix) {
        return prefix + join(bodyParams, false);
    }

    static String join(List<NameValuePair> pairs, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode ? encode(pair.getName()) : pair.getName()).append('=')
                    .append(encode ? encode(pair.getValue()) : pair.getValue());
        }
        return sb.toString();
    }

    private static String encode(String text) {
        try {
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
