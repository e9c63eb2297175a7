/*
 * Static entry points that each create a new LoadRequestBuilder. The builder is either returned
 * for further setup, or asked right away to load a named native library with an optional version
 * and callback. Nested interfaces define the completion callback, a logger, a host that resolves
 * library names and paths and loads them, and an installer that places a library for the given
 * ABIs into a target directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class NativeLibLoader {

    public static LoadRequestBuilder builder() {
        return new LoadRequestBuilder().setup();
    }

    public static LoadRequestBuilder builderWithLogger(Logger log) {
        return new LoadRequestBuilder().withLogger(log);
    }

    public static LoadRequestBuilder defaultBuilder() {
        return new LoadRequestBuilder().withDefaults();
    }

    public static void loadNativeLibrary(Context ctx, String name) {
        // A missing version or callback is passed on as null to load.
        new LoadRequestBuilder().load(ctx, name, null, null);
    }

    public static void loadNativeLibrary(Context ctx, String name, LoadCallback cb) {
        new LoadRequestBuilder().load(ctx, name, null, cb);
    }

    public static void loadNativeLibrary(Context ctx, String name, String version) {
        new LoadRequestBuilder().load(ctx, name, version, null);
    }

    public static void loadNativeLibrary(Context ctx, String name, String version, LoadCallback cb) {
        new LoadRequestBuilder().load(ctx, name, version, cb);
    }

    public interface LoadCallback {
        void success();
        void onError(Throwable t);
    }

    public interface Logger {
        void log(String msg);
    }

    public interface NativeLibHost {
        String resolveSoName(String name);
        String resolvePath(String name);
        void markLoaded(String path);
        void loadLibrary(String name);
        String[] getSupportedAbis();
    }

    public interface Installer {
        void install(Context ctx, String[] abis, String name, File targetDir, LoadRequestBuilder request);
    }
}
