/*
 * A LiveData that passes a value on only when it differs from the previous one.
 */
package com.fenbevik.flagship.common.corelifecycle.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged as lifecycleDistinctUntilChanged

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = lifecycleDistinctUntilChanged()
