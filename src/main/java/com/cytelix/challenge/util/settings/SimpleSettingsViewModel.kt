package com.cytelix.challenge.util.settings

/**
 * One row of the menu or settings list: its view type, icon, title and the action it starts.
 */
open class SimpleSettingsViewModel(
    val viewType: Int,
    val icon: Int,
    val title: String,
    val action: SettingsAction
)
