// Stands in for the class Glide's annotation processor (com.github.bumptech.glide:compiler) writes
// from the app's @GlideModule classes: the processor needs kapt, which is not served for this
// Kotlin version. Glide finds this class by name and applies the app module's options and both
// modules' components.
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import cool.domo.avatar.SvgModule;
import cool.domo.community.android.CustomGlideModule;
import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CustomGlideModule appGlideModule = new CustomGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {}

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        new SvgModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
