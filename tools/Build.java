// The build's own step (JDK + jetifier only), run by exec-maven-plugin in generate-sources:
// AAR classes onto the class paths, AAR resources rewritten for aapt v1, a stub android apk for post-29 framework
// resources, ids pinned to the committed R.java files, aapt, the id check, and R classes of the libraries.
// Usage (pom.xml): javac -d target/tools -cp 'target/jetifier/*' tools/Build.java; java -cp 'target/jetifier/*:target/tools' Build <basedir> <android-all jar>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Reads like a pipeline: main calls the other methods in a fixed order, and they share state only
 * through the static paths below and the files they write under target/aapt.
 */
@SuppressWarnings("deprecation")
public class Build {
    /**
     * Framework resource apk read from an absolute path outside the project. stubFrameworkApk
     * dumps it to learn which android resources already exist, and aapt links against it with -I.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.wellatra.rccar";
    /**
     * Set once at the start of main, before any other method runs. base is the project directory,
     * target is its target folder, and out is target/aapt, where every generated file lives.
     */
    static Path base, target, out;
    static String androidAllJar;

    /**
     * The steps depend on each other's files, so their order matters: pin writes pin/res, aapt
     * reads it and writes r/R.txt, and check and libraryRClasses read that table. The method
     * returns early when nothing that feeds the resource apk changed.
     */
    public static void main(String[] args) throws Exception {
        base = Path.of(args[0]).toAbsolutePath();
        androidAllJar = args[1];
        target = base.resolve("target");
        out = target.resolve("aapt");
        Files.createDirectories(out);
        // A missing aar/main directory gives an empty list. The list is sorted, so the unpack
        // order stays the same from run to run.
        List<Path> mainAars = list(target.resolve("aar/main"), ".aar");
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // Test AARs whose file name is also a main AAR are dropped, so those classes are unpacked
        // only into target/classes.
        List<Path> testAars = list(target.resolve("aar/test"), ".aar").stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).toList();
        // Jetifying runs before the stamp is built, so the stamp records the sizes of the jetified
        // files, not the originals.
        mainAars = mainAars.stream().map(Build::jetifyIfNeeded).toList();

        // The stamp is one sorted "file:length" line per AAR, for example
        // "a.aar:1024\nb.aar:2048". Any added, removed or resized AAR changes it.
        String stamp = Stream.concat(mainAars.stream(), testAars.stream()).map(p -> p.getFileName() + ":" + p.toFile().length())
                .sorted().collect(Collectors.joining("\n"));
        Path stampFile = out.resolve("aars.stamp");
        // A missing target/classes also counts as a change. Otherwise a cleaned classes folder
        // would be left without the unpacked library classes.
        boolean aarsChanged = !Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp)
                || !Files.isDirectory(target.resolve("classes"));
        if (aarsChanged) {
            for (Path aar : mainAars) unpackClasses(aar, target.resolve("classes"));
            for (Path aar : testAars) unpackClasses(aar, target.resolve("test-classes"));
            // lib is wiped before unpacking, so resources of an AAR that is no longer present do
            // not stay behind as an -S directory.
            deleteTree(out.resolve("lib"));
            for (Path aar : mainAars) unpackRes(aar, out.resolve("lib").resolve(name(aar)));
        }
        List<Path> libs = orderLibs(mainAars);
        Path apk = out.resolve("resources.ap_");
        // The apk is rebuilt when any input is newer than it. The inputs are app res and assets,
        // the manifest, this source file, stubs/res and every committed R.java. A missing
        // directory counts as 0.
        long newest = Math.max(newest(base.resolve("src/main/res")), newest(base.resolve("src/main/assets")));
        newest = Math.max(newest, base.resolve("src/main/AndroidManifest.xml").toFile().lastModified());
        newest = Math.max(newest, Math.max(base.resolve("tools/Build.java").toFile().lastModified(), newest(base.resolve("stubs/res"))));
        for (Path r : committedRFiles()) newest = Math.max(newest, r.toFile().lastModified());
        // The skip needs two things: the AAR stamp matched, and the apk is strictly newer than
        // every input.
        if (!aarsChanged && Files.exists(apk) && apk.toFile().lastModified() > newest) return;
        // The stamp is blanked before the real work and rewritten only at the end. A failure in
        // between therefore forces a full rerun, including the unpack, next time.
        Files.writeString(stampFile, "");
        // The stub must exist before aapt, which links it with -I. pin needs the committed ids and
        // the ordered library dirs.
        Path stub = stubFrameworkApk();
        Map<String, Integer> committed = committedIds();
        pin(committed, libs);
        aapt(libs, stub, apk);
        // The table comes from the R.txt that aapt just wrote. Keys look like "id title" and
        // values like "0x7f0a0001".
        Map<String, String> table = readSymbols(out.resolve("r/R.txt"));
        check(committed, table);
        libraryRClasses(libs, table);
        Files.writeString(stampFile, stamp);
    }

    // ---------- AARs ----------
    static String name(Path aar) { return aar.getFileName().toString().replaceAll("\\.aar$", ""); }

    /**
     * The suffix is tested against the whole path string. A directory that does not exist gives an
     * empty list instead of an exception.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().toList();
        }
    }

    /** SmartRefreshLayout is compiled against android.support: jetify it once. */
    static Path jetifyIfNeeded(Path aar) {
        // Only AARs whose file name starts with this prefix are transformed. Every other AAR is
        // returned unchanged.
        if (!aar.getFileName().toString().startsWith("io.github.scwang90.")) return aar;
        // Output is cached under aar/jetified with the same file name. An existing file is reused,
        // so the transform runs only when that file is absent.
        Path jet = target.resolve("aar/jetified").resolve(aar.getFileName());
        try {
            if (!Files.exists(jet)) {
                Files.createDirectories(jet.getParent());
                // The processor is built from jetifier's bundled default configuration.
                Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, false, null);
                p.transform2(Set.of(new FileMapping(aar.toFile(), jet.toFile())), true, false);
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return jet;
    }

    static void unpackClasses(Path aar, Path dest) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path f = dest.resolve(c.getName());
                            Files.createDirectories(f.getParent());
                            // Files.copy reads the nested stream only up to the end of the current
                            // entry, so the next getNextEntry continues correctly.
                            Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    /** res/ (rewritten for aapt v1), R.txt and the package of one AAR. */
    static void unpackRes(Path aar, Path dir) throws IOException {
        // Macros are gathered from every XML file in the AAR before any file is written. A
        // reference in one file can therefore resolve a macro defined in another.
        Map<String, String> macros = new HashMap<>();
        Map<Path, String> xml = new LinkedHashMap<>();
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                // Only res/, R.txt and AndroidManifest.xml are extracted. libraryRClasses later
                // reads the manifest's package and the R.txt symbols.
                if (e.isDirectory() || !(n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) continue;
                Path f = dir.resolve(n);
                Files.createDirectories(f.getParent());
                // XML under res is held in memory for rewriting. Every other file, such as images,
                // is copied byte for byte.
                if (n.startsWith("res/") && n.endsWith(".xml")) {
                    String s = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    // The value is trimmed, so <macro name="m">  @color/x </macro> maps m to
                    // "@color/x".
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(s);
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                    xml.put(f, s);
                } else {
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        Pattern macroRef = Pattern.compile("@macro/([\\w.]+)");
        for (Map.Entry<Path, String> v : xml.entrySet()) {
            String s = v.getValue();
            // Up to five rounds of substitution let a macro whose value is another macro resolve:
            // @macro/a to @macro/b to @color/c takes two rounds. Unknown names are left as they
            // are. quoteReplacement keeps $ and \ in values literal.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++)
                s = macroRef.matcher(s).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            // Files outside values* directories, such as layouts, only get "@id/ turned into
            // "@+id/. aapt v1 then creates the id instead of requiring a declaration elsewhere.
            if (!v.getKey().getParent().getFileName().toString().startsWith("values")) {
                Files.writeString(v.getKey(), s.replace("\"@id/", "\"@+id/"));
                continue;
            }
            // Values files lose their macro definitions. <id> elements become <item type="id">,
            // and percent dimens become items, so <dimen name="w">50%</dimen> becomes <item
            // type="dimen" name="w">50%</item>. Any android: attr, with or without a body, is cut
            // down to a bare <attr name="android:x"/> reference.
            s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "")
                 .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                 .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                 .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>")
                 .replaceAll("<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?/>", "<attr name=\"android:$1\"/>")
                 .replaceAll("(?s)<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?[^/]>.*?</attr>", "<attr name=\"android:$1\"/>");
            Files.writeString(v.getKey(), s);
        }
    }

    /** Libraries with resources, each before the libraries it depends on (the first -S wins). */
    static List<Path> orderLibs(List<Path> aars) throws IOException {
        // byKey keeps AAR order and maps each artifact key to its unpacked lib directory.
        Map<String, Path> byKey = new LinkedHashMap<>();
        Map<String, List<String>> deps = new HashMap<>();
        for (Path aar : aars) {
            String n = aar.getFileName().toString();
            // The pom is looked up in aar/main under the AAR's file name, so a jetified AAR still
            // finds its pom.
            Path pom = target.resolve("aar/main").resolve(n.replaceAll("\\.aar$", ".pom"));
            // The key drops the version and extension: "com.foo.bar-1.2.3.aar" becomes
            // "com.foo.bar". It only matches pom dependencies when the file name is
            // groupId.artifactId followed by a version.
            String key = n.replaceAll("-v?\\d.*\\.aar$", "");
            byKey.put(key, out.resolve("lib").resolve(name(aar)));
            List<String> d = new ArrayList<>();
            if (Files.exists(pom)) {
                // dependencyManagement and exclusions blocks are removed first, so their entries
                // are not read as real dependencies.
                String s = Files.readString(pom).replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", "")
                        .replaceAll("(?s)<exclusions>.*?</exclusions>", "");
                Matcher m = Pattern.compile("(?s)<dependency>.*?<groupId>([^<]+)</groupId>.*?<artifactId>([^<]+)</artifactId>.*?</dependency>").matcher(s);
                while (m.find()) d.add(m.group(1).trim() + "." + m.group(2).trim());
            }
            deps.put(key, d);
        }
        // A depth-first post-order lists each dependency before the libraries that need it. If A
        // depends on B, post is [B, A]. Reversing it gives [A, B], so A's -S comes first and wins.
        List<String> post = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String k : byKey.keySet()) visit(k, deps, seen, post);
        Collections.reverse(post);
        // Keys that came only from pom dependencies, with no AAR behind them, are dropped here, as
        // are libraries without a res directory.
        return post.stream().filter(byKey::containsKey).map(byKey::get)
                .filter(d -> Files.isDirectory(d.resolve("res"))).toList();
    }

    static void visit(String k, Map<String, List<String>> deps, Set<String> seen, List<String> post) {
        // The key is marked as seen before its dependencies are visited, so a dependency cycle
        // ends instead of recursing forever.
        if (!seen.add(k)) return;
        for (String d : deps.getOrDefault(k, List.of())) visit(d, deps, seen, post);
        post.add(k);
    }

    // ---------- android: resources newer than framework-res.apk (API 29) ----------
    static Path stubFrameworkApk() throws Exception {
        Path apk = out.resolve("android-stub.apk");
        // A stub that already exists is reused as it is. Changing the android-all jar does not
        // rebuild it until target/aapt is removed.
        if (Files.exists(apk)) return apk;
        Set<String> have = new HashSet<>();
        // Each line of the dump looks like "spec resource 0x... android:type/name:" and is turned
        // into "type/name", the resources framework-res already has.
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+):").matcher(run(true, "aapt", "dump", "resources", FRAMEWORK));
        while (m.find()) have.add(m.group(1) + "/" + m.group(2));
        Path androidAll = Path.of(androidAllJar);
        StringBuilder defs = new StringBuilder(), pub = new StringBuilder();
        // The null parent makes android.R load only from the given jar, never from this tool's own
        // class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String t : List.of("attr", "color", "dimen", "id", "string", "integer", "bool", "drawable")) {
                for (var f : cl.loadClass("android.R$" + t).getFields()) {
                    int id = f.getInt(null);
                    // Bits 16-23 of an id are its type byte; for 0x0101061c that is 0x01. Ids
                    // whose type byte is above 0x1f are skipped, as is any name framework-res
                    // already defines.
                    if ((id >>> 16 & 0xff) > 0x1f || have.contains(t + "/" + f.getName())) continue;
                    String n = f.getName();
                    // Each missing resource gets a dummy value (empty, transparent, 0dp, 0 or
                    // false) so that aapt accepts the declaration.
                    defs.append(switch (t) {
                        case "attr" -> "<attr name=\"" + n + "\"/>";
                        case "id" -> "<item type=\"id\" name=\"" + n + "\"/>";
                        case "color", "drawable" -> "<" + t + " name=\"" + n + "\">#00000000</" + t + ">";
                        case "dimen" -> "<dimen name=\"" + n + "\">0dp</dimen>";
                        case "integer" -> "<integer name=\"" + n + "\">0</integer>";
                        case "bool" -> "<bool name=\"" + n + "\">false</bool>";
                        default -> "<string name=\"" + n + "\"></string>";
                    }).append('\n');
                    // The public entry fixes each stub resource to the id from android.R.
                    // References to it then compile to the same number as on a device.
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t, n, id));
                }
            }
        }
        Path dir = out.resolve("android-stub");
        Files.createDirectories(dir.resolve("res/values"));
        // Package "android" together with aapt's -x flag builds a framework-style package, which
        // the main aapt call can then link as a second -I.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), "<resources>\n" + defs + pub + "</resources>\n");
        run(false, "aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString());
        return apk;
    }

    // ---------- committed ids ----------
    static List<Path> committedRFiles() throws IOException {
        // Finds every R.java under src/main/java, sorted so that conflicts are reported in a
        // stable order.
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            return s.filter(p -> p.getFileName().toString().equals("R.java")).sorted().toList();
        }
    }

    /** "type/name" -> id of every committed R (anim aside: aapt v1 wants no other type at 0x01). */
    static Map<String, Integer> committedIds() throws IOException {
        // The TreeMap keeps keys sorted, so pin writes the same public.xml for the same input.
        Map<String, Integer> ids = new TreeMap<>();
        // The field pattern accepts hex or decimal values, with or without final.
        Pattern cls = Pattern.compile("class (\\w+) \\{"), field = Pattern.compile("public static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
        for (Path r : committedRFiles()) {
            String type = null;
            for (String line : Files.readAllLines(r)) {
                Matcher c = cls.matcher(line), f = field.matcher(line);
                // A nested class name sets the current type; the outer R class itself is ignored.
                // Fields of styleable (int arrays and indexes) and anim are not collected.
                if (c.find() && !c.group(1).equals("R")) type = c.group(1);
                else if (f.find() && type != null && !type.equals("styleable") && !type.equals("anim")) {
                    // The same type/name in two committed files must agree. id/title as 0x7f0a0001
                    // in one file and 0x7f0a0002 in another throws.
                    Integer old = ids.put(type + "/" + f.group(1), Integer.decode(f.group(2)));
                    if (old != null && !old.equals(Integer.decode(f.group(2))))
                        throw new IllegalStateException(r + ": " + type + "/" + f.group(1) + " differs between committed R files");
                }
            }
        }
        return ids;
    }

    /** type -> names defined by one res dir. */
    static void scan(Path res, Map<String, Set<String>> defined) throws IOException {
        // A res directory that does not exist leaves the map unchanged.
        if (!Files.isDirectory(res)) return;
        Pattern el = Pattern.compile("<(string-array|integer-array|string|color|dimen|bool|integer|item|style|attr|array|plurals|drawable|fraction|declare-styleable)\\b([^>]*)>");
        Pattern nameAttr = Pattern.compile("\\bname=\"([^\"]+)\""), typeAttr = Pattern.compile("\\btype=\"([^\"]+)\"");
        Pattern plusId = Pattern.compile("@\\+id/([\\w.]+)");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                // The type comes from the directory with its qualifiers stripped: "drawable-hdpi"
                // gives "drawable" and "values-v21" gives "values".
                String dir = f.getParent().getFileName().toString(), type = dir.replaceAll("-.*", "");
                // Non-XML files such as PNGs get empty text, so only their file name counts.
                String text = f.toString().endsWith(".xml") ? Files.readString(f, StandardCharsets.UTF_8) : "";
                if (type.equals("values")) {
                    Matcher m = el.matcher(text);
                    while (m.find()) {
                        Matcher n = nameAttr.matcher(m.group(2)), t = typeAttr.matcher(m.group(2));
                        // Elements without a name, or whose name starts with android:, are
                        // framework references, not new resources, and are skipped.
                        if (!n.find() || n.group(1).startsWith("android:")) continue;
                        String k = switch (m.group(1)) {
                            // An item without a type, such as an entry inside a style, gives null
                            // and is not recorded.
                            case "item" -> t.find() ? t.group(1) : null;
                            case "string-array", "integer-array" -> "array";
                            case "declare-styleable" -> "styleable";
                            default -> m.group(1);
                        };
                        if (k != null) defined.computeIfAbsent(k, x -> new TreeSet<>()).add(n.group(1));
                    }
                } else {
                    // File resources are named by the text before the first dot, so "ic_a.9.png"
                    // gives "ic_a".
                    defined.computeIfAbsent(type, x -> new TreeSet<>()).add(f.getFileName().toString().replaceAll("\\..*", ""));
                }
                // Any @+id/ in any file, values files included, defines an id.
                Matcher m = plusId.matcher(text);
                while (m.find()) defined.computeIfAbsent("id", x -> new TreeSet<>()).add(m.group(1));
            }
        }
    }

    /** target/aapt/pin/res: public.xml pinning the committed ids, placeholders for committed names nothing defines. */
    static void pin(Map<String, Integer> committed, List<Path> libs) throws IOException {
        Map<String, Set<String>> defined = new TreeMap<>();
        scan(base.resolve("src/main/res"), defined);
        for (Path l : libs) scan(l.resolve("res"), defined);
        Path res = out.resolve("pin/res");
        // The whole pin directory is deleted, so placeholders from an earlier run cannot survive.
        deleteTree(res.getParent());
        Files.createDirectories(res.resolve("values"));
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder();
        // Type byte 1 is reserved from the start, so no new type is ever given it.
        Set<Integer> usedTypes = new TreeSet<>(List.of(1));
        Map<String, Integer> typeIds = new TreeMap<>();
        // The first pass records each committed type's type byte, e.g. 0x7f0a0003 gives 0x0a. The
        // second pass then needs no lookup.
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            String type = e.getKey().replaceAll("/.*", "");
            usedTypes.add(e.getValue() >>> 16 & 0xff);
            typeIds.put(type, e.getValue() >>> 16 & 0xff);
        }
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            String type = e.getKey().replaceAll("/.*", ""), field = e.getKey().substring(type.length() + 1);
            Set<String> names = defined.getOrDefault(type, Set.of());
            // Name lookup takes an exact match first. Otherwise it looks for a defined name whose
            // dots, turned into underscores, equal the field, because R fields use underscores:
            // style Theme.App gives the field Theme_App.
            String name = names.contains(field) ? field
                    : names.stream().filter(n -> n.replace('.', '_').equals(field)).findFirst().orElse(null);
            // Every committed id is declared as an id item in pinned.xml, so it exists even when
            // nothing in the sources creates it.
            if (type.equals("id")) values.append("<item type=\"id\" name=\"").append(field).append("\"/>\n");
            // A committed name that nothing defines gets a placeholder under the field name. The
            // public line then pins that placeholder.
            if (name == null) placeholder(res, values, type, name = field);
            pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, e.getValue()));
        }
        // every type the committed R lacks gets a type id of its own, so none lands on a committed one
        int next = 2;
        // Each defined type that has no committed ids gets the lowest free type byte, pinned
        // through its first name in sort order at entry 0. If bytes 1, 2 and 3 are taken and raw
        // is new, raw is pinned at 0x7f040000.
        for (Map.Entry<String, Set<String>> d : defined.entrySet()) {
            String type = d.getKey();
            // styleable is not a type in the resource table, and an empty set has no name to pin,
            // so both are skipped.
            if (type.equals("styleable") || typeIds.containsKey(type) || d.getValue().isEmpty()) continue;
            while (usedTypes.contains(next)) next++;
            usedTypes.add(next);
            pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>%n", type, d.getValue().iterator().next(), next));
        }
        Files.writeString(res.resolve("values/pinned.xml"), values + "</resources>\n");
        Files.writeString(res.resolve("values/public.xml"), "<resources>\n" + pub + "</resources>\n");
    }

    /**
     * File-based types get a minimal XML file in their own directory. Other types are appended to
     * the values text. An id gets an empty line because pin has already declared it.
     */
    static void placeholder(Path res, StringBuilder values, String type, String n) throws IOException {
        String file = switch (type) {
            case "layout" -> "<View xmlns:android=\"http://schemas.android.com/apk/res/android\" android:layout_width=\"0dp\" android:layout_height=\"0dp\"/>";
            case "menu" -> "<menu/>";
            case "xml" -> "<placeholder/>";
            // A mipmap placeholder is a transparent color XML file, which gives aapt something it
            // can compile in that directory.
            case "mipmap" -> "<color xmlns:android=\"http://schemas.android.com/apk/res/android\" android:color=\"#00000000\"/>";
            default -> null;
        };
        if (file != null) {
            Files.createDirectories(res.resolve(type));
            Files.writeString(res.resolve(type).resolve(n + ".xml"), file + "\n");
            return;
        }
        values.append(switch (type) {
            case "attr" -> "<attr name=\"" + n + "\" format=\"reference\"/>";
            case "color", "drawable" -> "<" + type + " name=\"" + n + "\">#00000000</" + type + ">";
            case "dimen" -> "<dimen name=\"" + n + "\">0dp</dimen>";
            case "array" -> "<string-array name=\"" + n + "\"/>";
            case "style" -> "<style name=\"" + n + "\"/>";
            case "id" -> "";
            // Any other type falls back to an empty generic item of that type.
            default -> "<item type=\"" + type + "\" name=\"" + n + "\"></item>";
        }).append('\n');
    }

    static void aapt(List<Path> libs, Path stub, Path apk) throws Exception {
        Path r = out.resolve("r");
        // r is emptied first, so readSymbols can never pick up an R.txt from an earlier run.
        deleteTree(r);
        Files.createDirectories(r);
        // pin/res comes first, so its pinned ids and placeholders take precedence, then app res,
        // then libraries in orderLibs order. --auto-add-overlay lets later -S directories add
        // names the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-crunch",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", out.resolve("pin/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path l : libs) cmd.addAll(List.of("-S", l.resolve("res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // The apk is written to a .tmp file and moved only after aapt succeeds. A failed run,
        // which exits in run, never leaves a new apk whose timestamp would make the next build
        // skip.
        cmd.addAll(List.of("-I", FRAMEWORK, "-I", stub.toString(), "-F", apk + ".tmp", "-J", r.toString(),
                "--output-text-symbols", r.toString()));
        run(false, cmd.toArray(String[]::new));
        Files.move(Path.of(apk + ".tmp"), apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /** "type name" -> value (int or "{ ... }") of an R.txt. */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (!Files.exists(rtxt)) return m;
        for (String line : Files.readAllLines(rtxt)) {
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) m.put(p[1] + " " + p[2], p[3]);
        }
        return m;
    }

    /** Fails the build when a committed id changed or was taken by another name. */
    static void check(Map<String, Integer> committed, Map<String, String> table) throws IOException {
        List<String> bad = new ArrayList<>();
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            // The committed key is converted to the table's form: "style/Theme.App" becomes "style
            // Theme_App". A name that is missing or has a different value is reported.
            String now = table.get(e.getKey().replace('/', ' ').replace('.', '_'));
            if (now == null || Integer.decode(now).intValue() != e.getValue())
                bad.add(e.getKey() + " committed 0x" + Integer.toHexString(e.getValue()) + ", now " + now);
        }
        if (!bad.isEmpty()) {
            System.err.println("Committed resource ids changed:\n  " + String.join("\n  ", bad));
            // The build exits without rewriting the stamp, so the next run repeats the whole step.
            System.exit(1);
        }
    }

    /** An R class per library package from its R.txt, with the final table's values; compiled into target/classes. */
    static void libraryRClasses(List<Path> libs, Map<String, String> table) throws Exception {
        // The app package and packages that already have a committed R get no generated R, which
        // would otherwise duplicate those classes.
        Set<String> committedPackages = new HashSet<>();
        for (Path r : committedRFiles())
            committedPackages.add(base.resolve("src/main/java").relativize(r.getParent()).toString().replace(File.separatorChar, '.'));
        committedPackages.add(APP_PACKAGE);
        Map<String, Map<String, String>> byPackage = new TreeMap<>();
        // Every unpacked lib directory is scanned, including those without res. Several AARs that
        // declare the same package have their symbols merged.
        try (Stream<Path> s = Files.list(out.resolve("lib"))) {
            for (Path l : s.toList()) {
                Path manifest = l.resolve("AndroidManifest.xml");
                if (!Files.exists(manifest)) continue;
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (!m.find() || committedPackages.contains(m.group(1))) continue;
                Map<String, String> symbols = readSymbols(l.resolve("R.txt"));
                if (!symbols.isEmpty()) byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>()).putAll(symbols);
            }
        }
        // stand-ins that name library ids (stubs/res/<package>/R.txt) get their R the same way
        try (Stream<Path> s = Files.list(base.resolve("stubs/res"))) {
            // Each subdirectory name is taken as a package, and the symbols of its R.txt are added
            // to that package.
            for (Path l : s.toList())
                byPackage.computeIfAbsent(l.getFileName().toString(), k -> new TreeMap<>()).putAll(readSymbols(l.resolve("R.txt")));
        }
        Path src = out.resolve("librsrc");
        deleteTree(src);
        List<File> files = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> p : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : p.getValue().keySet()) {
                // The value is taken from the final aapt table, not from the library's own R.txt,
                // so it matches the built apk. Symbols the table lacks are left out.
                String type = key.substring(0, key.indexOf(' ')), value = table.get(key);
                if (value == null) continue;
                // Styleable arrays become non-final int[] fields; every other value becomes a
                // final int.
                boolean array = value.startsWith("{");
                types.computeIfAbsent(type, t -> new StringBuilder()).append("        public static ")
                        .append(array ? "int[] " : "final int ").append(key.substring(type.length() + 1))
                        .append(" = ").append(array ? value.replace("{", "{ ") : value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + p.getKey() + ";\n\npublic final class R {\n");
            // Each resource type becomes a nested class, in sorted order.
            types.forEach((t, body) -> java.append("    public static final class ").append(t).append(" {\n").append(body).append("    }\n"));
            Path f = src.resolve(p.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, java.append("}\n"));
            files.add(f.toFile());
        }
        var javac = javax.tools.ToolProvider.getSystemJavaCompiler();
        try (var fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // The in-process compiler writes the R classes straight into target/classes, targeting
            // release 17.
            List<String> opts = List.of("--release", "17", "-nowarn", "-d", target.resolve("classes").toString());
            if (!javac.getTask(null, fm, null, opts, null, fm.getJavaFileObjectsFromFiles(files)).call())
                throw new IllegalStateException("library R classes do not compile");
        }
    }

    // ---------- small helpers ----------
    static String run(boolean capture, String... cmd) throws Exception {
        // stderr is merged into stdout, so one stream carries all the output and there is no
        // second pipe to fill up.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a process that prints a lot cannot stall on a full
        // pipe.
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit prints the filtered output and the command, then exits with 1. On
        // success the full output is returned, which stubFrameworkApk parses.
        if (p.waitFor() != 0) {
            // aapt repeats harmless lookups of the two android packages thousands of times
            System.err.println(text.lines().filter(l -> !l.contains("ResourceType W") && !l.contains("Package not found for resource"))
                    .collect(Collectors.joining("\n")) + "\nfailed: " + String.join(" ", cmd));
            System.exit(1);
        }
        return text;
    }

    static long newest(Path dir) throws IOException {
        // A missing path counts as 0. Otherwise the result is the latest modification time of the
        // directory and everything under it.
        if (!Files.exists(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
