/*
 * The login destinations (restartFromLogin, startLoginForResult) that screens reach from
 * anywhere, as declared by BaseDestinations.
 */
package com.fenbevik.flagship.coreui.navigation.destinations

import com.fenbevik.flagship.coreui.navigation.BaseDestinations

interface LoginDestinations : BaseDestinations
