/*
 * Stand-in for the ID-scan vendor SDK (not served): the annotation naming the key a model is
 * persisted under.
 */
package com.ixrerex.commons

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PersistWith(val value: String)
