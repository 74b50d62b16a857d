/*
 * Two-valued enum telling a group from a tag.
 */
package app.player;

public enum GroupKind {
    GROUP,
    TAG
}
