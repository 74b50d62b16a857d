// Stand-in for OkGo's CacheMode (com.lzy.okgo; not served by any registry here): the modes the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only. */
    NO_CACHE,
    /** Network; a successful answer is kept; when the request fails, a kept answer still valid goes to onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE
}
