/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package vms.com.vn.mymobi.entity;

public class ErrorMessage {
}
