package com.beldelor.twilight.more_apps;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type that GlideRequests applies.
 */
public final class GlideOptions extends RequestOptions {
}
