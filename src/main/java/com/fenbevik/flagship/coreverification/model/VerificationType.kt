/*
 * Whose record an account verification is for: the user's own, or their children's.
 */
package com.fenbevik.flagship.coreverification.model

enum class VerificationType {
    MINE,
    CHILDREN
}
