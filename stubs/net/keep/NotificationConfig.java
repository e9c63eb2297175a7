/*
 * Stand-in for the outside library's notification settings type, which AppConfig only holds.
 */
package net.keep;

public class NotificationConfig {
}
