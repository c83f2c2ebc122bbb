package org.zalrevo.notification;

/**
 * Provides configuration and instantiation of notification mechanisms.
 * 
 */
public interface NotificationFactory {
    public Emailer getEmailer(String from);
    /**
     * Takes one configuration key/value pair per call.
     */
    public void initialize(String key, String value);
}
