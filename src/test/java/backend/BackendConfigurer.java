package backend;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric plug-in (META-INF/services): tests share the one stand-in that BackendListener started, so the sandbox
 * takes the backend package, and Gson whose JSON records it hands out, from the test JVM instead of loading copies.
 */
public class BackendConfigurer extends AndroidConfigurer {
    public BackendConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("backend.").doNotAcquirePackage("com.google.gson.");
    }
}
