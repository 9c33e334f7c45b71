// Part of the backend stand-in: starts it alone, `java backend.Main [port]` (0 or nothing = a free port), and prints the port.
package backend;

public final class Main {
    public static void main(String[] args) throws Exception {
        Backend b = Backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        b.log = true;
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println("[backend] listening on http://127.0.0.1:" + b.port());
        Thread.currentThread().join();
    }
}
