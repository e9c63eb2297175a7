package com.base.channel

/**
 * The channel the app was published through, and whether the app runs in market-audit mode.
 */
object ChannelConfig {
    /** Channel id of builds sent to app markets for review. */
    const val AUDIT_CHANNEL_ID = "audit"

    @JvmStatic
    var channelId = ""

    /** Audit mode as last decided at start (server config, else the channel). */
    @JvmStatic
    var marketAudit = false

    @JvmStatic
    fun isAuditChannel(): Boolean = channelId == AUDIT_CHANNEL_ID
}
