/*
 * Root key under which remote app config for this app is read.
 */
package com.cytelix.challenge.promoholiday

const val APP_CONFIG_ROOT_KEY = "squats"
