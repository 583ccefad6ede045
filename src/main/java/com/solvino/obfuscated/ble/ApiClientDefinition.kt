package com.solvino.obfuscated.ble

import okhttp3.OkHttpClient

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApiClientDefinition : (Scope, DefinitionParameters) -> ApolloClientProvider {
    override fun invoke(scope: Scope, params: DefinitionParameters): ApolloClientProvider {
        // Reuses the scope's OkHttpClient. The URLs are read from AppHolder, where Ccu.init() put them, each time this
        // definition is invoked.
        return ApolloClientProvider(
            okHttpClient = scope.get<OkHttpClient>(),
            serverUrl = AppHolder.serverUrl,
            wssServerUrl = AppHolder.webSocketUrl
        )
    }
}
