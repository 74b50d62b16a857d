/*
 * Lists named server settings and endpoints; each constant carries only its name and ordinal.
 */
package app.auth;

public enum ServerConfig {
    LOGIN,
    REGISTER,
    apiHost,
    brandsUrl,
    chUrl,
    vodUrl,
    epgUrl,
    updateKey,
    messageUrl,
    vodTagUrl,
    vodSearchUrl,
    vodTagUrlUnsigned,
    homeDataUrl,
    USERNAME,
    LOGIN_FALLBACK
}
