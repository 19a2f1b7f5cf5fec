package standin;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's data set (stubs/data, or -Dstandin.data) and the state the requests change.
 * Tables are text files: '#' starts a comment line, the first other line names the columns, and
 * cells are separated by '|' (spaces around a cell are ignored). Everything is re-read on each
 * StandIn.start(), so every start begins from the files.
 */
final class Data {
    final Path dir;
    final Properties settings = new Properties();
    final List<Map<String, String>> menu, areas, subAreas, banners, users, clubs, teeTimes, packages;
    final String historyPass;

    /** userGuid -> favourites as "type:code" (type 1 = club, 2 = package). */
    final Map<String, Set<String>> favorites = new ConcurrentHashMap<>();
    /** userId -> the date (yyyyMMdd) the daily X-point was last given. */
    final Map<String, String> dailyPointGiven = new ConcurrentHashMap<>();
    /** stored uploads: file name -> bytes. */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** tracker session key -> package name. */
    final Map<String, String> trackerSessions = new ConcurrentHashMap<>();

    Data(Path dir) throws IOException {
        this.dir = dir;
        try (Reader r = Files.newBufferedReader(dir.resolve("app.properties"), StandardCharsets.UTF_8)) {
            settings.load(r);
        }
        menu = table("menu.txt");
        areas = table("areas.txt");
        subAreas = table("subareas.txt");
        banners = table("banners.txt");
        users = table("users.txt");
        clubs = table("clubs.txt");
        teeTimes = table("teetimes.txt");
        packages = table("packages.txt");
        StringBuilder pass = new StringBuilder();
        for (String line : Files.readAllLines(dir.resolve("history_pass.txt"), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (pass.length() > 0) pass.append('|');
            pass.append(line);
        }
        historyPass = pass.toString();
        for (Map<String, String> u : users) {
            Set<String> fav = new LinkedHashSet<>();
            for (String f : u.get("favorites").split(",")) if (!f.isBlank()) fav.add(f.trim());
            favorites.put(u.get("userGuid"), fav);
        }
    }

    private List<Map<String, String>> table(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] head = null;
        for (String line : Files.readAllLines(dir.resolve(name), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] cells = line.split("\\|", -1);
            if (head == null) {
                head = cells;
                for (int i = 0; i < head.length; i++) head[i] = head[i].trim();
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i], i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    String setting(String key) {
        return settings.getProperty(key, "");
    }

    int settingInt(String key) {
        return Integer.parseInt(setting(key).trim());
    }

    /** The first row whose column equals value (value must not be empty), or null. */
    static Map<String, String> find(List<Map<String, String>> rows, String column, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, String> r : rows) if (value.equals(r.get(column))) return r;
        return null;
    }

    Map<String, String> club(String code) {
        return find(clubs, "clubCode", code);
    }

    Map<String, String> area(String code) {
        return find(areas, "areaCode", code);
    }

    /** Sub-areas grouped by area code, in file order. */
    Map<String, List<Map<String, String>>> subAreasByArea() {
        Map<String, List<Map<String, String>>> m = new HashMap<>();
        for (Map<String, String> s : subAreas) m.computeIfAbsent(s.get("areaCode"), k -> new ArrayList<>()).add(s);
        return m;
    }
}
