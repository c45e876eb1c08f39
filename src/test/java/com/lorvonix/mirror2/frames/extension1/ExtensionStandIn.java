/*
 * Builds a zip at a temporary path from every regular file under FILES and registers it with
 * Robolectric's package manager as the frames extension package, then creates that package's
 * content provider. The zip starts with an empty AndroidManifest.xml entry and puts each file
 * under assets/, keeping its path relative to FILES. The package and the provider share one
 * ApplicationInfo whose source folders both point at the zip. install must run after the test
 * context exists, and it reads FILES relative to the working folder.
 */
package com.lorvonix.mirror2.frames.extension1;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Installs the frames extension stand-in (stubs/.../frames/extension1) as another app would be:
 * a package whose APK holds the stand-in's files as assets, with its provider, and the provider
 * itself. For the tests and the start command (run from the project folder).
 */
public final class ExtensionStandIn {
    public static final String FILES = "stubs/com/lorvonix/mirror2/frames/extension1/assets";

    public static void install(Context context) throws IOException {
        // A new temporary file on every call, so repeated installs never overwrite each other's
        // archive; it is removed when the JVM exits.
        File apk = File.createTempFile("extension1", ".apk");
        apk.deleteOnExit();
        Path root = Paths.get(FILES);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
             Stream<Path> walk = Files.walk(root)) {
            // The manifest entry is written empty and comes before all assets.
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.closeEntry();
            // Only regular files become entries; folders are implied by the entry paths.
            List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            for (Path file : files) {
                // Example: FILES/img/a.png becomes "assets/img/a.png"; the separator is replaced
                // so Windows paths still give forward slashes.
                zip.putNextEntry(new ZipEntry("assets/" + root.relativize(file).toString().replace(File.separatorChar, '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = FramesetProvider.PACKAGE;
        packageInfo.versionCode = 1;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = FramesetProvider.PACKAGE;
        // Both source folders name the zip, so anything that opens the package's files through its
        // ApplicationInfo reaches the assets written above.
        packageInfo.applicationInfo.sourceDir = apk.getAbsolutePath();
        packageInfo.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = FramesetProvider.AUTHORITY;
        provider.packageName = FramesetProvider.PACKAGE;
        provider.name = FramesetProvider.class.getName();
        // The provider reuses the package's ApplicationInfo rather than a copy, so both report the
        // same zip.
        provider.applicationInfo = packageInfo.applicationInfo;
        packageInfo.providers = new ProviderInfo[]{provider};
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        // The package is installed first, then the provider instance is created and attached under
        // the same authority.
        Robolectric.setupContentProvider(FramesetProvider.class, FramesetProvider.AUTHORITY);
    }
}
