/*
 * Stand-in for the H5 SDK's upload server (photos and voice recordings, /Api/upload/h5sdk).
 * It reads the multipart upload, decrypts its RSA token with the private key of the test key pair
 * (rsa_private_key.pem on the test class path; the app ships only the public key), checks that the
 * token names the files sent, keeps the files and serves them back under /h5sdk/files/.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public final class H5Routes {
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private H5Routes() {
    }

    public static void register() {
        StandInServer.route("/Api/upload/h5sdk", H5Routes::upload);
        StandInServer.route("/h5sdk/files/", r -> files.get(r.path.substring("/h5sdk/files/".length())));
    }

    private static Object upload(StandInServer.Request r) throws Exception {
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, byte[]> parts = multipart(r, names);
        JSONObject answer = new JSONObject(true);
        byte[] tokenPart = parts.get("token");
        JSONObject token = tokenPart == null ? null : JSON.parseObject(decrypt(new String(tokenPart, StandardCharsets.UTF_8)));
        JSONArray named = token == null ? new JSONArray() : token.getJSONArray("data");
        if (token == null || token.getIntValue("count") != names.size() || !named.containsAll(names.values())) {
            answer.put("status", "1");
            answer.put("msg", "token does not name the files sent: " + names.values());
            return answer;
        }
        for (Map.Entry<String, String> e : names.entrySet()) {
            files.put(e.getValue(), parts.get(e.getKey()));
        }
        JSONObject data = new JSONObject(true);
        data.put("url", r.scheme + "://" + r.host + "/h5sdk/files/");
        answer.put("status", "0");
        answer.put("data", data);
        return answer;
    }

    /** The parts of a multipart/form-data body by field name; file names of file parts into fileNames. */
    private static Map<String, byte[]> multipart(StandInServer.Request r, Map<String, String> fileNames) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = r.headers.get("content-type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
        byte[] body = r.body;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start > body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            if (name != null) {
                parts.put(name, Arrays.copyOfRange(body, headEnd + 4, next - 2));
                String fileName = attribute(head, "filename");
                if (fileName != null) {
                    fileNames.put(name, fileName);
                }
            }
            at = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decrypt(String token) throws Exception {
        try (InputStream in = H5Routes.class.getClassLoader().getResourceAsStream("rsa_private_key.pem")) {
            ByteArrayOutputStream pem = new ByteArrayOutputStream();
            in.transferTo(pem);
            String key = pem.toString(StandardCharsets.UTF_8).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(token)), StandardCharsets.UTF_8);
        }
    }
}
