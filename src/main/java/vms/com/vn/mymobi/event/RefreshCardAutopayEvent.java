/*
 * Event with no fields; only its type means anything to a receiver.
 */
package vms.com.vn.mymobi.event;

public class RefreshCardAutopayEvent {
}
