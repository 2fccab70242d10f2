package com.beldelor.twilight.more_apps;

import com.bumptech.glide.module.AppGlideModule;

/**
 * An AppGlideModule subclass with no overrides, so Glide's default configuration applies.
 */
public class MyAppGlideModule extends AppGlideModule {
}
