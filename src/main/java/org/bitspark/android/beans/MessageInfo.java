/*
 * A message whose content reuses ChannelBean's multi-language NameBean.
 */
package org.bitspark.android.beans;

public final class MessageInfo {
    public ChannelBean.NameBean content;
}
