package com.cydenex.start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * The host's runner for the start command and the tests: Robolectric as Android starts an app process,
 * that is with the manifest's content providers installed before Application.onCreate (Firebase's and
 * lifecycle-process's initialisers), and with the server stand-ins of stubs/ running on this machine.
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
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
