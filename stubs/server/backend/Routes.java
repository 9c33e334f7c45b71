// Part of the backend stand-in: a set of routes, registered on the Backend at start.
package backend;

public interface Routes {
    void register(Backend b);
}
