// Build helper, run by maven-antrun-plugin with the JDK's single-file source launcher
// (java -cp asm.jar:asm-commons.jar AarPrep.java ...). Plain Java + ASM: no arch-specific code.
//
//   AarPrep <aarPath> <explodeDir> <classesOutDir> [from=to ...]
//
// <aarPath>: the resolved AAR files, joined with the path separator (dependency:build-classpath).
// <explodeDir> is emptied first. For every AAR, in the given (Maven resolution) order:
//   - extracts it to <explodeDir>/<artifactId-version>/ (res/, AndroidManifest.xml, R.txt, ...)
//   - copies the classes of classes.jar and libs/*.jar into <classesOutDir>, rewriting references
//     to classes that no AAR defines with the "from=to" internal-name prefix rules (a minimal
//     Jetifier for AARs built against the old com.android.support libraries)
// Then rewrites aapt2-only syntax in the extracted res/ (see aapt1Compat).
// Finally writes <explodeDir>/aapt.properties with
//   aapt.lib.res       = -S '<dir>' ... for each AAR with a non-empty res/ (for <arg line=...>)
//   aapt.extra.packages = a:b:c   manifest packages of the AARs whose R.txt is non-empty
//                                 (the libraries that have an R class)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class AarPrep {
  public static void main(String[] args) throws IOException {
    // Positional arguments: AAR list, explode dir, classes output dir; every later argument is a
    // from=to remapping rule.
    Path explode = Paths.get(args[1]), classes = Paths.get(args[2]);
    Map<String, String> rules = new LinkedHashMap<>();
    for (int i = 3; i < args.length; i++) {
      // Only the first '=' splits, so a target prefix may itself contain '='.
      String[] kv = args[i].split("=", 2);
      rules.put(kv[0], kv[1]);
    }
    // Only dangling references are remapped: androidx itself still ships a few classes in
    // android.support.* packages (e.g. android.support.v4.os.ResultReceiver in androidx.core).
    Set<String> defined = new HashSet<>();
    // One-element array so the anonymous Remapper can report a rewrite; copyClasses resets it
    // before each class and reads it afterwards.
    boolean[] changed = {false};
    Remapper remapper = new Remapper() {
      @Override public String map(String name) {
        // Names any scanned AAR defines are never remapped. The set is complete before the first
        // copyClasses call, so a class from a later AAR still counts.
        if (defined.contains(name)) return name;
        // LinkedHashMap keeps argument order, so the first matching rule wins; give narrower rules
        // before broader ones.
        for (Map.Entry<String, String> r : rules.entrySet()) {
          String from = r.getKey();
          // A rule ending in "/" is a package prefix; otherwise it matches the class and its
          // nested classes. "a/B" matches "a/B" and "a/B$C" but not "a/BC".
          if (from.endsWith("/") ? name.startsWith(from) : name.equals(from) || name.startsWith(from + "$")) {
            changed[0] = true;
            // Only the matched prefix is replaced: "android/support/v4/app/" to
            // "androidx/fragment/app/" turns "android/support/v4/app/Fragment" into
            // "androidx/fragment/app/Fragment".
            return r.getValue() + name.substring(from.length());
          }
        }
        return name;
      }
    };
    List<Path> files = new ArrayList<>();
    // Plain jars on the resolved classpath are skipped; only .aar files are processed.
    for (String f : args[0].split(File.pathSeparator)) {
      if (f.endsWith(".aar")) files.add(Paths.get(f));
    }
    if (Files.exists(explode)) {
      try (Stream<Path> s = Files.walk(explode)) {
        // Reverse order deletes children before their parents, because Files.delete refuses a
        // non-empty directory.
        for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    }
    Files.createDirectories(explode);
    Files.createDirectories(classes);
    StringBuilder res = new StringBuilder(), pkgs = new StringBuilder();
    List<byte[]> jars = new ArrayList<>();
    for (Path aar : files) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = explode.resolve(name);
      // Two AARs with the same file name get "-2", "-3" suffixes instead of sharing a directory.
      for (int i = 2; Files.exists(dir); i++) dir = explode.resolve(name + "-" + i);
      try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
          if (e.isDirectory()) continue;
          // Reads only the current entry; the stream stops at the entry's end.
          byte[] b = zin.readAllBytes();
          write(inside(dir, e.getName()), b);
          if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) {
            jars.add(b);
            try (ZipInputStream jin = new ZipInputStream(new ByteArrayInputStream(b))) {
              for (ZipEntry c; (c = jin.getNextEntry()) != null; ) {
                // Only class names are collected here. Copying waits until every AAR has been
                // scanned.
                if (c.getName().endsWith(".class")) defined.add(c.getName().replaceFirst("\\.class$", ""));
              }
            }
          }
        }
      }
      Path resDir = dir.resolve("res");
      if (Files.isDirectory(resDir) && hasFiles(resDir)) {
        // Single quotes keep a directory with spaces as one argument in an Ant arg line.
        res.append("-S '").append(resDir.toAbsolutePath()).append("' ");
      }
      Path rtxt = dir.resolve("R.txt"), manifest = dir.resolve("AndroidManifest.xml");
      if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0 && Files.isRegularFile(manifest)) {
        // The first package="..." in the manifest text is used. A manifest without one adds
        // nothing.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (m.find()) pkgs.append(pkgs.length() > 0 ? ":" : "").append(m.group(1));
      }
    }
    int remapped = 0;
    // With no rules the remapper is null and classes are copied byte for byte. Jars go in AAR
    // order, and Files.write truncates, so a later jar's entry replaces an earlier one of the same
    // name.
    for (byte[] jar : jars) remapped += copyClasses(jar, classes, rules.isEmpty() ? null : remapper, changed);
    // Runs after every AAR is extracted so a macro from one library resolves in another.
    aapt1Compat(explode);
    Properties p = new Properties();
    // Drops the trailing space left by the last "-S '...' " entry.
    p.setProperty("aapt.lib.res", res.toString().trim());
    p.setProperty("aapt.extra.packages", pkgs.toString());
    try (OutputStream o = Files.newOutputStream(explode.resolve("aapt.properties"))) {
      p.store(o, "written by AarPrep");
    }
    System.out.println("AarPrep: " + files.size() + " AARs -> " + classes + " (" + remapped + " classes remapped)");
  }

  static int copyClasses(byte[] jar, Path out, Remapper remapper, boolean[] changed) throws IOException {
    int n = 0;
    try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(jar))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String name = e.getName();
        // Jar manifests and signature files are skipped. Rewritten classes would no longer match
        // the signatures, and each jar's manifest would overwrite the last.
        if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
        byte[] b = zin.readAllBytes();
        // A plain byte search filters classes first. Only classes containing "android/support/" go
        // through ASM, so any rule takes effect only in such classes.
        if (remapper != null && name.endsWith(".class") && contains(b, "android/support/")) {
          changed[0] = false;
          // Flags 0: only names change, so the existing stack map frames and max values stay valid
          // and nothing is recomputed.
          ClassWriter cw = new ClassWriter(0);
          new ClassReader(b).accept(new ClassRemapper(cw, remapper), 0);
          // Classes the remapper did not touch keep their original bytes.
          if (changed[0]) {
            b = cw.toByteArray();
            n++;
          }
        }
        write(inside(out, name), b);
      }
    }
    return n;
  }

  /**
   * Rewrites aapt2-only resource syntax of newer AARs into what aapt 1 accepts (no-op for old AARs):
   * <macro> definitions are inlined at their @macro/ uses, <id name=../> becomes
   * <item type="id" ../>, format= is dropped from android: attrs in declare-styleables,
   * percentage <dimen>s become fraction <item>s, and layouts' forward @id/ refs become @+id/.
   */
  static void aapt1Compat(Path explode) throws IOException {
    List<Path> xml;
    try (Stream<Path> s = Files.walk(explode)) {
      xml = s.filter(p -> p.toString().endsWith(".xml") && explode.relativize(p).getNameCount() == 4
          && explode.relativize(p).getName(1).toString().equals("res")).collect(Collectors.toList());
    }
    Map<String, String> macros = new HashMap<>();
    // DOTALL lets a macro body span lines. The leading \s* removes the indentation too, so no
    // blank line is left behind.
    Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    for (Path f : xml) {
      Matcher m = macro.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path f : xml) {
      String x = Files.readString(f), y = x;
      // Matches "values" and qualified variants such as "values-v21".
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      if (values) {
        y = macro.matcher(y).replaceAll("");
        // Whitespace after "<id" is required so longer tag names starting with "id" are not
        // touched.
        y = y.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
        y = y.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        // Both attribute orders are handled; format is dropped only for android: attributes.
        y = y.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        // Example: <dimen name="w">50%p</dimen> becomes <item name="w" type="dimen"
        // format="fraction">50%p</item>.
        y = y.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>",
            "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      } else if (f.getParent().getFileName().toString().startsWith("layout")) {
        // Only quoted attribute values are rewritten; "@+id/" also declares the id when nothing
        // has declared it yet.
        y = y.replace("\"@id/", "\"@+id/");
      }
      if (!macros.isEmpty()) {
        Matcher m = Pattern.compile("@macro/(\\w+)").matcher(y);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.get(m.group(1))));
        y = m.appendTail(sb).toString();
      }
      // A file is rewritten only when some rule changed its text.
      if (!y.equals(x)) Files.writeString(f, y);
    }
  }

  /** The archive entry's path under dir; a name that leads out of it (../, absolute) is refused. */
  static Path inside(Path dir, String entry) throws IOException {
    Path p = dir.resolve(entry).normalize();
    // Path.startsWith compares whole name elements, so a sibling "dirX" does not pass as inside
    // "dir".
    if (!p.startsWith(dir.normalize())) throw new IOException("archive entry outside " + dir + ": " + entry);
    return p;
  }

  static void write(Path p, byte[] b) throws IOException {
    Files.createDirectories(p.getParent());
    Files.write(p, b);
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      return s.anyMatch(Files::isRegularFile);
    }
  }

  /**
   * Plain byte scan. A needle longer than h never enters the loop and returns false.
   */
  static boolean contains(byte[] h, String needle) {
    byte[] n = needle.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    outer:
    for (int i = 0; i <= h.length - n.length; i++) {
      for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
      return true;
    }
    return false;
  }
}
