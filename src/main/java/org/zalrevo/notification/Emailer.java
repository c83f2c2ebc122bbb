package org.zalrevo.notification;

/**
 * Sends notifications by e-mail; obtained from a NotificationFactory.
 */
public interface Emailer {
}
