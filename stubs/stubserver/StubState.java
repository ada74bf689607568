// Stand-in of the app's recharge server (and of its plan / offer / DTH-info service) for local runs and tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The server's data and rules, in memory, seeded from seed.json. Every reply is computed from this
 * state; all access is synchronized.
 *
 * Test hooks (read only): {@link #balanceOf}, {@link #historyOf}, {@link #complaintsOf},
 * {@link #requestStatus}.
 */
public final class StubState {

    static final String NO_RECORD = "No Record Availble";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("M/d/yyyy HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("M/d/yyyy");
    private static final List<String> CATEGORIES =
            Arrays.asList("TOPUP", "3G/4G", "FRC", "SMS", "COMBO", "Romaing", "FULLTT", "RATE CUTTER");
    private static final List<String> TOKEN_CALLS = Arrays.asList("Profile", "ChangePassword", "OperatorList",
            "BankList", "Recharge", "WalletRequest", "WalletAction", "WalletRequestToMe", "RechargeHistory",
            "SearchRecharge", "SearchRechargeByDate", "CreditList", "DebitList", "FundRequestList", "Ledger",
            "MemberList", "ComplaintList", "Complaint");

    static final class User {
        String user, password, type, name, mobile, email, address, vcCode, parent;
        BigDecimal balance;
    }

    private static final class Request {
        int id;
        String from, to, memberType, paymentMode, bank, reference, time, status;
        BigDecimal amount;
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<JsonObject>> history, credits, debits, ledger;
    private final Map<String, List<JsonObject>> complaints = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final Random random = new Random();
    private int nextId;

    StubState(String seedJson) {
        seed = gson.fromJson(seedJson, JsonObject.class);
        for (User u : gson.fromJson(seed.get("users"), User[].class)) {
            users.put(u.user, u);
        }
        history = rows("history", "Date");
        credits = rows("credits", "Txn_Date");
        debits = rows("debits", "Txn_Date");
        ledger = rows("ledger", "Date");
        nextId = seed.get("nextId").getAsInt();
    }

    /** Seeded rows per user; a "daysAgo" entry becomes the row's date, that many days before now. */
    private Map<String, List<JsonObject>> rows(String key, String dateKey) {
        Map<String, List<JsonObject>> map = new HashMap<>();
        JsonObject byUser = seed.has(key) ? seed.getAsJsonObject(key) : new JsonObject();
        for (Map.Entry<String, JsonElement> e : byUser.entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : e.getValue().getAsJsonArray()) {
                JsonObject seeded = element.getAsJsonObject(), row = new JsonObject();
                if (seeded.has("daysAgo")) {
                    row.addProperty(dateKey, TIME.format(LocalDateTime.now().minusDays(seeded.remove("daysAgo").getAsLong())));
                }
                for (Map.Entry<String, JsonElement> field : seeded.entrySet()) {
                    row.add(field.getKey(), field.getValue());
                }
                list.add(row);
            }
            map.put(e.getKey(), list);
        }
        return map;
    }

    /** The reply to one call, or null when the call is unknown. */
    synchronized JsonObject handle(String call, Map<String, String> p) {
        switch (call) {
            case "Login": return login(p);
            case "ForgotPassword": return forgotPassword(v(p, "Mobile"));
            case "ContactDetails": return list("Details", Arrays.asList(seed.get("company")));
            case "StateList": return list("STATES", seed.getAsJsonArray("states"));
            case "Roffer": return roffer(p);
            case "DthInfo": return dthInfo(p);
            case "Plans": return plans(p);
            default: break;
        }
        if (!TOKEN_CALLS.contains(call)) {
            return null;
        }
        User u = users.get(tokens.get(v(p, "Token")));
        if (u == null) {
            return reply("9", "Session expired, please login again");
        }
        switch (call) {
            case "Profile": return profile(u);
            case "ChangePassword": return changePassword(u, p.get("NewPassword"));
            case "OperatorList": return operators(v(p, "Type"));
            case "BankList": return banks(v(p, "MemberType"));
            case "Recharge": return recharge(u, p);
            case "RechargeHistory": return page("HISTORY", rowsOf(history, u.user), p);
            case "SearchRecharge": return list("HISTORY", search(u, v(p, "Number"), null, null));
            case "SearchRechargeByDate": return searchByDate(u, p);
            case "CreditList": return list("CREDITLIST", rowsOf(credits, u.user));
            case "DebitList": return list("DEBITLIST", rowsOf(debits, u.user));
            case "Ledger": return list("LEDGER", rowsOf(ledger, u.user));
            case "MemberList": return members(u);
            case "WalletRequest": return walletRequest(u, p);
            case "FundRequestList": return fundRequests(u);
            case "WalletRequestToMe": return requestsToMe(u);
            case "WalletAction": return walletAction(u, v(p, "RequestId"), v(p, "Action"));
            case "Complaint": return complaint(u, p);
            case "ComplaintList": return page("REPORT", rowsOf(complaints, u.user), p);
            default: return null;
        }
    }

    // ---- account ----

    private JsonObject login(Map<String, String> p) {
        User u = users.get(v(p, "UserName"));
        if (u == null || !u.password.equals(p.get("Password"))) {
            return reply("1", "Invalid user name or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.user);
        JsonObject r = reply("0", "Login successful");
        r.addProperty("Token", token);
        r.addProperty("UserType", u.type);
        return r;
    }

    private JsonObject forgotPassword(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && u.mobile.equals(mobile)) {
                return reply("0", "Your password has been sent to " + mobile);
            }
        }
        return reply("1", "Mobile number not registered");
    }

    private JsonObject profile(User u) {
        JsonObject r = reply("0", "Success");
        r.addProperty("Name", u.name);
        r.addProperty("Balance", money(u.balance));
        r.addProperty("VCCode", u.vcCode);
        r.addProperty("MobileNo", u.mobile);
        r.addProperty("Address", u.address);
        return r;
    }

    private JsonObject changePassword(User u, String newPassword) {
        if (newPassword == null || newPassword.trim().isEmpty()) {
            return reply("1", "Enter a new password");
        }
        u.password = newPassword;
        return reply("0", "Password changed successfully");
    }

    private JsonObject members(User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (User m : users.values()) {
            if (u.user.equals(m.parent)) {
                JsonObject row = new JsonObject();
                row.addProperty("Balance", money(m.balance));
                row.addProperty("agent_id", m.vcCode);
                row.addProperty("agent_name", m.name);
                row.addProperty("agent_email", m.email);
                row.addProperty("agent_regmobile", m.mobile);
                rows.add(row);
            }
        }
        return list("MEMBERLIST", rows);
    }

    // ---- lists from the seed ----

    private JsonObject operators(String type) {
        JsonArray ops = seed.getAsJsonObject("operators").getAsJsonArray(type);
        if (ops == null || ops.size() == 0) {
            return reply("1", "No operator found");
        }
        JsonObject r = reply("0", "Success");
        r.add("OPERATORS", ops.deepCopy());
        return r;
    }

    private JsonObject operator(String code) {
        for (Map.Entry<String, JsonElement> type : seed.getAsJsonObject("operators").entrySet()) {
            for (JsonElement op : type.getValue().getAsJsonArray()) {
                if (op.getAsJsonObject().get("OperatorCode").getAsString().equals(code)) {
                    return op.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject banks(String memberType) {
        JsonArray banks = seed.getAsJsonObject("banks").getAsJsonArray(memberType);
        if (banks == null || banks.size() == 0) {
            return reply("1", "No bank found");
        }
        JsonObject r = reply("0", "Success");
        r.add("BANKLIST", banks.deepCopy());
        return r;
    }

    // ---- recharge and history ----

    private JsonObject recharge(User u, Map<String, String> p) {
        JsonObject op = operator(v(p, "OperatorCode"));
        BigDecimal amount = amount(v(p, "Amount"));
        String number = v(p, "Number");
        if (op == null) {
            return reply("1", "Invalid operator");
        }
        if (amount == null) {
            return reply("1", "Enter a valid amount");
        }
        if (number.isEmpty()) {
            return reply("1", "Enter a valid number");
        }
        if (amount.compareTo(u.balance) > 0) {
            return reply("1", "Insufficient balance");
        }
        int id = nextId++;
        String now = now();
        JsonObject row = new JsonObject();
        row.addProperty("TranscationID", "TXN" + id);
        row.addProperty("Date", now);
        row.addProperty("MobileNO", number);
        row.addProperty("Amount", money(amount));
        row.addProperty("Operator", op.get("OperatorName").getAsString());
        row.addProperty("Medium", "App");
        row.addProperty("Status", "SUCCESS");
        row.addProperty("RechargeID", id);
        row.addProperty("OrignalOperatorId", "OP" + (10000000 + random.nextInt(90000000)));
        row.addProperty("OperatorImg", op.get("OperatorImg").getAsString());
        rowsOf(history, u.user).add(0, row);
        move(u, amount.negate(), id, now, number, u.name, "Recharge");
        return reply("0", "Recharge successful");
    }

    private List<JsonObject> search(User u, String number, LocalDate from, LocalDate to) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rowsOf(history, u.user)) {
            LocalDate day = LocalDateTime.parse(row.get("Date").getAsString(), TIME).toLocalDate();
            if (row.get("MobileNO").getAsString().contains(number)
                    && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject searchByDate(User u, Map<String, String> p) {
        try {
            LocalDate from = LocalDate.parse(v(p, "FromDate"), DAY);
            LocalDate to = LocalDate.parse(v(p, "ToDate"), DAY);
            return list("HISTORY", search(u, v(p, "Number"), from, to));
        } catch (DateTimeParseException e) {
            return reply("1", "Enter a valid date range");
        }
    }

    // ---- wallet ----

    private JsonObject walletRequest(User u, Map<String, String> p) {
        String type = v(p, "MemberType");
        // Admin: the admin above the sender; Master / Distributor: the sender's own parent, if of that type.
        User target = users.get(u.parent);
        while (type.equals("Admin") && target != null && !target.type.equals("Admin")) {
            target = users.get(target.parent);
        }
        if (target != null && !target.type.equals(type)) {
            target = null;
        }
        if (target == null) {
            return reply("1", "You cannot send a wallet request to " + (type.isEmpty() ? "this member type" : type));
        }
        BigDecimal amount = amount(v(p, "Amount"));
        if (amount == null || amount.stripTrailingZeros().scale() > 0) {
            return reply("1", "Enter a valid amount");
        }
        String bank = bankName(v(p, "BankId"));
        if (bank == null) {
            return reply("1", "Select a valid bank");
        }
        Request r = new Request();
        r.id = nextId++;
        r.from = u.user;
        r.to = target.user;
        r.memberType = type;
        r.amount = amount;
        r.paymentMode = v(p, "PaymentMode");
        r.bank = bank;
        r.reference = v(p, "ReferenceNo");
        r.time = now();
        r.status = "PENDING";
        requests.add(0, r);
        return reply("0", "Wallet request submitted successfully");
    }

    /** The bank's name; "" for id 0, null for an unknown id. */
    private String bankName(String bankId) {
        if (bankId.equals("0")) {
            return "";
        }
        for (Map.Entry<String, JsonElement> type : seed.getAsJsonObject("banks").entrySet()) {
            for (JsonElement bank : type.getValue().getAsJsonArray()) {
                if (bank.getAsJsonObject().get("Bankid").getAsString().equals(bankId)) {
                    return bank.getAsJsonObject().get("Bank_name").getAsString();
                }
            }
        }
        return null;
    }

    private JsonObject fundRequests(User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (Request r : requests) {
            if (r.from.equals(u.user)) {
                JsonObject row = new JsonObject();
                row.addProperty("Request_time", r.time);
                row.addProperty("MemberType", r.memberType);
                row.addProperty("amount", r.amount.intValue());
                row.addProperty("paymentmode", r.paymentMode);
                row.addProperty("Bank", r.bank);
                row.addProperty("Status_type", r.status);
                row.addProperty("Referenceno", r.reference);
                rows.add(row);
            }
        }
        return list("FUNDLIST", rows);
    }

    private JsonObject requestsToMe(User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (Request r : requests) {
            if (r.to.equals(u.user) && r.status.equals("PENDING")) {
                User sender = users.get(r.from);
                JsonObject row = new JsonObject();
                row.addProperty("AgentName", sender.name);
                row.addProperty("Request_Time", r.time);
                row.addProperty("Request_Id", String.valueOf(r.id));
                row.addProperty("Amount", money(r.amount));
                row.addProperty("Agent_ID", sender.vcCode);
                row.addProperty("Reference_No", r.reference);
                row.addProperty("Payment_Mode", r.paymentMode);
                rows.add(row);
            }
        }
        return list("REQUESTLIST", rows);
    }

    private JsonObject walletAction(User u, String requestId, String action) {
        Request r = null;
        for (Request each : requests) {
            if (String.valueOf(each.id).equals(requestId) && each.to.equals(u.user)) {
                r = each;
            }
        }
        if (r == null) {
            return reply("1", "Request not found");
        }
        if (!r.status.equals("PENDING")) {
            return reply("1", "Request already processed");
        }
        if (action.equals("Reject")) {
            r.status = "CANCEL";
            return reply("0", "Request rejected");
        }
        if (!action.equals("Accept")) {
            return reply("1", "Invalid action");
        }
        if (u.balance.compareTo(r.amount) < 0) {
            return reply("1", "Insufficient balance");
        }
        User sender = users.get(r.from);
        int id = nextId++;
        String now = now();
        move(u, r.amount.negate(), id, now, sender.mobile, sender.name, "Wallet Debit");
        move(sender, r.amount, id, now, u.mobile, u.name, "Wallet Credit");
        r.status = "APPROVE";
        return reply("0", "Request accepted");
    }

    /** Changes the balance by delta and records it: a credit or debit entry and a ledger row. */
    private void move(User u, BigDecimal delta, int id, String now, String mobile, String name, String type) {
        BigDecimal opening = u.balance;
        u.balance = opening.add(delta);
        JsonObject entry = new JsonObject();
        entry.addProperty("Txn_Date", now);
        entry.addProperty("Mobile_No", mobile);
        entry.addProperty("UserName", name);
        entry.addProperty("Amount", money(delta.abs()));
        entry.addProperty("Txn_Type", type);
        entry.addProperty("Balance", money(u.balance));
        rowsOf(delta.signum() < 0 ? debits : credits, u.user).add(0, entry);
        JsonObject row = new JsonObject();
        row.addProperty("Date", now);
        row.addProperty("TranscationID", id);
        row.addProperty("OpneningBalance", money(opening));
        row.addProperty("CreditAmount", money(delta.signum() > 0 ? delta : BigDecimal.ZERO));
        row.addProperty("DebitAmount", money(delta.signum() < 0 ? delta.negate() : BigDecimal.ZERO));
        row.addProperty("ClosingAmount", money(u.balance));
        row.addProperty("Type", type);
        rowsOf(ledger, u.user).add(0, row);
    }

    // ---- complaints ----

    private JsonObject complaint(User u, Map<String, String> p) {
        JsonObject txn = null;
        for (JsonObject row : rowsOf(history, u.user)) {
            if (row.get("TranscationID").getAsString().equals(v(p, "TransactionId"))
                    && (v(p, "RechargeId").isEmpty() || row.get("RechargeID").getAsString().equals(v(p, "RechargeId")))) {
                txn = row;
            }
        }
        if (txn == null) {
            return reply("1", "Transaction not found");
        }
        if (v(p, "Message").isEmpty()) {
            return reply("1", "Enter your complaint");
        }
        JsonObject c = new JsonObject();
        c.addProperty("ComplainID", nextId++);
        c.addProperty("Date", now());
        c.addProperty("MobileNo", txn.get("MobileNO").getAsString());
        c.addProperty("Massage", v(p, "Message"));
        c.addProperty("Amount", txn.get("Amount").getAsBigDecimal().intValue());
        c.addProperty("Status", "PROCESSING");
        c.addProperty("Remark", "");
        c.addProperty("TransactionID", txn.get("TranscationID").getAsString());
        c.addProperty("ComplainStatus", "Pending");
        rowsOf(complaints, u.user).add(0, c);
        return reply("0", "Complaint registered successfully");
    }

    // ---- plan / offer / DTH-info service ----

    private JsonObject roffer(Map<String, String> p) {
        JsonObject r = new JsonObject();
        JsonArray offers = seed.getAsJsonObject("offers").getAsJsonArray(v(p, "OperatorCode"));
        if (v(p, "ApiUserId").isEmpty() || v(p, "ApiPassword").isEmpty()) {
            r.addProperty("STATUS", "0");
            r.addProperty("MESSAGE", "Invalid API credentials");
        } else if (!v(p, "Mobile").matches("\\d{10}")) {
            r.addProperty("STATUS", "0");
            r.addProperty("MESSAGE", "Enter a valid 10 digit mobile number");
        } else if (offers == null || offers.size() == 0) {
            r.addProperty("STATUS", "0");
            r.addProperty("MESSAGE", "No offer found for this operator");
        } else {
            r.addProperty("STATUS", "1");
            r.addProperty("MESSAGE", "Success");
            r.add("OFFERS", offers.deepCopy());
        }
        return r;
    }

    private JsonObject dthInfo(Map<String, String> p) {
        if (v(p, "ApiUserId").isEmpty() || v(p, "ApiKey").isEmpty()) {
            return reply("1", "Invalid API credentials");
        }
        for (JsonElement e : seed.getAsJsonArray("dthCustomers")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("DthId").getAsString().equals(v(p, "DthId"))
                    && c.get("OperatorCode").getAsString().equals(v(p, "OperatorCode"))) {
                JsonObject r = reply("0", "Success");
                r.add("PROFILE", c.get("PROFILE").deepCopy());
                return r;
            }
        }
        return reply("1", "No customer found");
    }

    /** Plans of an operator: its "all" categories, each replaced by the state's own list when it has one. */
    private JsonObject plans(Map<String, String> p) {
        String code = v(p, "OperatorCode"), state = v(p, "StateCode");
        if (v(p, "ApiUserId").isEmpty() || v(p, "ApiKey").isEmpty()) {
            return reply("1", "Invalid API credentials");
        }
        if (operator(code) == null) {
            return reply("1", "Invalid operator");
        }
        boolean knownState = false;
        for (JsonElement s : seed.getAsJsonArray("states")) {
            knownState |= s.getAsJsonObject().get("Statecode").getAsString().equals(state);
        }
        if (!knownState) {
            return reply("1", "Invalid state");
        }
        JsonObject sets = seed.getAsJsonObject("plans").getAsJsonObject(code);
        JsonObject all = sets == null ? new JsonObject() : sets.getAsJsonObject("all");
        JsonObject own = sets == null || !sets.has(state) ? new JsonObject() : sets.getAsJsonObject(state);
        JsonObject data = new JsonObject();
        for (String category : CATEGORIES) {
            JsonElement plans = own.has(category) ? own.get(category) : all.get(category);
            if (plans != null && plans.getAsJsonArray().size() > 0) {
                data.add(category, plans.deepCopy());
            }
        }
        if (data.size() == 0) {
            return reply("1", "No plans found for this operator");
        }
        JsonObject r = reply("0", "Success");
        r.add("RDATA", data);
        return r;
    }

    // ---- helpers ----

    private static String v(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    private static JsonObject reply(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ERROR", code);
        r.addProperty("MESSAGE", message);
        return r;
    }

    /** Code "0" with the rows under key; no rows: code "0", no key, the app's "No Record Availble". */
    private JsonObject list(String key, Iterable<? extends JsonElement> rows) {
        JsonArray array = new JsonArray();
        for (JsonElement row : rows) {
            array.add(row.deepCopy());
        }
        if (array.size() == 0) {
            return reply("0", NO_RECORD);
        }
        JsonObject r = reply("0", "Success");
        r.add(key, array);
        return r;
    }

    /** Page "Page" (from 1) of "PageSize" rows. */
    private JsonObject page(String key, List<JsonObject> rows, Map<String, String> p) {
        int page = Math.max(1, number(v(p, "Page"), 1));
        int size = Math.max(1, number(v(p, "PageSize"), 10));
        long from = (long) (page - 1) * size;
        return list(key, from >= rows.size() ? new ArrayList<JsonObject>()
                : rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    private static List<JsonObject> rowsOf(Map<String, List<JsonObject>> map, String user) {
        return map.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A positive amount, or null. */
    private static BigDecimal amount(String s) {
        try {
            BigDecimal a = new BigDecimal(s);
            return a.signum() > 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return TIME.format(LocalDateTime.now());
    }

    // ---- test hooks (read only) ----

    /** The user's balance as a plain number, e.g. "500"; null for an unknown user. */
    public synchronized String balanceOf(String userName) {
        User u = users.get(userName);
        return u == null ? null : money(u.balance);
    }

    /** Copies of the user's recharge rows, newest first (keys as in RechargeHistory). */
    public synchronized List<JsonObject> historyOf(String userName) {
        return copies(rowsOf(history, userName));
    }

    /** Copies of the user's complaints, newest first (keys as in ComplaintList). */
    public synchronized List<JsonObject> complaintsOf(String userName) {
        return copies(rowsOf(complaints, userName));
    }

    /** Status (PENDING, APPROVE or CANCEL) of the newest wallet request the user sent; null if none. */
    public synchronized String requestStatus(String fromUser) {
        for (Request r : requests) {
            if (r.from.equals(fromUser)) {
                return r.status;
            }
        }
        return null;
    }

    private static List<JsonObject> copies(List<JsonObject> rows) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject row : rows) {
            copies.add(row.deepCopy());
        }
        return copies;
    }
}
