// Part of the backend stand-in: the SMS gateway. Codes go to an outbox (printed and readable by tests), never to a phone.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Sms {

    /** One sent message. */
    public static final class Message {
        public final String phone, code, text;
        public final long time;

        Message(String phone, String code, String text, long time) {
            this.phone = phone;
            this.code = code;
            this.text = text;
            this.time = time;
        }

        @Override
        public String toString() {
            return phone + " code " + code;
        }
    }

    /** How long a code may be used. */
    public static final long VALID_MILLIS = 5 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final List<Message> outbox = new CopyOnWriteArrayList<>();
    private final Map<String, Message> pending = new HashMap<>();

    /** Makes a fresh 6-digit code for the phone (replacing an unused one) and sends it to the outbox. */
    public synchronized String send(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        Message m = new Message(phone, code, "您的验证码是" + code + "，5分钟内有效。", System.currentTimeMillis());
        outbox.add(m);
        pending.put(phone, m);
        System.out.println("[sms] " + phone + " code " + code);
        return code;
    }

    /** True when the code is the phone's latest unused, unexpired one; it is then used up. */
    public synchronized boolean check(String phone, String code) {
        Message m = pending.get(phone);
        if (m == null || code == null || !m.code.equals(code)) return false;
        pending.remove(phone);
        return System.currentTimeMillis() - m.time <= VALID_MILLIS;
    }

    public List<Message> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The code last sent to the phone (used or not), or null. */
    public String lastCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i).phone.equals(phone)) return outbox.get(i).code;
        return null;
    }
}
