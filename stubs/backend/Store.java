// Part of the stand-in back end (see StandInServer): the server's in-memory state. Accounts, the device each
// is logged in on, and the server's data file (stubs/backend/data.json: price lists, gifts, VIP plans, …).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
    /** The WeChat user (openid) each device last fetched with sys/wxuserinfo. */
    public final Map<String, String> wxUsers = new HashMap<>();
    public final List<CallApi.Call> calls = new ArrayList<>();
    /** The IM messages, oldest first (see ImApi). */
    public final List<ImApi.Message> messages = new ArrayList<>();
    public final JsonObject data;
    private final Random random = new Random();
    private long nextGuid = SERVICE_UID;

    Store() {
        data = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Account service = create("");
        service.nickName = "客服";
        service.userType = 1;
        service.ownWords = data.get("serviceWords").getAsString();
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
    public synchronized ImApi.Message deliver(Account from, Account to, String text) {
        return ImApi.keep(this, from, to, 1, text, "", 0);
    }
}
