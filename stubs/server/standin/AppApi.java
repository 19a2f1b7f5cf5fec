package standin;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.Json.obj;
import static standin.StandIn.API;
import static standin.StandIn.WEB;

/** App start and user calls: app data (menu_1508), history pass, login, user info, banner report, user settings. */
final class AppApi {
    private AppApi() {
    }

    static void install() {
        StandIn.route(API, "/menu_1508", AppApi::appData);
        StandIn.route(WEB, "/historyBackPass.asp", r -> StandIn.Reply.text(StandIn.data.historyPass));
        StandIn.route(API, "/loginVer2", AppApi::login);
        StandIn.route(API, "/user/info", AppApi::userInfo);
        StandIn.route(WEB, "/banner/applink.asp", AppApi::bannerReport);
        StandIn.route(API, "/tmplTypeUpdate", r -> userUpdate(r, "tmplType", "A|B|C"));
        StandIn.route(API, "/gpsUseUpdate", r -> userUpdate(r, "gpsYn", "Y|N"));
    }

    static Map<String, Object> fail(int code, String msg) {
        return obj("resultCode", code, "resultMsg", msg);
    }

    private static StandIn.Reply appData(StandIn.Request r) {
        Data d = StandIn.data;
        List<Object> menu = new ArrayList<>();
        for (Map<String, String> m : d.menu) {
            if (!m.get("parent").isEmpty()) continue;
            List<Object> sub = new ArrayList<>();
            for (Map<String, String> s : d.menu) if (s.get("parent").equals(m.get("code"))) sub.add(menuItem(s));
            Map<String, Object> item = menuItem(m);
            item.put("subList", sub);
            menu.add(item);
        }
        Map<String, List<Map<String, String>>> subs = d.subAreasByArea();
        List<Object> areas = new ArrayList<>();
        for (Map<String, String> a : d.areas) {
            List<Object> sub = new ArrayList<>();
            for (Map<String, String> s : subs.getOrDefault(a.get("areaCode"), List.of()))
                sub.add(obj("subAreaCode", Integer.parseInt(s.get("subAreaCode")), "subAreaName", s.get("subAreaName")));
            areas.add(obj("areaCode", Integer.parseInt(a.get("areaCode")), "areaName", a.get("areaName"),
                    "type", Integer.parseInt(a.get("type")), "bookSort", Integer.parseInt(a.get("bookSort")),
                    "tourSort", Integer.parseInt(a.get("tourSort")), "subAreaList", sub));
        }
        List<Object> banners = new ArrayList<>(), popups = new ArrayList<>();
        List<String> live = List.of(d.setting("popupBanners").split("\\s*,\\s*"));
        for (Map<String, String> b : d.banners) {
            if (b.get("place").equals("main")) {
                banners.add(obj("imageUrl", b.get("imageUrl"), "linkUrl", b.get("linkUrl"), "bannerCode", b.get("bannerCode"), "bgColor", b.get("bgColor")));
            } else if (live.contains(b.get("bannerCode"))) {
                popups.add(obj("imageUrl", b.get("imageUrl"), "linkUrl", b.get("linkUrl"), "bannerCode", b.get("bannerCode"), "bannerAreaCode", b.get("place")));
            }
        }
        // The update fields follow the version the app sends against the data set's versions.
        String version = r.param("versionCode");
        boolean must = compareVersions(version, d.setting("version.minimum")) < 0;
        boolean update = must || compareVersions(version, d.setting("version.current")) < 0;
        return StandIn.Reply.json(obj("resultCode", 0, "slideMenu", menu, "areaList", areas,
                "bannerList", banners, "popupBannerList", popups,
                "loadingBanner", List.of(obj("imageUrl", d.setting("loadingBanner.imageUrl"), "bgColor", d.setting("loadingBanner.bgColor"))),
                "mainSearchBanner", List.of(obj("imageUrl", d.setting("mainSearchBanner.imageUrl"))),
                "updateFlag", update ? "Y" : "N", "updateMust", must ? "Y" : "N",
                "updateVersion", d.setting("version.current"), "sourceUpdate", d.setting("sourceUpdate")));
    }

    private static Map<String, Object> menuItem(Map<String, String> m) {
        return obj("menuCode", Integer.parseInt(m.get("code")), "menuName", m.get("name"), "menuLink", m.get("link"),
                "menuOrder", Integer.parseInt(m.get("order")), "menuDivis", Integer.parseInt(m.get("divis")));
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\D+"), y = b.trim().split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    /**
     * Login by id and password, by stored user key (userGuid, auto-login), by Kakao/Naver id or by
     * fingerprint id, in that order of the fields present.
     */
    private static StandIn.Reply login(StandIn.Request r) {
        List<Map<String, String>> users = StandIn.data.users;
        Map<String, String> u;
        String id = r.param("userId");
        if (!r.param("userPw").isEmpty()) {
            u = Data.find(users, "userId", id);
            if (u == null || !u.get("password").equals(r.param("userPw")))
                return StandIn.Reply.json(fail(-101, "아이디 또는 비밀번호가 일치하지 않습니다."));
        } else if (!r.param("userGuid").isEmpty()) {
            u = Data.find(users, "userGuid", r.param("userGuid"));
            if (u != null && !id.isEmpty() && !id.equals(u.get("userId"))) u = null;
        } else if (!r.param("kakaoId").isEmpty()) {
            u = Data.find(users, "kakaoId", r.param("kakaoId"));
        } else if (!r.param("nhnId").isEmpty()) {
            u = Data.find(users, "nhnId", r.param("nhnId"));
        } else {
            u = Data.find(users, "fingerId", r.param("fingerId"));
        }
        if (u == null) return StandIn.Reply.json(fail(-100, "회원 정보가 없습니다. 다시 로그인해 주세요."));
        if (u.get("state").equals("dormant")) return StandIn.Reply.json(fail(-200, "휴면회원!|" + u.get("userId")));
        Map<String, Object> out = user(u);
        // The first login of a day earns the daily X-point.
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        boolean daily = !today.equals(StandIn.data.dailyPointGiven.put(u.get("userId"), today));
        if (daily) {
            int points = Integer.parseInt(u.get("xpoint")) + StandIn.data.settingInt("dailyXPoint");
            u.put("xpoint", String.valueOf(points));
            out.put("userXpoint", String.valueOf(points));
            out.put("dailyXPoint", StandIn.data.setting("dailyXPoint"));
        }
        out.put("dailyXPointYn", daily ? "Y" : "N");
        return StandIn.Reply.json(out);
    }

    private static StandIn.Reply userInfo(StandIn.Request r) {
        Map<String, String> u = Data.find(StandIn.data.users, "userGuid", r.param("userGuid"));
        if (u == null || !r.param("userId").isEmpty() && !r.param("userId").equals(u.get("userId")))
            return StandIn.Reply.json(fail(-100, "회원 정보가 없습니다. 다시 로그인해 주세요."));
        if (u.get("state").equals("dormant")) return StandIn.Reply.json(fail(-200, "휴면회원!|" + u.get("userId")));
        return StandIn.Reply.json(user(u));
    }

    private static Map<String, Object> user(Map<String, String> u) {
        return obj("resultCode", 0, "userId", u.get("userId"), "userName", u.get("userName"), "userGuid", u.get("userGuid"),
                "userAutoLoginYn", u.get("autoLogin"), "userPushYn", u.get("push"), "gpsYn", u.get("gps"),
                "tmplType", u.get("tmplType"), "fingerId", u.get("fingerId"),
                "pushCount", Integer.parseInt(u.get("pushCount")), "pushCheckYn", u.get("push").equals("Y") ? 1 : 0,
                "userGrade", u.get("grade"), "userGradeName", u.get("gradeName"),
                "userXcashName", "X-Cash", "userXcash", u.get("xcash"), "userXpoint", u.get("xpoint"));
    }

    private static StandIn.Reply bannerReport(StandIn.Request r) {
        if (Data.find(StandIn.data.banners, "bannerCode", r.param("bannerCode")) == null)
            return StandIn.Reply.json(fail(-1, "unknown bannerCode"));
        if (!r.param("loadingType").matches("loading|click")) return StandIn.Reply.json(fail(-1, "unknown loadingType"));
        return StandIn.Reply.json(obj("resultCode", 0));
    }

    /** Stores one setting of a user (by userId) when the value is one of the allowed ones. */
    private static StandIn.Reply userUpdate(StandIn.Request r, String column, String allowed) {
        Map<String, String> u = Data.find(StandIn.data.users, "userId", r.param("userId"));
        if (u == null) return StandIn.Reply.json(fail(-100, "회원 정보가 없습니다."));
        String value = r.param(column);
        if (!value.matches(allowed)) return StandIn.Reply.json(fail(-1, column + " must be " + allowed));
        u.put(column.equals("gpsYn") ? "gps" : column, value);
        return StandIn.Reply.json(obj("resultCode", 0));
    }
}
