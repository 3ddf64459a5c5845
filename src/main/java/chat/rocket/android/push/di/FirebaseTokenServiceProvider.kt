package chat.rocket.android.push.di

import dagger.Module

/** The modules of FirebaseTokenService's injector: it needs none of its own. */
@Module
abstract class FirebaseTokenServiceProvider
