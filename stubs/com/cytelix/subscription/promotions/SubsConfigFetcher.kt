// Stand-in for the maker's subscription library: in place of its remote config, the config is read
// from subs_config.json in the app's files folder.
package com.cytelix.subscription.promotions

import android.content.Context
import java.io.File
import org.json.JSONObject

object SubsConfigFetcher {
    const val FILE_NAME = "subs_config.json"

    /** Calls back with the parsed object under [rootKey]; empty when the file or the key is absent. */
    fun getSubsConfigData(
        context: Context,
        rootKey: String,
        parser: DefaultSubsConfigParser,
        callback: (Map<String, Any?>) -> Unit
    ) {
        val file = File(context.filesDir, FILE_NAME)
        val root = if (file.exists()) JSONObject(file.readText()) else JSONObject()
        callback(parser.parse(root.optJSONObject(rootKey) ?: JSONObject()))
    }
}

object DefaultSubsConfigParser {
    fun parse(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith { json.get(it) }
}

/** Holds the config that holiday promotions take their products from. */
class DefaultAvailableProductFetcher(val subsConfig: Map<String, Any?>)
