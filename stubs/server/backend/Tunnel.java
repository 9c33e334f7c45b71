// Part of the backend stand-in: the HTTPS proxy the JVM's https.proxyHost/Port point at. It answers a
// client's CONNECT, ends TLS with a certificate for that host signed by the stand-in's own CA (which
// Redirect makes the JVM trust), and passes the plain HTTP on to the stand-in, so HTTPS clients
// such as the OSS SDK reach it whatever the host.
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Runs a loopback proxy on a free port and gives each connection its own daemon thread. That
 * thread reads the request head and answers anything but CONNECT with 405. For a CONNECT, it ends
 * TLS on the client socket using a cached per-host context, whose certificate is built by hand in
 * DER and signed by a freshly generated RSA CA. One shared key pair serves every host. A second
 * thread pumps the decrypted bytes to the target port. The first thread copies answers back one
 * header block and Content-Length body at a time, respelling Etag and X-oss- headers. The CA goes
 * into a temporary PKCS12 trust store that is deleted on exit.
 */
public final class Tunnel {
    private static final char[] PASS = "stand-in".toCharArray();
    private static final byte[] SHA256_RSA = {0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x0B};

    private final KeyPair caKey, hostKey;
    private final X509Certificate ca;
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    private final ServerSocket server;
    /** The stand-in's port the decrypted requests go to. */
    public volatile int target;
    /** A PKCS12 trust store holding the CA certificate. */
    public final File trustStore;

    public Tunnel(int target) throws Exception {
        this.target = target;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        caKey = g.generateKeyPair();
        hostKey = g.generateKeyPair();
        ca = cert("backend stand-in CA", caKey, caKey.getPrivate(), null);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("stand-in-ca", ca);
        trustStore = File.createTempFile("stand-in-ca", ".p12");
        trustStore.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustStore)) {
            ks.store(out, PASS);
        }
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "backend-tunnel");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    private void accept() {
        while (true) {
            try {
                Socket s = server.accept();
                daemon(() -> connect(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try (client; Socket backend = new Socket(InetAddress.getLoopbackAddress(), target)) {
            String head = head(client.getInputStream());
            String[] line = head.split(" ");
            if (!line[0].equals("CONNECT")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String host = line[1].substring(0, line[1].lastIndexOf(':'));
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(client, host, client.getPort(), true);
            tls.setUseClientMode(false);
            daemon(() -> pump(tls, backend));
            responses(backend.getInputStream(), tls.getOutputStream());
        } catch (Exception e) {
            // the client went away
        }
    }

    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c, matched = 0;
        while (matched < 4 && (c = in.read()) >= 0) {
            b.write(c);
            matched = (c == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (c == '\r' ? 1 : 0);
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /**
     * Copies the stand-in's answers back, one header block and Content-Length body at a time, giving the headers
     * the OSS SDK reads by exact name their own spelling (the stand-in's HTTP server writes "Etag", "X-oss-...").
     */
    private static void responses(InputStream in, OutputStream out) throws IOException {
        in = new BufferedInputStream(in);
        String head;
        while (!(head = head(in)).isEmpty()) {
            int length = 0;
            StringBuilder b = new StringBuilder();
            for (String line : head.trim().split("\r\n")) {
                if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                b.append(line.replaceFirst("^Etag:", "ETag:").replaceFirst("^X-oss-", "x-oss-")).append("\r\n");
            }
            out.write(b.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(in.readNBytes(length));
            out.flush();
        }
    }

    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "backend-tunnel-conn");
        t.setDaemon(true);
        t.start();
    }

    private SSLContext context(String host) {
        return contexts.computeIfAbsent(host, h -> {
            try {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(null, null);
                ks.setKeyEntry("host", hostKey.getPrivate(), PASS, new Certificate[]{cert(h, hostKey, caKey.getPrivate(), "backend stand-in CA"), ca});
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, PASS);
                SSLContext c = SSLContext.getInstance("TLS");
                c.init(kmf.getKeyManagers(), null, null);
                return c;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** An X.509 v3 certificate in DER: a CA (issuer null, self-signed) or a server certificate for that host. */
    private static X509Certificate cert(String name, KeyPair subject, PrivateKey signer, String issuer) throws Exception {
        byte[] alg = der(0x30, der(0x06, SHA256_RSA), der(0x05));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] ext = issuer == null
                ? der(0x30, der(0x06, new byte[]{0x55, 0x1D, 0x13}), der(0x01, new byte[]{(byte) 0xFF}), der(0x04, der(0x30, der(0x01, new byte[]{(byte) 0xFF}))))
                : der(0x30, der(0x06, new byte[]{0x55, 0x1D, 0x11}), der(0x04, der(0x30, names(name))));
        byte[] tbs = der(0x30,
                der(0xA0, der(0x02, new byte[]{2})),
                der(0x02, BigInteger.valueOf(now).toByteArray()),
                alg,
                dn(issuer == null ? name : issuer),
                der(0x30, der(0x17, utc.format(new Date(now - 86400000L)).getBytes(StandardCharsets.US_ASCII)),
                        der(0x17, utc.format(new Date(now + 365 * 86400000L)).getBytes(StandardCharsets.US_ASCII))),
                dn(name),
                subject.getPublic().getEncoded(),
                der(0xA3, der(0x30, ext)));
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(signer);
        sig.update(tbs);
        byte[] signature = sig.sign(), bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(der(0x30, tbs, alg, der(0x03, bits))));
    }

    /** The host, and as a wildcard certificate of its domain has them, the domain and "*." + domain. */
    private static byte[] names(String host) {
        String domain = host.substring(host.indexOf('.') + 1);
        byte[][] names = {host.getBytes(StandardCharsets.US_ASCII), domain.getBytes(StandardCharsets.US_ASCII), ("*." + domain).getBytes(StandardCharsets.US_ASCII)};
        return host.indexOf('.') == host.lastIndexOf('.') ? der(0x82, names[0]) : concat(der(0x82, names[0]), der(0x82, names[1]), der(0x82, names[2]));
    }

    private static byte[] dn(String cn) {
        return der(0x30, der(0x31, der(0x30, der(0x06, new byte[]{0x55, 0x04, 0x03}), der(0x0C, cn.getBytes(StandardCharsets.UTF_8)))));
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.writeBytes(p);
        return body.toByteArray();
    }

    private static byte[] der(int tag, byte[]... parts) {
        byte[] body = concat(parts);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int n = body.length;
        if (n < 128) {
            out.write(n);
        } else {
            byte[] len = BigInteger.valueOf(n).toByteArray();
            int skip = len[0] == 0 ? 1 : 0;
            out.write(0x80 | (len.length - skip));
            out.write(len, skip, len.length - skip);
        }
        out.writeBytes(body);
        return out.toByteArray();
    }
}
