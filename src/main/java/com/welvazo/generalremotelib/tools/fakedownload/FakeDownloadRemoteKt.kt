@file:JvmName("FakeDownloadRemoteKt")

package com.welvazo.generalremotelib.tools.fakedownload

const val METHOD_SET_MAX = "setMax"
const val DURATION_INTERVAL = 1000
const val DURATION_UPDATES = 60000L
const val METHOD_GET_PROGRESS = "getProgress"
const val METHOD_SET_PROGRESS = "setProgress"
