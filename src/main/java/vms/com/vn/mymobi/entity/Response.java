/*
 * Binds the JSON keys status and errors, through Gson SerializedName, to public fields.
 */
package vms.com.vn.mymobi.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {
    @SerializedName("status")
    public int status;
    @SerializedName("errors")
    public List<ErrorMessage> errors;

}
