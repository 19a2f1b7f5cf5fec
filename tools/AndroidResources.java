// The build's resource step (pom.xml, exec-maven-plugin execution android-resources), JDK only:
// explodes the AARs onto the class paths, links the app's and the AARs' resources with aapt 1 into
// target/aapt/resources.ap_ with the committed R.java ids pinned, and writes the AARs' R.java files.
// Arguments: key=value (target, mainAars, testAars, manifest, res, assets, rjava, aapt, androidJar, minSdk, targetSdk).
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Builds the app's linked resource package with aapt 1 while keeping every committed resource id
 * that the app's res/ still defines at its committed value. main runs the steps in order. explode
 * and the id-tag rewrite prepare the AAR directories. readR and defined produce the ids and names
 * that become the pinned public.xml. After aapt has run, rewriteApk (through swapTable,
 * swapPackage, swapEntries and swapXml) and a regex over the generated Java undo the type-id move
 * recorded in the shared swapT. A final aapt dump checks every pinned id, and die ends the process
 * on the first error, so no later step runs after a failure.
 */
public class AndroidResources {
    /**
     * Filled once by main: each argument splits at its first '=', so a value may itself contain
     * '='; an argument with no '=' makes substring throw before anything else runs.
     */
    static final Map<String, String> arg = new HashMap<>();
    /** The free type id the committed R's type 0x01 (not attr) is linked at, swapped with 0x01 afterwards; 0: none. */
    static int swapT;

    public static void main(String[] args) throws Exception {
        for (String a : args) arg.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        Path target = Path.of(arg.get("target")).toAbsolutePath(), aars = target.resolve("aars"),
                out = target.resolve("aapt"), gen = target.resolve("generated-sources/aapt"), apk = out.resolve("resources.ap_");
        // The outputs are cleared on every run so stale exploded AARs or R files are not linked,
        // and so explode does not see old directories and number its new ones -2, -3.
        for (Path p : List.of(aars, out, gen)) delete(p);

        // 1. AARs: res/assets stay in target/aars/NAME, classes go onto the class paths; 2. aapt2-only <id> tags
        List<Path> main = explode(arg.get("mainAars"), aars, target.resolve("classes"));
        // Test AARs only add classes to test-classes; their resources are never linked, and their
        // count appears only in the summary line.
        int tests = explode(arg.get("testAars"), aars, target.resolve("test-classes")).size();
        // Only the main AARs' res directories are passed to aapt later, so only those need aapt
        // 1's form of the id tag.
        for (Path aar : main) fixIdTags(aar.resolve("res"));

        // 3. pin the committed ids that the app's res/ defines
        Map<String, Integer> committed = new LinkedHashMap<>();
        Set<String> committedPackages = new HashSet<>();
        Map<Integer, String> typeAt = new HashMap<>();
        // rjava is a comma-separated list; readR fills committed in file order and dies if two
        // files give one field different ids or one type byte two class names.
        for (String f : arg.get("rjava").split(",")) readR(Path.of(f), committed, committedPackages, typeAt);
        String first = typeAt.get(1);
        // swapT becomes the lowest type id from 2 up that no committed R uses; e.g. typeAt
        // {1=drawable, 2=attr, 3=id} gives swapT 4.
        if (first != null && !first.equals("attr"))    // aapt 1 aborts "First type is not attr!"
            for (swapT = 2; typeAt.containsKey(swapT); swapT++) ;
        Path res = Path.of(arg.get("res")), manifest = Path.of(arg.get("manifest"));
        // Keys are flattened like R field names, so committed keys can be looked up directly.
        Map<String, String> defined = defined(res, manifest);
        Map<String, String> pinned = new TreeMap<>();  // "type/name" (real name) -> committed id
        Map<Integer, String> byId = new HashMap<>();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (var e : committed.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/')), real = defined.get(e.getKey());
            // A committed id whose resource the app no longer defines is not pinned; it only
            // counts in the committed total of the summary.
            if (real == null) continue;
            int id = e.getValue();
            String other = byId.putIfAbsent(id, type + "/" + real);
            // Two different resources carrying one committed id would make public.xml
            // contradictory, so the build stops here.
            if (other != null) die(String.format("0x%08x is both %s and %s in the R files", id, other, type + "/" + real));
            pinned.put(type + "/" + real, String.format("0x%08x", id));
            // Ids get an explicit item declaration in the same file as their public entry.
            if (type.equals("id")) xml.append("  <item type=\"id\" name=\"").append(real).append("\"/>\n");
            // Only type 0x01 moves: with swapT 4, 0x7f010005 is written as 0x7f040005, while
            // 0x7f030002 stays as it is.
            xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, real,
                    ((id >> 16) & 0xff) == 1 && swapT != 0 ? id & 0xff00ffff | swapT << 16 : id));
        }
        Files.createDirectories(out.resolve("res-ids/values"));
        Files.writeString(out.resolve("res-ids/values/public.xml"), xml.append("</resources>\n"));

        // 4. aapt 1: first -S wins, so app res, pinned ids, then the AARs nearest first
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", arg.get("androidJar"),
                "--min-sdk-version", arg.get("minSdk"), "--target-sdk-version", arg.get("targetSdk"),
                "-F", apk.toString(), "-J", gen.toString()));
        // A missing res directory is allowed; the pinned-id set is always added right after it,
        // ahead of every AAR.
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        cmd.addAll(List.of("-S", out.resolve("res-ids").toString()));
        for (Path aar : main) if (Files.isDirectory(aar.resolve("res"))) cmd.addAll(List.of("-S", aar.resolve("res").toString()));
        Path assets = Path.of(arg.get("assets"));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        for (Path aar : main) if (Files.isDirectory(aar.resolve("assets"))) cmd.addAll(List.of("-A", aar.resolve("assets").toString()));
        // R.java only for the AAR packages: the committed R classes are compiled as they are
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : main) {
            // Only the first package attribute in each AAR manifest is taken; an AAR whose package
            // already has a committed R gets no generated R.
            Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
            if (m.find() && !committedPackages.contains(m.group(1))) packages.add(m.group(1));
        }
        Iterator<String> it = packages.iterator();
        // For packages [a.b, c.d, e.f] this adds --custom-package a.b and --extra-packages
        // c.d:e.f; with no AAR packages neither flag is passed.
        if (it.hasNext()) cmd.addAll(List.of("--custom-package", it.next()));
        if (packages.size() > 1) cmd.addAll(List.of("--extra-packages", String.join(":", packages.stream().skip(1).toList())));
        Files.createDirectories(gen);
        // inheritIO lets aapt's messages appear in the build output, which the failure message
        // points to.
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) die("aapt package failed (exit " + rc + "), see its errors above");
        // Any R.java aapt writes for a committed package is deleted, found by turning the
        // package's dots into directories under gen.
        for (String p : committedPackages) Files.deleteIfExists(gen.resolve(p.replace('.', '/') + "/R.java"));

        // 5. type ids 0x01 <-> T in the apk and the generated R.java files
        if (swapT != 0) {
            // The binary package is rewritten first, then every 0x7f literal in the generated Java
            // gets its type byte swapped; with swapT 4, 0x7f040005 becomes 0x7f010005 and
            // 0x7f010002 becomes 0x7f040002.
            rewriteApk(apk);
            try (Stream<Path> s = Files.walk(gen)) {
                for (Path f : s.filter(f -> f.toString().endsWith(".java")).toList())
                    Files.writeString(f, Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})").matcher(Files.readString(f))
                            .replaceAll(m -> String.format("0x7f%02x%s", swapType(Integer.parseInt(m.group(1), 16)), m.group(2))));
            }
        }

        // 6. self-check against aapt's own reading of the apk
        Process dump = new ProcessBuilder(arg.get("aapt"), "dump", "resources", apk.toString()).redirectErrorStream(true).start();
        Map<String, String> table = new HashMap<>();
        // All output is read before waitFor so a full pipe cannot stall aapt; a line such as
        // "resource 0x7f040005 pkg:drawable/icon:" maps 0x7f040005 to drawable/icon.
        Matcher m = Pattern.compile("resource (0x[0-9a-f]{8}) [^:\\s]+:([^\\s:]+):").matcher(new String(dump.getInputStream().readAllBytes()));
        while (m.find()) table.put(m.group(1), m.group(2));
        if (dump.waitFor() != 0 || table.isEmpty()) die("aapt dump resources " + apk + " failed");
        List<String> wrong = new ArrayList<>();
        // pinned holds ids formatted as lowercase 0x%08x, the same form the dump regex accepts, so
        // the map lookups match; a pinned id absent from the dump reports as null.
        pinned.forEach((name, id) -> { if (!name.equals(table.get(id))) wrong.add(id + " " + name + " is " + table.get(id)); });
        if (!wrong.isEmpty()) die("resources.ap_ does not match the committed ids:\n  " + String.join("\n  ", wrong));
        System.out.printf("AndroidResources: %d AARs (+%d test), %d of %d committed ids pinned%s%n", main.size(), tests,
                pinned.size(), committed.size(), swapT == 0 ? "" : String.format(", types 0x01<->0x%02x swapped", swapT));
    }

    /**
     * Exits with status 1 and never returns, so callers may rely on nothing after die running.
     */
    static void die(String message) {
        System.err.println("AndroidResources: ERROR: " + message);
        System.exit(1);
    }

    /**
     * Deepest paths come first in reverse order, so files and subdirectories are gone before their
     * parent is deleted.
     */
    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }

    /** Explodes each AAR of a build-classpath file into aars/NAME and unzips its jars into classes. */
    static List<Path> explode(String list, Path aars, Path classes) throws IOException {
        List<Path> dirs = new ArrayList<>();
        // A missing list argument or list file means no AARs, not an error.
        if (list == null || !Files.exists(Path.of(list))) return dirs;
        // The file is one line of classpath entries split on the platform path separator; entries
        // not ending in .aar are skipped.
        for (String s : Files.readString(Path.of(list)).trim().split(File.pathSeparator)) {
            if (!s.endsWith(".aar")) continue;
            String name = Path.of(s).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aars.resolve(name);
            // Two AARs with the same file name, e.g. foo.aar twice, go to aars/foo and aars/foo-2.
            for (int i = 2; Files.exists(dir); i++) dir = aars.resolve(name + "-" + i);
            unzip(Files.newInputStream(Path.of(s)), dir);
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> l = Files.list(dir.resolve("libs"))) { l.filter(j -> j.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            for (Path jar : jars) if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
            dirs.add(dir);
        }
        return dirs;
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path f = to.resolve(e.getName()).normalize();
                // An entry such as ../x resolves outside the target after normalize and fails the
                // whole build.
                if (!f.startsWith(to)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) Files.createDirectories(f);
                else { Files.createDirectories(f.getParent()); Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    /** aapt2's {@code <id name="x"/>} is {@code <item type="id" name="x"/>} for aapt 1. */
    static void fixIdTags(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files directly inside values directories, such as values or values-v21, are
            // rewritten.
            for (Path f : s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")).toList()) {
                // The whitespace after <id is kept through $1, and a file is written only when the
                // text actually changed.
                String x = Files.readString(f), y = x.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
                if (!x.equals(y)) Files.writeString(f, y);
            }
        }
    }

    /** Reads an R.java: "type/field" -> id (hex or decimal); fails when two R files disagree. */
    static void readR(Path f, Map<String, Integer> ids, Set<String> packages, Map<Integer, String> typeAt) throws IOException {
        // type tracks the last "class X" line seen, so each int field is keyed by its inner class,
        // e.g. drawable/icon; styleable fields are skipped.
        String type = null;
        for (String line : Files.readAllLines(f)) {
            Matcher m;
            if ((m = Pattern.compile("^package\\s+([\\w.]+)\\s*;").matcher(line)).find()) packages.add(m.group(1));
            else if ((m = Pattern.compile("class\\s+(\\w+)").matcher(line)).find()) type = m.group(1);
            else if (!"styleable".equals(type) && (m = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(line)).find()) {
                // Parsing through Long lets hex values above Integer.MAX_VALUE fit before the
                // cast; 0x7f010005 becomes 2130771973.
                int id = (int) Long.parseLong(m.group(2).replaceFirst("^0x", ""), m.group(2).startsWith("0x") ? 16 : 10);
                Integer old = ids.putIfAbsent(type + "/" + m.group(1), id);
                // A repeated field with the same id is accepted; only differing ids stop the
                // build.
                if (old != null && old != id) die(String.format("R files disagree on %s/%s: 0x%08x, and 0x%08x in %s", type, m.group(1), old, id, f));
                // The type byte is bits 16-23 of the id; one byte used by two class names, across
                // all R files, stops the build.
                String was = typeAt.putIfAbsent((id >> 16) & 0xff, type);
                if (was != null && !was.equals(type)) die(String.format("type id 0x%02x is both %s and %s (%s)", (id >> 16) & 0xff, was, type, f));
            }
        }
    }

    /** What res/ and the manifest define: "type/flattened_name" -> real name. */
    static Map<String, String> defined(Path res, Path manifest) throws Exception {
        // Keys flatten '.' and '-' to '_' as R field names do; values keep the real name that
        // public.xml must use.
        Map<String, String> names = new HashMap<>();
        List<Path> xmls = new ArrayList<>(List.of(manifest));
        // Depth 2 visits only res/DIR/FILE, and type is the directory name before its first '-',
        // e.g. drawable-hdpi gives drawable.
        if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res, 2)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                String dir = f.getParent().getFileName().toString(), file = f.getFileName().toString(), type = dir.split("-")[0];
                if (file.endsWith(".xml")) xmls.add(f);
                if (!type.equals("values")) { define(names, type, file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.'))); continue; }
                // Only direct children of the root element are read; elements without a name
                // attribute define nothing.
                NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile()).getDocumentElement().getChildNodes();
                for (int i = 0; i < nodes.getLength(); i++) {
                    if (!(nodes.item(i) instanceof Element e) || e.getAttribute("name").isEmpty()) continue;
                    define(names, switch (e.getTagName()) {
                        case "item" -> e.getAttribute("type");
                        case "string-array", "integer-array" -> "array";
                        case "declare-styleable" -> "styleable";
                        default -> e.getTagName();
                    }, e.getAttribute("name"));
                    // Attributes declared inside a declare-styleable also define attr entries.
                    if (e.getTagName().equals("declare-styleable"))
                        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
                            if (c instanceof Element a && a.getTagName().equals("attr") && !a.getAttribute("name").isEmpty())
                                define(names, "attr", a.getAttribute("name"));
                }
            }
        }
        // The manifest and every XML under res, values files included, are scanned for @+id/
        // declarations.
        for (Path f : xmls) {
            Matcher m = Pattern.compile("@\\+id/([\\w.]+)").matcher(Files.readString(f));
            while (m.find()) define(names, "id", m.group(1));
        }
        return names;
    }

    static void define(Map<String, String> names, String type, String name) {
        // The first real name seen for a flattened key wins; "a.b" and "a_b" both flatten to
        // "a_b".
        names.putIfAbsent(type + "/" + name.replace('.', '_').replace('-', '_'), name);
    }

    // ---- 5. the type id swap in the binary formats (ResourceTypes.h: ResTable, ResXMLTree, Res_value)

    static int swapType(int t) { return t == 1 ? swapT : t == swapT ? 1 : t; }

    /**
     * Only app ids with package byte 0x7f change; with swapT 4, 0x7f040005 becomes 0x7f010005, and
     * 0x01xxxxxx framework ids stay.
     */
    static int swapId(int id) { return id >>> 24 == 0x7f ? id & 0xff00ffff | swapType((id >> 16) & 0xff) << 16 : id; }

    static int u16(ByteBuffer b, int at) { return b.getShort(at) & 0xffff; }

    /** Res_value: references and attributes (plain and dynamic) carry ids. */
    static void swapValue(ByteBuffer b, int v) {
        // v is the offset of a Res_value: its type byte is at v+3 and its 32-bit data at v+4;
        // other value types are left untouched.
        int type = b.get(v + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(v + 4, swapId(b.getInt(v + 4)));
    }

    static void rewriteApk(Path apk) throws IOException {
        // The whole package is read into memory first because the same file is then overwritten;
        // LinkedHashMap keeps the entry order.
        Map<ZipEntry, byte[]> entries = new LinkedHashMap<>();
        try (ZipFile z = new ZipFile(apk.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) entries.put(e, z.getInputStream(e).readAllBytes());
        }
        try (ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (var en : entries.entrySet()) {
                // A fresh entry with only the name lets sizes and CRC be recomputed for the
                // changed bytes.
                ZipEntry e = en.getKey(), n = new ZipEntry(e.getName());
                byte[] d = en.getValue();
                ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapTable(b);
                else if (!e.getName().startsWith("assets/") && d.length > 8 && b.getInt(0) == 0x00080003) swapXml(b);
                n.setMethod(e.getMethod());
                // ZipOutputStream needs the size, compressed size and CRC of a stored entry before
                // its data is written.
                if (e.getMethod() == ZipEntry.STORED) {  // resources.arsc stays uncompressed, as aapt writes it
                    CRC32 crc = new CRC32();
                    crc.update(d);
                    n.setSize(d.length);
                    n.setCompressedSize(d.length);
                    n.setCrc(crc.getValue());
                }
                zo.putNextEntry(n);
                zo.write(d);
                zo.closeEntry();
            }
        }
    }

    static void swapTable(ByteBuffer b) {
        // Chunks run from the end of the table header to the table size at offset 4, each
        // advancing by its own size; only package chunks with id 0x7f are changed.
        for (int p = u16(b, 2); p < b.getInt(4); p += b.getInt(p + 4))
            if (u16(b, p) == 0x0200 && b.getInt(p + 8) == 0x7f) swapPackage(b, p);
    }

    /** ResTable_package: type names, typeSpec/type ids (chunks re-ordered by id), values, bag keys and parents. */
    static void swapPackage(ByteBuffer b, int pkg) {
        // The type-string pool offset sits at pkg+268, past the 4-byte package id and the 256-byte
        // name; start is the first chunk after the package header.
        int start = pkg + u16(b, pkg + 2), end = pkg + b.getInt(pkg + 4), types = pkg + b.getInt(pkg + 268);
        // The pool's string count at types+8 must reach swapT, since type id t is named by string
        // t-1.
        if (b.getInt(types + 8) < swapT) die("resources.arsc has no type 0x" + Integer.toHexString(swapT));
        int offsets = types + u16(b, types + 2), name1 = b.getInt(offsets);
        // Swapping the offsets of strings 0 and swapT-1 gives each type id its new name without
        // moving any string bytes.
        b.putInt(offsets, b.getInt(offsets + 4 * (swapT - 1)));
        b.putInt(offsets + 4 * (swapT - 1), name1);
        // Clearing the pool's sorted flag reflects that the names are no longer in order after the
        // swap.
        b.putInt(types + 16, b.getInt(types + 16) & ~1);  // no longer sorted
        List<int[]> chunks = new ArrayList<>();  // {offset, size, sort key}
        for (int p = start; p < end; p += b.getInt(p + 4)) {
            int t = u16(b, p), key = 0;
            // Type (0x0201) and typeSpec (0x0202) chunks carry their id byte at p+8, which is
            // rewritten and becomes the sort key; every other chunk keeps key 0.
            if (t == 0x0201 || t == 0x0202) {
                key = swapType(b.get(p + 8) & 0xff);
                b.put(p + 8, (byte) key);
            }
            if (t == 0x0201) swapEntries(b, p);
            chunks.add(new int[]{p, b.getInt(p + 4), key});
        }
        // With swapT 4, old type 1's chunks move after type 3's, old type 4's move in front of
        // type 2's, and key-0 chunks such as the string pools stay first.
        chunks.sort(Comparator.comparingInt(c -> c[2]));  // stable: a typeSpec stays before its types
        byte[] sorted = new byte[end - start];
        int at = 0;
        for (int[] c : chunks) { b.get(c[0], sorted, at, c[1]); at += c[1]; }
        // The chunks are copied back over the same byte range; only their order changes, so the
        // package size stays the same.
        b.put(start, sorted);
    }

    static void swapEntries(ByteBuffer b, int p) {
        // The flags byte at p+9 must be zero; only the dense offset table read below is supported.
        if (b.get(p + 9) != 0) die("sparse type chunks are not handled");
        // The offset table starts after the chunk header, with the entry count at p+12 and the
        // entries' start at p+16.
        int header = p + u16(b, p + 2), count = b.getInt(p + 12), entries = p + b.getInt(p + 16);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(header + 4 * i);
            // An offset of -1 marks an id with no entry in this configuration.
            if (off == -1) continue;
            int e = entries + off, size = u16(b, e);
            // Without flag bit 1 the entry is simple and its single Res_value follows the entry
            // header.
            if ((u16(b, e + 2) & 1) == 0) { swapValue(b, e + size); continue; }
            b.putInt(e + 8, swapId(b.getInt(e + 8)));  // bag parent
            // A complex entry holds its map count at e+12, and each 12-byte map after the header
            // is a key id followed by a Res_value.
            int n = b.getInt(e + 12), maps = e + size;
            List<byte[]> items = new ArrayList<>();
            for (int j = 0; j < n; j++) {
                int m = maps + 12 * j;
                b.putInt(m, swapId(b.getInt(m)));  // bag key
                swapValue(b, m + 4);
                byte[] item = new byte[12];
                b.get(m, item);
                items.add(item);
            }
            // bags stay sorted by key
            items.sort((x, y) -> Integer.compareUnsigned(ByteBuffer.wrap(x).order(ByteOrder.LITTLE_ENDIAN).getInt(0),
                    ByteBuffer.wrap(y).order(ByteOrder.LITTLE_ENDIAN).getInt(0)));
            // Swapped keys can change order: with swapT 4, keys 0x7f010000 and 0x7f030000 become
            // 0x7f040000 and 0x7f030000, so items are sorted unsigned by key and written back over
            // the same n slots.
            for (int j = 0; j < n; j++) b.put(maps + 12 * j, items.get(j));
        }
    }

    /** ResXMLTree: the attribute resource map and every typed value. */
    static void swapXml(ByteBuffer b) {
        // Walks the XML chunks as swapTable walks the table chunks.
        for (int p = u16(b, 2); p < b.getInt(4); p += b.getInt(p + 4)) {
            int t = u16(b, p), body = p + u16(b, p + 2);
            // A 0x0180 chunk's body is a list of attribute ids, a 0x0104 chunk has its Res_value 4
            // bytes into its body, and a 0x0102 element reads attributeStart, attributeSize and
            // the count at body+8, +10 and +12, with each attribute's Res_value 12 bytes into it.
            if (t == 0x0180) for (int q = body; q < p + b.getInt(p + 4); q += 4) b.putInt(q, swapId(b.getInt(q)));
            else if (t == 0x0104) swapValue(b, body + 4);
            else if (t == 0x0102)
                for (int i = 0; i < u16(b, body + 12); i++) swapValue(b, body + u16(b, body + 8) + i * u16(b, body + 10) + 12);
        }
    }
}
