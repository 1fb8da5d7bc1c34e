package com.cydenex.start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The host's runner for the start command and the tests: Robolectric as Android starts an app process,
 * that is with the manifest's content providers installed before Application.onCreate (Firebase's and
 * lifecycle-process's initialisers), with the server stand-ins of stubs/ running on this machine, and with the
 * app's calendar library (package sun.bob.mcalendarview) loaded as app code: Robolectric leaves every "sun.*"
 * class to the JVM, where its views would meet the JVM's android classes instead of the sandbox's. As on a
 * phone whose browser (com.android.chrome) offers Custom Tabs, a bind to that service is answered with a binder;
 * the app's data folder is also /data/data/<package>.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        sandbox.bootstrappedClass(Class.forName("com.cydenex.serverstub.ServerStubs")).getMethod("start").invoke(null);
        newProcessLifecycle(sandbox.getRobolectricClassLoader());
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // As on a phone whose browser offers Custom Tabs, the bind to its service is answered with a (plain) binder.
        Object app = sandbox.bootstrappedClass(RuntimeEnvironment.class).getMethod("getApplication").invoke(null);
        Object shadow = sandbox.bootstrappedClass(Shadow.class).getMethod("extract", Object.class).invoke(null, app);
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Class<?> intent = loader.loadClass("android.content.Intent"), name = loader.loadClass("android.content.ComponentName");
        Object bind = intent.getConstructor(String.class).newInstance("android.support.customtabs.action.CustomTabsService");
        intent.getMethod("setPackage", String.class).invoke(bind, "com.android.chrome");
        shadow.getClass().getMethod("setComponentNameAndServiceForBindServiceForIntent", intent, name, loader.loadClass("android.os.IBinder"))
                .invoke(shadow, bind, name.getConstructor(String.class, String.class).newInstance("com.android.chrome", "CustomTabsService"),
                        loader.loadClass("android.os.Binder").getConstructor().newInstance());
        // As on a phone, the app's data folder is /data/data/<package>, where the app names its files by path.
        Path data = Paths.get("/data/data", (String) app.getClass().getMethod("getPackageName").invoke(app));
        Files.createDirectories(data.getParent());
        if (Files.exists(data, LinkOption.NOFOLLOW_LINKS) && !Files.isSymbolicLink(data)) {
            try (Stream<Path> old = Files.walk(data)) {
                old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        Files.deleteIfExists(data);
        Files.createSymbolicLink(data, ((File) app.getClass().getMethod("getDataDir").invoke(app)).toPath());
    }

    /**
     * As in a new app process, the process lifecycle starts with no activity started and without the observers
     * (each test's Application) that earlier tests in this sandbox added to it.
     */
    private static void newProcessLifecycle(ClassLoader loader) throws ReflectiveOperationException {
        // Likewise the app's network receiver (CheckInternet) is new, without the observer pages of earlier tests.
        Field network = loader.loadClass("com.cydenex.mCamView2.CheckInternet").getDeclaredField("instance");
        network.setAccessible(true);
        network.set(null, null);
        Class<?> owner = loader.loadClass("androidx.lifecycle.ProcessLifecycleOwner");
        Object process = owner.getMethod("get").invoke(null);
        Object registry = loader.loadClass("androidx.lifecycle.LifecycleRegistry")
                .getConstructor(loader.loadClass("androidx.lifecycle.LifecycleOwner")).newInstance(process);
        Object[][] fields = {{"mRegistry", registry}, {"mStartedCounter", 0}, {"mResumedCounter", 0},
                {"mPauseSent", true}, {"mStopSent", true}};
        for (Object[] f : fields) {
            Field field = owner.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(process, f[1]);
        }
    }

    /** SystemClock.sleep on a worker thread waits, as on a phone (WorkerThreadClock). */
    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] shadows = super.getExtraShadows(method);
        Class<?>[] all = java.util.Arrays.copyOf(shadows, shadows.length + 1);
        all[shadows.length] = WorkerThreadClock.class;
        return all;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new AppClasses(super.createClassLoaderConfig(method));
    }

    private static class AppClasses extends InstrumentationConfiguration {
        AppClasses(InstrumentationConfiguration c) {
            super(field(c, "classNameTranslations"), field(c, "interceptedMethods"), field(c, "instrumentedPackages"),
                    field(c, "instrumentedClasses"), field(c, "classesToNotAcquire"), field(c, "packagesToNotAcquire"),
                    field(c, "classesToNotInstrument"), field(c, "packagesToNotInstrument"),
                    field(c, "classesToNotInstrumentRegex"));
        }

        @Override
        public boolean shouldAcquire(String name) {
            return name.startsWith("sun.bob.") || super.shouldAcquire(name);
        }

        @SuppressWarnings("unchecked")
        private static <T> T field(InstrumentationConfiguration c, String name) {
            try {
                Field f = InstrumentationConfiguration.class.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(c);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
