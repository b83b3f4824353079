/*
 * Provides AppSource.SQUATS as this app's source for achievements code.
 */
package com.cytelix.challenge.achievements.client

import com.cytelix.achievements.api.AppSource

fun getAppSource(): AppSource = AppSource.SQUATS
