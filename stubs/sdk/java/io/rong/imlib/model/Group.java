// Stand-in for RongCloud IMLib's Group (a group's info; the app answers none).
package io.rong.imlib.model;

public class Group {
}
