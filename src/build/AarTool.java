// Build step (JDK only, run by maven-antrun): puts the classes of the served AARs on the class paths and makes the
// app's R and resource package with Debian's aapt, which is what Robolectric's binary resource mode reads.
//   java AarTool.java <basedir> main   unzips each AAR of target/aar/main, copies classes.jar and libs/*.jar into
//                                      target/classes, rewrites the AAR resources that aapt v1 cannot read, runs aapt
//   java AarTool.java <basedir> test   copies the classes of test-only AARs into target/test-classes and writes
//                                      com/android/tools/test_config.properties there
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarTool {
    /**
     * Passed to aapt as the first -I package, and dumped by fwShim to learn which framework attrs
     * it already defines.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once by main before any other method runs; every other method resolves its paths against
     * these two absolute paths.
     */
    static Path base, target;

    /**
     * args[0] is the project directory and args[1] the mode; any value other than "main" takes the
     * test branch.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        if (args[1].equals("main")) {
            List<Path> aars = unzipAll("main", target.resolve("classes"), Set.of());
            resources(aars);
        } else {
            // File names of the main AARs are skipped in test mode, so an AAR present in both
            // aar/main and aar/test is not copied again into test-classes.
            Set<String> inMain = names(target.resolve("aar/main"));
            unzipAll("test", target.resolve("test-classes"), inMain);
            Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
            Files.createDirectories(config.getParent());
            Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                    + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                    + "android_custom_package=" + System.getProperty("app.package") + "\n");
        }
    }

    /**
     * Returns bare file names, not paths, so they compare directly with the names unzipAll tests;
     * a missing directory gives an empty set and nothing is skipped.
     */
    static Set<String> names(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return Set.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        }
    }

    /** Unzips each AAR of target/aar/<mode> (skipping those named in skip) and copies its jars' classes into classesDir. */
    static List<Path> unzipAll(String mode, Path classesDir, Set<String> skip) throws IOException {
        Path dir = target.resolve("aar/" + mode);
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) return out;
        List<Path> aars;
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting fixes the processing order, which is also the order of the returned
            // directories and so of the -S flags and macro collection in resources.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String file = aar.getFileName().toString();
            if (skip.contains(file)) continue;
            // Strips the four characters of ".aar", e.g. "core-1.9.0.aar" becomes "core-1.9.0".
            String name = file.substring(0, file.length() - 4);
            Path x = target.resolve("aar-x/" + mode + "/" + name);
            // Added before the up-to-date check, so the returned list names every AAR, including
            // those not extracted again this run.
            out.add(x);
            // The stamp lives inside classesDir, so removing that directory also forces the AARs
            // to be extracted and copied again.
            Path stamp = classesDir.resolve("META-INF/aar-stamps/" + name);
            // Skips work only when the stamp is at least as new as the AAR and the extracted
            // folder still exists; replacing an AAR with a newer file makes the stamp older and
            // triggers a fresh extraction.
            if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0
                    && Files.isDirectory(x)) continue;
            // Clears the previous extraction so files absent from a newer AAR do not linger in
            // aar-x.
            deleteTree(x);
            unzip(Files.newInputStream(aar), x, null);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(x.resolve("classes.jar"))) jars.add(x.resolve("classes.jar"));
            if (Files.isDirectory(x.resolve("libs"))) {
                try (Stream<Path> s = Files.list(x.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // Each jar's manifest is left out so jars do not overwrite each other's in classesDir;
            // other entries with the same name are replaced by the later jar.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classesDir, "META-INF/MANIFEST.MF");
            Files.createDirectories(stamp.getParent());
            // Written last, so a run that fails while copying leaves no stamp and the next run
            // retries that AAR.
            Files.writeString(stamp, file);
        }
        return out;
    }

    static void unzip(InputStream in, Path to, String skipName) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // A null skipName matches no entry, so nothing is skipped.
                if (e.getName().equals(skipName)) continue;
                Path p = to.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the target folder, such as "../x", are not
                // written.
                if (!p.startsWith(to)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                } else {
                    // Parent folders are created here because an archive need not contain
                    // directory entries.
                    Files.createDirectories(p.getParent());
                    // Copying from the ZipInputStream reads only the current entry's bytes.
                    Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every child before its parent, so each directory is already empty
            // when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /**
     * Newest modification time anywhere under p, or of p itself if it is a file; 0 when p does not
     * exist.
     */
    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(q -> q.toFile().lastModified()).max().orElse(0);
        }
    }

    static void resources(List<Path> aars) throws Exception {
        Path apk = target.resolve("resources.ap_");
        Path res = base.resolve("src/main/res"), assets = base.resolve("src/main/assets");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        long inputs = Math.max(Math.max(newest(res), newest(assets)), Math.max(newest(manifest), newest(target.resolve("aar/main"))));
        // The tool's own source counts as an input, so editing it forces aapt to run again.
        inputs = Math.max(inputs, newest(base.resolve("src/build/AarTool.java")));
        // Rebuild is skipped only when the apk is strictly newer than every input and the
        // generated R sources still exist; equal timestamps rebuild.
        if (Files.exists(apk) && apk.toFile().lastModified() > inputs && Files.isDirectory(target.resolve("generated-sources/r"))) {
            return;
        }
        Path resDir = target.resolve("aar-res");
        // Cleared so rewritten copies from AARs no longer present are not left behind.
        deleteTree(resDir);
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        // Macros from every AAR are gathered before any copy, because a file in one AAR may
        // reference a macro defined in another; for a duplicate name the later AAR in sorted order
        // wins.
        for (Path x : aars) {
            for (Path f : xmlFiles(x.resolve("res"))) {
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2));
            }
        }
        // The app's res is the first -S, ahead of every AAR copy; aapt gives precedence to the
        // first match from left to right.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", manifest.toString(), "-S", res.toString()));
        Set<String> extra = new TreeSet<>();
        for (Path x : aars) {
            Path r = x.resolve("res");
            // AARs with no res folder, or one holding no regular files, contribute no -S
            // directory.
            if (!Files.isDirectory(r) || xmlAndOther(r) == 0) continue;
            Path copy = resDir.resolve(x.getFileName());
            copyRes(r, copy, macros);
            cmd.add("-S");
            cmd.add(copy.toString());
            Path rtxt = x.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) extra.add(manifestPackage(x.resolve("AndroidManifest.xml")));
        }
        for (Path x : aars) {   // AARs without resources whose code still reads its own R
            Path rtxt = x.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) extra.add(manifestPackage(x.resolve("AndroidManifest.xml")));
        }
        // The app's own package is removed so its R is not also listed among the extra packages.
        extra.remove(System.getProperty("app.package"));
        cmd.addAll(List.of("-I", FRAMEWORK, "-I", fwShim().toString()));
        Path gen = target.resolve("generated-sources/r");
        // Cleared so R sources of AARs that were removed do not stay in the generated folder.
        deleteTree(gen);
        Files.createDirectories(gen);
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // The TreeSet yields sorted names joined with colons, e.g. "a.b:c.d".
        if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
        // Written before aapt runs, so the exact command can be inspected even when aapt fails.
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        run(cmd, true);
    }

    static int xmlAndOther(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return (int) s.filter(Files::isRegularFile).count();
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    /**
     * Matches folder names ending in -v plus digits, e.g. "values-v31" yields 31; "layout" does
     * not match.
     */
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)$");

    /** Copies an AAR's res folder, rewriting what aapt v1 rejects in these aapt2-built AARs. */
    static void copyRes(Path from, Path to, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.list(from)) {
            for (Path folder : s.collect(Collectors.toList())) {
                String name = folder.getFileName().toString();
                Matcher v = VERSIONED.matcher(name);
                // Folders for versions above 29 are dropped whole: "values-v30" is skipped, while
                // "values-v29" and unversioned folders are kept.
                if (v.matches() && Integer.parseInt(v.group(1)) > 29) continue;
                boolean values = name.startsWith("values");
                try (Stream<Path> files = Files.list(folder)) {
                    for (Path f : files.collect(Collectors.toList())) {
                        Path out = to.resolve(name).resolve(f.getFileName().toString());
                        Files.createDirectories(out.getParent());
                        if (!f.toString().endsWith(".xml")) {
                            // Non-XML files are copied byte for byte; the destination is new
                            // because aar-res was cleared first.
                            Files.copy(f, out);
                            continue;
                        }
                        String text = Files.readString(f);
                        if (values) {
                            // Rewrites id shorthands into item form, removes macro definitions
                            // (their values are substituted below), strips format from android:
                            // attrs, and turns percentage dimens into items, e.g. <dimen
                            // name="w">50%</dimen> becomes <item name="w" type="dimen">50%</item>.
                            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                    .replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                                    .replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "")
                                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                    .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1")
                                    .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                        } else {
                            // Outside values folders, references to @id/ become @+id/, so aapt
                            // creates ids that are used but declared nowhere.
                            text = text.replace("\"@id/", "\"@+id/");
                        }
                        if (text.contains("@macro/")) {
                            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                            StringBuilder sb = new StringBuilder();
                            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                            m.appendTail(sb);
                            text = sb.toString();
                        }
                        Files.writeString(out, text);
                    }
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // Takes the first package attribute found anywhere in the manifest text.
        return m.find() ? m.group(1) : "";
    }

    /** Framework attrs newer than Debian's framework-res (API 29), with the ids of the android-all jar, as a second -I package. */
    static Path fwShim() throws Exception {
        Path apk = target.resolve("fw-shim.apk");
        // An existing shim is reused without checking its inputs; deleting fw-shim.apk makes it
        // build again.
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        // Names already defined by framework-res come from aapt's dump output, so the shim
        // declares only the attrs it lacks.
        Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher(run(List.of("aapt", "dump", "resources", FRAMEWORK), false));
        while (m.find()) known.add(m.group(1));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // A null parent makes android.R$attr load from the android-all jar alone, not from the
        // tool's own class path.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(System.getProperty("android.all.jar")).toUri().toURL()}, null)) {
            for (Field f : loader.loadClass("android.R$attr").getFields()) {
                if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers()) || known.contains(f.getName())) continue;
                int id = f.getInt(null);
                // Keeps only ids whose upper 16 bits equal 0x0101, e.g. 0x0101061a passes and
                // 0x7f010000 does not.
                if (id >>> 16 != 0x0101) continue;
                // Each attr gets a broad format union and a public entry pinning its id to the
                // jar's value; Integer.toHexString drops leading zeros, so 0x0101061a is written
                // as "0x101061a".
                xml.append("<attr name=\"").append(f.getName())
                        .append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n")
                        .append("<public type=\"attr\" name=\"").append(f.getName()).append("\" id=\"0x")
                        .append(Integer.toHexString(id)).append("\"/>\n");
            }
        }
        Path dir = target.resolve("fw-shim");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/attrs.xml"), xml.append("</resources>\n").toString());
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // Built under the package name android with -x, like a framework package, so it can serve
        // as the second -I in resources.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
        return apk;
    }

    static String run(List<String> cmd, boolean show) throws Exception {
        // Merging stderr into stdout lets one read collect all output, so the process cannot stall
        // on an unread error pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot block the child process.
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        // Output is printed when asked for or when the command fails; blank lines and lines
        // containing "beyond type entryCount" are dropped.
        if (show || rc != 0) {
            for (String line : out.split("\n")) {
                if (!line.isBlank() && !line.contains("beyond type entryCount")) System.out.println(line);
            }
        }
        // Throws only after the output has been printed, naming the exit code and the full
        // command.
        if (rc != 0) throw new IllegalStateException("exit " + rc + ": " + String.join(" ", cmd));
        return out;
    }
}
