// Part of the backend stand-in: thrown by a handler to answer a non-200 envelope {"code":code,"info":info,"data":""}.
package backend;

public final class Fail extends RuntimeException {
    public final int code;

    public Fail(int code, String info) {
        super(info);
        this.code = code;
    }
}
