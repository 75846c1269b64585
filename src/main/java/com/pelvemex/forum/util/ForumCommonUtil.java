/*
 * Declares a final utility class that has no fields or methods.
 */
package com.pelvemex.forum.util;

public final class ForumCommonUtil {
}
