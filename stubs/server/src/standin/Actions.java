// Stand-in for the app's backend actions (actionid=N of ServerRequestParams.buildActionUrl / buildUrl,
// and the RequestProtocol URLs): each answer is computed from State, in the shape of the response
// class the caller parses it into (field names as the classes declare them; fastjson matches
// them without regard to case).
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.*;
import java.util.Base64;

@SuppressWarnings("unchecked")
final class Actions {
    static final int OK = 10000, FAIL = 10001, NOT_FOUND = 10002, NOT_ENOUGH = 10011, NOT_BOUGHT = 10012, NO_POINTS = 10014;

    // Numbers for the NetCodes constants the code names but NetCodes does not declare yet
    // (NetCodes.BOOKSHELF, ADD_TO_SHELF ...); the server answers both these and NetCodes' own.
    static final int BOOKSHELF = 9070, ADD_TO_SHELF = 9072, DELETE_BOOKS = 9073, INDEX = 9086, GUESS_LIKE = 9014,
            SEARCH = 9007, SEARCH_TIPS = 9009, CLASSIFY = 9002, RANK = 6002, RANK_MORE = 6003,
            SEND_COMMENT = 30001, COMMENT_SUPPORT = 30002, COMMENT_UNSUPPORT = 30003, REPLY_COMMENT = 30004, REPLY_LIST = 30005,
            BOOK_DETAIL = 40026, BUY_CHAPTER = 20002,
            PAY_CONFIG = 50900, PAY_CREATE_ORDER = 50901, PAY_ORDER_RECORD = 50903, PAY_HISTORY = 50904;

    /** Read through ByteResolver: a flat object with resultState/errMsg. */
    static final Set<Integer> FLAT = new HashSet<>(Arrays.asList(1004, 1007, 20005, BUY_CHAPTER, Actions.BATCH_BUY, 3011, 41000, 1023, 603));
    /** Read through JsonResolver: the bare payload. */
    static final Set<Integer> BARE = new HashSet<>(Arrays.asList(1029, 50051, 50054, 41003, 8104, 9062));

    static Object answer(int action, Map<String, String> p) {
        return wrap(action, route(action, p));
    }

    static Object wrap(int action, Object[] r) {
        int code = (Integer) r[0];
        String desc = (String) r[1];
        Object payload = r[2];
        if (FLAT.contains(action)) {
            Map<String, Object> m = payload instanceof Map ? new LinkedHashMap<>((Map<String, Object>) payload) : new LinkedHashMap<>();
            m.put("resultState", code);
            m.put("errMsg", desc);
            return m;
        }
        if (BARE.contains(action)) return payload == null ? Json.obj("code", code, "msg", desc) : payload;
        List<Object> list = new ArrayList<>();
        if (payload != null) list.add(payload);
        return Json.obj("StatusCode", code, "ActionId", action, "Description", desc, "St", "", "ResponseObject", list);
    }

    static Object[] ok(Object payload) { return new Object[]{OK, "", payload}; }
    static Object[] okMsg(String msg, Object payload) { return new Object[]{OK, msg, payload}; }
    static Object[] err(int code, String desc) { return new Object[]{code, desc, null}; }

    static String arg(Map<String, String> p, String... names) {
        for (String n : names) for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null && !e.getValue().isEmpty()) return e.getValue();
        }
        return null;
    }

    static long larg(Map<String, String> p, String... names) { return State.num(arg(p, names)); }

    /** A text of the stand-in's own in the request's language (LangId): languages.json's "server" texts, else as written. */
    static String tr(Map<String, String> p, String text) {
        Map<String, Object> l = arg(p, "LangId") == null ? null : st().language(larg(p, "LangId"));
        Object t = l == null || !(l.get("server") instanceof Map) ? null : ((Map<?, ?>) l.get("server")).get(text);
        return t == null ? text : (String) t;
    }

    static State st() { return Server.st; }

    static String cover(Object id) { return Server.base + "/cover/" + id + ".png"; }

    // ---- shapes ----

    /** BookData (store cards, guess-like, similar books). */
    static Map<String, Object> bookData(Map<String, Object> b) {
        long id = State.num(b.get("bookId"));
        return Json.obj("BookId", String.valueOf(id), "BookName", b.get("bookName"), "Name", b.get("bookName"), "Author", b.get("author"),
                "Img", cover(id), "Cover", cover(id), "Introduce", b.get("introduce"), "CategoryName", st().categoryName(State.num(b.get("categoryId"))),
                "Score", String.valueOf(b.get("score")), "ChapterNum", st().chapters(b).size(), "IsFull", State.num(b.get("status")) == 1,
                "Href", "ndaction:tobookdetail(bookid=" + id + ")");                // the book action the app registers (ActionNames.toBookDetail)
    }

    /** Response141.BookListViewDto: a header and its books (BookInfoViewDto). */
    static Map<String, Object> bookList(int id, String title, Collection<Map<String, Object>> bs) {
        List<Object> books = new ArrayList<>();
        int sort = 0;
        for (Map<String, Object> b : bs) {
            long bid = State.num(b.get("bookId"));
            boolean history = false;
            for (Map<String, Object> e : st().history) if (State.num(e.get("bookId")) == bid) history = true;
            books.add(Json.obj("bookId", bid, "title", b.get("bookName"), "introduce", b.get("introduce"), "img", cover(bid), "author", b.get("author"),
                    "tags", Arrays.asList(Json.obj("tagName", st().categoryName(State.num(b.get("categoryId"))))), "href", "ndaction:tobookdetail(bookid=" + bid + ")",
                    "startReadingHref", "ndaction:tobookdetail(bookid=" + bid + ")", "readNum", String.valueOf(10 + st().history.size()), "wordCount", "",
                    "sort", sort++, "price", 0, "isInShelf", st().shelf.contains(bid), "hasHistory", history, "trackPosition", ""));
        }
        return Json.obj("header", Json.obj("id", id, "title", title, "listType", 0, "style", listStyle(id), "columns", 3, "rows", 1, "buttonText", "", "buttonHref", "", "trackPosition", ""),
                "books", books, "tags", new ArrayList<>(), "banner", new ArrayList<>(), "skip", 0);
    }

    /** The section style (StoreBaseAdapter's holders) of a Recommended list: 2 Completed is a book pager (S2), 3 Guess you like a book grid (A15); the others are rows. */
    static String listStyle(int id) {
        return id == 2 ? "S2" : id == 3 ? "A15" : "";
    }

    /** A banner section (style S5, id 4): a BannerDto per book, its cover as the picture, linking to the book's detail. */
    static Map<String, Object> bannerList(Collection<Map<String, Object>> bs) {
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> b : bs) {
            long bid = State.num(b.get("bookId"));
            banners.add(Json.obj("id", String.valueOf(bid), "img", cover(bid), "href", "ndaction:tobookdetail(bookid=" + bid + ")", "title", b.get("bookName"),
                    "subTitle", b.get("author"), "tagItems", new ArrayList<>(), "timer", 5, "canNotChange", 0, "isShowBar", 0, "trackPosition", ""));
        }
        return Json.obj("header", Json.obj("id", 4, "title", "", "listType", 0, "style", "S5", "columns", 1, "rows", 1, "buttonText", "", "buttonHref", "", "trackPosition", ""),
                "books", new ArrayList<>(), "tags", new ArrayList<>(), "banner", banners, "skip", 0);
    }

    /** The book lists a category grid item opens (6003's type): books of a category, or of a state (0 ongoing, 1 completed). */
    static final int LIST_CATEGORY = 2, LIST_STATUS = 3;

    static List<Map<String, Object>> listBooks(long type, long id) {
        List<Map<String, Object>> in = new ArrayList<>();
        for (Map<String, Object> b : st().books) if (State.num(b.get(type == LIST_CATEGORY ? "categoryId" : "status")) == id) in.add(b);
        return in;
    }

    /** ClassifyItemData: a grid item with its first book's cover, opening its list through tobooklist. */
    static Map<String, Object> classifyItem(String name, int type, long id) {
        List<Map<String, Object>> in = listBooks(type, id);
        return Json.obj("name", name, "cover2", cover(in.isEmpty() ? 0 : in.get(0).get("bookId")), "trackPosition", "",
                "categoryUrl", "ndaction:tobooklist(id=" + id + "&type=" + type + "&title=" + name + "&channel=1)");
    }

    static List<Object> bookDatas(Collection<Map<String, Object>> bs) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> b : bs) l.add(bookData(b));
        return l;
    }

    /** BookDetailData (book detail, BookModule.book). */
    static Map<String, Object> bookDetail(Map<String, Object> b) {
        long id = State.num(b.get("bookId"));
        List<Map<String, Object>> ch = st().chapters(b);
        Map<String, Object> last = ch.get(ch.size() - 1);
        int words = 0;
        for (Map<String, Object> c : ch) words += String.valueOf(c.get("text")).split("\\s+").length;
        int index = 0; String chapterId = String.valueOf(ch.get(0).get("id"));
        for (Map<String, Object> e : st().history) if (State.num(e.get("bookId")) == id) {
            chapterId = String.valueOf(e.get("chapterId"));
            for (int k = 0; k < ch.size(); k++) if (String.valueOf(ch.get(k).get("id")).equals(chapterId)) index = k;
        }
        int comments = 0;
        for (Map<String, Object> c : st().comments) if (State.num(c.get("bookId")) == id) comments++;
        return Json.obj("bookId", String.valueOf(id), "name", b.get("bookName"), "author", b.get("author"), "cover", cover(id),
                "introduce", b.get("introduce"), "category", st().categoryName(State.num(b.get("categoryId"))), "score", String.valueOf(b.get("score")),
                "latestChapter", last.get("name"), "latestChapterIndex", ch.size() - 1, "chapterId", chapterId, "index", index,
                "wordCount", String.valueOf(words), "readNumStr", String.valueOf(10 + st().history.size()), "commentCount", comments,
                "update", State.num(b.get("status")) == 1 ? "Completed" : "Ongoing", "fullPrice", String.valueOf(closedPrice(b)),
                "bookShareLink", Server.base + "/book/" + id, "isMulti", State.num(b.get("isMulti")), "peopleRate", "", "prompt", "");
    }

    static long closedPrice(Map<String, Object> b) {
        long price = 0;
        for (Map<String, Object> c : st().chapters(b)) if (!st().isOpen(State.num(b.get("bookId")), c)) price += State.num(c.get("coin"));
        return price;
    }

    /** PandaChapterInfoForBinary (1007's pandanotes). */
    static Map<String, Object> chapter(long bookId, Map<String, Object> c, int index) {
        long id = State.num(c.get("id"));
        boolean free = State.num(c.get("coin")) == 0;
        boolean bought = st().purchases.contains(bookId + ":" + id);
        return Json.obj("id", String.valueOf(id), "name", c.get("name"), "chapterIndex", index, "coin", String.valueOf(c.get("coin")),
                "isFree", free, "license", free ? 0 : 1, "hasBuy", bought, "lockType", free || bought ? 0 : 1,
                "url", bookId + "/" + id, "fileSize", String.valueOf(c.get("text")).length());
    }

    /** The purchase of a batch buy offer (Response_10112's hrefs, chapternum chapters): BuyResponse, flat. */
    static final int BATCH_BUY = 10113;

    /** The chapter of a book with that id, else its first (a reading position of "0"). */
    static Map<String, Object> chapterOrFirst(Map<String, Object> b, long chapterId) {
        Map<String, Object> c = st().chapter(b, chapterId);
        return c != null ? c : st().chapters(b).get(0);
    }

    /** The coins of the chapters of a batch buy offer. */
    static long batchCoins(List<Map<String, Object>> batch) {
        long coins = 0;
        for (Map<String, Object> x : batch) coins += State.num(x.get("coin"));
        return coins;
    }

    /** The price of a batch buy offer: its chapters' coins, 10% off for more than one chapter. */
    static long batchPrice(List<Map<String, Object>> batch) {
        long price = batchCoins(batch);
        return batch.size() > 1 ? price - price / 10 : price;
    }

    /** Response_10112: the batch buy offers of a book from the chapter c on (the next 1, 5, 10 or all of its locked chapters). */
    static Map<String, Object> batchOffers(Map<String, Object> b, Map<String, Object> c) {
        State s = st();
        long bookId = State.num(b.get("bookId"));
        List<Map<String, Object>> locked = lockedFrom(bookId, b, c, Long.MAX_VALUE);
        int left = locked.size();
        List<Object> items = new ArrayList<>();
        for (int n : new LinkedHashSet<>(Arrays.asList(1, 5, 10, left))) {
            if (n < 1 || n > left) continue;
            List<Map<String, Object>> batch = locked.subList(0, n);
            long full = batchCoins(batch);
            long price = batchPrice(batch);
            items.add(Json.obj("name", n == 1 ? "Next chapter" : n == left ? "All " + n + " locked chapters" : "Next " + n + " chapters",
                    "coin", String.valueOf(price), "origin_Coin", price < full ? full : 0, "discount", price < full ? "10% off" : "", "trackPosition", "",
                    "value", String.valueOf(n), "href", Server.base + "/?actionid=" + BATCH_BUY + "&chapternum=" + n));
        }
        return Json.obj("title", "Unlock chapters of " + b.get("bookName"), "startchapter", left == 0 ? "Every chapter from here is unlocked" : "From " + locked.get(0).get("name"),
                "items", items, "usercoins", s.money(), "giftmoney", s.giftMoney(), "tips", left > 1 ? "10% off when you unlock more than one chapter" : "",
                "lesstips", "Your balance is too low for these chapters: top up first", "tochargelink", rechargeLink(bookId),
                "autobuytips", "", "btnstr", "Unlock");
    }

    /** The recharge page for a book's purchase (the app's rechargecoin action). */
    static String rechargeLink(long bookId) {
        return "ndaction:rechargecoin(pickchannel=1&bookid=" + bookId + ")";
    }

    /** Buys a batch buy offer: the next chapternum locked chapters from the reading position, at the offer's price. */
    static Object[] buyBatch(Map<String, String> p) {
        State s = st();
        long bookId = larg(p, "bookid");
        Map<String, Object> b = s.book(bookId);
        if (b == null) return err(NOT_FOUND, "This book does not exist");
        List<Map<String, Object>> batch = lockedFrom(bookId, b, chapterOrFirst(b, larg(p, "chapterid")), Math.max(1, larg(p, "chapternum")));
        if (batch.isEmpty()) return err(FAIL, "These chapters are already unlocked");
        long price = batchPrice(batch);
        if (!s.spend(price, batch.size() + " chapters of " + b.get("bookName")))
            return new Object[]{NOT_ENOUGH, "Not enough coins", Json.obj("money", s.money(), "giftMoney", s.giftMoney())};
        for (Map<String, Object> x : batch) s.purchases.add(bookId + ":" + State.num(x.get("id")));
        return okMsg("Unlocked " + batch.size() + " chapters: -" + price + " coins", Json.obj("money", s.money(), "giftMoney", s.giftMoney(),
                "downloadUrl", Server.base + "/chapter/" + bookId + "/" + batch.get(0).get("id"), "status", 1, "message", ""));
    }

    /** UserInfoData. */
    static Map<String, Object> user() {
        State s = st();
        Map<String, Object> u = s.user;
        long activityBook = State.num(((Map<String, Object>) s.data.get("userActivity")).get("bookId"));
        boolean vip = State.num(u.get("vipLevel")) > 0;
        return Json.obj("userId", u.get("userId"), "account", "reader" + u.get("userId"), "nickName", u.get("nickName"),
                "sex", u.get("gender"), "defalutSexy", u.get("gender"), "userHeadImg", cover(0), "money", s.money(), "giftMoney", s.giftMoney(),
                "vipLv", u.get("vipLevel"), "isVip", vip,
                "headFrameUrl", vip ? Server.base + "/frame.png" : "", "signIn", s.signInDays.contains(LocalDate.now()),
                "hasSignCard", false, "teenMode", u.getOrDefault("teenMode", 3), "phone", u.get("phone"), "email", u.get("email"), "emailBoundStatus", u.get("email") != null, "langListIsShow", true, "unReadComment", 0, "emailNeedBound", false,
                "country", u.get("country"), "province", u.get("province"), "city", u.get("city"), "birthday", u.get("birthday"),
                "hasNewBook", false, "readTimeStrV2", (s.readSeconds / 60) + " min", "hasRealName", true, "isAutoAccount", false,
                "adInitType", 2,                                                          // ad channel 2 = TopOn, the one ad module bundled
                "acc", s.points,                                                          // the credit (points) the user tab shows
                "MonthCardExpireTime", State.num(u.get("vipLevel")) > 0 ? "VIP active" : "Not a VIP yet: tap to join",
                "activityImg", cover(activityBook), "activityUrl", "ndaction:tobookdetail(bookid=" + activityBook + ")");  // the floating activity icon: a featured book
    }

    /**
     * UserConfigInfo: the add-widget guide (componentsGuideCfg) is offered once the 2nd chapter is read
     * or after a check-in, once a day and 3 times in all, while the shelf holds books (the widget shows
     * them); with an empty shelf every count is 0 (no guide).
     */
    static Map<String, Object> userConfig() {
        int on = st().shelf.isEmpty() ? 0 : 1;
        return Json.obj("detailStyleType", 0, "componentsGuideCfg", Json.obj("readChapterNum", 2 * on, "readChapterDailyTimes", on,
                "readChapterAllTimes", 3 * on, "checkinNum", on, "checkinDailyTimes", on, "checkinAllTimes", 3 * on));
    }

    /** CommentData. */
    static Map<String, Object> comment(Map<String, Object> c) {
        List<Object> replies = (List<Object>) c.get("replies");
        return Json.obj("CommentId", String.valueOf(c.get("commentId")), "BookId", String.valueOf(c.get("bookId")), "SenderName", c.get("nickName"),
                "Content", c.get("content"), "Score", c.get("score"), "SupportNum", State.num(c.get("supportNum")), "HasSupport", Boolean.TRUE.equals(c.get("hasSupport")),
                "CommentNum", replies.size(), "CreateTime", c.get("time"));
    }

    static Map<String, Object> commentById(long id) {
        for (Map<String, Object> c : st().comments) if (State.num(c.get("commentId")) == id) return c;
        return null;
    }

    // ---- routing ----

    static Object[] route(int a, Map<String, String> p) {
        State s = st();
        switch (a) {
            // ---- start-up ----
            case 1035: return ok(Json.obj("adInfos", Arrays.asList(Json.obj(             // Response_1035: one splash unit
                    "adsdkType", 103, "adType", 4, "AdId", "standin_splash_1035", "ratio", 0))));  // TOP_ON (103), SPLASH (4)
            case 1012: {                                                                   // Response_1012: one splash ad, the best-scored
                Object top = byScore().isEmpty() ? 0 : byScore().get(0).get("bookId");       // book, running from yesterday to a week on
                return ok(Json.obj("pandaAdvInfoList", Arrays.asList(Json.obj("id", 1, "beginTime", LocalDate.now().minusDays(1) + " 00:00:00",
                        "endTime", LocalDate.now().plusDays(7) + " 00:00:00", "duration", 3, "showTimes", 0, "imgSrc", cover(top), "gdsId", "",
                        "href", "ndaction:tobookdetail(bookid=" + top + ")", "isFllScreen", 1))));
            }
            case 40037: {                                                                  // Response_40037: the ad units of each show place
                List<Object> pos = new ArrayList<>();                                      // (AdPrepareHelper; TOP_ON 103, SPLASH 4, REWARDED_VIDEO 3)
                pos.add(Json.obj("showPlace", 1, "releaseSeconds", 5, "contentUrl", "", "ads",  // 1: the opening ad on return to the app
                        Arrays.asList(Json.obj("id", "standin_opening_40037", "adSdkType", 103, "adType", 4))));
                pos.add(Json.obj("showPlace", 2, "releaseSeconds", 5, "contentUrl", "", "ads",  // 2: the shelf's reward video
                        Arrays.asList(Json.obj("id", "standin_shelf_40037", "adSdkType", 103, "adType", 3))));
                pos.add(Json.obj("showPlace", 3, "releaseSeconds", 5, "contentUrl", "", "ads",  // 3: the reader's ad between chapters (NATIVE 2)
                        Arrays.asList(Json.obj("id", "standin_chapter_end_40037", "adSdkType", 103, "adType", 2))));
                pos.add(Json.obj("showPlace", 4, "releaseSeconds", 5, "contentUrl", "", "ads",  // 4: the reading page's banner (BANNER 1)
                        Arrays.asList(Json.obj("id", "standin_read_banner_40037", "adSdkType", 103, "adType", 1))));
                return ok(Json.obj("positionAds", pos));
            }
            case 1033: return ok(Json.obj());                                             // Response_1033
            case 1014: return ok(Json.obj("langListIsShow", true, "userConfig", userConfig())); // Response_1014 (shelf config)
            case 9064: return ok(Json.obj("configVersion", "1"));
            case 1029: return ok(Json.obj("bookId", larg(p, "bookid"), "link", ""));      // Response_1029 (install referrer)
            case 3513:                                                                     // the delivery address (SendName, SendAddress, SendPhone)
                s.address.put("name", arg(p, "SendName")); s.address.put("address", arg(p, "SendAddress")); s.address.put("phone", arg(p, "SendPhone"));
                return ok(null);
            case 1022: case 40066: case 70006:
            case 40078: case 3721: case 50059: 
                return ok(null);                                                           // Void answers
            case 200181: return ok(Json.obj("title", "Subscribe", "SignExplain", "Sign in every day to get free coins.",
                    "btnName", "OK", "imgUrl", cover(1), "link", ""));                     // Response_200181
            case 1201: {                                                                   // Action_1201 (user tab buttons)
                List<Object> btns = new ArrayList<>();
                // BtnItemAdapter shows the unread badge on btnType 1: the messages button.
                // href: the ndaction a tap runs (readmsg without a user: the message list)
                btns.add(Json.obj("text", tr(p, "Messages"), "imgUrl", cover(2), "btnType", 1, "unRead", unread(), "href", "ndaction:readmsg()"));
                btns.add(Json.obj("text", tr(p, "Payment records"), "imgUrl", cover(1), "btnType", 2, "unRead", 0, "href", "ndaction:tocoindetail()"));
                if (!s.shop().isEmpty())
                    btns.add(Json.obj("text", tr(p, "Coin bundles"), "imgUrl", cover(3), "btnType", 2, "unRead", 0, "href", "ndaction:tocoinpackdetail()"));
                btns.add(Json.obj("text", tr(p, "Credit center"), "imgUrl", cover(4), "btnType", 2, "unRead", 0, "href", "ndaction:tojifencenter()"));
                btns.add(Json.obj("text", tr(p, "My exchanges") + " (" + s.exchanges.size() + ")", "imgUrl", cover(5), "btnType", 2, "unRead", 0, "href", "ndaction:tomyexchange()"));
                btns.add(Json.obj("text", tr(p, "Coupons"), "imgUrl", cover(6), "btnType", 2, "unRead", 0, "href", "ndaction:tocoupondetail()"));
                return ok(Json.obj("btnItems", btns));
            }
            case 1202: case 9004: return ok(user());                                     // UserInfoData
            case 6010: {                                                                   // password login: the account, its bound e-mail or phone
                String acc = String.valueOf(arg(p, "Account")).toLowerCase();
                if (!acc.equals("reader" + s.user.get("userId")) && !acc.equals(low(s.user.get("email"))) && !acc.equals(s.user.get("phone")))
                    return err(FAIL, "No such account");
                if (s.user.get("pwd") != null && !s.user.get("pwd").equals(arg(p, "pwd"))) return err(FAIL, "Wrong password");
                return ok(user());
            }
            case 50013: case 50025: case 50057: {                                          // Void: a code sent to a phone (bind / login) or an e-mail
                String to = arg(p, "Phone", "Email");
                if (to == null) return err(FAIL, "No phone or e-mail");
                s.user.put(a == 50057 ? "pendingEmail" : "pendingPhone", to);
                return ok(null);                                                           // the stand-in sends nothing: any 6-digit code passes
            }
            case 50014: case 50035: {                                                      // bind the phone a code went to / log in with it
                String code = arg(p, "smsCode", "SMSCode");
                if (s.user.get("pendingPhone") == null || code == null || !code.matches("\\d{6}")) return err(FAIL, "Wrong code");
                if (a == 50035 && !s.user.get("pendingPhone").equals(s.user.get("phone"))) return err(FAIL, "No account with this phone");
                s.user.put("phone", s.user.remove("pendingPhone"));
                return ok(a == 50035 ? user() : null);
            }
            case 605: {                                                                    // Void: change the password (oldpwd when one is set)
                if (s.user.get("pwd") != null && !s.user.get("pwd").equals(arg(p, "oldpwd"))) return err(FAIL, "Wrong old password");
                s.user.put("pwd", arg(p, "Pwd"));
                return ok(null);
            }
            case 1010: s.user.put("teenMode", larg(p, "EnableTeenMode") == 1 ? 2 : 3); return ok(null);   // Void: teen mode on (2) / off (3)
            case 1303: s.user.put("signPushStatus", larg(p, "signPushStatus")); return ok(null);           // BaseResponse: the sign-in reminder switch
            case 40034: return ok(Json.obj("popInfoList", new ArrayList<>(), "chargeNdaction", ""));   // Response_40034: no pop-ups
            case 200184: return ok(Json.obj("isOverExposure", false));                   // Response200184
            case 606: {                                                                    // Void: e-mail for account recovery
                String mail = arg(p, "EMail");
                if (mail == null || !mail.contains("@")) return err(FAIL, "Invalid e-mail address");
                s.user.put("email", mail);
                return okMsg("We sent a message to " + mail, null);
            }
            case 603: return ok(Json.obj("sID", "standin-session-" + s.user.get("userId"))); // LoginResponse (flat)
            case 1023: return ok(Json.obj("hasRealName", true));                          // Response_1023 (flat)
            case 200182: return editProfile(p);
            case 1301: {                                                                   // Response_1301
                String lang = arg(p, "NewLangId", "SetLangId");
                if (lang != null) s.user.put("language", State.num(lang));
                List<Object> l = new ArrayList<>();
                long cur = arg(p, "LangId") != null && lang == null ? larg(p, "LangId") : State.num(s.user.get("language"));
                for (Map<String, Object> x : s.languages) l.add(Json.obj("langId", State.num(x.get("langId")), "langName", x.get("langName"),
                        "langCode", x.get("langCode"), "isSelect", State.num(x.get("langId")) == cur));
                return ok(Json.obj("langInfoList", l));
            }
            case 1302: {                                                                   // Response_1302: a language's texts for the app
                Map<String, Object> x = s.language(larg(p, "NewLangId"));                  // (string resource name -> text)
                if (x == null) return err(NOT_FOUND, "No such language");
                return ok(Json.obj("langId", State.num(x.get("langId")), "langCode", x.get("langCode"), "strings", x.get("strings")));
            }

            // ---- store ----
            case 140: {                                                                    // Response140: store channels
                List<Object> ch = new ArrayList<>();
                ch.add(Json.obj("channelId", 1, "channelName", "Recommended", "name", "Recommended", "schemeId", INDEX, "isDefault", true));
                // the store host picks a channel's page by its scheme: the rank (6002) and the categories (9002)
                ch.add(Json.obj("channelId", 101, "channelName", "Ranking", "name", "Ranking", "schemeId", RANK, "isDefault", false));
                ch.add(Json.obj("channelId", 102, "channelName", "Categories", "name", "Categories", "schemeId", CLASSIFY, "isDefault", false));
                return ok(Json.obj("channels", ch, "channelList", ch));
            }
            case INDEX: case 40046: {                                                      // IndexData: Cards of CardData
                List<Object> cards = new ArrayList<>();
                cards.add(Json.obj("Title", "Popular", "Type", 1, "Data", bookDatas(byScore())));
                List<Map<String, Object>> done = new ArrayList<>();
                for (Map<String, Object> b : s.books) if (State.num(b.get("status")) == 1) done.add(b);
                cards.add(Json.obj("Title", "Completed", "Type", 2, "Data", bookDatas(done)));
                cards.add(Json.obj("Title", "Guess you like", "Type", 3, "Data", bookDatas(notRead())));
                return ok(Json.obj("Cards", cards));
            }
            case 141: {                                                                    // Response141: a store channel's book lists
                long channel = larg(p, "channelId", "ChannelId", "channel");
                List<Object> lists = new ArrayList<>();
                if (channel <= 1) {
                    lists.add(bannerList(byScore().subList(0, Math.min(3, byScore().size()))));   // the top rated books as banners
                    lists.add(bookList(1, "Popular", byScore()));
                    List<Map<String, Object>> done = new ArrayList<>();
                    for (Map<String, Object> b : s.books) if (State.num(b.get("status")) == 1) done.add(b);
                    lists.add(bookList(2, "Completed", done));
                    lists.add(bookList(3, "Guess you like", notRead()));
                } else {
                    List<Map<String, Object>> in = new ArrayList<>();
                    for (Map<String, Object> b : s.books) if (State.num(b.get("categoryId")) == channel) in.add(b);
                    lists.add(bookList((int) channel * 10, s.categoryName(channel), in));
                }
                int skip = (int) Math.min(lists.size(), Math.max(0, larg(p, "skip")));   // loadMore: the lists after the ones shown
                return ok(Json.obj("skip", lists.size(), "skipBooks", 0, "bookList", new ArrayList<>(lists.subList(skip, lists.size()))));
            }
            case 142: {                                                                    // Response142: one list again (refresh / next page)
                long id = larg(p, "id", "Id", "headerId", "bookListId");
                List<Map<String, Object>> books = id == 2 ? new ArrayList<>() : id == 3 ? notRead() : byScore();
                if (id == 2) for (Map<String, Object> b : s.books) if (State.num(b.get("status")) == 1) books.add(b);
                if (id >= 10 && id % 10 == 0) {                                            // a category's list (as 141 numbers it)
                    books = new ArrayList<>();
                    for (Map<String, Object> b : s.books) if (State.num(b.get("categoryId")) == id / 10) books.add(b);
                    return ok(Json.obj("bookList", bookList((int) id, s.categoryName(id / 10), books), "skipBooks", 0));
                }
                return ok(Json.obj("bookList", bookList((int) id, id == 2 ? "Completed" : id == 3 ? "Guess you like" : "Popular", books), "skipBooks", 0));
            }
            case GUESS_LIKE: return ok(Json.obj("Data", bookDatas(notRead())));             // GuessLikeData
            case 145: {                                                                    // Response145 (read end)
                // no changeBook (ChangeBookDto: a book opened instead of the end page); the page shows the
                // store lists of channel 1 and the book's add-chapters team
                long cur = larg(p, "bookid");
                return ok(Json.obj("channel", Json.obj("channelId", 1, "channelName", "Recommended", "name", "Recommended", "schemeId", INDEX), "schemeId", INDEX, "teamAddMores", teamAddMore(s.book(cur))));
            }
            case CLASSIFY: case 90081: {                                                   // ClassifyModuleWrapper: module = the two tabs [ClassifyData]
                List<Object> genres = new ArrayList<>();                                   // ClassifyItemData: a list of books the grid item opens
                for (Map<String, Object> c : (List<Map<String, Object>>) s.data.get("categories"))
                    genres.add(classifyItem(String.valueOf(c.get("name")), LIST_CATEGORY, State.num(c.get("id"))));
                List<Object> states = Arrays.asList(classifyItem("Ongoing", LIST_STATUS, 0), classifyItem("Completed", LIST_STATUS, 1));
                return ok(Json.obj("module", Arrays.asList(Json.obj("name", "Genres", "trackPosition", "", "itemList", genres),
                        Json.obj("name", "Status", "trackPosition", "", "itemList", states))));
            }
            case RANK_MORE:                                                                // a category's (type 2) or state's (type 3) books, one page; else the ranks
                if (larg(p, "type") == LIST_CATEGORY || larg(p, "type") == LIST_STATUS) {
                    List<Map<String, Object>> in = larg(p, "pageIndex") > 1 ? new ArrayList<>() : listBooks(larg(p, "type"), larg(p, "id"));
                    return ok(Json.obj("module", Arrays.asList(Json.obj("name", "", "itemList", bookDatas(in)))));
                }
            case RANK: case 6001: {                                                        // RankModuleWrapper: module = [RankData]
                List<Object> module = new ArrayList<>();
                module.add(Json.obj("id", 1, "name", "Top rated", "channel", "1", "moreId", "1", "moreType", 1, "pageIndex", 1,
                        "rankText", "Score", "rankExplain", "By reader score", "href", "", "itemList", bookDatas(byScore())));
                List<Map<String, Object>> done = new ArrayList<>();                       // a rank whose whole list opens through its link
                for (Map<String, Object> b : s.books) if (State.num(b.get("status")) == 1) done.add(b);
                module.add(Json.obj("id", 2, "name", "Completed", "channel", "1", "moreId", "2", "moreType", 1, "pageIndex", 1, "rankText", "Completed",
                        "rankExplain", "Finished stories", "href", "ndaction:tobooklist(id=2&type=1&title=Completed&channel=1)", "itemList", bookDatas(done)));
                if (a == RANK_MORE && larg(p, "id") == 2) java.util.Collections.reverse(module);   // 6003: the asked list first
                return ok(Json.obj("module", module));
            }
            case SEARCH: {                                                                 // SearchModuleWrapper: module = SearchData
                String kw = keyword(p);
                List<Object> hits = new ArrayList<>();
                for (Map<String, Object> b : s.books) {
                    if (kw.isEmpty() || low(b.get("bookName")).contains(kw) || low(b.get("author")).contains(kw))
                        hits.add(searchBook(b, kw));
                }
                List<Object> top = new ArrayList<>();
                for (Map<String, Object> b : byScore()) top.add(searchBook(b, ""));
                // SearchData: searchBookList and topBookList are SearchBookList objects {bookList, hasMore, name, icon}.
                Map<String, Object> module = Json.obj("searchBookList", Json.obj("bookList", kw.isEmpty() ? new ArrayList<>() : hits, "hasMore", false, "name", kw, "icon", ""),
                        "topBookList", Json.obj("bookList", top, "hasMore", false, "name", "Top", "icon", ""), "bookList", hits, "hasMore", false);
                List<Object> tags = new ArrayList<>();                                     // SearchTagData: hot searches {url, name, icon}
                for (Map<String, Object> b : byScore()) tags.add(Json.obj("url", "ndaction:tobookdetail(bookid=" + b.get("bookId") + ")", "name", b.get("bookName"), "icon", cover(b.get("bookId"))));
                module.put("tagBookList", tags);
                return ok(Json.obj("module", module));
            }
            case SEARCH_TIPS: {                                                            // SearchTipData
                String kw = keyword(p);
                List<Object> tips = new ArrayList<>();
                for (Map<String, Object> b : s.books) if (!kw.isEmpty() && (low(b.get("bookName")).contains(kw) || low(b.get("author")).contains(kw)))
                    tips.add(Json.obj("name", b.get("bookName"), "icon", cover(b.get("bookId")), "trackPosition", ""));
                return ok(Json.obj("searchData", tips));
            }

            // ---- book, chapters, purchase ----
            case BOOK_DETAIL: case 9005: {                                                 // BookModule
                long id = larg(p, "bookid");
                Map<String, Object> b = s.book(id);
                if (b == null) return err(NOT_FOUND, "This book does not exist");
                List<Map<String, Object>> similar = new ArrayList<>();
                for (Map<String, Object> o : s.books) if (o != b) similar.add(o);
                Map<String, Object> detail = bookDetail(b);
                detail.put("hobitList", Json.obj("title", "Similar books", "data", bookDatas(similar)));
                List<Object> cm = new ArrayList<>();
                for (Map<String, Object> c : s.comments) if (State.num(c.get("bookId")) == id) cm.add(comment(c));
                boolean history = false;
                for (Map<String, Object> e : s.history) if (State.num(e.get("bookId")) == id) history = true;
                return ok(Json.obj("book", detail, "name", b.get("bookName"), "isSubscribe", s.shelf.contains(id), "hasCollect", s.shelf.contains(id),
                        "hasHistory", history, "commentList", cm, "commentCount", cm.size(), "advlist", new ArrayList<>(), "trackPosition", "",
                        "fansBar", Json.obj("RewardUrl", "ndaction:torewardview(bookid=" + id + ")", "topFansRank", fansRank(s.book(id))),
                        "teamAddMores", teamAddMore(b)));
            }
            case 1007: {                                                                   // ContentResponse (flat)
                long bookId = larg(p, "bookid");
                Map<String, Object> b = s.book(bookId);
                if (b == null) return err(NOT_FOUND, "This book does not exist");
                int ps = arg(p, "ps") == null ? 100 : (int) Math.max(1, larg(p, "ps"));
                int pi = (int) Math.max(1, larg(p, "pi"));
                List<Map<String, Object>> all = s.chapters(b);
                List<Object> notes = new ArrayList<>();
                for (int k = (pi - 1) * ps; k < Math.min(all.size(), pi * ps); k++) notes.add(chapter(bookId, all.get(k), k));
                Map<String, Object> info = Json.obj("bookId", String.valueOf(bookId), "bookName", b.get("bookName"), "author", b.get("author"),
                        "cover", cover(bookId), "chapterNum", all.size());
                return ok(Json.obj("bookInfoDetail", info, "pandanotes", notes, "pageIndex", pi, "pageSize", ps, "totalNum", all.size(),
                        "normalBaseUrl", Server.base + "/chapter/", "vipBaseUrl", Server.base + "/?actionid=" + BUY_CHAPTER));
            }
            case 20005: {                                                                  // GetBuyChaptersInfoResponse (flat)
                long bookId = larg(p, "bookid");
                if (s.book(bookId) == null) return err(NOT_FOUND, "This book does not exist");
                List<Object> ids = new ArrayList<>();
                for (String k : s.purchases) if (k.startsWith(bookId + ":")) ids.add(Long.parseLong(k.substring(k.indexOf(':') + 1)));
                return ok(Json.obj("items", ids));
            }
            case BUY_CHAPTER: return buy(p);                                               // BuyResponse (flat)
            case 1004: {                                                                   // GetBuyListResponse (flat): what the coins were spent on
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> r : s.coinRecords) {
                    if (State.num(r.get("coin")) >= 0) continue;
                    items.add(0, Json.obj("title", r.get("title"), "coin", String.valueOf(-State.num(r.get("coin"))), "actionUrl", "",
                            "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(State.num(r.get("time"))))));
                }
                return ok(Json.obj("items", items, "pageinfo", Json.obj("recordNum", items.size(), "pageIndex", 1, "pageNum", 1)));
            }
            case 20006: {                                                                  // Response_20006: purchases
                List<Object> items = new ArrayList<>();
                for (String k : s.purchases) {
                    String[] x = k.split(":");
                    Map<String, Object> b = s.book(Long.parseLong(x[0]));
                    Map<String, Object> c = s.chapter(b, Long.parseLong(x[1]));
                    items.add(Json.obj("bookId", String.valueOf(b.get("bookId")), "bookName", b.get("bookName"), "chapterId", String.valueOf(c.get("id")),
                            "chapterName", c.get("name"), "coin", c.get("coin")));
                }
                return ok(Json.obj("items", items, "records", s.coinRecords));
            }
            case 40122: {                                                                  // Response_40122: whole-book price; buy=1 buys it
                Map<String, Object> b = s.book(larg(p, "bookid"));
                if (b == null) return err(NOT_FOUND, "This book does not exist");
                long price = closedPrice(b);
                String msg = "";
                if (a == 40122 && larg(p, "buy") == 1) {
                    if (price == 0) return err(FAIL, "You already own every chapter of this book");
                    if (!s.spend(price, "Whole book " + b.get("bookName"))) return err(NOT_ENOUGH, "Not enough coins");
                    for (Map<String, Object> c : s.chapters(b)) s.purchases.add(b.get("bookId") + ":" + c.get("id"));
                    msg = "Bought the whole book: -" + price + " coins";
                    price = 0;
                }
                long full = 0;
                for (Map<String, Object> c : s.chapters(b)) full += State.num(c.get("coin"));
                long id = State.num(b.get("bookId"));
                int status = price == 0 ? 1 : s.money() + s.giftMoney() >= price ? 0 : 2;
                String recharge = rechargeLink(id);                                      // status 2 (too few coins): the buy button's link
                return okMsg(msg, Json.obj("bookId", String.valueOf(id), "price", price, "money", s.money(), "giftMoney", s.giftMoney(),
                        "status", status, "tips", "All locked chapters of " + b.get("bookName"),
                        "coins", String.valueOf(price), "origin_coin", String.valueOf(full), "discountstr", "", "btnstr", price == 0 ? "Bought" : "Buy the whole book",
                        "href", status == 2 ? recharge : "", "tochargelink", recharge, "trackposition", "",
                        "usercoins", String.valueOf(s.money()), "giftmoney", String.valueOf(s.giftMoney())));
            }
            case 20018: {                                                                  // Action_20018_Response: a chapter's pay hint (price, balance)
                long bookId = larg(p, "bookid");
                Map<String, Object> b = s.book(bookId);
                Map<String, Object> c = b == null ? null : s.chapter(b, larg(p, "chapterid"));
                if (c == null) return err(NOT_FOUND, "This chapter does not exist");
                long price = State.num(c.get("coin")), balance = s.money() + s.giftMoney();
                boolean open = s.isOpen(bookId, c), enough = balance >= price;
                long whole = closedPrice(b);
                // a completed book (status 1) is offered whole; an ongoing one is bought chapter by chapter (auto-unlock)
                boolean wholeOffer = whole > price && State.num(b.get("status")) == 1;
                Map<String, Object> r = Json.obj("status", open ? 1 : 0, "hasBought", open && price > 0, "locktype", 0,
                        "message", c.get("name") + ": " + price + " coins", "need", price, "money", s.money(), "giftMoney", s.giftMoney(),
                        "isMoneyEnough", enough, "isWholeBookBuy", wholeOffer,
                        "wholeBookBuyInfo", wholeOffer ? Json.obj("price", String.valueOf(whole), "description", "Buy all locked chapters", "originalPrice", "") : null);
                r.put("pandaMulityWMLInfoList", open ? null : batches(bookId, b, c));
                if (!enough) r.put("forAmountNotEnough", Json.obj("separator", "Not enough coins", "newShopScreen", null,
                        "fewLines", "This chapter costs " + price + " coins; your balance is " + balance + ". Top up to read on."));
                return ok(r);
            }

            // ---- batch buy (the book detail's multi-buy, isMulti 1) ----
            case 10112: {                                                                  // Response_10112: the offers from the reading position (ChapterId)
                Map<String, Object> b = s.book(larg(p, "bookid"));
                if (b == null) return err(NOT_FOUND, "This book does not exist");
                return ok(batchOffers(b, chapterOrFirst(b, larg(p, "chapterid"))));
            }
            case BATCH_BUY: return buyBatch(p);                                          // BuyResponse (flat)

            // ---- shelf, history ----
            case BOOKSHELF: return ok(shelf());                                            // BookshelfModule
            case 9071: return ok(recommend());                                             // Response_9071
            case ADD_TO_SHELF: {                                                           // Void
                long id = larg(p, "bookid");
                if (s.book(id) == null) return err(NOT_FOUND, "This book does not exist");
                if (!s.shelf.contains(id)) { s.shelf.add(0, id); s.progress("shelf", 1); }
                return okMsg("Added to your library", null);
            }
            case DELETE_BOOKS: {                                                           // Void
                for (String id : Optional.ofNullable(arg(p, "bookIds", "bookid")).orElse("").split(",")) s.shelf.remove(Long.valueOf(State.num(id)));
                return ok(null);
            }
            case 8102: {                                                                   // Response_8102
                int pi = (int) Math.max(1, larg(p, "pi")), ps = arg(p, "ps") == null ? 20 : (int) larg(p, "ps");
                List<Object> h = new ArrayList<>();
                for (int k = (pi - 1) * ps; k < Math.min(s.history.size(), pi * ps); k++) {
                    Map<String, Object> e = s.history.get(k);
                    Map<String, Object> b = s.book(State.num(e.get("bookId")));
                    Map<String, Object> c = s.findChapter(State.num(e.get("chapterId")));
                    h.add(Json.obj("bookId", String.valueOf(b.get("bookId")), "bookName", b.get("bookName"), "cover", cover(b.get("bookId")),
                            "author", b.get("author"), "chapterId", String.valueOf(e.get("chapterId")), "chapterName", c == null ? "" : c.get("name"),
                            "readTime", e.get("readTime"), "isInShelf", s.shelf.contains(State.num(b.get("bookId"))),
                            "isBookShelf", s.shelf.contains(State.num(b.get("bookId"))) ? 1 : 0));   // ReadingHistoryItem.isBookShelf
                }
                return ok(Json.obj("readingHistorys", h, "hasMore", pi * ps < s.history.size()));
            }
            case 8103: {                                                                   // delete history: Type 1 one book, 2 all
                if (larg(p, "Type") == 2) s.history.clear();
                else { long id = larg(p, "bookid"); s.history.removeIf(e -> State.num(e.get("bookId")) == id); }
                return ok(null);
            }
            case 8101: {                                                                   // Void: a translation error report
                s.events.add("translation report " + p.getOrDefault("BookId", "") + " " + p.getOrDefault("ChapterId", ""));
                return okMsg("Thanks for your report", null);
            }

            // ---- welfare: new-user tasks, day tasks, credit (points) centre, read tasks ----
            case 3901: return ok(Json.obj("noviceFirstInfo", Json.obj("title", "New reader gift", "signDays", s.signInStreak(),
                    "days", signDays(), "isSignToday", s.signInDays.contains(LocalDate.now())), "noviceSecondInfo", Json.obj("tasks", taskList())));
            case 3902: {                                                                   // Response_3902: today's sign-in gift state
                long left = java.time.Duration.between(java.time.LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
                boolean got = s.signInDays.contains(LocalDate.now());
                return ok(Json.obj("isGet", got, "surplusTime", got ? left : 0, "surplusTimeStr", got ? (left / 3600) + "h " + (left % 3600 / 60) + "m" : "", "surplusTitle", got ? "Next gift in" : "Get today's gift"));
            }
            case 3920: return ok(welfarePage());                                          // com.tormelin.welfare: the welfare page
            case 3921: {                                                                   // sign in today: the day's reward
                List<Object> rewards = (List<Object>) s.data.get("signInRewards");
                long reward = State.num(rewards.get(s.signInStreak() % rewards.size()));
                Object[] r = signIn();
                if ((Integer) r[0] != OK) return r;
                return okMsg((String) r[1], Json.obj("checkInRewardList", Arrays.asList(Json.obj("img", "", "title", "+" + reward + " Free Coins", "rType", 0))));
            }
            case 3923: {                                                                   // make-up sign-in (Num days): fills the missed day with its streak day's reward
                List<Object> got = new ArrayList<>();
                for (long k = Math.max(1, larg(p, "Num")); k > 0; k--) {
                    LocalDate d = s.missedSignInDay();
                    if (d == null) break;
                    long reward = makeUpReward(d);
                    s.signInDays.add(d);
                    s.earnGift(reward, "Make-up sign-in " + d);
                    s.points += reward;
                    s.pointLog.add(0, Json.obj("title", "Make-up sign-in " + d, "time", LocalDate.now().toString(), "jiFen", "+" + reward, "img", ""));
                    got.add(Json.obj("img", "", "title", "+" + reward + " Free Coins", "rType", 0));
                }
                if (got.isEmpty()) return err(FAIL, "No missed day to make up");
                return okMsg("Made up " + got.size() + " day(s)", Json.obj("checkInRewardList", got));
            }
            case 3922: case 3924: {                                                        // claim a task (3924: its reward video watched first)
                long id = larg(p, "TaskId");
                Map<String, Object> t = task(id);
                if (t == null) return err(NOT_FOUND, "No such task");
                if (a == 3924 && !"video".equals(t.get("type"))) return err(FAIL, "This task has no video");
                Object[] r = claim(id);
                if ((Integer) r[0] != OK) return r;
                String reward = "+" + t.get("reward");
                return okMsg((String) r[1], Json.obj("dataType", 0, "gameId", null, "rewardPopup", Json.obj("title", "Reward received",
                        "tipText", reward + " Free Coins", "btnText", "OK", "adHref", "", "rewards", Arrays.asList(Json.obj("img", "", "rewardText", reward)))));
            }
            case 3904: return signIn();                              // Void: today's sign-in
            case 3903: {                                                                   // Response_3903: finish/claim a day task
                long id = larg(p, "TaskId");
                Object[] r = claim(id);
                if ((Integer) r[0] != OK) return r;
                return okMsg((String) r[1], Json.obj("dayTaskContent", Json.obj("id", id, "showType", 0)));
            }
            case 3503: case 40048: case 3516: {                                            // credit centre: points, sign-in days, tasks, goods
                if (larg(p, "IsSignIn") == 1) signIn();
                return ok(Json.obj("jiFen", s.points, "points", s.points, "signDays", s.signInStreak(), "isSignIn", s.signInDays.contains(LocalDate.now()),
                        "signList", signDays(), "taskList", taskList(), "goodsList", s.data.get("creditGoods"),
                        "sendName", s.address.get("name"), "sendPhone", s.address.get("phone"), "sendAddress", s.address.get("address")));   // Response_3516
            }
            case 3504: {                                                                   // Response_3504: the credit shop's goods (JiFenShopItem)
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> g : (List<Map<String, Object>>) s.data.get("creditGoods"))
                    items.add(Json.obj("id", g.get("id"), "name", g.get("name"), "needJiFen", g.get("points"), "imgUrl", "", "description", "",
                            "type", Boolean.TRUE.equals(g.get("real")) ? 2 : 1));
                return ok(Json.obj("items", items, "allPageCount", 1, "jiFen", s.points));
            }
            case 3506: {                                                                   // Response_3506: the goods remarks (exchange log)
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> e : s.exchanges)
                    l.add(Json.obj("imgUrl", "", "name", e.get("name"), "remark", e.get("remark"), "remarkHighLight", new ArrayList<>(), "btnText", "", "btnUrl", ""));
                return ok(Json.obj("logItems", l));
            }
            case 3507: {                                                                   // Response_3507: a page (pi, ps) of the points log with its totals
                long add = 0, use = 0;
                for (Map<String, Object> e : s.pointLog) { long v = Long.parseLong(String.valueOf(e.get("jiFen"))); if (v > 0) add += v; else use -= v; }
                int pi = (int) Math.max(1, larg(p, "pi")), ps = (int) Math.max(1, larg(p, "ps")), n = s.pointLog.size();
                return ok(Json.obj("logItems", new ArrayList<>(s.pointLog.subList(Math.min(n, (pi - 1) * ps), Math.min(n, pi * ps))),
                        "pageinfo", Json.obj("pageIndex", pi, "pageNum", Math.max(1, (n + ps - 1) / ps)), "sumAdd", add, "sumConsume", use,
                        "jiFen", s.points));
            }
            case 3508: {                                                                   // BaseResponse: exchange points for free coins
                long id = larg(p, "id", "goodsid", "itemid", "GoodsId", "ShopItemId");
                for (Map<String, Object> g : (List<Map<String, Object>>) s.data.get("creditGoods")) {
                    if (State.num(g.get("id")) != id) continue;
                    boolean real = Boolean.TRUE.equals(g.get("real"));                          // goods: sent to the saved address
                    if (real && s.address.get("address") == null) return err(FAIL, "Fill in your address first");
                    if (s.points < State.num(g.get("points"))) return err(NO_POINTS, "Not enough points");
                    s.points -= State.num(g.get("points"));
                    s.pointLog.add(0, Json.obj("title", "Exchange " + g.get("name"), "time", LocalDate.now().toString(), "jiFen", "-" + g.get("points"), "img", ""));
                    if (!real) s.earnGift(State.num(g.get("coin")), "Exchange " + g.get("name"));
                    s.exchanges.add(0, Json.obj("name", g.get("name"), "remark", g.get("points") + " points on " + LocalDate.now()
                            + (real ? ", sent to " + s.address.get("name") + ", " + s.address.get("address") + ", " + s.address.get("phone") : "")));
                    return okMsg("Exchanged", null);
                }
                return err(NOT_FOUND, "No such item");
            }
            case 5205: {                                                                   // Response_3505: a task's reward video watched (requestadvertise)
                long id = larg(p, "taskId");
                if (id == 0) id = 3;                                                       // the video task
                Map<String, Object> t = task(id);
                if (t == null || !"video".equals(t.get("type"))) return err(NOT_FOUND, "No such video task");
                if (s.taskClaimed.contains(id)) return err(FAIL, "Reward already received");
                if (SHELF_VIDEO.equals(arg(p, "placementid"))) {                         // the shelf has no claim step: the video grants the points
                    Object[] r = claim(id);
                    return (Integer) r[0] != OK ? r : okMsg((String) r[1], Json.obj("jiFen", String.valueOf(t.get("reward")), "extraAd", null));
                }
                if (s.taskProgress.getOrDefault(id, 0L) < State.num(t.get("need"))) s.progress("video", 1);
                return okMsg("Video watched: claim your reward", Json.obj("jiFen", "0", "extraAd", null));
            }
            case 90022: return ok(Json.obj("teamAddMores", teamAddMore(s.book(larg(p, "bookid")))));   // TeamAddMoreWap
            case 33002: {                                                                  // Response_33002: the VIP task page, one reward per book
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> b : s.books) {
                    boolean got = s.vipClaimed.contains(State.num(b.get("bookId")));
                    l.add(Json.obj("bookId", String.valueOf(b.get("bookId")), "author", b.get("bookName") + " - " + b.get("author"), "canReceive", got ? 0 : 1,
                            "btnText", got ? "Claimed" : "Claim 5", "href", "ndaction:readbook(" + b.get("bookId") + ")"));
                }
                return ok(Json.obj("books", l, "cfgId", "1", "rule", "VIP readers claim 5 Free Coins for each book of the list.\nEach book once."));
            }
            case 33003: {                                                                  // Void: a VIP task book's reward (CfgId, BookId)
                long id = larg(p, "BookId");
                if (s.book(id) == null) return err(NOT_FOUND, "No such book");
                if (!s.vipClaimed.add(id)) return err(FAIL, "Reward already received");
                s.earnGift(5, "VIP task " + id);
                return okMsg("+5 Free Coins", null);
            }
            case 3505: case 3512: {                               // Response_3505: claim a task's points
                long id = larg(p, "taskId");
                if (id == 0) id = 3;                                                       // the video task
                Object[] r = claim(id);
                if ((Integer) r[0] != OK) return r;
                return okMsg((String) r[1], Json.obj("jiFen", String.valueOf(task(id).get("reward")), "extraAd", null));
            }
            case 3509: return ok(null);                                                    // BaseResponse (action 12: task viewed)
            case 5210: case 3907: case 500431: case 50051: case 50054: case 40002: {
                long sec = larg(p, "readtime", "ReadTime", "seconds", "time", "Duration");
                long bookId = larg(p, "bookid");
                if (sec > 0 && sec < 24 * 3600) { s.readSeconds += sec; s.progress("read", sec); }
                if (bookId != 0 && s.book(bookId) != null) read(bookId, larg(p, "chapterid"));
                if (a == 40002) return ok(null);                                           // read as BaseData<Void>: no payload
                return ok(Json.obj("balanceGift", String.valueOf(s.giftMoney()), "balanceJiFen", String.valueOf(s.points), "balanceMoney", String.valueOf(s.money()),
                        "readTaskInfo", taskList(), "readTaskRule", "Read to earn points.", "video3TaskInfo", task(3),
                        "readSeconds", s.readSeconds, "isShow", false, "returnPush", Json.obj("isShow", bookId != 0 && !s.shelf.contains(bookId)), "uInfo", user(), "showVipView", false,
                        "rewardTask", taskList()));
            }

            // ---- coins, shop, vip ----
            case 1030: {                                                                   // Response_1030: the sign cards (cards tab) and the user's cards
                List<Object> items = new ArrayList<>();
                LocalDate[] until = new LocalDate[2];                                      // the last day of the paid cards, by cardType 0 / 1
                for (Map<String, Object> c : s.cards()) {
                    long days = State.num(c.get("days")), daily = State.num(c.get("daily"));
                    items.add(Json.obj("Title", c.get("title"), "SubTitle", days + " days", "NeedMoney", c.get("money"), "originMoney", c.get("originMoney"),
                            "Tip", "Get " + c.get("coins") + " Coins now\\nand " + daily + " Free Coins each day for " + days + " days", "ItemId", c.get("itemId"),
                            "ShopItem", "", "itemType", 3, "cardType", c.get("cardType"), "bookMoney", c.get("coins"), "giftMoney", daily * days, "freeDays", days));
                    for (Map<String, Object> o : s.orders.values())
                        if ("paid".equals(o.get("status")) && c.get("itemId").equals(o.get("itemId"))) {
                            int k = (int) State.num(c.get("cardType")) == 1 ? 1 : 0;
                            LocalDate end = java.time.Instant.ofEpochMilli(State.num(o.get("time"))).atZone(java.time.ZoneOffset.UTC).toLocalDate().plusDays(days);
                            if (!end.isBefore(LocalDate.now()) && (until[k] == null || end.isAfter(until[k]))) until[k] = end;
                        }
                }
                return ok(Json.obj("ChargeItems", items, "Rules", rules(), "VipCard", Json.obj("IsBuyVip", false, "ExpireDate", ""), "paySource", "",
                        "SignCard", Json.obj("HasMonthCard", until[0] != null || until[1] != null, "ExpireDate", until[0] == null ? "" : until[0].toString(),
                                "plusExpireDate", until[1] == null ? "" : until[1].toString(), "noMonthCardRemark", "No sign card yet: a card gives Free Coins every day")));
            }
            case 3703: {                                                                   // Response_3703: the coin tab's shop (ChargeItem_3703)
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> i : s.shop())
                    items.add(Json.obj("itemId", i.get("itemId"), "shopItemId", "", "price", String.valueOf(i.get("money")), "title", i.get("coins") + " Coins",
                            "detail", i.get("coins") + " Coins", "extStr", State.num(i.get("bonus")) > 0 ? "+" + i.get("bonus") + " Free Coins" : "",
                            "tipStr", "", "tipColor", "#E53935", "canUseCoupon", !coupons(0, State.num(i.get("money"))).isEmpty()));
                return ok(Json.obj("items", items, "remainingTime", 0));
            }
            case 3708: {                                                                   // Response_3708: the coin bundle screen, one card per shop item
                List<Object> cards = new ArrayList<>(), bought = new ArrayList<>();
                int k = 0;
                for (Map<String, Object> i : s.shop()) {
                    boolean paid = false;
                    for (Map<String, Object> o : s.orders.values()) paid |= "paid".equals(o.get("status")) && i.get("itemId").equals(o.get("itemId"));
                    long coins = State.num(i.get("coins")), bonus = State.num(i.get("bonus"));
                    cards.add(Json.obj("cardId", ++k, "title", coins + " Coins bundle", "itemId", i.get("itemId"), "code", 12, "price", i.get("money"),
                            "total", coins + bonus, "totalStr", String.valueOf(coins + bonus), "atOnceGetMoney", coins, "atOnceGetMoneyStr", String.valueOf(coins),
                            "atOnceGetGift", bonus, "atOnceGetGiftStr", String.valueOf(bonus), "extPercent", bonus > 0 ? "+" + (bonus * 100 / coins) + "%" : "",
                            "colorStyle", k, "hasBuy", paid, "remark", "$" + i.get("money")));
                    if (paid) bought.add(Json.obj("cardId", k, "title", coins + " Coins bundle", "expireTime", ""));
                }
                return ok(Json.obj("isNewResponse", true, "paySource", "", "rules", rules(), "newResponse3708", Json.obj("title", "Coin bundles",
                        "subTitle", "Balance: " + s.money() + " Coins, " + s.giftMoney() + " Free Coins", "actLeftTime", 0, "rules", rules(), "cards", cards, "buyCards", bought)));
            }
            case 33001: return ok(vipCenter());                                           // Response_33001: the VIP center (ChangXiangActivity)
            case 10301: {                                                                  // Response_10301: the VIP plans of the VIP pay pop-up
                Map<String, Object> vip = (Map<String, Object>) s.data.get("vip");
                long level = State.num(s.user.get("vipLevel"));
                List<Object> up = vipPlans(upSvipPlans());                                 // a VIP's upgrades to SVIP (vipUpMonth: whole months left)
                String end = String.valueOf(s.user.getOrDefault("vipEndDate", ""));
                return ok(Json.obj("vipTitle", "VIP", "svipTitle", "SVIP", "vipItems", vipPlans(vip.get("vipPlans")), "items", vipPlans(vip.get("svipPlans")),
                        "upVipItems", up, "vipUpSvipInfo", Json.obj("vipUpMonth", s.vipDaysLeft() / 30, "vipEndDay", s.vipDaysLeft(), "vipEndTime", level == 1 ? end : "",
                                "svipEndDay", 0, "svipEndTime", level == 2 ? end : "", "svipWebUrl", ""),
                        "vipBtnInfo", Json.obj("vipIsBuy", level < 2, "svipIsBuy", level < 2, "upSvipIsBuy", !up.isEmpty()),   // a VIP renews; an SVIP buys nothing lesser
                        "userVipInfo", Json.obj("nick", s.user.get("nickName"), "headImg", cover(0), "isVipOrSvip", level > 0, "vipEndDate", level == 1 ? end : "", "svipEndDate", level == 2 ? end : "",
                                "noVipRemark", "Not a VIP yet", "toVipUrl", "ndaction:tovip()"), "paySource", "vip", "rules", rules()));
            }
            case 3709: {                                                                   // ad rewards, bundles, return tickets: none offered
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> i : s.shop()) items.add(chargeItem(i));
                return ok(Json.obj("money", s.money(), "giftMoney", s.giftMoney(), "items", new ArrayList<>(), "payInfoList", items, "rules", rules(),
                        "isNewResponse", false, "title", "Top up", "ticketId", 0, "seconds", 0, "type", 1, "remainingTime", 0));
            }
            case 500371: return ok(Json.obj("effectiveCoupons", coupons(0, -1), "ineffectiveCoupons", coupons(2, -1))); // Action_500371: usable, expired
            case 500372: {                                                                 // Action_500372: a page (pi, ps) of the coupons of a type (0 usable, 1 used, 2 expired)
                List<Object> l = coupons((int) larg(p, "type"), -1);
                int ps = (int) Math.max(1, larg(p, "ps")), from = (int) Math.max(0, larg(p, "pi") - 1) * ps;
                return ok(Json.obj("couponItems", new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + ps, l.size())))));
            }
            case 40062: {                                                                  // Response_40062: paid orders
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> o : s.orders.values()) if ("paid".equals(o.get("status"))) items.add(o);
                return ok(Json.obj("items", items, "lastSendOrderTime", 0));
            }
            case 40017: {                                                                  // Response_40017: the rewards and gifts the user gave to books
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> g : s.giftRecords)
                    l.add(Json.obj("title", (g.get("giftTitle") == null ? "Reward " : "Gift " + g.get("giftTitle") + " to ") + g.get("bookName"),
                            "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(State.num(g.get("time")))), "coin", String.valueOf(g.get("price")),
                            "actionUrl", "ndaction:tobookdetail(bookid=" + g.get("bookId") + ")"));
                return ok(Json.obj("content", l, "pageinfo", Json.obj("recordNum", l.size(), "pageIndex", 1, "pageNum", 1)));
            }
            case PAY_CONFIG: {                                                             // PayConfigs (PayManager)
                List<Object> limits = new ArrayList<>();
                for (Map<String, Object> i : s.shop()) limits.add(Json.obj("Value", i.get("money"), "ItemId", i.get("itemId")));
                List<Object> channels = new ArrayList<>();
                channels.add(Json.obj("PayCodeType", 12, "PayType", 1, "PayId", 1201, "Name", "Google Play", "AmountLimits", limits));
                return ok(Json.obj("Channels", channels, "Categories", Arrays.asList(Json.obj("Id", 1, "Name", "Coins")),
                        "PayUserId", String.valueOf(s.user.get("userId")), "HuaWeiPay", false));
            }
            case PAY_CREATE_ORDER: {                                                       // PayCreateOrderResult: a server order for a coin item, card or VIP plan
                Map<String, Object> item = s.payItem(arg(p, "itemId"));
                if (item == null) return err(NOT_FOUND, "No such item");
                if (larg(p, "paycode") != 12) return err(FAIL, "This way to pay is not available");
                long couponId = larg(p, "couponId");
                Map<String, Object> coupon = couponId > 0 ? s.coupon(couponId) : null;
                if (couponId > 0 && (coupon == null || s.couponState(coupon) != 0 || State.num(coupon.get("needCharge")) > State.num(item.get("money"))))
                    return err(FAIL, "This coupon can not be used for this item");
                String id = "CD" + (s.nextId++);
                s.orders.put(id, Json.obj("orderId", id, "itemId", item.get("itemId"), "coins", State.num(item.get("coins")), "bonus", State.num(item.get("bonus")),
                        "money", item.get("money"), "couponId", couponId > 0 ? couponId : null, "vipLevel", item.get("vipLevel"), "days", item.get("days"),
                        "status", "created", "time", System.currentTimeMillis()));
                return ok(Json.obj("UserID", s.user.get("userId"), "ExecType", 1, "PackageName", "", "JumpUrl", Server.base + "/pay/receipt",
                        "Receiver", "", "Parameter", id, "Message", "", "ErrorMessage", "", "orderId", id));
            }
            case PAY_ORDER_RECORD: case PAY_HISTORY: {                                     // kept as reported
                s.orderRecords.add(a + " " + Optional.ofNullable(arg(p, "extInfo", "history")).orElse(""));
                return ok(null);
            }
            case 10005: {                                                                  // Response_10005: gift money details
                List<Object> gifts = new ArrayList<>();
                for (Map<String, Object> r : s.coinRecords)                                 // GiftItem: the grants of gift money (earnGift)
                    if (Boolean.TRUE.equals(r.get("gift"))) {
                        java.time.LocalDate day = java.time.Instant.ofEpochMilli(State.num(r.get("time"))).atZone(java.time.ZoneOffset.UTC).toLocalDate();
                        gifts.add(Json.obj("title", r.get("title"), "gift", r.get("coin"), "startTime", day.toString(), "endTime", day.plusDays(30).toString()));
                    }
                return ok(Json.obj("gifts", gifts, "total", s.giftMoney()));                // the grants less what was spent
            }

            // ---- rewards (gifts) to a book ----
            case 400141: {                                                                 // Response_400141: the book's fans rank (the gifts given to it)
                Map<String, Object> b = s.book(larg(p, "bookid"));
                List<Map<String, Object>> rank = fansRank(b);
                return ok(Json.obj("fansRank", rank, "currentUserFans", rank.isEmpty() ? Json.obj("nick", s.user.get("nickName"), "headImg", cover(0),
                        "fansValue", "0", "rank", 0, "nextLevelInfo", "Send a gift to join the rank", "fansLevelImg", "") : rank.get(0),
                        "rewardNdaction", b == null ? "" : "ndaction:torewardview(bookid=" + b.get("bookId") + ")", "aboutFansRankUrl", ""));
            }
            case 400101: {                                                                 // Response_400101: the gifts one can send, the gifts sent
                Map<String, Object> b = s.book(larg(p, "bookid"));
                List<Object> gifts = new ArrayList<>(), records = new ArrayList<>();
                for (Map<String, Object> g : (List<Map<String, Object>>) s.data.get("gifts"))
                    gifts.add(Json.obj("giftId", g.get("giftId"), "title", g.get("name"), "giftIcon", cover(g.get("giftId")), "giftEffect", "",
                            "isDefault", gifts.isEmpty(), "tipStr", g.get("price") + " coins", "btnNdaction", "", "btnTitle", "Send"));
                for (Map<String, Object> g : s.giftRecords)
                    if (g.get("giftId") != null && (b == null || State.num(g.get("bookId")) == State.num(b.get("bookId"))))
                        records.add(Json.obj("nick", s.user.get("nickName"), "giftTitle", g.get("giftTitle"), "giftIcon", cover(g.get("giftId"))));
                return ok(Json.obj("giftList", gifts, "recordList", records, "coinsBalance", s.money() + s.giftMoney(), "pointsBalance", s.points,
                        "btnTitle", "Send", "btnNdaction", ""));
            }
            case 400102: {                                                                 // Response400102: send a gift (10001: too few coins)
                Map<String, Object> b = s.book(larg(p, "bookid"));
                Map<String, Object> gift = null;
                for (Map<String, Object> g : (List<Map<String, Object>>) s.data.get("gifts")) if (State.num(g.get("giftId")) == larg(p, "giftId")) gift = g;
                if (b == null || gift == null) return err(NOT_FOUND, "This book or gift does not exist");
                if (!s.spend(State.num(gift.get("price")), "Gift " + gift.get("name") + " to " + b.get("bookName"))) return err(FAIL, "Not enough coins");
                s.giftRecords.add(0, Json.obj("bookId", b.get("bookId"), "bookName", b.get("bookName"), "price", gift.get("price"), "giftId", gift.get("giftId"),
                        "giftTitle", gift.get("name"), "time", System.currentTimeMillis()));
                return okMsg("Gift sent: " + gift.get("name"), Json.obj("authorImg", cover(0), "authorNick", b.get("author"), "authorThankRemark", "Thank you for the " + gift.get("name") + "!",
                        "fanValueStr", "+" + gift.get("price") + " fan points", "giftEffect", "", "giftIcon", cover(gift.get("giftId"))));
            }
            case 40010: {                                                                  // Response_40010: reward (coins) to a book
                Map<String, Object> b = s.book(larg(p, "bookid"));
                long total = 0;
                for (Map<String, Object> g : s.giftRecords) if (b == null || State.num(g.get("bookId")) == State.num(b.get("bookId"))) total += State.num(g.get("price"));
                List<Object> rewards = new ArrayList<>();
                for (Map<String, Object> g : (List<Map<String, Object>>) s.data.get("gifts"))
                    rewards.add(Json.obj("id", g.get("giftId"), "name", g.get("name"), "reward", g.get("price"), "coin", g.get("price"), "img", cover(g.get("giftId"))));
                return ok(Json.obj("rewards", rewards, "giftList", rewards, "coin", s.money() + s.giftMoney(), "coinsBalance", String.valueOf(s.money() + s.giftMoney()),
                        "pointsBalance", String.valueOf(s.points), "rewardAmount", total, "recordList", s.giftRecords,
                        "bookCover", b == null ? "" : cover(b.get("bookId")), "topFansRank", new ArrayList<>()));
            }
            case 40006: case 9063: {                                                       // reward coins to a book (10001: too few coins)
                Map<String, Object> b = s.book(larg(p, "bookid"));
                if (b == null) return err(NOT_FOUND, "This book does not exist");
                long n = Math.max(1, larg(p, "RewardNum", "count", "num"));
                if (!s.spend(n, "Reward " + b.get("bookName"))) return err(FAIL, "Not enough coins");
                s.giftRecords.add(0, Json.obj("bookId", b.get("bookId"), "bookName", b.get("bookName"), "price", n, "time", System.currentTimeMillis()));
                // RewardActivity reads the answer as BaseData<Void> (no payload); ChapterRewardViewModel (IgnoreTeamTip) as a JSON text.
                if (arg(p, "IgnoreTeamTip") == null) return okMsg("Thanks for your reward!", null);
                return okMsg("Thanks for your reward!", Json.obj("money", s.money(), "giftMoney", s.giftMoney(), "rewardAmount", n, "TeadAddMoreTip", ""));
            }

            // ---- comments ----
            case SEND_COMMENT: case REPLY_COMMENT: case COMMENT_SUPPORT: case COMMENT_UNSUPPORT: case REPLY_LIST:
            case 31001: case 31002: case 31003: return comments(a, p);

            // ---- messages (customer service) ----
            case 41000: {                                                                  // SendMessageResponse (flat)
                String text = arg(p, "Message");
                if (text == null) return err(FAIL, "Empty message");
                long id = s.nextId++;
                long now = System.currentTimeMillis();                                     // ts as "yyyy-MM-dd HH:mm:ss", ts2 in ms
                s.messages.add(Json.obj("id", id, "from", "me", "content", text, "time", now, "read", true));
                s.messages.add(Json.obj("id", s.nextId++, "from", 1, "nick", "Customer service", "content", "Thanks, we got your message.", "time", now + 1, "read", false));
                return ok(Json.obj("msgId", id, "chatGuid", arg(p, "ChatGuid") == null ? "standin-chat" : arg(p, "ChatGuid"),
                        "ts", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)), "ts2", now));
            }
            case 3011: {                                                                   // Response_3011 (flat): messages to the user not pulled yet
                List<Object> msgList = new ArrayList<>();
                for (Map<String, Object> m : s.messages) {
                    if ("me".equals(m.get("from")) || m.put("pulled", true) != null) continue;
                    long t = State.num(m.get("time"));
                    msgList.add(Json.obj("msgid", m.get("id"), "uid", m.get("from"), "nick", m.get("nick"), "head", cover(2), "msg", m.get("content"),
                            "ts", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)), "ts2", t, "type", 0, "act", "", "isvip", false));
                }
                return ok(Json.obj("msgList", msgList, "unRead", unread()));
            }
            case 41005: return ok(Json.obj("problemList", Arrays.asList(Json.obj("id", 1, "name", "How do I unlock a chapter?", "isRedNotice", false),
                    Json.obj("id", 2, "name", "Where are my coins?", "isRedNotice", false))));   // HotProblemRepInfo                  // GetHostProblemResponse
            case 41006: return ok(Json.obj("word", "Hello " + s.user.get("nickName") + ", how can we help?", "customerServiceWord", true,
                    "isOnCustomerService", true, "ts", String.valueOf(System.currentTimeMillis()), "ts2", 0)); // WelcomeWordResponse
            case 41007: case 41008: case 41009: {                                          // Void: rate a reply, mark read, report
                for (Map<String, Object> m : s.messages) m.put("read", true);
                return ok(null);
            }
            case 41003: {                                                                  // push token (JsonResolver)
                String token = arg(p, "ClientId", "MacToken");
                if (token == null) return err(FAIL, "No token");
                if (!s.pushTokens.contains(token)) s.pushTokens.add(token);
                return ok(Json.obj("StatusCode", OK, "Description", "", "tokenCount", s.pushTokens.size()));
            }
            case 9062: return ok(Json.obj("StatusCode", OK, "ts", System.currentTimeMillis()));     // host check (JsonResolver, String)
            case 8104: {                                                                   // Adjust id report (JsonResolver, Void)
                s.events.add("adjustId " + arg(p, "adjustId"));
                return ok(Json.obj("StatusCode", OK));
            }
            case 50058: {                                                                  // Response_50058: bind the e-mail a code went to
                String mail = arg(p, "Email");
                if (mail == null || !mail.equals(s.user.get("pendingEmail")) || !String.valueOf(arg(p, "VerifyCode")).matches("\\d{6}")) return err(FAIL, "Wrong code");
                s.user.put("email", s.user.remove("pendingEmail"));
                return ok(Json.obj("email", mail, "status", 1, "canGetRewards", false));
            }
            default:
                s.events.add("action " + a);
                return err(NOT_FOUND, "Unknown action " + a);
        }
    }

    // ---- RequestProtocol URLs (user info, profile update, sign-in) ----

    static Object path(String path, Map<String, String> p) {
        switch (path) {
            case "/user/info": return wrap(0, ok(user()));
            case "/pay/receipt": return wrap(0, receipt(p));
            case "/user/update": return wrap(0, editProfile(p));
            case "/sign/list": {
                List<Object> items = new ArrayList<>();
                for (Object d : signDays()) {
                    Map<String, Object> m = (Map<String, Object>) d;
                    // Response_6002.SignItem: a day's reward in Free Coins and points (signIn() gives both).
                    items.add(Json.obj("title", "Day " + m.get("day"), "hasSigned", m.get("isSigned"), "isToday", m.get("isToday"),
                            "gainGift", m.get("reward"), "gainJiFen", m.get("reward"), "gainMoney", 0,
                            "signCardGainGift", 0, "signCardGainJiFen", 0, "signCardGainMoney", 0, "extGainGift", 0, "extGainJiFen", 0, "extGainMoney", 0));
                }
                return wrap(0, ok(Json.obj("hasSigned", st().signInDays.contains(LocalDate.now()), "items", items)));
            }
            case "/sign/in": {
                Object[] r = signIn();
                boolean signed = st().signInDays.contains(LocalDate.now());
                return wrap(0, new Object[]{r[0], r[1], Json.obj("isSign", signed, "msg", r[1])});
            }
            default: return null;
        }
    }

    /** Response_1030's charge item (NeedMoney in whole currency units). */
    static Map<String, Object> chargeItem(Map<String, Object> i) {
        return Json.obj("Title", i.get("coins") + " Coins", "SubTitle", "+" + i.get("bonus") + " Free Coins", "NeedMoney", i.get("money"),
                "Tip", "", "ItemId", i.get("itemId"), "ShopItem", i.get("itemId"), "itemType", 1, "bookMoney", i.get("coins"), "giftMoney", i.get("bonus"),
                "originMoney", i.get("money"));
    }

    /** CouponsData of the user's coupons in a state (State.couponState), those usable on a price when price >= 0. */
    static List<Object> coupons(int state, long price) {
        State s = st();
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : s.coupons()) {
            if (s.couponState(c) != state || (price >= 0 && State.num(c.get("needCharge")) > price)) continue;
            String bonus = c.get("amount") + " Free Coins";
            l.add(Json.obj("id", c.get("id"), "couponTypeName", c.get("name"), "amount", String.valueOf(c.get("amount")), "currencySymbol", "+",
                    "description", bonus + " with a top up of $" + c.get("needCharge") + " or more", "endTimeText", "Valid until " + s.couponEnd(c),
                    "extText", c.get("name") + ": +" + bonus, "needCharge", c.get("needCharge"),
                    "extraDesc", Arrays.asList(Json.obj("extraText", "Added to your Free Coins once the top up is paid"))));
        }
        return l;
    }

    static List<Object> rules() {
        return Arrays.asList(Json.obj("Title", "Coins", "Content", "Coins unlock paid chapters; Free Coins are spent first."));
    }

    /**
     * A Google Play receipt for a server order (PayManager.commitToBuyServer at the order's JumpUrl):
     * purchaseData and signature Base64; credits the item's coins once. -2: a receipt that can never
     * be accepted (unknown order, other item, not purchased, no signature, token used for another order).
     */
    static Object[] receipt(Map<String, String> p) {
        State s = st();
        Map<String, Object> order = s.orders.get(arg(p, "cdOrderId"));
        if (order == null) return err(-2, "Unknown order");
        if ("paid".equals(order.get("status"))) return okMsg("This order is already paid", null);
        Map<String, Object> purchase;
        try {
            purchase = (Map<String, Object>) Json.parse(new String(Base64.getDecoder().decode(arg(p, "purchaseData")), StandardCharsets.UTF_8));
        } catch (RuntimeException e) { return err(-2, "Invalid receipt"); }
        String sig = arg(p, "signature");
        Object ids = purchase.get("productIds");
        String product = ids instanceof List && !((List<?>) ids).isEmpty() ? String.valueOf(((List<?>) ids).get(0)) : String.valueOf(purchase.get("productId"));
        String token = String.valueOf(purchase.get("purchaseToken"));
        if (sig == null || !product.equals(order.get("itemId")) || State.num(purchase.get("purchaseState")) != 0 || s.usedPurchaseTokens.contains(token))
            return err(-2, "The receipt does not match the order");
        s.usedPurchaseTokens.add(token);
        order.put("status", "paid");
        order.put("googleOrderId", arg(p, "orderId"));
        if (order.get("vipLevel") != null) {                                            // a VIP / SVIP plan: the membership for its days
            LocalDate from = State.num(s.user.get("vipLevel")) == State.num(order.get("vipLevel")) && s.user.get("vipEndDate") != null
                    ? LocalDate.parse(String.valueOf(s.user.get("vipEndDate"))) : LocalDate.now();   // a renewal runs on from the membership's end
            if (from.isBefore(LocalDate.now())) from = LocalDate.now();
            s.user.put("vipLevel", Math.max(State.num(s.user.get("vipLevel")), State.num(order.get("vipLevel"))));
            s.user.put("vipEndDate", from.plusDays(State.num(order.get("days"))).toString());
        }
        s.user.put("money", s.money() + State.num(order.get("coins")));
        s.coinRecords.add(Json.obj("title", "Top up " + order.get("itemId"), "coin", State.num(order.get("coins")), "time", System.currentTimeMillis()));
        if (State.num(order.get("bonus")) > 0) s.earnGift(State.num(order.get("bonus")), "Top up bonus");
        Map<String, Object> coupon = order.get("couponId") == null ? null : s.coupon(State.num(order.get("couponId")));
        if (coupon != null && s.spentCoupons.add(State.num(coupon.get("id")))) s.earnGift(State.num(coupon.get("amount")), "Coupon bonus");
        if (order.get("vipLevel") != null) return okMsg("Membership open until " + s.user.get("vipEndDate"), null);
        return okMsg("Top up succeeded: +" + order.get("coins") + " coins", null);
    }

    static Object[] editProfile(Map<String, String> p) {
        State s = st();
        String nick = arg(p, "nkname", "NickName");
        if (nick != null) s.user.put("nickName", nick);
        String sex = arg(p, "sexy", "Sex");
        for (String k : new String[]{"Province", "City", "Birthday", "Country"}) if (arg(p, k) != null) s.user.put(k.toLowerCase(), arg(p, k));
        if (sex != null) s.user.put("gender", State.num(sex));
        return ok(user());
    }

    // ---- helpers ----

    static String low(Object o) { return String.valueOf(o).toLowerCase(); }

    static String keyword(Map<String, String> p) {
        String kw = Optional.ofNullable(arg(p, "keyword")).orElse("");
        if (kw.contains("%")) try { kw = URLDecoder.decode(kw, StandardCharsets.UTF_8); } catch (IllegalArgumentException ignore) { }
        return kw.trim().toLowerCase();
    }

    static Map<String, Object> searchBook(Map<String, Object> b, String kw) {
        return Json.obj("bookId", String.valueOf(b.get("bookId")), "name", b.get("bookName"), "_name", b.get("bookName"), "keyWord", kw,
                "author", b.get("author"), "cover", cover(b.get("bookId")), "introduce", b.get("introduce"), "score", String.valueOf(b.get("score")), "trackPosition", "");
    }

    static List<Map<String, Object>> byScore() {
        List<Map<String, Object>> r = new ArrayList<>(st().books);
        r.sort((x, y) -> Double.compare(((Number) y.get("score")).doubleValue(), ((Number) x.get("score")).doubleValue()));
        return r;
    }

    static List<Map<String, Object>> notRead() {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> b : st().books) if (!st().shelf.contains(State.num(b.get("bookId")))) r.add(b);
        return r.isEmpty() ? st().books : r;
    }

    static void read(long bookId, long chapterId) {
        State s = st();
        s.history.removeIf(e -> State.num(e.get("bookId")) == bookId);
        if (chapterId == 0) chapterId = State.num(s.chapters(s.book(bookId)).get(0).get("id"));
        s.history.add(0, Json.obj("bookId", bookId, "chapterId", chapterId, "readTime", System.currentTimeMillis()));
    }

    static int unread() {
        int n = 0;
        for (Map<String, Object> m : st().messages) if (Boolean.FALSE.equals(m.get("read"))) n++;
        return n;
    }

    static Map<String, Object> shelf() {
        State s = st();
        List<Object> l = new ArrayList<>();
        for (Long id : s.shelf) {
            Map<String, Object> b = s.book(id);
            if (b == null) continue;
            int index = 0;
            for (Map<String, Object> e : s.history) if (State.num(e.get("bookId")) == id) {
                List<Map<String, Object>> ch = s.chapters(b);
                for (int k = 0; k < ch.size(); k++) if (State.num(ch.get(k).get("id")) == State.num(e.get("chapterId"))) index = k;
            }
            l.add(Json.obj("BookId", String.valueOf(id), "Name", b.get("bookName"), "Cover", cover(id), "Index", index, "authorName", b.get("author"),
                    "isAddType", false, "isPush", false, "readNumText", "Chapter " + (index + 1) + "/" + s.chapters(b).size(), "readNumClient", ""));
        }
        // nextUpdateTimeSpan 0: the shelf changes with each add/delete, so the app keeps no copy of this answer
        return Json.obj("BookSelves", l, "Tops", new ArrayList<>(), "langListIsShow", true, "shelfAdInfo", SHELF_AD, "nextUpdateTimeSpan", 0);
    }

    /** ShelfAdInfo: the shelf's native ad unit (TOP_ON 103, NATIVE 2). */
    static final Map<String, Object> SHELF_AD = Json.obj("admobs", Arrays.asList(Json.obj("unitID", "standin_shelf_native", "adType", 103, "adShowType", 2)));

    /** The placement id of the shelf's reward video (9071's link, sent back with 5205). */
    static final String SHELF_VIDEO = "bookshelf_video";

    static Map<String, Object> recommend() {
        State s = st();
        Map<String, Object> video = Json.obj("taskId", 3, "bookshelfWatchAd", "Watch a video", "canReceivePoints", "Watch a video, get " + task(3).get("reward") + " points",
                "notReceivePoints", "Today's reward received", "hasGetReward", s.taskClaimed.contains(3L),
                // the shelf's reward video (RequestAdvertiseNdAction, its unit from 40037's place 2); 5205 grants the points
                "link", "ndaction:requestadvertise(advertise=103|3|standin_shelf_40037&afterViewObtainType=4&placementid=" + SHELF_VIDEO + "&taskId=3)",
                "eachTimePoints", task(3).get("reward"), "progress", Math.min(1, s.taskProgress.getOrDefault(3L, 0L)), "progressAll", 1, "watchReceiveButton", "Watch");
        return Json.obj("showVideo", true, "videoTaskInfo", video,
                "welfarePackageInfo", Json.obj("totalStr", String.valueOf(s.money() + s.giftMoney()), "bonusProportion", "", "ndaction", ""));
    }

    /** FansRankResponse of a book: the user, with what it gave the book, once it gave anything. */
    static List<Map<String, Object>> fansRank(Map<String, Object> b) {
        State s = st();
        long total = 0;
        for (Map<String, Object> g : s.giftRecords) if (b != null && State.num(g.get("bookId")) == State.num(b.get("bookId"))) total += State.num(g.get("price"));
        List<Map<String, Object>> rank = new ArrayList<>();
        if (total > 0) rank.add(Json.obj("rank", 1, "nick", s.user.get("nickName"), "headImg", cover(0), "headFrameImg", "", "fansValue", String.valueOf(total),
                "fansLevelImg", "", "nextLevelInfo", "Top fan of " + b.get("bookName")));
        return rank;
    }

    /** TeamAddMore of a book: the readers who rewarded it (their heads), its author, the seconds left today. */
    static Map<String, Object> teamAddMore(Map<String, Object> b) {
        State s = st();
        List<Object> heads = new ArrayList<>();
        for (Map<String, Object> g : s.giftRecords) if (b != null && State.num(g.get("bookId")) == State.num(b.get("bookId")) && heads.isEmpty())
            heads.add(Json.obj("headImgUrl", cover(0), "headFrameImg", ""));
        long left = java.time.Duration.between(java.time.LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
        return Json.obj("headImgList", heads, "author", b == null ? "" : b.get("author"), "remainingTime", left,
                "teamAddMoreTip", heads.size() + " reader(s) asked " + (b == null ? "the author" : b.get("author")) + " for more chapters");
    }

    /** Response_33001: a card per VIP kind (level 1 VIP, 2 SVIP) from the user's vipLevel, the VIP task's books left, the privileges and plans of data.vip. */
    static Map<String, Object> vipCenter() {
        State s = st();
        Map<String, Object> vip = (Map<String, Object>) s.data.get("vip");
        long level = State.num(s.user.get("vipLevel"));
        int left = 0;
        for (Map<String, Object> b : s.books) if (!s.vipClaimed.contains(State.num(b.get("bookId")))) left++;
        Map<String, Object> task = Json.obj("title", "VIP tasks", "subTitle", "<font color='#d27900'>" + left + "</font> of " + s.books.size() + " book rewards left to claim",
                "link", "ndaction:toviptask()");
        List<Object> cates = new ArrayList<>();
        for (Map<String, Object> c : (List<Map<String, Object>>) s.data.get("categories")) {
            long id = State.num(c.get("id"));
            cates.add(Json.obj("img", cover(id), "title", c.get("name"), "url", "ndaction:tobooklist(id=" + id * 10 + "&type=1&title=" + c.get("name") + "&channel=" + id + ")"));
        }
        List<Object> books = new ArrayList<>();
        for (Map<String, Object> b : byScore())
            books.add(Json.obj("img", cover(b.get("bookId")), "title", b.get("bookName"), "url", "ndaction:tobookdetail(bookid=" + b.get("bookId") + ")"));
        long banner = State.num(((Map<String, Object>) s.data.get("userActivity")).get("bookId"));
        return Json.obj("showVipView", level >= 2 ? 1 : 0, "vipUInfo", vipUser(1, level), "uInfo", vipUser(2, level),
                "iconVipTextItems", privileges(vip.get("vipPrivileges")), "iconTextItems", privileges(vip.get("svipPrivileges")),
                "rewardTaskVip", task, "rewardTask", task,
                "cateForm", Json.obj("title", "VIP categories", "moreText", "More", "moreUrl", "ndaction:tobooklist(id=1&type=1&title=Popular&channel=1)", "vipCates", cates),
                "banner", Json.obj("imgUrl", cover(banner), "jumpUrl", "ndaction:tobookdetail(bookid=" + banner + ")"),
                "bookForm", Json.obj("title", "VIP books", "moreText", "More", "moreUrl", "ndaction:tobooklist(id=1&type=1&title=Popular&channel=1)", "books", books));
    }

    /** UserInfo1: the user's card for one VIP kind; the open button while the user's level is below it (or the upgrade, for a VIP). */
    static Map<String, Object> vipUser(int kind, long level) {
        Map<String, Object> u = st().user;
        boolean member = level >= kind;
        boolean upgrade = kind == 1 && level == 1 && !upSvipPlans().isEmpty();       // the VIP card's button offers a VIP the SVIP upgrade
        String name = kind == 2 ? "SVIP" : "VIP";
        return Json.obj("nick", u.get("nickName"), "headImg", cover(0), "headFrameUrl", "", "isSVip", kind == 2, "isShowVipBtn", !member || upgrade,
                "btnTitle", upgrade ? "Upgrade to SVIP" : "Open " + name, "expireTimeStr", member ? name + " until " + u.getOrDefault("vipEndDate", "") : "",
                "subTitle", member ? "You are a " + name + " member" : "Open " + name + " to read all VIP books free", "showVipNdaction", "");
    }

    static List<Object> privileges(Object names) {
        List<Object> l = new ArrayList<>();
        int k = 100;
        for (Object n : (List<Object>) names) l.add(Json.obj("icon", cover(++k), "text", n));
        return l;
    }

    /** The SVIP upgrades that fit a VIP's whole months left. */
    static List<Map<String, Object>> upSvipPlans() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> i : st().upSvipPlans()) if (State.num(i.get("days")) / 30 <= st().vipDaysLeft() / 30) l.add(i);
        return l;
    }

    /** Response_10301_ChargeItem of each VIP plan. */
    static List<Object> vipPlans(Object plans) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> i : (List<Map<String, Object>>) plans)
            l.add(Json.obj("itemId", i.get("itemId"), "shopItem", i.get("itemId"), "title", i.get("title"), "subTitle", i.get("days") + " days",
                    "needMoney", i.get("money"), "originMoney", i.get("originMoney"), "isBuyBtn", true, "freeDays", 0,
                    "tip", i.get("tip"), "showCorner", i.get("tip") == null ? 0 : 1));        // a plan's tip shows in its corner
        return l;
    }

    static Map<String, Object> task(long id) {
        for (Map<String, Object> t : st().tasks()) if (State.num(t.get("taskId")) == id) return t;
        return null;
    }

    static List<Object> taskList() {
        State s = st();
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> t : s.tasks()) {
            long id = State.num(t.get("taskId"));
            long pr = s.taskProgress.getOrDefault(id, 0L), need = State.num(t.get("need"));
            l.add(Json.obj("id", id, "taskId", id, "title", t.get("title"), "reward", t.get("reward"), "progress", Math.min(pr, need), "progressAll", need,
                    "isFinish", pr >= need, "hasGetReward", s.taskClaimed.contains(id), "status", s.taskClaimed.contains(id) ? 2 : pr >= need ? 1 : 0));
        }
        return l;
    }

    /** Claims a task's reward (points and free coins) once it is done; the video task counts as done by the claim. */
    static Object[] claim(long id) {
        State s = st();
        Map<String, Object> t = task(id);
        if (t == null) return err(NOT_FOUND, "No such task");
        if (s.taskClaimed.contains(id)) return err(FAIL, "Reward already received");
        if ("video".equals(t.get("type"))) s.progress("video", 1);
        if (s.taskProgress.getOrDefault(id, 0L) < State.num(t.get("need"))) return err(FAIL, "Task not finished yet");
        s.taskClaimed.add(id);
        s.points += State.num(t.get("reward"));
        s.pointLog.add(0, Json.obj("title", t.get("title"), "time", LocalDate.now().toString(), "jiFen", "+" + t.get("reward"), "img", ""));
        s.earnGift(State.num(t.get("reward")), String.valueOf(t.get("title")));
        return new Object[]{OK, "+" + t.get("reward") + " points", null};
    }

    static final List<String> TASK_TYPES = Arrays.asList("read", "shelf", "video", "comment");

    /** The welfare page (3920): header with the balance, the sign-in module and the day-task module. */
    static Map<String, Object> welfarePage() {
        State s = st();
        boolean today = s.signInDays.contains(LocalDate.now());
        List<Object> dates = new ArrayList<>();
        List<Object> days = signDays();
        for (int k = 0; k < days.size(); k++) {
            Map<String, Object> d = (Map<String, Object>) days.get(k);
            dates.add(Json.obj("stat", Boolean.TRUE.equals(d.get("isSigned")) ? 1 : 0, "date", "", "days", "Day " + d.get("day"), "IsToday", d.get("isToday"),
                    "IsSpecialReward", k == days.size() - 1, "rewardList", Arrays.asList(Json.obj("img", "", "title", "+" + d.get("reward"), "rType", 0))));
        }
        LocalDate missed = s.missedSignInDay();                                       // make-up sign-in: the subtitle opens its dialog (signGetReward)
        Map<String, Object> makeUp = missed == null ? null : Json.obj("title", "Make up sign-in", "subTitle", "Missed " + missed, "remark", "Fill the missed day to keep your streak",
                "btnTitle", "Make up", "btnTitleIsPrice", false, "itemId", "", "btnEnable", true, "btnLink", "", "stauts", 0,
                "rewardList", Arrays.asList(Json.obj("img", "", "title", "+" + makeUpReward(missed), "rType", 0)));
        Map<String, Object> signInfo = Json.obj("title", "Sign in " + days.size() + " days", "subTitle", missed == null ? "" : "Missed " + missed + ": tap to make up",
                "hasReSign", missed != null, "hasSignToday", today,
                "signId", 1, "taskId", 0, "taskType", 0, "btnInfo", Json.obj("btnType", today ? 0 : 1, "btnText", today ? "Signed in" : "Sign in", "btnLink", ""),
                "dateInfos", dates, "fullSignReward", null, "signGetReward", makeUp, "autoCheckInRewardList", null);
        List<Object> tasks = new ArrayList<>();
        Map<String, Object> suspension = null, waitClaim = null;                            // the floats: a video to watch, a task to claim
        for (Map<String, Object> t : s.tasks()) {
            long id = State.num(t.get("taskId"));
            long pr = s.taskProgress.getOrDefault(id, 0L), need = State.num(t.get("need"));
            boolean claimed = s.taskClaimed.contains(id), done = pr >= need;
            int status = claimed ? 2 : done ? 1 : 0;
            // the video task is done by watching a reward video (ads stand-in); its reward is committed by 5205
            String link = status == 0 && "video".equals(t.get("type"))
                    ? "ndaction:requestadvertise(advertise=103|3|standin-welfare-video&afterViewObtainType=4&placementid=welfare_task&taskId=" + id + ")" : "";
            tasks.add(Json.obj("taskId", id, "taskType", TASK_TYPES.indexOf(t.get("type")) + 1, "title", t.get("title"), "subhead", "+" + t.get("reward") + " Free Coins",
                    "btnText", status == 2 ? "Done" : status == 1 ? "Claim" : "Go", "btnNdaction", link, "cornerMark", "", "taskStatus", status,
                    "taskStyleType", "read".equals(t.get("type")) ? 4 : 0, "taskProgress", Math.min(pr, need), "taskConditionValue", need, "countDown", 0,
                    "rewards", Arrays.asList(Json.obj("img", "", "rewardText", "+" + t.get("reward"))), "ladderTaskProgress", null, "gameTasks", null));
            Map<String, Object> floatTask = Json.obj("taskId", id, "taskType", TASK_TYPES.indexOf(t.get("type")) + 1, "title", t.get("title"), "img", "",
                    "btnText", status == 1 ? "Claim" : "Watch", "taskStatus", status, "btnNdaction", link);
            if (status == 0 && !link.isEmpty() && suspension == null) suspension = floatTask;
            if (status == 1 && waitClaim == null) waitClaim = floatTask;
        }
        List<Object> modules = new ArrayList<>();
        modules.add(Json.obj("moduleType", 2, "title", "Daily sign-in", "sensorsData", "", "signInfo", signInfo));
        modules.add(Json.obj("moduleType", 1, "title", "Daily tasks", "sensorsData", "", "tasks", tasks));
        return Json.obj("header", Json.obj("title", "Welfare", "content", "Sign in every day and finish tasks to earn Free Coins; Free Coins are spent before coins.",
                        "subjectColor", 0, "coins", String.valueOf(s.money()), "giftCoins", String.valueOf(s.giftMoney()), "welfareId", 1),
                "navigators", Arrays.asList(Json.obj("title", "Sign in", "img", "", "successorType", 2, "successorContent", "2"),
                        Json.obj("title", "Tasks", "img", "", "successorType", 2, "successorContent", "1"),
                        // type 1 runs the action: the VIP task center, the points log and the exchange records
                        Json.obj("title", "VIP tasks", "img", "", "successorType", 1, "successorContent", "ndaction:toviptask()"),
                        Json.obj("title", "Points", "img", "", "successorType", 1, "successorContent", "ndaction:tojifendetail()"),
                        Json.obj("title", "My exchanges", "img", "", "successorType", 1, "successorContent", "ndaction:tomyexchange()")),
                "suspensionTask", suspension, "waitClaimTask", waitClaim, "modules", modules);
    }

    static List<Object> signDays() {
        State s = st();
        List<Object> rewards = (List<Object>) s.data.get("signInRewards");
        int streak = s.signInStreak();
        boolean today = s.signInDays.contains(LocalDate.now());
        int done = streak % rewards.size() == 0 && streak > 0 ? rewards.size() : streak % rewards.size();
        List<Object> days = new ArrayList<>();
        for (int k = 0; k < rewards.size(); k++)
            days.add(Json.obj("day", k + 1, "reward", rewards.get(k), "isSigned", k < done, "isToday", today ? k == done - 1 : k == done));
        return days;
    }

    /** The reward of the streak day the missed day d becomes once filled. */
    static long makeUpReward(LocalDate d) {
        List<Object> rewards = (List<Object>) st().data.get("signInRewards");
        int n = 0;
        for (LocalDate e = d.minusDays(1); st().signInDays.contains(e); e = e.minusDays(1)) n++;
        return State.num(rewards.get(n % rewards.size()));
    }

    static Object[] signIn() {
        State s = st();
        List<Object> rewards = (List<Object>) s.data.get("signInRewards");
        LocalDate today = LocalDate.now();
        if (s.signInDays.contains(today)) return err(FAIL, "Already signed in today");
        int day = s.signInStreak() % rewards.size();
        s.signInDays.add(today);
        long reward = State.num(rewards.get(day));
        s.earnGift(reward, "Sign-in day " + (day + 1));
        s.points += reward;
        s.pointLog.add(0, Json.obj("title", "Sign-in day " + (day + 1), "time", today.toString(), "jiFen", "+" + reward, "img", ""));
        return okMsg("Signed in: +" + reward + " Free Coins", null);
    }

    static Object[] comments(int a, Map<String, String> p) {
        State s = st();
        String text = arg(p, "content");
        long bookId = larg(p, "bookid");
        long commentId = larg(p, "commentId");
        switch (a) {
            case SEND_COMMENT: case 31001: {
                if (a == 31001 && text == null) {                                          // Response_31001: a book's comments
                    List<Object> l = new ArrayList<>();
                    for (Map<String, Object> c : s.comments) if (bookId == 0 || State.num(c.get("bookId")) == bookId) l.add(comment(c));
                    return ok(Json.obj("commentData", l));
                }
                if (s.book(bookId) == null) return err(NOT_FOUND, "This book does not exist");
                if (text == null || text.trim().isEmpty()) return err(FAIL, "Please write something");
                Map<String, Object> c = Json.obj("commentId", s.nextId++, "bookId", bookId, "userId", s.user.get("userId"), "nickName", s.user.get("nickName"),
                        "content", text, "score", larg(p, "score"), "supportNum", 0L, "hasSupport", false, "time", System.currentTimeMillis(), "replies", new ArrayList<>());
                s.comments.add(0, c);
                s.progress("comment", 1);
                return okMsg("Comment posted", a == 31001 ? Json.obj("commentData", Collections.singletonList(comment(c))) : null);
            }
            case REPLY_COMMENT: case 31002: {
                Map<String, Object> c = commentById(commentId);
                if (c == null) return err(NOT_FOUND, "This comment does not exist");
                if (text == null) return ok(Json.obj("items", c.get("replies")));
                Map<String, Object> r = Json.obj("ReplyId", String.valueOf(s.nextId++), "SenderName", s.user.get("nickName"),
                        "ToName", Optional.ofNullable(arg(p, "toName")).orElse(String.valueOf(c.get("nickName"))), "Content", text, "CreateTime", System.currentTimeMillis());
                ((List<Object>) c.get("replies")).add(r);
                return okMsg("Reply posted", null);
            }
            case COMMENT_SUPPORT: case 31003: {
                Map<String, Object> c = commentById(commentId);
                if (c == null) return err(NOT_FOUND, "This comment does not exist");
                if (Boolean.TRUE.equals(c.get("hasSupport"))) return err(FAIL, "You already liked this comment");
                c.put("hasSupport", true); c.put("supportNum", State.num(c.get("supportNum")) + 1);
                return okMsg("Liked", null);
            }
            case COMMENT_UNSUPPORT: {                                                      // takes a like back (CommentViewModel.toggleSupport)
                Map<String, Object> c = commentById(commentId);
                if (c == null) return err(NOT_FOUND, "This comment does not exist");
                if (!Boolean.TRUE.equals(c.get("hasSupport"))) return err(FAIL, "You have not liked this comment");
                c.put("hasSupport", false); c.put("supportNum", Math.max(0, State.num(c.get("supportNum")) - 1));
                return okMsg("Like removed", null);
            }
            default: {                                                                     // REPLY_LIST: ReplyListCommentData
                Map<String, Object> c = commentById(commentId);
                if (c == null) return err(NOT_FOUND, "This comment does not exist");
                int pi = (int) Math.max(1, larg(p, "pageIndex")), ps = arg(p, "pageSize") == null ? 20 : (int) larg(p, "pageSize");
                List<Object> all = (List<Object>) c.get("replies");
                return ok(Json.obj("comment", comment(c), "replyList", all.subList(Math.min(all.size(), (pi - 1) * ps), Math.min(all.size(), pi * ps))));
            }
        }
    }

    /** The chapter purchase (vipBaseUrl with BookId, ChapterId): BuyResponse, flat. */
    /** The locked chapters from c on (c first), at most n of them. */
    static List<Map<String, Object>> lockedFrom(long bookId, Map<String, Object> b, Map<String, Object> c, long n) {
        List<Map<String, Object>> all = st().chapters(b), locked = new ArrayList<>();
        for (int k = all.indexOf(c); k >= 0 && k < all.size() && locked.size() < n; k++) if (!st().isOpen(bookId, all.get(k))) locked.add(all.get(k));
        return locked;
    }

    /** MulityWMLInfo list of a locked chapter: buy it with the next locked ones (2, 5, 10 or all of them), through 20002's chapternum. */
    static List<Object> batches(long bookId, Map<String, Object> b, Map<String, Object> c) {
        int left = lockedFrom(bookId, b, c, Long.MAX_VALUE).size();
        List<Object> l = new ArrayList<>();
        for (int n : new LinkedHashSet<>(Arrays.asList(2, 5, 10, left))) {
            if (n < 2 || n > left) continue;
            long price = 0;
            for (Map<String, Object> x : lockedFrom(bookId, b, c, n)) price += State.num(x.get("coin"));
            l.add(Json.obj("name", "Next " + n + " chapters (" + price + " coins)", "value", String.valueOf(n), "discount", "",
                    "href", Server.base + "/?actionid=" + BUY_CHAPTER + "&chapternum=" + n));
        }
        return l;
    }

    static Object[] buy(Map<String, String> p) {
        State s = st();
        long bookId = larg(p, "bookid");
        long chapterId = larg(p, "chapterid");
        Map<String, Object> b = s.book(bookId);
        Map<String, Object> c = b == null ? null : s.chapter(b, chapterId);
        if (b == null) return err(NOT_FOUND, "This book does not exist");
        if (c == null) return err(NOT_FOUND, "This chapter does not exist");
        String url = Server.base + "/chapter/" + bookId + "/" + chapterId;
        long num = larg(p, "chapternum");
        if (num > 1 && !s.isOpen(bookId, c)) {
            // a batch (a MulityWMLInfo href): this chapter and the next locked ones, paid at once
            List<Map<String, Object>> batch = lockedFrom(bookId, b, c, num);
            long price = 0;
            for (Map<String, Object> x : batch) price += State.num(x.get("coin"));
            if (!s.spend(price, batch.size() + " chapters of " + b.get("bookName"))) {
                return new Object[]{NOT_ENOUGH, "Not enough coins", Json.obj("money", s.money(), "giftMoney", s.giftMoney(),
                        "forAmountNotEnough", Json.obj("newShopScreen", null, "separator", "Not enough coins",
                                "fewLines", "These " + batch.size() + " chapters cost " + price + " coins; your balance is " + (s.money() + s.giftMoney()) + "."))};
            }
            for (Map<String, Object> x : batch) s.purchases.add(bookId + ":" + State.num(x.get("id")));
            return okMsg("Unlocked " + batch.size() + " chapters: -" + price + " coins", Json.obj("money", s.money(), "giftMoney", s.giftMoney(), "downloadUrl", url, "status", 1, "message", ""));
        }
        if (!s.isOpen(bookId, c)) {
            long price = State.num(c.get("coin"));
            if (!s.spend(price, "Chapter " + c.get("name"))) {
                return new Object[]{NOT_ENOUGH, "Not enough coins", Json.obj("money", s.money(), "giftMoney", s.giftMoney(),
                        "forAmountNotEnough", Json.obj("newShopScreen", null, "separator", "Not enough coins",
                                "fewLines", "This chapter costs " + price + " coins; your balance is " + (s.money() + s.giftMoney()) + "."))};
            }
            s.purchases.add(bookId + ":" + chapterId);
            return okMsg("Unlocked: -" + price + " coins", Json.obj("money", s.money(), "giftMoney", s.giftMoney(), "downloadUrl", url, "status", 1, "message", ""));
        }
        return ok(Json.obj("money", s.money(), "giftMoney", s.giftMoney(), "downloadUrl", url, "status", 1, "message", ""));
    }
}
