// Part of the stand-in back end (see StandInServer): the server's in-memory state. Accounts, the device each
// is logged in on, and the server's data file (stubs/backend/data.json: price lists, gifts, VIP plans, …).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {

    /** The customer-service account the app talks to as uid 10000. */
    public static final long SERVICE_UID = 10000;

    public final Map<Long, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Long> sessions = new HashMap<>();
    public final Set<String> activatedDevices = new HashSet<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<CallApi.Call> calls = new ArrayList<>();
    /** Messages for the IM to hand out, oldest first, each in the fields of the IM's ReceiveMessage. */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    public final JsonObject data;
    private final Random random = new Random();
    private long nextGuid = SERVICE_UID;

    Store() {
        data = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Account service = create("");
        service.nickName = "客服";
        service.userType = 1;
    }

    public synchronized Account create(String password) {
        Account created = new Account(nextGuid++, password.isEmpty() ? String.valueOf(100000 + random.nextInt(900000)) : password);
        accounts.put(created.guid, created);
        return created;
    }

    public synchronized Account find(String account) {
        for (Account candidate : accounts.values()) {
            if (candidate.account.equals(account)) {
                return candidate;
            }
        }
        return null;
    }

    public synchronized Account findBy(java.util.function.Predicate<Account> test) {
        for (Account candidate : accounts.values()) {
            if (test.test(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    public synchronized Account byGuid(long guid) {
        return accounts.get(guid);
    }

    public synchronized void bind(String device, Account account) {
        sessions.put(device, account.guid);
    }

    public synchronized Account sessionAccount(String device) {
        Long guid = sessions.get(device);
        return guid == null ? null : accounts.get(guid);
    }

    /** Stores an uploaded file and answers the URL it is served at. */
    public synchronized String putFile(String extension, byte[] content) {
        String name = files.size() + 1 + "." + extension;
        files.put(name, content);
        return "http://api.example:" + StandInServer.API_PORT + StandInServer.API + "/files/" + name;
    }

    /** Puts a text message from one account into the other's messages, the way the IM delivers it. */
    public synchronized Map<String, Object> deliver(Account from, Account to, String text) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msgId", String.valueOf(messages.size() + 1));
        message.put("sendUserId", from.guid);
        message.put("sendUserAccount", from.account);
        message.put("sendUserName", from.nickName);
        message.put("sendUserIcon", from.icon);
        message.put("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.put("recvUserId", to.guid);
        message.put("baseType", 1);
        message.put("content", text);
        messages.add(message);
        return message;
    }
}
