/*
 * An id and name with a HashSet of integer groups, so each value appears at most once.
 */
package org.bitspark.android.beans;

import java.util.HashSet;

public class GroupL1 {
    public int id;
    public String name;
    public HashSet<Integer> groups;
}
