// Stand-in for the maker's achievements library, which no registry serves: the apps it knows.
package com.cytelix.achievements.api

enum class AppSource {
    SQUATS
}
