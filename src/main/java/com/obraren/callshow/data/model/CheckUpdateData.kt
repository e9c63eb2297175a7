package com.obraren.callshow.data.model
// TEMP placeholder until the update branch merges
data class CheckUpdateData(val data: UpdateData? = null)
data class UpdateData(val updateFlag: Boolean = false, val config: UpdateConfig = UpdateConfig())
data class UpdateConfig(val versionName: String = "", val description: String = "", val downUrl: String = "", val forceUpdate: Int = 0)
