/*
 * Maps a parsed Deeplink's type to the DeeplinkAction that carries it out. DeeplinkRouter calls
 * createCommand right after parsing and runs the returned command at once.
 */
package app.deeplink;

import app.deeplink.command.AccountDeeplink;
import app.deeplink.command.CheckoutDeeplink;
import app.deeplink.command.ContentPageDeeplink;
import app.deeplink.command.HomeDeeplink;
import app.deeplink.command.MessageInboxDeeplink;
import app.deeplink.command.NetworkDeeplink;
import app.deeplink.command.ProductDeeplink;
import app.deeplink.command.SettingsDeeplink;
import app.deeplink.command.SpecialProductDeeplink;
import app.deeplink.command.StoreFrontDeeplink;
import app.deeplink.command.WebViewDeeplink;

import app.deeplink.api.DeeplinkAction;
import logging.Logger;

public class DeeplinkCommandFactory {
    /**
     * Package-private. Returns a new command on each call, or null once a failure has been logged.
     */
    DeeplinkAction createCommand(Deeplink deeplink) {
        try {
            // A null type makes the enum switch throw NullPointerException. The catch below turns
            // that, and any exception from a command constructor, into a null result.
            switch (deeplink.getType()) {
                case WebPage:
                    return new WebViewDeeplink(deeplink);
                case Product:
                    return new ProductDeeplink(deeplink);
                case Account:
                    return new AccountDeeplink(deeplink);
                case Checkout:
                    return new CheckoutDeeplink(deeplink);
                case Content:
                    return new ContentPageDeeplink(deeplink);
                // Login is served by the same web view command as WebPage. ExternalDeeplinkParser
                // turns the login host into a WebPage link to "/signin", so that parser never
                // produces this case.
                case Login:
                    return new WebViewDeeplink(deeplink);
                case Shop:
                    return new StoreFrontDeeplink(deeplink);
                case Watch:
                    return new NetworkDeeplink(deeplink);
                case PushSettings:
                    return new SettingsDeeplink(deeplink);
                case Inbox:
                    return new MessageInboxDeeplink(deeplink);
                case TodaysSpecial:
                    return new SpecialProductDeeplink(deeplink);
                // Catches PopToRoot and every other unlisted type. PopToRoot is what the parser
                // produces for the home host, for unknown hosts and after a parse exception, so
                // all of these open HomeDeeplink.
                default:
                    return new HomeDeeplink(deeplink);
            }


        } catch (Exception exception) {
            Logger.error("GapCommandFactory", exception);
            return null;
        }
    }
}
