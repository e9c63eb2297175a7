package com.obraren.callshow.data.model

/**
 * Answer of api/update: data.updateFlag tells whether config holds a newer version.
 */
data class CheckUpdateData(val data: UpdateData?)

data class UpdateData(val updateFlag: Boolean, val config: UpdateConfig)

/** forceUpdate 1 makes the update dialog impossible to close. */
data class UpdateConfig(
    val versionName: String,
    val description: String,
    val downUrl: String,
    val forceUpdate: Int
)
