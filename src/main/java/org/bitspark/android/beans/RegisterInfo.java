/*
 * A registration result: a numeric code and a user name.
 */
package org.bitspark.android.beans;

public final class RegisterInfo {
    public int code;
    public String user_name;
}
