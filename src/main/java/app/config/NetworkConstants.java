/*
 * Holds the HTTPS port number, 443, as a shared boxed Integer constant.
 */
package app.config;

public abstract class NetworkConstants {
    public static final Integer HTTPS_PORT = 443;
}
