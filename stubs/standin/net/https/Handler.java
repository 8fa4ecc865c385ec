/*
 * Points HTTPS requests the code makes to fixed IP addresses (Google Public DNS-over-HTTPS at
 * 8.8.8.8 and [2001:4860:4860::8888], gtarcade SdkManager.getHttpDNS) at a host name instead, which
 * the hosts file maps to the stand-in server. Enabled by the JVM settings
 * -Djava.protocol.handler.pkgs=standin.net and -Dstandin.ip.names=<ip>=<name>,... (pom.xml); every
 * other HTTPS URL is opened by the JDK's own handler, unchanged.
 */
package standin.net.https;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class Handler extends sun.net.www.protocol.https.Handler {

    @Override
    protected URLConnection openConnection(URL u, Proxy p) throws IOException {
        for (String pair : System.getProperty("standin.ip.names", "").split(",")) {
            int eq = pair.lastIndexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(u.getHost())) {
                u = new URL("https", pair.substring(eq + 1), u.getPort(), u.getFile());
                break;
            }
        }
        return super.openConnection(u, p);
    }
}
