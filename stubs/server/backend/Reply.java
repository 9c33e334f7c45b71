// Part of the backend stand-in: the answer envelope {"code":..,"info":..,"data":..} a handler returns.
package backend;

public final class Reply {
    public final int code;
    public final String info;
    public final Object data;

    public Reply(int code, String info, Object data) {
        this.code = code;
        this.info = info;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(200, "成功", data);
    }

    public static Reply ok() {
        return ok("");
    }

    public static Reply fail(int code, String info) {
        return new Reply(code, info, "");
    }
}
