// Build step run by pom.xml before javac: unpacks the library AARs that Maven copied to
// target/aar/{compile,test}, maps pre-AndroidX ones onto AndroidX (Jetifier), puts their classes on
// the class paths (target/classes, target/test-classes), links the app's and the libraries'
// resources with aapt into R.java files and a resources apk, and writes Robolectric's
// com/android/tools/test_config.properties.
// Arguments: target-dir manifest extra-R-packages(a:b) res-dir...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAndroid {

    public static void main(String[] args) throws Exception {
        // The target dir is made absolute, so the paths later written into test_config.properties
        // are absolute too.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path manifest = Paths.get(args[1]).toAbsolutePath();
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path assets = Files.createDirectories(target.resolve("assets"));
        // The TreeSet drops repeated packages and sorts them, so the joined --extra-packages value
        // does not depend on argument order.
        Set<String> packages = new TreeSet<>(Arrays.asList(args[2].split(":")));
        // -m makes package folders under the -J output, -f overwrites existing output, and
        // --auto-add-overlay lets later -S folders add resources that earlier ones lack. -I links
        // against the framework resources.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk"));
        // The app's res folders are added before any library's, and aapt gives priority to the
        // leftmost -S, so app resources win over library ones. Arguments that are not folders are
        // skipped.
        for (int i = 3; i < args.length; i++) {
            if (Files.isDirectory(Paths.get(args[i]))) {
                aapt.addAll(List.of("-S", args[i]));
            }
        }
        // Compile AARs are handled in sorted path order. The folder is named after the original
        // AAR even when the jetified copy is unpacked, for example aar/compile/x.aar becomes
        // aar/compile/x.
        for (Path aar : list(target.resolve("aar/compile"), ".aar")) {
            Path dir = unpack(jetify(aar), Paths.get(aar.toString().replace(".aar", "")));
            // All libraries share target/classes, so for a class present in two AARs the later one
            // in sorted order wins.
            unpackClasses(dir, classes);
            if (Files.isDirectory(dir.resolve("res"))) {
                aapt.addAll(List.of("-S", dir.resolve("res").toString()));
            }
            // A non-empty R.txt means the library declares resources, so its manifest package is
            // added and aapt also writes an R class for it. Files.size throws if R.txt is absent.
            if (Files.size(dir.resolve("R.txt")) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                // The find result is not checked, so a manifest without a package attribute makes
                // group(1) throw IllegalStateException.
                m.find();
                packages.add(m.group(1));
            }
            if (Files.isDirectory(dir.resolve("assets"))) {
                // The empty suffix keeps every top-level entry, and an asset with the same name
                // from a later AAR replaces the earlier one.
                for (Path a : list(dir.resolve("assets"), "")) {
                    Files.copy(a, assets.resolve(a.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Test AARs are neither jetified nor linked; only their classes reach test-classes.
        for (Path aar : list(target.resolve("aar/test"), ".aar")) {
            unpackClasses(unpack(aar, Paths.get(aar.toString().replace(".aar", ""))), testClasses);
        }

        // aapt writes into a scratch folder; only changed R.java files are copied, so that javac
        // does not recompile unchanged ones.
        Path rTmp = target.resolve("aapt-r"), rOut = target.resolve("generated-sources/r");
        // Clearing the scratch folder keeps R files from an earlier run out of the copy below.
        deleteTree(rTmp);
        // For example the packages {b, a} are passed as "a:b".
        aapt.addAll(List.of("-J", Files.createDirectories(rTmp).toString(),
                "-F", target.resolve("resources.apk").toString(), "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", aapt));
        }
        try (Stream<Path> s = Files.walk(rTmp)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = rOut.resolve(rTmp.relativize(f));
                // Files.mismatch returns -1 for identical content, so only new or changed files
                // are copied and the others keep their times.
                if (!Files.exists(out) || Files.mismatch(f, out) != -1) {
                    Files.createDirectories(out.getParent());
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        // Under test-classes the file sits on the test class path, where Robolectric loads it as a
        // resource.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, List.of(
                "android_resource_apk=" + target.resolve("resources.apk"),
                "android_merged_manifest=" + manifest,
                "android_merged_assets=" + assets,
                "android_custom_package=" + manifestPackage(manifest)));
    }

    /**
     * Returns the first package="..." value, and throws IllegalStateException if there is none.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        m.find();
        return m.group(1);
    }

    /**
     * A missing folder gives an empty list, so an absent aar/test is fine. The list is sorted so
     * the processing order is stable.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /** Runs Jetifier on an AAR whose classes still name the old support library. */
    static Path jetify(Path aar) throws IOException {
        if (!contains(entry(aar, "classes.jar"), "android/support/")) {
            return aar;
        }
        // For example x.aar is written to x.aar.jetified next to it.
        Path out = Paths.get(aar + ".jetified");
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        return out;
    }

    /** Whether any entry of a jar (class files are stored compressed) holds the text. */
    static boolean contains(byte[] jar, String text) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // ISO-8859-1 maps each byte to exactly one char, so ASCII text in the class bytes
                // matches byte for byte.
                if (new String(in.readAllBytes(), "ISO-8859-1").contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static byte[] entry(Path zip, String name) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            return z.getInputStream(z.getEntry(name)).readAllBytes();
        }
    }

    static Path unpack(Path zip, Path dir) throws IOException {
        // Clearing first keeps files from an older unpack of the same AAR from staying behind.
        deleteTree(dir);
        try (InputStream in = Files.newInputStream(zip)) {
            unzip(in, dir);
        }
        return dir;
    }

    /** Puts classes.jar and libs/*.jar of an unpacked AAR into a class folder. */
    static void unpackClasses(Path aarDir, Path classFolder) throws IOException {
        // The libs jars come first and classes.jar last, so with REPLACE_EXISTING classes.jar wins
        // for any entry they share.
        List<Path> jars = new ArrayList<>(list(aarDir.resolve("libs"), ".jar"));
        jars.add(aarDir.resolve("classes.jar"));
        for (Path jar : jars) {
            try (InputStream in = Files.newInputStream(jar)) {
                unzip(in, classFolder);
            }
        }
    }

    /** Unzips keeping the entries' times, so that javac's up-to-date check sees nothing new. */
    static void unzip(InputStream zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(zip)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName());
                // Directory entries are skipped, because the parents of each file are created from
                // its own path.
                if (e.isDirectory()) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                Files.setLastModifiedTime(out, FileTime.fromMillis(e.getTime()));
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                // Reverse order puts each child path before its parent, so every folder is empty
                // by the time it is deleted.
                for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(f);
                }
            }
        }
    }
}
