// Stand-in for the app's backend (stubs/server): the data set shipped in stubs/server/data/data.json
// (books, chapters, categories, the user, tasks, gifts, shop, sign cards, coupons) and everything the
// app changes while the server runs (shelf, read history, coins and purchases, coupons spent, sign-in
// days, tasks, comments, gifts, messages, profile, language, push tokens and collected events). Kept in memory.
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;

@SuppressWarnings("unchecked")
final class State {
    final Map<String, Object> data;
    final Map<String, Object> user;
    final List<Map<String, Object>> books;
    /** The languages offered (1301) and each one's texts for the app (1302), from languages.json beside the data set. */
    final List<Map<String, Object>> languages;
    final List<Long> shelf = new ArrayList<>();
    final List<Map<String, Object>> history = new ArrayList<>();
    final Set<String> purchases = new HashSet<>();
    final Set<LocalDate> signInDays = new TreeSet<>();
    final Map<Long, Long> taskProgress = new HashMap<>();
    final Set<Long> taskClaimed = new HashSet<>();
    /** Books whose VIP task reward (33003) was claimed. */
    final Set<Long> vipClaimed = new HashSet<>();
    /** Credit shop exchanges (3508), newest first, and the delivery address for goods (3513). */
    final List<Map<String, Object>> exchanges = new ArrayList<>();
    final Map<String, Object> address = new HashMap<>();
    /** The points log (3507), newest first: title, time, jiFen ("+N"/"-N"). */
    final List<Map<String, Object>> pointLog = new ArrayList<>();
    final List<Map<String, Object>> comments = new ArrayList<>();
    final List<Map<String, Object>> giftRecords = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<Map<String, Object>> coinRecords = new ArrayList<>();
    final List<String> pushTokens = new ArrayList<>();
    /** Pay orders by the server's order id (cdOrderId): item, coins, status created/paid. */
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Google Play purchase tokens already credited, and the order keys/history the app reported. */
    final Set<String> usedPurchaseTokens = new HashSet<>();
    /** Coupons (ids) spent on a paid order, and those the data set marks spent. */
    final Set<Long> spentCoupons = new HashSet<>();
    final List<String> orderRecords = new ArrayList<>();
    final List<String> events = new ArrayList<>();
    long points = 30;
    long readSeconds = 0;
    long nextId = 900000;
    final LocalDate started = LocalDate.now();

    State(Path dataFile) throws Exception {
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        user = (Map<String, Object>) data.get("user");
        books = (List<Map<String, Object>>) data.get("books");
        Path langFile = dataFile.resolveSibling("languages.json");
        languages = Files.exists(langFile) ? (List<Map<String, Object>>) ((Map<String, Object>) Json.parse(
                new String(Files.readAllBytes(langFile), StandardCharsets.UTF_8))).get("languages") : new ArrayList<>();
        // One book starts on the shelf, as an account that has read before.
        shelf.add(num(books.get(0).get("bookId")));
        // The messages waiting for the user: from the customer service (uid 1) and the notices (uid 2).
        for (Map<String, Object> m : (List<Map<String, Object>>) data.getOrDefault("messages", new ArrayList<>()))
            messages.add(Json.obj("id", nextId++, "from", m.get("uid"), "nick", m.get("nick"), "content", m.get("content"),
                    "time", System.currentTimeMillis(), "read", false));
        // The gift money the account starts with came as one grant.
        coinRecords.add(Json.obj("title", "Welcome gift", "coin", giftMoney(), "gift", true, "time", System.currentTimeMillis()));
        // Days signed in before (days ago), e.g. with yesterday missed: the make-up sign-in (3923) can fill it.
        for (Object n : (List<Object>) data.getOrDefault("signedDaysAgo", new ArrayList<>())) signInDays.add(LocalDate.now().minusDays(num(n)));
        for (Map<String, Object> c : coupons()) if (Boolean.TRUE.equals(c.get("spent"))) spentCoupons.add(num(c.get("id")));
        // A member from the start: the membership runs vipDays from the server's start.
        if (user.get("vipDays") != null) user.put("vipEndDate", started.plusDays(num(user.get("vipDays"))).toString());
    }

    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try { return Long.parseLong(String.valueOf(o).trim()); } catch (Exception e) { return 0; }
    }

    Map<String, Object> book(long id) {
        for (Map<String, Object> b : books) if (num(b.get("bookId")) == id) return b;
        return null;
    }

    List<Map<String, Object>> chapters(Map<String, Object> book) {
        return (List<Map<String, Object>>) book.get("chapters");
    }

    Map<String, Object> chapter(Map<String, Object> book, long chapterId) {
        for (Map<String, Object> c : chapters(book)) if (num(c.get("id")) == chapterId) return c;
        return null;
    }

    Map<String, Object> findChapter(long chapterId) {
        for (Map<String, Object> b : books) { Map<String, Object> c = chapter(b, chapterId); if (c != null) return c; }
        return null;
    }

    Map<String, Object> bookOfChapter(long chapterId) {
        for (Map<String, Object> b : books) if (chapter(b, chapterId) != null) return b;
        return null;
    }

    boolean isOpen(long bookId, Map<String, Object> chapter) {
        return num(chapter.get("coin")) == 0 || purchases.contains(bookId + ":" + num(chapter.get("id")));
    }

    long money() { return num(user.get("money")); }
    long giftMoney() { return num(user.get("giftMoney")); }

    /** Takes the price from gift coins first, then coins; false when the two together are too few. */
    boolean spend(long price, String what) {
        long gift = giftMoney(), money = money();
        if (gift + money < price) return false;
        long fromGift = Math.min(gift, price);
        user.put("giftMoney", gift - fromGift);
        user.put("money", money - (price - fromGift));
        coinRecords.add(Json.obj("title", what, "coin", -price, "time", System.currentTimeMillis()));
        return true;
    }

    void earnGift(long amount, String what) {
        user.put("giftMoney", giftMoney() + amount);
        coinRecords.add(Json.obj("title", what, "coin", amount, "gift", true, "time", System.currentTimeMillis()));
    }

    /** The day a make-up sign-in fills: the one just before the current streak, when a day of the week before it was signed. */
    LocalDate missedSignInDay() {
        LocalDate d = LocalDate.now();
        if (!signInDays.contains(d)) d = d.minusDays(1);
        while (signInDays.contains(d)) d = d.minusDays(1);
        for (LocalDate e = d.minusDays(1); !e.isBefore(LocalDate.now().minusDays(7)); e = e.minusDays(1))
            if (signInDays.contains(e)) return d;
        return null;
    }

    int signInStreak() {
        int n = 0;
        LocalDate d = LocalDate.now();
        if (!signInDays.contains(d)) d = d.minusDays(1);
        while (signInDays.contains(d)) { n++; d = d.minusDays(1); }
        return n;
    }

    List<Map<String, Object>> shop() { return (List<Map<String, Object>>) data.get("shop"); }

    Map<String, Object> shopItem(String itemId) {
        for (Map<String, Object> i : shop()) if (String.valueOf(i.get("itemId")).equals(itemId)) return i;
        return null;
    }

    List<Map<String, Object>> cards() { return (List<Map<String, Object>>) data.getOrDefault("cards", new ArrayList<>()); }

    /** What the pay actions sell: a coin shop item, a sign card or a VIP plan (vipLevel 1) or SVIP plan or upgrade (2); null when none. */
    Map<String, Object> payItem(String itemId) {
        Map<String, Object> vip = (Map<String, Object>) data.get("vip");
        List<Map<String, Object>> all = new ArrayList<>(shop());
        all.addAll(cards());
        for (Map<String, Object> i : (List<Map<String, Object>>) vip.get("vipPlans")) { Map<String, Object> m = new HashMap<>(i); m.put("vipLevel", 1); all.add(m); }
        for (Map<String, Object> i : (List<Map<String, Object>>) vip.get("svipPlans")) { Map<String, Object> m = new HashMap<>(i); m.put("vipLevel", 2); all.add(m); }
        for (Map<String, Object> i : upSvipPlans()) { Map<String, Object> m = new HashMap<>(i); m.put("vipLevel", 2); all.add(m); }
        for (Map<String, Object> i : all) if (String.valueOf(i.get("itemId")).equals(itemId)) return i;
        return null;
    }

    /** The SVIP upgrades of a VIP's months left (data.vip.upSvipPlans). */
    List<Map<String, Object>> upSvipPlans() {
        return (List<Map<String, Object>>) ((Map<String, Object>) data.get("vip")).getOrDefault("upSvipPlans", new ArrayList<>());
    }

    /** The whole days of VIP membership left (0 when none or not a VIP). */
    long vipDaysLeft() {
        if (num(user.get("vipLevel")) != 1 || user.get("vipEndDate") == null) return 0;
        return Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(String.valueOf(user.get("vipEndDate")))));
    }

    List<Map<String, Object>> coupons() { return (List<Map<String, Object>>) data.getOrDefault("coupons", new ArrayList<>()); }

    /** The coupon's last valid day (validDays from the server's start). */
    LocalDate couponEnd(Map<String, Object> c) { return started.plusDays(num(c.get("validDays"))); }

    /** 0: usable, 1: spent, 2: expired. */
    int couponState(Map<String, Object> c) {
        if (spentCoupons.contains(num(c.get("id")))) return 1;
        return couponEnd(c).isBefore(LocalDate.now()) ? 2 : 0;
    }

    Map<String, Object> coupon(long id) {
        for (Map<String, Object> c : coupons()) if (num(c.get("id")) == id) return c;
        return null;
    }

    List<Map<String, Object>> tasks() { return (List<Map<String, Object>>) data.get("tasks"); }

    void progress(String type, long amount) {
        for (Map<String, Object> t : tasks()) {
            if (type.equals(t.get("type"))) taskProgress.merge(num(t.get("taskId")), amount, Long::sum);
        }
    }

    Map<String, Object> language(long langId) {
        for (Map<String, Object> l : languages) if (num(l.get("langId")) == langId) return l;
        return null;
    }

    String categoryName(long id) {
        for (Map<String, Object> c : (List<Map<String, Object>>) data.get("categories")) {
            if (num(c.get("id")) == id) return (String) c.get("name");
        }
        return "";
    }
}
