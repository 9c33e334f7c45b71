// Part of the backend stand-in: points the app's HTTP traffic (OkHttpUtils and the JVM's proxy settings) at it on 127.0.0.1.
package backend;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.Proxy;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

public final class Redirect {

    /** Sends every request to http://127.0.0.1:port with its path and query kept; the original host and scheme go in X-Forwarded-Host and -Proto. */
    public static final class Rewrite implements Interceptor {
        public final int port;

        public Rewrite(int port) {
            this.port = port;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            okhttp3.Request r = chain.request();
            HttpUrl url = r.url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(r.newBuilder().url(url).header("X-Forwarded-Host", r.url().host())
                    .header("X-Forwarded-Proto", r.url().scheme()).build());
        }
    }

    /** OkHttpUtils gets a client that rewrites every request to the stand-in; other clients go through it as an HTTP proxy. */
    public static void install(int port) {
        OkHttpUtils.initClient(client(OkHttpUtils.getInstance().getOkHttpClient(), port));
        proxy(port);
    }

    /** The base client, without any earlier Rewrite, with a Rewrite to that port and no proxy. */
    public static OkHttpClient client(OkHttpClient base, int port) {
        OkHttpClient.Builder b = base.newBuilder().proxy(Proxy.NO_PROXY);
        b.interceptors().removeIf(i -> i instanceof Rewrite);
        return b.addInterceptor(new Rewrite(port)).build();
    }

    private static Tunnel tunnel;

    /**
     * The JVM's proxy properties, read by HttpURLConnection and by OkHttp clients that use the default ProxySelector:
     * http straight to the stand-in, https through its Tunnel, whose CA the JVM then trusts; HTTPS host names are
     * checked as on Android (OkHttp's verifier; the JVM's own default refuses every name).
     */
    public static synchronized void proxy(int port) {
        try {
            if (tunnel == null) tunnel = new Tunnel(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        tunnel.target = port;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.port()));
        System.setProperty("javax.net.ssl.trustStore", tunnel.trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        if (System.getProperty("http.nonProxyHosts") == null) System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
    }
}
