/*
 * Finds classpath resources as URLs or streams, lists resource directories on disk or inside a
 * jar, and opens resources by absolute or class-relative path. getUrl and getStream both read the
 * static _prefix set by setPrefix. Both try the same six lookups in the same order and return the
 * first non-null result, or null. The listing and open methods go through the given class's
 * ClassLoader instead, and branch on whether the URL protocol is "file" or "jar".
 */
package jc.lib.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JcResourceLoader {
	/** Prefix put in front of every relative resource path. */
	private static String _prefix = "";
	/**
	 * The prefix is static, so it affects every later getUrl and getStream call. It is
	 * concatenated as given, so prefix "res" with path "a.png" gives "resa.png", not "res/a.png".
	 */
	public static void setPrefix(String pPrefix) {
		_prefix = pPrefix;
	}

	public static URL getUrl(String pRelativePath) {
		final Class<JcResourceLoader> c = JcResourceLoader.class;
		final ClassLoader cl = c.getClassLoader();
		final String p = _prefix + pRelativePath;

		// Lookup order is as follows. First this class with a leading "/", resolved from the
		// classpath root. Then its class loader, then the system class loader. Then this class
		// without "/", resolved inside its own package directory. Last, the two loaders with a
		// leading "/".
		URL tmp;
		if ((tmp = c.getResource("/" + p)) != null)
			return tmp;
		if ((tmp = cl.getResource(p)) != null) {
			return tmp;
		}
		if ((tmp = ClassLoader.getSystemResource(p)) != null)
			return tmp;

		if ((tmp = c.getResource(p)) != null) {
			return tmp;
		}
		if ((tmp = cl.getResource("/" + p)) != null) {
			return tmp;
		}
		if ((tmp = ClassLoader.getSystemResource("/" + p)) != null)
			return tmp;
		return null;
	}

	public static InputStream getStream(String pRelativePath) {
		final Class<JcResourceLoader> c = JcResourceLoader.class;
		final ClassLoader cl = c.getClassLoader();
		final String p = _prefix + pRelativePath;

		// The lookup order matches getUrl. The returned stream is open, and closing it is left to
		// the caller.
		InputStream tmp = null;
		if ((tmp = c.getResourceAsStream("/" + p)) != null) {
			return tmp;
		}
		if ((tmp = cl.getResourceAsStream(p)) != null) {
			return tmp;
		}
		if ((tmp = ClassLoader.getSystemResourceAsStream(p)) != null) {
			return tmp;
		}

		if ((tmp = c.getResourceAsStream(p)) != null) {
			return tmp;
		}
		if ((tmp = cl.getResourceAsStream("/" + p)) != null) {
			return tmp;
		}
		if ((tmp = ClassLoader.getSystemResourceAsStream("/" + p)) != null) {
			return tmp;
		}
		return null;
	}

	/**
	 * list the files inside of a resource directory or of the running jar file
	 */
	public static String[] getResourceListing(Class<?> pClass, String pAbsolutePath) throws URISyntaxException, IOException {
		// A "file" URL means an unpacked directory. File.list returns bare entry names, or null
		// when the path is not a directory.
		URL dirURL = pClass.getClassLoader().getResource(pAbsolutePath);
		if (dirURL != null && dirURL.getProtocol().equals("file")) {
			return new File(dirURL.toURI()).list();
		}

		// When the path is not found, the URL of the class file itself is used to locate the jar.
		if (dirURL == null) {
			final String me = pClass.getName().replace(".", "/") + ".class";
			dirURL = pClass.getClassLoader().getResource(me);
		}

		if (dirURL.getProtocol().equals("jar")) {
			final String path = dirURL.getPath();
			final int excIndex = path.indexOf("!");
			// For a URL path such as "file:/x/app.jar!/img", index 5 skips "file:" and the "!"
			// ends the jar path, giving "/x/app.jar", which is then URL-decoded.
			final String jarPath = path.substring(5, excIndex);
			String subPath = pAbsolutePath;
			if (subPath.startsWith("/")) {
				subPath = subPath.substring(1);
			}
			final JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"));
			final Enumeration<JarEntry> entries = jar.entries();
			// Unlike the directory branch, this branch returns full entry names that start with
			// subPath. That includes the directory entry itself and everything nested below it. A
			// HashSet collects them, so the order is unspecified.
			final Set<String> result = new HashSet<>();
			while (entries.hasMoreElements()) {
				final JarEntry el = entries.nextElement();
				final String name = el.getName();
				if (name.startsWith(subPath)) {
					result.add(name);
				}
			}
			jar.close();
			return result.toArray(new String[result.size()]);
		}
		throw new UnsupportedOperationException("Cannot list files for URL " + dirURL);
	}

	/**
	 * opens a resource by its absolute path, from a directory or from the running jar file
	 */
	public static InputStream openAbsolute(Class<?> pAnyClass, String pAbolutePath) throws URISyntaxException, IOException {
		URL dirURL = pAnyClass.getClassLoader().getResource(pAbolutePath);
		if (dirURL == null) {
			throw new FileNotFoundException(pAbolutePath);
		}
		// A "file" URL is opened as a FileInputStream and a "jar" URL through URL.openStream. Any
		// other protocol is rejected with IllegalStateException.
		if ("file".equals(dirURL.getProtocol())) {
			final File file = new File(dirURL.toURI());
			return new FileInputStream(file);
		}
		if ("jar".equals(dirURL.getProtocol())) {
			return dirURL.openStream();
		}
		throw new IllegalStateException("Unknown file type!");
	}

	/**
	 * opens a resource by a path relative to the given class, from a directory or from the running jar file
	 */
	public static InputStream openRelative(Class<?> pRelativeToClass, String pRelativePath) throws URISyntaxException, IOException {
		URL dirURL = pRelativeToClass.getClassLoader().getResource(pRelativePath);
		if (dirURL == null) {
			/*
			 * Not found directly: resolve the path inside the package of the class.
			 */
			final String className = pRelativeToClass.getName().replace(".", "/");
			// Keeps the package path up to the last "/": for "a/b/C" or "a/b/C$D" and "x.png" this
			// gives "a/b/x.png".
			final String resourceName = className.substring(0, className.lastIndexOf('/') + 1) + pRelativePath;
			dirURL = pRelativeToClass.getClassLoader().getResource(resourceName);
		}
		if (dirURL == null) {
			throw new FileNotFoundException(pRelativePath);
		}

		if ("file".equals(dirURL.getProtocol())) {
			final File file = new File(dirURL.toURI());
			return new FileInputStream(file);
		}
		if ("jar".equals(dirURL.getProtocol())) {
			return dirURL.openStream();
		}
		throw new IllegalStateException("Unknown file type!");
	}

	private JcResourceLoader() {
	}
}
