package com.cytelix.challenge.util.settings

/**
 * A row with a button that carries the given text.
 */
class ButtonSettingsViewModel(
    viewType: Int,
    icon: Int,
    title: String,
    action: SettingsAction,
    val buttonText: String
) : SimpleSettingsViewModel(viewType, icon, title, action)
