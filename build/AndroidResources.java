/*
 * Prepares an Android build under Maven in one pass: each AAR in target/aars has its jars unpacked
 * into target/classes, its res/ tree copied to target/aar-res/<aar name>/res and its manifest's
 * package noted. A single aapt run then takes every res directory and package, and the properties
 * file written last points the tests at the apk aapt made. The AAR copy step must run first, since
 * Files.list throws when target/aars does not exist.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling. Maven puts no AAR on a class path,
 * so this unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
 * libs/*.jar go into target/classes, its res/ to aapt. aapt then makes R for both apps and for the
 * libraries, and the resource apk that Robolectric reads (named in test_config.properties).
 */
public class AndroidResources {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path resources = target.resolve("aar-res");
        // The app's own res comes first. aapt lets the first of several -S directories win a
        // clash, so an app resource overrides a library one, while --auto-add-overlay lets later
        // directories add resources the app lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", Files.createDirectories(target.resolve("generated-sources/r")).toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        // Joined with colons for --extra-packages, e.g. com.zenrarel.Xvideos:a.b, so R is also
        // written in the second app's package and in each library's.
        StringBuilder packages = new StringBuilder("com.zenrarel.Xvideos");
        try (Stream<Path> aars = Files.list(target.resolve("aars"))) {
            // Sorting keeps the -S order, and which AAR's file wins in target/classes, the same on
            // every run.
            for (Path aar : (Iterable<Path>) aars.sorted()::iterator) {
                // Example: entry res/values/values.xml of x.aar ends up at
                // target/aar-res/x.aar/res/values/values.xml.
                Path res = resources.resolve(aar.getFileName().toString());
                String aarPackage = null;
                try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        String name = entry.getName();
                        if (entry.isDirectory()) {
                            continue;
                        }
                        if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                            unzip(zip, classes);
                        } else if (name.startsWith("res/")) {
                            Path file = res.resolve(name);
                            Files.createDirectories(file.getParent());
                            Files.copy(zip, file, StandardCopyOption.REPLACE_EXISTING);
                        } else if (name.equals("AndroidManifest.xml")) {
                            Matcher m = PACKAGE.matcher(new String(zip.readAllBytes(), "UTF-8"));
                            // A manifest without a match leaves the package null, which keeps this
                            // AAR's resources out of aapt.
                            aarPackage = m.find() ? m.group(1) : null;
                        }
                    }
                }
                // The jars were unpacked either way; only an AAR with both a package and a res/
                // tree reaches aapt.
                if (aarPackage != null && Files.isDirectory(res.resolve("res"))) {
                    packages.append(':').append(aarPackage);
                    command.add("-S");
                    command.add(res.resolve("res").toString());
                }
            }
        }
        command.add("--extra-packages");
        command.add(packages.toString());
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + command);
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute, so the entry holds whatever directory the tests run from.
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n");
    }

    /** Unpacks the jar that the stream is at into dir, leaving its META-INF out. */
    static void unzip(InputStream jar, Path dir) throws IOException {
        // Left open: closing it would close the caller's stream, which still has entries to read.
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                continue;
            }
            Path file = dir.resolve(entry.getName());
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                zip.transferTo(out);
            }
        }
    }
}
