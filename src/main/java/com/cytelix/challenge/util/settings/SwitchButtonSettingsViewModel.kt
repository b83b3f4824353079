package com.cytelix.challenge.util.settings

/**
 * A row with a switch, shown in the given state.
 */
class SwitchButtonSettingsViewModel(
    viewType: Int,
    icon: Int,
    title: String,
    action: SettingsAction,
    val isChecked: Boolean
) : SimpleSettingsViewModel(viewType, icon, title, action)
