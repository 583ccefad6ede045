// Build step run by Maven (exec-maven-plugin) before compiling, as a single-file Java program:
//  1. unpacks the classes of the AARs that Maven copied to target/aars (target/test-aars for the test-only ones);
//  2. merges the app's res/ with the AARs' res/ (rewriting what Debian's aapt v1 rejects) and runs aapt once,
//     with the app's assets and the AARs' assets: target/res/resources.ap_, the app's R.java and R.txt;
//  3. writes an R class for each library package and for the app's own extra R packages.
// Each step is skipped while its inputs are unchanged (stamp files).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main fills the shared static paths base and target, then runs unpackClasses and resources in
 * that order; every other method reads those paths, so main must run first. Each step builds a
 * stamp string from its inputs and returns early when the string equals the one saved by its last
 * full run and its output folder exists. resources copies AAR res and assets under target/aar-res
 * and collects macro values from every copied values XML. Only then does it rewrite those files,
 * run aapt over the app and library folders, and turn aapt's R.txt into R classes via parseRTxt
 * and writeR.
 */
public class AndroidPrep {
    /**
     * aapt gets this with -I, so android: attributes and resources resolve against the platform's
     * framework-res.apk at this fixed path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Used for the fallback manifest and to skip writing an R for the app's package, whose R.java
     * aapt itself writes with -J.
     */
    static final String APP_PACKAGE = "com.solvino.sunray";
    /** The app's own packages that read the app's resources through an R of their own. */
    static final List<String> OWN_R_PACKAGES = List.of(
            "com.dorritec.polnav.noodoesdkreference", "com.solvino.fwk.ble.v02", "com.solvino.ccu.core");

    static Path base, target;

    public static void main(String[] args) throws Exception {
        // args[0] is the project root; without it this throws ArrayIndexOutOfBoundsException.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        unpackClasses();
        resources();
    }

    // ---- 1. classes ----
    static void unpackClasses() throws IOException {
        List<Path> main = list(target.resolve("aars"), ".aar");
        Set<String> mainNames = main.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // An AAR named in both folders is unpacked only into classes; test-classes receives just
        // the test-only ones.
        List<Path> test = list(target.resolve("test-aars"), ".aar").stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());
        // Names and byte sizes only; e.g. one a.aar of 1024 bytes and no test AARs gives
        // "a.aar:1024;|".
        String stamp = describe(main) + "|" + describe(test);
        Path stampFile = target.resolve("classes.stamp");
        // Deleting target/classes forces a fresh unpack even when the stamp matches.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.isDirectory(target.resolve("classes"))) return;
        for (Path aar : main) unpackAarClasses(aar, target.resolve("classes"));
        for (Path aar : test) unpackAarClasses(aar, target.resolve("test-classes"));
        // Written only after every copy succeeds, so a failed run leaves the old stamp and repeats
        // next time.
        Files.writeString(stampFile, stamp);
    }

    static void unpackAarClasses(Path aar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            // Directories, module-info.class and META-INF signature files are not
                            // copied.
                            if (c.isDirectory() || cn.endsWith("module-info.class") || cn.matches("META-INF/.*\\.(SF|RSA|DSA)"))
                                continue;
                            Path dest = out.resolve(cn);
                            Files.createDirectories(dest.getParent());
                            // A class present in several jars ends up as the last one copied; list
                            // sorts the AARs by name, so the later name wins.
                            Files.copy(jar, dest, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    // ---- 2. and 3. resources ----
    static void resources() throws Exception {
        List<Path> aars = list(target.resolve("aars"), ".aar");
        Path appRes = base.resolve("src/main/res"), assets = base.resolve("src/main/assets");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // Only files named R.java count under src/main/java, because those decide ownR below.
        String stamp = describe(aars) + "|" + describeTree(appRes) + "|" + describeTree(assets) + "|"
                + describeTree(manifest) + "|" + describeTree(base.resolve("src/main/java"), "R.java");
        Path stampFile = target.resolve("res.stamp");
        Path rDir = target.resolve("generated-sources/r");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.isDirectory(rDir)) return;

        Path libRes = target.resolve("aar-res");
        // Clearing both folders first keeps resources and R classes from AARs that are gone from
        // lingering.
        deleteTree(libRes);
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path out = target.resolve("res");
        Files.createDirectories(out);

        // Library packages (from each AAR's manifest) and their R.txt.
        Map<String, String> libRTxt = new LinkedHashMap<>();
        // Shared by all AARs: a macro name defined by two AARs keeps the value read last.
        Map<String, String> macros = new HashMap<>();
        List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
        // The app's own assets go first, before any AAR's assets.
        if (Files.isDirectory(assets)) assetDirs.add(assets);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // Support libraries of major version 20 to 29 match by file name, e.g.
            // "support-compat-28.0.0" and "recyclerview-v7-28.0.0", but "appcompat-1.2.0" does
            // not; matching AARs contribute no R.txt, res or assets.
            boolean supportLib = name.matches("(support-|recyclerview-v7|animated-vector).*-2[0-9]\\..*");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry mf = zip.getEntry("AndroidManifest.xml"), rtxt = zip.getEntry("R.txt");
                String pkg = null;
                if (mf != null) {
                    // The package comes from the first package="..." in the manifest text, found
                    // by regex rather than by parsing XML.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, mf));
                    if (m.find()) pkg = m.group(1);
                }
                if (pkg != null && rtxt != null && !supportLib) {
                    // Two AARs with the same package have their R.txt texts joined, so writeR gets
                    // the union of their symbol names.
                    libRTxt.merge(pkg, read(zip, rtxt), (a, b) -> a + "\n" + b);
                }
                if (supportLib) continue;
                Path dir = libRes.resolve(name).resolve("res");
                boolean any = false, anyAsset = false;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    boolean asset = n.startsWith("assets/");
                    if (e.isDirectory() || !(asset || n.startsWith("res/"))) continue;
                    // The second path segment, e.g. "res/values-v31/values.xml" gives
                    // "values-v31".
                    String folder = n.split("/")[1];
                    Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
                    // Resource folders qualified above API 29 are dropped: values-v31 is skipped,
                    // drawable-v21 kept; assets are never filtered.
                    if (!asset && v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                    Path dest = libRes.resolve(name).resolve(n);
                    Files.createDirectories(dest.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                    if (asset) { anyAsset = true; continue; }
                    any = true;
                    // Macros are read from the copied file before any rewrite, because rewrite
                    // deletes the <macro> elements.
                    if (n.endsWith(".xml") && folder.startsWith("values")) collectMacros(Files.readString(dest), macros);
                }
                // Only folders that received at least one res file reach aapt as -S.
                if (any) resDirs.add(dir);
                if (anyAsset) assetDirs.add(libRes.resolve(name).resolve("assets"));
            }
        }
        // Runs after every AAR is read, so an @macro/ reference can resolve to a macro defined in
        // another AAR; unchanged files are not rewritten.
        for (Path dir : resDirs) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String s = Files.readString(f), r = rewrite(s, macros);
                    if (!r.equals(s)) Files.writeString(f, r);
                }
            }
        }

        // aapt
        Path aaptManifest = manifest;
        // Without an app manifest, a minimal one holding only APP_PACKAGE is written under target.
        if (!Files.exists(aaptManifest)) {
            aaptManifest = target.resolve("AndroidManifest.xml");
            Files.writeString(aaptManifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                    + APP_PACKAGE + "\"/>\n");
        }
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", aaptManifest.toString(), "-I", FRAMEWORK, "-J", rDir.toString(),
                "-F", out.resolve("resources.ap_").toString(), "--output-text-symbols", out.toString()));
        // The app's res is the first -S, ahead of the AAR folders, so with aapt's left-to-right
        // precedence the app's definitions win; --auto-add-overlay lets later folders add
        // resources the earlier ones lack.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        for (Path d : assetDirs) { cmd.add("-A"); cmd.add(d.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit aborts before the stamp is written, so the next run tries again.
        if (p.waitFor() != 0) throw new IOException("aapt failed");

        // R classes for the libraries and the app's own extra packages
        Map<String, String> app = parseRTxt(Files.readString(out.resolve("R.txt")));
        Set<String> ownR = new HashSet<>();
        try (Stream<Path> files = Files.walk(base.resolve("src/main/java"))) {
            files.filter(f -> f.getFileName().toString().equals("R.java")).forEach(f ->
                    ownR.add(base.resolve("src/main/java").relativize(f.getParent()).toString().replace('/', '.')));
        }
        for (Map.Entry<String, String> e : libRTxt.entrySet()) {
            String pkg = e.getKey();
            // The app's package and packages with their own R.java get no generated R.
            if (pkg.equals(APP_PACKAGE) || ownR.contains(pkg)) continue;
            writeR(rDir, pkg, parseRTxt(e.getValue()).keySet(), app);
        }
        // Runs after the library loop, so if a library package is also in this list, this fuller R
        // overwrites it.
        for (String pkg : OWN_R_PACKAGES) writeR(rDir, pkg, app.keySet(), app);
        Files.writeString(stampFile, stamp);
    }

    /** "type name" to the rest of its R.txt line ("int 0x7f..." or "int[] {...}"), styleable entries included. */
    static Map<String, String> parseRTxt(String text) {
        // Insertion order is kept; a repeated key keeps its first position but takes the last
        // value.
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : text.split("\n")) {
            // "int drawable icon 0x7f020000" gives key "drawable icon" and value "int 0x7f020000";
            // with the limit of 4, "int[] styleable Foo { 0x1, 0x2 }" keeps "{ 0x1, 0x2 }" whole
            // as the fourth field.
            String[] f = line.trim().split(" ", 4);
            if (f.length < 4) continue;
            m.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        return m;
    }

    static void writeR(Path rDir, String pkg, Collection<String> symbols, Map<String, String> app) throws IOException {
        // TreeMap orders the nested classes by type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String key : symbols) {
            String value = app.get(key);
            String[] tn = key.split(" ");
            // rewrite renames android:lStar to a local lStar, so a styleable "Foo_android_lStar"
            // missing from the app's R.txt is looked up as "Foo_lStar".
            if (value == null && tn[0].equals("styleable") && tn[1].endsWith("_android_lStar"))
                value = app.get("styleable " + tn[1].replace("_android_lStar", "_lStar"));
            // Symbols absent from the app's R.txt are left out without error.
            if (value == null) continue;
            // tv[0] is the Java type, so "int 0x7f020000" under key "drawable icon" writes "public
            // static final int icon = 0x7f020000;" inside class drawable.
            String[] tv = value.split(" ", 2);
            types.computeIfAbsent(tn[0], t -> new StringBuilder())
                    .append("    public static final ").append(tv[0]).append(' ').append(tn[1]).append(" = ")
                    .append(tv[1].replace("{", "{ ").replace("}", " }")).append(";\n");
        }
        StringBuilder s = new StringBuilder("/* Written by tools/AndroidPrep.java from aapt's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            s.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        s.append("}\n");
        Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, s);
    }

    static void collectMacros(String s, Map<String, String> macros) {
        // Only macros whose body holds no tags match; values are trimmed.
        Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>").matcher(s);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    /** What Debian's aapt v1 rejects in modern AAR resources, rewritten to what it takes. */
    static String rewrite(String s, Map<String, String> macros) {
        s = s.replaceAll("<macro\\s+name=\"[^\"]+\"\\s*>[^<]*</macro>", "");
        // Up to five passes resolve chained macros: with a = "@macro/b" and b = "@dimen/x", pass
        // one gives @macro/b, pass two @dimen/x; unknown names become @null.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            m.appendTail(b);
            s = b.toString();
        }
        s = s.replaceAll("<id\\s+name=", "<item type=\"id\" name=").replace("</id>", "</item>");
        // Drops format from attr elements naming an android: attribute, whichever order name and
        // format appear in.
        s = s.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        // A dimen whose value ends in % becomes an item of type dimen.
        s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        // Each @id/ reference in an attribute becomes @+id/, creating the id if nothing declares
        // it.
        s = s.replace("=\"@id/", "=\"@+id/");
        if (s.contains("android:lStar")) {
            s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"lStar\" format=\"float\"/>")
                    .replace("<item name=\"android:lStar\">", "<item name=\"lStar\">");
            // Attributes using android:lStar switch to app:lStar, and the res-auto app namespace
            // is added before the first xmlns:android when absent.
            if (s.contains("android:lStar=")) {
                s = s.replace("android:lStar=", "app:lStar=");
                if (!s.contains("xmlns:app=")) s = s.replaceFirst("xmlns:android=", "xmlns:app=\"http://schemas.android.com/apk/res-auto\" xmlns:android=");
            }
        }
        return s;
    }

    // ---- helpers ----
    static String read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting keeps stamps and unpack order stable between runs.
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static String describe(List<Path> files) throws IOException {
        StringBuilder b = new StringBuilder();
        // E.g. "a.aar:1024;b.aar:2048;".
        for (Path p : files) b.append(p.getFileName()).append(':').append(Files.size(p)).append(';');
        return b.toString();
    }

    static String describeTree(Path root, String... onlyNames) throws IOException {
        if (!Files.exists(root)) return "-";
        StringBuilder b = new StringBuilder();
        try (Stream<Path> s = Files.walk(root)) {
            for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                // With names given, only files carrying exactly one of those names are listed.
                if (onlyNames.length > 0 && !Arrays.asList(onlyNames).contains(p.getFileName().toString())) continue;
                b.append(root.relativize(p)).append(':').append(Files.size(p)).append(':')
                        .append(Files.getLastModifiedTime(p).toMillis()).append(';');
            }
        }
        // The hex hash of the listing followed by its length; a missing root gives "-".
        return Integer.toHexString(b.toString().hashCode()) + b.length();
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their folders; a missing path is a no-op.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
