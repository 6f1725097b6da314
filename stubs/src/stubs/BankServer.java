/*
 * Stand-in for the bank's server, which this project can't reach: a small in-memory bank that
 * answers the app's "mobipro" JSON endpoints over HTTP on 127.0.0.1. It loads its customers,
 * accounts, ledger, loans, deposits and bill payments from stubs/bank-data.json, keeps every change
 * (transfers, narrations, positive pays) in memory only, and "sends" OTPs by printing them to the
 * log. Tests start it in-process (start/stop and the inspection methods below); main() runs it
 * alone on the port and key from src/main/res/values/settings.xml.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BankServer {
    static final String DATA_FILE = "stubs/bank-data.json";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter PRINT = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm", Locale.ENGLISH);
    private static final MathContext MC = MathContext.DECIMAL128;
    private static final long OTP_VALIDITY_MILLIS = 2 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A request waiting for its OTP: an MMID (P2P) transfer, an IMPS (P2A) transfer or a positive pay. */
    private static final class Pending {
        final String kind, code, userId, mobile;
        String otp, acctNo, benfAcctNo, benfIfsc, chqNo, remarks, impsRef;
        BigDecimal amount;
        long expiresAt;

        Pending(String kind, String code, String userId, String mobile) {
            this.kind = kind; this.code = code; this.userId = userId; this.mobile = mobile;
        }
    }

    /** The reply to a request that is not well formed (HTTP 400). */
    private static final class BadRequest extends RuntimeException {
        BadRequest(String message) { super(message); }
    }

    private final String cryptoKey;
    private final JsonObject data;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> ledger = new HashMap<>();
    private final List<JsonObject> positivePays = new ArrayList<>();
    private final Map<String, Pending> pending = new HashMap<>();
    private final Map<String, String> sentOtps = new HashMap<>();
    private final Set<String> issuedCodes = new HashSet<>();
    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();
    private int nextTranNo = 1;
    private HttpServer http;
    private ExecutorService pool;

    private BankServer(String cryptoKey, JsonObject data) {
        this.cryptoKey = cryptoKey;
        this.data = data;
        for (JsonElement e : arr(data, "accounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("balance", fmt(dec(s(a, "balance"))));
            accounts.put(s(a, "accountNumber"), a);
            ledger.put(s(a, "accountNumber"), new ArrayList<>());
        }
        for (JsonElement e : arr(data, "ledger")) {
            JsonObject src = e.getAsJsonObject();
            List<JsonObject> list = ledger.get(s(src, "accountNumber"));
            if (list == null) throw new IllegalStateException("ledger entry for unknown account: " + src);
            JsonObject entry = new JsonObject();
            for (String k : new String[] {"tranId", "tranDate", "valueDate", "narration", "chequeRef"}) entry.addProperty(k, s(src, k));
            entry.addProperty("amount", fmt(dec(s(src, "amount"))));
            entry.addProperty("drCr", s(src, "drCr").toUpperCase(Locale.ROOT));
            list.add(entry);
            String digits = s(src, "tranId").replaceAll("\\D", "");
            if (!digits.isEmpty() && digits.length() < 9) nextTranNo = Math.max(nextTranNo, Integer.parseInt(digits) + 1);
        }
        // The data gives current balances only: walk each ledger backwards to get the running balances.
        ledger.forEach((acctNo, list) -> {
            BigDecimal bal = balance(accounts.get(acctNo));
            for (int j = list.size() - 1; j >= 0; j--) {
                list.get(j).addProperty("balance", fmt(bal));
                bal = bal.subtract(signed(list.get(j)));
            }
        });
        endpoints.put("GetScreenMsg", this::getScreenMsg);
        endpoints.put("OperativeAccount", this::operativeAccount);
        endpoints.put("BenfNmVerify", this::benfNmVerify);
        endpoints.put("FundTransferP2P", this::fundTransferP2P);
        endpoints.put("FundTransferVerify", this::fundTransferVerify);
        endpoints.put("P2AFundTransferVerify", this::p2aFundTransferVerify);
        endpoints.put("OtpResent", this::otpResent);
        endpoints.put("PositavePayOTP", this::positivePayOtp);
        endpoints.put("LoanScheduler", this::loanScheduler);
        endpoints.put("MiniStatement", this::miniStatement);
        endpoints.put("UpdateNarration", this::updateNarration);
        endpoints.put("FDIntCertificate", this::fdIntCertificate);
        endpoints.put("TransactionHistory", this::transactionHistory);
    }

    // ---------------------------------------------------------------- life cycle

    /** Loads stubs/bank-data.json (relative to the working directory) and serves it on 127.0.0.1:port. */
    public static BankServer start(int port, String cryptoKey) throws IOException {
        if (cryptoKey == null || cryptoKey.getBytes(StandardCharsets.UTF_8).length != 16)
            throw new IllegalArgumentException("crypto key must be 16 bytes");
        JsonObject data = JsonParser.parseString(Files.readString(Path.of(DATA_FILE))).getAsJsonObject();
        BankServer server = new BankServer(cryptoKey, data);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.http.createContext("/mobipro/", server::handleApi);
        server.http.createContext("/stub/otp", server::handleOtp);
        server.pool = Executors.newFixedThreadPool(4);
        server.http.setExecutor(server.pool);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server alone with the base_url port and crypto_key of the app's settings, until killed. */
    public static void main(String[] args) throws Exception {
        String xml = Files.readString(Path.of("src/main/res/values/settings.xml"));
        String baseUrl = setting(xml, "base_url"), key = setting(xml, "crypto_key");
        int port = URI.create(baseUrl).getPort();
        if (port < 0) throw new IllegalStateException("base_url has no port: " + baseUrl);
        start(port, key);
        System.out.println("[stub] bank server listening on " + baseUrl + " (OTPs: GET http://127.0.0.1:" + port + "/stub/otp?ref=...)");
        new CountDownLatch(1).await();
    }

    private static String setting(String xml, String name) {
        Matcher m = Pattern.compile("<string\\s+name=\"" + Pattern.quote(name) + "\"[^>]*>([^<]*)</string>").matcher(xml);
        if (!m.find()) throw new IllegalStateException("no " + name + " in settings.xml");
        return m.group(1).trim();
    }

    // ---------------------------------------------------------------- inspection API for tests

    public synchronized String otp(String refCode) {
        return sentOtps.get(refCode);
    }

    public synchronized void expire(String refCode) {
        Pending p = lookup(refCode);
        if (p != null) p.expiresAt = 0;
    }

    public synchronized String openP2ATransfer(String userId, String acctNo, String benfAcctNo, String benfIfsc, String trnAmt, String remarks) {
        JsonObject user = requireUser(userId);
        if (userAccount(user, acctNo) == null) throw new IllegalArgumentException("not an account of " + userId + ": " + acctNo);
        Pending p = new Pending("P2A", newCode("IMPS", 12), userId, s(user, "mobile"));
        p.acctNo = acctNo; p.benfAcctNo = benfAcctNo; p.benfIfsc = benfIfsc; p.amount = amount(trnAmt); p.remarks = remarks;
        open(p);
        return p.code;
    }

    public synchronized String openPositivePay(String userId, String accountNo, String chqNo) {
        JsonObject user = requireUser(userId);
        if (userAccount(user, accountNo) == null) throw new IllegalArgumentException("not an account of " + userId + ": " + accountNo);
        Pending p = new Pending("PP", newCode("REQ", 10), userId, s(user, "mobile"));
        p.acctNo = accountNo; p.chqNo = chqNo;
        open(p);
        return p.code;
    }

    public synchronized JsonObject account(String accountNumber) {
        JsonObject a = accounts.get(accountNumber);
        return a == null ? null : a.deepCopy();
    }

    public synchronized List<JsonObject> ledger(String accountNumber) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject e : ledger.getOrDefault(accountNumber, List.of())) copy.add(e.deepCopy());
        return copy;
    }

    public synchronized List<JsonObject> positivePays() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject e : positivePays) copy.add(e.deepCopy());
        return copy;
    }

    public synchronized JsonArray loanSchedule(String accountNumber) {
        JsonObject loan = loanReply(accountNumber);
        return loan == null ? new JsonArray() : loan.getAsJsonArray("details");
    }

    // ---------------------------------------------------------------- HTTP

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/mobipro/".length());
            if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
            Function<JsonObject, JsonObject> endpoint = endpoints.get(name);
            if (endpoint == null) { send(ex, 404, "text/plain", "unknown endpoint: " + name); return; }
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) { send(ex, 405, "text/plain", "POST only"); return; }
            JsonObject reply;
            try {
                JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (!body.isJsonObject()) throw new BadRequest("body is not a JSON object");
                synchronized (this) {
                    reply = endpoint.apply(body.getAsJsonObject());
                }
            } catch (JsonParseException | BadRequest e) {
                System.out.println("[stub] " + name + " -> 400 " + e.getMessage());
                send(ex, 400, "text/plain", "bad request: " + e.getMessage());
                return;
            }
            JsonArray output = new JsonArray();
            output.add(reply);
            JsonObject envelope = new JsonObject();
            envelope.add("output", output);
            System.out.println("[stub] " + name + " -> " + reply);
            send(ex, 200, "application/json; charset=utf-8", envelope.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "stub error: " + e);
        } finally {
            ex.close();
        }
    }

    private void handleOtp(HttpExchange ex) throws IOException {
        try {
            String ref = null, query = ex.getRequestURI().getRawQuery();
            if (query != null)
                for (String pair : query.split("&"))
                    if (pair.startsWith("ref=")) ref = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            String otp = ref == null ? null : otp(ref);
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) send(ex, 405, "text/plain", "GET only");
            else if (otp == null) send(ex, 404, "text/plain", "no OTP for " + ref);
            else send(ex, 200, "text/plain; charset=utf-8", otp);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject getScreenMsg(JsonObject r) {
        JsonObject messages = data.has("screenMessages") ? data.getAsJsonObject("screenMessages") : new JsonObject();
        String code = s(r, "screenCode");
        JsonObject reply = new JsonObject();
        if (messages.has(code)) {
            reply.addProperty("status", "0");
            reply.addProperty("message", s(messages, code));
        } else {
            reply.addProperty("status", "1");
        }
        return reply;
    }

    private JsonObject operativeAccount(JsonObject r) {
        JsonObject user = customerByUser(s(r, "userId"));
        String category = s(r, "category").toUpperCase(Locale.ROOT), type = s(r, "type").toUpperCase(Locale.ROOT);
        List<String> prefixes = new ArrayList<>();
        for (int k = 0; k + 2 <= category.length(); k += 2) prefixes.add(category.substring(k, k + 2));
        JsonArray responses = new JsonArray();
        if (user != null) {
            for (JsonObject a : accountsOf(user)) {
                String typeCode = s(a, "typeCode").toUpperCase(Locale.ROOT);
                boolean inCategory = category.equals("ALL") || prefixes.stream().anyMatch(typeCode::startsWith);
                boolean ofType = type.equals("ALL") || (type.equals("IMPS") ? isTrue(a, "imps") : !type.isEmpty() && typeCode.startsWith(type));
                if (!inCategory || !ofType) continue;
                BigDecimal credits = BigDecimal.ZERO, debits = BigDecimal.ZERO;
                for (JsonObject e : ledger.get(s(a, "accountNumber"))) {
                    if (s(e, "drCr").equals("C")) credits = credits.add(dec(s(e, "amount")));
                    else debits = debits.add(dec(s(e, "amount")));
                }
                JsonObject o = new JsonObject();
                o.addProperty("heading", heading(typeCode));
                o.addProperty("accountNumber", s(a, "accountNumber"));
                o.addProperty("accountName", s(user, "name"));
                o.addProperty("accountType", s(a, "typeCode"));
                o.addProperty("accountTypeCode", s(a, "typeCode"));
                o.addProperty("branch", s(branchOf(a), "name"));
                o.addProperty("openingDate", s(a, "openingDate"));
                o.addProperty("openingBalance", moneyOr(a, "openingBalance", "0.00"));
                o.addProperty("balance", s(a, "balance"));
                o.addProperty("sanctionLimit", moneyOr(a, "sanctionLimit", "0.00"));
                o.addProperty("creditTransactions", fmt(credits));
                o.addProperty("debitTransactions", fmt(debits));
                o.addProperty("serviceCharges", "0.00");
                o.addProperty("interestAmount", "0.00");
                o.addProperty("suggestedBalance", s(a, "balance"));
                responses.add(o);
            }
        }
        JsonObject reply = status("status", responses.isEmpty() ? 1 : 0);
        reply.add("responses", responses);
        return reply;
    }

    private JsonObject benfNmVerify(JsonObject r) {
        if (customerByUser(s(r, "userId")) == null) {
            JsonObject reply = status("status", 99);
            reply.addProperty("message", "Invalid user.");
            return reply;
        }
        JsonObject benf = accountByMmid(s(r, "mmid"), s(r, "mobileNo"));
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", benf == null ? "M1" : "000");
        o.addProperty("actualName", benf == null ? "" : s(ownerOf(benf), "name"));
        o.addProperty("errorText", benf == null ? "Invalid MMID or mobile number" : "");
        return withList(status("status", 0), "response", o);
    }

    private JsonObject fundTransferP2P(JsonObject r) {
        String mobile = decrypt(s(r, "mobileNo")), mmid = decrypt(s(r, "mmid"));
        BigDecimal amount = amount(decrypt(s(r, "amount")));
        JsonObject benf = accountByMmid(mmid, mobile);
        if (benf == null) return status("status", 2);
        JsonObject user = customerByUser(s(r, "userId"));
        JsonObject from = userAccount(user, s(r, "acctNo"));
        if (from == null || balance(from).compareTo(amount) < 0) return status("status", 1);
        Pending p = new Pending("P2P", newCode("REQ", 10), s(r, "userId"), s(user, "mobile"));
        p.acctNo = s(from, "accountNumber"); p.benfAcctNo = s(benf, "accountNumber"); p.amount = amount;
        p.remarks = s(r, "remarks"); p.impsRef = newCode("IMPS", 12);
        open(p);
        JsonObject o = new JsonObject();
        o.addProperty("requestCd", p.code);
        o.addProperty("activationCd", newCode("ACT", 8));
        o.addProperty("impsRefCd", p.impsRef);
        return withList(status("status", 0), "response", o);
    }

    private JsonObject fundTransferVerify(JsonObject r) {
        Pending p = find("P2P", s(r, "requestCd"), s(r, "userId"));
        if (p == null || expired(p) || !p.otp.equals(s(r, "otp"))) return status("resultCode", 1);
        JsonObject from = accounts.get(p.acctNo), to = accounts.get(p.benfAcctNo);
        pending.remove(p.code);
        if (balance(from).compareTo(p.amount) < 0) return status("resultCode", 2);
        String fromName = s(ownerOf(from), "name"), toName = s(ownerOf(to), "name");
        String suffix = p.remarks.isEmpty() ? "" : " - " + p.remarks;
        post(from, "D", p.amount, "MMID transfer to " + toName + suffix, p.impsRef);
        post(to, "C", p.amount, "MMID transfer from " + fromName + suffix, p.impsRef);
        JsonObject d = transferDetails("IMPS P2P", p.impsRef, from, p.benfAcctNo, toName, s(branchOf(to), "ifsc"), p.amount, p.remarks);
        return withList(status("resultCode", 0), "details", d);
    }

    private JsonObject p2aFundTransferVerify(JsonObject r) {
        String userId = s(r, "userId"), refNo = s(r, "refNo"), benfAcctNo = s(r, "benfAcctNo"), benfIfsc = s(r, "benfIfsc");
        Pending p = find("P2A", refNo, userId);
        if (p == null || expired(p)) return status("resultCode", 4);
        if (!p.otp.equals(s(r, "otp"))) return message(status("resultCode", 5), "Incorrect OTP, please try again.");
        JsonObject user = customerByUser(userId);
        if (!s(user, "pin").equals(s(r, "pinNo"))) return message(status("resultCode", 5), "Incorrect transaction PIN.");
        JsonObject ext = null;
        for (JsonElement e : arr(data, "externalAccounts"))
            if (s(e.getAsJsonObject(), "accountNumber").equals(benfAcctNo) && s(e.getAsJsonObject(), "ifsc").equalsIgnoreCase(benfIfsc)) ext = e.getAsJsonObject();
        if (ext == null) { pending.remove(refNo); return status("resultCode", 2); }
        if (isTrue(ext, "offline")) return status("resultCode", 3);
        BigDecimal amount = amount(s(r, "trnAmt"));
        JsonObject from = userAccount(user, s(r, "acctNo"));
        if (from == null || balance(from).compareTo(amount) < 0) { pending.remove(refNo); return status("resultCode", 1); }
        pending.remove(refNo);
        post(from, "D", amount, "IMPS to " + s(ext, "name"), refNo);
        JsonObject d = transferDetails("IMPS P2A", refNo, from, benfAcctNo, s(ext, "name"), s(ext, "ifsc"), amount, s(r, "remarks"));
        d.addProperty("message", "Transaction Successful");
        return withList(status("resultCode", 0), "details", d);
    }

    private JsonObject otpResent(JsonObject r) {
        String kind = switch (s(r, "type").toUpperCase(Locale.ROOT)) {
            case "FUNDTRF" -> "P2P";
            case "P2ATRN" -> "P2A";
            case "POSITIVEPAY" -> "PP";
            default -> "";
        };
        Pending p = find(kind, s(r, "refCode"), s(r, "userId"));
        if (p == null) return status("resultCode", 1);
        sendOtp(p);
        return status("resultCode", 0);
    }

    private JsonObject positivePayOtp(JsonObject r) {
        Pending p = find("PP", s(r, "requestCd"), s(r, "userId"));
        if (p == null || expired(p) || !p.otp.equals(s(r, "otp"))
                || !p.acctNo.equals(s(r, "accountNo")) || !p.chqNo.equals(s(r, "chqNo"))) return status("status", 1);
        pending.remove(p.code);
        JsonObject pp = new JsonObject();
        pp.addProperty("accountNo", p.acctNo);
        pp.addProperty("chqNo", p.chqNo);
        pp.addProperty("userId", p.userId);
        pp.addProperty("requestCd", p.code);
        positivePays.add(pp);
        return status("status", 0);
    }

    private JsonObject loanScheduler(JsonObject r) {
        JsonObject loan = loanReply(s(r, "accountNo"));
        JsonArray responses = new JsonArray();
        if (loan != null) responses.add(loan);
        JsonObject reply = status("status", loan == null ? 1 : 0);
        reply.add("responses", responses);
        return reply;
    }

    private JsonObject miniStatement(JsonObject r) {
        JsonObject a = accounts.get(s(r, "accountNo"));
        List<JsonObject> entries = a == null ? List.of() : ledger.get(s(a, "accountNumber"));
        if (entries.isEmpty()) {
            JsonObject reply = status("status", 1);
            reply.add("responses", new JsonArray());
            return reply;
        }
        JsonArray transactions = new JsonArray();
        for (JsonObject e : entries.subList(Math.max(0, entries.size() - 10), entries.size())) transactions.add(e.deepCopy());
        JsonObject owner = ownerOf(a), branch = branchOf(a);
        List<String> address = new ArrayList<>();
        for (JsonElement line : arr(owner, "address"))
            if (!line.isJsonNull() && !line.getAsString().trim().isEmpty()) address.add(line.getAsString().trim());
        JsonObject h = new JsonObject();
        h.addProperty("customerId", s(owner, "customerId"));
        h.addProperty("accountNumber", s(a, "accountNumber"));
        h.addProperty("accountName", s(owner, "name"));
        h.addProperty("accountType", typeName(s(a, "typeCode")));
        h.addProperty("accountTypeCode", s(a, "typeCode"));
        h.addProperty("openingDate", s(a, "openingDate"));
        h.addProperty("panNumber", s(owner, "pan"));
        h.addProperty("ckycNumber", s(owner, "ckyc"));
        h.addProperty("balance", s(a, "balance"));
        h.addProperty("printDateTime", LocalDateTime.now().format(PRINT));
        h.addProperty("interestRate", s(a, "interestRate"));
        h.addProperty("address", String.join(", ", address));
        h.addProperty("email", s(owner, "email"));
        h.addProperty("branchCode", s(branch, "code"));
        h.addProperty("branchName", s(branch, "name"));
        h.addProperty("branchAddress", s(branch, "address"));
        h.addProperty("phoneNumber", s(branch, "phone"));
        h.addProperty("ifscCode", s(branch, "ifsc"));
        h.addProperty("micrCode", s(branch, "micr"));
        h.addProperty("branchEmail", s(branch, "email"));
        h.addProperty("drawingPower", moneyOr(a, "drawingPower", ""));
        h.addProperty("odLimit", moneyOr(a, "odLimit", ""));
        h.addProperty("jointNominee", "");
        JsonObject statement = new JsonObject();
        statement.add("transactions", transactions);
        JsonArray headers = new JsonArray();
        headers.add(h);
        statement.add("headers", headers);
        return withList(status("status", 0), "responses", statement);
    }

    private JsonObject updateNarration(JsonObject r) {
        JsonObject user = customerByUser(s(r, "userId"));
        if (user != null)
            for (JsonObject a : accountsOf(user))
                for (JsonObject e : ledger.get(s(a, "accountNumber")))
                    if (s(e, "tranId").equals(s(r, "tranId"))) {
                        e.addProperty("narration", s(r, "narration"));
                        return status("status", 0);
                    }
        return status("status", 1);
    }

    private JsonObject fdIntCertificate(JsonObject r) {
        LocalDate from = date(s(r, "fromDate")), to = date(s(r, "toDate"));
        JsonObject customer = null;
        for (JsonElement e : arr(data, "customers"))
            if (s(e.getAsJsonObject(), "customerId").equals(s(r, "customerId"))) customer = e.getAsJsonObject();
        if (customer == null) return status("status", 1);
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal totalPrincipal = BigDecimal.ZERO, totalInterest = BigDecimal.ZERO;
        for (JsonElement e : arr(data, "fds")) {
            JsonObject fd = e.getAsJsonObject();
            if (!s(fd, "customerId").equals(s(customer, "customerId"))) continue;
            LocalDate start = max(date(s(fd, "openDate")), from), end = min(date(s(fd, "maturityDate")), to);
            if (start.isAfter(end)) continue;
            BigDecimal principal = dec(s(fd, "principal")), rate = dec(s(fd, "rate"));
            long days = end.toEpochDay() - start.toEpochDay() + 1;
            BigDecimal interest = principal.multiply(rate).multiply(BigDecimal.valueOf(days))
                    .divide(BigDecimal.valueOf(100L * 365), 2, RoundingMode.HALF_UP);
            JsonObject row = new JsonObject();
            row.addProperty("paidDate", end.format(DAY));
            row.addProperty("accountNo", s(fd, "accountNumber"));
            row.addProperty("fdNo", s(fd, "fdNo"));
            row.addProperty("rate", fmt(rate));
            row.addProperty("fromDate", start.format(DAY));
            row.addProperty("toDate", end.format(DAY));
            row.addProperty("principalAmount", fmt(principal));
            row.addProperty("interestPaid", fmt(interest));
            rows.add(row);
            totalPrincipal = totalPrincipal.add(principal);
            totalInterest = totalInterest.add(interest);
        }
        if (rows.isEmpty()) return status("status", 1);
        JsonObject tds = data.has("tds") ? data.getAsJsonObject("tds") : new JsonObject();
        boolean taxed = tds.has("threshold") && totalInterest.compareTo(dec(s(tds, "threshold"))) > 0;
        BigDecimal tdsRate = taxed ? dec(s(tds, "rate")) : BigDecimal.ZERO, totalTds = BigDecimal.ZERO;
        JsonArray details = new JsonArray();
        for (JsonObject row : rows) {
            BigDecimal deducted = taxed ? round2(dec(s(row, "interestPaid")).multiply(tdsRate).divide(BigDecimal.valueOf(100), MC)) : BigDecimal.ZERO;
            totalTds = totalTds.add(deducted);
            JsonObject d = new JsonObject(); // keep the documented key order
            for (String k : new String[] {"paidDate", "accountNo", "fdNo", "rate", "fromDate", "toDate", "principalAmount"}) d.add(k, row.get(k));
            d.addProperty("tdsRate", fmt(tdsRate));
            d.add("interestPaid", row.get("interestPaid"));
            d.addProperty("tdsDeducted", fmt(deducted));
            details.add(d);
        }
        JsonObject c = new JsonObject();
        c.addProperty("customerId", s(customer, "customerId"));
        c.addProperty("userName", s(customer, "name"));
        JsonArray address = arr(customer, "address");
        for (int k = 0; k < 7; k++)
            c.addProperty("addressLine" + (k + 1), k < address.size() && !address.get(k).isJsonNull() ? address.get(k).getAsString() : "");
        c.addProperty("pan", s(customer, "pan"));
        c.addProperty("certificateText", "This is to certify that interest as per details given below is paid/accrued to the above mentioned"
                + " depositor on his/her term deposit account(s) for the period " + from.format(DAY) + " to " + to.format(DAY) + ".");
        c.add("fdIntDetails", details);
        c.addProperty("totalPrincipalAmount", fmt(totalPrincipal));
        c.addProperty("totalInterestAmount", fmt(totalInterest));
        c.addProperty("totalTdsAmount", fmt(totalTds));
        c.addProperty("totalAmount", fmt(totalPrincipal.add(totalInterest)));
        c.addProperty("totalLabel", "Total");
        c.addProperty("grandTotalLabel", "Total Amount / TDS");
        JsonArray indicators = arr(data, "fdIndicators");
        for (int k = 0; k < 4; k++)
            c.addProperty("indicatorDescription" + (k + 1), k < indicators.size() ? indicators.get(k).getAsString() : "");
        JsonObject reply = status("status", 0);
        reply.add("response", c);
        return reply;
    }

    private JsonObject transactionHistory(JsonObject r) {
        LocalDate from = date(s(r, "fromDate")), to = date(s(r, "toDate"));
        JsonArray responses = new JsonArray();
        for (JsonElement e : arr(data, "billPayments")) {
            JsonObject pay = e.getAsJsonObject();
            if (!s(pay, "customerId").equals(s(r, "customerId"))) continue;
            LocalDate when = date(s(pay, "transactionDate"));
            if (when.isBefore(from) || when.isAfter(to)) continue;
            JsonObject o = pay.deepCopy();
            o.remove("customerId");
            responses.add(o);
        }
        JsonObject reply = status("responseCode", responses.isEmpty() ? 1 : 0);
        reply.add("responses", responses);
        return reply;
    }

    // ---------------------------------------------------------------- bank operations

    /** Computes the loan's amortisation reply, or null when the account has no loan. */
    private JsonObject loanReply(String accountNumber) {
        JsonObject loan = null;
        for (JsonElement e : arr(data, "loans"))
            if (s(e.getAsJsonObject(), "accountNumber").equals(accountNumber)) loan = e.getAsJsonObject();
        if (loan == null) return null;
        BigDecimal principal = dec(s(loan, "amount")), rate = dec(s(loan, "rate"));
        int n = loan.get("months").getAsInt();
        BigDecimal i = rate.divide(BigDecimal.valueOf(1200), MC), emi;
        if (i.signum() == 0) {
            emi = principal.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
        } else {
            BigDecimal f = BigDecimal.ONE.add(i).pow(n, MC);
            emi = principal.multiply(i).multiply(f).divide(f.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
        }
        LocalDate first = date(s(loan, "firstInstallmentDate"));
        JsonArray details = new JsonArray();
        BigDecimal begin = principal;
        for (int k = 1; k <= n; k++) {
            BigDecimal interest = round2(begin.multiply(i, MC));
            BigDecimal principalDemand = k == n ? begin : emi.subtract(interest);
            BigDecimal installment = k == n ? begin.add(interest) : emi;
            BigDecimal end = begin.subtract(principalDemand);
            JsonObject row = new JsonObject();
            row.addProperty("installmentDate", first.plusMonths(k - 1).format(DAY));
            row.addProperty("beginAmount", fmt(begin));
            row.addProperty("installmentAmount", fmt(installment));
            row.addProperty("principalDemand", fmt(principalDemand));
            row.addProperty("interestDemand", fmt(interest));
            row.addProperty("endAmount", fmt(end));
            details.add(row);
            begin = end;
        }
        JsonObject a = accounts.get(accountNumber);
        JsonObject reply = new JsonObject();
        reply.addProperty("accountName", a == null ? "" : s(ownerOf(a), "name"));
        reply.addProperty("accountNumber", accountNumber);
        reply.addProperty("disbursementDate", date(s(loan, "disbursementDate")).format(DAY));
        reply.addProperty("disbursementAmount", fmt(principal));
        reply.addProperty("installmentType", "Monthly");
        reply.addProperty("installmentAmount", fmt(emi));
        reply.addProperty("installmentCount", String.valueOf(n));
        reply.addProperty("installmentRate", s(loan, "rate"));
        reply.add("details", details);
        return reply;
    }

    /** Moves money on an account and appends its ledger entry (balance = the account's new balance). */
    private void post(JsonObject account, String drCr, BigDecimal amount, String narration, String chequeRef) {
        BigDecimal bal = balance(account).add(drCr.equals("C") ? amount : amount.negate());
        account.addProperty("balance", fmt(bal));
        String today = LocalDate.now().format(DAY);
        JsonObject e = new JsonObject();
        e.addProperty("tranId", String.format("T%04d", nextTranNo++));
        e.addProperty("tranDate", today);
        e.addProperty("valueDate", today);
        e.addProperty("narration", narration);
        e.addProperty("chequeRef", chequeRef);
        e.addProperty("amount", fmt(amount));
        e.addProperty("drCr", drCr);
        e.addProperty("balance", fmt(bal));
        ledger.get(s(account, "accountNumber")).add(e);
    }

    private JsonObject transferDetails(String type, String ref, JsonObject from, String benfAcctNo, String benfName,
                                       String benfIfsc, BigDecimal amount, String remarks) {
        JsonObject d = new JsonObject();
        d.addProperty("transactionType", type);
        d.addProperty("refId", ref);
        d.addProperty("transactionDate", LocalDateTime.now().format(STAMP));
        d.addProperty("orderingAcctNo", s(from, "accountNumber"));
        d.addProperty("orderingAcctName", s(ownerOf(from), "name"));
        d.addProperty("benfAcctNo", benfAcctNo);
        d.addProperty("benfAcctName", benfName);
        d.addProperty("benfIfsc", benfIfsc);
        d.addProperty("transferAmount", fmt(amount));
        d.addProperty("remarks", remarks == null ? "" : remarks);
        return d;
    }

    private void open(Pending p) {
        pending.put(p.code, p);
        sendOtp(p);
    }

    private void sendOtp(Pending p) {
        p.otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        p.expiresAt = System.currentTimeMillis() + OTP_VALIDITY_MILLIS;
        sentOtps.put(p.code, p.otp);
        if (p.impsRef != null) sentOtps.put(p.impsRef, p.otp);
        System.out.println("[stub] SMS to " + p.mobile + ": OTP " + p.otp + " for " + p.code);
    }

    private static boolean expired(Pending p) {
        return System.currentTimeMillis() >= p.expiresAt;
    }

    /** The open request of that kind and user with that code, or null. */
    private Pending find(String kind, String code, String userId) {
        Pending p = pending.get(code);
        return p != null && p.kind.equals(kind) && p.userId.equals(userId) ? p : null;
    }

    /** The open request with that request code, or the MMID transfer with that IMPS ref. */
    private Pending lookup(String ref) {
        Pending p = pending.get(ref);
        if (p == null)
            for (Pending q : pending.values()) if (ref != null && ref.equals(q.impsRef)) p = q;
        return p;
    }

    private String newCode(String prefix, int digits) {
        String code;
        do {
            StringBuilder b = new StringBuilder(prefix);
            for (int k = 0; k < digits; k++) b.append(RANDOM.nextInt(10));
            code = b.toString();
        } while (!issuedCodes.add(code));
        return code;
    }

    private String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cryptoKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new BadRequest("cannot decrypt field: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- look-ups

    private JsonObject customerByUser(String userId) {
        for (JsonElement e : arr(data, "customers"))
            if (s(e.getAsJsonObject(), "userId").equals(userId)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject requireUser(String userId) {
        JsonObject user = customerByUser(userId);
        if (user == null) throw new IllegalArgumentException("unknown user: " + userId);
        return user;
    }

    private List<JsonObject> accountsOf(JsonObject customer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : accounts.values()) if (s(a, "customerId").equals(s(customer, "customerId"))) list.add(a);
        return list;
    }

    /** The customer's account with that number, or null (also when customer is null). */
    private JsonObject userAccount(JsonObject customer, String accountNumber) {
        JsonObject a = accounts.get(accountNumber);
        return customer != null && a != null && s(a, "customerId").equals(s(customer, "customerId")) ? a : null;
    }

    private JsonObject ownerOf(JsonObject account) {
        for (JsonElement e : arr(data, "customers"))
            if (s(e.getAsJsonObject(), "customerId").equals(s(account, "customerId"))) return e.getAsJsonObject();
        return new JsonObject();
    }

    private JsonObject branchOf(JsonObject account) {
        for (JsonElement e : arr(data, "branches"))
            if (s(e.getAsJsonObject(), "code").equals(s(account, "branch"))) return e.getAsJsonObject();
        return new JsonObject();
    }

    /** The account with that MMID whose customer's mobile is mobileNo, or null. */
    private JsonObject accountByMmid(String mmid, String mobileNo) {
        if (mmid.isEmpty()) return null;
        for (JsonObject a : accounts.values())
            if (s(a, "mmid").equals(mmid) && s(ownerOf(a), "mobile").equals(mobileNo)) return a;
        return null;
    }

    private static String heading(String typeCode) {
        return switch (typeCode.length() < 2 ? "" : typeCode.substring(0, 2)) {
            case "SB" -> "Savings Accounts";
            case "CA" -> "Current Accounts";
            case "TL" -> "Loan Accounts";
            case "CC" -> "Cash Credit Accounts";
            case "FD", "RD" -> "Deposits";
            default -> "Other Accounts";
        };
    }

    private static String typeName(String typeCode) {
        return switch (typeCode.length() < 2 ? "" : typeCode.substring(0, 2).toUpperCase(Locale.ROOT)) {
            case "SB" -> "Savings Account";
            case "CA" -> "Current Account";
            case "TL" -> "Term Loan Account";
            case "CC" -> "Cash Credit Account";
            case "FD" -> "Fixed Deposit Account";
            case "RD" -> "Recurring Deposit Account";
            default -> "Account";
        };
    }

    // ---------------------------------------------------------------- small helpers

    /** A string field; "" when missing or null; 400 when it is an object or array. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonPrimitive()) throw new BadRequest("field " + key + " must be a plain value");
        return e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean isTrue(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    private static JsonObject status(String key, int code) {
        JsonObject o = new JsonObject();
        o.addProperty(key, code);
        return o;
    }

    private static JsonObject withList(JsonObject reply, String key, JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        reply.add(key, list);
        return reply;
    }

    private static JsonObject message(JsonObject reply, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("message", text);
        return withList(reply, "details", m);
    }

    private static BigDecimal dec(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("not a number: " + text);
        }
    }

    /** A transfer amount: a positive number with at most 2 decimals. */
    private static BigDecimal amount(String text) {
        BigDecimal a = dec(text);
        if (a.signum() <= 0 || a.stripTrailingZeros().scale() > 2) throw new BadRequest("bad amount: " + text);
        return a.setScale(2, RoundingMode.UNNECESSARY);
    }

    private static BigDecimal round2(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    private static String fmt(BigDecimal v) {
        return round2(v).toPlainString();
    }

    private static String moneyOr(JsonObject o, String key, String fallback) {
        String v = s(o, key);
        return v.isEmpty() ? fallback : fmt(dec(v));
    }

    private static BigDecimal balance(JsonObject account) {
        return dec(s(account, "balance"));
    }

    private static BigDecimal signed(JsonObject entry) {
        BigDecimal a = dec(s(entry, "amount"));
        return s(entry, "drCr").equals("C") ? a : a.negate();
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY_IN);
        } catch (DateTimeParseException e) {
            throw new BadRequest("not a date (d-MMM-yyyy): " + text);
        }
    }

    private static LocalDate max(LocalDate a, LocalDate b) { return a.isAfter(b) ? a : b; }

    private static LocalDate min(LocalDate a, LocalDate b) { return a.isBefore(b) ? a : b; }
}
