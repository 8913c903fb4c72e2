/*
 * The back-end environment a build reads its configuration from; path is the part of the
 * configuration URL between config_root and android.config.json.
 */
package com.fenbevik.flagship.core.model.domain.configuration

enum class Environment(val path: String) {
    PRD("prd/")
}
