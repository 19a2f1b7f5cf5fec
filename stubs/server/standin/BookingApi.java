package standin;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.AppApi.fail;
import static standin.Json.obj;
import static standin.StandIn.API;

/**
 * Tee-time booking and package (intour) searches, the area club lists and favourites, computed from
 * clubs.txt, teetimes.txt and packages.txt. Favourite type 1 is a club, type 2 a package.
 */
final class BookingApi {
    private BookingApi() {
    }

    static void install() {
        StandIn.route(API, "/book/search", r -> clubSearch(r, false));
        StandIn.route(API, "/book/searchClub", r -> clubSearch(r, true));
        StandIn.route(API, "/intour/product/date/list", r -> packageSearch(r, false));
        StandIn.route(API, "/intour/product/date/listClub", r -> packageSearch(r, true));
        StandIn.route(API, "/intour/search/book", BookingApi::packageDates);
        StandIn.route(API, "/book/areaClubList", r -> areaClubs(r, "clubList"));
        StandIn.route(API, "/intour/product/intourAreaClubList", r -> areaClubs(r, "productList"));
        StandIn.route(API, "/favorite/add", r -> favorite(r, true));
        StandIn.route(API, "/favorite/remove", r -> favorite(r, false));
    }

    private static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;
    private static final String WEEKDAYS = "월화수목금토일";

    /** "[a,b]" (brackets optional) as its entries. */
    static List<String> list(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.replaceAll("[\\[\\]\\s]", "").split(",")) if (!p.isEmpty()) out.add(p);
        return out;
    }

    private static long[] range(String s, long min, long max) {
        List<String> l = list(s);
        return l.size() == 2 ? new long[]{Long.parseLong(l.get(0)), Long.parseLong(l.get(1))} : new long[]{min, max};
    }

    private static int intParam(StandIn.Request r, String key, int def) {
        return r.param(key).isEmpty() ? def : Integer.parseInt(r.param(key).trim());
    }

    private static LocalDate date(StandIn.Request r) {
        return r.param("sBookDate").isEmpty() ? LocalDate.now() : LocalDate.parse(r.param("sBookDate"), YMD);
    }

    /** days is a list of ISO weekdays, 1 = Monday ... 7 = Sunday. */
    private static boolean runsOn(String days, LocalDate d) {
        return days.indexOf((char) ('0' + d.getDayOfWeek().getValue())) >= 0;
    }

    static String money(long won) {
        return new DecimalFormat("#,###").format(won);
    }

    private static Set<String> favorites(StandIn.Request r) {
        return StandIn.data.favorites.getOrDefault(r.param("userGuid"), Set.of());
    }

    /** Kilometres from the request's sLatitude/sLongitude, or -1 without them. */
    private static double distance(StandIn.Request r, Map<String, String> club) {
        if (r.param("sLatitude").isEmpty() || r.param("sLongitude").isEmpty()) return -1;
        double la1 = Math.toRadians(Double.parseDouble(r.param("sLatitude"))), la2 = Math.toRadians(Double.parseDouble(club.get("lat")));
        double dl = Math.toRadians(Double.parseDouble(club.get("lon")) - Double.parseDouble(r.param("sLongitude")));
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Clubs by area (and the filter's sub-areas) or by club code. */
    private static List<Map<String, String>> clubs(StandIn.Request r, boolean byClub) {
        List<String> codes = list(r.param(byClub ? "sClubCode" : "sAreaCode")), subs = list(r.param("sSubAreaCode"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : StandIn.data.clubs) {
            if (codes.contains(c.get(byClub ? "clubCode" : "areaCode")) && (subs.isEmpty() || subs.contains(c.get("subAreaCode")))) out.add(c);
        }
        return out;
    }

    /** detailArea: the areas of these clubs with their sub-areas. */
    private static List<Object> detailArea(List<Map<String, String>> clubs, List<String> areaCodes) {
        Set<String> codes = new LinkedHashSet<>(areaCodes);
        for (Map<String, String> c : clubs) codes.add(c.get("areaCode"));
        List<Object> out = new ArrayList<>();
        Map<String, List<Map<String, String>>> subs = StandIn.data.subAreasByArea();
        for (String code : codes) {
            Map<String, String> a = StandIn.data.area(code);
            if (a == null) continue;
            List<Object> sub = new ArrayList<>();
            for (Map<String, String> s : subs.getOrDefault(code, List.of()))
                sub.add(obj("areaName", s.get("subAreaName"), "areaCode", s.get("subAreaCode")));
            out.add(obj("areaName", a.get("areaName"), "subArea", sub));
        }
        return out;
    }

    /** One result row with what sorting needs. */
    private static final class Row {
        final Map<String, Object> json;
        final Map<String, String> club;
        final long price;
        final double km;
        final boolean favorite;

        Row(Map<String, Object> json, Map<String, String> club, long price, double km, boolean favorite) {
            this.json = json;
            this.club = club;
            this.price = price;
            this.km = km;
            this.favorite = favorite;
        }
    }

    /** Applies sOrder (Consts.SORT_TYPE): 2/3 price, 4 rating, 5/6 18 holes or more/less, 7 name, 8 favourites, 9 distance. */
    private static List<Object> order(List<Row> rows, int order) {
        switch (order) {
            case 2: rows.sort(Comparator.comparingLong(x -> x.price)); break;
            case 3: rows.sort(Comparator.comparingLong((Row x) -> x.price).reversed()); break;
            case 4: rows.sort(Comparator.comparingDouble((Row x) -> Double.parseDouble(x.club.get("avgPoint"))).reversed()); break;
            case 5: rows.removeIf(x -> Integer.parseInt(x.club.get("holes")) < 18); break;
            case 6: rows.removeIf(x -> Integer.parseInt(x.club.get("holes")) > 18); break;
            case 7: rows.sort(Comparator.comparing(x -> x.club.get("clubName"))); break;
            case 8: rows.removeIf(x -> !x.favorite); break;
            case 9: rows.sort(Comparator.comparingDouble(x -> x.km)); break;
            default: break;   // 0, 1: the data set's (recommended) order
        }
        List<Object> out = new ArrayList<>();
        for (Row x : rows) out.add(x.json);
        return out;
    }

    private static StandIn.Reply clubSearch(StandIn.Request r, boolean byClub) {
        if (list(r.param(byClub ? "sClubCode" : "sAreaCode")).isEmpty())
            return StandIn.Reply.json(fail(-1, byClub ? "골프장을 선택해 주세요." : "지역을 선택해 주세요."));
        LocalDate day = date(r);
        long[] hours = range(r.param("sBookTime"), 0, 24), fee = range(r.param("sGreenfee"), 0, Long.MAX_VALUE);
        int persons = intParam(r, "sPerson", 4), divis = intParam(r, "sDivis", 1), options = divis & ~1;
        List<Map<String, String>> clubs = clubs(r, byClub);
        Set<String> fav = favorites(r);
        List<Row> rows = new ArrayList<>();
        for (Map<String, String> c : clubs) {
            int icons = Integer.parseInt(c.get("iconList"));
            if ((icons & options) != options) continue;
            long min = Long.MAX_VALUE, max = 0;
            int count = 0;
            for (Map<String, String> t : StandIn.data.teeTimes) {
                if (!t.get("clubCode").equals(c.get("clubCode")) || !runsOn(t.get("days"), day)) continue;
                int hour = Integer.parseInt(t.get("time")) / 100;
                long g = Long.parseLong(t.get("greenfee"));
                if (hour < hours[0] || hour >= hours[1] || g < fee[0] || g > fee[1] || Integer.parseInt(t.get("minPersons")) > persons) continue;
                count++;
                min = Math.min(min, g);
                max = Math.max(max, g);
            }
            if (count == 0) continue;
            double km = distance(r, c);
            boolean f = fav.contains("1:" + c.get("clubCode"));
            rows.add(new Row(obj("clubCode", c.get("clubCode"), "clubName", c.get("clubName"), "fStatus", f ? 1 : 0, "fType", 1,
                    "totAvgPoint", Double.parseDouble(c.get("avgPoint")), "bookCnt", count, "totCount", Integer.parseInt(c.get("reviews")),
                    "address", c.get("address"), "minGreenfee", money(min), "maxGreenfee", money(max), "iconList", icons,
                    "distanceKm", km < 0 ? "" : String.format("%.1f", km)), c, min, km < 0 ? Double.MAX_VALUE : km, f));
        }
        return StandIn.Reply.json(obj("resultCode", 0, "iconList", divis, "detailArea", detailArea(clubs, byClub ? List.of() : list(r.param("sAreaCode"))),
                "clubList", order(rows, intParam(r, "sOrder", 1))));
    }

    /** The departure id of a package on a day. */
    private static String histSeq(Map<String, String> p, LocalDate day) {
        return day.format(YMD) + p.get("productCode");
    }

    private static StandIn.Reply packageSearch(StandIn.Request r, boolean byClub) {
        if (list(r.param(byClub ? "sClubCode" : "sAreaCode")).isEmpty())
            return StandIn.Reply.json(fail(-1, byClub ? "골프장을 선택해 주세요." : "지역을 선택해 주세요."));
        LocalDate day = date(r);
        long[] fee = range(r.param("sGreenfee"), 0, Long.MAX_VALUE);
        int divis = intParam(r, "sDivis", 1), benefit = intParam(r, "sBenefit", 1), options = benefit & ~1;
        List<Map<String, String>> clubs = clubs(r, byClub);
        Set<String> fav = favorites(r);
        List<Row> rows = new ArrayList<>();
        for (Map<String, String> p : StandIn.data.packages) {
            Map<String, String> c = StandIn.data.club(p.get("clubCode"));
            if (!clubs.contains(c) || !runsOn(p.get("days"), day)) continue;
            long price = Long.parseLong(p.get("price"));
            int div = Integer.parseInt(p.get("productDiv")), ben = Integer.parseInt(p.get("benefitIconList"));
            if (price < fee[0] || price > fee[1] || (div & divis & ~1) == 0 || (ben & options) != options) continue;   // bit 1 is always set, no product
            double km = distance(r, c);
            boolean f = fav.contains("2:" + p.get("productCode"));
            Map<String, String> area = StandIn.data.area(c.get("areaCode"));
            rows.add(new Row(obj("productCode", p.get("productCode"), "productName", p.get("productName"),
                    "areaCode", c.get("areaCode"), "areaName", area.get("areaName"), "minSellPrice", money(price),
                    "clubBigo", p.get("clubBigo"), "productDivName", p.get("productDivName"), "fStatus", f ? 1 : 0, "fType", 2,
                    "totAvgPoint", Double.parseDouble(c.get("avgPoint")), "totCount", Integer.parseInt(c.get("reviews")),
                    "productDiv", div, "benefitIconList", ben, "mainImageUrl", p.get("mainImageUrl"), "clubCode", c.get("clubCode"),
                    "distanceKm", km < 0 ? "" : String.format("%.1f", km), "progressStatus", 1, "bestClub", p.get("bestClub"),
                    "fixDiv", p.get("fixDiv"), "histSeq", histSeq(p, day)), c, price, km < 0 ? Double.MAX_VALUE : km, f));
        }
        return StandIn.Reply.json(obj("resultCode", 0, "iconList", divis, "benefitIconList", benefit,
                "detailArea", detailArea(clubs, byClub ? List.of() : list(r.param("sAreaCode"))), "productList", order(rows, intParam(r, "sOrder", 2))));
    }

    /** The departures of one package in the coming days; a departure today can no longer be booked. */
    private static StandIn.Reply packageDates(StandIn.Request r) {
        Map<String, String> p = Data.find(StandIn.data.packages, "productCode", r.param("productCode"));
        if (p == null) return StandIn.Reply.json(fail(-1, "상품 정보가 없습니다."));
        LocalDate today = LocalDate.now();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < StandIn.data.settingInt("package.days"); i++) {
            LocalDate d = today.plusDays(i);
            if (!runsOn(p.get("days"), d)) continue;
            rows.add(obj("txtBookDate", String.format("%02d.%02d(%c)", d.getMonthValue(), d.getDayOfMonth(), WEEKDAYS.charAt(d.getDayOfWeek().getValue() - 1)),
                    "bookDate", d.format(YMD), "fixDiv", p.get("fixDiv"), "minSellPrice", money(Long.parseLong(p.get("price"))),
                    "realtime", p.get("realtime"), "clubBigo", p.get("clubBigo"), "productName", p.get("productName"),
                    "histSeq", histSeq(p, d), "productDiv", Integer.parseInt(p.get("productDiv")),
                    "benefitIconList", Integer.parseInt(p.get("benefitIconList")), "rStatus", d.isAfter(today) ? 1 : 0));
        }
        return StandIn.Reply.json(obj("resultCode", 0, "timeList", List.of(), "productList", rows));
    }

    /** Clubs of the chosen areas or sub-areas (Volley GET); the package list holds only clubs with packages. */
    private static StandIn.Reply areaClubs(StandIn.Request r, String key) {
        List<String> areas = list(r.param("sAreaCode")), subs = list(r.param("sSubAreaCodeSecond"));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : StandIn.data.clubs) {
            if (!areas.contains(c.get("areaCode")) && !subs.contains(c.get("subAreaCode"))) continue;
            if (key.equals("productList") && Data.find(StandIn.data.packages, "clubCode", c.get("clubCode")) == null) continue;
            out.add(obj("clubCode", Integer.parseInt(c.get("clubCode")), "clubName", c.get("clubName")));
        }
        if (out.isEmpty()) return StandIn.Reply.json(fail(-1, "골프장이 없습니다."));
        return StandIn.Reply.json(obj("resultCode", 0, key, out));
    }

    private static StandIn.Reply favorite(StandIn.Request r, boolean add) {
        Map<String, String> u = Data.find(StandIn.data.users, "userGuid", r.param("userGuid"));
        if (u == null) return StandIn.Reply.json(fail(-100, "로그인이 필요합니다."));
        String type = r.param("type"), code = r.param("cpCode");
        boolean known = type.equals("1") ? StandIn.data.club(code) != null
                : type.equals("2") && Data.find(StandIn.data.packages, "productCode", code) != null;
        if (!known || !r.param("status").equals(add ? "1" : "3")) return StandIn.Reply.json(fail(-1, "잘못된 요청입니다."));
        Set<String> fav = StandIn.data.favorites.get(u.get("userGuid"));
        int max = StandIn.data.settingInt("favorite.max");
        if (add && !fav.contains(type + ":" + code) && fav.size() >= max)
            return StandIn.Reply.json(fail(-301, "즐겨찾기는 최대 " + max + "개까지 등록할 수 있습니다."));
        if (add) fav.add(type + ":" + code);
        else fav.remove(type + ":" + code);
        return StandIn.Reply.json(obj("resultCode", 0));
    }
}
