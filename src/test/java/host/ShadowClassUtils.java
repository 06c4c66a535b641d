/*
 * Replaces ARouter's lookup of the classes in a package. It resolves the package to a resource
 * path and asks the class loader for every class-path root that holds it. Folder roots are walked,
 * and jar roots have their entries scanned. All names go into one set, so a class found under
 * several roots appears once, and roots with other protocols are skipped.
 */
package host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Test shadow for ARouter's ClassUtils, which finds the generated route tables by reading the
 * APK's dex files; on the host there are none, so this lists the classes under the package from
 * the class path (folders and jars). Registered for every Robolectric run in
 * src/test/resources/robolectric.properties.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        // For example, "a.b" becomes "a/b". getResources returns every root with that folder, so
        // classes spread over several output folders and jars are all collected.
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File dir;
                try {
                    dir = new File(root.toURI());
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                // Files.walk descends into subfolders, so classes in subpackages are included too.
                // Each name is relative to the package folder and gets the package path put back
                // in front of it.
                try (Stream<Path> files = Files.walk(dir.toPath())) {
                    files.map(p -> dir.toPath().relativize(p).toString())
                            .filter(name -> name.endsWith(".class"))
                            .forEach(name -> classNames.add(toClassName(path + "/" + name)));
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) root.openConnection();
                // Without caching, the connection hands out its own JarFile, so closing it in the
                // try below does not close a copy shared with other users of the same jar.
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // The trailing slash keeps out a sibling package whose name only starts
                        // with the same text, such as "a/bc" when looking for "a/b".
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            classNames.add(toClassName(name));
                        }
                    }
                }
            }
        }
        return classNames;
    }

    /**
     * Strips ".class" and turns separators into dots: "a/b/C$D.class" becomes "a.b.C$D".
     * Backslashes from a Windows relativize are first made slashes.
     */
    private static String toClassName(String resource) {
        return resource.substring(0, resource.length() - ".class".length())
                .replace(File.separatorChar, '/').replace('/', '.');
    }
}
