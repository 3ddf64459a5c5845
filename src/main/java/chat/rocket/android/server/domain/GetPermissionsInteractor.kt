package chat.rocket.android.server.domain

import javax.inject.Inject

class GetPermissionsInteractor @Inject constructor(private val settingsRepository: SettingsRepository,
                                                   private val currentServerRepository: CurrentServerRepository)
